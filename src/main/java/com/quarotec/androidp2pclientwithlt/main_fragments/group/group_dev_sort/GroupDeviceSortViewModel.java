/*
 * Empty view model supplying the type GroupDeviceSortActivity's base class requires.
 */
package com.quarotec.androidp2pclientwithlt.main_fragments.group.group_dev_sort;

import com.framework.common_lib.base.BaseViewModel;

public class GroupDeviceSortViewModel extends BaseViewModel {
    public GroupDeviceSortViewModel() {



    }
}
