package com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools;

/**
 * Horizontal and vertical mirroring of the picture, 1 on and 0 off.
 */
public class VideoFlip {
    public int hflip = 0;
    public int vflip = 0;
}
