/*
 * Shows an alarm popup opened from a push notification and leads the user on to the home screen.
 * The push base class calls onSysNoticeOpened with the notification's extras, and the pushBody
 * entry is kept in mMsgDetail. onStart and that callback both call loadAlarmData. Pressing OK
 * starts HomeActivity, tags the intent with this class name under ARG_FROM, and finishes the
 * popup.
 */
package com.quarotec.aicamera;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.sdk.android.push.AndroidPopupActivity;
import com.quarotec.ac18pro.R;
import com.quarotec.androidp2pclientwithlt.main_fragments.HomeActivity;
import com.blankj.utilcode.util.ActivityUtils;
import com.jaeger.library.StatusBarUtil;

import deadline.statebutton.StateButton;

import java.text.SimpleDateFormat;
import java.util.Map;

public class AliPopupMsgActivity extends AndroidPopupActivity implements View.OnClickListener {
    private static final String TAG = "AliPopupMsgActivity";
    private static final SimpleDateFormat dFormat = new SimpleDateFormat("yyyyMMddHHmmss");

    @BindView(R.id.btn_ok)
    StateButton btn_ok;
    @BindView(R.id.tv_alarm_dev_name)
    TextView tv_alarm_dev_name;
    @BindView(R.id.tv_alarm_type)
    TextView tv_alarm_type;
    @BindView(R.id.tv_alarm_time)
    TextView tv_alarm_time;

    String mMsgDetail = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor(this, (getResources().getColor(R.color.white)), 1);
        StatusBarUtil.setLightMode(this);

        setContentView(R.layout.activity_alipopup_msg);
        // Binding must follow setContentView because the fields are looked up in the inflated
        // layout; btn_ok is null until this line runs.
        ButterKnife.bind(this);
        btn_ok.setOnClickListener(this);


    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onstart");
        loadAlarmData();
    }

    @Override
    protected void onSysNoticeOpened(String title, String content, Map<String, String> map) {
        Log.i(TAG, "Receive notification, title: " + title + ", content: " + content + ", extraMap: " + map);
        try {

            // A null extras map throws into the catch below and leaves mMsgDetail unchanged, while
            // a map without pushBody sets it to null.
            mMsgDetail =map.get("pushBody");
            loadAlarmData();

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    void loadAlarmData(){

    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_ok){
            Intent mIntent = new Intent(AliPopupMsgActivity.this, HomeActivity.class);
            mIntent.putExtra("ARG_FROM", AliPopupMsgActivity.class.getName());
            ActivityUtils.startActivity(mIntent);
            finish();
        }
    }
}
