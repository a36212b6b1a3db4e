/*
 * Holds one shared instance and a five-minute timeout, but stores no entries and has no method
 * besides getInstance.
 */
package com.quarotec.androidp2pclientwithlt.play_back.pb_cloud;

class LTCloudSearchDateStore {
    private static long timeout_millis = 5*60*1000;  // 5分钟

    private static final LTCloudSearchDateStore ourInstance = new LTCloudSearchDateStore();

    static LTCloudSearchDateStore getInstance() {
        return ourInstance;
    }

    private LTCloudSearchDateStore() {
    }
}
