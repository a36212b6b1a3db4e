package com.quarotec.androidp2pclientwithlt.lt_module;

import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.awaitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.google.firebase.messaging.RemoteMessage;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.quarotec.aicamera.AliPopupMsgActivity;
import com.quarotec.androidp2pclientwithlt.AccountTestSupport;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStore;
import com.quarotec.androidp2pclientwithlt.launch.LaunchHarness;
import com.quarotec.androidp2pclientwithlt.lt_module.device_push.LTPushData;
import com.quarotec.androidp2pclientwithlt.lt_module.fcm.FcmMessageService;
import com.quarotec.androidp2pclientwithlt.lt_module.fcm.NotificationUtils;
import com.quarotec.androidp2pclientwithlt.lt_module.gt_push.MyIntentService;
import com.quarotec.androidp2pclientwithlt.main_fragments.HomeActivity;
import com.quarotec.androidp2pclientwithlt.oppo_push.DemoActivity;
import com.quarotec.androidp2pclientwithlt.receiver.AliPushMessageReceiver;
import com.quarotec.androidp2pclientwithlt.user_login.splash.UsernameLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Alarm pushes reaching the app through the push SDKs' stand-ins: the notification or popup each makes. */
@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {

    /**
     * Returns the notification that the shadow NotificationManager holds under this id, or null
     * when none was posted. The alarm-switch test relies on that null.
     */
    private static Notification posted(Application app, int id) {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getNotification(id);
    }

    @Test
    public void getuiMessageBecomesANotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LaunchHarness.pointAtStandIn(app);
        AccountTestSupport.agree(app);
        // the SDK, set up after the agreement, reports this install's client id to the app's service
        Intent[] cid = new Intent[1];
        // Each poll drains the started-service queue until it finds an intent aimed at
        // MyIntentService. It keeps that intent in a one-slot array because the lambda can only
        // capture effectively final locals. Draining stops once the intent is found.
        AccountTestSupport.await("client id handed over", () -> {
            for (Intent i; cid[0] == null && (i = shadowOf(app).getNextStartedService()) != null; ) {
                if (MyIntentService.class.getName().equals(i.getComponent().getClassName())) cid[0] = i;
            }
            return cid[0] != null;
        });
        // Replaying the captured intent on a real service instance hands over the client id. The
        // assertion then checks that LTPushData.CLIENT_ID equals the id the SDK reports.
        Robolectric.buildService(MyIntentService.class, cid[0]).create().startCommand(0, 1);
        assertEquals(PushManager.getInstance().getClientid(app), LTPushData.CLIENT_ID);

        // An ACTION_TRANSMIT intent with taskid, messageid and a JSON payload carries a
        // pass-through message. startCommand runs synchronously, so notification 1 is already
        // posted when posted is called just after.
        Robolectric.buildService(MyIntentService.class, new Intent(GTIntentService.ACTION_TRANSMIT)
                .putExtra("taskid", "t1").putExtra("messageid", "m1").putExtra("payload", "{\"gid\":\"cam1\"}"))
                .create().startCommand(0, 1);
        Notification n = posted(app, 1);
        assertNotNull(n);
        assertEquals("My Notification", shadowOf(n).getContentTitle().toString());
    }

    @Test
    public void fcmAlarmBecomesTheCallNotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LaunchHarness.pointAtStandIn(app);
        AccountTestSupport.agree(app);
        // The time value begins with a space, and the content text asserted below has exactly one
        // space between the device name and the time.
        String alarm = "{\"cmd_name\":\"alarm\",\"gid\":\"cam1\",\"dev_name\":\"Porch\",\"channel_no\":0,"
                + "\"time\":\" 2026-12-17 08:00:00\",\"alarm_type\":36}";
        // The alarm JSON travels Base64-encoded under message_content, with NO_WRAP so no line
        // breaks enter the value, beside an LTMessageID entry.
        RemoteMessage message = new RemoteMessage.Builder("alarm@fcm.googleapis.com")
                .addData("LTMessageID", "1")
                .addData("message_content", Base64.encodeToString(alarm.getBytes(), Base64.NO_WRAP))
                .build();
        // get() returns the created service, so onMessageReceived can be called on it directly, as
        // FCM would call it.
        FcmMessageService service = Robolectric.buildService(FcmMessageService.class).create().get();
        // a data message without content is passed over
        service.onMessageReceived(new RemoteMessage.Builder("alarm@fcm.googleapis.com").addData("LTMessageID", "0").build());
        service.onMessageReceived(message);

        // The alarm is posted under NotificationUtils.CALL_NOTIFY_ID, not under id 1 as the Getui
        // message was.
        Notification n = posted(app, NotificationUtils.CALL_NOTIFY_ID);
        assertNotNull(n);
        assertEquals(app.getString(R.string.human_set_human_detetion), shadowOf(n).getContentTitle().toString());
        assertEquals("Porch 2026-12-17 08:00:00", shadowOf(n).getContentText().toString());
    }

    @Test
    public void aliPopupOpensHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LaunchHarness.pointAtStandIn(app);
        // as the Aliyun push SDK opens it from its notification
        AliPopupMsgActivity popup = (AliPopupMsgActivity) LaunchHarness.start(app, new Intent(app, AliPopupMsgActivity.class)
                .putExtra("title", "Alarm").putExtra("summary", "Porch").putExtra("pushBody", "{\"gid\":\"cam1\"}"));
        // The OK button's id comes from the com.quarotec.ac18pro resources, not from the app's own
        // R.
        popup.findViewById(com.quarotec.ac18pro.R.id.btn_ok).performClick();
        // awaitStarted returns the intent that started HomeActivity. Its ARG_FROM extra must name
        // the popup class.
        assertEquals(AliPopupMsgActivity.class.getName(),
                awaitStarted(app, HomeActivity.class).getStringExtra("ARG_FROM"));
    }

    @Test
    public void getuiNotificationClickOpensTheSplash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LaunchHarness.pointAtStandIn(app);
        // as the notification of a Getui message opens it
        LaunchHarness.start(app, new Intent(app, DemoActivity.class)
                .putExtra("payload", "{\"gid\":\"cam1\"}").putExtra("gttask", "t1").putExtra("gtaction", "60001"));
        // Opening DemoActivity with the Getui payload, task and action extras must lead to
        // UsernameLoginActivity being started.
        awaitStarted(app, UsernameLoginActivity.class);
    }

    @Test
    public void aliAlarmNoticeHonoursTheAlarmSwitches() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LaunchHarness.pointAtStandIn(app);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // an alarm notice as the Aliyun push SDK broadcasts it to the app's receiver
        Intent notice = new Intent(MessageReceiver.ACTION_RECEIVE).setPackage(app.getPackageName())
                .putExtra("title", "Motion").putExtra("summary", "Porch").putExtra("pushBody", "{\"iotId\":\"cam1\"}");
        // the user's alarm config, which P2PApplication loads into the receiver: silent, no popup
        PreferencesStore.CAlarmConfig config = PreferencesStore.GetAlarmConfig(app);
        // Both switches are written to the stored config before agree and the first broadcast, so
        // the receiver works with sound and popup off when the first notice arrives.
        config.sound = false;
        config.popup = false;
        PreferencesStore.SetAlarmConfig(app, config);
        AccountTestSupport.agree(app);
        app.sendBroadcast(notice);
        // Idling the main looper runs the receiver for the queued broadcast before the
        // notification is checked.
        shadowOf(Looper.getMainLooper()).idle();
        Notification n = posted(app, AliPushMessageReceiver.NOTIFY_ID);
        assertEquals("Motion", shadowOf(n).getContentTitle().toString());
        // With sound off, the channel of the posted notification carries no sound.
        assertNull(nm.getNotificationChannel(n.getChannelId()).getSound());
        // With popup off, the notice starts no activity.
        assertNull(shadowOf(app).getNextStartedActivity());
        // popup on: the popup opens with the notice
        AliPushMessageReceiver.isAlarmPopup = true;
        app.sendBroadcast(notice);
        assertEquals("{\"iotId\":\"cam1\"}", awaitStarted(app, AliPopupMsgActivity.class).getStringExtra("pushBody"));
        // alarms off: nothing is shown
        nm.cancelAll();
        // Notifications from the earlier broadcasts were cancelled just above, so a null
        // afterwards means this notice posted nothing. isAlarmPopup is still true from the step
        // before, so the empty activity queue checked below shows that the alarm switch also
        // suppresses the popup.
        AliPushMessageReceiver.isAlarmEnable = false;
        app.sendBroadcast(notice);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(posted(app, AliPushMessageReceiver.NOTIFY_ID));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
