package com.quarotec.androidp2pclientwithlt.launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.CloudStandInServer;

/**
 * The README's start command (not a *Test, so `mvn test` skips it): boots the app in Robolectric
 * from the manifest's launcher, runs the main looper for a few seconds while following the
 * activities it starts, then prints the current activity with its view tree and saves a PNG
 * (target/screenshots/launch.png, or -Dshot=path). The cloud servers are the stand-in of stubs/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchHarness {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        System.out.println("cloud stand-in: " + pointAtStandIn(app));
        Activity current = start(app, launcherIntent(app));
        for (int i = 0; i < 16; i++) {          // 16 x 500 ms of main-looper time
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                current = start(app, next);
            }
        }
        System.out.println("current activity: " + current.getClass().getName()
                + (current.isFinishing() ? " (finishing)" : ""));
        View decor = current.getWindow().getDecorView();
        dump(decor, "  ");
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        File out = new File(System.getProperty("shot", "target/screenshots/launch.png"));
        out.getParentFile().mkdirs();
        try (FileOutputStream f = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, f);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }

    /**
     * Starts the stand-in of the cloud servers and points the app's setting at it: the owner-account
     * server of CwUserClient (its PREFS / KEY_DOMAIN), whose login answer names the LT web and push server,
     * and the H5 mall pages (h5mall.domain).
     */
    public static String pointAtStandIn(Application app) throws Exception {
        // each test's Application stands for a new process; blankj's Utils keeps the first one in a static
        com.blankj.utilcode.util.Utils.init(app);
        String url = CloudStandInServer.start();
        CloudStandInServer.trustJvm();
        app.getSharedPreferences("CwUserClient", Context.MODE_PRIVATE).edit()
                .putString("ownerAccountDomain", url).commit();
        System.setProperty("h5mall.domain", url);
        return url;
    }

    /** The MAIN/LAUNCHER activity that the manifest declares. */
    public static Intent launcherIntent(Application app) {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> ris = app.getPackageManager().queryIntentActivities(main, 0);
        if (ris.isEmpty()) throw new AssertionError("no launcher activity in the manifest");
        return main.setClassName(app, ris.get(0).activityInfo.name);
    }

    /** Creates, starts, resumes and shows the activity the intent names. */
    public static Activity start(Application app, Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("starting " + cls.getName());
        return Robolectric.buildActivity(cls, intent).setup().visible().get();
    }

    private static void dump(View v, String indent) {
        String id = "";
        if (v.getId() != View.NO_ID) {
            try {
                id = " @" + v.getResources().getResourceEntryName(v.getId());
            } catch (Exception ignored) {
                id = " #" + v.getId();
            }
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        String vis = v.getVisibility() == View.VISIBLE ? "" : v.getVisibility() == View.GONE ? " GONE" : " INVISIBLE";
        System.out.println(indent + v.getClass().getSimpleName() + id + text + vis);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
