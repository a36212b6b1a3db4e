package com.quarotec.androidp2pclientwithlt;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;

/** Waiting for the account screens' server answers, delayed steps, started screens and tips. */
public final class AccountTestSupport {
    private AccountTestSupport() {
    }

    /** Runs the main looper (50 ms of its clock a step) until the condition holds, at most 15 s. */
    public static void await(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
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

    private static String texts(View v) {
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
}
