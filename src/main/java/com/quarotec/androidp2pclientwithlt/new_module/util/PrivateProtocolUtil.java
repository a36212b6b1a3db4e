/*
 * Forwards each call to PrivateProtocolUtil2, supplying the application context from
 * Utils.getApp(). The nested interfaces add nothing to the ones they extend, so a callback of
 * either kind can go where PrivateProtocolUtil2's type is expected.
 */
package com.quarotec.androidp2pclientwithlt.new_module.util;

import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.blankj.utilcode.util.Utils;
import com.fenveto.zlib.JniZLib;

/**
 * The private XML protocol over the Aliyun MSG_EXCHANGE service, without a Context argument:
 * requests and replies go through PrivateProtocolUtil2 with the application context.
 */
public class PrivateProtocolUtil {

    public static final String TAG = PrivateProtocolUtil.class.getSimpleName();

    public interface PrivateProtocolCallBack extends PrivateProtocolUtil2.PrivateProtocolCallBack {
    }

    public interface ResultCallBack extends PrivateProtocolUtil2.ResultCallBack {
    }

    /**
     * Sends with an empty message type.
     */
    public static void p2PSendXml(PanelDevice mDevice, byte[] content, int msgCode, PrivateProtocolUtil2.PrivateProtocolCallBack callBack) {
        p2PSendXml("", mDevice, content, msgCode, callBack);
    }

    public static void p2PSendXml(String msgType, PanelDevice mDevice, byte[] content, int msgCode, PrivateProtocolUtil2.PrivateProtocolCallBack callBack) {
        PrivateProtocolUtil2.p2PSendXml(Utils.getApp(), msgType, mDevice, content, msgCode, callBack);
    }

    /**
     * Wraps an IPanelCallback; a null callback is allowed, and then the result is dropped.
     */
    public static void p2PSendXml(String msgType, PanelDevice mDevice, byte[] content, int msgCode, final IPanelCallback callBack) {
        // The cast picks the PrivateProtocolCallBack overload, since a bare lambda would match
        // both overloads.
        p2PSendXml(msgType, mDevice, content, msgCode, (PrivateProtocolUtil2.PrivateProtocolCallBack) (success, result) -> {
            if (callBack != null) {
                callBack.onComplete(success, result);
            }
        });
    }

    public static String generateAJNormalConfigString(int channel, String msgType, int msgCode, String msgBody) {
        return PrivateProtocolUtil2.generateAJNormalConfigString(channel, msgType, msgCode, msgBody);
    }

    public final static class Define {
        /**
         * One JniZLib shared by all callers, created when Define is first used.
         */
        public static final JniZLib jniZLib = new JniZLib();
    }
}
