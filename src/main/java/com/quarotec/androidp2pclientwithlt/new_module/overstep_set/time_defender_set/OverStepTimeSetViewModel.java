package com.quarotec.androidp2pclientwithlt.new_module.overstep_set.time_defender_set;

import com.framework.common_lib.base.BaseViewModel;

/**
 * Adds no state or behaviour beyond BaseViewModel.
 */
public class OverStepTimeSetViewModel extends BaseViewModel {
}
