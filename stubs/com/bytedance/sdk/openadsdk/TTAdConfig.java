// Stand-in for the Pangle ad SDK's TTAdConfig (com.bytedance.sdk.openadsdk); no Pangle ads are served here.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    public static class Builder {
        private TTCustomController customController;

        public Builder customController(TTCustomController controller) {
            customController = controller;
            return this;
        }
    }
}
