package com.quarotec.androidp2pclientwithlt.result_config_callback;

/**
 * The result of one request to a device: whether it succeeded and what came back.
 */
public interface ResultCallBack {
    void onComplete(boolean bResult, Object object);
}
