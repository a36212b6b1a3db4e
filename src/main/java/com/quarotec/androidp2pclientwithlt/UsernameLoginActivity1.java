package com.quarotec.androidp2pclientwithlt;

import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarotec.androidp2pclientwithlt.ext.ResizableImageView;
import com.quarotec.androidp2pclientwithlt.main_fragments.BaseActivity;

import deadline.statebutton.StateButton;

/**
 * The account login form (user name and password, WeChat, local devices, register, agreement),
 * opened by the splash when nobody is logged in and after logout. Its views are bound by
 * UsernameLoginActivity1_ViewBinding.
 */
public class UsernameLoginActivity1 extends BaseActivity {

    RelativeLayout toolbar_normal;
    Button main_toolbar_iv_left;
    Button main_toolbar_iv_right;
    TextView toolbar_title;
    EditText et_username;
    EditText et_password;
    TextView tv_pwd_forget;
    ResizableImageView pwd_eye;
    StateButton btn_login;
    ImageView log_with_wechat;
    ImageView log_with_local;
    StateButton btn_register_bottom;
    TextView tv_register;
    CheckBox cb_agreement_privacy;
    TextView tv_user_agreement;
    TextView tv_privacy;
    LinearLayout ll_agreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_username_login);
        ButterKnife.bind(this);
    }
}
