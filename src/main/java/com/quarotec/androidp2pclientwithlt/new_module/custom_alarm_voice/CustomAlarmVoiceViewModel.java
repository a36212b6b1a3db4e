package com.quarotec.androidp2pclientwithlt.new_module.custom_alarm_voice;

import com.framework.common_lib.base.BaseViewModel;

/**
 * Adds no state or behaviour beyond BaseViewModel.
 */
public class CustomAlarmVoiceViewModel extends BaseViewModel {
}
