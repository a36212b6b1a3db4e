// Stand-in for kongzue DialogV3's OnInputDialogButtonClickListener: gets the typed text; true keeps the dialog open.
package com.kongzue.dialog.interfaces;

import android.view.View;

import com.kongzue.dialog.util.BaseDialog;

public interface OnInputDialogButtonClickListener {
    boolean onClick(BaseDialog baseDialog, View v, String inputStr);
}
