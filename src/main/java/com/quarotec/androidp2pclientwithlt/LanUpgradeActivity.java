/*
 * Lists the devices currently held in the LAN device manager, showing each one's title and uid. A
 * tap starts OtaActivity for the chosen device, passing its uid, device user name and password, a
 * platform value of 2 and the LAN flag. The list is read once in onCreate and is not refreshed
 * while the screen is open.
 */
package com.quarotec.androidp2pclientwithlt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quarotec.androidp2pclientwithlt.deviceSettings.ota_set.OtaActivity;
import com.quarotec.androidp2pclientwithlt.lan_live_player.LanDeviceManager;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * LAN upgrade of the tools list: the devices found on the LAN; a tap opens the device's firmware upgrade
 * (OtaActivity) over the LAN.
 */
public class LanUpgradeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A copy of the manager's list, so the index of a tap keeps matching the name built at the
        // same index below even if the manager's list changes later; an empty list gives an empty
        // screen.
        final List<DeviceManager.Device> devices = new ArrayList<>(LanDeviceManager.getInstance().lanDeviceList);
        List<String> names = new ArrayList<>();
        for (DeviceManager.Device device : devices) {
            names.add(device.titleName + "  (" + device.uid + ")");
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            DeviceManager.Device device = devices.get(position);
            Intent intent = new Intent(this, OtaActivity.class);
            intent.putExtra(OtaActivity.ARG_GID, device.uid);
            intent.putExtra(OtaActivity.ARG_USERNAME, device.duser);
            intent.putExtra(OtaActivity.ARG_PASSWORD, device.dpwd);
            // The platform value and the LAN flag are the same fixed values for every device
            // listed here.
            intent.putExtra(OtaActivity.ARG_PLATFROM, 2);
            intent.putExtra(OtaActivity.ARG_ISLANDEV, true);
            startActivity(intent);
        });
        setContentView(listView);
    }
}
