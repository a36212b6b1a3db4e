/*
 * Data holder for the lookup result: a text code, a success flag, a message and, in data, the
 * friend's open id and account name.
 */
package com.quarotec.androidp2pclientwithlt.share_dev;

/**
 * The owner cloud's answer to an add-friend (share target) lookup.
 */
public class AddFriendResponse {
    private String code;
    private boolean success;
    private String message;
    private Data data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Read as getSuccess, not isSuccess; success is false until set.
     */
    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Found account; stays null unless setData is called or a mapper fills it.
     */
    public static class Data {
        public String friendOpenId;
        public String friendAccountName;
    }
}
