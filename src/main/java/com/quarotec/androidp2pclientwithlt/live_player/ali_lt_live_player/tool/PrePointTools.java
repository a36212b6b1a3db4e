/*
 * Stores preset-point records as JSON in shared preferences, keyed by a device id joined to the
 * preset number with a fixed separator. save builds the key from the bean's own iotId. get and
 * remove build the id from a device instead: for devType 2 they append "_CH" and the channel
 * number, and otherwise they use the uid as it is. A saved preset is found again only if the
 * bean's iotId equals the id that get and remove build. remove deletes the preset's screenshot
 * file first and drops the stored entry only when that delete succeeds.
 */
package com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.tool;

import android.text.TextUtils;
import android.util.Log;

import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;
import com.blankj.utilcode.util.FileUtils;

import java.io.Serializable;

public class PrePointTools {
    public static final String TAG = "PrePointTools";

    private static final String PRE_FIX = "####";

    public static boolean save(PrePointBean prePointBean) {
        // Example: iotId "abc" and value 3 give the key "abc####3", which is the key get builds
        // for a device whose id is "abc" and preset 3.
        String key = prePointBean.iotId + PRE_FIX + prePointBean.value;
        String valueString = JSONUtil.toJSON(prePointBean);
        SharedManager sharedManager = SharedManager.getInstance(P2PApplication.getInstance());
        boolean state = sharedManager.saveString(key, valueString);
        Log.d(TAG, "save: " + prePointBean + ",state:" + state);
        return state;
    }

    public static PrePointBean get(DeviceManager.Device device, int value) {
        String tempUid = "";
        // Example: uid "abc" on channel 2 gives "abc_CH2", so each channel of a devType 2 device
        // keeps its own set of presets.
        if(device.devType == 2){
            //按通道区分的iotId取法
            tempUid = device.uid + "_CH" + device.channelNumber;
        }else {
            Log.d(TAG, "get:阿里预置点=" + device.uid);
            tempUid = device.uid;
        }
        String iotId = tempUid;

        String key = iotId + PRE_FIX + value;
        SharedManager sharedManager = SharedManager.getInstance(P2PApplication.getInstance());
        PrePointBean prePointBean = null;
        String valueString = sharedManager.getString(key, null);
        // An absent key yields the null default, so the method returns null when no preset is
        // stored for this number.
        if (!TextUtils.isEmpty(valueString)) {
            prePointBean = JSONUtil.fromJSON(valueString, PrePointBean.class);
        }
        Log.d(TAG, "get: " + prePointBean + ",json:" + valueString);
        return prePointBean;
    }

    public static boolean remove(DeviceManager.Device currentDevice, PrePointBean prePointBean) {
        String tempUid = "";
        if(currentDevice.devType == 2){
            //按通道区分的iotId取法
            tempUid = currentDevice.uid + "_CH" + currentDevice.channelNumber;
        }else {
            tempUid = currentDevice.uid;
        }
        String iotId = tempUid;

        // If deleting the screenshot fails, the preference entry is left in place and false is
        // returned.
        boolean flag = FileUtils.delete(prePointBean.picPath);
        boolean state = false;
        if(flag) {
            String key = iotId + PRE_FIX + prePointBean.value;
            SharedManager sharedManager = SharedManager.getInstance(P2PApplication.getInstance());
            state = sharedManager.remove(key);
        }

        Log.d(TAG, "remove: " + prePointBean + ",state:" + state);
        return state;
    }

    /**
     * Converted to JSON by save and read back by get; picPath is also the file that remove
     * deletes.
     */
    public static class PrePointBean implements Serializable {
        //设备id，用于生成key
        public String iotId;
        //预置点
        public int value;
        //预置点截图路径
        public String picPath;

        public PrePointBean() {
        }

        public PrePointBean(String iotId, int value, String picPath) {
            this.iotId = iotId;
            this.value = value;
            this.picPath = picPath;
        }

        @Override
        public String toString() {
            return "PrePointBean{" +
                    "value=" + value +
                    ", picPath='" + picPath + '\'' +
                    ", iotId='" + iotId + '\'' +
                    '}';
        }
    }
}
