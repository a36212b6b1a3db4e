package com.quarotec.androidp2pclientwithlt;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;

import com.quarotec.androidp2pclientwithlt.global.GlobalData;
import com.quarotec.androidp2pclientwithlt.launch.LaunchHarness;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClient;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.main_fragments.HomeActivity;
import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;

import standin.CloudStandInServer;

/** Waiting for the account screens' server answers, delayed steps, started screens and tips. */
public final class AccountTestSupport {
    private AccountTestSupport() {
    }

    /** The login form, as the splash opens it when nobody is logged in. */
    public static UsernameLoginActivity1 form(Application app) throws Exception {
        return (UsernameLoginActivity1) LaunchHarness.start(app,
                new Intent(app, UsernameLoginActivity1.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Agrees as a new user does, by ticking the login form's agreement box, then lets P2PApplication's
     * 500 ms wait for the agreement run its SDK setup (Fresco, WeChat API, EventBus, push).
     */
    public static void agree(Application app) throws Exception {
        form(app).cb_agreement_privacy.setChecked(true);
        await("SDKs set up after the agreement", () -> GlobalData.isNetSDKInit);
    }

    /**
     * Adds the account to the cloud stand-in and logs in through the login form as the user does (the
     * agreement ticked); returns the Intent of the home screen the form started (start it with LaunchHarness.start).
     */
    public static Intent logIn(Application app, String account, String password) throws Exception {
        LaunchHarness.pointAtStandIn(app);
        CloudStandInServer.addAccount(account, password);
        UsernameLoginActivity1 form = form(app);
        form.et_username.setText(account);
        form.et_password.setText(password);
        form.cb_agreement_privacy.setChecked(true);
        form.btn_login.performClick();
        Intent home = awaitStarted(app, HomeActivity.class);
        deviceSdks();
        return home;
    }

    /** Logs in (logIn) and loads the account's devices as home's device list does; they arrive on other threads. */
    public static void loadDevices(Application app, String account, String password) throws Exception {
        logIn(app, account, password);
        CwUserClient.getInstance().GetDevicesList();
    }

    /** The app's context for the screens' static starters, which callers outside an activity start in a new task. */
    public static Context newTask(Application app) {
        return new ContextWrapper(app) {
            @Override
            public void startActivity(Intent intent) {
                super.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        };
    }

    /** As the home screen does before any device is opened (HomeActivity.onCreate): the device SDKs come up. */
    public static void deviceSdks() {
        DeviceManager.getInstance().init(P2PApplication.getInstance());
    }

    /** Logs in on the cloud as the account's client does; the code it answers with. */
    public static int loginCode(String account, String password) throws InterruptedException {
        AtomicInteger code = new AtomicInteger();
        CwUserClient.getInstance().Login(account, password, new CwUserClient.SubscriberListener() {
            @Override
            public void onSuccess(CwUserClient.CwResponse response) {
                code.set(response.code);
            }

            @Override
            public void onFail(int c, String message) {
                code.set(c);
            }
        });
        await("login answered", () -> code.get() != 0);
        return code.get();
    }

    /** Runs the main looper (50 ms of its clock a step) until the condition holds, at most 30 s. */
    public static void await(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            try {
                if (done.getAsBoolean()) return;
            } catch (AssertionError | RuntimeException notYet) {
                // a row or view looked for is not shown yet
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
        assertTrue(what, done.getAsBoolean());
    }

    /** The next started screen of the given class (others started before it are passed over). */
    public static Intent awaitStarted(Application app, Class<?> cls) throws InterruptedException {
        Intent[] found = new Intent[1];
        await(cls.getSimpleName() + " started", () -> {
            Intent i;
            while (found[0] == null && (i = shadowOf(app).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Waits until the latest dialog (a tip) shows a text that contains part. */
    public static void awaitTip(String part) throws InterruptedException {
        await("tip \"" + part + "\"", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && texts(d.getWindow().getDecorView()).contains(part);
        });
    }

    /** The texts a view shows, one a line. */
    public static String texts(View v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView) {
            b.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                b.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return b.toString();
    }

    /** The first view of the class in the tree (a text view: showing the text, where one is given), or null. */
    public static <T extends View> T find(View v, Class<T> cls, String text) {
        if (cls.isInstance(v) && (text == null || text.contentEquals(((TextView) v).getText()))) {
            return cls.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), cls, text);
            if (t != null) {
                return t;
            }
        }
        return null;
    }
}
