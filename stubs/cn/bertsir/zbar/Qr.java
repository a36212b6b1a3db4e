// Stand-in for the zbar QR scanner library's Qr holder (cn.bertsir.zbar): the scan result type.
package cn.bertsir.zbar;

import java.io.Serializable;

public class Qr {
    public static class ScanResult implements Serializable {
        final String content;

        ScanResult(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }
    }
}
