/*
 * Builds the user's home page. When the view is created, it binds views with ButterKnife, wires
 * click handlers and sets up the swipe layout according to the login type. It also starts polling
 * for the login phone number and appends four SettingsItem rows whose integer tags onRootClick
 * maps to activities. onResume reloads the avatar when a global change flag is set, and
 * onDestroyView stops the polling before unbinding. Logout clears the device lists and stored
 * token, then posts an EventBus message; the EventBus registration spans onCreate to onDestroy.
 */
package com.quarotec.androidp2pclientwithlt.main_fragments.mine;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quarotec.androidp2pclientwithlt.AboutActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.global.GlobalData;
import com.quarotec.androidp2pclientwithlt.web_view.HelpPageWebViewActivity;
import com.quarotec.androidp2pclientwithlt.lan_live_player.LanDeviceManager;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.ReceiveDeviceActivity;
import com.quarotec.androidp2pclientwithlt.ToolsListActivity;
import com.quarotec.androidp2pclientwithlt.UpgradeActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.mine.user_center.UserFeedbackActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.mine.user_person_center.UserSettingsListActivity;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStoreCw;
import com.quarotec.androidp2pclientwithlt.deviceSettings.ShareDeviceNoticeManageActivity;
import com.quarotec.androidp2pclientwithlt.ext.SettingsItem;
import com.quarotec.androidp2pclientwithlt.main_fragments.mine.user_center.UserCenterActivity;
import com.quarotec.androidp2pclientwithlt.utils.DensityUtils;
import com.quarotec.androidp2pclientwithlt.utils.PermissionsUtil;
import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;

import deadline.statebutton.StateButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyHomePageFragment extends Fragment implements SettingsItem.OnRootClickListener, View.OnClickListener {
    View mView;
    Unbinder unbinder;
    String TAG = "MyHomePageFragment";
    /**
     * Created with no Looper argument, so it posts to the thread that constructs the fragment;
     * getUsernameRun runs there, which must be the UI thread for its setText.
     */
    Handler mHandle = new Handler();

    Typeface iconfont;
    /**
     * Public alias of mSwipeLayout, set once views are bound in onCreateView; null before that.
     */
    public SwipeRefreshLayout view_need_offset;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeLayout;

    @BindView(R.id.user_settings_layout)
    LinearLayout user_info_layout;

    @BindView(R.id.user_icon)
    SimpleDraweeView user_icon;

    @BindView(R.id.user_id_show)
    TextView user_id_show;

    @BindView(R.id.btn_logout)
    StateButton btn_logout;

    @BindView(R.id.user_header_layout)
    RelativeLayout user_header_layout;

    @BindView(R.id.im_right_user_arrow)
    ImageView im_right_user_arrow;

    @BindView(R.id.iv_share)
    ImageView iv_share;

    @BindView(R.id.iv_code)
    ImageView iv_code;

    SettingsItem mUpgradeSettingsItem;
    boolean mIsUserInfoGot = false;
    boolean mUpgradeChecked = false;
    PermissionsUtil permissionsUtil;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy rather than onDestroyView, so messages can arrive
        // while no view exists.
        EventBus.getDefault().register(this);
        iconfont = Typeface.createFromAsset(getActivity().getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);
        Log.d(TAG, "onCreate:MyHomePageFragment");

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg msg) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_my_home_page, container, false);
        // Must run before any bound field is used below; the Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, mView);
        view_need_offset = mSwipeLayout;
        im_right_user_arrow.setVisibility(View.VISIBLE);
        user_header_layout.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        iv_code.setOnClickListener(this);

        // When the stored owner phone number equals this fixed value, the share icon is hidden.
        if(PreferencesStoreCw.GetOwnerLoginPhoneNumber(getContext()).equals("10000000000")){
            iv_share.setVisibility(View.GONE);
        }

        // Every branch disables pull-to-refresh: type 0 also sets the blue spinner and a listener
        // that only logs, type 1 sets nothing else, and any other value labels the user as local.
        if (GlobalData.last_login_type == 0) {
            mSwipeLayout.setColorSchemeResources(R.color.blue_0);
            mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    Log.e(TAG, "TODO:refresh info");
                }
            });
            mSwipeLayout.setEnabled(false);

        } else if (GlobalData.last_login_type == 1) {
            mSwipeLayout.setEnabled(false);
        } else {
            user_id_show.setText(R.string.local_user);
            mSwipeLayout.setEnabled(false);
        }

        // First poll after 1 s; getUsernameRun then reposts itself every 3 s until a number is
        // found.
        mHandle.postDelayed(getUsernameRun, 1000);

        boolean isShareDeviceEnable = P2PDefines.isShareDeviceEnable;

            // Each row's tag (8 here, then 21, 20 and 22) is the value onRootClick switches on, so
            // a new row needs a matching case there.
            user_info_layout.addView(new SettingsItem(getContext()).initMine(R.drawable.tools, getResources().getString(R.string.tools), "", true)
                    .setRootPaddingTopBottom(20, 20)
                    .setLeftIconSize(24, 24)
                    .setTextContentSize(14)
                    .setDividerBottomHeight(1f)
                    .setOnRootClickListener(this, 8));

        user_info_layout.addView(new SettingsItem(getContext()).initMine(R.drawable.app_setting, getResources().getString(R.string.app_setting), "", true)
                .setRootPaddingTopBottom(20, 20)
                .setLeftIconSize(24, 24)
                .setTextContentSize(14)
                .setDividerBottomHeight(0.8f)
                .setOnRootClickListener(this, 21));

        user_info_layout.addView(new SettingsItem(getContext()).initMine(R.drawable.user_center, getResources().getString(R.string.user_center_), "", true)
                .setRootPaddingTopBottom(20, 20)
                .setLeftIconSize(24, 24)
                .setTextContentSize(14)
                .setDividerBottomHeight(0.8f)
                .setOnRootClickListener(this, 20));

        // Only this row calls showDivider, with true and false, before the padding, icon, text and
        // divider settings that every row shares.
        user_info_layout.addView(new SettingsItem(getContext()).initMine(R.drawable.settings_about, getResources().getString(R.string.about), "", true)
                .showDivider(Boolean.valueOf(true), Boolean.valueOf(false))
                .setRootPaddingTopBottom(20, 20)
                .setLeftIconSize(24, 24)
                .setTextContentSize(14)
                .setDividerBottomHeight(1f)
                .setOnRootClickListener(this, 22));

        // Logout, share, code and header clicks all go to onClick, which switches on the view ID.
        btn_logout.setOnClickListener(this);

        return mView;
    }



    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        // The flag is set outside this class when the avatar changes; it is cleared after the try,
        // so a failed load is not retried on the next resume.
        if (GlobalData.user_header_img_change_mark) {
            try {
                // Glide is tied to this fragment, so the request follows its lifecycle; the image
                // is resized to 64 dp square, converted to pixels.
                Glide.with(MyHomePageFragment.this)
                        .load(GlobalData.user_header_img_url)
                        .override(DensityUtils.dp2px(getContext(), 64),
                                DensityUtils.dp2px(getContext(), 64))
                        .into(user_icon);
                Log.d(TAG, "reload header image.");
            } catch (Exception e) {
                e.printStackTrace();
            }
            GlobalData.user_header_img_change_mark = false;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Stops the polling before unbinding, so it no longer reposts once the view is gone.
            mHandle.removeCallbacks(getUsernameRun);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Nulls the bound fields; code that runs after this must not use them.
        unbinder.unbind();
    }

    // Polls until the login phone number is available, then shows it
    private Runnable getUsernameRun = new Runnable() {
        @Override
        public void run() {
            // Runs on mHandle; the number is read from preferences on each try rather than cached.
            String LoginPhoneNumber = PreferencesStoreCw.GetOwnerLoginPhoneNumber((AppCompatActivity) getActivity());
            // Retries in 3 s while the number is empty or the text view is unbound; once a
            // non-empty number is shown, the runnable stops reposting.
            if (TextUtils.isEmpty(LoginPhoneNumber) || user_id_show == null)
                mHandle.postDelayed(this, 3000);
            else
                user_id_show.setText(LoginPhoneNumber);
        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_logout: {
                // DeviceManager is cleared while holding its lt_locker, so other code
                // synchronizing on that lock never sees a half-cleared list; the LAN list that
                // follows is cleared without a lock.
                synchronized (DeviceManager.getInstance().lt_locker) {

                    DeviceManager.getInstance().clear();

                } ;
                LanDeviceManager.getInstance().lanDeviceList.clear();
                // State is wiped before LOG_OUT_RIGHT_NOW is posted, so subscribers see an empty
                // token and empty device lists; the message carries 0 as its argument.
                PreferencesStoreCw.SaveLoginToken(getContext(), "");
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.LOG_OUT_RIGHT_NOW, 0));
                break;
            }

            case R.id.iv_share: {
                // ActivityUtils starts the activity from the current top activity, so no Context
                // is passed here.
                ActivityUtils.startActivity(ShareDeviceNoticeManageActivity.class);
                break;
            }

            case R.id.iv_code: {
                ActivityUtils.startActivity(ReceiveDeviceActivity.class);
                break;
            }
            case R.id.user_header_layout: {
                // The header opens the same settings list activity as the row tagged 21.
                ActivityUtils.startActivity(new Intent(getContext(), UserSettingsListActivity.class));

                break;
            }
        }
    }

    @Override
    public void onRootClick(View v) {
        // The cast requires an Integer tag. Of these cases, only 8, 20, 21 and 22 match rows
        // attached in onCreateView, and a tag with no case does nothing.
        switch ((int) (v.getTag())) {
            case 6: {
                Intent intent = new Intent(getActivity(), HelpPageWebViewActivity.class);
                // Asks the help page to show its user feedback button.
                intent.putExtra("ARG_SHOW_USER_FEEDBACK_BTN", true);
                ActivityUtils.startActivity(intent);
                break;
            }
            case 22: {
                ActivityUtils.startActivity(new Intent(getContext(), AboutActivity.class));

                break;

            }

            case 8: {

                Intent intent = new Intent(getContext(),
                        ToolsListActivity.class);
                // SINGLE_TOP reuses the tools activity if it is already on top of the task instead
                // of stacking a second copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                ActivityUtils.startActivity(intent);
                break;
            }

            case 7: {
                Intent intent = new Intent(getContext(),
                        UserSettingsListActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                ActivityUtils.startActivity(intent);
                break;
            }

            // Same target as the iv_code click in onClick.
            case 14: {
                ActivityUtils.startActivity(ReceiveDeviceActivity.class);
                break;
            }
            case 15: {
                // Same target as the iv_share click in onClick.
                ActivityUtils.startActivity(ShareDeviceNoticeManageActivity.class);
                break;
            }

            case 18: {
                ActivityUtils.startActivity(UserFeedbackActivity.class);
                break;
            }

            case 21: {
                // Tags 21 and 13 open the same activity; tag 7 opens it with SINGLE_TOP.
                ActivityUtils.startActivity(UserSettingsListActivity.class);
                break;
            }
            case 13: {
                ActivityUtils.startActivity(UserSettingsListActivity.class);
                break;
            }

            case 20: {
                ActivityUtils.startActivity(UserCenterActivity.class);
                break;


            }


            case 4: {
                ActivityUtils.startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            }
            case 5: {
                ActivityUtils.startActivity(new Intent(getActivity(), UserFeedbackActivity.class));
                break;
            }

            case 11: {
                //--- 固件升级
                ActivityUtils.startActivity(UpgradeActivity.class);
                break;
            }

            // Unknown tags are ignored.
            default: {
            }
        }
    }

}
