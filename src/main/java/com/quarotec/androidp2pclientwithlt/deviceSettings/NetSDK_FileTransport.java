package com.quarotec.androidp2pclientwithlt.deviceSettings;

import android.util.Base64;

import com.quarotec.androidp2pclientwithlt.new_module.util.PrivateProtocolUtil2;

/**
 * Messages of a file upload to the device (PTZ firmware, alarm sounds): a start request (control
 * 1022) that names the file type, the path on the device, the length and the description, then
 * data packets (control 1023) of up to 4 KiB each at their byte offset, ended by an empty packet at
 * the final offset.
 */
public class NetSDK_FileTransport {

    /** File type of an alarm sound (MP3) kept on the device. */
    public static final int UPLOAD_OEM_MP3_FILE_TYPE = 103;
    public static final int CMD_START_SEND = 1022;
    public static final int CMD_SEND_DATA = 1023;

    /** Body of the start request. */
    public static String getStartSendXmlBodyNewDevice(int fileType, String filePath, long fileLength, String unicodeDesc) {
        return "<REQUEST_PARAM FileType=\"" + fileType + "\" FilePath=\"" + escape(filePath)
                + "\" FileLength=\"" + fileLength + "\" UnicodeDesc=\"" + escape(unicodeDesc) + "\"/>";
    }

    /** A whole data-packet message: len bytes of data (base64) at offset; len 0 ends the upload. */
    public static byte[] getSendDataXml(int channel, long offset, byte[] data, int len) {
        String payload = len > 0 ? Base64.encodeToString(data, 0, len, Base64.NO_WRAP) : "";
        String body = "<REQUEST_PARAM Offset=\"" + offset + "\" Length=\"" + len + "\" Data=\"" + payload + "\"/>";
        return PrivateProtocolUtil2.generateAJNormalConfigString(channel, "SYSTEM_CONTROL_MESSAGE", CMD_SEND_DATA, body).getBytes();
    }

    private static String escape(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
