// Stand-in for the vendor's native MP4 muxer module (com.libemp4); its native library is not
// available here, and the app only initialises it.
package com.libemp4;

public class Emp4Module {
    private static boolean initialized;

    public static void init() {
        initialized = true;
    }
}
