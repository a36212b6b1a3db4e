/*
 * Empty view model that GroupAddDeviceActivity's getViewModel hands to BaseActivity.
 */
package com.quarotec.androidp2pclientwithlt.main_fragments.group.group_add_device;

import com.framework.common_lib.base.BaseViewModel;

public class GroupAddDeviceViewModel extends BaseViewModel {
}
