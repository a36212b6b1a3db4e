/*
 * Plain holder filled field by field through setters; payload is the only field read back, and
 * toString prints all ten fields on one line for the log.
 */
package com.quarotec.androidp2pclientwithlt.lt_module.gt_push;

/**
 * A copy of a Getui notification message, as MyIntentService logs it.
 */
public class GTMessage {
    private String messageId;
    private String taskId;
    private String content;
    private String payload;
    private String intentUri;
    private String url;
    private String title;
    private String appid;
    private String pkgName;
    private String clientId;

    /**
     * Setters take null as is; toString then shows the word null between the quotes, e.g.
     * messageId='null'.
     */
    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public void setIntentUri(String intentUri) {
        this.intentUri = intentUri;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    /**
     * The only getter, so code outside can read the payload but none of the other nine fields.
     */
    public String getPayload() {
        return payload;
    }

    @Override
    public String toString() {
        // Fields appear in a fixed order, each wrapped in single quotes; values are not escaped,
        // so a quote or line break inside content or payload shows up unchanged.
        return "GTMessage{" +
                "messageId='" + messageId + '\'' +
                ", taskId='" + taskId + '\'' +
                ", content='" + content + '\'' +
                ", payload='" + payload + '\'' +
                ", intentUri='" + intentUri + '\'' +
                ", url='" + url + '\'' +
                ", title='" + title + '\'' +
                ", appid='" + appid + '\'' +
                ", pkgName='" + pkgName + '\'' +
                ", clientId='" + clientId + '\'' +
                '}';
    }
}
