package com.quarotec.androidp2pclientwithlt.new_module.pyrotechnic_set.time_light_set;

import com.framework.common_lib.base.BaseViewModel;

/**
 * Adds no state or behaviour beyond BaseViewModel.
 */
public class AlarmLightTimeSetViewModel extends BaseViewModel {
}
