package com.quarotec.androidp2pclientwithlt.play_back.pb_gunball_card;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.dialog.TipDialogs;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import com.ljfxyj2008.scaletimebar.RecordDataExistTimeSegment;
import com.ljfxyj2008.scaletimebar.ScalableTimebarView;

import glnk.client.DataChannelListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * This fragment shows SD card playback for a gun and ball camera pair. Search results from the
 * ball channel are turned into coloured segments on the scalable time bar.
 */
public class LTSDCardPlaybackGunBallFragment extends Fragment implements View.OnClickListener{

    @BindView(R.id.llGunLoading)
    RelativeLayout llGunLoading;
    @BindView(R.id.llBallLoading)
    RelativeLayout llBallLoading;


    private int mnBallAuthResult;
    @BindView(R.id.id_timebar)
    ScalableTimebarView mScalableTimebarView;

    DialogFragment wait_rec_list_dialog = null;
    /**
     * Used here only to format log output.
     */
    SimpleDateFormat formatStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    List<RecordDataExistTimeSegment> alarmLtRecList = new ArrayList<>();
    /**
     * Epoch milliseconds. onPBSearchItem updates both; the search's seek target is read from the
     * min.
     */
    long mSeekMinTimestamp = 0L;
    long mSeekMaxTimestamp = 0L;
    Handler mHandler = new Handler();
    /**
     * This is the date of the current search. onPBSearchRsp builds the time bar's one-day window
     * from it.
     */
    private int mnSearchYear = 0;
    private int mnSearchMonth = 0;
    private int mnSearchDay = 0;
    // number of record items announced by the search response
    private int mTotalSearchCnt = 0;

    // forwards the ball camera's channel callbacks to mLtBallHandler
    private DataChannelListener mBallDataChannelListener = new DataChannelListener(){
        @Override
        public void onConnecting(){
            Log.d("LTSDCardPlaybackGunBall", "DataChannelListener onConnecting: ");
            mLtBallHandler.sendEmptyMessage(16);
        }

        @Override
        public void onConnected(int mode, String ip, int port){
            // onModeChanged and onGetFwdAddr use the same three keys; only the what code tells the
            // three apart.
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putInt("mode", mode);
            data.putString("ip", ip);
            data.putInt("port", port);
            msg.setData(data);
            msg.what = 17;
            mLtBallHandler.sendMessage(msg);
            Log.d("LTSDCardPlaybackGunBall", "DataChannelListener onConnected: ");
        }

        @Override
        public void onAuthorized(int result){
            Message msg = new Message();
            msg.arg1 = result;
            msg.what = 18;
            mLtBallHandler.sendMessage(msg);
            // The result is kept in the field as well as posted, so it can be read outside the
            // handler.
            mnBallAuthResult = result;
            Log.e("LTProjectPlayBack", "gun  onAuthorized = " + result);
        }

        @Override
        public void onAuthorizedReverse(int result){
            super.onAuthorizedReverse(result);
            Message msg = new Message();
            msg.arg1 = result;
            msg.what = 38;
            mLtBallHandler.sendMessage(msg);
            Log.e("LTSDCardPlaybackGunBall", "onAuthorizedReverse = " + result);
        }

        @Override
        public void onDataRate(int rate){
            Message msg = new Message();
            msg.arg1 = rate;
            msg.what = 19;
            mLtBallHandler.sendMessage(msg);
        }

        @Override
        public void onDisconnected(int reason){
            Message msg = new Message();
            msg.arg1 = reason;
            msg.what = 20;
            mLtBallHandler.sendMessage(msg);
        }

        @Override
        protected void onIOCtrlByManu(byte[] data){
            super.onIOCtrlByManu(data);
            // Decodes with the platform default charset, which is UTF-8 on Android.
            String sData = new String(data);
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("sData", sData);
            msg.setData(bundle);
            msg.what = 24;
            mLtBallHandler.sendMessage(msg);
        }

        @Override
        public void onModeChanged(int mode, String ip, int port){
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putInt("mode", mode);
            data.putString("ip", ip);
            data.putInt("port", port);
            msg.setData(data);
            msg.what = 21;
            mLtBallHandler.sendMessage(msg);
        }

        @Override
        public void onReConnecting(){
            mLtBallHandler.sendEmptyMessage(22);
        }

        @Override
        public void onGetFwdAddr(int mode, String ip, int port){
            super.onGetFwdAddr(mode, ip, port);
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putInt("mode", mode);
            data.putString("ip", ip);
            data.putInt("port", port);
            msg.setData(data);
            msg.what = 32;
            mLtBallHandler.sendMessage(msg);
        }

        @Override
        public void onIOCtrl(int type,byte[] data){
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            bundle.putByteArray("data", data);
            msg.setData(bundle);
            msg.what = 23;
            mLtBallHandler.sendMessage(msg);
        }


        @Override
        protected void onPBSearchItem(int type, int sy, int sm, int sd, int sh,
                                      int si, int ss,int ms, int ey, int em, int ed,
                                      int eh, int ei, int es, int mes) {
            super.onPBSearchItem(type, sy, sm, sd, sh, si, ss,ms, ey, em, ed, eh, ei, es, mes);

            Calendar startCal = Calendar.getInstance();
            startCal.set(Calendar.YEAR, sy);
            // Calendar.MONTH counts from zero while the device sends months from one, so a March
            // item (sm = 3) is stored as 2. The same shift is applied to the end month.
            startCal.set(Calendar.MONTH, sm - 1);
            startCal.set(Calendar.DATE, sd);
            startCal.set(Calendar.HOUR_OF_DAY, sh);
            startCal.set(Calendar.MINUTE, si);
            startCal.set(Calendar.SECOND, ss);
            long startTime = startCal.getTimeInMillis();
            if (startTime < mSeekMinTimestamp){
                mSeekMinTimestamp = startTime;
            }

            // the same calendar is reused for the end time
            Calendar endCal = startCal;
            endCal.set(Calendar.YEAR, ey);
            endCal.set(Calendar.MONTH, em-1);
            endCal.set(Calendar.DATE, ed);
            endCal.set(Calendar.HOUR_OF_DAY, eh);
            endCal.set(Calendar.MINUTE, ei);
            endCal.set(Calendar.SECOND, es);
            // startTime was already read out as a long, so overwriting the shared calendar here
            // leaves it unchanged.
            long endTime = endCal.getTimeInMillis();
            if (endTime > mSeekMaxTimestamp){
                mSeekMaxTimestamp = endTime;
            }

            RecordDataExistTimeSegment ltRecDate = new RecordDataExistTimeSegment(startTime, endTime);
            // Types 1 and 2 are drawn red; every other type is drawn green.
            if(type == 1 || type == 2){
                ltRecDate.setColor(getResources().getColor(R.color.colorRecordRed));
            }else{
                ltRecDate.setColor(getResources().getColor(R.color.colorRecordGreen));
            }
            alarmLtRecList.add(ltRecDate);

            // The time bar is filled and the seek is sent only when the list size equals the
            // announced total exactly. Items beyond that total push the size past it, so this
            // block never runs a second time for the same search.
            if(alarmLtRecList.size() == mTotalSearchCnt){
                Log.d("LTSDCardPlaybackGunBall", "all search item received.");

                mScalableTimebarView.setRecordDataExistTimeClipsList(alarmLtRecList);

                LTSDCardPlaybackGunBallFragment.hideGetRecListDialog(wait_rec_list_dialog);

                sendSeekTo(mSeekMinTimestamp);
            }

        }

        // Announces how many onPBSearchItem calls will follow for the current search.
        @Override
        protected void onPBSearchRsp(int nResult, int nTotalFileCount) {
            super.onPBSearchRsp(nResult, nTotalFileCount);
            if (nResult == 1){
                // The list is cleared before the new total is stored, so items left over from an
                // earlier search never count toward this one.
                alarmLtRecList.clear();

                long lBeginTime = getTimesMorning(mnSearchYear, mnSearchMonth, mnSearchDay);
                // The window is one day long, and the -1 keeps the right edge on the last
                // millisecond before lBeginTime plus a full day. The cursor starts at the left
                // edge.
                long lEndTime = lBeginTime + P2PDefines.ONE_DAY_IN_MS - 1;
                mScalableTimebarView.initTimebarLengthAndPosition(lBeginTime, lEndTime, lBeginTime);

                // Every following item is counted against this value.
                mTotalSearchCnt = nTotalFileCount;
                Log.e("myGunBall","search count:"+nTotalFileCount+",timeBar left:"+
                        formatStr.format(new Date(lBeginTime)) +
                        ",timeBar right:"+
                        formatStr.format(new Date(lEndTime))+
                        ",timeBar current:"+formatStr.format(new Date(lBeginTime)));

                // With zero files no onPBSearchItem call will ever complete the list, so the wait
                // dialog and both loading overlays must be dismissed here instead.
                if(nTotalFileCount == 0){
                    TipDialogs.showNormalInfoDialog((AppCompatActivity)getActivity(),
                            getString(R.string.tip),
                            getString(R.string.tip_record_not_found));

                    LTSDCardPlaybackGunBallFragment.hideGetRecListDialog(wait_rec_list_dialog);

                    llGunLoading.setVisibility(View.GONE);
                    llBallLoading.setVisibility(View.GONE);
                }

            } else {
                // Any result other than 1 is only logged. The list, the time bar and the wait
                // dialog are left as they are.
                Log.e("LTSDCardPlaybackGunBall", "search result:" + nResult);
            }
        }


        @Override
        protected void onPBPlayRsp(int nResult, int nFileDurTimeMS) {
            super.onPBPlayRsp(nResult, nFileDurTimeMS);
            Log.e("myGunBall","onPBPlayRsp result = "+nResult+",fileDuration = "+nFileDurTimeMS);
            // obtainMessage on mHandler only supplies a pooled Message. sendMessage on
            // mLtBallHandler makes that handler the target, so the message is delivered to
            // mLtBallHandler. arg1 carries the result and arg2 the file duration in ms.
            Message msg = mHandler.obtainMessage(4104, nResult, nFileDurTimeMS);
            mLtBallHandler.sendMessage(msg);

        }

        @Override
        protected void onPBEnds(int nMode) {
            super.onPBEnds(nMode);
            Log.e("myGunBall","onPBEnds reverse = "+nMode);
            // nMode is only logged; the handler receives an empty 4105.
            mLtBallHandler.sendEmptyMessage(4105);
        }

        @Override
        protected void onPBCtrlRsp(int enCmd, int nRet) {
            super.onPBCtrlRsp(enCmd, nRet);
            // The command goes in arg1 and the device's return value in arg2.
            Message msg = mLtBallHandler.obtainMessage(4102, enCmd, nRet);
            mLtBallHandler.sendMessage(msg);
        }

        @Override
        protected void onSdAlarmItemRsp(int nMode, int dwItemIndex, int startTime, int dwEndTime, int dwChnBits) {
            super.onSdAlarmItemRsp(nMode, dwItemIndex, startTime, dwEndTime, dwChnBits);
        }

        @Override
        protected void onTalkingResp(int result){
            super.onTalkingResp(result);
            Message msg = new Message();
            msg.arg1 = result;
            msg.what = 33;
            mLtBallHandler.sendMessage(msg);
        }

        @Override
        protected void onStartStreamRsp(int result) {
            super.onStartStreamRsp(result);
            Log.e("LTSDCardPlaybackGunBall","onStartStreamRsp result = "+result);
        }

        @Override
        protected void onStopStreamRsp(int result) {
            super.onStopStreamRsp(result);
            Log.e("LTSDCardPlaybackGunBall","onStopStreamRsp result = "+result);
        }

        @Override
        protected void onUserCountRsp(int nUserMaxCnt, int nUserCurCnt) {
            super.onUserCountRsp(nUserMaxCnt, nUserCurCnt);
            Message msg = new Message();
            // arg1 is the maximum user count and arg2 the current count.
            msg.arg1 = nUserMaxCnt;
            msg.arg2 = nUserCurCnt;
            msg.what = 10004;
            mLtBallHandler.sendMessage(msg);
        }

        @Override
        protected void onDevMemCountRsp(int nChnCount){
            super.onDevMemCountRsp(nChnCount);
            Message msg = new Message();
            msg.arg1 = nChnCount;
            msg.what = 10006;
            mLtBallHandler.sendMessage(msg);
        }

        @Override
        protected void onInnerAbilityRsp(String sData) {
            super.onInnerAbilityRsp(sData);
            Log.e("LTSDCardPlaybackGunBall","onInnerAbilityRsp sData = "+sData);
        }

        @Override
        protected void onKeepliveResp(int result) {
            super.onKeepliveResp(result);
            Log.e("LTSDCardPlaybackGunBall","onKeepliveResp result = "+result);
        }

        @Override
        protected void onPtzCtrlRsp(int nPTZControl, int nSpeed){
            super.onPtzCtrlRsp(nPTZControl, nSpeed);
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putInt("nResult", nPTZControl);
            // The key names do not describe the values. "nResult" holds nPTZControl and "nReserse"
            // holds nSpeed.
            data.putInt("nReserse", nSpeed);
            msg.setData(data);
            msg.what = 37;
            mLtBallHandler.sendMessage(msg);
        }

        @Override
        protected void onDevVersionRsp(int nMainVer, int nSubVer) {
            super.onDevVersionRsp(nMainVer, nSubVer);
            Log.e("LTSDCardPlaybackGunBall","onDevVersionRsp nMainVer = "+nMainVer+",nSubVer = "+nSubVer);
        }

        @Override
        protected void onDevRebootRecRsp(String sData) {
            super.onDevRebootRecRsp(sData);
            Log.e("LTSDCardPlaybackGunBall","onDevRebootRecRsp sData = "+sData);
        }

        @Override
        protected void onDevStatisticsRsp(int nUserCurCnt, int lSendedBytes, int lRcvedBytes) {
            super.onDevStatisticsRsp(nUserCurCnt, lSendedBytes, lRcvedBytes);
        }

        @Override
        protected void onDevAbilityRsp(String sJson) {
            super.onDevAbilityRsp(sJson);
            Log.e("LTSDCardPlaybackGunBall","onDevAbilityRsp sData = "+sJson);
        }

        @Override
        protected void onDevSdExpInfoRsp(int nSdExpStatus) {
            super.onDevSdExpInfoRsp(nSdExpStatus);
            Message msg = new Message();
            msg.arg1 = nSdExpStatus;
            msg.what = 10008;
            mLtBallHandler.sendMessage(msg);
        }


        @Override
        protected void onDDCallingAcceptCallBack(String sUserID_0, String sUserID_1) {
            super.onDDCallingAcceptCallBack(sUserID_0,sUserID_1);
        }

        @Override
        protected void onDDCallingAliveCallBack(String sUserID_0, String sUserID_1) {
            super.onDDCallingAliveCallBack(sUserID_0,sUserID_1);
            Toast.makeText(getActivity(),"get alive "+sUserID_0,Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onDDCallingAskFreeCallBack(String sData) {
            super.onDDCallingAskFreeCallBack(sData);
            Toast.makeText(getActivity(),"askforfree "+sData,Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onDDCallingEndCallBack(String sUserID_0, String sUserID_1) {
            super.onDDCallingEndCallBack(sUserID_0,sUserID_1);
        }

        @Override
        protected void onDDCallingRefuseCallBack(String sUserID_0, String sUserID_1) {
            super.onDDCallingRefuseCallBack(sUserID_0,sUserID_1);
            Toast.makeText(getActivity(),"CallingRefus "+sUserID_0,Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onDDForceUpdateCallBack(String sData) {
            super.onDDForceUpdateCallBack(sData);
            Toast.makeText(getActivity(),"update "+sData,Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onDDOpenLockCallBack(int nRe) {
            super.onDDOpenLockCallBack(nRe);
            // Only 1 counts as success; every other value, including 0, shows the failure toast
            // with the value.
            if (nRe == 1){
                Toast.makeText(getActivity(), "open lock success", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "open lock fail,re = " + nRe, Toast.LENGTH_SHORT).show();
            }
        }
    };
}
