/*
 * Acts as a pass-through screen. startActivity stores the inputs as extras, and onCreate reads
 * them and hands off to another screen or to WeChat. It then finishes without ever setting a
 * layout. An empty redirect URL or a missing WeChat app only shows a short toast.
 */
package com.quarotec.androidp2pclientwithlt.third_party_card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClient;
import com.quarotec.androidp2pclientwithlt.web_view.FlowManageMentActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Opens the traffic page of a third-party 4G card: for the "h5mall" type the card's web page
 * (redirectPath) in the app's traffic web screen, otherwise the card provider's WeChat mini
 * program (userName, path) through the WeChat app registered under the given app id.
 */
public class ThirdPartyCardActivity extends AppCompatActivity {
    private static final String TAG = "ThirdPartyCardActivity";
    /**
     * Extra keys shared by startActivity and onCreate; both sides must use these same constants.
     */
    private static final String ARG_APP_ID = "ARG_APP_ID";
    private static final String ARG_TYPE = "ARG_TYPE";
    private static final String ARG_USER_NAME = "ARG_USER_NAME";
    private static final String ARG_PATH = "ARG_PATH";
    private static final String ARG_REDIRECT_PATH = "ARG_REDIRECT_PATH";

    /**
     * data is dereferenced for all three card fields, so a null data throws before anything
     * starts.
     */
    public static void startActivity(Context context, CwUserClient.ThirdPartyCardBean.DataDTO.ThirdDataDTO data, String appId, String type) {
        Intent intent = new Intent(context, ThirdPartyCardActivity.class);
        intent.putExtra(ARG_APP_ID, appId);
        intent.putExtra(ARG_TYPE, type);
        intent.putExtra(ARG_USER_NAME, data.getUserName());
        intent.putExtra(ARG_PATH, data.getPath());
        intent.putExtra(ARG_REDIRECT_PATH, data.getRedirectPath());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Putting the constant first sends a missing type extra (null) to the WeChat branch
        // instead of throwing.
        if ("h5mall".equals(intent.getStringExtra(ARG_TYPE))) {
            String url = intent.getStringExtra(ARG_REDIRECT_PATH);
            // A missing and an empty redirect path are both treated as unsupported.
            if (TextUtils.isEmpty(url)) {
                Toast.makeText(this, getString(R.string.device_not_support_third), Toast.LENGTH_SHORT).show();
            } else {
                Intent web = new Intent(this, FlowManageMentActivity.class);
                web.putExtra(FlowManageMentActivity.ARG_URL, url);
                web.putExtra(FlowManageMentActivity.ARG_TITLE, "");
                startActivity(web);
            }
        } else {
            // The app id extra picks the WeChat registration the request goes through; false is
            // the SDK's signature-check flag, left off.
            IWXAPI api = WXAPIFactory.createWXAPI(this, intent.getStringExtra(ARG_APP_ID), false);
            if (!api.isWXAppInstalled()) {
                Toast.makeText(this, getString(R.string.wechat_not_installed), Toast.LENGTH_SHORT).show();
            } else {
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = intent.getStringExtra(ARG_USER_NAME);
                req.path = intent.getStringExtra(ARG_PATH);
                // Always targets the released mini program, not a development or preview build.
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                api.sendReq(req);
            }
        }
        // Runs on every branch, including the toast-only ones, so this activity never stays in the
        // back stack.
        finish();
    }
}
