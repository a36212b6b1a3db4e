package com.quarotec.androidp2pclientwithlt.play_back.pb_cloud;

/**
 * The cloud recording being played in LTCloudPlaybackFragment (held, not yet read by the screen).
 */
public class CloudRecordInfo {
}
