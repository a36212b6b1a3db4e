package com.jaldezo.ltfbapush.main;

/** Result of a push-library call: success with the server's answer, or an error code and message. */
public interface LTFBACallback {

    void onLTFBACallbackFailed(String errorCode, String errorMessage);

    void onLTFBACallbackSuccess(String response);
}
