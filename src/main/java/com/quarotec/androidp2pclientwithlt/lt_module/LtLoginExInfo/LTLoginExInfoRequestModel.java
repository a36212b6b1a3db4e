/*
 * A serializable bean holding the fields of an outgoing request: user agent, tokens, language and
 * type codes, an app key, a name, a system id, a pem string and push mode and platform settings.
 * Callers fill it through its setters and read it back through the matching getters; the class
 * does no checks and no conversion of its own.
 */
package com.quarotec.androidp2pclientwithlt.lt_module.LtLoginExInfo;

import java.io.Serializable;

public class LTLoginExInfoRequestModel implements Serializable {

    /**
     * Package-private fields; the int fields default to 0 and the String fields to null until a
     * setter runs, so an unset value is sent as that default.
     */
    String ua;
    String token;
    int plang;
    int ptype;
    String stoken;
    String appkey;
    String name;
    String sys_id;
    String pem;
    int push_mode;
    int push_platform;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getUa() {
        return ua;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getPlang() {
        return plang;
    }

    public void setPlang(int plang) {
        this.plang = plang;
    }

    public int getPtype() {
        return ptype;
    }

    public void setPtype(int ptype) {
        this.ptype = ptype;
    }

    public String getStoken() {
        return stoken;
    }

    public void setStoken(String stoken) {
        this.stoken = stoken;
    }

    public String getSys_id() {
        return sys_id;
    }

    public void setSys_id(String sys_id) {
        this.sys_id = sys_id;
    }

    public String getPem() {
        return pem;
    }

    public void setPem(String pem) {
        this.pem = pem;
    }

    public int getPush_mode() {
        return push_mode;
    }

    public void setPush_mode(int push_mode) {
        this.push_mode = push_mode;
    }

    public int getPush_platform() {
        return push_platform;
    }

    public void setPush_platform(int push_platform) {
        this.push_platform = push_platform;
    }

    @Override
    public String toString() {
        // The label "LtLoginExInfo" differs from the class name, and every field, including both
        // tokens, the app key and the pem string, is written into the output.
        return "LtLoginExInfo{" +
                "ua='" + ua + '\'' +
                ", token='" + token + '\'' +
                ", plang=" + plang +
                ", ptype=" + ptype +
                ", stoken='" + stoken + '\'' +
                ", appkey='" + appkey + '\'' +
                ", name='" + name + '\'' +
                ", sys_id='" + sys_id + '\'' +
                ", pem='" + pem + '\'' +
                ", push_mode=" + push_mode +
                ", push_platform=" + push_platform +
                '}';
    }
}
