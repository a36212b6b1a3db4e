package com.quarotec.androidp2pclientwithlt.main_fragments.group.group_new_create;

import com.framework.common_lib.base.BaseViewModel;

/**
 * Adds no state or behaviour beyond BaseViewModel.
 */
public class GroupNewCreateViewModel extends BaseViewModel {
}
