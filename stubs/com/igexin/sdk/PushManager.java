// Stand-in for the Getui push SDK's PushManager (com.igexin.sdk). No Getui push channel exists here:
// initialize() gives this install a local client id and nothing is ever pushed.
package com.igexin.sdk;

import android.content.Context;
import android.util.Log;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private String clientId;
    private IUserLoggerInterface logger;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void preInit(Context context) {
    }

    public synchronized void initialize(Context context) {
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
        }
        log("initialize, cid=" + clientId);
    }

    public void setDebugLogger(Context context, IUserLoggerInterface logger) {
        this.logger = logger;
    }

    public synchronized String getClientid(Context context) {
        return clientId;
    }

    public boolean setBadgeNum(Context context, int num) {
        return true;
    }

    /** Feedback needs a started channel; there is none without a push server, so it is refused. */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        log("sendFeedbackMessage " + taskId + "/" + messageId + "/" + actionId + ": no push channel");
        return false;
    }

    private void log(String s) {
        if (logger != null) {
            logger.log(s);
        } else {
            Log.d("GetuiStandIn", s);
        }
    }
}
