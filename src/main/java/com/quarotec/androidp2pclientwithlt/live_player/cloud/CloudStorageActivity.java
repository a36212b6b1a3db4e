package com.quarotec.androidp2pclientwithlt.live_player.cloud;

import com.quarotec.androidp2pclientwithlt.web_view.HelpPageWebViewActivity;

/**
 * The cloud storage purchase page (the H5 mall page given as ARG_URL, title ARG_TITLE), opened
 * from the players, playback and the device list: the app's cloud web view page.
 */
public class CloudStorageActivity extends HelpPageWebViewActivity {
}
