// Stand-in for the Getui push SDK's PushManager (com.igexin.sdk). No Getui server exists here:
// initialize() gives this install a local client id and hands it to the app's GTIntentService
// declared in the manifest, the way the SDK reports it.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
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
        String intentService = findIntentService(context);
        if (intentService == null) {
            log("no GTIntentService declared in the manifest");
            return;
        }
        try {
            context.startService(new Intent(GTIntentService.ACTION_CLIENT_ID)
                    .setClassName(context.getPackageName(), intentService)
                    .putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId));
        } catch (RuntimeException e) {
            log("cannot start " + intentService + ": " + e);
        }
    }

    private static String findIntentService(Context context) {
        try {
            ServiceInfo[] services = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES).services;
            for (ServiceInfo si : services == null ? new ServiceInfo[0] : services) {
                try {
                    if (GTIntentService.class.isAssignableFrom(Class.forName(si.name, false, context.getClassLoader()))) {
                        return si.name;
                    }
                } catch (ClassNotFoundException ignored) {
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return null;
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
