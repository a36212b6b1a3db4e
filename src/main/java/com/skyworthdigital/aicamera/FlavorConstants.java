package com.skyworthdigital.aicamera;

/**
 * Constants of the app's build flavor.
 */
public class FlavorConstants {
    /** Base of the H5 mall pages (cloud storage and 4G traffic plans). */
    public static final String OWNER_H5MALL_DOMAIN = "https://mall.example";
}
