/*
 * Shows whether each of several permissions and settings is on. A row that onStart finds granted
 * reads the "open" text in black; otherwise it reads the "set" text in a highlight color and gets
 * this activity as its click listener. onCreate inflates the layout, binds the views and styles
 * the toolbar, whose back button draws its glyph with an icon font. onStart fetches the
 * PackageManager and then recomputes the rows, so the screen refreshes each time it becomes
 * visible again, such as after the user returns from a settings page. A click on a highlighted row
 * opens either the system app-details page or the autostart page.
 */
package com.quarotec.androidp2pclientwithlt.main_fragments.mine.user_privacy_promession;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import com.quarotec.androidp2pclientwithlt.main_fragments.BaseActivity;
import com.quarotec.androidp2pclientwithlt.utils.SinceTheLaunchUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.jaeger.library.StatusBarUtil;

import java.lang.reflect.Method;

public class PrivacyPromessionActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "PrivacyPromessionActivity";
    /**
     * ButterKnife fills these fields during bind in onCreate; until then they are null.
     */
    @BindView(R.id.id_toolbar_normal)
    RelativeLayout toolbar_normal;
    @BindView(R.id.main_toolbar_iv_left)
    Button main_toolbar_iv_left;
    @BindView(R.id.main_toolbar_iv_right)
    Button main_toolbar_iv_right;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.tv_camera_permissions)
    TextView tv_camera_permissions;
    @BindView(R.id.tv_location_permissions)
    TextView tv_location_permissions;
    @BindView(R.id.tv_mic_permissions)
    TextView tv_mic_permissions;
    @BindView(R.id.tv_storage_permissions)
    TextView tv_storage_permissions;
    @BindView(R.id.tv_push_permissions)
    TextView tv_push_permissions;
    @BindView(R.id.tv_suspension_permissions)
    TextView tv_suspension_permissions;
    @BindView(R.id.tv_popup_permissions)
    TextView tv_popup_permissions;
    @BindView(R.id.ll_start_self)
    LinearLayout ll_start_self;
    @BindView(R.id.tv_start_self_permissions)
    TextView tv_start_self_permissions;
    /**
     * Assigned at the start of onStart; checkAppPermission dereferences it, so it must not be
     * called before onStart has run.
     */
    PackageManager packageManager;

    private static final String CAMERA_PERMISSION = Manifest.permission.CAMERA;

    private static final String WRITE_STORAGE_PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String READ_STORAGE_PERMISSION = Manifest.permission.READ_EXTERNAL_STORAGE;
    private static final String READ_MEDIA_IMAGES =  Manifest.permission.READ_MEDIA_IMAGES;
    private static final String READ_MEDIA_VIDEO =  Manifest.permission.READ_MEDIA_VIDEO;

    private static final String MIC_PERMISSION = Manifest.permission.RECORD_AUDIO;
    private static final String LOCATION_PERMISSION = Manifest.permission.ACCESS_COARSE_LOCATION;
    private static final String START_SELF_PERMISSION = Manifest.permission.RECEIVE_BOOT_COMPLETED;
    /**
     * Every PackageManager check below queries this fixed package name, whereas the settings page
     * and the app-op check use getPackageName().
     */
    private static final String APP_PKG_NAME = "com.quarotec.ac18pro";

    /**
     * Loaded once in onCreate; the back button's text is a glyph that only renders with this font.
     */
    private Typeface mIconfont;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_permission);
        // Binding has to run right after setContentView and before any bound view is touched, or
        // those fields are still null.
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorToolbarBg), 1);
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.hideFakeStatusBarView(this);
        mIconfont = Typeface.createFromAsset(this.getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);
        toolbar_title.setText(getString(R.string.promission_title));
        main_toolbar_iv_left.setTypeface(mIconfont);
        main_toolbar_iv_left.setText(R.string.icon_back);
        // The back button is the only view whose listener is set unconditionally; row listeners
        // are added in onStart only when a row is not granted.
        main_toolbar_iv_left.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Fetched here before the checks below, since onStart reruns on every return to the screen
        // and each pass needs it.
        packageManager = getPackageManager();
        // On a phone whose manufacturer string lowercases to "xiaomi" the autostart row is hidden,
        // though its text is still computed further down.
        if(Build.MANUFACTURER.toLowerCase().equals("xiaomi")){
            ll_start_self.setVisibility(View.GONE);
        }
        checkSuspensionPermission();
        checkPushPermission();
        // Camera uses a single permission, so the second argument is null and only CAMERA decides
        // the row; a granted row gets no listener in this pass.
        if(checkAppPermission(CAMERA_PERMISSION, null, APP_PKG_NAME)){
            tv_camera_permissions.setText(getString(R.string.promission_open));
            tv_camera_permissions.setTextColor(getColor(R.color.black));
        }else{
            tv_camera_permissions.setText(getString(R.string.promission_set));
            tv_camera_permissions.setTextColor(getColor(R.color.rec_date_color));
            tv_camera_permissions.setOnClickListener(this);
        }

        // ">= 33" means API 33 and up. Below API 33 the else branch checks the write/read
        // external storage pair.
        if(Build.VERSION.SDK_INT >=33){
            // Both media permissions must be granted; if either is denied the row shows the
            // settings prompt and becomes clickable.
            if(checkAppPermission(READ_MEDIA_VIDEO, READ_MEDIA_IMAGES, APP_PKG_NAME)){
                tv_storage_permissions.setText(getString(R.string.promission_open));
                tv_storage_permissions.setTextColor(getColor(R.color.black));
            }else{
                tv_storage_permissions.setText(getString(R.string.promission_set));
                tv_storage_permissions.setTextColor(getColor(R.color.rec_date_color));
                tv_storage_permissions.setOnClickListener(this);
            }
        }else{
            // Same two-permission rule as above: write and read external storage must both report
            // granted.
            if(checkAppPermission(WRITE_STORAGE_PERMISSION, READ_STORAGE_PERMISSION, APP_PKG_NAME)){
                tv_storage_permissions.setText(getString(R.string.promission_open));
                tv_storage_permissions.setTextColor(getColor(R.color.black));
            }else{
                tv_storage_permissions.setText(getString(R.string.promission_set));
                tv_storage_permissions.setTextColor(getColor(R.color.rec_date_color));
                tv_storage_permissions.setOnClickListener(this);
            }
        }


        // Only coarse location is checked, so fine location does not affect this row.
        if(checkAppPermission(LOCATION_PERMISSION, null, APP_PKG_NAME)){
            tv_location_permissions.setText(getString(R.string.promission_open));
            tv_location_permissions.setTextColor(getColor(R.color.black));
        }else{
            tv_location_permissions.setText(getString(R.string.promission_set));
            tv_location_permissions.setTextColor(getColor(R.color.rec_date_color));
            tv_location_permissions.setOnClickListener(this);
        }

        // The microphone row follows the same single-permission pattern as the camera row.
        if(checkAppPermission(MIC_PERMISSION, null, APP_PKG_NAME)){
            tv_mic_permissions.setText(getString(R.string.promission_open));
            tv_mic_permissions.setTextColor(getColor(R.color.black));
        }else{
            tv_mic_permissions.setText(getString(R.string.promission_set));
            tv_mic_permissions.setTextColor(getColor(R.color.rec_date_color));
            tv_mic_permissions.setOnClickListener(this);
        }

        // RECEIVE_BOOT_COMPLETED is an install-time permission. It reports granted whenever the
        // package declares it, regardless of any autostart setting, so it counts only where the
        // phone has no maker autostart page; where it has one, the row offers that page.
        if(checkAppPermission(START_SELF_PERMISSION, null, APP_PKG_NAME)
                && SinceTheLaunchUtils.getAutostartSettingIntent(this).getComponent() == null){
            tv_start_self_permissions.setText(getString(R.string.promission_open));
            tv_start_self_permissions.setTextColor(getColor(R.color.black));
        }else{
            tv_start_self_permissions.setText(getString(R.string.promission_set));
            tv_start_self_permissions.setTextColor(getColor(R.color.rec_date_color));
            tv_start_self_permissions.setOnClickListener(this);
        }

    }

    /**
     * Turns the app-op result into the floating-window row's text, color and, when not allowed, a
     * click handler; the result is also logged.
     */
    private void checkSuspensionPermission(){
        boolean appOps = getAppOps(this);
        Log.d(TAG,"checkSuspensionPermission:"+appOps);
        if(appOps){
            tv_suspension_permissions.setText(getString(R.string.promission_open));
            tv_suspension_permissions.setTextColor(getColor(R.color.black));
        }else{
            tv_suspension_permissions.setText(getString(R.string.promission_set));
            tv_suspension_permissions.setTextColor(getColor(R.color.rec_date_color));
            tv_suspension_permissions.setOnClickListener(this);
        }
    }

    /**
     * 通过反射调用 AppOpsManager.checkOp 检查悬浮窗权限（op 24）
     */
    public static boolean getAppOps(Context context) {
        // Starts false, and every early return and the catch keep it false, so only a successful
        // MODE_ALLOWED result yields true.
        boolean result = false;
        try {
            // Without the AppOps service there is nothing to query, so the permission counts as
            // not granted.
            Object object = context.getSystemService(Context.APP_OPS_SERVICE);
            if (object == null) {
                return false;
            }
            Class localClass = object.getClass();
            // 实际型参列表
            Class[] arrayOfClass = new Class[3];
            // 第一个参数
            arrayOfClass[0] = Integer.TYPE;
            // 第二个参数
            arrayOfClass[1] = Integer.TYPE;
            // 第三个参数
            arrayOfClass[2] = String.class;
            // Looks up checkOp(int, int, String) on the runtime class; getMethod throws
            // NoSuchMethodException rather than returning null when it is absent, and the catch
            // below turns that into false.
            Method method = localClass.getMethod("checkOp", arrayOfClass);
            if (method == null) {
                return false;
            }
            Object[] arrayOfObject1 = new Object[3];
            arrayOfObject1[0] = Integer.valueOf(24);
            // Outside a binder call, getCallingUid returns this process's own uid, so the op is
            // checked for the app itself.
            arrayOfObject1[1] = Integer.valueOf(Binder.getCallingUid());
            arrayOfObject1[2] = context.getPackageName();
            // invoke boxes the int result; only MODE_ALLOWED counts, so ignored, errored or
            // default modes all give false.
            int m = ((Integer) method.invoke(object, arrayOfObject1)).intValue();
            result = m == AppOpsManager.MODE_ALLOWED;
        } catch (Exception ex) {
            result = false;
        }
        return result;
    }

    private void checkPushPermission(){
        // Reads the app-level notification switch through the compat helper.
        boolean enableNotification = NotificationManagerCompat.from(this).areNotificationsEnabled();
        if(enableNotification){
            tv_push_permissions.setText(getString(R.string.promission_open));
            tv_push_permissions.setTextColor(getColor(R.color.black));
        }else{
            tv_push_permissions.setText(getString(R.string.promission_set));
            tv_push_permissions.setTextColor(getColor(R.color.rec_date_color));
            tv_push_permissions.setOnClickListener(this);
        }
    }



    @Override
    public void onClick(View v) {
        // Rows reach this switch only if onStart found them not granted and attached this
        // listener; the back button always does.
        switch (v.getId()) {
            case R.id.main_toolbar_iv_left:
                finish();
                break;
            case R.id.tv_suspension_permissions:
                intentSetPermission();
                break;

            case R.id.tv_popup_permissions:
                intentSetPermission();
                break;


            case R.id.tv_location_permissions:
                intentSetPermission();
                break;
            case R.id.tv_camera_permissions:
                intentSetPermission();
                break;
            case R.id.tv_mic_permissions:
                intentSetPermission();
                break;
            case R.id.tv_storage_permissions:
                intentSetPermission();
                break;
            // The autostart row opens whatever intent SinceTheLaunchUtils builds for this phone,
            // not the app-details page.
            case R.id.tv_start_self_permissions:
                ActivityUtils.startActivity(SinceTheLaunchUtils.getAutostartSettingIntent(this));
                break;
            case R.id.tv_push_permissions:
                intentSetPermission();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the system details page for this app, built from a package: URI with getPackageName();
     * every permission row except autostart leads here.
     */
    private void intentSetPermission(){
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * Returns true only if the first permission is granted for pkg_name and, when the second is
     * non-empty, that one too. For example, (WRITE, READ) with WRITE granted and READ denied gives
     * false, while (CAMERA, null) depends on CAMERA alone.
     */
    private boolean checkAppPermission(String permission, String permission1, String pkg_name){
        int permission_granted = packageManager.checkPermission(permission, pkg_name);
        // TextUtils.isEmpty treats null and the empty string alike, so either skips the second
        // check.
        if(!TextUtils.isEmpty(permission1)){
            int permission_granted1 = packageManager.checkPermission(permission1, pkg_name);
            if(permission_granted==PackageManager.PERMISSION_GRANTED
                    && permission_granted1 == PackageManager.PERMISSION_GRANTED){
                return true;
            }else{
                return false;
            }
        }else{
            if(permission_granted==PackageManager.PERMISSION_GRANTED){
                return true;
            }else{
                return false;
            }
        }

    }
}
