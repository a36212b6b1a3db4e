// Stand-in for kongzue DialogV3's TipDialog: a small icon-and-text toast dialog that closes itself after its tip time.
package com.kongzue.dialog.v3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.kongzue.dialog.interfaces.OnDismissListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.DialogSettings;

public class TipDialog extends BaseDialog {
    public enum TYPE {WARNING, SUCCESS, ERROR, OTHER}

    private static final int DEFAULT_TIP_TIME = 1500;
    /** The one tip or wait dialog on screen; a new one replaces it. */
    private static TipDialog current;

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private final Runnable autoDismiss = this::doDismiss;
    private final ImageView icon;
    private final TextView text;

    protected TipDialog(Context context, CharSequence message, TYPE type, boolean waiting) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(dp(24), dp(20), dp(24), dp(20));
        icon = new ImageView(context);
        if (waiting) {
            root.addView(new ProgressBar(context));
            icon.setVisibility(View.GONE);
        } else if (type == TYPE.SUCCESS) {
            icon.setImageResource(android.R.drawable.checkbox_on_background);
        } else if (type == TYPE.ERROR) {
            icon.setImageResource(android.R.drawable.ic_delete);
        } else if (type == TYPE.WARNING) {
            icon.setImageResource(android.R.drawable.ic_dialog_alert);
        } else {
            icon.setVisibility(View.GONE);
        }
        root.addView(icon);
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setText(message);
        text.setVisibility(message == null || message.length() == 0 ? View.GONE : View.VISIBLE);
        applyText(text, DialogSettings.contentTextInfo);
        root.addView(text);
        attach(newBuilder(DialogSettings.tipTheme).setView(root).setCancelable(!waiting).create());
    }

    public static TipDialog show(Context context, CharSequence message, TYPE type) {
        TipDialog d = new TipDialog(context, message, type, false);
        d.show();
        d.setTipTime(DEFAULT_TIP_TIME);
        return d;
    }

    public static TipDialog show(Context context, int messageResId, TYPE type) {
        return show(context, context.getString(messageResId), type);
    }

    @Override
    public void show() {
        if (current != null && current != this) current.doDismiss();
        current = this;
        super.show();
    }

    public TipDialog setTipTime(int millis) {
        HANDLER.removeCallbacks(autoDismiss);
        HANDLER.postDelayed(autoDismiss, millis);
        return this;
    }

    public TipDialog setTip(int resId) {
        icon.setImageResource(resId);
        icon.setVisibility(View.VISIBLE);
        return this;
    }

    public TipDialog setOnDismissListener(OnDismissListener listener) {
        setDismissListener(listener);
        return this;
    }

    @Override
    protected void onDismissed() {
        HANDLER.removeCallbacks(autoDismiss);
        if (current == this) current = null;
        super.onDismissed();
    }

    static void dismissCurrent() {
        if (current != null) current.doDismiss();
    }
}
