/*
 * An empty BaseViewModel subclass that adds no fields or behaviour of its own.
 */
package com.quarotec.androidp2pclientwithlt.live_player.lt_nvr_player;

import com.framework.common_lib.base.BaseViewModel;

public class LtNvrLivePlayerViewModel extends BaseViewModel {

}
