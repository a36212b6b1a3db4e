/*
 * Opens DataChannel connections to StandInDevice entries and records, in order, what the channel's
 * listener receives. It covers three failure paths: a wrong password, a link dropped during a
 * request, and audio playback that fails once. Each listener call appends a short string to
 * events. waitFor polls that list while running the main looper, and each test then compares the
 * whole sequence as one string.
 */
package glnk.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.fenveto.zlib.JniZLib;
import com.quarotec.androidp2pclientwithlt.lt_module.utils.adapter.AdapterDataChannelListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioTrack;
import org.w3c.dom.Document;

import java.util.ArrayList;
import java.util.List;

import glnk.standin.StandInDevice;
import glnk.service.GlnkService;

import static org.robolectric.Shadows.shadowOf;

/** The device-side failures the settings screens and live view rest on, as DataChannel's listener sees them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DeviceLinkErrorPathsTest {

    /**
     * Filled by the listener that open installs; the assertions compare its toString, so both the
     * order and the count of events must match exactly.
     */
    private final List<String> events = new ArrayList<>();

    private DataChannel open(String gid, String password) {
        assertTrue("device stack loaded", GlnkService.supported());
        DataChannel channel = new DataChannel();
        // Every channel logs in as admin, the same user each test gives StandInDevice.put.
        channel.setMetaData(gid, "admin", password, 0, 3, 2);
        channel.setDataChannelListener(new AdapterDataChannelListener() {
            @Override
            public void onAuthorized(int result) {
                events.add("authorized " + result);
            }

            @Override
            public void onDisconnected(int errcode) {
                events.add("disconnected " + errcode);
            }

            @Override
            protected void onAVStreamFormat(byte[] format) {
                events.add("format");
            }

            @Override
            public void onIOCtrlByManu(boolean ok, String xml, XmlHeader header, Document doc, String body, String error) {
                events.add("reply " + header.getMsg_code());
            }
        });
        channel.start();
        return channel;
    }

    private void waitFor(int count) throws InterruptedException {
        // Waits at most 100 rounds of 20 ms, about 2 s, and stops once count events have arrived;
        // each round runs the main looper so posted listener calls are delivered. It never fails
        // by itself, so a timeout shows up as a short list in the next assert.
        for (int i = 0; i < 100 && events.size() < count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void deviceRefusesWrongPassword() throws Exception {
        StandInDevice.put("refuse@standin", "admin", "right");
        DataChannel channel = open("refuse@standin", "wrong");
        waitFor(2);
        // With the wrong password, authorized reports 2 and then the link drops with -20, where
        // the right password gives authorized 1.
        assertEquals("[authorized 2, disconnected -20]", events.toString());
        channel.stop();
    }

    @Test
    public void disconnectDuringRequestReachesListenerWithoutReply() throws Exception {
        StandInDevice device = StandInDevice.put("drop@standin", "admin", "pw");
        DataChannel channel = open("drop@standin", "pw");
        waitFor(1);
        assertEquals("[authorized 1]", events.toString());

        // A config get request with Msg_code 300, the code that the reply event reports back.
        String get = "<?xml version=\"1.0\" encoding=\"GB2312\" ?><XML_TOPSEE><MESSAGE_HEADER Msg_type=\"SYSTEM_CONFIG_GET_MESSAGE\""
                + " Msg_code=\"300\" Msg_flag=\"0\" Msg_channel=\"0\"/><MESSAGE_BODY/></XML_TOPSEE>";
        // The request is sent zlib-compressed through JniZLib, and the reply 300 must follow it.
        channel.sendManuData(new JniZLib().zLibCompress(get.getBytes(), 0));
        waitFor(2);
        assertEquals("[authorized 1, reply 300]", events.toString());

        // dropNextRequest makes the device drop the link on the next request, so no second reply
        // comes and the listener sees disconnected -9 instead.
        device.dropNextRequest();
        channel.sendManuData(new JniZLib().zLibCompress(get.getBytes(), 0));
        waitFor(3);
        // The extra 100 ms and idle give a late reply time to show up, so the assert also proves
        // that none followed the disconnect.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[authorized 1, reply 300, disconnected -9]", events.toString());
        // Once the link has dropped, sendManuData returns -1 even for uncompressed bytes.
        assertEquals("a dropped link takes no more requests", -1, channel.sendManuData(get.getBytes()));
        channel.stop();
    }

    @Test
    public void soundStartsAgainAfterThePhoneOnceFailedToPlayIt() throws Exception {
        StandInDevice.put("sound@standin", "admin", "pw");
        DataChannel channel = open("sound@standin", "pw");
        waitFor(1);
        channel.startStream(0, 0, 0);
        // startStream must bring a format event before sound is tried.
        waitFor(2);
        assertEquals("[authorized 1, format]", events.toString());
        ShadowAudioTrack.enableIllegalStateOnPlay(true);
        // While ShadowAudioTrack throws IllegalStateException on play, startTracking must return
        // -1; once that is switched off, the same channel must start sound and return 0.
        assertEquals(-1, channel.startTracking());
        ShadowAudioTrack.enableIllegalStateOnPlay(false);
        assertEquals("sound starts once the phone plays again", 0, channel.startTracking());
        channel.stop();
    }
}
