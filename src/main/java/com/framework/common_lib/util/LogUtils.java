package com.framework.common_lib.util;

/**
 * Log lines under a given tag, through blankj's LogUtils; LogConfig sets its switches (console,
 * log file, file prefix, days to keep) once from the Application.
 */
public class LogUtils {

    public static void dTag(String tag, Object msg) {
        com.blankj.utilcode.util.LogUtils.dTag(tag, msg);
    }

    public static void iTag(String tag, Object msg) {
        com.blankj.utilcode.util.LogUtils.iTag(tag, msg);
    }

    public static void eTag(String tag, Object msg) {
        com.blankj.utilcode.util.LogUtils.eTag(tag, msg);
    }

    public static void d(String tag, Object msg) {
        dTag(tag, msg);
    }

    public static void i(String tag, Object msg) {
        iTag(tag, msg);
    }

    public static class LogConfig {
        private static final LogConfig INSTANCE = new LogConfig();
        private String filePrefix = "util";
        private boolean log2FileSwitch = false;
        private boolean logSwitch = true;
        private int saveDays = -1;

        public static LogConfig getInstance() {
            return INSTANCE;
        }

        public LogConfig setFilePrefix(String filePrefix) {
            this.filePrefix = filePrefix;
            return this;
        }

        public LogConfig setLog2FileSwitch(boolean log2FileSwitch) {
            this.log2FileSwitch = log2FileSwitch;
            return this;
        }

        public LogConfig setLogSwitch(boolean logSwitch) {
            this.logSwitch = logSwitch;
            return this;
        }

        public LogConfig setSaveDays(int saveDays) {
            this.saveDays = saveDays;
            return this;
        }

        public void apply() {
            com.blankj.utilcode.util.LogUtils.getConfig()
                    .setLogSwitch(logSwitch)
                    .setLog2FileSwitch(log2FileSwitch)
                    .setFilePrefix(filePrefix)
                    .setSaveDays(saveDays);
        }
    }
}
