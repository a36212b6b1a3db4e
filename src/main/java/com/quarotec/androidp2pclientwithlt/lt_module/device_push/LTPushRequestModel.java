/*
 * Describes the JSON body fastjson writes for a push registration. It has top-level account and
 * phone fields, one nested AppTokenListDTO holding a record per push provider (ali, fcm, getui),
 * and a list of DevListDTO entries, each describing one device channel. The @JSONField names give
 * the snake_case keys on the wire, while the Java side uses camelCase. Callers build the object
 * with setters and then serialize it. Nothing here validates values or ties fields together, so
 * keeping the top-level pushMode consistent with each entry's pushMode is up to the caller.
 */
package com.quarotec.androidp2pclientwithlt.lt_module.device_push;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class LTPushRequestModel {

    /**
     * Top-level fields have no defaults and stay null until set; fastjson by default omits
     * null-valued fields, so an unset field is left out of the output rather than written as null.
     */
    @JSONField(name = "account")
    private String account;
    @JSONField(name = "act_type")
    private Integer actType;
    /**
     * Serialized as one JSON object under app_token_list, with one sub-object per provider.
     */
    @JSONField(name = "app_token_list")
    private AppTokenListDTO appTokenList;
    @JSONField(name = "log_sys_id")
    private String logSysId;
    @JSONField(name = "parse_type")
    private Integer parseType;
    @JSONField(name = "phone_imei")
    private String phoneImei;
    @JSONField(name = "phone_lang")
    private Integer phoneLang;
    @JSONField(name = "phone_type")
    private Integer phoneType;
    /**
     * Unlike its neighbours, this key is camelCase on the wire, exactly as written in the
     * annotation.
     */
    @JSONField(name = "popupActivity")
    private String popupActivity;
    @JSONField(name = "push_mode")
    private Integer pushMode;
    /**
     * A null list leaves dev_list out of the output, while an empty list is written as an empty
     * JSON array.
     */
    @JSONField(name = "dev_list")
    private List<DevListDTO> devList;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public Integer getActType() {
        return actType;
    }

    public void setActType(Integer actType) {
        this.actType = actType;
    }

    public AppTokenListDTO getAppTokenList() {
        return appTokenList;
    }

    public void setAppTokenList(AppTokenListDTO appTokenList) {
        this.appTokenList = appTokenList;
    }

    public List<DevListDTO> getDevList() {
        return devList;
    }

    public void setDevList(List<DevListDTO> devList) {
        this.devList = devList;
    }

    public String getLogSysId() {
        return logSysId;
    }

    public void setLogSysId(String logSysId) {
        this.logSysId = logSysId;
    }

    public Integer getParseType() {
        return parseType;
    }

    public void setParseType(Integer parseType) {
        this.parseType = parseType;
    }

    public String getPhoneImei() {
        return phoneImei;
    }

    public void setPhoneImei(String phoneImei) {
        this.phoneImei = phoneImei;
    }

    public Integer getPhoneLang() {
        return phoneLang;
    }

    public void setPhoneLang(Integer phoneLang) {
        this.phoneLang = phoneLang;
    }

    public Integer getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(Integer phoneType) {
        this.phoneType = phoneType;
    }

    public String getPopupActivity() {
        return popupActivity;
    }

    public void setPopupActivity(String popupActivity) {
        this.popupActivity = popupActivity;
    }

    public Integer getPushMode() {
        return pushMode;
    }

    public void setPushMode(Integer pushMode) {
        this.pushMode = pushMode;
    }

    /**
     * Groups the three provider records; any record that is never set stays null and its key is
     * left out of the serialized object.
     */
    public static class AppTokenListDTO {

        @JSONField(name = "ali")
        private AliDTO ali;
        @JSONField(name = "fcm")
        private FcmDTO fcm;
        @JSONField(name = "getui")
        private GetuiDTO getui;

        public FcmDTO getFcm() {
            return fcm;
        }

        public void setFcm(FcmDTO fcm) {
            this.fcm = fcm;
        }

        public AliDTO getAli() {
            return ali;
        }

        public void setAli(AliDTO ali) {
            this.ali = ali;
        }

        public GetuiDTO getGetui() {
            return getui;
        }

        public void setGetui(GetuiDTO getui) {
            this.getui = getui;
        }

        /**
         * Record for the ali provider. Its fields start as empty strings and 0, so a freshly
         * created instance serializes all four keys even before any setter runs.
         */
        public static class AliDTO {

            @JSONField(name = "app_key")
            private String appKey ="";
            @JSONField(name = "app_token")
            private String appToken ="";
            @JSONField(name = "push_mode")
            private Integer pushMode =0;
            @JSONField(name = "push_platform")
            private Integer pushPlatform =0;

            public String getAppKey() {
                return appKey;
            }

            public void setAppKey(String appKey) {
                this.appKey = appKey;
            }

            public String getAppToken() {
                return appToken;
            }

            public void setAppToken(String appToken) {
                this.appToken = appToken;
            }

            public Integer getPushMode() {
                return pushMode;
            }

            public void setPushMode(Integer pushMode) {
                this.pushMode = pushMode;
            }

            public Integer getPushPlatform() {
                return pushPlatform;
            }

            public void setPushPlatform(Integer pushPlatform) {
                this.pushPlatform = pushPlatform;
            }
        }

        /**
         * Same shape and defaults as AliDTO, placed under the fcm key. The three provider classes
         * do not share a type, so a change to one must be repeated in the others to keep them
         * aligned.
         */
        public static class FcmDTO {

            @JSONField(name = "app_key")
            private String appKey ="";
            @JSONField(name = "app_token")
            private String appToken ="";
            @JSONField(name = "push_mode")
            private Integer pushMode =0;
            @JSONField(name = "push_platform")
            private Integer pushPlatform =0;

            public String getAppKey() {
                return appKey;
            }

            public void setAppKey(String appKey) {
                this.appKey = appKey;
            }

            public String getAppToken() {
                return appToken;
            }

            public void setAppToken(String appToken) {
                this.appToken = appToken;
            }

            public Integer getPushMode() {
                return pushMode;
            }

            public void setPushMode(Integer pushMode) {
                this.pushMode = pushMode;
            }

            public Integer getPushPlatform() {
                return pushPlatform;
            }

            public void setPushPlatform(Integer pushPlatform) {
                this.pushPlatform = pushPlatform;
            }
        }

        public static class GetuiDTO {

            @JSONField(name = "app_key")
            private String appKey ="";
            @JSONField(name = "app_token")
            private String appToken ="";
            /**
             * No initializer here; pushMode gets its starting value from the chained assignment on
             * the next field.
             */
            @JSONField(name = "push_mode")
            private Integer pushMode;
            /**
             * Chained assignment: the initializer first sets pushMode to 0, then assigns that same
             * 0 to pushPlatform. Field initializers run in declaration order and pushMode has none
             * of its own, so nothing resets it afterwards. The net effect matches AliDTO and
             * FcmDTO, with both values starting at 0.
             */
            @JSONField(name = "push_platform")
            private Integer pushPlatform = pushMode =0;

            public String getAppKey() {
                return appKey;
            }

            public void setAppKey(String appKey) {
                this.appKey = appKey;
            }

            public String getAppToken() {
                return appToken;
            }

            public void setAppToken(String appToken) {
                this.appToken = appToken;
            }

            public Integer getPushMode() {
                return pushMode;
            }

            public void setPushMode(Integer pushMode) {
                this.pushMode = pushMode;
            }

            public Integer getPushPlatform() {
                return pushPlatform;
            }

            public void setPushPlatform(Integer pushPlatform) {
                this.pushPlatform = pushPlatform;
            }

            /**
             * Produces a one-line dump with strings in single quotes and numbers bare; a null
             * field prints as the text null through string concatenation.
             */
            @Override
            public String toString() {
                return "GetuiDTO{" +
                        "appKey='" + appKey + '\'' +
                        ", appToken='" + appToken + '\'' +
                        ", pushMode=" + pushMode +
                        ", pushPlatform=" + pushPlatform +
                        '}';
            }
        }
    }

    /**
     * One entry per device channel in the request. All fields are wrappers without defaults, so
     * unset ones are left out of the JSON, unlike the provider records above.
     */
    public static class DevListDTO {

        @JSONField(name = "alarm_type")
        private Integer alarmType;
        /**
         * channelNo and channelVirNo are separate keys; both are sent when set, and nothing here
         * derives one from the other.
         */
        @JSONField(name = "channel_no")
        private Integer channelNo;
        @JSONField(name = "channel_vir_no")
        private Integer channelVirNo;
        @JSONField(name = "company_id")
        private String companyId;
        @JSONField(name = "gid")
        private String gid;
        @JSONField(name = "gid_name")
        private String gidName;
        @JSONField(name = "push_mode")
        private Integer pushMode;
        /**
         * An Integer rather than a boolean, so the switch state is sent as a number, and the
         * setter accepts any integer value.
         */
        @JSONField(name = "switch_state")
        private Integer switchState;

        public Integer getAlarmType() {
            return alarmType;
        }

        public void setAlarmType(Integer alarmType) {
            this.alarmType = alarmType;
        }

        public Integer getChannelNo() {
            return channelNo;
        }

        public void setChannelNo(Integer channelNo) {
            this.channelNo = channelNo;
        }

        public Integer getChannelVirNo() {
            return channelVirNo;
        }

        public void setChannelVirNo(Integer channelVirNo) {
            this.channelVirNo = channelVirNo;
        }

        public String getCompanyId() {
            return companyId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public String getGid() {
            return gid;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public String getGidName() {
            return gidName;
        }

        public void setGidName(String gidName) {
            this.gidName = gidName;
        }

        public Integer getPushMode() {
            return pushMode;
        }

        public void setPushMode(Integer pushMode) {
            this.pushMode = pushMode;
        }

        public Integer getSwitchState() {
            return switchState;
        }

        public void setSwitchState(Integer switchState) {
            this.switchState = switchState;
        }

        /**
         * Lists every field in declaration order and quotes the three string fields, giving a
         * single-line view of one device entry.
         */
        @Override
        public String toString() {
            return "DevListDTO{" +
                    "alarmType=" + alarmType +
                    ", channelNo=" + channelNo +
                    ", channelVirNo=" + channelVirNo +
                    ", companyId='" + companyId + '\'' +
                    ", gid='" + gid + '\'' +
                    ", gidName='" + gidName + '\'' +
                    ", pushMode=" + pushMode +
                    ", switchState=" + switchState +
                    '}';
        }
    }
}
