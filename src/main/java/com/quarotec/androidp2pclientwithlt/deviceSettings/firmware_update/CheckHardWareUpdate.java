package com.quarotec.androidp2pclientwithlt.deviceSettings.firmware_update;

import com.google.gson.annotations.SerializedName;

/**
 * A device's answer to the check-update control (SYSTEM_CONTROL_MESSAGE 1098), as the JSON that
 * XmlToJson makes of its XML: XML_TOPSEE / MESSAGE_BODY / RESPONSE_PARAM with Result ("2" when the
 * check finished) and LatestVersion (empty when the device is up to date).
 */
public class CheckHardWareUpdate {

    @SerializedName("XML_TOPSEE")
    private XMLTOPSEEDTO xmlTopsee;

    public XMLTOPSEEDTO getXmlTopsee() {
        return xmlTopsee;
    }

    public static class XMLTOPSEEDTO {
        @SerializedName("MESSAGE_BODY")
        private MESSAGEBODYDTO messageBody;

        public MESSAGEBODYDTO getMessageBody() {
            return messageBody;
        }

        public static class MESSAGEBODYDTO {
            @SerializedName("RESPONSE_PARAM")
            private RESPONSEPARAMDTO responseParam;

            public RESPONSEPARAMDTO getResponseParam() {
                return responseParam;
            }

            public static class RESPONSEPARAMDTO {
                @SerializedName("Result")
                private String result;
                @SerializedName("LatestVersion")
                private String latestVersion;

                public String getResult() {
                    return result;
                }

                public String getLatestVersion() {
                    return latestVersion;
                }
            }
        }
    }
}
