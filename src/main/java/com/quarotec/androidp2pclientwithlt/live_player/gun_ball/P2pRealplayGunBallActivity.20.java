package com.quarotec.androidp2pclientwithlt.live_player.gun_ball;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import com.quarotec.androidp2pclientwithlt.ImageViewerActivity;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStore;
import com.quarotec.androidp2pclientwithlt.dialog.TipDialogs;
import com.quarotec.androidp2pclientwithlt.ext.ImgButton;
import com.quarotec.androidp2pclientwithlt.main_fragments.BaseActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.utils.DialogUtils;
import com.quarotec.androidp2pclientwithlt.utils.ExtraFunc;
import com.quarotec.androidp2pclientwithlt.utils.PermissionsUtil;
import com.quarotec.androidp2pclientwithlt.video_thumb.VideoThumbCache;
import com.blankj.utilcode.util.ActivityUtils;
import glnk.client.DataChannelListener;
import glnk.media.AView;
import glnk.media.GlnkAViewRender;
import glnk.media.GlnkPlayer;
import glnk.media.OnVideoSizeChangedListener;

import java.io.File;

/**
 * Live view of one device as two streams, ball and gun, each with its own player, render and
 * thumbnail background. Both streams use the same device uid and credentials; only the fourth
 * argument to setMetaData differs, 0 for ball and 1 for gun.
 */
public class P2pRealplayGunBallActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_ptz_location)
    ImageView iv_ptz_location;
    @BindView(R.id.iv_ptz_location1)
    ImageView iv_ptz_location1;

    @BindView(R.id.id_ptz_location)
    RelativeLayout id_ptz_location;

    int top = 0;
    int left = 0;

    int top1 = 0;
    int left1 = 0;

    @BindView(R.id.id_portrait_ctrl_btn3)
    ImgButton portrait_ctrl_btn3;

    Handler mPtzLocationHandler;

    boolean isInFullScreen = false;

    String mMainDeviceUid;
    DeviceManager.Device mMainDevice;

    @BindView(R.id.ivPlayerBackgroud1)
    ImageView ivPlayerBackgroud1;

    @BindView(R.id.ivPlayerBackgroud2)
    ImageView ivPlayerBackgroud2;


    private PlayChannel chn0;
    private PlayChannel chn1;

    /**
     * Shares mPtzLocationHandler with show3dPtz1, so showing or hiding either one cancels the
     * other's pending hide. A saved position of exactly (0,0) cannot be kept; it falls back to
     * 468,231. Each show restarts the 5 second hide timer.
     */
    private void show3dPtz(boolean show) {
        if (show) {
            mPtzLocationHandler.removeCallbacksAndMessages(null);
            if (!isInFullScreen) {
                RelativeLayout.LayoutParams linearParams =
                        (RelativeLayout.LayoutParams) iv_ptz_location.getLayoutParams();
                if (left == 0 && top == 0) {
                    linearParams.leftMargin = 468;
                    linearParams.topMargin = 231;
                } else {
                    linearParams.leftMargin = left;
                    linearParams.topMargin = top;
                }
                iv_ptz_location.setLayoutParams(linearParams);
                id_ptz_location.setVisibility(View.VISIBLE);
            }
            // Fullscreen is checked again when the timer fires, so switching to fullscreen within
            // 5 seconds keeps the overlay visible.
            mPtzLocationHandler.postDelayed(() -> {
                if (!isInFullScreen) {
                    id_ptz_location.setVisibility(View.GONE);
                }
            }, 5 * 1000);
        } else {
            mPtzLocationHandler.removeCallbacksAndMessages(null);
            id_ptz_location.setVisibility(View.GONE);
        }
    }

    private void show3dPtz1(boolean show) {
        if (show) {
            mPtzLocationHandler.removeCallbacksAndMessages(null);
            if (!isInFullScreen) {
                RelativeLayout.LayoutParams linearParams =
                        (RelativeLayout.LayoutParams) iv_ptz_location.getLayoutParams();
                if (left1 == 0 && top1 == 0) {
                    linearParams.leftMargin = 468;
                    linearParams.topMargin = 231;
                } else {
                    linearParams.leftMargin = left1;
                    linearParams.topMargin = top1;
                }
                iv_ptz_location1.setLayoutParams(linearParams);
                iv_ptz_location1.setVisibility(View.VISIBLE);
            }
            mPtzLocationHandler.postDelayed(() -> {
                if (!isInFullScreen) {
                    iv_ptz_location1.setVisibility(View.GONE);
                }
            }, 5 * 1000);
        } else {
            mPtzLocationHandler.removeCallbacksAndMessages(null);
            iv_ptz_location1.setVisibility(View.GONE);
        }
    }

    /**
     * The background is made visible even with no cached thumbnail. In that case the previous
     * drawable stays.
     */
    private void showPlayerBg() {
        ivPlayerBackgroud1.setVisibility(View.VISIBLE);
        File file = VideoThumbCache.getThumbFile(chn0.playUid);
        if (file != null && file.exists()) {
            ivPlayerBackgroud1.setImageDrawable(VideoThumbCache.getBitmapByViewSize(ivPlayerBackgroud1, file));
        }
    }

    private void showPlayerBg1() {
        ivPlayerBackgroud2.setVisibility(View.VISIBLE);
        File file = VideoThumbCache.getThumbFile(chn1.playUid);
        if (file != null && file.exists()) {
            ivPlayerBackgroud2.setImageDrawable(VideoThumbCache.getBitmapByViewSize(ivPlayerBackgroud2, file));
        }
    }

    private GlnkPlayer mBallGlnkPlayer;
    private GlnkPlayer mGunGlnkPlayer;
    private GlnkAViewRender mBallGlnkAViewRender;
    private GlnkAViewRender mGunGlnkAViewRender;
    private boolean mbBallHasVideo;
    private boolean mbGunHasVideo;
    private boolean mbIsTalkingReqing;
    private OnVideoSizeChangedListener mBallOnVideoSizeChangedListener;
    private OnVideoSizeChangedListener mGunOnVideoSizeChangedListener;
    private DataChannelListener mBallDataChannelListener;
    private DataChannelListener mGunDataChannelListener;


    /**
     * Only builds and configures the player; nothing is started here. The listener fields are read
     * now, so they must be assigned before this call. A true stream preference passes 0 and shows
     * the HD icon; false passes 1.
     */
    private void playVideoBall(AView playView) {
        mBallGlnkPlayer = new GlnkPlayer();
        mBallGlnkAViewRender = new GlnkAViewRender(this, playView);
        mBallGlnkAViewRender.setOnVideoSizeChangedListener(mBallOnVideoSizeChangedListener);
        mBallGlnkPlayer.setDataChannelListener(mBallDataChannelListener);
        //图片渲染相关配置
        mBallGlnkPlayer.setGlnkAViewRender(mBallGlnkAViewRender);
        boolean bVideoStream = PreferencesStore.getVideoStream(this, mMainDeviceUid);
        mBallGlnkPlayer.setMetaData(mMainDeviceUid, mMainDevice.duser, mMainDevice.dpwd, 0, bVideoStream ? 0 : 1, 2);
        mBallGlnkPlayer.setTalkVolue(4.0);
        mBallGlnkPlayer.setTrackVolue(4.0);
        if (bVideoStream) {
            portrait_ctrl_btn3.setImageResource(R.drawable.btn_hd_icon_cn);
        } else {
            portrait_ctrl_btn3.setImageResource(R.drawable.btn_low_icon_cn);
        }
    }

    private void playVideoGun(AView playView) {
        mGunGlnkPlayer = new GlnkPlayer();
        mGunGlnkAViewRender = new GlnkAViewRender(this, playView);
        mGunGlnkAViewRender.setOnVideoSizeChangedListener(mGunOnVideoSizeChangedListener);
        mGunGlnkPlayer.setDataChannelListener(mGunDataChannelListener);
        //图片渲染相关配置
        mGunGlnkPlayer.setGlnkAViewRender(mGunGlnkAViewRender);
        // Uses the main device's stream preference, so the gun stream always follows the same
        // HD/low setting as the ball.
        boolean bVideoStream = PreferencesStore.getVideoStream(this, mMainDeviceUid);
        mGunGlnkPlayer.setMetaData(mMainDeviceUid, mMainDevice.duser, mMainDevice.dpwd, 1, bVideoStream ? 0 : 1, 2);
        mGunGlnkPlayer.setTalkVolue(4.0);
        mGunGlnkPlayer.setTrackVolue(4.0);
    }

    public void stopVideo() {
        if (null != mBallGlnkPlayer) {
            Log.e("P2pRealplayGunBall", "mBallGlnkPlayer release begin");
            mBallGlnkPlayer.release();
            mBallGlnkPlayer = null;
        }
        if (null != mGunGlnkPlayer) {
            Log.e("P2pRealplayGunBall", "mGunGlnkPlayer release begin");
            mGunGlnkPlayer.release();
            mGunGlnkPlayer = null;
        }
    }

    /**
     * Releases both players but keeps the references. The null checks in this class will still
     * treat them as present afterwards.
     */
    public void stopVideo1() {
        if (null != mBallGlnkPlayer) {
            mBallGlnkPlayer.release();
        }
        if (null != mGunGlnkPlayer) {
            mGunGlnkPlayer.release();
        }
    }

    /**
     * Builds the render matrix from the video size and the view's layout-params size, not its
     * measured size, so the view must have explicit pixel sizes. MATCH_PARENT would give -1 here.
     * A video width or height of 0 makes the scale factors infinite.
     */
    private void initMatrix(GlnkAViewRender glnkAViewRender, AView videoView) {
        Matrix mMatrix = glnkAViewRender.getMatrix();
        int videoWidth = glnkAViewRender.getVideoWidth();
        int videoHeigth = glnkAViewRender.getVideoHeigth();
        mMatrix.reset();

        int ivWidth = videoView.getLayoutParams().width;
        int ivHeight = videoView.getLayoutParams().height;

        // Video fits inside the view: move it to the centre, then scale about the view centre so
        // it fills the view exactly. For a 1080x608 view and 640x360 video, the translate is
        // (220,124) and the scale is 1.6875 x 1.689 about (540,304), so the corner (0,0) ends at
        // (0,0).
        if (videoWidth <= ivWidth && videoHeigth <= ivHeight) {
            float scalX = 0, scalY = 0;
            if (ivWidth > videoWidth) {//图片宽小于控件宽，水平居中
                scalX = (ivWidth - (float) videoWidth) / 2;
            }
            if (ivHeight > videoHeigth) {//图片高小于控件高，垂直居中
                scalY = (ivHeight - (float) videoHeigth) / 2;
            }
            mMatrix.postTranslate(scalX, scalY);//图片居中

            //视频信息放大( 宽/原宽，高/原高）
            mMatrix.postScale(ivWidth / (videoWidth * 1.0f), ivHeight / (videoHeigth * 1.0f), ivWidth / 2, ivHeight / 2);
        } else {
            // Both branches scale width and height separately, so the aspect ratio changes when
            // the two ratios differ. They differ only in which axis gets the centring translate.
            // For a 1080x608 view and 1920x1080 video, the overflow is 840 > 472, so mScale is
            // 0.5625 and the y offset is 0.25.
            if ((videoWidth - ivWidth) > (videoHeigth - ivHeight)) {
                //图片宽超出较多，按控件宽缩小图片宽，按控件高缩放图片高，图片纵向居中
                float mScale = ivWidth / (videoWidth * 1.0f);//缩小倍数
                mMatrix.postTranslate(0, (ivHeight - videoHeigth * mScale) / 2);//图片居中
                mMatrix.postScale(mScale, ivHeight / (videoHeigth * 1.0f));
            } else {
                //图片高超出较多，同样按控件宽缩放图片宽，按控件高缩放图片高
                float mScale = ivWidth / (videoWidth * 1.0f);//缩小倍数
                mMatrix.postTranslate((ivWidth - videoWidth * mScale) / 2, 0);//图片居中
                mMatrix.postScale(mScale, ivHeight / (videoHeigth * 1.0f));
            }
        }
    }

    /**
     * Saves nothing unless both players return a frame. The second name is a separate clock read
     * plus 1 ms, so it is always later than the first and the two files never share a name.
     */
    private void Screenshots() {
        if (mbBallHasVideo || mbGunHasVideo) {
            if (null == mBallGlnkPlayer && null == mGunGlnkPlayer) {
                Toast.makeText(P2pRealplayGunBallActivity.this, "连接中,请稍后...", Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            Toast.makeText(P2pRealplayGunBallActivity.this, "连接中,请稍后...", Toast.LENGTH_SHORT).show();
            return;
        }
        Bitmap bitmap = mBallGlnkPlayer.getFrame();
        Bitmap bitmap1 = mGunGlnkPlayer.getFrame();
        if (null != bitmap && null != bitmap1) {
            long timestamp = System.currentTimeMillis();
            long timestamp1 = System.currentTimeMillis() + 1;
            final String picPath = ExtraFunc.DCIM_VIDEO + "/" + timestamp + ".jpg";
            final String picThumbPath = ExtraFunc.DCIM_VIDEO_THUMB + "/" + timestamp + ".jpg";
            final String picPath1 = ExtraFunc.DCIM_VIDEO + "/" + timestamp1 + ".jpg";
            final String picThumbPath1 = ExtraFunc.DCIM_VIDEO_THUMB + "/" + timestamp1 + ".jpg";
            ExtraFunc.SaveBitmapToImage_(bitmap, picPath, picThumbPath, null);
            ExtraFunc.SaveBitmapToImage_(bitmap1, picPath1, picThumbPath1, null);
            TipDialogs.NotificationMsg.show(this,
                    R.drawable.logo_color,
                    getString(R.string.app_name),
                    getString(R.string.tip_snap_success)).
                    setOnNotificationClickListener(new TipDialogs.NotificationMsg.OnNotificationClickListener() {
                        @Override
                        public void OnClick(int id) {
                            Intent intent = new Intent(P2pRealplayGunBallActivity.this, ImageViewerActivity.class);
                            intent.putExtra("ARG_IMG_PATH", picPath);
                            intent.putExtra("ARG_IMG_PATH", picPath1);
                            ActivityUtils.startActivity(intent);
                        }
                    });
        }
    }

    private String saveLtVideoPath = null;
    private String saveLtVideoPath1 = null;
    private String ltTimestr;
    private String ltTimestr1;

    public void startRecordMp4() {
        if (mbBallHasVideo || mbGunHasVideo) {
            if (mBallGlnkPlayer == null && mGunGlnkPlayer == null) {
                Toast.makeText(P2pRealplayGunBallActivity.this, "连接中,请稍后...", Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            Toast.makeText(P2pRealplayGunBallActivity.this, "连接中,请稍后...", Toast.LENGTH_SHORT).show();
            return;
        }
        // The +1 keeps the two recording names distinct even if both clock reads return the same
        // millisecond.
        ltTimestr = String.valueOf(System.currentTimeMillis());
        ltTimestr1 = String.valueOf(System.currentTimeMillis() + 1);
        saveLtVideoPath = ExtraFunc.DCIM_VIDEO + "/" + ltTimestr + ".mp4";
        saveLtVideoPath1 = ExtraFunc.DCIM_VIDEO + "/" + ltTimestr1 + ".mp4";
        int ret = mBallGlnkPlayer.startRecord(saveLtVideoPath1, 1);
        int ret1 = mGunGlnkPlayer.startRecord(saveLtVideoPath, 1);
        // Success needs both players to return 0. The failure toast shows only the ball player's
        // code.
        if (ret == 0 && ret1 == 0) {
            Toast.makeText(P2pRealplayGunBallActivity.this, "开始录像", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(P2pRealplayGunBallActivity.this, "record fail ret= " + ret, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Thumbnails are named from ltTimestr and ltTimestr1, so they pair with the mp4 files of the
     * same timestamp. If startRecordMp4 never got past its checks, those strings are null and the
     * names become "null.jpg". Only saveLtVideoPath is sent to the media scanner.
     */
    public void stopRecordMp4() {

        if (mBallGlnkPlayer == null && mGunGlnkPlayer == null) {
            return;
        }
        mBallGlnkPlayer.stopRecord();
        mGunGlnkPlayer.stopRecord();
        String picThumbPath = ExtraFunc.DCIM_VIDEO_THUMB + "/" + ltTimestr + ".jpg";
        String picThumbPath1 = ExtraFunc.DCIM_VIDEO_THUMB + "/" + ltTimestr1 + ".jpg";
        Bitmap bitmap = mBallGlnkPlayer.getFrame();
        Bitmap bitmap1 = mGunGlnkPlayer.getFrame();
        if (bitmap != null && bitmap1 != null) {
            ExtraFunc.SaveVideo(bitmap, null, picThumbPath, null);
            ExtraFunc.SaveVideo(bitmap1, null, picThumbPath1, null);
            Uri localUri = Uri.fromFile(new File(saveLtVideoPath));
            Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    localUri);
            sendBroadcast(localIntent);
        }
    }

    private final Handler mLtBallHandler;

    /**
     * Talk uses the ball player only. Returns -1 when there is no ball video, no player, or a
     * request is already pending; otherwise it returns 0.
     */
    public int startTalking() {
        if (mbBallHasVideo) {
            if (mBallGlnkPlayer == null) {
                Toast.makeText(P2pRealplayGunBallActivity.this, "连接中,请稍后...", Toast.LENGTH_SHORT).show();
                return -1;
            }
        } else {
            Toast.makeText(P2pRealplayGunBallActivity.this, "连接中,请稍后...", Toast.LENGTH_SHORT).show();
            return -1;
        }
        if (mbIsTalkingReqing) {
            return -1;
        }
        // Blocks repeat requests until stopTalking clears the flag. Message 10009 fires after 5
        // seconds as the request timeout.
        mbIsTalkingReqing = true;
        // talk request timeout message
        mLtBallHandler.sendEmptyMessageDelayed(10009, 5 * 1000);
        mBallGlnkPlayer.setTalkVolue(4.0);
        mBallGlnkPlayer.startTalking();
        return 0;
    }

    /**
     * When the player is null, this returns early, so the pending flag and the 10009 timeout are
     * left as they were.
     */
    public void stopTalking() {
        if (mBallGlnkPlayer == null) {
            return;
        }
        mBallGlnkPlayer.stopTalking();
        mbIsTalkingReqing = false;
        mLtBallHandler.removeMessages(10009);
    }

    /**
     * Returns 1 when the ball stream is not ready; otherwise it passes through the result of
     * startTracking2.
     */
    public int startTracking() {
        if (mbBallHasVideo) {
            if (mBallGlnkPlayer == null) {
                Toast.makeText(P2pRealplayGunBallActivity.this, "连接中,请稍后...", Toast.LENGTH_SHORT).show();
                return 1;
            }
        } else {
            Toast.makeText(P2pRealplayGunBallActivity.this, "连接中,请稍后...", Toast.LENGTH_SHORT).show();
            return 1;
        }
        mBallGlnkPlayer.setTrackVolue(4.0);
        return mBallGlnkPlayer.startTracking2(3);
    }

    public void stopTracking() {
        if (mBallGlnkPlayer == null) {
            return;
        }
        mBallGlnkPlayer.stopTracking();
    }

    private PermissionsUtil permissionsUtil;

    /**
     * Returns true when a permission request was started, so callers should wait rather than
     * proceed. The loading dialog is pinned to the top and handed to the request; it is dismissed
     * here only on refusal.
     */
    private boolean getPromiss() {
        //loading
        boolean isNeedRequest;
        final Dialog mDialogSnap = DialogUtils.createLoadingDialog(this, getResources().getString(R.string.storage_premisson));
        Window dialogWindow = mDialogSnap.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.TOP;
        mDialogSnap.getWindow().setAttributes(lp);
        String[] permissions = new String[]{""};
        // Devices above API 33 ask for media read permissions; older ones ask for external storage
        // read and write. The placeholder array is always replaced.
        if (Build.VERSION.SDK_INT > 33) {
            permissions = new String[]{
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO};
        } else {
            permissions = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        isNeedRequest = !permissionsUtil.hasPermissions(permissions);
        if (isNeedRequest) {
            permissionsUtil.requestPermissions(new PermissionsUtil.PermissionsGrantedListener() {
                @Override
                public void onPermissionsAllGranted() {

                }

                @Override
                public void onPermissionsRefused() {
                    mDialogSnap.dismiss();
                    final Dialog dialog;
                    LayoutInflater inflater = LayoutInflater.from(P2pRealplayGunBallActivity.this);
                    View dialog_layout = inflater.inflate(R.layout.dialog_ban_promission, null);
                    final Button confirm = (Button) dialog_layout.findViewById(R.id.btn_confirm);
                    final Button cancel = (Button) dialog_layout.findViewById(R.id.btn_cancel);
                    TextView title = (TextView) dialog_layout.findViewById(R.id.tv_remind);
                    TextView content = (TextView) dialog_layout.findViewById(R.id.tv_content);
                    title.setText(getString(R.string.tip));
                    content.setText(getString(R.string.apply_permiss_storage));
                    confirm.setText(getString(R.string.ok));
                    cancel.setText(getString(R.string.cancel));
                    dialog = new Dialog(P2pRealplayGunBallActivity.this);
                    dialog.setContentView(dialog_layout);
                    dialog.show();
                    confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            ExtraFunc.intentSetPermission();
                        }
                    });

                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    // Not cancelable, so only the two buttons close it. Confirm goes on to
                    // ExtraFunc.intentSetPermission.
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    dialog.setCancelable(false);
                }
            }, mDialogSnap, permissions);
        }
        return isNeedRequest;
    }

}
