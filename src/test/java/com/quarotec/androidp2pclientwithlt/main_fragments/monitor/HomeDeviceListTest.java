package com.quarotec.androidp2pclientwithlt.main_fragments.monitor;

import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.await;
import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.awaitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.andexert.expandablelayout.library.ExpandableLayoutItem;
import com.quarotec.androidp2pclientwithlt.AccountTestSupport;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.launch.LaunchHarness;
import com.quarotec.androidp2pclientwithlt.live_player.gun_ball.P2pRealplayGunBallActivity;
import com.quarotec.androidp2pclientwithlt.live_player.ipc_d40.P2pIPCRealplayDfourZeroActivity;
import com.quarotec.androidp2pclientwithlt.lt_module.intent_data.IntentDataTool;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.main_fragments.HomeActivity;

import glnk.standin.StandInDevice;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

import standin.CloudStandInServer;

/** The device-list tab of home, logged in against the cloud stand-in, with stand-in cameras. */
@RunWith(RobolectricTestRunner.class)
public class HomeDeviceListTest {

    /** Binds the cameras (id, name) to a new account, logs in and waits for home's list to show them. */
    static DeviceListFragment2 home(String account, String... idsAndNames) throws Exception {
        CloudStandInServer.addAccount(account, "List1pass");
        for (int i = 0; i < idsAndNames.length; i += 2) {
            CloudStandInServer.addDevice(account, idsAndNames[i], idsAndNames[i + 1], 0);
            StandInDevice.put(idsAndNames[i], "admin", "");
        }
        return shown(account, idsAndNames.length / 2);
    }

    /** Logs in to the account and waits for home's list to show its count of devices. */
    public static DeviceListFragment2 shown(String account, int count) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HomeActivity home = (HomeActivity) LaunchHarness.start(app, AccountTestSupport.logIn(app, account, "List1pass"));
        DeviceListFragment2 list = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof DeviceListFragment2) list = (DeviceListFragment2) f;
        }
        DeviceListFragment2 shown = list;
        await("devices listed", () -> shown.mAdapter.getItemCount() == count && shown.lv_deviceList.getChildCount() == count);
        return list;
    }

    /** Picks the entry of a row's "more" menu. */
    static void choose(DeviceListFragment2 list, String name, int entry) {
        row(list, name).findViewById(R.id.btn_more).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < menu.getMenu().size(); i++) {
            if (menu.getMenu().getItem(i).getTitle().toString().equals(list.getString(entry))) {
                shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(i));
                return;
            }
        }
        throw new AssertionError("no menu entry " + list.getString(entry));
    }

    public static View row(DeviceListFragment2 list, String name) {
        RecyclerView rv = list.lv_deviceList;
        for (int i = 0; i < rv.getChildCount(); i++) {
            View v = rv.getChildAt(i);
            if (name.contentEquals(((android.widget.TextView) v.findViewById(R.id.tv_devicePosition)).getText())) {
                return v;
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void pullingTheListShowsNewDevicesAndWhichAreOffline() throws Exception {
        DeviceListFragment2 list = home("13800000101", "STANDIN0101A", "Door");
        CloudStandInServer.addDevice("13800000101", "STANDIN0101B", "Yard", 0);
        StandInDevice.put("STANDIN0101B", "admin", "").setOnline(false);

        list.swipeRefreshLayout.autoRefresh();
        await("new device listed", () -> list.lv_deviceList.getChildCount() == 2);
        await("offline device covered", () ->
                row(list, "Yard").findViewById(R.id.offline_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, row(list, "Door").findViewById(R.id.offline_layout).getVisibility());
    }

    @Test
    public void anAccountWithoutDevicesShowsTheEmptyView() throws Exception {
        DeviceListFragment2 list = home("13800000102");
        await("empty view", () -> list.mEmptyView.getVisibility() == View.VISIBLE);
    }

    @Test
    public void searchingKeepsTheDevicesWhoseNameHoldsTheText() throws Exception {
        DeviceListFragment2 list = home("13800000103", "STANDIN0103A", "Kitchen", "STANDIN0103B", "Garage");
        list.searchView.setQuery("gar", false);
        assertEquals(1, list.mAdapter.getItemCount());
        assertEquals("Garage", DeviceListFragment2.mFilterDeviceInfoList.get(0).title);
    }

    @Test
    public void tappingACameraOpensTheIpcPlayerWithTheList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DeviceListFragment2 list = home("13800000104", "STANDIN0104A", "Porch");
        row(list, "Porch").findViewById(R.id.item_root).performClick();
        awaitStarted(app, P2pIPCRealplayDfourZeroActivity.class);
        // the player takes the shown devices and the position through IntentDataTool
        Map<String, Object> handed = IntentDataTool.getStringObjectHashMap();
        assertEquals(0, handed.get("device_list_index_IntentKey"));
        @SuppressWarnings("unchecked")
        List<DeviceManager.Device> devices = (List<DeviceManager.Device>) handed.get("device_list_IntentKey");
        assertEquals("STANDIN0104A", devices.get(0).uid);
    }

    @Test
    public void deletingADeviceUnbindsItOnTheCloud() throws Exception {
        DeviceListFragment2 list = home("13800000105", "STANDIN0105A", "Shed");
        choose(list, "Shed", R.string.delete);
        await("delete asked", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await("device gone from the list", () -> list.mAdapter.getItemCount() == 0);
        assertNull(CloudStandInServer.ownerOf("STANDIN0105A"));
    }

    @Test
    public void anAliyunCameraIsListedAndRenamedFromTheList() throws Exception {
        CloudStandInServer.addAccount("13800000106", "List1pass");
        CloudStandInServer.addAliDevice("13800000106", "STANDINAL106", "Attic", 0);
        DeviceListFragment2 list = shown("13800000106", 1);
        assertEquals("an Aliyun device", 1, DeviceManager.getInstance().findDeviceFromUid("STANDINAL106").devType);

        choose(list, "Attic", R.string.rename);
        await("name asked", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        android.app.AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(ask).getView()).setText("Loft");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await("renamed on the cloud", () -> "Loft".equals(CloudStandInServer.nickNameOf("STANDINAL106")));
        await("renamed in the list", () -> DeviceListFragment2.mDeviceInfoList.stream().anyMatch(d -> d.title.equals("Loft")));
    }

    @Test
    public void anNvrRowShowsSixChannelsAndOpensToTheRest() throws Exception {
        CloudStandInServer.addAccount("13800000107", "List1pass");
        CloudStandInServer.addAliDevice("13800000107", "STANDINNV107", "Gate", 1);
        StandInDevice.put("STANDINNV107", "admin", "");
        StringBuilder channels = new StringBuilder("[");
        for (int i = 1; i <= 8; i++) {
            channels.append(i > 1 ? "," : "").append("{\"ChannelNumber\":").append(i)
                    .append(",\"ChannelState\":1,\"ProductKey\":\"standin_pk\",\"DeviceName\":\"NV107CH").append(i).append("\"}");
        }
        CloudStandInServer.reportProperty("STANDINNV107", "ChannelList", JSON.parseArray(channels + "]"));
        DeviceListFragment2 list = shown("13800000107", 1);

        await("six channels shown, two folded", () -> channels(list, R.id.fix_channel_line1, R.id.fix_channel_line2) == 6
                && channels(list, R.id.hide_items_line1, R.id.hide_items_line2) == 2);
        View expand = row(list, "Gate").findViewById(R.id.btn_expand);
        assertEquals(View.VISIBLE, expand.getVisibility());
        expand.performClick();
        assertTrue(((ExpandableLayoutItem) row(list, "Gate").findViewById(R.id.expand_item)).isOpened());
    }

    @Test
    public void anAliyunNvrsChannelsShowTheirCamerasAndOpenThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CloudStandInServer.addAccount("13800000108", "List1pass");
        CloudStandInServer.addAliDevice("13800000108", "STANDINNV108", "Gate", 1);
        CloudStandInServer.reportProperty("STANDINNV108", "ChannelList", JSON.parseArray("[{ChannelNumber:1,ChannelState:1,"
                + "ProductKey:'standin_pk',DeviceName:'NV108CH1'},{ChannelNumber:2,ChannelState:1,ProductKey:'standin_pk',DeviceName:'NV108CH2'}]"));
        DeviceListFragment2 list = shown("13800000108", 1);

        for (int ch = 0; ch < 2; ch++) {
            int channel = ch;
            await("channel " + (ch + 1) + " shows its camera", () -> {
                View cell = ((ViewGroup) row(list, "Gate").findViewById(channel == 0 ? R.id.fix_channel_line1 : R.id.fix_channel_line2)).getChildAt(0);
                return cell != null && cell.findViewById(R.id.ch_offline_layout).getVisibility() == View.GONE;
            });
            DeviceManager.Device nvr = DeviceManager.getInstance().findDeviceFromUid("STANDINNV108");
            assertEquals("NV108CH" + (ch + 1), nvr.subDevicesList.get(ch).uid);
            Thread.sleep(1000);   // the list takes one tap a second
            ((ViewGroup) row(list, "Gate").findViewById(ch == 0 ? R.id.fix_channel_line1 : R.id.fix_channel_line2)).getChildAt(0)
                    .findViewById(R.id.channel_shotScreenShow).performClick();
            Intent open = awaitStarted(app, P2pRealplayGunBallActivity.class);
            assertEquals("STANDINNV108", open.getStringExtra("ARG_SERIAL_ID"));
            Activity player = LaunchHarness.start(app, open);
            assertEquals("NV108CH" + (ch + 1), ReflectionHelpers.getField(player, "uid"));
            player.finish();
        }
    }

    static int channels(DeviceListFragment2 list, int line1, int line2) {
        View row = row(list, "Gate");
        return ((ViewGroup) row.findViewById(line1)).getChildCount() + ((ViewGroup) row.findViewById(line2)).getChildCount();
    }
}
