package com.quarotec.androidp2pclientwithlt.play_back.pb_gunball_card;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Matrix;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.ext.ImgButton;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import com.quarotec.androidp2pclientwithlt.utils.DialogUtils;
import com.quarotec.androidp2pclientwithlt.play_back.VideoPlayBackActivity;
import com.quarotec.androidp2pclientwithlt.utils.ExtraFunc;
import com.quarotec.androidp2pclientwithlt.utils.PermissionsUtil;
import com.applikeysolutions.cosmocalendar.model.Day;
import com.applikeysolutions.cosmocalendar.settings.lists.connected_days.ConnectedDays;
import com.applikeysolutions.cosmocalendar.view.CalendarView;
import com.blankj.utilcode.util.ToastUtils;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.ljfxyj2008.scaletimebar.ScalableTimebarView;
import glnk.media.AView;
import glnk.media.GlnkAViewRender;
import java.util.Calendar;
import java.util.List;

/**
 * Playback screen fragment: one click handler drives the log panel, recording, pause, tracking,
 * date selection and video scaling, and each toggle keeps its state in a boolean field.
 */
public class LTSDCardPlaybackGunBallFragment extends Fragment implements View.OnClickListener {
    @BindView(R.id.id_timebar)
    ScalableTimebarView mScalableTimebarView;

    @BindView(R.id.tvPrintLog)
    TextView mInfoView;
    @BindView(R.id.tvEmptyLog)
    TextView tvEmptyLog;
    @BindView(R.id.clPrintLog)
    public RelativeLayout clPrintLog;
    @BindView(R.id.lv_alarm_list)
    public RecyclerView lv_alarm_list;

    @BindView(R.id.id_portrait_ctrl_btn1)
    ImgButton portrait_ctrl_btn1;
    @BindView(R.id.id_portrait_ctrl_btn2)
    ImgButton portrait_ctrl_btn2;
    @BindView(R.id.id_portrait_ctrl_btn3)
    ImgButton portrait_ctrl_btn3;
    @BindView(R.id.id_portrait_ctrl_btn5)
    ImgButton portrait_ctrl_btn5;
    @BindView(R.id.btnCopyContent)
    Button btnCopyContent;
    @BindView(R.id.btnEmptyContent)
    Button btnEmptyContent;
    @BindView(R.id.fullscreen_back)
    Button fullscreen_back;

    private String gunBallCaps;
    DialogFragment wait_rec_list_dialog = null;
    // 设置视频是否开启缩放模式
    private boolean isIpcVideoPlayConfig = false;
    private AView mVideoViewBall = null;
    private GlnkAViewRender mBallGlnkAViewRender = null;
    /**
     * The search fields always hold the date being played, with a 1-based month, and are reset to
     * 00:00:00 whenever a new date is confirmed.
     */
    private int mnSearchYear = 0;  // 当前播放录像文件的年
    private int mnSearchMonth = 0; // 当前播放录像文件的月
    private int mnSearchDay = 0;  // 当前播放录像文件的天
    private int mnSearchHour = 0;  // 当前播放录像文件的时
    private int mnSearchMinute = 0;// 当前播放录像文件的分
    private int mnSearchSecond = 0;// 当前播放录像文件的秒
    private StringBuffer mInfoBuffer = new StringBuffer();

    ConnectedDays mConnectedDays;   // 当前月月录像类
    private PermissionsUtil permissionsUtil; // 权限工具类
    private CalendarView calend;
    private View viewDate;
    private Calendar mCalenderSelect;
    /**
     * Built from the search fields with %04d%02d%02d, so 2020, 10, 29 gives "20201029".
     */
    private String msDate;  // 当前选择的日期  (格式:20201029)
    private boolean fullControl;
    private boolean isChangeDate = false;
    /**
     * Flipped only when storage permissions are already held, so it always matches the record
     * button icon.
     */
    private boolean isLtRecordMp4 = false;           // 是否开启了本地录像
    private boolean isLtDevPause = false;//是否是在暂停
    /**
     * Starts true and means "the next tap starts tracking"; it is flipped after the call, not
     * before.
     */
    private boolean isOpenTrack = true;

    @Override
    public void onClick(View view) {


        switch (view.getId()) {


            case R.id.btnCopyContent:
                //获取剪贴板的管理器
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                //创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
                if (!TextUtils.isEmpty(mInfoBuffer)) {
                    ClipData clipData = ClipData.newPlainText("text_label", mInfoBuffer);
                    //把数据集设置（复制）到剪贴板
                    cm.setPrimaryClip(clipData);
                    ToastUtils.showShort("已复制到剪贴板");
                } else {
                    ToastUtils.showShort("内容为空");
                }
                break;
            case R.id.btnEmptyContent:
                // The view and the buffer are cleared together so the copy button never copies
                // text that is no longer shown.
                if (mInfoView != null && !TextUtils.isEmpty(mInfoBuffer)) {
                    mInfoView.setText("");
                    mInfoBuffer.setLength(0);
                }
                break;

            case R.id.fullscreen_back:
                // The cast requires the host to be VideoPlayBackActivity. Outside full screen,
                // back closes the activity; in full screen it only forces portrait to leave full
                // screen.
                if (!((VideoPlayBackActivity) getActivity()).isInFullScreen) {

                    getActivity().finish();
                } else {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    fullControl = false;
                }
                break;

            case R.id.id_portrait_ctrl_btn0://截图
                String[] storagePermissions_1 = new String[]{""};
                Dialog mDialogSnap = DialogUtils.createLoadingDialog(getActivity(), getResources().getString(R.string.storage_premisson));
                // The permission loading dialog is pinned to the top of the window.
                WindowManager.LayoutParams wml_39 = mDialogSnap.getWindow().getAttributes();
                wml_39.gravity = Gravity.TOP;
                mDialogSnap.getWindow().setAttributes(wml_39);
                // From API 33 storage access uses the media permissions; older versions use the
                // external storage pair.
                if (Build.VERSION.SDK_INT >= 33) {
                    storagePermissions_1 = new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
                } else {
                    storagePermissions_1 = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                }

                if (permissionsUtil.hasPermissions(storagePermissions_1)) {
                    Screenshots();
                } else {
                    // The grant callback is empty, so the screenshot is taken only on a later tap
                    // once the permissions are held.
                    permissionsUtil.requestPermissions(new PermissionsUtil.PermissionsGrantedListener() {
                        @Override
                        public void onPermissionsAllGranted() {

                        }

                        @Override
                        public void onPermissionsRefused() {

                            // The loading dialog is closed before the refusal dialog is shown so
                            // the two never stack.
                            mDialogSnap.dismiss();
                            View viewBan = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_ban_promission, null);
                            Button btn_confirm = viewBan.findViewById(R.id.btn_confirm);
                            Button btn_cancel = viewBan.findViewById(R.id.btn_cancel);
                            TextView tv_remind = viewBan.findViewById(R.id.tv_remind);
                            TextView tv_content = viewBan.findViewById(R.id.tv_content);
                            tv_remind.setText(getString(R.string.tip));
                            tv_content.setText(getString(R.string.apply_permiss_storage));
                            btn_confirm.setText(getString(R.string.ok));
                            btn_cancel.setText(getString(R.string.cancel));
                            Dialog mDialog = new Dialog(getActivity());
                            mDialog.setContentView(viewBan);
                            mDialog.show();
                            btn_confirm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    mDialog.dismiss();
                                    // The confirm button sends the user to the settings screen,
                                    // since a refused permission cannot be granted from here.
                                    ExtraFunc.intentSetPermission();
                                }
                            });
                            btn_cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    mDialog.dismiss();
                                }
                            });
                            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            // Not cancelable, so only the two buttons close the refusal dialog.
                            mDialog.setCancelable(false);
                        }
                    }, mDialogSnap, storagePermissions_1);
                }


                break;

            case R.id.id_portrait_ctrl_btn1:
                //拍摄按钮
                Dialog mDialog = DialogUtils.createLoadingDialog(getActivity(), getResources().getString(R.string.storage_premisson));
                WindowManager.LayoutParams wml_3 = mDialog.getWindow().getAttributes();
                wml_3.gravity = Gravity.TOP;
                mDialog.getWindow().setAttributes(wml_3);
                String[] storagePermissions = new String[]{""};
                if (Build.VERSION.SDK_INT >= 33) {
                    storagePermissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
                } else {
                    storagePermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                }
                if (permissionsUtil.hasPermissions(storagePermissions)) {
                    // The flag flips before start or stop, so it describes the state after this
                    // tap.
                    isLtRecordMp4 = !isLtRecordMp4;
                    // 录像按钮被点击
                    if (isLtRecordMp4) {
                        startRecordMp4();
                        //开启了本地录像
                        portrait_ctrl_btn1.setImageResource(R.drawable.btn_rec_ing_white);

                    } else {
                        // 停止本地录像
                        stopRecordMp4();
                        portrait_ctrl_btn1.setImageResource(R.drawable.btn_rec_white);

                    }

                } else {
                    permissionsUtil.requestPermissions(new PermissionsUtil.PermissionsGrantedListener() {
                        @Override
                        public void onPermissionsAllGranted() {

                        }

                        @Override
                        public void onPermissionsRefused() {

                            // This dismisses the loading dialog; the local declared just below
                            // shadows it inside this callback, and the button listeners close only
                            // that inner dialog.
                            mDialog.dismiss();
                            View viewBan = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_ban_promission, null);
                            Button btn_confirm = viewBan.findViewById(R.id.btn_confirm);
                            Button btn_cancel = viewBan.findViewById(R.id.btn_cancel);
                            TextView tv_remind = viewBan.findViewById(R.id.tv_remind);
                            TextView tv_content = viewBan.findViewById(R.id.tv_content);
                            tv_remind.setText(getString(R.string.tip));
                            tv_content.setText(getString(R.string.apply_permiss_storage));
                            btn_confirm.setText(getString(R.string.ok));
                            btn_cancel.setText(getString(R.string.cancel));
                            Dialog mDialog = new Dialog(getActivity());
                            mDialog.setContentView(viewBan);
                            mDialog.show();
                            btn_confirm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    mDialog.dismiss();
                                    ExtraFunc.intentSetPermission();
                                }
                            });
                            btn_cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    mDialog.dismiss();
                                }
                            });
                            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            mDialog.setCancelable(false);
                        }
                    }, mDialog, storagePermissions);
                }

                break;

            case R.id.id_portrait_ctrl_btn2:
                // 暂停播放
                isLtDevPause = !isLtDevPause;
                // The icon and text show the action the next tap will perform: play while paused,
                // pause while playing.
                if (isLtDevPause) {
                    pauseOrResume(true);
                    //暂停中
                    portrait_ctrl_btn2.setImageResource(R.drawable.play);
                    portrait_ctrl_btn2.setBottomText(R.string.btn_continue);

                } else {
                    pauseOrResume(false);
                    portrait_ctrl_btn2.setImageResource(R.drawable.pause);
                    portrait_ctrl_btn2.setBottomText(R.string.btn_pause);

                }
                break;

            case R.id.id_portrait_ctrl_btn3:
                if (isOpenTrack) {
                    startTracking();
                    portrait_ctrl_btn3.setImageResource(R.drawable.btn_sound_enable_icon);
                } else {
                    stopTracking();
                    portrait_ctrl_btn3.setImageResource(R.drawable.btn_sound_disable_icon);
                }
                isOpenTrack = !isOpenTrack;
                break;

            case R.id.id_portrait_ctrl_btn4:
                //选择日期
                if (gunBallCaps.contains("sd_fallocate_rec")) {
                    if (viewDate != null) {
                        ViewGroup parent = (ViewGroup) viewDate.getParent();
                        if (parent != null) {
                            parent.removeAllViews();
                        }
                    }
                    getRecConnectdays();

                } else {
                    viewDate = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_select_date_layout, null);
                    calend = viewDate.findViewById(R.id.calendar_view);
                    calend.setCalendarOrientation(0);
                    calend.clearConnectedDays();
                    if (mConnectedDays != null) {
                        calend.addConnectedDays(mConnectedDays);
                    }
                    // The previously chosen date is preselected, which needs mCalenderSelect to be
                    // set before this branch runs.
                    Day today = new Day(mCalenderSelect);
                    calend.getSelectionManager().toggleDay(today);
                }
                MessageDialog.show(((AppCompatActivity) getActivity()), getString(R.string.select_date),
                        "", getString(R.string.ok), getString(R.string.cancel)).setCustomView(viewDate)
                        .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {

                                List<Calendar> calendars = calend.getSelectedDates();
                                // With no date selected nothing is changed or requested, but the
                                // timeout below is still restarted.
                                if (!calendars.isEmpty()) {
                                    mCalenderSelect = calendars.get(0);
                                    mnSearchYear = calendars.get(0).get(Calendar.YEAR);
                                    // Calendar.MONTH is zero-based; the search fields hold 1..12.
                                    mnSearchMonth = calendars.get(0).get(Calendar.MONTH) + 1;
                                    mnSearchDay = calendars.get(0).get(Calendar.DAY_OF_MONTH);
                                    mnSearchHour = 0;
                                    mnSearchMinute = 0;
                                    mnSearchSecond = 0;
                                    long beginTime = getTimesMorning(mnSearchYear, mnSearchMonth, mnSearchDay);
                                    // Last millisecond of the same day: a 00:00:00.000 start gives
                                    // an end of 23:59:59.999.
                                    long endTime = beginTime + P2PDefines.ONE_DAY_IN_MS - 1;
                                    mScalableTimebarView.initTimebarLengthAndPosition(beginTime, endTime, beginTime);
                                    msDate = String.format("%04d%02d%02d", mnSearchYear, mnSearchMonth, mnSearchDay);
                                    // 获取当前选择日期的录像文件
                                    sendGetRec();
                                    wait_rec_list_dialog = newGetRecListDialog((AppCompatActivity) getActivity());
                                    isChangeDate = true;
                                }
                                // Any pending timeout is dropped and message 1 is rescheduled 30 s
                                // from now, so only one timeout is ever pending.
                                mTimeOutHandler.removeCallbacksAndMessages(null);
                                mTimeOutHandler.sendEmptyMessageDelayed(1, 30 * 1000);

                                return false;
                            }
                        });
                break;

            case R.id.id_portrait_ctrl_btn5:
                //设置视频全屏缩放
                isIpcVideoPlayConfig = !isIpcVideoPlayConfig;
                if (isIpcVideoPlayConfig) {
                    portrait_ctrl_btn5.setImageResource(R.drawable.video_center);
                    initMatrixScaleMode(mBallGlnkAViewRender, mVideoViewBall, isIpcVideoPlayConfig);
                } else {
                    portrait_ctrl_btn5.setImageResource(R.drawable.video_fill);
                    initMatrixScaleMode(mBallGlnkAViewRender, mVideoViewBall, isIpcVideoPlayConfig);
                }
                break;
            case R.id.tvEmptyLog:

                // Hiding the log panel gives its place back to the alarm list.
                clPrintLog.setVisibility(View.GONE);
                lv_alarm_list.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }

    }

    // 播放窗口模式(全屏+缩放 或者 缩放) 根据播放窗口模式 计算显示视频的宽高
    private void initMatrixScaleMode(GlnkAViewRender render, AView aview, boolean ipcVideoPlayConfig) {
        // The matrix is reset first so switching modes repeatedly never compounds earlier scales
        // or offsets.
        Matrix matrix = render.getMatrix();
        int nWidth = render.getVideoWidth();
        int nHeight = render.getVideoHeigth();
        int nGLViewWidth, nGLViewHeight;
        matrix.reset();
        nGLViewWidth = aview.getWidth();
        nGLViewHeight = aview.getHeight();
        if (ipcVideoPlayConfig) {
            // Fill mode scales each axis on its own, so the picture is distorted whenever the
            // video and view aspect ratios differ.
            float f_scale_x = (float) nGLViewWidth / (float) nWidth * 1f;
            float f_scale_y = (float) nGLViewHeight / (float) nHeight * 1f;
            matrix.postScale(f_scale_x, f_scale_y);
            matrix.postTranslate(0, 0);
        } else {
            //两种缩放的方式
            if (nWidth <= nGLViewWidth && nHeight <= nGLViewHeight) {
                float f_translate_x;
                float f_translate_y;
                float f_scale_x = (float) nGLViewWidth / (float) nWidth * 1f;
                float f_scale_y = (float) nGLViewHeight / (float) nHeight * 1f;

                // The smaller ratio is used so the whole frame stays visible. For a 640x360 video
                // in a 1080x810 view, x = 1.6875 and y = 2.25, so the scale is 1.6875 and the
                // frame is centred vertically by (810 - 607.5) / 2 = 101.25.
                if (f_scale_x > f_scale_y) {
                    matrix.postScale(f_scale_y, f_scale_y);
                    f_translate_x = ((float) nGLViewWidth - ((float) nWidth * f_scale_y)) / 2;
                    f_translate_y = 0;
                    matrix.postTranslate(f_translate_x, f_translate_y);
                } else {
                    matrix.postScale(f_scale_x, f_scale_x);
                    // 平移
                    f_translate_y = ((float) nGLViewHeight - ((float) nHeight * f_scale_x)) / 2;
                    f_translate_x = 0;
                    matrix.postTranslate(f_translate_x, f_translate_y);
                }
            } else {
                // This compares the overflow in pixels, not as ratios. For 1920x1080 in 1080x810,
                // the overflow is 840 against 270, so the width decides: the scale is 0.5625 and
                // the vertical offset is (810 - 607.5) / 2 = 101.25.
                if ((nWidth - nGLViewWidth) > (nHeight - nGLViewHeight)) {
                    float f_scale = (float) nGLViewWidth / (float) nWidth * 1f;
                    matrix.postScale(f_scale, f_scale);
                    float f_translate_y = ((float) nGLViewHeight - ((float) nHeight * f_scale)) / 2;
                    matrix.postTranslate(0, f_translate_y);
                } else {
                    float f_scale = (float) nGLViewHeight / (float) nHeight * 1f;
                    matrix.postScale(f_scale, f_scale);
                    // A centring offset goes only on the axis left with spare room; the other axis
                    // starts at 0.
                    float f_translate_x = ((float) nGLViewWidth - ((float) nWidth * f_scale)) / 2;
                    matrix.postTranslate(f_translate_x, 0);
                }
            }
        }

    }

}
