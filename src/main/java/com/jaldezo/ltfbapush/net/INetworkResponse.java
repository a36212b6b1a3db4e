/*
 * Result callback for OkHttpRequest's string post: HTTP code plus decoded body or error text.
 */
package com.jaldezo.ltfbapush.net;

public interface  INetworkResponse {

    void onSucceed(int code, String responseBody);

    void onFailure(int code, String errorMsg);
}
