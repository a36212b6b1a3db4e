// Stand-in for the Aliyun device center's LAN discovery manager (no LAN discovery here): keeps whether
// a discovery runs.
package com.aliyun.alink.business.devicecenter.api.discovery;

public class LocalDeviceMgr {
    private static final LocalDeviceMgr INSTANCE = new LocalDeviceMgr();
    private boolean discovering;

    public static LocalDeviceMgr getInstance() {
        return INSTANCE;
    }

    public void stopDiscovery() {
        discovering = false;
    }
}
