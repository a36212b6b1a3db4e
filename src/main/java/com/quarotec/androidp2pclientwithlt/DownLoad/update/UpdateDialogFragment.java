/*
 * Shows an app-update dialog and downloads and installs the new APK. newInstance passes an
 * UpdateBean in the arguments. onViewCreated binds the views, then onActivityCreated fills them
 * in, because initData themes and writes to views that must already be bound. Tapping OK downloads
 * the APK with xUtils into the external cache dir and shows a progress bar. On success the same
 * button turns into an install button that calls AppUpdateUtils.installApp. The static isShow flag
 * is true from onCreate until the dialog's view is destroyed.
 */
package com.quarotec.androidp2pclientwithlt.DownLoad.update;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.quarotec.androidp2pclientwithlt.DownLoad.update.util.AppUpdateUtils;
import com.quarotec.androidp2pclientwithlt.DownLoad.update.util.ColorUtil;
import com.quarotec.androidp2pclientwithlt.DownLoad.update.util.DrawableUtil;
import com.quarotec.androidp2pclientwithlt.R;
import com.framework.common_lib.util.AppUtils;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UpdateDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Shared by every instance, so it reports whether any update dialog is currently up.
     */
    public static boolean isShow = false;
    private Activity mActivity;

    /**
     * Theme color used for the OK button background, the progress text and the reached part of the
     * bar.
     */
    private int mDefaultColor = Color.parseColor("#0B97DE");
    private int mDefaultPicResId = R.mipmap.lib_update_app_top_bg;

    private TextView mContentTextView;
    private TextView mIgnore;
    private TextView mTitleTextView;
    private Button mUpdateOkButton;
    private NumberProgressBar mNumberProgressBar;
    private ImageView mIvClose;
    private LinearLayout mLlClose;
    private ImageView mTopIv;
    private UpdateBean mUpdateApp;


    public static UpdateDialogFragment newInstance(Bundle bundle) {
        UpdateDialogFragment fragment = new UpdateDialogFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //整个dialog消失才会变isShow为false
        isShow = true;
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.UpdateAppDialog);
        mActivity = getActivity();
    }

    @Override
    public void onStart() { // 这里给DialogFragment设置高度
        super.onStart();
        // Taps outside the window do not close the dialog, so it only closes through its own
        // buttons.
        getDialog().setCanceledOnTouchOutside(false);
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics display = getContext().getResources().getDisplayMetrics();
        // The window is 80% of the screen height, so a 2000-pixel-tall display gives 1600.
        int height = (int) (display.heightPixels * 0.8F);
        params.height = height;
        window.setAttributes(params);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lib_update_app_dialog, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        //版本更新的描述
        mContentTextView = (TextView) view.findViewById(R.id.tv_update_info);
        //版本号标题
        mTitleTextView = (TextView) view.findViewById(R.id.tv_title);
        //升级
        mUpdateOkButton = (Button) view.findViewById(R.id.btn_ok);
        //进度条
        mNumberProgressBar = (NumberProgressBar) view.findViewById(R.id.npb);
        //关闭按钮
        mIvClose = (ImageView) view.findViewById(R.id.iv_close);
        //头部关闭布局
        mLlClose = (LinearLayout) view.findViewById(R.id.ll_close);
        //顶部图片
        mTopIv = (ImageView) view.findViewById(R.id.iv_top);
        //忽略版本
        mIgnore = (TextView) view.findViewById(R.id.tv_ignore);
        // mUpgradeRemind is declared further down the class, which works because field order does
        // not matter in Java.
        mUpgradeRemind = (TextView) view.findViewById(R.id.upgrade_remind);
        //判断手机是否是华为,荣耀,弹出提示
        String manufacturer = Build.MANUFACTURER;
        if (!TextUtils.isEmpty(manufacturer)) {
            // The name is lowercased so that values such as "HUAWEI" or "Honor" still match.
            manufacturer = manufacturer.toLowerCase();
            if (manufacturer.equals("huawei") || manufacturer.equals("honor")) {
                mUpgradeRemind.setVisibility(View.VISIBLE);
            }
        }
    }



    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    private TextView mUpgradeRemind;

    /**
     * 初始化资源
     */
    private void initData() {
        initTheme(); // 主题设置
        // The key must match the one the caller put in the bundle. Without a bean, no text is set
        // and no click listeners are attached, so the buttons do nothing.
        mUpdateApp = (UpdateBean) getArguments().getSerializable("update_data_intent_key");
        if (null != mUpdateApp) {
            String title = mUpdateApp.getUpdateDefDialogTitle();//title
            String newVersion = mUpdateApp.getNewVersion();//版本号
            String fileSize = mUpdateApp.getTargetSize();//大小
            String updateLog = mUpdateApp.getUpdateLog();//描述
            StringBuilder updateLogDes = new StringBuilder();
            if (!TextUtils.isEmpty(fileSize)) {
                // With fileSize "12MB" the text starts with the size label, a full-width colon,
                // "12MB" and a blank line, and the log follows.
                updateLogDes.append(getString(R.string.app_update_app_size)).append("：").append(fileSize).append("\n\n");
            }
            if (!TextUtils.isEmpty(updateLog)) {
                updateLogDes.append(updateLog);
            }
            updateLog = updateLogDes.toString();
            // Turns the two-character sequence backslash-n in the received text into real line
            // breaks.
            updateLog = updateLog.replace("\\n", "\n");
            mContentTextView.setText(updateLog); // 内容
            // With no title, the default string is formatted with the new version number.
            mTitleTextView.setText(TextUtils.isEmpty(title) ?getString(R.string.upgrade_ok, newVersion) : title);
                //隐藏忽略按钮
                mIgnore.setVisibility(View.GONE);
            // The ignore view is hidden just above, so its listener cannot fire even though one is
            // attached here.
            initEvents();
        }
    }

    private void initTheme() {
        setDialogTheme(mDefaultColor, mDefaultPicResId);
    }

    private void setDialogTheme(int themeColor, int topResId) {
        mTopIv.setImageResource(topResId);
        // The OK background is built from 4dp converted to pixels and the theme color.
        mUpdateOkButton.setBackgroundDrawable(DrawableUtil.getDrawable(AppUpdateUtils.dip2px(4, getActivity()), themeColor));
        mNumberProgressBar.setProgressTextColor(themeColor);
        mNumberProgressBar.setReachedBarColor(themeColor);
        // Picks black or white button text by the result of ColorUtil.isTextColorDark for the
        // theme color.
        mUpdateOkButton.setTextColor(ColorUtil.isTextColorDark(themeColor) ? Color.BLACK : Color.WHITE);
    }

    private void initEvents() {
        mUpdateOkButton.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
        mIgnore.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Taps on the OK button reach this handler only until showInstallBtn replaces its
        // listener.
        if (id == R.id.btn_ok) {//开始下载
            installApp();
        } else if (id == R.id.iv_close) { //点击关闭按钮
            cancelDownloadService();
            dismiss();
        } else if (id == R.id.tv_ignore) { //忽略版本
            dismiss();
        }
    }
    public void cancelDownloadService() {



    }
    private void installApp() {
        // For new version "2.1.0" the file is "<external cache dir>/2.1.0temp.apk".
        String targetPath = getActivity().getExternalCacheDir() + File.separator+mUpdateApp.getNewVersion()+"temp.apk";
        RequestParams params = new RequestParams(mUpdateApp.getApkUrl());
        // Auto-rename is off, so the download is saved at exactly targetPath and onSuccess gets
        // that file.
        params.setAutoRename(false);
        //下载文件的本地路径
        params.setSaveFilePath(targetPath);
        x.http().get(params, new Callback.ProgressCallback<File>() {
            // Holds the last whole percent shown, so the bar is redrawn only when the rounded
            // percent changes.
            int oldRate = 0;
            @Override
            public void onWaiting() {
                System.out.println("等待");
            }

            @Override
            public void onStarted() {
                // Each callback checks isRemoving so it does not change the views while the
                // fragment is being removed.
                if (!isRemoving()) {
                    mNumberProgressBar.setVisibility(View.VISIBLE);
                    mUpdateOkButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                System.out.println("total:" + total + ",current:" + current + ",isDownloading:" + isDownloading);
                //直接在UI线程更新, 所以不用runOnUiThread()
                if (!isRemoving() && total > 0) {
                    // current 512 of total 2048 gives 0.25 × 100, which rounds to 25. The total >
                    // 0 check above keeps this from dividing by zero.
                    int rate = Math.round(current*1.0f/total*100);
                    if (oldRate != rate) {
                        oldRate = rate;
                        mNumberProgressBar.setProgress(rate);
                        mNumberProgressBar.setMax(100);
                    }
                }
            }

            @Override
            public void onSuccess(File result) {
                System.out.println("下载成功：" + result);
                // The finished file goes to showInstallBtn, which turns the OK button into an
                // install button.
                if (!isRemoving()) {
                    showInstallBtn(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("下载出错：" + ex.getMessage());
                // On failure the OK button comes back, so the user can start the download again.
                if (!isRemoving()) {
                    mNumberProgressBar.setVisibility(View.GONE);
                    mUpdateOkButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
                System.out.println("取消：" + cex.getMessage());
            }

            @Override
            public void onFinished() {
                System.out.println("下载完成");
            }
        });
    }

    /**
     * Resolved once, when the class is first loaded, through the application context from
     * AppUtils.
     */
    public static final String TIPS = AppUtils.getApp().getString(R.string.app_update_need_storage_permission);

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Request code 1 restarts the download if the first result is granted. An empty result
            // or a denial shows TIPS and closes the dialog.
            case 1:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    installApp();
                } else {
                    // Permission Denied
                    Toast.makeText(getActivity(), TIPS, Toast.LENGTH_LONG).show();
                    dismiss();
                }
                break;
            default:
                break;
        }
    }

    private void showInstallBtn(final File file) {
        mNumberProgressBar.setVisibility(View.GONE);
        mUpdateOkButton.setText(getString(R.string.install));
        mUpdateOkButton.setVisibility(View.VISIBLE);
        // This replaces the fragment as the button's listener, so later taps install the
        // downloaded file instead of starting another download.
        mUpdateOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUpdateUtils.installApp(UpdateDialogFragment.this,file);
            }
        });
    }




    @Override
    public void show(FragmentManager manager, String tag) {
        // Does nothing if the FragmentManager is already destroyed. Any exception from super.show
        // is caught and ignored, so the dialog may simply not appear.
        if (manager.isDestroyed()) {
            return;
        }
        try {
            super.show(manager, tag);
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroyView() {
        //窗口销毁时把isShow置成false
        isShow = false;
        super.onDestroyView();
    }
}
