/*
 * Plain mutable holder for one string field, ua, used as a logout request model.
 */
package com.quarotec.androidp2pclientwithlt.lt_module.logout;

public class LTLogoutRequestModel {

    String ua;

    public String getUa() {
        return ua;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }
}
