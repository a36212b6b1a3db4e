/*
 * Finishes adding a device: it shows a name field prefilled with the device id and an OK button.
 * Depending on ARG_BIND_TYPE, OK either renames straight away or first binds. Binding posts an
 * encoded request and, only on a confirmed bind, goes on to rename. Every outcome ends in
 * finishWith, which toasts the result, flags the device list for reloading and returns to
 * HomeActivity.
 */
package com.quarotec.androidp2pclientwithlt.BindDevice;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStore;
import com.quarotec.androidp2pclientwithlt.global.GlobalData;
import com.quarotec.androidp2pclientwithlt.lt_module.LTUserClient;
import com.quarotec.androidp2pclientwithlt.lt_module.addDevice.LTBindResponseModel;
import com.quarotec.androidp2pclientwithlt.lt_module.utils.RC4_Base64_encode_decode;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClient;
import com.quarotec.androidp2pclientwithlt.main_fragments.HomeActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Last step of adding a device: the user names it. A device that the account got already (the
 * pairing screen saw it appear: BIND_TYPE_RENAME_ONLY) is only renamed; otherwise (a device found
 * on the LAN or through the Wi-Fi pairing) it is first bound to the account on the LT web server
 * (LTUserClient.BIND_DEVICE_URL) with its credentials and platform. Then the device list reloads.
 */
public class BindDevFinalActivity extends AppCompatActivity {
    /**
     * Intent extra keys that callers fill in; the gid is required because both the bind request
     * and the rename use it.
     */
    public static final String ARG_BIND_GID = "ARG_BIND_GID";
    public static final String ARG_BIND_DEV_USERNAME = "ARG_BIND_DEV_USERNAME";
    public static final String ARG_BIND_DEV_PWD = "ARG_BIND_DEV_PWD";
    public static final String ARG_BIND_TYPE = "ARG_BIND_TYPE";
    public static final String ARG_BIND_TYPE_PLATFORM = "ARG_BIND_TYPE_PLATFORM";
    /**
     * A missing ARG_BIND_TYPE extra reads as BIND_TYPE_BIND, so callers that omit it always bind
     * first.
     */
    public static final int BIND_TYPE_BIND = 0;
    public static final int BIND_TYPE_RENAME_ONLY = 1;

    private String mGid;
    private EditText mName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGid = getIntent().getStringExtra(ARG_BIND_GID);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mName = new EditText(this);
        mName.setText(mGid);
        Button ok = new Button(this);
        ok.setText(R.string.ok);
        ok.setOnClickListener(v -> {
            // Disabling the button stops a second tap from sending a second request. It is never
            // enabled again, because every path ends by finishing the activity.
            ok.setEnabled(false);
            if (getIntent().getIntExtra(ARG_BIND_TYPE, BIND_TYPE_BIND) == BIND_TYPE_RENAME_ONLY) {
                rename();
            } else {
                bind();
            }
        });
        root.addView(mName);
        root.addView(ok);
        setContentView(root);
    }

    private void bind() {
        JSONObject body = new JSONObject();
        body.put("act", "add");
        // The account's open id from the saved login info identifies whose device list the gid
        // joins.
        body.put("ua", PreferencesStore.getLoginbackInfo(this).getOpenId);
        body.put("gid", mGid);
        body.put("devuser", getIntent().getStringExtra(ARG_BIND_DEV_USERNAME));
        body.put("devpwd", getIntent().getStringExtra(ARG_BIND_DEV_PWD));
        // Without the platform extra the request says platform 1.
        body.put("platform", getIntent().getIntExtra(ARG_BIND_TYPE_PLATFORM, 1));
        // The JSON body is sent as RC4+Base64 text, and the answer is decoded the same way in
        // onResponse.
        LTUserClient.doPostAction(LTUserClient.BIND_DEVICE_URL, RC4_Base64_encode_decode.encode(body.toJSONString()), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp calls back on a worker thread, so UI work and finishing are posted to the
                // main thread.
                runOnUiThread(() -> finishWith(false));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once into a string; a missing body counts as failure.
                String text = response.body() == null ? null : response.body().string();
                LTBindResponseModel rsp = null;
                // Any HTTP status other than 200, or a body that will not decode or parse, leaves
                // rsp null and so counts as a failed bind.
                if (response.code() == 200 && text != null) {
                    try {
                        rsp = JSON.parseObject(RC4_Base64_encode_decode.decode(text), LTBindResponseModel.class);
                    } catch (Exception e) {
                        rsp = null;
                    }
                }
                // The code is checked for null before comparing, so an answer without a code
                // counts as failure instead of throwing on unboxing.
                final boolean bound = rsp != null && rsp.getCode() != null && rsp.getCode() == 200;
                runOnUiThread(() -> {
                    if (bound) {
                        // The name is set only after the server confirmed the bind with code 200.
                        rename();
                    } else {
                        finishWith(false);
                    }
                });
            }
        });
    }

    private void rename() {
        String name = mName.getText().toString().trim();
        // A blank or whitespace-only name falls back to the gid, so the device never gets an empty
        // nickname.
        if (TextUtils.isEmpty(name)) {
            name = mGid;
        }
        CwUserClient.getInstance().ChangeDeviceNickNameAddDev(mGid, name, new CwUserClient.SubscriberListener() {
            @Override
            public void onSuccess(CwUserClient.CwResponse response) {
                finishWith(true);
            }

            @Override
            public void onFail(int code, String message) {
                finishWith(false);
            }
        });
    }

    /**
     * Runs on success and failure alike, so the device list is flagged for reloading even after a
     * failed attempt.
     */
    private void finishWith(boolean ok) {
        Toast.makeText(this, ok ? R.string.operation_success : R.string.operation_fail, Toast.LENGTH_SHORT).show();
        GlobalData.refresh_device_list_mark = true;
        Intent intent = new Intent(this, HomeActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings back an existing HomeActivity and closes every screen
        // opened above it, rather than stacking a new home screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
}
