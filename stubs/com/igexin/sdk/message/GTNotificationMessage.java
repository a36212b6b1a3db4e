// Stand-in for the Getui push SDK's notification message (com.igexin.sdk.message), read from the
// extras of the delivered intent.
package com.igexin.sdk.message;

import android.os.Bundle;

public class GTNotificationMessage extends GTPushMessage {
    private final String taskId;
    private final String messageId;
    private final String title;
    private final String content;
    private final String payload;
    private final String intentUri;
    private final String url;

    public GTNotificationMessage(Bundle extras) {
        super(extras);
        taskId = get(extras, "taskid");
        messageId = get(extras, "messageid");
        title = get(extras, "title");
        content = get(extras, "content");
        payload = get(extras, "payload");
        intentUri = get(extras, "intenturi");
        url = get(extras, "url");
    }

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
