/*
 * Carries five string fields that fastjson writes and reads under the capitalised keys given by
 * each JSONField annotation. Callers fill it through the setters, and every value stays null until
 * it is set.
 */
package com.quarotec.androidp2pclientwithlt.lt_module.ota_upgrade;

import com.alibaba.fastjson.annotation.JSONField;

public class LTOtaBeanReq {

    @JSONField(name = "AppCom")
    private String appCom;
    @JSONField(name = "SolCom")
    private String solCom;
    @JSONField(name = "ReleaseTime")
    private String releaseTime;
    /**
     * The hDVersion field has two accessor pairs, gethDVersion/sethDVersion and
     * getHDVersion/setHDVersion, which read and write the same value, so either pair reaches it.
     */
    @JSONField(name = "HDVersion")
    private String hDVersion;
    /**
     * The field name starts with an upper-case letter while its setter takes devGID; the
     * annotation fixes the JSON key either way.
     */
    @JSONField(name = "DevGID")
    private String DevGID;

    public String gethDVersion() {
        return hDVersion;
    }

    public void sethDVersion(String hDVersion) {
        this.hDVersion = hDVersion;
    }

    public String getDevGID() {
        return DevGID;
    }

    public void setDevGID(String devGID) {
        DevGID = devGID;
    }

    public String getAppCom() {
        return appCom;
    }

    public void setAppCom(String appCom) {
        this.appCom = appCom;
    }

    public String getSolCom() {
        return solCom;
    }

    public void setSolCom(String solCom) {
        this.solCom = solCom;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public String getHDVersion() {
        return hDVersion;
    }

    public void setHDVersion(String hDVersion) {
        this.hDVersion = hDVersion;
    }

    /**
     * Lists appCom, solCom, releaseTime and hDVersion in that order; DevGID is not part of the
     * text.
     */
    @Override
    public String toString() {
        return "LTOtaBeanReq{" +
                "appCom='" + appCom + '\'' +
                ", solCom='" + solCom + '\'' +
                ", releaseTime='" + releaseTime + '\'' +
                ", hDVersion='" + hDVersion + '\'' +
                '}';
    }
}
