/*
 * Exercises home's device-list tab with accounts and devices set up on CloudStandInServer and
 * StandInDevice. It covers listing, refreshing, offline and 4G status, searching, deleting,
 * renaming, NVR channel lines, settings, web pages from a row's menu, and transfer to another
 * account. The static helpers form the path each test takes. home binds devices and calls shown,
 * which logs in and waits until the adapter count and the laid-out rows both match. row finds a
 * laid-out row by its displayed name, and choose picks an entry from that row's more menu. Several
 * tests read the fragment's static mDeviceInfoList and mFilterDeviceInfoList, and taps on the list
 * are spaced a second apart.
 */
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
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.andexert.expandablelayout.library.ExpandableLayoutItem;
import com.quarotec.androidp2pclientwithlt.AccountTestSupport;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.launch.LaunchHarness;
import com.quarotec.androidp2pclientwithlt.deviceSettings.DeviceSettingsActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.DeviceSettingsSupport;
import com.quarotec.androidp2pclientwithlt.deviceSettings.transfer_dev.EquipmentTransferActivity;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.LivePlayerActivity;
import com.quarotec.androidp2pclientwithlt.live_player.cloud.CloudStorageActivity;
import com.quarotec.androidp2pclientwithlt.web_view.FlowManageMentActivity;
import com.quarotec.androidp2pclientwithlt.live_player.gun_ball.P2pRealplayGunBallActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.main_fragments.HomeActivity;

import glnk.standin.StandInDevice;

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
        // Every account made here uses List1pass, the password shown logs in with.
        CloudStandInServer.addAccount(account, "List1pass");
        // idsAndNames is read in pairs, id then name. An odd length makes idsAndNames[i + 1] throw
        // ArrayIndexOutOfBoundsException, and no arguments gives an account without devices and a
        // wait for 0 rows.
        for (int i = 0; i < idsAndNames.length; i += 2) {
            CloudStandInServer.addDevice(account, idsAndNames[i], idsAndNames[i + 1], 0);
            // Each camera is registered under user admin with an empty password.
            StandInDevice.put(idsAndNames[i], "admin", "");
        }
        // Two pairs, for example, mean two rows to wait for.
        return shown(account, idsAndNames.length / 2);
    }

    /** Logs in to the account and waits for home's list to show its count of devices. */
    public static DeviceListFragment2 shown(String account, int count) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The login intent starts home, and the list fragment is taken from home's fragment
        // manager.
        DeviceListFragment2 list = listOf(LaunchHarness.start(app, AccountTestSupport.logIn(app, account, "List1pass")));
        // Both counts must match. The adapter can hold the items before RecyclerView has laid them
        // out as child views, and row searches only laid-out children.
        await("devices listed", () -> list.mAdapter.getItemCount() == count && list.lv_deviceList.getChildCount() == count);
        return list;
    }

    /** The device-list tab of a home screen. */
    static DeviceListFragment2 listOf(Activity home) {
        // When several fragments match, the last one found wins; null is returned when there is
        // none.
        DeviceListFragment2 list = null;
        for (Fragment f : ((HomeActivity) home).getSupportFragmentManager().getFragments()) {
            if (f instanceof DeviceListFragment2) list = (DeviceListFragment2) f;
        }
        return list;
    }

    /** Picks the entry of a row's "more" menu. */
    public static void choose(DeviceListFragment2 list, String name, int entry) {
        // The row's more button opens a PopupMenu, which the shadow records as the latest one.
        row(list, name).findViewById(R.id.btn_more).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < menu.getMenu().size(); i++) {
            // Entries are matched on their visible title against the string resource, so a missing
            // or reworded title ends in the AssertionError below.
            if (menu.getMenu().getItem(i).getTitle().toString().equals(list.getString(entry))) {
                // The menu's click listener is called directly with the matching item, as a user's
                // pick would call it.
                shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(i));
                return;
            }
        }
        throw new AssertionError("no menu entry " + list.getString(entry));
    }

    public static View row(DeviceListFragment2 list, String name) {
        // Only the children the RecyclerView has laid out are searched, so a row off screen is not
        // found and the call throws AssertionError. Names are compared with contentEquals against
        // the tv_devicePosition text, so case counts, and the first match is returned.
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
        // A second camera is bound after login and set offline, so only a reload can bring it into
        // the list.
        CloudStandInServer.addDevice("13800000101", "STANDIN0101B", "Yard", 0);
        StandInDevice.put("STANDIN0101B", "admin", "").setOnline(false);

        // autoRefresh starts the same reload a pull on the list would.
        list.swipeRefreshLayout.autoRefresh();
        await("new device listed", () -> list.lv_deviceList.getChildCount() == 2);
        await("offline device covered", () ->
                row(list, "Yard").findViewById(R.id.offline_layout).getVisibility() == View.VISIBLE);
        // The online camera's offline cover must be GONE, not merely INVISIBLE.
        assertEquals(View.GONE, row(list, "Door").findViewById(R.id.offline_layout).getVisibility());
    }

    @Test
    public void aFourGCameraShowsItsSignalLevel() throws Exception {
        CloudStandInServer.addAccount("13800000117", "List1pass");
        CloudStandInServer.addDevice("13800000117", "STANDIN0117A", "Field", 0);
        StandInDevice cam = StandInDevice.put("STANDIN0117A", "admin", "");
        // With NetworkType 2 and a WifiQuality of 65, the status view must end up with the
        // three-bar 4G drawable.
        cam.setProperty("NetworkType", 2);   // on 4G
        cam.setProperty("WifiQuality", 65);
        DeviceListFragment2 list = shown("13800000117", 1);
        await("three bars", () -> {
            View status = row(list, "Field").findViewById(R.id.iv_dev_status);
            // The background is null until the status is set, hence the null check before asking
            // the shadow which resource it came from.
            return status.getBackground() != null
                    && shadowOf(status.getBackground()).getCreatedFromResId() == R.drawable.g4_online_three;
        });
    }

    @Test
    public void anAccountWithoutDevicesShowsTheEmptyView() throws Exception {
        // No id-name pairs are given, so the account has no devices and shown waits for 0 rows.
        DeviceListFragment2 list = home("13800000102");
        await("empty view", () -> list.mEmptyView.getVisibility() == View.VISIBLE);
    }

    @Test
    public void searchingKeepsTheDevicesWhoseNameHoldsTheText() throws Exception {
        DeviceListFragment2 list = home("13800000103", "STANDIN0103A", "Kitchen", "STANDIN0103B", "Garage");
        // setQuery with submit false still filters on the text. "gar" keeps Garage but not
        // Kitchen, so one item remains, which also shows that the match ignores case.
        list.searchView.setQuery("gar", false);
        assertEquals(1, list.mAdapter.getItemCount());
        // The filtered entries live in the static mFilterDeviceInfoList, which is what the adapter
        // counts.
        assertEquals("Garage", DeviceListFragment2.mFilterDeviceInfoList.get(0).title);
    }

    @Test
    public void deletingADeviceUnbindsItOnTheCloud() throws Exception {
        DeviceListFragment2 list = home("13800000105", "STANDIN0105A", "Shed");
        // Delete first asks in an AlertDialog, awaited until it is showing; its positive button
        // confirms.
        choose(list, "Shed", R.string.delete);
        await("delete asked", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await("device gone from the list", () -> list.mAdapter.getItemCount() == 0);
        // A null owner means the cloud no longer binds the camera to any account.
        assertNull(CloudStandInServer.ownerOf("STANDIN0105A"));
    }

    @Test
    public void deletingADeviceWhileTheListIsSearchedRemovesTheOneAsked() throws Exception {
        DeviceListFragment2 list = home("13800000116", "STANDIN0116A", "Kitchen", "STANDIN0116B", "Garage");
        // Kitchen is asked about before any search.
        choose(list, "Kitchen", R.string.delete);
        await("delete asked", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The search is set while the dialog is open, so the filtered list changes between asking
        // and confirming. The confirmed delete must still remove Kitchen and not whatever now sits
        // at its position.
        list.searchView.setQuery("gar", false);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await("unbound on the cloud", () -> CloudStandInServer.ownerOf("STANDIN0116A") == null);
        // mDeviceInfoList is the unfiltered list, so it shows which device actually left.
        await("only Garage left", () -> DeviceListFragment2.mDeviceInfoList.size() == 1);
        assertEquals("Garage", DeviceListFragment2.mDeviceInfoList.get(0).title);
    }

    @Test
    public void anAliyunCameraIsListedAndRenamedFromTheList() throws Exception {
        CloudStandInServer.addAccount("13800000106", "List1pass");
        CloudStandInServer.addAliDevice("13800000106", "STANDINAL106", "Attic", 0);
        DeviceListFragment2 list = shown("13800000106", 1);
        // A device bound through addAliDevice must come back with devType 1.
        assertEquals("an Aliyun device", 1, DeviceManager.getInstance().findDeviceFromUid("STANDINAL106").devType);

        choose(list, "Attic", R.string.rename);
        await("name asked", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        android.app.AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(ask).getView()).setText("Loft");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The cloud's nickname and the list's title are polled one after the other, as each
        // changes on its own time.
        await("renamed on the cloud", () -> "Loft".equals(CloudStandInServer.nickNameOf("STANDINAL106")));
        await("renamed in the list", () -> DeviceListFragment2.mDeviceInfoList.stream().anyMatch(d -> d.title.equals("Loft")));
    }

    @Test
    public void anNvrRowShowsSixChannelsAndOpensToTheRest() throws Exception {
        CloudStandInServer.addAccount("13800000107", "List1pass");
        CloudStandInServer.addAliDevice("13800000107", "STANDINNV107", "Gate", 1);
        StandInDevice.put("STANDINNV107", "admin", "");
        // Builds a ChannelList of eight channels, 1 to 8, each with state 1 and a DeviceName of
        // NV107CH plus its number.
        StringBuilder channels = new StringBuilder("[");
        for (int i = 1; i <= 8; i++) {
            channels.append(i > 1 ? "," : "").append("{\"ChannelNumber\":").append(i)
                    .append(",\"ChannelState\":1,\"ProductKey\":\"standin_pk\",\"DeviceName\":\"NV107CH").append(i).append("\"}");
        }
        CloudStandInServer.reportProperty("STANDINNV107", "ChannelList", JSON.parseArray(channels + "]"));
        DeviceListFragment2 list = shown("13800000107", 1);

        // The eight channels split into six across the two fixed lines and two in the folded
        // lines.
        await("six channels shown, two folded", () -> channels(list, R.id.fix_channel_line1, R.id.fix_channel_line2) == 6
                && channels(list, R.id.hide_items_line1, R.id.hide_items_line2) == 2);
        View expand = row(list, "Gate").findViewById(R.id.btn_expand);
        assertEquals(View.VISIBLE, expand.getVisibility());
        // The expand button shows because two channels are folded away; tapping it must open the
        // ExpandableLayoutItem.
        expand.performClick();
        assertTrue(((ExpandableLayoutItem) row(list, "Gate").findViewById(R.id.expand_item)).isOpened());
    }

    @Test
    public void settingsOpenForTheCameraTapped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DeviceListFragment2 list = home("13800000108", "STANDIN0108A", "Porch", "STANDIN0108B", "Yard");
        // The settings title is the camera's name, a dash and the setting string.
        assertEquals("Porch-" + app.getString(R.string.setting), settingsTitle(list, "Porch"));
        // after another camera's player the settings are still the tapped camera's
        DeviceListPlayersTest.open(row(list, "Porch").findViewById(R.id.item_root), LivePlayerActivity.class);
        // After a player for Porch, settings picked for Yard must show Yard, not the camera last
        // played.
        assertEquals("Yard-" + app.getString(R.string.setting), settingsTitle(list, "Yard"));
    }

    /** Opens the camera's settings from its row's menu; the title they show. */
    static String settingsTitle(DeviceListFragment2 list, String name) throws Exception {
        // Settings are chosen only once every listed device reports online.
        await("online", () -> DeviceListFragment2.mDeviceInfoList.stream().allMatch(d -> d.isOnline));
        // Waits out the list's one-second tap guard before the menu tap.
        Thread.sleep(1000);
        choose(list, name, R.string.setting);
        Application app = RuntimeEnvironment.getApplication();
        // The started DeviceSettingsActivity is created so that its toolbar can be read.
        Activity hub = LaunchHarness.start(app, awaitStarted(app, DeviceSettingsActivity.class));
        return ((TextView) hub.findViewById(R.id.toolbar_title)).getText().toString();
    }

    @Test
    public void ltCamerasAreRenamedFromTheList() throws Exception {
        DeviceListFragment2 list = home("13800000109", "STANDIN0109A", "Porch", "STANDIN0109B", "Yard");
        for (String[] cam : new String[][]{{"Porch", "STANDIN0109A", "Loft"}, {"Yard", "STANDIN0109B", "Barn"}}) {
            // Each pass taps the list again, so each first waits the second the list needs between
            // taps.
            Thread.sleep(1000);
            choose(list, cam[0], R.string.rename);
            await("name asked", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && ShadowAlertDialog.getLatestAlertDialog().isShowing());
            android.app.AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) shadowOf(ask).getView()).setText(cam[2]);
            ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The LT server's nickname changes first. The list's title follows, and the wait
            // dialog must have closed before the next rename starts.
            await("renamed on the LT server", () -> cam[2].equals(CloudStandInServer.nickNameOf(cam[1])));
            await("renamed in the list, the wait over", () -> !list.wait_dialog.isShowing()
                    && DeviceListFragment2.mDeviceInfoList.stream().anyMatch(d -> d.title.equals(cam[2])));
        }
    }

    @Test
    public void cloudStorageAndFourGPagesLoadFromTheMallSetting() throws Exception {
        // The mall domain is set before login, so the pages opened below build their addresses
        // from it.
        String mall = CloudStandInServer.start();
        System.setProperty("h5mall.domain", mall);
        CloudStandInServer.addAccount("13800000110", "List1pass");
        CloudStandInServer.addAliDevice("13800000110", "STANDINAL110", "Attic", 0);
        // The Ali camera reports a SIM card's ICCID. The test then waits for
        // isQuectelSimCardSupport before expecting the flow_recharge entry to work.
        CloudStandInServer.reportProperty("STANDINAL110", "SIMInfo2", new com.alibaba.fastjson.JSONObject().fluentPut("ICCID", "89860312345678901234"));
        CloudStandInServer.addDevice("13800000110", "STANDIN0110A", "Porch", 0);
        StandInDevice.put("STANDIN0110A", "admin", "");
        DeviceListFragment2 list = shown("13800000110", 2);
        await("the 4G card known", () -> DeviceManager.getInstance().findDeviceFromUid("STANDINAL110").isQuectelSimCardSupport);
        // Each entry opens a page whose address, with the query cut off, is the mall domain plus a
        // fixed path: traffic4g/info for Attic and cloudStorage/product for Porch.
        assertEquals(mall + "/h5mall/traffic4g/info", page(list, "Attic", R.string.flow_recharge, FlowManageMentActivity.class));
        assertEquals(mall + "/h5mall/cloudStorage/product", page(list, "Porch", R.string.open_cloud, CloudStorageActivity.class));
    }

    /** Opens the page of a row's menu entry; the address (before its query) its web view loads. */
    static String page(DeviceListFragment2 list, String name, int entry, Class<? extends Activity> cls) throws Exception {
        Thread.sleep(1000);
        choose(list, name, entry);
        Application app = RuntimeEnvironment.getApplication();
        Activity page = LaunchHarness.start(app, awaitStarted(app, cls));
        // The first WebView under the decor view is taken, and its shadow gives the last URL it
        // was told to load.
        String url = shadowOf(AccountTestSupport.find(page.getWindow().getDecorView(), WebView.class, null)).getLastLoadedUrl();
        // The address must carry a query. With no '?', indexOf gives -1 and substring throws
        // StringIndexOutOfBoundsException.
        return url.substring(0, url.indexOf('?'));
    }

    @Test
    public void transferMovesACameraOnlyToAnAccountThatExists() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The friend account exists before the transfer; 13899999999, typed below, is never added.
        CloudStandInServer.addAccount("13800000113", "Friend1pass");
        CloudStandInServer.addAccount("13800000112", "List1pass");
        CloudStandInServer.addAliDevice("13800000112", "STANDINAL112", "Attic", 0);
        CloudStandInServer.addDevice("13800000112", "STANDIN0112A", "Porch", 0);
        StandInDevice.put("STANDIN0112A", "admin", "");
        DeviceListFragment2 list = shown("13800000112", 2);
        await("online", () -> DeviceListFragment2.mDeviceInfoList.stream().allMatch(d -> d.isOnline));
        // left counts the devices still listed: 2 at the start, one fewer after each transfer.
        int left = 2;
        for (String[] cam : new String[][] {{"Porch", "STANDIN0112A"}, {"Attic", "STANDINAL112"}}) {
            Thread.sleep(1000);   // the list takes one tap a second
            choose(list, cam[0], R.string.setting);
            Activity hub = LaunchHarness.start(app, awaitStarted(app, DeviceSettingsActivity.class));
            // The transfer item is a field of the settings activity, read through reflection and
            // clicked through DeviceSettingsSupport.
            DeviceSettingsSupport.click(ReflectionHelpers.getField(hub, "siEquipmentTransfer"));
            Activity transfer = LaunchHarness.start(app, awaitStarted(app, EquipmentTransferActivity.class));
            transfer.findViewById(R.id.btn_next_transfer).performClick();
            ((EditText) transfer.findViewById(R.id.etAccount)).setText("13899999999");
            transfer.findViewById(R.id.btn_start_transfer).performClick();
            // An unknown account brings the friend-not-exist tip, keeps the last step hidden and
            // leaves the camera with its owner.
            AccountTestSupport.awaitTip(app.getString(R.string.fail_friend_not_exist));
            assertEquals(View.GONE, transfer.findViewById(R.id.ll_start_transfer_last).getVisibility());
            assertEquals("13800000112", CloudStandInServer.ownerOf(cam[1]));
            // an account that exists takes it (an LT camera on the LT server, an Aliyun one on the owner server)
            ((EditText) transfer.findViewById(R.id.etAccount)).setText("13800000113");
            transfer.findViewById(R.id.btn_start_transfer).performClick();
            // A known account reveals the last step; confirming it moves ownership, which is
            // polled on the server.
            await("friend found", () -> transfer.findViewById(R.id.ll_start_transfer_last).getVisibility() == View.VISIBLE);
            transfer.findViewById(R.id.btn_start_transfer_last).performClick();
            await("moved", () -> "13800000113".equals(CloudStandInServer.ownerOf(cam[1])));
            // Only the camera whose id starts with STANDINAL gets a success tip and a dialog,
            // which is dismissed before home is awaited.
            if (cam[1].startsWith("STANDINAL")) {
                AccountTestSupport.awaitTip(app.getString(R.string.equipment_transfer_success));
                ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
            // Home starts again after each transfer. list is reassigned too, so the next pass
            // opens its menu on the new fragment.
            DeviceListFragment2 home = list = listOf(LaunchHarness.start(app, awaitStarted(app, HomeActivity.class)));
            // rows is a final copy of the decremented count for the lambda: 1 after the first pass
            // and 0 after the second.
            int rows = --left;
            await("gone from home's list", () -> home.mAdapter.getItemCount() == rows && home.lv_deviceList.getChildCount() == rows);
        }
    }

    @Test
    public void anNvrRowWhoseChannelStatesAreNotReadYetShowsItsChannels() throws Exception {
        CloudStandInServer.addAccount("13800000118", "List1pass");
        CloudStandInServer.addAliDevice("13800000118", "STANDINNV118", "Gate", 1);
        StandInDevice.put("STANDINNV118", "admin", "");
        // Two channels, each with state 1 and a DeviceName of NV118CH plus its number, reported as
        // the NVR's ChannelList.
        CloudStandInServer.reportProperty("STANDINNV118", "ChannelList", JSON.parseArray("[{ChannelNumber:1,ChannelState:1,"
                + "ProductKey:'standin_pk',DeviceName:'NV118CH1'},{ChannelNumber:2,ChannelState:1,ProductKey:'standin_pk',DeviceName:'NV118CH2'}]"));
        DeviceListFragment2 list = shown("13800000118", 1);
        await("two channels shown", () -> channels(list, R.id.fix_channel_line1, R.id.fix_channel_line2) == 2);
        // After both channels show, ch_status on the only filtered entry is blanked and the
        // adapter is rebound.
        DeviceListFragment2.mFilterDeviceInfoList.get(0).ch_status = "";   // the default, before the states are read
        list.mAdapter.notifyDataSetChanged();
        // Idling the main looper for a second lets any work the rebind posted run, and the row
        // must still show both channels afterwards.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(2, channels(list, R.id.fix_channel_line1, R.id.fix_channel_line2));
    }

    public void anAliyunNvrsChannelsShowTheirCamerasAndOpenThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CloudStandInServer.addAccount("13800000104", "List1pass");
        CloudStandInServer.addAliDevice("13800000104", "STANDINNV108", "Gate", 1);
        CloudStandInServer.reportProperty("STANDINNV108", "ChannelList", JSON.parseArray("[{ChannelNumber:1,ChannelState:1,"
                + "ProductKey:'standin_pk',DeviceName:'NV108CH1'},{ChannelNumber:2,ChannelState:1,ProductKey:'standin_pk',DeviceName:'NV108CH2'}]"));
        DeviceListFragment2 list = shown("13800000104", 1);

        for (int ch = 0; ch < 2; ch++) {
            // A final copy of ch, since the lambda below cannot capture the changing loop
            // variable.
            int channel = ch;
            await("channel " + (ch + 1) + " shows its camera", () -> {
                View cell = ((ViewGroup) row(list, "Gate").findViewById(channel == 0 ? R.id.fix_channel_line1 : R.id.fix_channel_line2)).getChildAt(0);
                // A cell counts as showing its camera once its offline cover is GONE; a cell not
                // yet laid out keeps the poll waiting.
                return cell != null && cell.findViewById(R.id.ch_offline_layout).getVisibility() == View.GONE;
            });
            DeviceManager.Device nvr = DeviceManager.getInstance().findDeviceFromUid("STANDINNV108");
            // Sub devices are kept in channel order, so index ch holds the device named for
            // channel ch + 1.
            assertEquals("NV108CH" + (ch + 1), nvr.subDevicesList.get(ch).uid);
            Thread.sleep(1000);   // the list takes one tap a second
            ((ViewGroup) row(list, "Gate").findViewById(ch == 0 ? R.id.fix_channel_line1 : R.id.fix_channel_line2)).getChildAt(0)
                    .findViewById(R.id.channel_shotScreenShow).performClick();
            Intent open = awaitStarted(app, P2pRealplayGunBallActivity.class);
            // The intent carries the NVR's id as ARG_SERIAL_ID, yet the player's uid field must be
            // the tapped channel's sub device.
            assertEquals("STANDINNV108", open.getStringExtra("ARG_SERIAL_ID"));
            Activity player = LaunchHarness.start(app, open);
            assertEquals("NV108CH" + (ch + 1), ReflectionHelpers.getField(player, "uid"));
            // Finishing returns to the list for the next channel.
            player.finish();
        }
    }

    static int channels(DeviceListFragment2 list, int line1, int line2) {
        // Counts the cells in two line containers of the row named Gate only; every caller names
        // its NVR Gate.
        View row = row(list, "Gate");
        return ((ViewGroup) row.findViewById(line1)).getChildCount() + ((ViewGroup) row.findViewById(line2)).getChildCount();
    }
}
