package com.quarotec.androidp2pclientwithlt.new_module.overstep_set;

import com.framework.common_lib.base.BaseViewModel;

/**
 * Adds no state or behaviour beyond BaseViewModel.
 */
public class OverStepSetViewModel extends BaseViewModel {
}
