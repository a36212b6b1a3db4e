/*
 * Mutable holder, with public fields only, for the data of one email send: message, recipients,
 * sender credentials, SMTP endpoint, SSL flag, result listener, url and file paths.
 */
package com.quarotec.androidp2pclientwithlt.main_fragments.mine.user_center.email.bean;

import com.quarotec.androidp2pclientwithlt.main_fragments.mine.user_center.email.callback.IEmailSendListener;

public class ZEmailBean {

    /**
     * 主题
     */
    public String subject;
    /**
     * 内容
     */
    public String content;
    /**
     * 收件人地址
     */
    public String[] toAddrs;
    /**
     * 发件人地址
     */
    public String fromAddr;
    /**
     * 发件人昵称
     */
    public String nickName;
    /**
     * 应用授权码
     */
    public String password;
    /**
     * smtp地址
     */
    public String host=null;
    /**
     * smtp端口号
     */
    public String port=null;
    /**
     * 是否进行SSL认证，默认为true
     */
    public boolean isSSLverify=true;
    /**
     * 发送结果返回（成功/失败）
     */
    public IEmailSendListener listener;
    /**
     *邮箱捕捉的url
     */
    public String url;

    /**
     * No initializer, so it is null until a caller assigns it.
     */
    public String[] filePaths;

}
