/*
 * A test screen that connects to one fixed device through a GlnkPreChannel and shows the
 * connection's progress as text. bt1 creates and connects the channel, btPlayer starts live video
 * into zlPlayer, btVoice toggles tracking and btnBack closes the screen. The callbacks in
 * mDataChannelListener and mGunOnVideoSizeChangedListener never touch views themselves; they pack
 * their values into a Message with an integer code and send it to mLtGunHandler, which appends a
 * timestamped line to mInfoBuffer and rewrites tvLogcat with the whole buffer. Each sender and its
 * case in handleMessage must agree on what arg1, arg2 and the Bundle keys mode, ip and port hold.
 */
package com.quarotec.androidp2pclientwithlt;

import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarotec.androidp2pclientwithlt.lt_module.utils.ErrorCodeToStr;
import com.quarotec.androidp2pclientwithlt.main_fragments.BaseActivity;

import glnk.client.DataChannelListener;
import glnk.media.AView;
import glnk.media.GlnkAViewRender;
import glnk.media.GlnkPlayer;
import glnk.media.GlnkPreChannel;
import glnk.media.OnVideoSizeChangedListener;
import glnk.service.GlnkService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TestLtDevicePlayerActivity extends BaseActivity {
    public static final String TAG = "TestLtDevicePlayerActivity";
    @BindView(R.id.bt1)
    Button bt1;
    @BindView(R.id.btPlayer)
    Button btPlayer;
    @BindView(R.id.btVoice)
    Button btVoice;
    @BindView(R.id.btnBack)
    Button btnBack;
    private GlnkAViewRender mGlnkAViewRender;
    private GlnkPlayer mGlnkPlayer;
    private GlnkPreChannel mGlnkPreChannel;
    private AView mVideoView;
    @BindView(R.id.tvLogcat)
    TextView tvLogcat;
    @BindView(R.id.zlPlayer)
    RelativeLayout zlPlayer;
    /**
     * Holds every event line since the activity started; each handler case appends to it and then
     * shows the full text, so tvLogcat displays the whole log rather than only the latest event.
     */
    private StringBuffer mInfoBuffer = new StringBuffer();
    /**
     * Hours, minutes, seconds and milliseconds, such as 14:03:07.215, used as the bracketed prefix
     * of each logged event.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.CHINESE);
    /**
     * Bound to the main looper, so handleMessage runs on the UI thread whatever thread a listener
     * sends from, which is what lets every case update tvLogcat.
     */
    private final Handler mLtGunHandler = new Handler(Looper.getMainLooper()) {
        @Override // android.os.Handler
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 15:
                    // Code 15 comes from mGunOnVideoSizeChangedListener: arg1 and arg2 are the
                    // width and height it reported, passed on to initMatrix as winWidth and
                    // winHeight.
                    TestLtDevicePlayerActivity.this.initMatrix(TestLtDevicePlayerActivity.this.mGlnkAViewRender, message.arg1, message.arg2);
                    break;
                case 16:
                    // Code 16 comes from onConnecting and carries no data, only the time it was
                    // handled.
                    TestLtDevicePlayerActivity.this.mInfoBuffer.append(String.format("\n[%s]onConnecting",
                            TestLtDevicePlayerActivity.this.mDateFormat.format(new Date())));
                    TestLtDevicePlayerActivity.this.tvLogcat.setText(TestLtDevicePlayerActivity.this.mInfoBuffer.toString());
                    break;
                case 17: {
                    Bundle data = message.getData();
                    // A key absent from the Bundle reads back as 0 from getInt and null from
                    // getString, so a message without a port falls into the state branch below.
                    int port = data.getInt("port");
                    String ip = data.getString("ip");
                    int mode = data.getInt("mode");
                    // A port of 0 is shown as a bare state line holding only the ip text, with no
                    // time or mode; any other port is logged as a full onConnected entry.
                    if (port == 0) {
                        TestLtDevicePlayerActivity.this.mInfoBuffer.append(String.format("\nonState: %s", ip));
                    } else {
                        TestLtDevicePlayerActivity.this.mInfoBuffer.append(String.format("\n[%s]onConnected\nmode: %d, ip: %s, port: %d",
                                TestLtDevicePlayerActivity.this.mDateFormat.format(new Date()),
                                Integer.valueOf(mode), ip, Integer.valueOf(port)));
                    }
                    TestLtDevicePlayerActivity.this.tvLogcat.setText(TestLtDevicePlayerActivity.this.mInfoBuffer.toString());
                    Log.e(TestLtDevicePlayerActivity.TAG, "onconected .............");
                    break;
                }
                case 18: {
                    int result = message.arg1;
                    Log.e(TestLtDevicePlayerActivity.TAG, "on auth ............. result = " + result);
                    // When the lookup returns null for this result, only the raw number is logged;
                    // otherwise its text is shown with the number in brackets after it.
                    String authErr = ErrorCodeToStr.getAuthErrStrByErrcode(result, TestLtDevicePlayerActivity.this);
                    if (authErr != null) {
                        TestLtDevicePlayerActivity.this.mInfoBuffer.append(String.format("\n[%s]onAuthorized\nresult: %s [%d]",
                                TestLtDevicePlayerActivity.this.mDateFormat.format(new Date()),
                                authErr, Integer.valueOf(result)));
                    } else {
                        TestLtDevicePlayerActivity.this.mInfoBuffer.append(String.format("\n[%s]onAuthorized\nresult: %d",
                                TestLtDevicePlayerActivity.this.mDateFormat.format(new Date()),
                                Integer.valueOf(result)));
                    }
                    TestLtDevicePlayerActivity.this.tvLogcat.setText(TestLtDevicePlayerActivity.this.mInfoBuffer.toString());
                    break;
                }
                case 20: {
                    int result = message.arg1;
                    // Same fallback as the authorization case: a null text from the lookup leaves
                    // just the numeric reason.
                    String connErr = ErrorCodeToStr.getConnErrStrByErrcode(result, TestLtDevicePlayerActivity.this);
                    if (connErr != null) {
                        TestLtDevicePlayerActivity.this.mInfoBuffer.append(String.format("\n[%s]onDisconnected\nresult:%s [%d]",
                                TestLtDevicePlayerActivity.this.mDateFormat.format(new Date()),
                                connErr, Integer.valueOf(result)));
                    } else {
                        TestLtDevicePlayerActivity.this.mInfoBuffer.append(String.format("\n[%s]onDisconnected\nresult: %d",
                                TestLtDevicePlayerActivity.this.mDateFormat.format(new Date()),
                                Integer.valueOf(result)));
                    }
                    TestLtDevicePlayerActivity.this.tvLogcat.setText(TestLtDevicePlayerActivity.this.mInfoBuffer.toString());
                    break;
                }
                case 21: {
                    Bundle data = message.getData();
                    int port = data.getInt("port");
                    String ip = data.getString("ip");
                    int mode = data.getInt("mode");
                    // Uses the same mode, ip and port Bundle as code 17, but logs it in full even
                    // when the port is 0.
                    TestLtDevicePlayerActivity.this.mInfoBuffer.append(String.format("\n[%s]onModeChanged\nmode: %d, ip: %s, port: %d",
                            TestLtDevicePlayerActivity.this.mDateFormat.format(new Date()),
                            Integer.valueOf(mode), ip, Integer.valueOf(port)));
                    TestLtDevicePlayerActivity.this.tvLogcat.setText(TestLtDevicePlayerActivity.this.mInfoBuffer.toString());
                    break;
                }
                case 22:
                    TestLtDevicePlayerActivity.this.mInfoBuffer.append(String.format("\n[%s]onReConnecting",
                            TestLtDevicePlayerActivity.this.mDateFormat.format(new Date())));
                    TestLtDevicePlayerActivity.this.tvLogcat.setText(TestLtDevicePlayerActivity.this.mInfoBuffer.toString());
                    break;
                case 32: {
                    Bundle data = message.getData();
                    int port = data.getInt("port");
                    String ip = data.getString("ip");
                    int mode = data.getInt("mode");
                    TestLtDevicePlayerActivity.this.mInfoBuffer.append(String.format("\n[%s]onGetFwdAddr\nmode: %d, ip: %s, port: %d",
                            TestLtDevicePlayerActivity.this.mDateFormat.format(new Date()),
                            Integer.valueOf(mode), ip, Integer.valueOf(port)));
                    TestLtDevicePlayerActivity.this.tvLogcat.setText(TestLtDevicePlayerActivity.this.mInfoBuffer.toString());
                    Log.e(TestLtDevicePlayerActivity.TAG, "ongetfwdaddr .............");
                    break;
                }
                // Code 38 is sent by onAuthorizedReverse with its result in arg1.
                case 38: {
                    int result = message.arg1;
                    // only the 4G timeout result is reported
                    if (result == 33) {
                        TestLtDevicePlayerActivity.this.mInfoBuffer.append(String.format("\n[%s]4G timeout result: %d",
                                TestLtDevicePlayerActivity.this.mDateFormat.format(new Date()), Integer.valueOf(result)));
                        TestLtDevicePlayerActivity.this.tvLogcat.setText(TestLtDevicePlayerActivity.this.mInfoBuffer.toString());
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * Tracking state toggled by btVoice; it starts false, so the first press calls stopTracking
     * and the second calls startTracking2(3).
     */
    private boolean isVoice = false;
    /**
     * Runs with the new video size and defers the matrix update to the handler as code 15 instead
     * of calling initMatrix directly.
     */
    private OnVideoSizeChangedListener mGunOnVideoSizeChangedListener = new OnVideoSizeChangedListener() {
        @Override // glnk.media.OnVideoSizeChangedListener
        public void onVideoSizeChanged(int width, int height) {
            Log.d(TestLtDevicePlayerActivity.TAG, "switchScreenOrientation:播放器宽高：" + width + ";" + height);
            super.onVideoSizeChanged(width, height);
            Message message = new Message();
            message.what = 15;
            message.arg1 = width;
            message.arg2 = height;
            TestLtDevicePlayerActivity.this.mLtGunHandler.sendMessage(message);
        }
    };
    /**
     * Each connection event becomes a Message for mLtGunHandler: a single int result or reason
     * goes in arg1, and the mode, ip and port triple goes in a Bundle.
     */
    private DataChannelListener mDataChannelListener = new DataChannelListener() {
        @Override // glnk.client.DataChannelListener
        public void onConnecting() {
            Log.d(TestLtDevicePlayerActivity.TAG, "DataChannelListener onConnecting: ");
            // An empty message is enough because code 16 needs no arguments.
            TestLtDevicePlayerActivity.this.mLtGunHandler.sendEmptyMessage(16);
        }

        @Override // glnk.client.DataChannelListener
        public void onConnected(int mode, String ip, int port) {
            Message message = new Message();
            // A Bundle is used because a Message has only two int arguments and the ip is a
            // string.
            Bundle bundle = new Bundle();
            bundle.putInt("mode", mode);
            bundle.putString("ip", ip);
            bundle.putInt("port", port);
            message.setData(bundle);
            message.what = 17;
            TestLtDevicePlayerActivity.this.mLtGunHandler.sendMessage(message);
            Log.d(TestLtDevicePlayerActivity.TAG, "DataChannelListener onConnected: ");
        }

        @Override // glnk.client.DataChannelListener
        public void onAuthorized(int result) {
            Log.d(TestLtDevicePlayerActivity.TAG, "DataChannelListener onAuthorized: ");
            Message message = new Message();
            message.arg1 = result;
            message.what = 18;
            TestLtDevicePlayerActivity.this.mLtGunHandler.sendMessage(message);
        }

        @Override // glnk.client.DataChannelListener
        public void onAuthorizedReverse(int result) {
            // Reverse authorization results travel in arg1 like onAuthorized, but go to case 38,
            // which logs only one result value.
            super.onAuthorizedReverse(result);
            Message message = new Message();
            message.arg1 = result;
            message.what = 38;
            TestLtDevicePlayerActivity.this.mLtGunHandler.sendMessage(message);
        }

        @Override // glnk.client.DataChannelListener
        public void onDataRate(int rate) {
            Message message = new Message();
            message.arg1 = rate;
            message.what = 19;
        }

        @Override // glnk.client.DataChannelListener
        public void onDisconnected(int reason) {
            Log.d(TestLtDevicePlayerActivity.TAG, "DataChannelListener onDisconnected: ");
            Message message = new Message();
            message.arg1 = reason;
            message.what = 20;
            TestLtDevicePlayerActivity.this.mLtGunHandler.sendMessage(message);
        }

        @Override // glnk.client.DataChannelListener
        protected void onIOCtrlByManu(byte[] data) {
            super.onIOCtrlByManu(data);
            String text = new String(data);
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("sData", text);
            message.setData(bundle);
            message.what = 24;
        }
    };

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_test_ltplayer);
        // Binding must follow setContentView so the ids can be found; initListner below relies on
        // the bound button fields being non-null.
        ButterKnife.bind(this);
        // Registers the device id with the GlnkService singleton when the screen opens, before bt1
        // can create a channel for the same id.
        GlnkService.getInstance().addGid("c4241011020000000028", 0);
        initPlayer();
        initListner();
    }

    private void initPlayer() {
        // Leaves zlPlayer empty until btPlayer passes it to setPlayView.
        this.zlPlayer.removeAllViews();
    }

    private void initListner() {
        this.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                TestLtDevicePlayerActivity.this.finish();
            }
        });
        this.bt1.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                TestLtDevicePlayerActivity.this.playPreConnectVideo();
            }
        });
        this.btPlayer.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // btPlayer and btVoice do nothing until bt1 has created a channel; pressing
                // btPlayer again calls startLive again on the same channel.
                if (TestLtDevicePlayerActivity.this.mGlnkPreChannel == null) {
                    return;
                }
                // The view container and volume are set on the channel before startLive is called.
                TestLtDevicePlayerActivity.this.mGlnkPreChannel.setPlayView(TestLtDevicePlayerActivity.this, TestLtDevicePlayerActivity.this.zlPlayer);
                TestLtDevicePlayerActivity.this.mGlnkPreChannel.setTrackVolue(6.0d);
                TestLtDevicePlayerActivity.this.mGlnkPreChannel.startLive(0, 0);
            }
        });
        this.btVoice.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                if (TestLtDevicePlayerActivity.this.mGlnkPreChannel == null) {
                    return;
                }
                if (TestLtDevicePlayerActivity.this.isVoice) {
                    TestLtDevicePlayerActivity.this.mGlnkPreChannel.startTracking2(3);
                } else {
                    TestLtDevicePlayerActivity.this.mGlnkPreChannel.stopTracking();
                }
                // Flipped after the call, so isVoice records which action the next press will
                // take.
                TestLtDevicePlayerActivity.this.isVoice = !TestLtDevicePlayerActivity.this.isVoice;
            }
        });
    }

    /**
     * Each press disconnects any earlier channel, then creates and connects a new one. Only the
     * latest channel is disconnected in onDestroy.
     */
    private void playPreConnectVideo() {
        if (this.mGlnkPreChannel != null) {
            this.mGlnkPreChannel.disconnect();
        }
        // Uses the same device id that onCreate registered with GlnkService.
        this.mGlnkPreChannel = new GlnkPreChannel("c4241011020000000028", "admin", "YOUR_DEVICE_PASSWORD", true);
        this.mGlnkPreChannel.connect();
        Log.d(TAG, "playPreConnectVideo: ");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when bt1 was never pressed, in which case there is nothing to disconnect.
        if (this.mGlnkPreChannel != null) {
            this.mGlnkPreChannel.disconnect();
        }
    }

    /**
     * Sets the render matrix to map the video size onto the window size winWidth x winHeight. A video width or
     * height of 0 gives an infinite or NaN scale, since float division does not throw.
     */
    private void initMatrix(GlnkAViewRender glnkAViewRender, int winWidth, int winHeight) {
        Log.d(TAG, "initMatrix: 000000");
        Matrix matrix = glnkAViewRender.getMatrix();
        int videoWidth = glnkAViewRender.getVideoWidth();
        int videoHeigth = glnkAViewRender.getVideoHeigth();
        // Reset discards whatever transform the matrix held, so each call starts from identity
        // instead of stacking on earlier size changes.
        matrix.reset();
        Log.d(TAG, "initMatrix: winWidth=" + winWidth + ";winHeight=" + winHeight);
        // First branch: the video fits inside the window in both directions.
        if (videoWidth <= winWidth && videoHeigth <= winHeight) {
            Log.d(TAG, "initMatrix: 222222");
            float offsetY = 0.0f;
            // For 640x360 in 1280x720, offsetX is 320 and offsetY 180; scaling by (2, 2) about
            // (640, 360) then takes the shifted corner (320, 180) back to (0, 0) and (960, 540) to
            // (1280, 720), so the video fills the window.
            float offsetX = winWidth > videoWidth ? (winWidth - videoWidth) / 2.0f : 0.0f;
            if (winHeight > videoHeigth) {
                offsetY = (winHeight - videoHeigth) / 2.0f;
            }
            matrix.postTranslate(offsetX, offsetY);
            // The pivot uses int division, so an odd window width such as 1081 gives a pivot x of
            // 540, not 540.5.
            matrix.postScale((winWidth * 1.0f) / (videoWidth * 1.0f), (winHeight * 1.0f) / (videoHeigth * 1.0f), winWidth / 2, winHeight / 2);
        } else if (videoWidth - winWidth > videoHeigth - winHeight) {
            // Second branch: the width overflows by more than the height. For 1920x1080 in
            // 1280x720 the overflows are 640 and 360, scaleX is 2/3, the y shift is -180, and
            // scaling y by 2/3 about (0, 360) moves the top edge from -180 to 0 and the bottom
            // from 900 to 720.
            float scaleX = (winWidth * 1.0f) / (videoWidth * 1.0f);
            matrix.postTranslate(0.0f, (winHeight - videoHeigth) / 2.0f);
            matrix.postScale(scaleX, (winHeight * 1.0f) / (videoHeigth * 1.0f), 0.0f, winHeight / 2.0f);
        } else {
            // The height overflows at least as much. Because videoWidth * scaleX equals winWidth, the x shift
            // is always 0. For example, 800x1600 into 1080x1200 gives a scale of (1.35, 0.75).
            float scaleX = (winWidth * 1.0f) / (videoWidth * 1.0f);
            matrix.postTranslate((winWidth - (videoWidth * scaleX)) / 2.0f, 0.0f);
            // With no pivot the scale is about the origin, so the top-left corner stays at (0, 0)
            // and the far corner lands on (winWidth, winHeight).
            matrix.postScale(scaleX, (winHeight * 1.0f) / (videoHeigth * 1.0f));
        }
    }
}
