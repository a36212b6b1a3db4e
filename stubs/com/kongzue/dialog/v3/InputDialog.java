// Stand-in for kongzue DialogV3's InputDialog: a MessageDialog with one text field handed to the OK listener.
package com.kongzue.dialog.v3;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;

public class InputDialog extends MessageDialog {
    private final EditText input;
    private OnInputDialogButtonClickListener inputOkListener;

    protected InputDialog(Context context, CharSequence title, CharSequence message,
                          CharSequence okText, CharSequence cancelText) {
        super(context, title, message, okText, cancelText);
        input = new EditText(context);
        input.setSingleLine(true);
        customContainer.addView(input);
    }

    public static InputDialog show(Context context, CharSequence title, CharSequence message,
                                   CharSequence okText, CharSequence cancelText) {
        InputDialog d = new InputDialog(context, title, message, okText, cancelText);
        d.show();
        return d;
    }

    public InputDialog setInputText(String text) {
        input.setText(text);
        if (text != null) input.setSelection(text.length());
        return this;
    }

    public InputDialog setOnOkButtonClickListener(OnInputDialogButtonClickListener listener) {
        inputOkListener = listener;
        return this;
    }

    @Override
    protected boolean onOk(View v) {
        if (inputOkListener != null) return inputOkListener.onClick(this, v, input.getText().toString());
        return super.onOk(v);
    }
}
