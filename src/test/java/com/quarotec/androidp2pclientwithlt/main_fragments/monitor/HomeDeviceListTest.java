package com.quarotec.androidp2pclientwithlt.main_fragments.monitor;

import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.await;
import static com.quarotec.androidp2pclientwithlt.AccountTestSupport.awaitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.PopupMenu;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quarotec.androidp2pclientwithlt.AccountTestSupport;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.launch.LaunchHarness;
import com.quarotec.androidp2pclientwithlt.live_player.ipc_d40.P2pIPCRealplayDfourZeroActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.HomeActivity;

import glnk.standin.StandInDevice;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import standin.CloudStandInServer;

/** The device-list tab of home, logged in against the cloud stand-in, with stand-in cameras. */
@RunWith(RobolectricTestRunner.class)
public class HomeDeviceListTest {

    /** Binds the cameras (id, name) to a new account, logs in and waits for home's list to show them. */
    static DeviceListFragment2 home(String account, String... idsAndNames) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CloudStandInServer.addAccount(account, "List1pass");
        for (int i = 0; i < idsAndNames.length; i += 2) {
            CloudStandInServer.addDevice(account, idsAndNames[i], idsAndNames[i + 1], 0);
            StandInDevice.put(idsAndNames[i], "admin", "");
        }
        HomeActivity home = (HomeActivity) LaunchHarness.start(app, AccountTestSupport.logIn(app, account, "List1pass"));
        DeviceListFragment2 list = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof DeviceListFragment2) list = (DeviceListFragment2) f;
        }
        DeviceListFragment2 shown = list;
        await("devices listed", () -> shown.mAdapter.getItemCount() == idsAndNames.length / 2
                && shown.lv_deviceList.getChildCount() == idsAndNames.length / 2);
        return list;
    }

    static View row(DeviceListFragment2 list, String name) {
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
        Intent play = awaitStarted(app, P2pIPCRealplayDfourZeroActivity.class);
        assertEquals(0, play.getIntExtra("ARG_POSITION", -1));
        @SuppressWarnings("unchecked")
        List<HomeDeviceListAdapter2.DeviceInfo> devices =
                (List<HomeDeviceListAdapter2.DeviceInfo>) play.getSerializableExtra("ARG_DEVICE_LIST");
        assertEquals("STANDIN0104A", devices.get(0).uid);
    }

    @Test
    public void deletingADeviceUnbindsItOnTheCloud() throws Exception {
        DeviceListFragment2 list = home("13800000105", "STANDIN0105A", "Shed");
        row(list, "Shed").findViewById(R.id.btn_more).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        android.view.MenuItem delete = null;
        for (int i = 0; i < menu.getMenu().size(); i++) {
            if (menu.getMenu().getItem(i).getTitle().toString().equals(list.getString(R.string.delete))) {
                delete = menu.getMenu().getItem(i);
            }
        }
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(delete);
        await("delete asked", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await("device gone from the list", () -> list.mAdapter.getItemCount() == 0);
        assertNull(CloudStandInServer.ownerOf("STANDIN0105A"));
    }
}
