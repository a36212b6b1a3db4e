/*
 * Screen opened when a push notification is tapped: on creation it reads the launch intent,
 * reports the tap to the push SDK through pushClick, and then opens the username login screen.
 * pushClick builds a unique message id by MD5-hashing the task id, client id and a random UUID,
 * and sends feedback only when an action id is present.
 */
package com.quarotec.androidp2pclientwithlt.oppo_push;

import android.content.Intent;
import android.os.Bundle;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.main_fragments.BaseActivity;
import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;
import com.quarotec.androidp2pclientwithlt.user_login.splash.UsernameLoginActivity;
import com.igexin.sdk.PushManager;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;

public class DemoActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo);

        Intent intent = getIntent();
        if (null != intent) {
            String payload = intent.getStringExtra("payload");
        }

        pushClick(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (null != intent) {
            String payload = intent.getStringExtra("payload");
        }
    }

    /**
     * 处理点击通知后，做出反馈
     *
     * @param intent
     */
    public boolean pushClick(Intent intent) {
        boolean result = false;

        try {
            /**
             * Get taskId,actionid
             */
            String taskid = intent.getStringExtra("gttask");
            String actionid = intent.getStringExtra("gtaction");
            String clientId = PushManager.getInstance().getClientid(P2PApplication.getInstance());

            // The random UUID, with its dashes removed, makes each feedback id different even for
            // the same task and client; a null taskid or clientId is concatenated as the text
            // "null".
            String messageIdSource = taskid + clientId + UUID.randomUUID().toString().replaceAll("-","");
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // Signum 1 keeps the digest positive, and toString(16) drops leading zeros, so the hex
            // id can be shorter than 32 characters.
            BigInteger bignum = new BigInteger(1,messageDigest.digest(messageIdSource.getBytes(StandardCharsets.UTF_8)));
            String md5 = bignum.toString(16);

            // Integer.parseInt throws on a non-numeric actionid; the catch then also skips the
            // login screen and the method returns false.
            if (actionid != null)
                result = PushManager.getInstance().sendFeedbackMessage(P2PApplication.getInstance(), taskid, md5, Integer.parseInt(actionid));

            // The login screen opens even when no action id was supplied.
            startActivity(new Intent(this, UsernameLoginActivity.class));
        } catch (Exception exception) {

        }

        return result;
    }
}
