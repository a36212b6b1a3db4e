package com.quarotec.androidp2pclientwithlt.lt_module.ota_upgrade;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The LT OTA server's answer to a version match (g_version_match.php). Both values arrive
 * RC4-encoded: re decodes to the result code (1 means a newer version exists) and Version to the
 * newer version.
 */
public class LTOtaBeanRsp {

    @JSONField(name = "re")
    private String re;
    @JSONField(name = "Version")
    private String version;

    public String getRe() {
        return re;
    }

    public void setRe(String re) {
        this.re = re;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
