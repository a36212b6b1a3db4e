package com.quarotec.androidp2pclientwithlt.play_back.pb_gunball_card;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Toast;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import com.quarotec.androidp2pclientwithlt.ImageViewerActivity;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.adapters.PlaybackAlarmListAdapter;
import com.quarotec.androidp2pclientwithlt.dialog.TipDialogs;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.utils.EyeProtectDialog;
import com.quarotec.androidp2pclientwithlt.lt_module.lt_push_code.LTPushAlarmMsgCode;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.main_fragments.util.DateTimeUtil;
import com.quarotec.androidp2pclientwithlt.utils.ExtraFunc;
import com.blankj.utilcode.util.ActivityUtils;
import com.ljfxyj2008.scaletimebar.ScalableTimebarView;
import glnk.cloud.GlnkCloudAVStream;
import glnk.cloud.GlnkCloudSearch;
import glnk.cloud.GlnkCloudSearchListener;
import glnk.media.AView;
import glnk.media.GlnkAViewRender;
import glnk.media.GlnkPlayer;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class LTSDCardPlaybackGunBallFragment extends Fragment implements View.OnClickListener {

    /**
     * Tracking acts on the ball player only; returns false and shows a toast when it is not
     * playing.
     */
    private boolean startTracking() {
        if (mBallGlnkPlayer == null) {
            Toast.makeText(getActivity(), "未播放", Toast.LENGTH_SHORT).show();
            return false;
        }
        mBallGlnkPlayer.startTracking();
        return true;
    }

    private void stopTracking() {
        if (mBallGlnkPlayer == null) {
            Toast.makeText(getActivity(), "未播放", Toast.LENGTH_SHORT).show();
            return;
        }
        mBallGlnkPlayer.stopTracking();
    }

    public void stopVideoBall() {
        if (mBallGlnkPlayer != null) {
            Log.e("LTSDCardPlaybackGunBall", "mBallGlnkPlayer release begin");
            mBallGlnkPlayer.release();
            // Nulling after release makes the null checks elsewhere treat it as stopped and ends
            // the freshScoll loop.
            mBallGlnkPlayer = null;
        }
    }

    public void stopVideoGun() {
        if (mGunGlnkPlayer != null) {
            Log.e("LTSDCardPlaybackGunBall", "mGunGlnkPlayer release begin");
            mGunGlnkPlayer.release();
            // Nulling after release makes the null checks elsewhere treat the gun player as
            // stopped.
            mGunGlnkPlayer = null;
        }
    }

    /**
     * Fits the video into the AView by rebuilding the render matrix from scratch. Layout params
     * width and height must be pixel sizes: MATCH_PARENT (-1) or WRAP_CONTENT (-2) would give
     * negative sizes. A zero video size makes the ratios infinite.
     */
    private void initMatrix(GlnkAViewRender glnkAViewRender, AView aView) {

        Matrix matrix = glnkAViewRender.getMatrix();
        int videoWidth = glnkAViewRender.getVideoWidth();
        int videoHeight = glnkAViewRender.getVideoHeigth();
        matrix.reset();
        int winWidth = aView.getLayoutParams().width;
        int winHeight = aView.getLayoutParams().height;

        Log.e("LTSDCardPlaybackGunBall", "videoWidth = " + videoWidth + ",videoHeight = " + videoHeight + ",winWidth=" + winWidth + ",winHeight=" + winHeight);

        // 判断图片长宽是否超过view显示的长宽
        boolean isImgWidthLarger = videoWidth > winWidth;
        boolean isImgHeightLarger = videoHeight > winHeight;
        if (isImgWidthLarger || isImgHeightLarger) {
            float dx = 0;
            // 如果图片比控件大，则需要缩放
            // 图片实际宽度 超出 控件宽度
            if (videoWidth - winWidth > videoHeight - winHeight) {
                float ratioW = winWidth / (videoWidth * 1.0f);

                dx = 0;
                matrix.postTranslate(dx, (winHeight - (videoHeight * ratioW)) / 2f);

                // X and y scale are set independently, so the aspect ratio holds only when both
                // ratios match.
                matrix.postScale(ratioW, winHeight / (videoHeight * 1.0f));
            } else {
                // Height overflows more, so scale uniformly by height and center horizontally.
                // Video 720x1280 in 480x640: ratioH = 0.5, dx = (480 - 360) / 2 = 60.
                float ratioH = winHeight / (videoHeight * 1.0f);
                matrix.postScale(ratioH, ratioH);

                dx = (winWidth - videoWidth * ratioH) / 2;
                matrix.postTranslate(dx, 0);
            }
        } else {
            // 如果图片小于控件大小，则居中显示
            float dx = 0, dy = 0;
            float ratioW = winWidth / (videoWidth * 1.0f); // 横向比例系数
            float ratioH = winHeight / (videoHeight * 1.0f);// 纵向比例系数
            dx = winWidth > videoWidth ? (winWidth - videoWidth) / 2f : 0;
            dy = winHeight > videoHeight ? (winHeight - videoHeight) / 2f : 0;
            matrix.postTranslate(dx, dy);

            Log.d("LTSDCardPlaybackGunBall", "initMatrix: ratioW=" + ratioW + ",winWidth=" + winWidth + ",videoWidth=" + videoWidth);

            matrix.postScale(ratioW, ratioH, winWidth / 2, winHeight / 2);
        }
    }

    public void freshScoll(Boolean isUpSeekBar) {
        int year, month, day, hour, minute, sec;
        // With no ball player nothing is rescheduled, which ends the refresh loop.
        if (mBallGlnkPlayer == null) {
            return;
        }
        int curPlayDate = mBallGlnkPlayer.getCurrentDate();
        // The player packs the playing date into one int: year from bit 16 up, month in bits 8-15,
        // day in bits 0-7. Month 5 and day 17 give low 16 bits 0x0511.
        year = (curPlayDate >> 16) & 0xFFFF;
        month = (curPlayDate >> 8) & 0xFF;
        day = curPlayDate & 0xFF;
        // A value of zero or less skips the day check and the one-shot flag, and the logged year,
        // month and day are decoded from it as is.
        if (curPlayDate > 0) {

            if (year != mnSearchYear || month != mnSearchMonth || day != mnSearchDay) {
                //当前播放的日期和搜索的日期不一致，则不滚动
                mLtBallHandler.sendEmptyMessageDelayed(4108, 1000);// 自动定时器
                return;
            }

            if (mbForceUpdateScoll) {
                // The flag is used once: on this tick isUpSeekBar becomes true, so the timebar is
                // not moved.
                mbForceUpdateScoll = false;
                isUpSeekBar = true;
            }
        }

        // Position is in milliseconds and is split into time of day, e.g. 3725 s gives 1:02:05.
        // Hours are not wrapped at 24.
        int nTimeStamp = mBallGlnkPlayer.getCurrentPosition() / 1000;
        hour = nTimeStamp / 3600;
        minute = (nTimeStamp / 60) % 60;
        sec = nTimeStamp % 60;

        Log.d("myGunBall", "freshScoll: nTimeStamp = " + formatStr.format(new Date(nTimeStamp)));
        Log.d("myGunBall", "freshScoll: ==========>position==>" + year + "-" + month + "-" + day + " " + hour + ":" + minute + ":" + sec + ",mbIsSeekToIng=" + mbIsSeekToIng + ",bIsTouching=" + bIsTouching);
        // The timebar follows playback only while no seek is running, the caller did not ask to
        // skip, and the user is not touching it.
        if (!mbIsSeekToIng) {
            if (!isUpSeekBar && !bIsTouching) {
                long time = getTimeOfMillis(hour, minute, sec);
                Log.d("myGunBall", "freshScoll: " + formatStr.format(new Date(time)));

                mScalableTimebarView.setCurrentTimeInMillisecond(time);
            }
        }

        Log.d("myGunBall", "freshScoll: =====>");
        // Every tick that has a player posts exactly one 4108 message a second later, so the loop
        // runs until mBallGlnkPlayer is null.
        mLtBallHandler.sendEmptyMessageDelayed(4108, 1000);// 自动定时器
    }

    /**
     * 得到搜索日期当天给定时刻的毫秒时间
     * incidenttime_Hour    小时
     * incidenttime_Minute   分钟
     */
    public long getTimeOfMillis(int incidenttime_Hour, int incidenttime_Minute, int sec) {
        // Every field down to milliseconds is overwritten, so the current time from getInstance
        // does not leak in. The default time zone applies, and the lenient Calendar rolls values
        // like hour 24 into the next day.
        Calendar c = Calendar.getInstance();

        c.set(Calendar.YEAR, mnSearchYear);
        // Callers pass month 1-12; Calendar months start at 0.
        c.set(Calendar.MONTH, mnSearchMonth - 1);//月, 从0开始
        c.set(Calendar.DATE, mnSearchDay);
        c.set(Calendar.HOUR_OF_DAY, incidenttime_Hour);
        c.set(Calendar.MINUTE, incidenttime_Minute);
        c.set(Calendar.SECOND, sec);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private void Screenshots() {
        // Both players must exist even if only one stream has video. If either getFrame returns
        // null, the method returns with no file and no toast.
        if (mbBallHasVideo || mbGunHasVideo) {
            if (mBallGlnkPlayer != null && mGunGlnkPlayer != null) {
                Bitmap ballBitmap = mBallGlnkPlayer.getFrame();
                Bitmap gunBitmap = mGunGlnkPlayer.getFrame();

                if (ballBitmap != null && gunBitmap != null) {
                    long ms = System.currentTimeMillis();
                    String picPath = ExtraFunc.DCIM_VIDEO + "/" + ms + ".jpg";
                    String picThumbPath = ExtraFunc.DCIM_VIDEO_THUMB + "/" + ms + ".jpg";
                    ExtraFunc.SaveBitmapToImage_(ballBitmap, picPath, picThumbPath, null);
                    ExtraFunc.SaveBitmapToImage_(gunBitmap, picPath, picThumbPath, null);

                    // The listener keeps picPath, so tapping the notification opens the image just
                    // written.
                    TipDialogs.NotificationMsg.show(getActivity(), R.drawable.logo_color,
                            getString(R.string.app_name),
                            getString(R.string.tip_snap_success))
                            .setOnNotificationClickListener(new TipDialogs.NotificationMsg.OnNotificationClickListener() {
                                @Override
                                public void OnClick(int index) {
                                    // 通知栏点击后设置逻辑
                                    Intent intent = new Intent(getActivity(), ImageViewerActivity.class);// 进入查看大图界面

                                    intent.putExtra("ARG_IMG_PATH", picPath);

                                    ActivityUtils.startActivity(intent);
                                }
                            });

                }
                return;
            }
        }
        Toast.makeText(getActivity(), "连接中,请稍后...", Toast.LENGTH_SHORT).show();
    }

    private String ltTimestr = "";

    private String saveLtVideoPath = "";

    // 球机和枪机同时开始录像
    public void startRecordMp4() {
        // && binds tighter than ||: recording is refused when neither stream has video or either
        // player is missing.
        if (!mbBallHasVideo && !mbGunHasVideo || mBallGlnkPlayer == null || mGunGlnkPlayer == null) {
            Toast.makeText(getActivity(), "连接中,请稍后...", Toast.LENGTH_SHORT).show();
            return;
        }
        // ltTimestr is kept so stopRecordMp4 names the thumbnail with the same timestamp as the
        // video.
        ltTimestr = String.valueOf(System.currentTimeMillis());
        saveLtVideoPath = ExtraFunc.DCIM_VIDEO + "/" + ltTimestr + ".mp4";
        //录像
        int ret = mBallGlnkPlayer.startRecord(saveLtVideoPath, 1);
        int ret1 = mGunGlnkPlayer.startRecord(saveLtVideoPath, 1);
        if ((ret == 0) && ret1 == 0) {
            Toast.makeText(getActivity(), "开始录像", Toast.LENGTH_SHORT).show();
        } else {
            // Only the ball result appears in the failure message.
            Toast.makeText(getActivity(), "录像失败" + ret, Toast.LENGTH_SHORT).show();
        }
    }

    // 停止录像，保存缩略图并通知系统扫描录像文件
    public void stopRecordMp4() {
        if (mBallGlnkPlayer == null || mGunGlnkPlayer == null) {
            return;
        }
        mBallGlnkPlayer.stopRecord();
        mGunGlnkPlayer.stopRecord();
        String videoThumb = ExtraFunc.DCIM_VIDEO_THUMB + "/" + ltTimestr + ".jpg";
        Bitmap bitmap = mBallGlnkPlayer.getFrame();
        Bitmap bitmap1 = mGunGlnkPlayer.getFrame();
        // Thumbnail and media scan both need both frames; if either is null, recording still stops
        // but the gallery is not told.
        if (bitmap != null && bitmap1 != null) {
            ExtraFunc.SaveVideo(bitmap, null, videoThumb, null);
            ExtraFunc.SaveVideo(bitmap1, null, videoThumb, null);
            //通知系统刷新相册
            Uri uri = Uri.fromFile(new File(saveLtVideoPath));
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            getActivity().sendBroadcast(intent);
        }
    }

    private void pauseOrResume(Boolean isClick) {
        if (mBallGlnkPlayer == null || mGunGlnkPlayer == null) {
            return;
        }
        // Only the ball's auth result is checked, and it must be 1 for either player to pause or
        // resume.
        if (mnBallAuthResult != 1)// 只鉴权成功才能播放
        {
            return;
        }
        // True pauses and false resumes, always both players together, keeping both pause flags in
        // step.
        if (isClick) {//暂停
            mBallGlnkPlayer.pbPause();
            mGunGlnkPlayer.pbPause();
            isBallPause = true;
            isGunPause = true;
        } else {
            mBallGlnkPlayer.pbResume();
            mGunGlnkPlayer.pbResume();
            isBallPause = false;
            isGunPause = false;
        }
    }

    private boolean isGunPause, isBallPause;

    /**
     * Detaches the view from its current parent so it can be added elsewhere; ViewGroup.addView
     * throws if the child still has a parent.
     */
    private void removeParentViews(View playerView) {
        if (playerView != null) {
            ViewParent parent = playerView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(playerView);
            }
        }
    }

    /**
     * Uses the default locale and time zone; it serves both logging and the same-day filter for
     * cloud alarms.
     */
    SimpleDateFormat formatStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    List<PlaybackAlarmListAdapter.AlarmItem> mAlarmList = new LinkedList<PlaybackAlarmListAdapter.AlarmItem>();

    /**
     * Builds a whole-day alarm query for the search date, mode 11, with the given page. Dates are
     * zero-padded yyyyMMdd, so month 3 and day 7 give "0307". Returns an empty string if building
     * or serializing fails.
     */
    public String makeAlarmReqXml(String sEventHandle, String pagenum)
    {
        String sSearchMode = "11";
        String sSearchHandle = sEventHandle;
        String sStartTime = String.format("%04d%02d%02d 00:00:00",
                mnSearchYear, mnSearchMonth, mnSearchDay);
        String sEndTime = String.format("%04d%02d%02d 23:59:59", mnSearchYear,
                mnSearchMonth, mnSearchDay);

        DocumentBuilderFactory dbf = null;
        DocumentBuilder db = null;
        Document doc = null;

        Element element_root = null;

        try {
            dbf = DocumentBuilderFactory.newInstance();
            db = dbf.newDocumentBuilder();

            doc = db.newDocument();

            element_root = doc.createElement("REQUEST_PARAM");
            doc.appendChild(element_root);

            element_root.setAttribute("SearchMode", sSearchMode);
            element_root.setAttribute("SearchHandle", sSearchHandle);
            element_root.setAttribute("StartTime", sStartTime);
            element_root.setAttribute("EndTime", sEndTime);
            element_root.setAttribute("Page", pagenum);

            TransformerFactory transformerFactory = TransformerFactory
                    .newInstance();
            Transformer transformer = transformerFactory.newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, "gb2312");
            // No XML declaration is written, so the result starts at the REQUEST_PARAM element.
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter writer = new StringWriter();
            transformer.transform(new DOMSource(doc),
                    new StreamResult(new PrintWriter(writer)));

            return writer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    // ipc报警查询
    public String makeIpcAlarmReqXml(String sEventHandle) {
        // Same request as makeAlarmReqXml but with mode 1 and page fixed at 0.
        String sSearchMode = "1";
        String sSearchHandle = sEventHandle;
        String sStartTime = String.format("%04d%02d%02d 00:00:00",
                mnSearchYear, mnSearchMonth, mnSearchDay);
        String sEndTime = String.format("%04d%02d%02d 23:59:59", mnSearchYear,
                mnSearchMonth, mnSearchDay);

        DocumentBuilderFactory dbf = null;
        DocumentBuilder db = null;
        Document doc = null;

        Element element_root = null;
        try {
            dbf = DocumentBuilderFactory.newInstance();
            db = dbf.newDocumentBuilder();

            doc = db.newDocument();

            element_root = doc.createElement("REQUEST_PARAM");
            doc.appendChild(element_root);

            element_root.setAttribute("SearchMode", sSearchMode);
            element_root.setAttribute("SearchHandle", sSearchHandle);
            element_root.setAttribute("StartTime", sStartTime);
            element_root.setAttribute("EndTime", sEndTime);
            element_root.setAttribute("Page", "0");


            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            Transformer transformer = transformerFactory.newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, "gb2312");
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");

            StringWriter writer = new StringWriter();
            transformer.transform(new DOMSource(doc),
                    new StreamResult(new PrintWriter(writer)));
            return writer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Month query, mode 10: ignores the search-day fields, sends the 15th of the given month as
     * both start and end day, and has no SearchHandle. Returns "" on failure.
     */
    public String makeDateReqXml(int nSearchYear, int nSearchMonth) {
        String sSearchMode = "10";
        String sStartTime = String.format("%04d%02d%02d 00:00:00", nSearchYear,
                nSearchMonth, 15);
        String sEndTime = String.format("%04d%02d%02d 23:59:59", nSearchYear,
                nSearchMonth, 15);

        DocumentBuilderFactory dbf = null;
        DocumentBuilder db = null;
        Document doc = null;

        Element element_root = null;

        try {
            dbf = DocumentBuilderFactory.newInstance();
            db = dbf.newDocumentBuilder();

            doc = db.newDocument();

            element_root = doc.createElement("REQUEST_PARAM");
            doc.appendChild(element_root);

            element_root.setAttribute("SearchMode", sSearchMode);
            element_root.setAttribute("StartTime", sStartTime);
            element_root.setAttribute("EndTime", sEndTime);
            element_root.setAttribute("Page", "0");

            TransformerFactory transformerFactory = TransformerFactory
                    .newInstance();
            Transformer transformer = transformerFactory.newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, "gb2312");// 设置新的编码方式
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");

            StringWriter writer = new StringWriter();
            transformer.transform(new DOMSource(doc),
                    new StreamResult(new PrintWriter(writer)));
            return writer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    private void showEyeProtectDialog(int onlineMonitoringTime) {
        // Any dialog still showing is closed first, so only one reminder is visible.
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
            dialog.dismiss();
        }
        if (getActivity() != null) {
            dialog = new EyeProtectDialog(getActivity(), new EyeProtectDialog.OnActionListener() {
                @Override
                public void onStopPlay() {
                    // Releases the players and closes the activity only when both players exist;
                    // otherwise the tap does nothing.
                    if (mBallGlnkPlayer != null && mGunGlnkPlayer != null) {
                        mBallGlnkPlayer.release();
                        mGunGlnkPlayer.release();
                        getActivity().finish();
                    }
                }

                @Override
                public void onContinuePlay(boolean isBallPause2) {
                    // Clearing every pending callback first leaves a single timer. 1000L keeps the
                    // milliseconds in long: 1800 s gives 1,800,000 ms.
                    g4FlowDelayHandler.removeCallbacksAndMessages(null);
                    g4FlowDelayHandler.postDelayed(() -> {
                        showEyeProtectDialog(onlineMonitoringTime);
                    }, onlineMonitoringTime * 1000L);
                }
            });
            dialog.show();
        }
    }

    /**
     * Bound to the looper of the thread that creates the fragment.
     */
    private Handler g4FlowDelayHandler = new Handler();
    private void getCloudMessage() {
        if (glnkCloudSearch == null) {
            glnkCloudSearch = new GlnkCloudSearch();
        }
        // One search object is reused across calls, and its listener is replaced each time.
        glnkCloudSearch.setMetaData(mCommonDevice.uid, 0, msDate, 2);
        glnkCloudSearch.setListener(new GlnkCloudSearchListener() {
            @Override
            public void onCloudPushInfo(long time, int eventType, int extCh, int param, String path) {
                super.onCloudPushInfo(time, eventType, extCh, param, path);
                Log.d("LTSDCardPlaybackGunBall", "onCloudPushInfo: ========" + time + "；类型=" + eventType + ";sAlarmPicName=" + path);
                PlaybackAlarmListAdapter.AlarmItem alarmItem = new PlaybackAlarmListAdapter.AlarmItem();
                if (mCommonDevice.isGunBall) {
                    alarmItem.isGunball = true;
                    // Channel 1 is labelled 广角镜头 and every other channel 追踪镜头.
                    alarmItem.gunballCh = TextUtils.isEmpty(Integer.toString(extCh)) ? "" : (Integer.toString(extCh).equals("1") ? "广角镜头" : "追踪镜头");
                } else {
                    alarmItem.isGunball = false;
                }
                alarmItem.snapshotImg = path;
                alarmItem.alarmType1 = LTPushAlarmMsgCode.getNvrAlarmMsgTypeByEventType(eventType);
                // The stored time is shifted by offSetTime, but the same-day check below uses the
                // unshifted time.
                alarmItem.timestamp = time - offSetTime;
                alarmItem.fileDuration = 30;
                // Only alarms on the same day as msDate are kept; the list is appended to, not
                // cleared here.
                if (DateTimeUtil.compareIfSameDay(formatStr.format(time), msDate)) {
                    mAlarmList.add(alarmItem);
                }
            }

            @Override
            public void onSearchEnds(int errCode) {
                super.onSearchEnds(errCode);
                // Sorting runs when the search ends, whatever errCode is.
                sortAlarmList();
            }
        });
        glnkCloudSearch.start();
    }

    static class VideoState {
        public int disp_ch;

        public int state;

        protected VideoState(int disp_ch, int state) {
            this.disp_ch = disp_ch;
            this.state = state;
        }
    }

    @BindView(R.id.id_timebar)
    ScalableTimebarView mScalableTimebarView;


    private boolean bIsTouching;

    private GlnkPlayer mBallGlnkPlayer = null;
    private GlnkPlayer mGunGlnkPlayer = null;

    private int mnSearchYear = 0;
    private int mnSearchMonth = 0;
    private int mnSearchDay = 0;

    private boolean mbBallHasVideo = false;
    private boolean mbGunHasVideo = false;

    private boolean mbIsSeekToIng = false;
    private boolean mbForceUpdateScoll = false;//强制刷新进度条

    private int mnBallAuthResult;

    private String msDate;

    private long offSetTime;

    private GlnkCloudSearch glnkCloudSearch;

    private GlnkCloudAVStream glnkCloudAVStream;

    /**
     * 云端图片路径转url地址
     * @param picPath
     * @param picName
     * @return
     */
    private String switchUrlPath(String picPath, String picName) {
        // Each call replaces the field with a new stream object.
        glnkCloudAVStream = new GlnkCloudAVStream();
        return glnkCloudAVStream.cloudPicPthToUrl(picPath, picName);
    }

    private final DeviceManager.Device mCommonDevice;

    public static class AlarmTimeBean {
        public char alarmType;
        public long startMinute;
        public long endMinute;

        @Override
        public String toString() {
            return "AlarmTimeBean{" +
                    "alarmType=" + alarmType +
                    ", startMinute=" + startMinute +
                    ", endMinute=" + endMinute +
                    '}';
        }
    }

    /**
     * 眼睛保护弹框
     */
    private EyeProtectDialog dialog;
}
