package com.skyworthdigital.aicamera;

/**
 * Constants of the app's build flavor.
 */
public class FlavorConstants {
    /** Base of the H5 mall pages (cloud storage and 4G traffic plans); the setting h5mall.domain points it elsewhere. */
    public static final String OWNER_H5MALL_DOMAIN = System.getProperty("h5mall.domain", "https://mall.example");
}
