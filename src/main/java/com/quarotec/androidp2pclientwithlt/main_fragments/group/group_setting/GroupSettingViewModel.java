package com.quarotec.androidp2pclientwithlt.main_fragments.group.group_setting;

import com.framework.common_lib.base.BaseViewModel;

/**
 * Adds no state or behaviour beyond BaseViewModel.
 */
public class GroupSettingViewModel extends BaseViewModel {
}
