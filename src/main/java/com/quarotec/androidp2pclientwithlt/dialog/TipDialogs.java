/*
 * Static helpers that build and show ready-made AlertDialogs: an info box with one OK button, a
 * two-button question box, a single-line input box and an item menu placed at the bottom of the
 * window. Each dialog helper shows the dialog at once and wraps it in a MessageBox, which callers
 * use to change cancelability or the title, or to dismiss it. NotificationMsg instead lays a bar
 * built in code over the top of an Activity's window. The bar removes itself after SHOW_TIME_MS or
 * when tapped, and a Toast is used when the context is not an Activity.
 */
package com.quarotec.androidp2pclientwithlt.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

/**
 * 常用提示框: 信息框、询问框、输入框、底部菜单和顶部通知
 */
public class TipDialogs {

    /**
     * 已显示的对话框
     */
    public static class MessageBox {
        /**
         * The wrapped dialog is already showing, so every call below changes it live.
         */
        private final AlertDialog dialog;

        MessageBox(AlertDialog dialog) {
            this.dialog = dialog;
        }

        /**
         * 是否可以点返回键或框外关闭
         */
        public MessageBox setCanCancel(boolean canCancel) {
            // Both flags are set together, so the back key and an outside touch either both close
            // the dialog or neither does.
            dialog.setCancelable(canCancel);
            dialog.setCanceledOnTouchOutside(canCancel);
            return this;
        }

        public MessageBox setTitle(String title) {
            dialog.setTitle(title);
            return this;
        }

        public void dismiss() {
            dialog.dismiss();
        }
    }

    /**
     * A null OK listener leaves the button to simply close the dialog with no callback.
     */
    public static MessageBox showNormalInfoDialog(Context context, String title, String msg) {
        return showNormalInfoDialog(context, title, msg, null);
    }

    /**
     * 只有一个确定按钮的信息框
     */
    public static MessageBox showNormalInfoDialog(Context context, String title, String msg, DialogInterface.OnClickListener okListener) {
        // show() both creates and displays the dialog, so the context must be one that can host a
        // dialog window.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, okListener)
                .show();
        return new MessageBox(dialog);
    }

    public static MessageBox showQuestionDialog(Context context, String title, String msg, String okText,
                                                DialogInterface.OnClickListener okListener, String cancelText) {
        // With a null cancel listener the negative button only closes the dialog.
        return showQuestionDialog(context, title, msg, okText, okListener, cancelText, null);
    }

    /**
     * 带确定和取消按钮的询问框
     */
    public static MessageBox showQuestionDialog(Context context, String title, String msg, String okText,
                                                DialogInterface.OnClickListener okListener, String cancelText,
                                                DialogInterface.OnClickListener cancelListener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(okText, okListener)
                .setNegativeButton(cancelText, cancelListener)
                .show();
        return new MessageBox(dialog);
    }

    /**
     * 输入框
     */
    public static class InputDialog {

        public interface InputDialogOkButtonClickListener {
            /**
             * @return true 时对话框保持打开(如输入不合格)
             */
            boolean onClick(String inputText);
        }

        public static MessageBox show(Context context, String title, String msg, String okText,
                                      final InputDialogOkButtonClickListener okListener, String cancelText) {
            // The single-line field becomes the dialog body; its text is read only when OK is
            // pressed.
            final EditText editText = new EditText(context);
            editText.setSingleLine(true);
            // Both buttons get null listeners here because AlertDialog closes after any of its
            // button clicks. The real OK handler replaces the button's own click listener below,
            // so it can keep the dialog open.
            final AlertDialog dialog = new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(msg)
                    .setView(editText)
                    .setPositiveButton(okText, null)
                    .setNegativeButton(cancelText, null)
                    .show();
            // getButton returns the button only after show() has run, so this must follow show().
            // Example: if okListener returns true for bad input the dialog stays open; false
            // closes it; with no listener OK always closes it.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
                boolean keepOpen = okListener != null && okListener.onClick(editText.getText().toString());
                if (!keepOpen) {
                    dialog.dismiss();
                }
            });
            return new MessageBox(dialog);
        }
    }

    /**
     * 底部菜单
     */
    public static class BottomMenu {

        public interface OnMenuItemClickListener {
            void onClick(String text, int index);
        }

        /**
         * Without a cancel button the menu closes when an item is tapped or when it is cancelled.
         */
        public static MessageBox show(Context context, List<String> items, OnMenuItemClickListener listener) {
            return show(context, items, listener, false, null);
        }

        public static MessageBox show(Context context, final List<String> items, final OnMenuItemClickListener listener,
                                      boolean showCancelButton, String cancelText) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setItems(items.toArray(new String[0]), (dialog, which) -> {
                        if (listener != null) {
                            // The callback gets both the tapped item's text and its position;
                            // AlertDialog closes the list afterwards.
                            listener.onClick(items.get(which), which);
                        }
                    });
            if (showCancelButton) {
                // A null or empty cancelText falls back to the platform's Cancel string.
                builder.setNegativeButton(TextUtils.isEmpty(cancelText) ? context.getString(android.R.string.cancel) : cancelText, null);
            }
            // create() is used instead of show() so the window gravity can be set before display;
            // getWindow may return null, hence the check.
            AlertDialog dialog = builder.create();
            if (dialog.getWindow() != null) {
                dialog.getWindow().setGravity(Gravity.BOTTOM);
            }
            dialog.show();
            return new MessageBox(dialog);
        }
    }

    /**
     * 顶部弹出的通知条, 3秒后自动消失
     */
    public static class NotificationMsg {
        /**
         * Time in milliseconds before the bar removes itself.
         */
        private static final long SHOW_TIME_MS = 3000;

        public interface OnNotificationClickListener {
            void OnClick(int index);
        }

        /**
         * The click handler reads this at tap time, so a listener set after show() returns still
         * receives the click.
         */
        private OnNotificationClickListener listener;

        public NotificationMsg setOnNotificationClickListener(OnNotificationClickListener listener) {
            this.listener = listener;
            return this;
        }

        public static NotificationMsg show(Context context, int iconRes, String title, String msg) {
            final NotificationMsg notification = new NotificationMsg();
            // Without an Activity there is no window to attach a bar to, so title and message go
            // into a short Toast and the returned object never calls its listener.
            if (!(context instanceof Activity)) {
                Toast.makeText(context.getApplicationContext(), title + ": " + msg, Toast.LENGTH_SHORT).show();
                return notification;
            }
            Activity activity = (Activity) context;
            final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            float density = activity.getResources().getDisplayMetrics().density;
            // 12dp converted to pixels; at density 2.0 pad is 24px, and the top padding is twice
            // that at 48px.
            int pad = (int) (12 * density);

            final LinearLayout bar = new LinearLayout(activity);
            bar.setOrientation(LinearLayout.HORIZONTAL);
            bar.setGravity(Gravity.CENTER_VERTICAL);
            // Near-opaque white: alpha 0xF0 over white.
            bar.setBackgroundColor(0xF0FFFFFF);
            bar.setPadding(pad, pad * 2, pad, pad);
            ImageView icon = new ImageView(activity);
            icon.setImageResource(iconRes);
            // The icon is a 32dp square scaled by density.
            bar.addView(icon, new LinearLayout.LayoutParams((int) (32 * density), (int) (32 * density)));
            TextView text = new TextView(activity);
            text.setText(title + "\n" + msg);
            text.setTextColor(Color.BLACK);
            text.setPadding(pad, 0, 0, 0);
            bar.addView(text);

            // Timed removal; if a tap already removed the bar, removeView finds no such child and
            // does nothing.
            final Runnable remove = () -> decor.removeView(bar);
            bar.setOnClickListener(v -> {
                // A tap removes the bar early and always reports index 0.
                decor.removeView(bar);
                if (notification.listener != null) {
                    notification.listener.OnClick(0);
                }
            });
            // The decor view is a FrameLayout, so these params with TOP gravity pin the bar to the
            // top edge above the content.
            decor.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
            // Posted through the bar after it is attached, so the removal runs SHOW_TIME_MS later.
            bar.postDelayed(remove, SHOW_TIME_MS);
            return notification;
        }
    }
}
