package com.quarotec.androidp2pclientwithlt.new_module.textview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

/**
 * A dark rounded box with a spinner and a line of text, shown while a long job (upload, save)
 * runs.
 */
public class IosLoadingDialog extends AppCompatDialog {
    private final TextView mTitle;

    public IosLoadingDialog(Context context) {
        super(context);
        supportRequestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (20 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(10 * density);
        root.setBackground(bg);
        root.addView(new ProgressBar(context));
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setPadding(0, pad / 2, 0, 0);
        root.addView(mTitle);
        setContentView(root);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }
}
