package com.aliyun.alink.router;

public final class R {

    public static final class string {
        public static final int app_name = 2131821367;

        private string() {
        }
    }

    private R() {
    }
}
