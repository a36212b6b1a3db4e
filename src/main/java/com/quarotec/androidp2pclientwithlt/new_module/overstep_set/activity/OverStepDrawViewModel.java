package com.quarotec.androidp2pclientwithlt.new_module.overstep_set.activity;

import com.framework.common_lib.base.BaseViewModel;

/**
 * Adds no state or behaviour beyond BaseViewModel.
 */
public class OverStepDrawViewModel extends BaseViewModel {
}
