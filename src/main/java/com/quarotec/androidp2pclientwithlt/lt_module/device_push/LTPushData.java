/*
 * Holds one mutable static CLIENT_ID string shared by the whole process.
 */
package com.quarotec.androidp2pclientwithlt.lt_module.device_push;

public class LTPushData {
    public static String CLIENT_ID ="";
}
