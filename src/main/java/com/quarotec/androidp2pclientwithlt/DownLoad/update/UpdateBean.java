package com.quarotec.androidp2pclientwithlt.DownLoad.update;

import java.io.Serializable;

/** A new app version as the update prompt shows it (handed on under "update_data_intent_key"). */
public class UpdateBean implements Serializable {

    private String newVersion;
    private String updateDefDialogTitle;
    private String targetSize;
    private String updateLog;
    private String apkUrl;

    public String getNewVersion() {
        return newVersion;
    }

    public String getUpdateDefDialogTitle() {
        return updateDefDialogTitle;
    }

    public String getTargetSize() {
        return targetSize;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public String getApkUrl() {
        return apkUrl;
    }
}
