package com.quarotec.androidp2pclientwithlt.play_back.pb_gunball_card;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import butterknife.ButterKnife;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.ljfxyj2008.scaletimebar.RecordDataExistTimeSegment;

import glnk.client.DataChannelListener;
import glnk.media.GlnkPlayer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * SD card playback fragment for a paired gun camera and ball camera.
 */
public class LTSDCardPlaybackGunBallFragment extends Fragment implements View.OnClickListener {

    /**
     * Last authorization code per camera. seekToLtPlayerBack plays a camera only while its value
     * is 1.
     */
    private int mnGunAuthResult;
    private int mnBallAuthResult;

    /**
     * Time-bar segments built from search items. Its size is compared with mTotalSearchCnt to tell
     * when the whole search has arrived.
     */
    List<RecordDataExistTimeSegment> alarmLtRecList = new ArrayList<>();
    /**
     * Outer bounds of all received segments, updated from each search item.
     */
    long mSeekMinTimestamp = 0;
    long mSeekMaxTimestamp = 0;
    Handler mHandler = new Handler();

    //播放相关
    private GlnkPlayer mBallGlnkPlayer = null;
    private GlnkPlayer mGunGlnkPlayer = null;
    private int mnSearchYear;
    private int mnSearchMonth;
    private int mnSearchDay;
    private long want_play_time;
    private final DeviceManager.Device mCommonDevice;

    /**
     * want_play_time is the timestamp in milliseconds that playback should start from.
     */
    public LTSDCardPlaybackGunBallFragment(long want_play_time, DeviceManager.Device commonDevice) {
        this.want_play_time = want_play_time;
        mCommonDevice = commonDevice;
    }

    // Forwards the gun camera's data channel events to mLtGunHandler
    private DataChannelListener mGunDataChannelListener = new DataChannelListener() {

        @Override
        public void onConnecting() {
            Log.d("LTProjectPlayBack", "DataChannelListener onConnecting: ");
            mLtGunHandler.sendEmptyMessage(16);
        }

        @Override
        public void onConnected(int connectMode, String serverIp, int serverPort) {
            // The connection mode, IP and port travel in the Bundle under the keys mode, ip and
            // port. onModeChanged and onGetFwdAddr use the same keys with their own message codes.
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putInt("mode", connectMode);
            bundle.putString("ip", serverIp);
            bundle.putInt("port", serverPort);
            message.setData(bundle);
            message.what = 17;
            mLtGunHandler.sendMessage(message);
            Log.d("LTProjectPlayBack", "gun DataChannelListener onConnected: ");
        }

        @Override
        public void onDisconnected(int nErrType) {
            // The error type travels in arg1 with no Bundle.
            Message message = new Message();
            message.arg1 = nErrType;
            message.what = 20;
            mLtGunHandler.sendMessage(message);
        }

        @Override
        public void onReConnecting() {
            mLtGunHandler.sendEmptyMessage(22);
        }
        @Override
        public void onModeChanged(int mode, String ip, int port) {
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putInt("mode", mode);
            bundle.putString("ip", ip);
            bundle.putInt("port", port);
            message.setData(bundle);
            message.what = 21;
            mLtGunHandler.sendMessage(message);
        }
        @Override
        public void onIOCtrl(int ioType, byte[] ioArgs) {
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putInt("type", ioType);
            bundle.putByteArray("data", ioArgs);
            message.setData(bundle);
            message.what = 23;
            mLtGunHandler.sendMessage(message);
        }

        @Override
        public void onAuthorized(int nErrCode) {
            Message message = new Message();
            message.arg1 = nErrCode;
            message.what = 18;
            mLtGunHandler.sendMessage(message);
            // Stored after the message is queued, so the handler and seekToLtPlayerBack both see
            // the same code.
            mnGunAuthResult = nErrCode;
            Log.e("LTProjectPlayBack", "gun onAuthorized = " + nErrCode);
        }
        @Override
        public void onDataRate(int rate) {
            Message message = new Message();
            message.arg1 = rate;
            message.what = 19;
            mLtGunHandler.sendMessage(message);
        }

        @Override
        protected void onPBCtrlRsp(int result, int reserse) {
            super.onPBCtrlRsp(result, reserse);
            // obtainMessage carries result in arg1 and the reserved value in arg2.
            Message message = mLtGunHandler.obtainMessage(4102, result, reserse);
            mLtGunHandler.sendMessage(message);
        }

        @Override
        protected void onPBPlayRsp(int result, int nTotalFileTime) {
            super.onPBPlayRsp(result, nTotalFileTime);
            Log.e("LTSDCardPlaybackGunBall","onPBPlayRsp result = " + result + ",fileDuration = " + nTotalFileTime);
            // result goes in arg1 and the total file time in arg2.
            Message message = mHandler.obtainMessage(4104, result, nTotalFileTime);
            mLtGunHandler.sendMessage(message);
        }
        @Override
        protected void onPBEnds(int reverse) {
            super.onPBEnds(reverse);
            Log.e("LTSDCardPlaybackGunBall", "onPBEnds reverse = " + reverse);
            mLtGunHandler.sendEmptyMessage(4105);
        }
        // Search items and the final count can arrive in either order, so both this callback and
        // onPBSearchItem compare the list size with the count and hide the wait dialog when they
        // match. A result other than 1 leaves mTotalSearchCnt unchanged and the dialog open. A
        // count of 0 with an empty list hides the dialog at once.
        @Override
        protected void onPBSearchRsp(int nResult, int nTotalRecord) {
            super.onPBSearchRsp(nResult, nTotalRecord);
            if (nResult == 1) {
                Log.e("LTSDCardPlaybackGunBall", "search count:" + nTotalRecord);
                mTotalSearchCnt = nTotalRecord;
                if (alarmLtRecList.size() == mTotalSearchCnt) {
                    Log.d("LTSDCardPlaybackGunBall", "all search item received.");
                    hideGetRecListDialog(wait_rec_list_dialog);
                }
            } else {
                Log.e("LTSDCardPlaybackGunBall", "search result:" + nResult);
            }
        }
        // Each item becomes one time-bar segment spanning its start and end second. The
        // millisecond arguments are not applied, so both timestamps keep the millisecond field
        // that Calendar.getInstance() took from the current time.
        @Override
        protected void onPBSearchItem(int itemIdx, int startYear, int startMonth, int startDay, int startHour, int startMinute, int startSecond, int startMillSecond, int endYear, int endMonth, int endDay, int endHour, int endMinute, int endSecond, int endMillSecond) {
            super.onPBSearchItem(itemIdx, startYear, startMonth, startDay, startHour, startMinute, startSecond, startMillSecond, endYear, endMonth, endDay, endHour, endMinute, endSecond, endMillSecond);
            Log.d("LTProjectPlayBack", "onPBSearchItem:返回类型：  " + itemIdx);
            Calendar calendar_temp = Calendar.getInstance();
            calendar_temp.set(Calendar.YEAR, startYear);
            // Calendar months are zero-based while the device reports 1 to 12. For example,
            // startMonth 3 is stored as Calendar.MONTH 2, which is March.
            calendar_temp.set(Calendar.MONTH, startMonth - 1);
            calendar_temp.set(Calendar.DAY_OF_MONTH, startDay);
            calendar_temp.set(Calendar.HOUR_OF_DAY, startHour);
            calendar_temp.set(Calendar.MINUTE, startMinute);
            calendar_temp.set(Calendar.SECOND, startSecond);
            long timestamp = calendar_temp.getTimeInMillis();
            // Widens the seekable range to cover this segment's start.
            if (timestamp < mSeekMinTimestamp) {
                mSeekMinTimestamp = timestamp;
            }
            // The same Calendar is reused, so every field from year to second is set again before
            // the end time is read.
            calendar_temp.set(Calendar.YEAR, endYear);
            calendar_temp.set(Calendar.MONTH, endMonth - 1);
            calendar_temp.set(Calendar.DAY_OF_MONTH, endDay);
            calendar_temp.set(Calendar.HOUR_OF_DAY, endHour);
            calendar_temp.set(Calendar.MINUTE, endMinute);
            calendar_temp.set(Calendar.SECOND, endSecond);
            long timestamp_end = calendar_temp.getTimeInMillis();
            if (timestamp_end > mSeekMaxTimestamp) {
                mSeekMaxTimestamp = timestamp_end;
            }
            RecordDataExistTimeSegment temp = new RecordDataExistTimeSegment(timestamp, timestamp_end);
            if (itemIdx == 1 || itemIdx == 2) {
                // Record types 1 and 2 are drawn red, all others green
                temp.setColor(getResources().getColor(R.color.colorRecordRed));
            } else {
                temp.setColor(getResources().getColor(R.color.colorRecordGreen));
            }
            alarmLtRecList.add(temp);
            // With mTotalSearchCnt still 0 this check cannot match, because the list holds at
            // least one item after the add. The dialog is then hidden by onPBSearchRsp instead.
            if (alarmLtRecList.size() == mTotalSearchCnt) {
                Log.d("LTSDCardPlaybackGunBall", "all search item received.");
                hideGetRecListDialog(wait_rec_list_dialog);
            }
        }
        @Override
        protected void onSdAlarmItemRsp(int timeYMD, int hour, int minute, int second, int alarmType) {
            super.onSdAlarmItemRsp(timeYMD, hour, minute, second, alarmType);
        }

        @Override
        protected void onTalkingResp(int errcode) {
            super.onTalkingResp(errcode);
            Message msg = new Message();
            msg.arg1 = errcode;
            msg.what = 33;
            mLtGunHandler.sendMessage(msg);
        }

        @Override
        protected void onStartStreamRsp(int errcode) {
            super.onStartStreamRsp(errcode);
            Log.e("LTSDCardPlaybackGunBall", "onStartStreamRsp result = " + errcode);
        }
        @Override
        protected void onStopStreamRsp(int errcode) {
            super.onStopStreamRsp(errcode);
            Log.e("LTSDCardPlaybackGunBall", "onStopStreamRsp result = " + errcode);
        }

        @Override
        protected void onPtzCtrlRsp(int command, int ptz) {
            super.onPtzCtrlRsp(command, ptz);
            Message msg = new Message();
            Bundle bundle = new Bundle();
            // The command and ptz values are stored under the keys nResult and nReserse.
            bundle.putInt("nResult", command);
            bundle.putInt("nReserse", ptz);
            msg.setData(bundle);
            msg.what = 37;
            mLtGunHandler.sendMessage(msg);
        }
        @Override
        protected void onInnerAbilityRsp(String log) {
            super.onInnerAbilityRsp(log);
            Log.e("LTSDCardPlaybackGunBall", "onInnerAbilityRsp sData = " + log);
        }
        @Override
        protected void onKeepliveResp(int ret) {
            super.onKeepliveResp(ret);
            Log.e("LTSDCardPlaybackGunBall", "onKeepliveResp result = " + ret);
        }

        @Override
        protected void onUserCountRsp(int channels, int count) {
            super.onUserCountRsp(channels, count);
            Message msg = new Message();
            msg.arg1 = channels;
            msg.arg2 = count;
            msg.what = 10004;
            mLtGunHandler.sendMessage(msg);
        }
        @Override
        protected void onDevMemCountRsp(int memsize) {
            super.onDevMemCountRsp(memsize);
            Message msg = new Message();
            msg.arg1 = memsize;
            msg.what = 10006;
            mLtGunHandler.sendMessage(msg);
        }


        @Override
        protected void onDevVersionRsp(int nMainVer, int nSubVer) {
            super.onDevVersionRsp(nMainVer, nSubVer);
            Log.e("LTSDCardPlaybackGunBall", "onDevVersionRsp nMainVer = " + nMainVer + ",nSubVer = " + nSubVer);
        }
        @Override
        protected void onDevRebootRecRsp(String log) {
            super.onDevRebootRecRsp(log);
            Log.e("LTSDCardPlaybackGunBall", "onDevRebootRecRsp sData = " + log);
        }
        @Override
        protected void onDevStatisticsRsp(int streamNum, int boardRate, int fps) {
            super.onDevStatisticsRsp(streamNum, boardRate, fps);
        }
        @Override
        protected void onDevAbilityRsp(String log) {
            super.onDevAbilityRsp(log);
            Log.e("LTSDCardPlaybackGunBall", "onDevAbilityRsp sData = " + log);
        }
        @Override
        protected void onDevSdExpInfoRsp(int flag_progress) {
            super.onDevSdExpInfoRsp(flag_progress);
            Message msg = new Message();
            msg.arg1 = flag_progress;
            msg.what = 10008;
            mLtGunHandler.sendMessage(msg);
        }

        @Override
        protected void onDDOpenLockCallBack(int result) {
            super.onDDOpenLockCallBack(result);
            // Only a result of 1 counts as a successful unlock. Any other value is shown in the
            // toast.
            if(result==1){
                Toast.makeText(getActivity(),"open lock success",Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(getActivity(),"open lock fail,re = "+result,Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onDDForceUpdateCallBack(String info) {
            super.onDDForceUpdateCallBack(info);
            Toast.makeText(getActivity(),"update "+info,Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onAuthorizedReverse(int nErrCode) {
            super.onAuthorizedReverse(nErrCode);
            Message message = new Message();
            message.arg1 = nErrCode;
            message.what = 38;
            mLtGunHandler.sendMessage(message);
            Log.e("LTProjectPlayBack", "gun onAuthorizedReverse = " + nErrCode);
        }

        @Override
        protected void onDDCallingEndCallBack(String ringString, String mCalling) {
            super.onDDCallingEndCallBack(ringString, mCalling);
        }

        @Override
        protected void onDDCallingAliveCallBack(String ir, String signal) {
            super.onDDCallingAliveCallBack(ir, signal);
            Toast.makeText(getActivity(),"get alive "+ir,Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onDDCallingRefuseCallBack(String ringString, String mCalling) {
            super.onDDCallingRefuseCallBack(ringString, mCalling);
            Toast.makeText(getActivity(),"CallingRefus "+ringString,Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onDDCallingAskFreeCallBack(String ringString) {
            super.onDDCallingAskFreeCallBack(ringString);
            Toast.makeText(getActivity(),"askforfree "+ringString,Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onDDCallingAcceptCallBack(String ringString, String mCalling) {
            super.onDDCallingAcceptCallBack(ringString, mCalling);
        }

        @Override
        public void onGetFwdAddr(int nAddrType, String strRealIp, int nRealPort) {
            super.onGetFwdAddr(nAddrType, strRealIp, nRealPort);
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putInt("mode", nAddrType);
            bundle.putString("ip", strRealIp);
            bundle.putInt("port", nRealPort);
            message.setData(bundle);
            message.what = 32;
            mLtGunHandler.sendMessage(message);
        }

        @Override
        protected void onIOCtrlByManu(byte[] data) {
            super.onIOCtrlByManu(data);
            // Decodes the bytes with the platform default charset.
            String temp = new String(data);
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("sData", temp);
            message.setData(bundle);
            message.what = 24;
            mLtGunHandler.sendMessage(message);
        }

    };

    DialogFragment wait_rec_list_dialog = null;
    private int mTotalSearchCnt = 0;

    /**
     * Searches the selected day from 00:00:00 to 23:59:59 on the ball player. Results come back
     * through the data channel callbacks, not through the return value, which is only logged.
     */
    public void startPBSearch(Calendar calendar) {
        if (mBallGlnkPlayer == null) {
            Toast.makeText(getActivity(), "mGlnkPlayer is null", Toast.LENGTH_SHORT).show();
            return;
        }
        mnSearchYear = calendar.get(Calendar.YEAR);
        // Converts the zero-based Calendar month to the 1 to 12 form that pbSearch takes.
        mnSearchMonth = calendar.get(Calendar.MONTH) + 1;
        mnSearchDay = calendar.get(Calendar.DAY_OF_MONTH);
        int pbSearch = mBallGlnkPlayer.pbSearch(0, 255, mnSearchYear, mnSearchMonth, mnSearchDay, 0, 0, 0, mnSearchYear, mnSearchMonth, mnSearchDay, 23, 59, 59);
        Log.e("LTSDCardPlaybackGunBall", "pbSearch ret = " + pbSearch);
    }

    /**
     * Each camera is started only when its player exists and its last authorization result was 1.
     * Gun and ball are checked separately, so either one can play alone.
     */
    private void seekToLtPlayerBack(long currentTimestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTimestamp);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        if(mGunGlnkPlayer != null && mnGunAuthResult == 1) {
            int s_year = calendar.get(Calendar.YEAR);
            int s_month = calendar.get(Calendar.MONTH);
            int s_day = calendar.get(Calendar.DAY_OF_MONTH);
            int s_hour = calendar.get(Calendar.HOUR_OF_DAY);
            int s_minute = calendar.get(Calendar.MINUTE);
            int s_second = calendar.get(Calendar.SECOND);
            playPbGun(calendar);
        }
        if (mBallGlnkPlayer != null &&mnBallAuthResult == 1) {
            playPbBall(calendar);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.activity_ltsdcard_playback_gun_ball, container, false);
        ButterKnife.bind(this, view);
        // Registers this fragment with the default EventBus each time its view is created.
        EventBus.getDefault().register(this);
        return view;
    }

}
