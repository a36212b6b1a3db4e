/*
 * Shows the user center screen: a toolbar with an icon-font back button and a list of SettingsItem
 * rows built in code. Each row is registered with an index, and onRootClick switches on the
 * integer read from the clicked view's tag to pick a destination. Index 2 opens the help web page
 * and index 3 opens UserFeedbackActivity. The activity registers with EventBus in onCreate and
 * unregisters in onDestroy. An upgrade-check event marks the upgrade row's right icon only when
 * mUpgradeSettingsItem is set.
 */
package com.quarotec.androidp2pclientwithlt.main_fragments.mine.user_center;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.UpgradeActivity;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.ext.LoadingSpinView;
import com.quarotec.androidp2pclientwithlt.ext.SettingsItem;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import com.quarotec.androidp2pclientwithlt.main_fragments.BaseActivity;
import com.quarotec.androidp2pclientwithlt.web_view.HelpPageWebViewActivity;
import com.blankj.utilcode.util.ActivityUtils;
import com.jaeger.library.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// 用户中心 界面
public class UserCenterActivity extends BaseActivity implements View.OnClickListener, SettingsItem.OnRootClickListener {

    @BindView(R.id.main_toolbar_iv_left)
    Button main_toolbar_iv_left;
    @BindView(R.id.main_toolbar_iv_right)
    Button main_toolbar_iv_right;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.id_add_item_root)
    LinearLayout add_item_root;
    @BindView(R.id.wait_spin_view)
    LoadingSpinView wait_spin_view;

    /**
     * Icon font loaded from assets so the toolbar buttons can draw glyphs given as string
     * resources such as icon_back.
     */
    Typeface mIconfont;
    /**
     * The upgrade event only changes this row's icon when the field is non-null.
     */
    SettingsItem mUpgradeSettingsItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center);

        // Registration lets Event receive upgrade-check results; onDestroy must unregister so the
        // bus stops holding this activity.
        EventBus.getDefault().register(this);

        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorToolbarBg), 1);
        StatusBarUtil.setLightMode(this);

        // Binding must run before any @BindView field below is used, since those fields are null
        // until then.
        ButterKnife.bind(this);

        mIconfont = Typeface.createFromAsset(getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);
        main_toolbar_iv_left.setTypeface(mIconfont);
        main_toolbar_iv_right.setTypeface(mIconfont);
        main_toolbar_iv_left.setText(R.string.icon_back);
        toolbar_title.setText(R.string.user_center_);

        main_toolbar_iv_left.setOnClickListener(this);

        // Help row, registered with index 2 for onRootClick, with a 0.8 bottom divider.
        add_item_root.addView(new SettingsItem(this)
                .initMine(R.drawable.help, getResources().getString(R.string.help_page), "", true)
                .setRootPaddingTopBottom(10, 10)
                .setLeftIconSize(24, 24)
                .setTextContentSize(14)
                .setDividerBottomHeight(0.8f)
                .setTextContentColor(R.color.black)
                .setOnRootClickListener(this, 2));
        // Feedback row is the last row, so its bottom divider height is 0; it is registered with
        // index 3.
        add_item_root.addView(new SettingsItem(this)
                .initMine(R.drawable.user_feedback, getResources().getString(R.string.bug_report), "", true)
                .setRootPaddingTopBottom(10, 10)
                .setLeftIconSize(24, 24)
                .setTextContentSize(14)
                .setDividerBottomHeight(0.0f)
                .setTextContentColor(R.color.black)
                .setOnRootClickListener(this, 3));
    }

    /**
     * MAIN thread mode is needed because the handler changes an ImageView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg msg) {
        if (msg._msg_type == EventMsg.UPGRADE_AUTO_CHECK_RESULT && mUpgradeSettingsItem != null) {
            mUpgradeSettingsItem.getIvRightIcon().setImageResource(R.mipmap.right_dark_red_circle);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back button uses this listener, so any other id does nothing.
        switch (v.getId()){
            case R.id.main_toolbar_iv_left: {
                finish();
                break;
            }
        }
    }
    @Override
    public void onRootClick(View v) {
        // Every clicked row must carry an Integer tag; the cast unboxes it.
        int index = (int) v.getTag();
        switch (index){
            case 1: {
                ActivityUtils.startActivity(UpgradeActivity.class);
                break;
            }
            case 2: {
                Intent intent = new Intent(this, HelpPageWebViewActivity.class);
                // Asks the help page to show its own feedback button.
                intent.putExtra("ARG_SHOW_USER_FEEDBACK_BTN",true);
                // The help host is a setting (system property help.page.host) whose default is the given one.
                intent.putExtra("ARG_URL",System.getProperty("help.page.host", "https://help.example") + "/h5mall/help/fcz4wo9mxt115h7kxybcv148xhzsfcwl/index.html");
                ActivityUtils.startActivity(intent);
                break;
            }
            case 3: {
                ActivityUtils.startActivity(UserFeedbackActivity.class);
                break;
            }
        }
    }
}
