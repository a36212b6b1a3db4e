package com.quarotec.androidp2pclientwithlt.http.response;

/**
 * Answer of the 4G card platform to a traffic query (iccid): result code (0 = success) or an error
 * message, remaining flow in M and the package's expiry date ("yyyy-MM-dd HH:mm:ss").
 */
public class BaseResponse {
    private int resultCode;
    private Object errorMessage;
    private String surplusflow;
    private String expiryDate;

    public int getResultCode() {
        return resultCode;
    }

    public Object getErrorMessage() {
        return errorMessage;
    }

    public String getSurplusflow() {
        return surplusflow;
    }

    public String getExpiryDate() {
        return expiryDate;
    }
}
