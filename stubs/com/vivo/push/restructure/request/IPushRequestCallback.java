// Stand-in for the vivo push SDK's request callback (com.vivo.push.restructure.request).
package com.vivo.push.restructure.request;

public interface IPushRequestCallback<T> {
    void onSuccess(T result);

    void onError(int errorCode);
}
