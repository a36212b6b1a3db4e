/*
 * Runs the feedback form. It reads the contact field and message, checks them against the rules of
 * the current build flavor, and passes the text to FeedbackViewModel with that flavor's app name
 * and a Base64-encoded receiver address. The listener built in differentVersions shows the wait
 * dialog when sending starts and turns success or failure into a SEND_FEEDBACK_EMAIL event on
 * EventBus. The activity's own Event handler receives that event on the main thread, dismisses the
 * dialog, reports the result and restores the submit button text. The handler is registered in
 * onCreate and removed in onDestroy.
 */
package com.quarotec.androidp2pclientwithlt.main_fragments.mine.user_center;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.dialog.TipDialogs;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import com.quarotec.androidp2pclientwithlt.main_fragments.BaseActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.mine.user_center.email.callback.IEmailSendListener;
import com.jaeger.library.StatusBarUtil;

import deadline.statebutton.StateButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserFeedbackActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG = "UserFeedbackActivity";

    @BindView(R.id.main_toolbar_iv_left)
    Button main_toolbar_iv_left;
    @BindView(R.id.main_toolbar_iv_right)
    Button main_toolbar_iv_right;
    @BindView(R.id.id_toolbar_normal)
    RelativeLayout toolbar_normal;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.et_input_email)
    EditText et_input_email;
    @BindView(R.id.ll_feedback_mail)
    LinearLayout ll_feedback_mail;
    @BindView(R.id.tv_emil_)
    TextView tv_emil_;
    @BindView(R.id.cb_crash)
    CheckBox cb_crash;
    @BindView(R.id.btn_submit_feedback)
    StateButton btn_submit_feedback;
    @BindView(R.id.et_input_content)
    EditText et_input_content;
    @BindView(R.id.rl_other_funtion)
    RelativeLayout rl_other_funtion;
    @BindView(R.id.tv_feedback_remind)
    TextView tv_feedback_remind;

    /**
     * Created in onCreate and shown by sendStart. Event dismisses it inside a try, so an exception
     * there still lets the result dialog appear.
     */
    ProgressDialog wait_dialog = null;

    /**
     * Mirrors the crash-log checkbox; only non-PN flavors use it, because PN always asks for logs.
     */
    private boolean isSelect = false;
    /**
     * Kept as plain text and Base64-encoded at send time, because sendEmail decodes the receiver
     * address.
     */
    private String pn_mail = "feedback@mail.example";
    /**
     * Already Base64 text, so it is passed to sendEmail unchanged.
     */
    private String ac18_mail = "MjczNjQwMjM0N0BxcS5jb20=";
    private FeedbackViewModel feedbackViewModel;
    private boolean isHaveLog = false;

    Typeface mIconfont;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_feedback);
        ButterKnife.bind(this);

        EventBus.getDefault().register(this);

        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorToolbarBg), 1);
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.hideFakeStatusBarView(this);//沉浸模式下，隐藏假状态栏

        mIconfont = Typeface.createFromAsset(getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);
        feedbackViewModel = new FeedbackViewModel();
        main_toolbar_iv_left.setTypeface(mIconfont);
        main_toolbar_iv_right.setTypeface(mIconfont);
        main_toolbar_iv_left.setText(R.string.icon_back);
        toolbar_title.setText(R.string.bug_report);

        cb_crash.setOnClickListener(this);
        main_toolbar_iv_left.setOnClickListener(this);
        btn_submit_feedback.setOnClickListener(this);

        // A flag value of 0 selects the PN build: the contact field asks for a phone number, and
        // the extra options and reminder are hidden.
        if(P2PDefines.APP_CUSTOM_TYPE_PN == 0){
            tv_emil_.setText(getString(R.string.phone_number1));
            rl_other_funtion.setVisibility(View.GONE);
            tv_feedback_remind.setVisibility(View.GONE);
        }
        else{
            tv_emil_.setText(getString(R.string.email_addr));
        }

        // Created once and reused for every submit.
        wait_dialog = new ProgressDialog(this);
        wait_dialog.setMessage(getString(R.string.tip_waitting));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.main_toolbar_iv_left: {
                finish();
            } break;
            case R.id.cb_crash:{
                // Re-read on each click so isSelect always matches the box.
                if (cb_crash.isChecked()) {
                    isSelect = true;
                } else {
                    isSelect = false;
                }
                break;
            }
            case R.id.btn_submit_feedback: {
                // 1.获得输入框内容
                String to_email = et_input_email.getText().toString();//反馈者邮箱
                String feed = et_input_content.getText().toString();//反馈内容

                // 2.经过判断
                if(P2PDefines.APP_CUSTOM_TYPE_PN == 0){
                    // PN builds only require a non-empty phone number; message length is not
                    // checked.
                    if (TextUtils.isEmpty(to_email)) {
                        TipDialogs.showNormalInfoDialog(this, getString(R.string.tip), getString(R.string.tip_input_phone));
                        return;
                    }
                }else {//其他版本
                    // Other builds need at least 10 characters: "it crashes" (10) passes but
                    // "crashed!!" (9) does not. After that, the contact must contain '@'.
                    if (feed.length() < 10) {
                        TipDialogs.showNormalInfoDialog(this, getString(R.string.tip), getString(R.string.tip_input_more_feedback));
                        return;
                    }
                    if (!to_email.contains("@")) {
                        TipDialogs.showNormalInfoDialog(this, getString(R.string.tip), getString(R.string.tip_feedback_with_email));
                        return;
                    }
                }

                // 3.条件满足，准备发送邮件
                btn_submit_feedback.setText(R.string.submitting);//更换按钮文字

                // 4.拼接文字，并发送邮件
                String content = feed + " Email:" + to_email;

                if(P2PDefines.APP_CUSTOM_TYPE_PN == 0){
                    // the receiver address is expected Base64-encoded
                    differentVersions(true,getString(R.string.app_name_pn), Base64.encodeToString(pn_mail.getBytes(), Base64.NO_WRAP), content);
                }else if(P2PDefines.APP_CUSTOM_TYPE_KJZY == 0){
                    // Non-PN flavors pass the checkbox state and the shared encoded address, and
                    // differ only in the app name used for nickname and subject.
                    differentVersions(isSelect,getString(R.string.app_name_kjzy),ac18_mail, content);
                }else if (P2PDefines.APP_CUSTOM_TYPE_FN == 0) {
                    differentVersions(isSelect, getString(R.string.app_name_chy), ac18_mail, content);
                } else if (P2PDefines.APP_CUSTOM_TYPE_VK == 0) {
                    differentVersions(isSelect, getString(R.string.app_name_vk), ac18_mail, content);
                } else if (P2PDefines.APP_CUSTOM_TYPE_AC18PRO == 0) {
                    differentVersions(isSelect, getString(R.string.app_name_pro), ac18_mail, content);
                }else if (P2PDefines.APP_CUSTOM_TYPE_HE == 0) {
                    differentVersions(isSelect, getString(R.string.app_name_he), ac18_mail, content);
                }
                break;
            }
        }
    }

    /**
     * MAIN mode makes the dialog and button work run on the UI thread, whichever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg msg) {
        // 完成发送
        if(msg._msg_type == EventMsg.SEND_FEEDBACK_EMAIL) {
            try {
                wait_dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The body must be the Boolean posted by differentVersions.
            boolean isSendSuc = (Boolean) msg._msg_body;
            if (isSendSuc) {
                // On success the form closes once the user confirms the dialog.
                TipDialogs.showNormalInfoDialog(this, getString(R.string.tip), getString(R.string.tip_feed_success), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
            } else {
                // On failure the form stays open with its input, so the user can submit again.
                TipDialogs.showNormalInfoDialog(this, getString(R.string.tip), getString(R.string.tip_feedback_send_fail));
                isHaveLog = false;
            }
            btn_submit_feedback.setText(R.string.submit);//还原按钮文字
        }
    }
    //根据客户版本发送对应邮件
    private void differentVersions(boolean isSelect, String AppName, String email, String content){
        // The email argument must be Base64 text, because sendEmail decodes it before use.
        feedbackViewModel.sendEmail(AppName,email , content, isSelect, new IEmailSendListener() {
            @Override
            public void sendStart() {
                wait_dialog.show();
            }

            @Override
            public void sendFailed(String e) {
                Log.d(TAG, "sendFailed:发送失败=" + e);
                // The result goes through EventBus instead of touching views here, so Event does
                // the UI work on the main thread.
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SEND_FEEDBACK_EMAIL, false));//邮件发送失败通知
            }

            @Override
            public void sendSuccess() {
                Log.d(TAG, "sendFailed:发送成功");
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SEND_FEEDBACK_EMAIL, true));//邮件发送成功通知
            }
        });
    }
}
