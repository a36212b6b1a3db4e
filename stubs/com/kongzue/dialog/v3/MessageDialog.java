// Stand-in for kongzue DialogV3's MessageDialog: title, message, optional custom view, OK/cancel buttons.
package com.kongzue.dialog.v3;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.DialogSettings;

public class MessageDialog extends BaseDialog {
    protected final FrameLayout customContainer;
    private OnDialogButtonClickListener okListener;
    private OnDialogButtonClickListener cancelListener;

    protected MessageDialog(Context context, CharSequence title, CharSequence message,
                            CharSequence okText, CharSequence cancelText) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp(20), dp(8), dp(20), 0);
        if (!TextUtils.isEmpty(message)) {
            TextView msg = new TextView(context);
            msg.setText(message);
            applyText(msg, DialogSettings.contentTextInfo);
            root.addView(msg);
        }
        customContainer = new FrameLayout(context);
        root.addView(customContainer);
        android.app.AlertDialog.Builder b = newBuilder(DialogSettings.theme).setView(root);
        if (!TextUtils.isEmpty(title)) b.setTitle(title);
        if (okText != null) b.setPositiveButton(okText, null);
        if (cancelText != null) b.setNegativeButton(cancelText, null);
        attach(b.create());
    }

    public static MessageDialog show(Context context, CharSequence title, CharSequence message, CharSequence okText) {
        return show(context, title, message, okText, null);
    }

    public static MessageDialog show(Context context, CharSequence title, CharSequence message,
                                     CharSequence okText, CharSequence cancelText) {
        MessageDialog d = new MessageDialog(context, title, message, okText, cancelText);
        d.show();
        return d;
    }

    public MessageDialog setCustomView(View view) {
        customContainer.removeAllViews();
        if (view.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) view.getParent()).removeView(view);
        }
        customContainer.addView(view);
        return this;
    }

    public MessageDialog setOnOkButtonClickListener(OnDialogButtonClickListener listener) {
        okListener = listener;
        return this;
    }

    /** Changes the OK button's text and listener (also on a dialog already shown). */
    public MessageDialog setOkButton(CharSequence text, OnDialogButtonClickListener listener) {
        android.widget.Button b = dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE);
        if (b != null) {
            b.setText(text);
            b.setVisibility(View.VISIBLE);
        } else {
            dialog.setButton(android.content.DialogInterface.BUTTON_POSITIVE, text, (android.os.Message) null);
        }
        okListener = listener;
        return this;
    }

    public MessageDialog setOnCancelButtonClickListener(OnDialogButtonClickListener listener) {
        cancelListener = listener;
        return this;
    }

    /** Whether back and outside taps close the dialog. */
    public MessageDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    @Override
    protected boolean onOk(View v) {
        return okListener != null && okListener.onClick(this, v);
    }

    @Override
    protected boolean onCancel(View v) {
        return cancelListener != null && cancelListener.onClick(this, v);
    }
}
