package com.quarotec.androidp2pclientwithlt.new_module.pyrotechnic_set;

import com.framework.common_lib.base.BaseViewModel;

/**
 * Adds no state or behaviour beyond BaseViewModel.
 */
public class PyrotechnicSetViewModel extends BaseViewModel {
}
