// Stand-in for the Getui push SDK's pass-through message (com.igexin.sdk.message); the payload comes
// from the "payload" extra (bytes or text).
package com.igexin.sdk.message;

import android.os.Bundle;

import java.nio.charset.StandardCharsets;

public class GTTransmitMessage extends GTPushMessage {
    private final String taskId;
    private final String messageId;
    private final byte[] payload;

    public GTTransmitMessage(Bundle extras) {
        super(extras);
        taskId = get(extras, "taskid");
        messageId = get(extras, "messageid");
        byte[] bytes = extras == null ? null : extras.getByteArray("payload");
        String text = bytes == null ? get(extras, "payload") : null;
        payload = bytes != null ? bytes : text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
    }

    public String getTaskId() {
        return taskId;
    }

    public String getMessageId() {
        return messageId;
    }

    public byte[] getPayload() {
        return payload;
    }
}
