/*
 * Drives the device-group screens under Robolectric against CloudStandInServer, then checks two
 * things: the account configs the app stores ("devGroupList" for each device's group, "groupList"
 * for the group names and their order), and the tabs and filtered device list on the home screen.
 * Each test first gets a home screen from homeAfterRestart. Several then write groups straight
 * through CwUserClient.setAccountConfigs and start the app once more so it loads them. Saves
 * finish asynchronously, so every cloud or screen result is polled with await. Each test uses its
 * own account number because LTUserClient and DeviceListFragment2 keep their lists in static
 * fields.
 */
package com.quarotec.androidp2pclientwithlt.main_fragments.group;

import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.await;
import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.awaitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.google.android.material.tabs.TabLayout;
import com.quarotec.androidp2pclientwithlt.AccountTestSupport;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.launch.LaunchHarness;
import com.quarotec.androidp2pclientwithlt.lt_module.LTUserClient;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClient;
import com.quarotec.androidp2pclientwithlt.main_fragments.HomeActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.group.group_add_device.GroupAddDeviceActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.group.group_dev_sort.GroupDeviceSortActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.group.group_manager.GroupManagerActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.group.group_new_create.GroupNewCreateActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.group.group_setting.GroupSetting;
import com.quarotec.androidp2pclientwithlt.main_fragments.monitor.DeviceListFragment2;
import com.quarotec.androidp2pclientwithlt.user_login.user_account_configs.GetAccountDeviceListConfigsRsp;
import com.yanzhenjie.recyclerview.touch.DefaultItemTouchHelper;
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener;

import glnk.standin.StandInDevice;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import standin.CloudStandInServer;

/** Device groups: made in the group screens, stored in the account's configs on the cloud, shown as list tabs. */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest {

    /** Logs in once, then starts the app again (twice): the splash signs in with the stored login and loads the configs. */
    static HomeActivity homeAfterRestart(String account, String... idsAndNames) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Every account in this class uses this password, and logIn below must be given the same
        // one.
        CloudStandInServer.addAccount(account, "Group1pass");
        // idsAndNames is a flat list of pairs, so it steps by two; ("A","Den","B","Loft") adds two
        // devices, and an odd length would throw at i + 1.
        for (int i = 0; i < idsAndNames.length; i += 2) {
            CloudStandInServer.addDevice(account, idsAndNames[i], idsAndNames[i + 1], 0);
            StandInDevice.put(idsAndNames[i], "admin", "");
        }
        AccountTestSupport.logIn(app, account, "Group1pass");
        // the network the splash checks is up and validated
        android.net.ConnectivityManager cm = app.getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        org.robolectric.Shadows.shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // The validated capability is set on the active network, which is the network the splash's
        // check reads.
        org.robolectric.Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // the first start stores a device-group config made from the cloud's device order, the next reads it
        LaunchHarness.start(app, LaunchHarness.launcherIntent(app));
        awaitStarted(app, HomeActivity.class);
        // The second start must begin only after this config exists, so that it reads the stored
        // groups instead of building them again.
        await("device groups stored", () -> CloudStandInServer.configOf(account, "devGroupList") != null);
        LaunchHarness.start(app, LaunchHarness.launcherIntent(app));
        // Returns the HomeActivity of the second start, which is the one that loaded the stored
        // config.
        return (HomeActivity) LaunchHarness.start(app, awaitStarted(app, HomeActivity.class));
    }

    /**
     * Scans home's attached fragments for the device list and fails with an AssertionError instead
     * of returning null, so a missing list stops the test where it is looked up.
     */
    static DeviceListFragment2 list(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof DeviceListFragment2) return (DeviceListFragment2) f;
        }
        throw new AssertionError("no device list");
    }

    @Test
    public void aNewGroupWithADeviceIsStoredOnTheCloudAndShownAsAListTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HomeActivity home = homeAfterRestart("13800000301", "STANDIN0301A", "Den", "STANDIN0301B", "Loft");
        DeviceListFragment2 list = list(home);
        // The RecyclerView and its items appear after the view is created, so the test waits until
        // both devices are in the adapter.
        await("devices listed", () -> list.getView().findViewById(R.id.lv_deviceList) != null
                && ((RecyclerView) list.getView().findViewById(R.id.lv_deviceList)).getAdapter().getItemCount() == 2);

        list.getView().findViewById(R.id.groupFunction).performClick();
        Activity manager = LaunchHarness.start(app, awaitStarted(app, GroupManagerActivity.class));
        manager.findViewById(R.id.btnCreateGroup).performClick();
        Activity create = LaunchHarness.start(app, awaitStarted(app, GroupNewCreateActivity.class));
        ((EditText) create.findViewById(R.id.editGroupTitle)).setText("Upstairs");
        create.findViewById(R.id.btnCreateGroup).performClick();
        Activity add = LaunchHarness.start(app, awaitStarted(app, GroupAddDeviceActivity.class));
        RecyclerView devices = add.findViewById(R.id.recyclerGroupManager);
        // Waits until both devices have rows before one of them is picked.
        await("devices to add", () -> devices.getChildCount() == 2);
        // Only the second row is picked, so the new group holds exactly one device, which the
        // count further down relies on.
        devices.getChildAt(1).performClick();
        add.findViewById(R.id.btnConfirmAdd).performClick();

        // String.valueOf turns a config that is not stored yet into "null", so contains can be
        // polled without a null check.
        await("group stored", () -> String.valueOf(CloudStandInServer.configOf("13800000301", "devGroupList"))
                .contains("Upstairs"));
        assertTrue(CloudStandInServer.configOf("13800000301", "groupList").contains("Upstairs"));

        // home shows the new group's tab at once
        TabLayout tabs = list.getView().findViewById(R.id.tabLayout);
        // Index 0 is the list's first tab, so the new group has to be the second of exactly two
        // tabs.
        await("group tab", () -> tabs.getTabCount() == 2 && "Upstairs".equals(String.valueOf(tabs.getTabAt(1).getText())));
        tabs.selectTab(tabs.getTabAt(1));
        // The static filtered list holds what the selected tab shows; exactly one entry must carry
        // the new group's title.
        assertEquals(1, DeviceListFragment2.mFilterDeviceInfoList.stream().filter(d -> d.groupTitle.equals("Upstairs")).count());

        // edit (the manager opened with no group): the new group deleted from its row's menu
        manager.findViewById(R.id.tvEdit).performClick();
        // The manager activity is still alive under the screens started from it, so its list can
        // be used again here.
        RecyclerView groups = manager.findViewById(R.id.recyclerGroupManager);
        await("group to delete", () -> groups.getChildCount() == 1);
        ((View) AccountTestSupport.find(groups.getChildAt(0), TextView.class, "删除").getParent()).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        // An empty JSON array means no group names are left on the cloud.
        await("group deleted on the cloud", () -> "[]".equals(CloudStandInServer.configOf("13800000301", "groupList")));
    }

    @Test
    public void theGroupsAreSortedAndAGroupRenamedOnTheCloud() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String account = "13800000302";
        homeAfterRestart(account, "STANDIN0302A", "Den", "STANDIN0302B", "Loft");
        // a group stored from another phone; the next start loads it
        ArrayList<GetAccountDeviceListConfigsRsp.devGroup> groups = new ArrayList<>(LTUserClient.devGroupList);
        groups.get(0).setGroup("Upstairs");
        // A one-element array lets the callback lambda hand the result back to the test.
        boolean[] stored = new boolean[1];
        // Stores the unchanged sort list, the device entries with the first device in "Upstairs",
        // and ["Upstairs"] as the only group name.
        CwUserClient.getInstance().setAccountConfigs(LTUserClient.devSortList, groups,
                new ArrayList<>(List.of("Upstairs")), (ok, code) -> stored[0] = ok);
        await("group stored", () -> stored[0]);
        // The next start loads the stored groups; its HomeActivity is kept for the tab checks at
        // the end.
        LaunchHarness.start(app, LaunchHarness.launcherIntent(app));
        HomeActivity home = (HomeActivity) LaunchHarness.start(app, awaitStarted(app, HomeActivity.class));

        // the sort screen (nothing opens it in this version): the first device dragged below the second
        GroupDeviceSortActivity sort = (GroupDeviceSortActivity) LaunchHarness.start(app, new Intent(app, GroupDeviceSortActivity.class));
        RecyclerView rows = sort.findViewById(R.id.recyclerGroupManager);
        await("devices to sort", () -> rows.getChildCount() >= 2); // (with devices of earlier tests in this process)
        // The first device's CloudID is taken before the drag so the stored order can be checked
        // afterwards.
        String first = LTUserClient.devGroupList1.get(0).getCloudID();
        // The sort screen's private move listener is read by reflection, and calling it directly
        // replaces a touch drag.
        OnItemMoveListener drag = ReflectionHelpers.getField(sort, "mItemMoveListener");
        drag.onItemMove(rows.findViewHolderForAdapterPosition(0), rows.findViewHolderForAdapterPosition(1));
        sort.findViewById(R.id.tvSaveData).performClick();
        // After the save, the entry at index 1 of the stored devGroupList must be the device that
        // was first.
        await("new order stored", () -> JSON.parseArray(CloudStandInServer.configOf(account, "devGroupList"))
                .getJSONObject(1).getString("CloudID").equals(first));

        list(home).getView().findViewById(R.id.groupFunction).performClick();
        Activity manager = LaunchHarness.start(app, awaitStarted(app, GroupManagerActivity.class));
        RecyclerView shown = manager.findViewById(R.id.recyclerGroupManager);
        await("group shown", () -> shown.getChildCount() == 1);
        shown.getChildAt(0).performClick();
        // In the group's settings, the name row opens the same create screen, which now renames
        // the group.
        LaunchHarness.start(app, awaitStarted(app, GroupSetting.class)).findViewById(R.id.clGroupName).performClick();
        Activity rename = LaunchHarness.start(app, awaitStarted(app, GroupNewCreateActivity.class));
        ((EditText) rename.findViewById(R.id.editGroupTitle)).setText("Attic");
        rename.findViewById(R.id.btnCreateGroup).performClick();
        // Both configs must change: the names become exactly ["Attic"], and the device entry
        // carries the new name.
        await("renamed on the cloud", () -> CloudStandInServer.configOf(account, "groupList").equals("[\"Attic\"]")
                && CloudStandInServer.configOf(account, "devGroupList").contains("Attic"));
        // home's tab shows the new name at once, with its device
        TabLayout tabs = list(home).getView().findViewById(R.id.tabLayout);
        await("renamed tab", () -> "Attic".equals(String.valueOf(tabs.getTabAt(1).getText())));
        tabs.selectTab(tabs.getTabAt(1));
        // The one device put in the group at the start must show under its new name.
        assertEquals(1, DeviceListFragment2.mFilterDeviceInfoList.stream().filter(d -> d.groupTitle.equals("Attic")).count());
    }

    @Test
    public void aliyunCamerasAreGroupedCountedAndTheGroupsSortedKeepingThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String account = "13800000303";
        // This account has only cameras added through addAliDevice, so homeAfterRestart is called
        // with no id and name pairs.
        CloudStandInServer.addAccount(account, "Group1pass");
        CloudStandInServer.addAliDevice(account, "STANDINAL303A", "Den", 0);
        CloudStandInServer.addAliDevice(account, "STANDINAL303B", "Loft", 0);
        DeviceListFragment2 list = list(homeAfterRestart(account));
        await("devices listed", () -> list.getView().findViewById(R.id.lv_deviceList) != null
                && ((RecyclerView) list.getView().findViewById(R.id.lv_deviceList)).getAdapter().getItemCount() == 2);

        list.getView().findViewById(R.id.groupFunction).performClick();
        Activity manager = LaunchHarness.start(app, awaitStarted(app, GroupManagerActivity.class));
        // Each row gives the group to create, the camera name to pick, and the CloudID the stored
        // devGroupList uses for that camera.
        for (String[] group : new String[][]{{"Porch", "Den", "standin_pk@STANDINAL303A"}, {"Cellar", "Loft", "standin_pk@STANDINAL303B"}}) {
            manager.findViewById(R.id.btnCreateGroup).performClick();
            Activity create = LaunchHarness.start(app, awaitStarted(app, GroupNewCreateActivity.class));
            ((EditText) create.findViewById(R.id.editGroupTitle)).setText(group[0]);
            create.findViewById(R.id.btnCreateGroup).performClick();
            Activity add = LaunchHarness.start(app, awaitStarted(app, GroupAddDeviceActivity.class));
            RecyclerView devices = add.findViewById(R.id.recyclerGroupManager);
            // Rows are matched by the camera's name, not by position, because the row order is not
            // fixed.
            await(group[1] + " to add", () -> rowShowing(devices, group[1]) != null);
            rowShowing(devices, group[1]).performClick();
            add.findViewById(R.id.btnConfirmAdd).performClick();
            // Each group's save is awaited before the next group is created, so the second round
            // starts from the stored first group.
            await(group[1] + " in " + group[0] + " on the cloud", () -> group[0].equals(groupOf(account, group[2])));
        }
        RecyclerView groups = manager.findViewById(R.id.recyclerGroupManager);
        // Each group row must show its name followed by a count of one camera, for example "Porch
        // 1".
        await("both groups shown with one camera each", () -> groups.getAdapter().getItemCount() == 2
                && shown(groups, 0).equals("Porch 1") && shown(groups, 1).equals("Cellar 1"));

        // edit: the first group dragged below the second
        manager.findViewById(R.id.tvEdit).performClick();
        // The drag helper is a private field of the RecyclerView; its listeners are called
        // directly below.
        DefaultItemTouchHelper drag = ReflectionHelpers.getField(groups, "mItemTouchHelper");
        await("groups shown to sort", () -> groups.getChildCount() > 0);
        // The scroll helps both group rows get laid out, since findViewHolderForAdapterPosition
        // returns null for rows that are not laid out.
        groups.scrollBy(0, groups.getHeight() / 2);   // (a row may fill the screen)
        await("both groups in sight", () -> groups.findViewHolderForAdapterPosition(1) != null
                && groups.findViewHolderForAdapterPosition(0) != null);
        // These three calls repeat what a drag produces: the row is selected in the drag state,
        // moved onto the second row, then released to idle.
        drag.getOnItemStateChangedListener().onSelectedChanged(groups.findViewHolderForAdapterPosition(0), ItemTouchHelper.ACTION_STATE_DRAG);
        drag.getOnItemMoveListener().onItemMove(groups.findViewHolderForAdapterPosition(0), groups.findViewHolderForAdapterPosition(1));
        drag.getOnItemStateChangedListener().onSelectedChanged(null, ItemTouchHelper.ACTION_STATE_IDLE);
        // The stored name order is reversed to ["Cellar","Porch"].
        await("new order stored", () -> "[\"Cellar\",\"Porch\"]".equals(CloudStandInServer.configOf(account, "groupList")));
        // Reordering the groups must leave each camera in its own group.
        assertEquals("Porch", groupOf(account, "standin_pk@STANDINAL303A"));
        assertEquals("Cellar", groupOf(account, "standin_pk@STANDINAL303B"));
        TabLayout tabs = list.getView().findViewById(R.id.tabLayout);
        // Three tabs means the first tab plus both groups, with the groups in their new order at
        // indexes 1 and 2.
        await("home's tabs in the new order", () -> tabs.getTabCount() == 3
                && "Cellar".equals(String.valueOf(tabs.getTabAt(1).getText())) && "Porch".equals(String.valueOf(tabs.getTabAt(2).getText())));
    }

    @Test
    public void devicesTakenOutOfAGroupOneAfterAnotherGoOnlyWhereEachIsSent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String account = "13800000304";
        homeAfterRestart(account, "STANDIN0304A", "Den", "STANDIN0304B", "Loft");
        // both devices in a group stored from another phone, beside an empty group; the next start loads them
        ArrayList<GetAccountDeviceListConfigsRsp.devGroup> groups = new ArrayList<>(LTUserClient.devGroupList);
        // Both devices are put in "Upstairs"; "Attic" is stored below with no devices, so there is
        // another group to move one to.
        groups.forEach(g -> g.setGroup("Upstairs"));
        boolean[] stored = new boolean[1];
        CwUserClient.getInstance().setAccountConfigs(LTUserClient.devSortList, groups,
                new ArrayList<>(List.of("Upstairs", "Attic")), (ok, code) -> stored[0] = ok);
        await("groups stored", () -> stored[0]);
        LaunchHarness.start(app, LaunchHarness.launcherIntent(app));
        HomeActivity home = (HomeActivity) LaunchHarness.start(app, awaitStarted(app, HomeActivity.class));

        list(home).getView().findViewById(R.id.groupFunction).performClick();
        Activity manager = LaunchHarness.start(app, awaitStarted(app, GroupManagerActivity.class));
        RecyclerView shown = manager.findViewById(R.id.recyclerGroupManager);
        // Both groups, the filled one and the empty one, must be listed before the first row is
        // opened.
        await("groups shown", () -> shown.getChildCount() == 2);
        shown.getChildAt(0).performClick();
        Activity setting = LaunchHarness.start(app, awaitStarted(app, GroupSetting.class));
        RecyclerView devices = setting.findViewById(R.id.recyclerGroupManager);
        await("Den shown", () -> rowShowing(devices, "Den") != null);
        rowShowing(devices, "Den").performClick();
        setting.findViewById(R.id.btnRemoveCurrentGroup).performClick();
        // An empty Group string means the device belongs to no group any more, as groupOf
        // documents.
        await("Den out of the group", () -> "".equals(groupOf(account, "STANDIN0304A")));
        // then Loft moved to the other group
        await("Loft shown", () -> rowShowing(devices, "Loft") != null);
        rowShowing(devices, "Loft").performClick();
        // Moving to another group opens a popup menu; the latest popup window's list is where the
        // target is chosen.
        setting.findViewById(R.id.btnRemoveOtherGroup).performClick();
        ListView menu = org.robolectric.Shadows.shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.lvPopupMenuList);
        // Item 0 is picked, and the test expects it to be Attic.
        menu.performItemClick(null, 0, 0);
        await("Loft in Attic", () -> "Attic".equals(groupOf(account, "STANDIN0304B")));
        // Moving Loft must not change Den, which was taken out before.
        assertEquals("", groupOf(account, "STANDIN0304A"));
    }

    @Test
    public void aDeviceTakenOutOfAGroupStaysInItWhenTheCloudDoesNotSaveIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // One device only, so the group count shown later is 1.
        homeAfterRestart("13800000305", "STANDIN0305A", "Den");
        ArrayList<GetAccountDeviceListConfigsRsp.devGroup> groups = new ArrayList<>(LTUserClient.devGroupList);
        groups.forEach(g -> g.setGroup("Upstairs"));
        boolean[] stored = new boolean[1];
        CwUserClient.getInstance().setAccountConfigs(LTUserClient.devSortList, groups,
                new ArrayList<>(List.of("Upstairs")), (ok, code) -> stored[0] = ok);
        await("group stored", () -> stored[0]);
        LaunchHarness.start(app, LaunchHarness.launcherIntent(app));
        HomeActivity home = (HomeActivity) LaunchHarness.start(app, awaitStarted(app, HomeActivity.class));
        list(home).getView().findViewById(R.id.groupFunction).performClick();
        Activity manager = LaunchHarness.start(app, awaitStarted(app, GroupManagerActivity.class));
        RecyclerView shown = manager.findViewById(R.id.recyclerGroupManager);
        await("group shown", () -> shown.getChildCount() == 1);
        shown.getChildAt(0).performClick();
        Activity setting = LaunchHarness.start(app, awaitStarted(app, GroupSetting.class));
        RecyclerView devices = setting.findViewById(R.id.recyclerGroupManager);
        await("Den shown", () -> rowShowing(devices, "Den") != null);
        rowShowing(devices, "Den").performClick();
        // the cloud can't be reached
        app.getSharedPreferences(CwUserClient.PREFS, 0).edit().putString(CwUserClient.KEY_DOMAIN, "http://127.0.0.1:9").commit();
        setting.findViewById(R.id.btnRemoveCurrentGroup).performClick();
        // Polls the in-memory list, not the cloud: after the failed save, the device's entry must
        // carry the group again.
        await("Den back in the group", () -> "Upstairs".equals(LTUserClient.devGroupList.get(0).getGroup()));
        await("and shown in it", () -> rowShowing(devices, "Den") != null);
        // The count shown on the settings screen still includes the device.
        assertEquals("1", ((TextView) setting.findViewById(R.id.tvGroupDevCount)).getText().toString());
    }

    @Test
    public void aGroupIsRenamedWhenNoDeviceHasAGroupEntry() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // This account has no devices, so after login its device group entry list stays empty.
        LaunchHarness.start(app, AccountTestSupport.logIn(app, "13800000306", "Group1pass"));
        await("no device group entries", () -> LTUserClient.devGroupList.isEmpty());
        // The test creates "Shed" with differentGroup set to 1, and renames it below with 2 plus
        // modifyGroupName.
        Activity create = LaunchHarness.start(app, new Intent(app, GroupNewCreateActivity.class).putExtra("differentGroup", 1));
        ((EditText) create.findViewById(R.id.editGroupTitle)).setText("Shed");
        create.findViewById(R.id.btnCreateGroup).performClick();   // kept in memory, with no device group entries
        Activity rename = LaunchHarness.start(app, new Intent(app, GroupNewCreateActivity.class)
                .putExtra("differentGroup", 2).putExtra("modifyGroupName", "Shed"));
        ((EditText) rename.findViewById(R.id.editGroupTitle)).setText("Barn");
        rename.findViewById(R.id.btnCreateGroup).performClick();
        // isFinishing shows that the rename completed and closed the screen, even though no device
        // entry had a group to change.
        assertTrue("screen closed", rename.isFinishing());
        // The new name is checked in LTUserClient's in-memory group names.
        assertTrue(LTUserClient.groupList.contains("Barn"));
    }

    /**
     * Only rows currently attached to the RecyclerView are searched; the first whose texts contain
     * the given text is returned, otherwise null, so callers await a non-null result first.
     */
    static View rowShowing(RecyclerView rows, String text) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (AccountTestSupport.texts(rows.getChildAt(i)).contains(text)) return rows.getChildAt(i);
        }
        return null;
    }

    /** A group row as the manager shows it: name and count of cameras. */
    static String shown(RecyclerView groups, int position) {
        // A fresh view holder is created and bound for the position, so rows that are not on
        // screen can be read too.
        RecyclerView.ViewHolder row = groups.getAdapter().createViewHolder(groups, groups.getAdapter().getItemViewType(position));
        groups.getAdapter().bindViewHolder(row, position);
        return ((TextView) row.itemView.findViewById(R.id.itemTvGroupManager)).getText() + " "
                + ((TextView) row.itemView.findViewById(R.id.itemTvDevCount)).getText();
    }

    /** The group the account's stored device groups give a device ("" none, null not listed). */
    static String groupOf(String account, String cloudId) {
        // If no devGroupList is stored, an empty array is used, so the lookup returns null and
        // does not fail on parsing.
        String stored = CloudStandInServer.configOf(account, "devGroupList");
        for (Object g : stored == null ? new com.alibaba.fastjson.JSONArray() : JSON.parseArray(stored)) {
            if (cloudId.equals(((com.alibaba.fastjson.JSONObject) g).getString("CloudID"))) {
                return ((com.alibaba.fastjson.JSONObject) g).getString("Group");
            }
        }
        return null;
    }
}
