package com.quarotec.androidp2pclientwithlt.live_player.gun_ball;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.LanSettingCtrl;
import com.quarotec.androidp2pclientwithlt.main_fragments.BaseActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClient;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.framework.common_lib.util.CacheUtils;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class P2pRealplayGunBallActivity extends BaseActivity implements View.OnClickListener {
    private ScheduledExecutorService executorFormat;
    DeviceManager.Device mMainDevice;
    private View  itemViewFlowAds, itemViewFlowDisplay;
    private TextView tvTopUp, tvFlowRemaining, tvFlowWillExpire, tvDueTo;
    private Dialog formatDialog;
    private ScheduledFuture<?> future;

    private String uid;
    private int clickCount;
    private ProgressBar pbDownloadingFormat;
    private TextView  tvShowProgressFormat, tvUpdateFirmwareState, tvFormatContent;
    private TextView tvFormatConfirm, tvFormatCancel;
    private CwUserClient.CwLoginResponse.CwLoginData loginData;
    private LinearLayout llView;
    private RelativeLayout llFormatProgress;
    LanSettingCtrl mCtrl;
    private Handler formatTimeOutHandler;
    private Runnable delayedTask;

    /**
     * Shows the storage-card dialog for the device's tfStatus. -99 returns early, 2 and 81 always
     * offer a format, and 83 to 85 show a notice only when the cached login data enables the
     * prompt. Any other status shows nothing.
     */
    private void formatSdCard() {
        // 判断格式化提示功能是否开启
        if (loginData == null) {
            // Login data is read from the cache only once. If it stays null, isShowSurportFormat
            // is false and the 83 to 85 branch is skipped.
            loginData = CacheUtils.getObject("sp_key_loginData_obj",
                    CwUserClient.CwLoginResponse.CwLoginData.class);
        }
        boolean isShowSurportFormat = loginData != null && loginData.isTFCardAbnormalPrompt();
        if (mCtrl == null) {
            // Built lazily from mMainDevice.uid, so mMainDevice must be set before this runs.
            mCtrl = new LanSettingCtrl(mMainDevice.uid, 0, "", "");
        }

        int status = mMainDevice.tfStatus;
        if (status == -99) {
            return;
        }

        // 存储卡异常状态提示：部分设备异常状态：2, 81
        else if (status == 2 || status == 81) {
            View addFormatView = LayoutInflater.from(this).inflate(R.layout.layout_downloading_sd_foramt, null);

            tvFormatContent = addFormatView.findViewById(R.id.tvFormatContent);
            pbDownloadingFormat = addFormatView.findViewById(R.id.pbDownloadingFormat);
            tvShowProgressFormat = addFormatView.findViewById(R.id.tvShowProgressFormat);
            tvUpdateFirmwareState = addFormatView.findViewById(R.id.tvUpdateFirmwareState);
            llFormatProgress = addFormatView.findViewById(R.id.llFormatProgress);
            llView = addFormatView.findViewById(R.id.llView);
            tvFormatConfirm = addFormatView.findViewById(R.id.tvFormatConfirm);
            tvFormatCancel = addFormatView.findViewById(R.id.tvFormatCancel);

            formatDialog = new Dialog(this);
            formatDialog.setContentView(addFormatView);
            // Not cancelable, so Back cannot close the dialog. Only the buttons dismiss it.
            formatDialog.setCancelable(false);
            formatDialog.show();

            WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();

            WindowManager.LayoutParams p = formatDialog.getWindow().getAttributes();
            // The dialog is 3/5 of the display width, e.g. 1080 px gives 648 px. A height of -2 is
            // WRAP_CONTENT.
            p.width = width * 3 / 5;
            p.height = -2;
            formatDialog.getWindow().setAttributes(p);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(0xFFFFFFFF);
            // White fill with 30 px corners and a 1 px grey border.
            drawable.setCornerRadius(30f);
            drawable.setStroke(1, 0xFF888888);
            formatDialog.getWindow().setBackgroundDrawable(drawable);

            tvFormatContent.setText(getString(R.string.sd_card_exception));
            tvUpdateFirmwareState.setText("\u521d\u59cb\u5316\u5b58\u50a8\u5361");
            tvFormatConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // clickCount is not reset in this method. The first click starts the format
                    // and the second hides the dialog. Later clicks match neither branch and do
                    // nothing.
                    clickCount++;
                    if (clickCount == 1){
                        tvFormatContent.setText("\u6b63\u5728\u683c\u5f0f\u5316,\u8bf7\u7a0d\u5019...");
                        llView.setVisibility(View.GONE);
                        tvFormatConfirm.setText("\u9690\u85cf\u81f3\u540e\u53f0");

                        // Polling starts only if formatStorage reports success. The timeout below
                        // is posted either way.
                        boolean formatSuccess = mCtrl != null && mCtrl.formatStorage("sd1");
                        if (formatSuccess){
                            startExecutorTask();
                        }
                        if (formatTimeOutHandler != null) {
                            // After 90000 ms (90 s), delayedTask runs on formatTimeOutHandler
                            // unless the second click removes it first.
                            formatTimeOutHandler.postDelayed(delayedTask, 90000L);
                        }
                        tvUpdateFirmwareState.setText("\u683c\u5f0f\u5316");
                        tvFormatCancel.setVisibility(View.GONE);
                    }else if (clickCount == 2){
                        // If the dialog is already gone, this returns before stopping polling or
                        // removing the timeout.
                        if (formatDialog == null || !formatDialog.isShowing()){
                            return;
                        }
                        formatDialog.dismiss();
                        stopExecutorTask();

                        if (formatTimeOutHandler != null) {
                            formatTimeOutHandler.removeCallbacks(delayedTask);
                        }
                    }
                }
            });

            tvFormatCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (formatDialog == null || !formatDialog.isShowing()){
                        return;
                    }
                    formatDialog.dismiss();
                }
            });
        }else if ((status == 83 || status == 84 || status == 85) && isShowSurportFormat) {
            View addFormatView = LayoutInflater.from(this).inflate(R.layout.layout_downloading_sd_foramt, null);

            tvFormatContent = addFormatView.findViewById(R.id.tvFormatContent);
            pbDownloadingFormat = addFormatView.findViewById(R.id.pbDownloadingFormat);
            tvShowProgressFormat = addFormatView.findViewById(R.id.tvShowProgressFormat);
            tvUpdateFirmwareState = addFormatView.findViewById(R.id.tvUpdateFirmwareState);
            llFormatProgress = addFormatView.findViewById(R.id.llFormatProgress);
            llView = addFormatView.findViewById(R.id.llView);
            tvFormatConfirm = addFormatView.findViewById(R.id.tvFormatConfirm);
            tvFormatCancel = addFormatView.findViewById(R.id.tvFormatCancel);

            formatDialog = new Dialog(this);
            formatDialog.setContentView(addFormatView);
            formatDialog.setCancelable(false);
            formatDialog.show();

            WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();

            WindowManager.LayoutParams p = formatDialog.getWindow().getAttributes();
            p.width = width * 3 / 5;
            p.height = -2;
            formatDialog.getWindow().setAttributes(p);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(0xFFFFFFFF);
            drawable.setCornerRadius(30f);
            drawable.setStroke(1, 0xFF888888);
            formatDialog.getWindow().setBackgroundDrawable(drawable);

            tvUpdateFirmwareState.setText("\u5b58\u50a8\u5361\u5f02\u5e38");
            tvFormatContent.setText("1\u3001\u8bf7\u5c1d\u8bd5\u683c\u5f0f\u5316\u3002 \n2\u3001\u66f4\u6362\u6b63\u5e38\u7684\u5b58\u50a8\u5361\u4f7f\u7528\u3002");
            tvFormatContent.setTextColor(getResources().getColor(R.color.gray_4));
            tvFormatContent.setLineSpacing(0, 1.5f);
            llView.setVisibility(View.GONE);
            tvFormatConfirm.setText("\u6211\u77e5\u9053\u4e86");
            tvFormatCancel.setVisibility(View.GONE);

            tvFormatConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (formatDialog == null || !formatDialog.isShowing()){
                        return;
                    }
                    formatDialog.dismiss();
                }
            });
        }
    }

    /**
     * 格式化过程中，定时判断格式化是否完成
     */
    void startExecutorTask() {
        // Every 5 s, after a first 5 s delay, this asks the device through P2PSystemControl with
        // code 1014. executorFormat must be non-null here. Each call replaces future, so a second
        // start leaves the earlier task running with no reference to cancel it.
        future = executorFormat.scheduleAtFixedRate(() -> {
            Handler handler = new Handler(Looper.getMainLooper());
            // The tick runs on the executor thread. mCtrl is called on the main looper instead,
            // which is the same thread the click handlers use.
            handler.post(() -> {
                if (mCtrl != null)
                    mCtrl.P2PSystemControl(mMainDevice
                            , 1014,"");
            });
        }, 5, 5, TimeUnit.SECONDS);
    }

    void stopExecutorTask() {
        if (future != null) {
            // cancel(true) stops future ticks. A post already queued on the main looper still
            // runs. With a null future this does nothing.
            future.cancel(true);
        }
    }

    private void initFlowViewGroup() {
        // Both views are inflated with no parent, so their root layout params are ignored until
        // they are added to a container.
        itemViewFlowDisplay = LayoutInflater.from(this).inflate(R.layout.item_flow_display, null);
        tvDueTo = itemViewFlowDisplay.findViewById(R.id.tv_due_to);
        tvFlowRemaining = itemViewFlowDisplay.findViewById(R.id.tv_flow_remaining);
        tvFlowWillExpire = itemViewFlowDisplay.findViewById(R.id.tv_flow_will_expire);
        tvTopUp = itemViewFlowDisplay.findViewById(R.id.tvTopUp);

        itemViewFlowAds = LayoutInflater.from(this).inflate(R.layout.item_flow_ads, null);
    }
}
