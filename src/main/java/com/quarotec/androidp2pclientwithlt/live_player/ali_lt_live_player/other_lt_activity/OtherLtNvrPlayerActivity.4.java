package com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.other_lt_activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;
import com.quarotec.androidp2pclientwithlt.ImageViewerActivity;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityOtherLtNvrPlayerBinding;
import com.quarotec.androidp2pclientwithlt.databinding.Layout4PlayerContainerCurrentViewBinding;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.LanSettingCtrl;
import com.quarotec.androidp2pclientwithlt.dialog.TipDialogs;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.live_player_view.LivePlayerView;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.lt_live_player_view.LtNvrPlayerCache;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.utils.ExtraFunc;
import com.blankj.utilcode.util.ActivityUtils;
import com.framework.common_lib.base.BaseActivity;
import glnk.util._TLV_V_VideoModeRequest;
import ipc.android.sdk.com.NetSDK_ScareOff;
import ipc.android.sdk.com.NetSDK_SysControlString;

import java.io.File;
import java.util.List;

/**
 * Player screen for NVR channels shown in a four-pane grid. Every action below works on
 * mCurrentPlayerHolder and mCurrentDevice, so both must be set before any of these methods runs.
 */
public class OtherLtNvrPlayerActivity extends BaseActivity<ActivityOtherLtNvrPlayerBinding, OtherLtNvrPlayerViewModel>{
    private boolean isSplit = false;
    private int mCurrentPageIndex = 0;
    private List<DeviceManager.Device> videos;

    private int mCurrentDeviceIndex = 0;
    private DeviceManager.Device mCurrentDevice;
    Layout4PlayerContainerCurrentViewBinding layout4PlayerViewBinding;
    /**
     * One holder per pane, in the same order as playerContainer0 to 3.
     */
    LtNvrPlayerCache.PlayerHolder[] playerHolders = new LtNvrPlayerCache.PlayerHolder[4];
    private LtNvrPlayerCache.PlayerHolder mCurrentPlayerHolder;

    //*********lt start*********
    private LanSettingCtrl mCtrl;

    public void screenShot() {
        //当前是否在播放
        if(mCurrentPlayerHolder.mbHasVideo && mCurrentPlayerHolder.mGlnkPlayer != null) {
            Bitmap bitmap = mCurrentPlayerHolder.mGlnkPlayer.getFrame();
            if (bitmap != null) {
                // One timestamp names both the image and its thumbnail, so the pair share a file
                // name across the two folders.
                long currentTimeMillis = System.currentTimeMillis();
                String path = ExtraFunc.DCIM_VIDEO + "/" + currentTimeMillis + ".jpg";
                String thumbnail = ExtraFunc.DCIM_VIDEO_THUMB + "/" + currentTimeMillis + ".jpg";
                ExtraFunc.SaveBitmapToImage_(bitmap, path, thumbnail, null);
                TipDialogs.NotificationMsg.show(this, R.drawable.logo_color, getString(R.string.app_name), getString(R.string.tip_snap_success))
                        .setOnNotificationClickListener(v->{
                            Intent intent = new Intent(this, ImageViewerActivity.class);
                            intent.putExtra("ARG_IMG_PATH", path);
                            ActivityUtils.startActivity(intent);
                        });
            }
        }else {
            Toast.makeText(this, "连接中,请稍后...", Toast.LENGTH_SHORT).show();
        }
    }

    private String ltTimestr;
    private String saveLtVideoPath;
    private void startRecordMp4(){
        //当前是否在播放
        if(mCurrentPlayerHolder.mbHasVideo && mCurrentPlayerHolder.mGlnkPlayer != null) {
            // Kept in fields so that stopRecordMp4 can name the cover image after the same
            // timestamp as the mp4 and scan that file. Stopping relies on a start having set them.
            ltTimestr = String.valueOf(System.currentTimeMillis());
            saveLtVideoPath = ExtraFunc.DCIM_VIDEO + "/" + ltTimestr + ".mp4";
            int startRecord = mCurrentPlayerHolder.mGlnkPlayer.startRecord(saveLtVideoPath, 1);
            // Zero means recording began; any other code is shown to the user as is.
            if(startRecord == 0){
                Toast.makeText(this, "开始录像", Toast.LENGTH_SHORT).show();
                mCurrentPlayerHolder.recordIndicator0.Show();
            }else {
                Toast.makeText(this, "record fail ret= " +startRecord , Toast.LENGTH_SHORT).show();
            }
        }else {
            Toast.makeText(this, "连接中,请稍后...", Toast.LENGTH_SHORT).show();
        }
    }
    public void stopRecordMp4(){
        // Unlike the start, stopping is not gated on mbHasVideo, so a recording can still be
        // closed after the video drops.
        if(mCurrentPlayerHolder.mGlnkPlayer == null) return;

        // The cover frame is taken after recording stops and is the last frame the player returns.
        mCurrentPlayerHolder.mGlnkPlayer.stopRecord();
        //普通录像需要一张封面
        String thumbnail = ExtraFunc.DCIM_VIDEO_THUMB + "/" + ltTimestr + ".jpg";
        Bitmap lastSnap = null;
        lastSnap = mCurrentPlayerHolder.mGlnkPlayer.getFrame();
        // The media scan only runs when a cover frame was captured. The record indicator is hidden
        // in either case.
        if(lastSnap!=null){
            ExtraFunc.SaveVideo(lastSnap, null, thumbnail, null);
            //更新systemmedia
            Uri uri = Uri.fromFile(new File(saveLtVideoPath));
            Intent intent = new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            this.sendBroadcast(intent);
        }
        mCurrentPlayerHolder.recordIndicator0.Hide();
    }

    //开始追踪
    public void startTracking(){
        //当前是否在播放
        if(mCurrentPlayerHolder.mbHasVideo && mCurrentPlayerHolder.mGlnkPlayer != null) {
            mCurrentPlayerHolder.mGlnkPlayer.startTracking();
            mCurrentPlayerHolder.mGlnkPlayer.setTrackVolue(4.0);
        }else {
            Toast.makeText(this, "连接中,请稍后...", Toast.LENGTH_SHORT).show();
        }
    }

    //停止追踪
    public void stopTracking(){
        if(mCurrentPlayerHolder.mGlnkPlayer == null) return;
        mCurrentPlayerHolder.mGlnkPlayer.stopTracking();
    }

    //获取追踪快照
    public Bitmap prePointSnapShot(){
        //preset point snapshot
        Bitmap snap = null;
        //当前是否在播放
        if(mCurrentPlayerHolder.mbHasVideo) {
            if(mCurrentPlayerHolder.mGlnkPlayer != null) {
                snap = mCurrentPlayerHolder.mGlnkPlayer.getFrame();
            }
        }
        return snap;
    }

    public void streamSwitchLow(){
        //当前是否在播放
        if(mCurrentPlayerHolder.mbHasVideo && mCurrentPlayerHolder.mGlnkPlayer != null) {
            _TLV_V_VideoModeRequest requestData = new _TLV_V_VideoModeRequest();
            // The channel is narrowed to short for the request.
            requestData.channel = (short) mCurrentDevice.channelNumber.intValue();
            requestData.mode = _TLV_V_VideoModeRequest.OWSP_VIEWMODE_SD;
            // The low and high stream switches send the same command code; they differ only in the
            // mode field.
            mCurrentPlayerHolder.mGlnkPlayer.sendData(431, requestData.serialize());
        }else {
            Toast.makeText(this, "连接中,请稍后...", Toast.LENGTH_SHORT).show();
        }
    }
    public void streamSwitchHigh(){
        //当前是否在播放
        if(mCurrentPlayerHolder.mbHasVideo && mCurrentPlayerHolder.mGlnkPlayer != null) {
            _TLV_V_VideoModeRequest requestData = new _TLV_V_VideoModeRequest();
            requestData.channel = (short) mCurrentDevice.channelNumber.intValue();
            requestData.mode = _TLV_V_VideoModeRequest.OWSP_VIEWMODE_HD;
            mCurrentPlayerHolder.mGlnkPlayer.sendData(431, requestData.serialize());
        }else {
            Toast.makeText(this, "连接中,请稍后...", Toast.LENGTH_SHORT).show();
        }
    }

    public void drive(String funcString){
        // Rebuilt on every call from the current device, so the command follows whichever pane is
        // selected.
        mCtrl = new LanSettingCtrl(mCurrentDevice.uid, mCurrentDevice.channelNumber.intValue(), mCurrentDevice.duser, mCurrentDevice.dpwd);
        // This is a substring test on the device's function string.
        if(funcString.contains(NetSDK_SysControlString.FUNCTION_SCARE_OFF)){
            TipDialogs.showQuestionDialog(this, getString(R.string.tip), getString(R.string.send_drive_cmd), getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mCtrl.P2PSystemControl(mCurrentDevice, 1112,
                            new NetSDK_ScareOff(1,1,1).toXmlString());
                    // The finish dialog appears right after the command is sent; it does not wait
                    // for a device reply.
                    TipDialogs.showNormalInfoDialog(OtherLtNvrPlayerActivity.this, getString(R.string.tip), getString(R.string.scare_finished));
                }
            },getString(R.string.cancel));

        }
        else {
            TipDialogs.showNormalInfoDialog(this, getString(R.string.tip), getString(R.string.no_support_action));
        }
    }

    private void playerListner() {
        layout4PlayerViewBinding.playerContainer0.setGestureDetectListener(new LivePlayerView.IGestureDetectListener() {
            @Override
            public void click(int i) {
                controlOperationActionBar();
                // In single view a tap only toggles the action bar; the selected device and pane
                // stay as they are.
                if(!isSplit) return;
                // Devices are paged four at a time, so pane 0 on page 1 maps to videos index 4.
                // The list must hold that index, or get() throws.
                mCurrentDeviceIndex = mCurrentPageIndex * 4 + 0;
                mCurrentDevice = videos.get(mCurrentDeviceIndex);
                mCurrentPlayerHolder = playerHolders[0];
                showSplitBounderLine(0);
                // The channel is shown one-based, so channelNumber 0 is titled "CH1".
                mViewBinding.toolbarTitle.setText(mCurrentDevice.titleName + "[CH" + (mCurrentDevice.channelNumber + 1) + "]");
            }

            @Override
            public void doubleClick(int i, float v) {
            }
        });
        layout4PlayerViewBinding.playerContainer1.setGestureDetectListener(new LivePlayerView.IGestureDetectListener() {
            @Override
            public void click(int i) {
                controlOperationActionBar();
                if(!isSplit) return;
                mCurrentDeviceIndex = mCurrentPageIndex * 4 + 1;
                mCurrentDevice = videos.get(mCurrentDeviceIndex);
                mCurrentPlayerHolder = playerHolders[1];
                showSplitBounderLine(1);
                mViewBinding.toolbarTitle.setText(mCurrentDevice.titleName + "[CH" + (mCurrentDevice.channelNumber + 1) + "]");
            }

            @Override
            public void doubleClick(int i, float v) {
            }
        });
        layout4PlayerViewBinding.playerContainer2.setGestureDetectListener(new LivePlayerView.IGestureDetectListener() {
            @Override
            public void click(int i) {
                controlOperationActionBar();
                if(!isSplit) return;
                mCurrentDeviceIndex = mCurrentPageIndex * 4 + 2;
                mCurrentDevice = videos.get(mCurrentDeviceIndex);
                mCurrentPlayerHolder = playerHolders[2];
                showSplitBounderLine(2);
                mViewBinding.toolbarTitle.setText(mCurrentDevice.titleName + "[CH" + (mCurrentDevice.channelNumber + 1) + "]");
            }

            @Override
            public void doubleClick(int i, float v) {
            }
        });
        layout4PlayerViewBinding.playerContainer3.setGestureDetectListener(new LivePlayerView.IGestureDetectListener() {
            @Override
            public void click(int i) {
                controlOperationActionBar();
                if(!isSplit) return;
                mCurrentDeviceIndex = mCurrentPageIndex * 4 + 3;
                mCurrentDevice = videos.get(mCurrentDeviceIndex);
                mCurrentPlayerHolder = playerHolders[3];
                showSplitBounderLine(3);
                mViewBinding.toolbarTitle.setText(mCurrentDevice.titleName + "[CH" + (mCurrentDevice.channelNumber + 1) + "]");
            }

            @Override
            public void doubleClick(int i, float v) {
            }
        });
    }

    /**
     * Shows the frame on the chosen pane only. Any index outside 0 to 3 hides all four.
     */
    private void showSplitBounderLine(int index){
        layout4PlayerViewBinding.viewSelect0.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        layout4PlayerViewBinding.viewSelect1.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
        layout4PlayerViewBinding.viewSelect2.setVisibility(index == 2 ? View.VISIBLE : View.GONE);
        layout4PlayerViewBinding.viewSelect3.setVisibility(index == 3 ? View.VISIBLE : View.GONE);
    }
}
