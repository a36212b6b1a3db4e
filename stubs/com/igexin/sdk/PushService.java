// Stand-in for the Getui push SDK's PushService (com.igexin.sdk): the service the app subclasses; it
// keeps no connection since there is no Getui server here.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
