/*
 * Callback with three notices about an email send: start, success, and failure with a message.
 */
package com.quarotec.androidp2pclientwithlt.main_fragments.mine.user_center.email.callback;

public interface IEmailSendListener {
    /**
     * 开始发送
     */
    void sendStart();
    /**
     * 发送成功
     */
    void sendSuccess();

    /**
     * 发送失败
     */
    void sendFailed(String message);
}
