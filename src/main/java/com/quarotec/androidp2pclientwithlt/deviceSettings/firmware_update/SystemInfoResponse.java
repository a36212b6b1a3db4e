package com.quarotec.androidp2pclientwithlt.deviceSettings.firmware_update;

import com.google.gson.annotations.SerializedName;

/**
 * A device's answer to the system-version query (SYSTEM_CONTROL_MESSAGE 1012), as the JSON that
 * XmlToJson makes of its XML: XML_TOPSEE / MESSAGE_BODY / RESPONSE_PARAM with FileSystemVersion.
 * The sender's message type (the channel asked, as text) is kept beside it, so that the answers of
 * several channels can be told apart.
 */
public class SystemInfoResponse {

    @SerializedName("XML_TOPSEE")
    private XMLTOPSEEDTO xmlTopsee;

    private String chanelNum;

    public XMLTOPSEEDTO getXmlTopsee() {
        return xmlTopsee;
    }

    public String getChanelNum() {
        return chanelNum;
    }

    public void setChanelNum(String chanelNum) {
        this.chanelNum = chanelNum;
    }

    /** The firmware version, or "" when the answer holds none. */
    public String getVersion() {
        try {
            String v = xmlTopsee.messageBody.responseParam.fileSystemVersion;
            return v == null ? "" : v;
        } catch (NullPointerException e) {
            return "";
        }
    }

    public static class XMLTOPSEEDTO {
        @SerializedName("MESSAGE_BODY")
        private MESSAGEBODYDTO messageBody;

        public static class MESSAGEBODYDTO {
            @SerializedName("RESPONSE_PARAM")
            private RESPONSEPARAMDTO responseParam;

            public static class RESPONSEPARAMDTO {
                @SerializedName("FileSystemVersion")
                private String fileSystemVersion;
            }
        }
    }
}
