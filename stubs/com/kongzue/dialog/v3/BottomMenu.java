// Stand-in for kongzue DialogV3's BottomMenu: a list of choices at the bottom of the screen with a cancel button.
package com.kongzue.dialog.v3;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.DialogSettings;

import java.util.List;

public class BottomMenu extends BaseDialog {
    private final TextView title;

    protected BottomMenu(Context context, List<String> items, OnMenuItemClickListener listener) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, dp(12), 0, dp(12));
        title.setVisibility(View.GONE);
        root.addView(title);
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setGravity(Gravity.CENTER);
                applyText(tv, DialogSettings.menuTextInfo);
                return tv;
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> {
            doDismiss();
            if (listener != null) listener.onClick(items.get(position), position);
        });
        root.addView(list);
        attach(newBuilder(DialogSettings.theme).setView(root)
                .setNegativeButton(DialogSettings.defaultCancelButtonText, null).create());
        if (dialog.getWindow() != null) dialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    public static BottomMenu show(Context context, List<String> items, OnMenuItemClickListener listener) {
        BottomMenu m = new BottomMenu(context, items, listener);
        m.show();
        return m;
    }

    public BottomMenu setTitle(String text) {
        title.setText(text);
        title.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
        return this;
    }

    public BottomMenu setCancelButtonText(int resId) {
        Button b = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (b != null) b.setText(resId);
        return this;
    }
}
