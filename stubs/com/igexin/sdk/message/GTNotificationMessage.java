// Stand-in for the Getui push SDK's notification message (com.igexin.sdk.message).
package com.igexin.sdk.message;

public class GTNotificationMessage extends GTPushMessage {
    private String taskId;
    private String messageId;
    private String title;
    private String content;
    private String payload;
    private String intentUri;
    private String url;

    public String getTaskId() {
        return taskId;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPayload() {
        return payload;
    }

    public String getIntentUri() {
        return intentUri;
    }

    public String getUrl() {
        return url;
    }
}
