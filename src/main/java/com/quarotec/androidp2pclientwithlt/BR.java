package com.quarotec.androidp2pclientwithlt;

/**
 * Data-binding field ids of this module. The layouts declare no variables, so only _all (a change
 * to the whole object) is defined.
 */
public class BR {
  public static final int _all = 0;
}
