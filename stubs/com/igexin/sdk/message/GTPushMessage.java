// Stand-in for the Getui push SDK's message base class (com.igexin.sdk.message): read from the extras
// of the intent the stand-in SDK delivers (keys as the getter names: appid, clientid, pkgname, ...).
package com.igexin.sdk.message;

import android.os.Bundle;

import java.io.Serializable;

public class GTPushMessage implements Serializable {
    private final String appid;
    private final String clientId;
    private final String pkgName;

    GTPushMessage(Bundle extras) {
        appid = get(extras, "appid");
        clientId = get(extras, "clientid");
        pkgName = get(extras, "pkgname");
    }

    static String get(Bundle extras, String key) {
        return extras == null ? null : extras.getString(key);
    }

    public String getAppid() {
        return appid;
    }

    public String getClientId() {
        return clientId;
    }

    public String getPkgName() {
        return pkgName;
    }
}
