package com.quarotec.androidp2pclientwithlt.new_module.dialog;

import android.content.Context;
import android.view.Window;

import androidx.appcompat.app.AppCompatDialog;

/**
 * The base of the app's own dialogs: no title bar, content set by the builder.
 */
public class BaseDialog extends AppCompatDialog {

    public BaseDialog(Context context) {
        super(context);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
