/*
 * Holds the focused device's index in a MutableLiveData, which has no value until something sets
 * it.
 */
package com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player;

import androidx.lifecycle.MutableLiveData;

import com.framework.common_lib.base.BaseViewModel;

public class LivePlayerViewModel extends BaseViewModel {
    //获取当前聚焦设备
    public final MutableLiveData<Integer> focusDeviceIndexLiveData = new MutableLiveData<>();
}
