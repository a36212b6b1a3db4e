/*
 * Lists the share notices fetched from the account service and lets the user answer pending ones.
 * loadNotices fetches the list and rebuilds the rows, adding a row only for notices with
 * isReceiver 1. Each row's tag is its index in mNotices, which onRootClick uses to find the notice
 * again. An answer goes through confirm, which reloads the list on success, so the shown states
 * always come from the server.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.dialog.TipDialogs;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.ext.LoadingSpinView;
import com.quarotec.androidp2pclientwithlt.ext.SettingsItem;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClient;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 分享消息: the device shares sent to this account, each with who shared it and its state. A share
 * still waiting (status -1) is accepted or refused from a menu; accepting posts 66309 so the device
 * list reloads with the new device.
 */
public class ShareDeviceNoticeManageActivity extends SettingBaseActivity implements SettingsItem.OnRootClickListener {
    private static final String TAG = "ShareDeviceNoticeManage";

    private LinearLayout container;
    private LoadingSpinView wait_spin_view;
    /**
     * Holds the notices shown, in row order. Row tags index into this list, so it must be cleared
     * and refilled together with the rows.
     */
    private final ArrayList<CwUserClient.CwGetShareNoticeList.CwShareNoticeItem> mNotices = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_list);
        Button left = findViewById(R.id.main_toolbar_iv_left);
        left.setTypeface(Typeface.createFromAsset(getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH));
        left.setText(R.string.icon_back);
        left.setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.share_notice);
        // The shared list layout has a save button, but nothing here is saved, so the button is
        // hidden.
        findViewById(R.id.btn_save).setVisibility(View.GONE);
        container = findViewById(R.id.settings_list_container);
        wait_spin_view = findViewById(R.id.wait_spin_view);
        loadNotices();
    }

    private void loadNotices() {
        wait_spin_view.show();
        CwUserClient.getInstance().GetShareNoticeList(new CwUserClient.SubscriberListener() {
            @Override
            public void onSuccess(CwUserClient.CwResponse response) {
                wait_spin_view.hide();
                // Rows and list are cleared on every successful load, so a reload after an answer
                // replaces the list rather than appending to it.
                container.removeAllViews();
                mNotices.clear();
                for (CwUserClient.CwGetShareNoticeList.CwShareNoticeItem item : ((CwUserClient.CwGetShareNoticeList) response).data) {
                    // Notices whose isReceiver is not 1 are skipped. mNotices and the row indexes
                    // therefore count only the notices that get a row.
                    if (item.isReceiver != 1) {
                        continue;
                    }
                    // Status -1 shows as pending and 1 as accepted; any other value shows as
                    // refused.
                    String state = getString(item.status == -1 ? R.string.share_pending
                            : item.status == 1 ? R.string.share_accepted : R.string.share_refused);
                    // The tag is mNotices.size() before the add on the next line, which is the
                    // index the item is about to get. The first kept notice gets tag 0, the second
                    // gets 1, and so on.
                    container.addView(new SettingsItem(ShareDeviceNoticeManageActivity.this)
                            .initMine(R.drawable.empty, item.fromAccount, state, item.status == -1)
                            .setLeftIconSize(0, 0)
                            .setRootPaddingTopBottom(12, 12)
                            .setOnRootClickListener(ShareDeviceNoticeManageActivity.this, mNotices.size()));
                    mNotices.add(item);
                }
            }

            @Override
            public void onFail(int code, String message) {
                wait_spin_view.hide();
                Toast.makeText(ShareDeviceNoticeManageActivity.this, getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onRootClick(View view) {
        // The tag is read back as an int index. Notices that are no longer pending ignore the
        // click.
        final CwUserClient.CwGetShareNoticeList.CwShareNoticeItem item = mNotices.get((int) view.getTag());
        if (item.status != -1) {
            return;
        }
        TipDialogs.BottomMenu.show(this, new ArrayList<>(Arrays.asList(getString(R.string.accept_share), getString(R.string.refuse_share))),
                new TipDialogs.BottomMenu.OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        // Menu entry 0 (accept) confirms with agree true, and entry 1 (refuse)
                        // with agree false.
                        confirm(item, index == 0);
                    }
                });
    }

    private void confirm(CwUserClient.CwGetShareNoticeList.CwShareNoticeItem item, final boolean agree) {
        wait_spin_view.show();
        CwUserClient.getInstance().ConfirmShare(item.batchId, agree, new CwUserClient.SubscriberListener() {
            @Override
            public void onSuccess(CwUserClient.CwResponse response) {
                if (agree) {
                    // Only an accepted share posts the device list update, so the new device gets
                    // loaded; a refusal posts nothing.
                    EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.AUTO_UPDATE_DEVICE_LIST, ""));
                }
                // The spinner stays shown until the reload's own reply hides it.
                loadNotices();
            }

            @Override
            public void onFail(int code, String message) {
                // On failure the list is not reloaded, so the notice still shows as pending and
                // can be answered again.
                wait_spin_view.hide();
                Toast.makeText(ShareDeviceNoticeManageActivity.this, getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
