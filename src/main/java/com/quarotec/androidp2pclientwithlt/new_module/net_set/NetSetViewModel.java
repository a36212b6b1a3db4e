package com.quarotec.androidp2pclientwithlt.new_module.net_set;

import com.framework.common_lib.base.BaseViewModel;

/**
 * View model of NetSetActivity; the screen keeps its state itself, so this declares no members.
 */
public class NetSetViewModel extends BaseViewModel {
}
