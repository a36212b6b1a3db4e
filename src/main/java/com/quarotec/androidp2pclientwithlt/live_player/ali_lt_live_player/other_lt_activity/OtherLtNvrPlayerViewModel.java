/*
 * Declares a view-model that adds no members to what BaseViewModel provides.
 */
package com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.other_lt_activity;

import com.framework.common_lib.base.BaseViewModel;

public class OtherLtNvrPlayerViewModel extends BaseViewModel {
}
