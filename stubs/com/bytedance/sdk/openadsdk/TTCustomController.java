// Stand-in for the Pangle ad SDK's TTCustomController (com.bytedance.sdk.openadsdk): the privacy
// switches an app hands to the SDK.
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {
    public boolean isCanUseLocation() {
        return true;
    }
}
