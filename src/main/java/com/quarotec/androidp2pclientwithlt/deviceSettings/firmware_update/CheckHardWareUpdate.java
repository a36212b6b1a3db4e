package com.quarotec.androidp2pclientwithlt.deviceSettings.firmware_update;

import com.google.gson.annotations.SerializedName;

/**
 * The device's answer to the firmware check (control 1098), read from its XML turned into JSON:
 * Result "2" means a newer firmware (LatestVersion) is available.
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
