package com.quarotec.androidp2pclientwithlt.new_module.region_invade_set;

import com.framework.common_lib.base.BaseViewModel;

/**
 * Adds no state or behaviour beyond BaseViewModel.
 */
public class RegionInvadeSetViewModel extends BaseViewModel {
}
