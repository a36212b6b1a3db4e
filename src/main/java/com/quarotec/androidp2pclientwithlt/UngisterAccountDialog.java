/*
 * A confirm/cancel dialog with a title, two text inputs and two buttons, built from the
 * dialog_privacy_policy layout. Callers construct it with a title, can chain setBtName and
 * setOnClickListener, and then show it; onCreate inflates the layout and initView wires up the
 * views. Both buttons dismiss the dialog and then pass their own view to one shared listener,
 * which tells them apart by that view.
 */
package com.quarotec.androidp2pclientwithlt;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

public class UngisterAccountDialog extends Dialog {


    private TextView tv_dialog_ok, tv_dialog_no,tv_tittle;
    private EditText et_pwd,et_code;
    private String btnName;
    private String no;
    private SpannableString str;
    private String strContent;
    private Context context;
    private View.OnClickListener mClickListener;
    private String title;
    private String pwd;
    private String code;


    public UngisterAccountDialog(Context context) {
        super(context);
    }


    public UngisterAccountDialog(Context cxt, SpannableString str, String strContent, String title) {
        super(cxt, R.style.dialogNoAnim);

        // A ColorDrawable of 0 is fully transparent, so only the layout's own background is drawn
        // behind the content.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.context = cxt;
        this.str = str;
        this.strContent = strContent;
        this.title = title;
    }

    public UngisterAccountDialog setOnClickListener(View.OnClickListener mClickListener) {
        this.mClickListener = mClickListener;
        return this;
    }


    /**
     * The labels are read once in initView, so this must be called before the dialog is first
     * shown. Null or empty strings keep the labels from the layout.
     */
    public UngisterAccountDialog setBtName(String btnName, String no) {
        this.btnName = btnName;
        this.no = no;
        return this;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_privacy_policy);
        initView();
    }

    private void initView() {
        tv_dialog_ok = (TextView) findViewById(R.id.tv_dialog_ok);
        et_pwd = (EditText) findViewById(R.id.et_account_ungister_pwd);
        et_code= (EditText) findViewById(R.id.et_ungister_code);
        tv_dialog_no = (TextView) findViewById(R.id.tv_dialog_no);
        tv_tittle = (TextView) findViewById(R.id.tv_sprint_title);

        if (!TextUtils.isEmpty(btnName)) {
            tv_dialog_ok.setText(btnName);
        }

        if (!TextUtils.isEmpty(no)) {
            tv_dialog_no.setText(no);
        }

        // Tapping outside or pressing back cancels the dialog without calling mClickListener, so
        // the listener hears only button taps.
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);

        tv_dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs before the callback, so the dialog is already closing when the
                // listener runs.
                UngisterAccountDialog.this.dismiss();
                if (mClickListener != null) {
                    mClickListener.onClick(tv_dialog_ok);
                }
            }
        });
        tv_dialog_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UngisterAccountDialog.this.dismiss();
                if (mClickListener != null) {
                    mClickListener.onClick(tv_dialog_no);
                }

            }
        });
        tv_tittle.setText(title);
    }

}
