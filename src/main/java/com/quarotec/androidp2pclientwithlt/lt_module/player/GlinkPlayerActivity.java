/*
 * Extends BaseActivity and adds nothing but a public broadcast action string constant.
 */
package com.quarotec.androidp2pclientwithlt.lt_module.player;

import com.quarotec.androidp2pclientwithlt.main_fragments.BaseActivity;

public class GlinkPlayerActivity extends BaseActivity {

    public static final String BROADCAST_ACTION_PLAYER = "com.example.corn.player";
}
