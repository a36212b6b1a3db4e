package com.quarotec.androidp2pclientwithlt.main_fragments.mine.user_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;
import android.widget.EditText;
import android.widget.TextView;

import com.quarotec.androidp2pclientwithlt.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

import standin.MailStandInServer;

/** Feedback from the mine tab: the text and the sender's address go out as one mail, then the form is reset. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // P2PApplication waits on the start's compile cycle
public class UserFeedbackActivityTest {
    private final MailStandInServer mailServer = new MailStandInServer();

    @Before
    public void setUp() throws Exception {
        mailServer.start();
    }

    @After
    public void tearDown() throws Exception {
        mailServer.stop();
    }

    @Test
    public void sendsTheFeedbackMail() throws Exception {
        UserFeedbackActivity activity = Robolectric.buildActivity(UserFeedbackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_input_email)).setText("me@example.com");
        ((EditText) activity.findViewById(R.id.et_input_content)).setText("App crashes on start");
        TextView submit = activity.findViewById(R.id.btn_submit_feedback);
        submit.performClick();

        for (int i = 0; i < 100 && mailServer.mails.isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertEquals(1, mailServer.mails.size());
        MailStandInServer.Mail mail = mailServer.mails.get(0);
        assertEquals(1, mail.to.size());
        String body = Base64.encodeToString("App crashes on start Email:me@example.com".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        assertTrue(mail.data.contains(body));

        for (int i = 0; i < 100 && !activity.getString(R.string.submit).contentEquals(submit.getText()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(activity.getString(R.string.submit), submit.getText().toString());
    }
}
