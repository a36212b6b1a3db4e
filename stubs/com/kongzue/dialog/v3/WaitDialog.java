// Stand-in for kongzue DialogV3's WaitDialog: a spinner with text that stays until dismissed or replaced by a TipDialog.
package com.kongzue.dialog.v3;

import android.content.Context;

public class WaitDialog extends TipDialog {

    protected WaitDialog(Context context, CharSequence message) {
        super(context, message, TYPE.OTHER, true);
    }

    public static WaitDialog show(Context context, CharSequence message) {
        WaitDialog d = new WaitDialog(context, message);
        d.show();
        return d;
    }

    public static WaitDialog build(Context context) {
        return new WaitDialog(context, null);
    }

    public static void dismiss() {
        dismissCurrent();
    }
}
