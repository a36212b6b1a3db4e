package com.quarotec.androidp2pclientwithlt.play_back.pb_gunball_card;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.lt_module.utils.ErrorCodeToStr;
import com.ljfxyj2008.scaletimebar.ScalableTimebarView;
import glnk.media.AView;
import glnk.media.GlnkAViewRender;
import glnk.media.GlnkPlayer;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * sdcard 的回放
 */
public class LTSDCardPlaybackGunBallFragment extends Fragment implements View.OnClickListener {
    /**
     * Cleared when the ball stream reports a video size.
     */
    private boolean isBallPause;


    /**
     * Uses the default locale. Only used to log the timebar position.
     */
    SimpleDateFormat formatStr = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");
    private boolean mFullScreen = false;


    private int mnBallAuthResult;
    private AView mVideoViewBall = null;
    private GlnkPlayer mBallGlnkPlayer = null;
    private GlnkAViewRender mBallGlnkAViewRender = null;

    private GlnkPlayer mGunGlnkPlayer = null;

    /**
     * Day searched on the card. Every pbPlay and pbSeekto call in this class takes its date from
     * these fields.
     */
    private int mnSearchYear = 0;
    private int mnSearchMonth = 0;
    private int mnSearchDay = 0;
    private int nSeekHour = 0;
    private int nSeekMin = 0;
    private int nSeekSec = 0;
    private boolean mbBallHasVideo = false;
    private boolean mbIsPlayEnd = false;
    private boolean mbIsSeekToIng = false;
    private boolean mbIsMoving = false;

    @BindView(R.id.llBallLoading)
    RelativeLayout llBallLoading;

    @BindView(R.id.llGunLoading)
    RelativeLayout llGunLoading;

    @BindView(R.id.id_timebar)
    ScalableTimebarView mScalableTimebarView;

    /**
     * Created without a Looper, this handler runs on the looper of the thread that constructs the
     * fragment. That is the thread every case below uses to touch views.
     */
    private Handler mLtBallHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 17:
                    Bundle data3 = msg.getData();
                    int nPort3 = data3.getInt("port");
                    String pAddr3 = data3.getString("ip");
                    int mode3 = data3.getInt("mode");
                    // A zero port marks a plain state report, where the "ip" field carries the
                    // text to show rather than an address.
                    if (nPort3 == 0) {
                        mInfoBuffer.append(String.format("\nonState: %s", pAddr3));
                        mInfoView.setText(mInfoBuffer.toString());
                    } else {
                        mInfoBuffer.append(String.format("\n[%s]onConnected\nmode: %d, ip: %s, port: %d", mDateFormat.format(new Date()), mode3, pAddr3, nPort3));
                        mInfoView.setText(mInfoBuffer.toString());
                    }
                    Log.e("LTSDCardPlaybackGunBall", "onconected .............");
                    break;
                case 20:
                    int mnResult = msg.arg1;

                    String mInfoWrite_F = ErrorCodeToStr.getConnErrStrByErrcode(mnResult, getActivity());

                    if (mInfoWrite_F != null) {
                        mInfoBuffer.append(String.format("\n[%s]onDisconnected\nresult:%s [%d]", mDateFormat.format(new Date()), mInfoWrite_F, mnResult));
                    } else {
                        mInfoBuffer.append(String.format("\n[%s]onDisconnected\nresult: %d", mDateFormat.format(new Date()), mnResult));

                    }

                    mInfoView.setText(mInfoBuffer.toString());
                    break;
                case 32:
                    Bundle data = msg.getData();
                    int nPort = data.getInt("port");
                    String pAddr = data.getString("ip");
                    int mode = data.getInt("mode");
                    mInfoBuffer.append(String.format("\n[%s]onGetFwdAddr\nmode: %d, ip: %s, port: %d", mDateFormat.format(new Date()), mode, pAddr, nPort));
                    mInfoView.setText(mInfoBuffer.toString());
                    Log.e("LTSDCardPlaybackGunBall", "ongetfwdaddr .............");
                    break;
                case 21:
                    Bundle data2 = msg.getData();
                    int nPort2 = data2.getInt("port");
                    String pAddr2 = data2.getString("ip");
                    int mode2 = data2.getInt("mode");
                    mInfoBuffer.append(String.format("\n[%s]onModeChanged\nmode: %d, ip: %s, port: %d", mDateFormat.format(new Date()), mode2, pAddr2, nPort2));
                    mInfoView.setText(mInfoBuffer.toString());
                    break;

                // The result is stored whatever it is, but the record query is sent only when it
                // equals 1.
                case 18:
                    int nAuthRlt = msg.arg1;
                    mnBallAuthResult = nAuthRlt;
                    if (nAuthRlt == 1){
                        sendGetRec();
                    }

                    Log.e("LTSDCardPlaybackGunBall", "on auth ............. result = " + nAuthRlt);
                    //用户认证
                    String mInfoWrite_G = ErrorCodeToStr.getAuthErrStrByErrcode(nAuthRlt, getActivity());

                    if (mInfoWrite_G != null) {
                        mInfoBuffer.append(String.format("\n[%s]onAuthorized\nresult: %s [%d]", mDateFormat.format(new Date()), mInfoWrite_G, nAuthRlt));
                    } else {
                        mInfoBuffer.append(String.format("\n[%s]onAuthorized\nresult: %d", mDateFormat.format(new Date()), nAuthRlt));

                    }
                    mInfoView.setText(mInfoBuffer.toString());

                    break;
                case 16:
                    mInfoBuffer.append(String.format("\n[%s]onConnecting", mDateFormat.format(new Date())));
                    mInfoView.setText(mInfoBuffer.toString());
                    break;
                case 22:
                    mInfoBuffer.append(String.format("\n[%s]onReConnecting", mDateFormat.format(new Date())));
                    mInfoView.setText(mInfoBuffer.toString());
                    break;

                case 38:
                    int arg1 = msg.arg1;
                    // Only code 33 is logged. Other values of this message are ignored.
                    if (arg1 == 33) {
                        mInfoBuffer.append(String.format("\n[%s]4G timeout result: %d", mDateFormat.format(new Date()), arg1));
                        mInfoView.setText(mInfoBuffer.toString());
                    }
                    break;

                // Only command 7 is acted on. It ends the seek started in case 4106.
                case 4102:
                    int nValue = msg.arg1;
                    int nCmd = msg.arg2;
                    switch (nCmd) {
                        case 7:
                            mbIsSeekToIng = false;
                            // Drop any queued refresh before posting one, so repeated replies
                            // leave a single 4108 in the queue.
                            removeMessages(4108);
                            sendMessage(obtainMessage(4108, 1, 1));
                            break;
                    }
                    break;
                // A size report means the ball stream is producing video. Clear the pause flag,
                // hide its loading view and refresh the timebar once.
                case 15:
                    int nWidth = msg.arg1;
                    int nHeight = msg.arg2;
                    isBallPause = false;
                    mbBallHasVideo = true;
                    Log.e("LTSDCardPlaybackGunBall", "video size change nWidth = " + nWidth + ",nHeight = " + nHeight+",mFullScreen="+mFullScreen);
                    initMatrix(mBallGlnkAViewRender, mVideoViewBall);
                    llBallLoading.setVisibility(View.GONE);
                    removeMessages(4108);
                    sendMessage(obtainMessage(4108, 1, 1));
                    break;
                case 4105:
                    mbIsPlayEnd = true;
                    break;
                // msg.obj holds a decimal count of seconds since the epoch. For example, "90"
                // becomes 90000 ms.
                case 4106:
                    SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // A finished drag ends the moving state set by 4107, even if the timestamp
                    // below is rejected.
                    mbIsMoving = false;
                    String str= msg.obj.toString();
                    Log.e("LTProjectPlayBack", "seekto000000000000:"+ str);
                    if (str == null || str == "") {
                        return;
                    }

                    Date date = null;
                    try {
                        date = new Date(Long.parseLong(str) * 1000);
                        String formattedDate = sdf.format(date);
                        System.out.println("Formatted Date: " + formattedDate);
                    } catch (NumberFormatException e) {
                        System.out.println("Invalid timestamp");
                    }
                    // An unparsable timestamp returns before any seek or timebar update.
                    if (date == null) {
                        return;
                    }

                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);

                    // Only the time of day is taken from the timestamp, in the default time zone.
                    // The date part always comes from mnSearchYear, mnSearchMonth and mnSearchDay.
                    nSeekHour = calendar.get(Calendar.HOUR_OF_DAY);
                    nSeekMin = calendar.get(Calendar.MINUTE);
                    nSeekSec = calendar.get(Calendar.SECOND);

                    Log.e("LTProjectPlayBack", "seekto1111111111: "+" + "+ nSeekHour + ";"+ nSeekMin+";"+ nSeekSec);

                    // Both players must exist. If either is null, no seek is sent, but the timebar
                    // still moves below.
                    if (mBallGlnkPlayer != null && mGunGlnkPlayer != null) {
                        // Once playback has ended, a seek is not issued. Both players restart
                        // playback at the chosen time, and the end flag is cleared.
                        if (mbIsPlayEnd) { // 如果已经发送结束，在 seek
                            Log.e("LTProjectPlayBack", "seekto222222222 ");
                            mBallGlnkPlayer.pbPlay(0, 0, mnSearchYear, mnSearchMonth, mnSearchDay, nSeekHour, nSeekMin, nSeekSec);
                            mGunGlnkPlayer.pbPlay(0, 0, mnSearchYear, mnSearchMonth, mnSearchDay, nSeekHour, nSeekMin, nSeekSec);
                            mbIsPlayEnd = false;
                        } else {
                            // Hide both loading views before seeking within running playback.
                            llBallLoading.setVisibility(View.GONE);
                            llGunLoading.setVisibility(View.GONE);
                            mBallGlnkPlayer.pbSeekto(mnSearchYear, mnSearchMonth, mnSearchDay, nSeekHour, nSeekMin, nSeekSec);
                            mGunGlnkPlayer.pbSeekto(mnSearchYear, mnSearchMonth, mnSearchDay, nSeekHour, nSeekMin, nSeekSec);
                        }

                        // Stays set until a 4102 reply with command 7 clears it.
                        mbIsSeekToIng = true;
                    }
                // The timebar is set from the seek fields even when no player call was made.
                long timemillis = getTimeOfMillis(nSeekHour, nSeekMin, nSeekSec);
                Log.e("LTProjectPlayBack", "seekto333333333 "+formatStr.format(timemillis));

                mScalableTimebarView.setCurrentTimeInMillisecond(timemillis);
                    break;
                case 4108:
                    // An arg1 of 1 passes true. Any other value passes false.
                    if (msg.arg1==1) {
                        freshScoll(true);
                    } else {
                        freshScoll(false);
                    }
                    break;
                // Marks that the timebar is being dragged. Case 4106 clears the flag.
                case 4107:
                    mbIsMoving = true;
                    break;
            }
        }
    };

    /**
     * Collects every connection event as text, and the whole buffer is written to mInfoView after
     * each append.
     */
    private StringBuffer mInfoBuffer = new StringBuffer();

    @BindView(R.id.tvPrintLog)         TextView mInfoView;

    /**
     * Time of day with milliseconds, used to stamp each entry in the event log.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.CHINESE);

}
