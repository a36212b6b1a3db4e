/*
 * Holds the parsed form of a service response through fastjson: a code, message and tick at the
 * top level, plus a list of per-device DataDTO entries, each of which can carry a nested TokenDTO.
 * fastjson fills the fields through the setters and JSONField alternateNames, which accepts the
 * listed JSON key for a field, such as "Data" for data or "st_pk_id" for stPkId. All three classes
 * are Serializable, so the whole object graph can go through Java serialization. Numbers are held
 * as Integer, so any key missing from the JSON leaves null rather than 0.
 */
package com.quarotec.androidp2pclientwithlt.main_fragments.ct_cloud;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this object also serializes the DataDTO list and its TokenDTO entries,
 * which is why those nested classes implement Serializable as well.
 */
public class CtCloundSysInfoRsp implements Serializable {

    /**
     * Stays null when the response has no code key; unboxing it into an int would then throw
     * NullPointerException.
     */
    @com.alibaba.fastjson.annotation.JSONField(alternateNames = "code")
    private Integer code;
    @com.alibaba.fastjson.annotation.JSONField(alternateNames = "msg")
    private String msg;
    /**
     * alternateNames lets the capitalized JSON key "Tick" fill this lowercase field.
     */
    @com.alibaba.fastjson.annotation.JSONField(alternateNames = "Tick")
    private Integer tick;
    /**
     * Filled from the "Data" array, with one DataDTO per array element; stays null if the key is
     * absent.
     */
    @com.alibaba.fastjson.annotation.JSONField(alternateNames = "Data")
    private List<DataDTO> data;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Integer getTick() {
        return tick;
    }

    public void setTick(Integer tick) {
        this.tick = tick;
    }

    /**
     * Returns the stored list itself, so changes made by the caller change this object.
     */
    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    /**
     * Per-entry record whose JSON keys mix snake_case, such as "is_upload_av", and PascalCase,
     * such as "TokenServer"; alternateNames maps each one onto a camelCase field.
     */
    public static class DataDTO implements Serializable {

        @com.alibaba.fastjson.annotation.JSONField(alternateNames = "devno")
        private String devno;
        @com.alibaba.fastjson.annotation.JSONField(alternateNames = "status")
        private Integer status;
        /**
         * Field and getter keep the spelling storagerid, which also matches the JSON key exactly.
         */
        @com.alibaba.fastjson.annotation.JSONField(alternateNames = "storagerid")
        private Integer storagerid;
        /**
         * Kept as the raw string received; nothing in this class parses it.
         */
        @com.alibaba.fastjson.annotation.JSONField(alternateNames = "exptime")
        private String exptime;
        /**
         * The snake_case key "st_pk_id" reaches this camelCase field only through alternateNames.
         */
        @com.alibaba.fastjson.annotation.JSONField(alternateNames = "st_pk_id")
        private Integer stPkId;
        /**
         * The is_upload_* and is_continue values are stored as Integer exactly as received, with
         * no conversion to boolean.
         */
        @com.alibaba.fastjson.annotation.JSONField(alternateNames = "is_upload_av")
        private Integer isUploadAv;
        @com.alibaba.fastjson.annotation.JSONField(alternateNames = "is_upload_pic_alarm")
        private Integer isUploadPicAlarm;
        @com.alibaba.fastjson.annotation.JSONField(alternateNames = "is_upload_pic_724")
        private Integer isUploadPic724;
        @com.alibaba.fastjson.annotation.JSONField(alternateNames = "is_continue")
        private Integer isContinue;
        @com.alibaba.fastjson.annotation.JSONField(alternateNames = "stream_type")
        private Integer streamType;
        /**
         * Stays null when the key is absent, so callers must check it before using it as a number.
         */
        @com.alibaba.fastjson.annotation.JSONField(alternateNames = "save_days")
        private Integer saveDays;
        /**
         * Kept as a String even though the other numeric-looking fields are Integer, so the
         * value's text is preserved as sent.
         */
        @com.alibaba.fastjson.annotation.JSONField(alternateNames = "chn_no")
        private String chnNo;
        @com.alibaba.fastjson.annotation.JSONField(alternateNames = "owsp_prefix")
        private String owspPrefix;
        @com.alibaba.fastjson.annotation.JSONField(alternateNames = "config_prefix")
        private String configPrefix;
        /**
         * Together with tokenServerPort this holds a server name and port exactly as received, and
         * both stay null when the keys are missing.
         */
        @com.alibaba.fastjson.annotation.JSONField(alternateNames = "TokenServer")
        private String tokenServer;
        @com.alibaba.fastjson.annotation.JSONField(alternateNames = "TokenServerPort")
        private Integer tokenServerPort;
        /**
         * Filled from the nested "Token" JSON object; stays null if that object is absent.
         */
        @com.alibaba.fastjson.annotation.JSONField(alternateNames = "Token")
        private TokenDTO token;
        /**
         * Declared last but exposed by the first getter pair; the order of declarations does not
         * affect how fastjson maps keys.
         */
        @com.alibaba.fastjson.annotation.JSONField(alternateNames = "Message")
        private String message;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getDevno() {
            return devno;
        }

        public void setDevno(String devno) {
            this.devno = devno;
        }

        public Integer getStatus() {
            return status;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public Integer getStoragerid() {
            return storagerid;
        }

        public void setStoragerid(Integer storagerid) {
            this.storagerid = storagerid;
        }

        public String getExptime() {
            return exptime;
        }

        public void setExptime(String exptime) {
            this.exptime = exptime;
        }

        public Integer getStPkId() {
            return stPkId;
        }

        public void setStPkId(Integer stPkId) {
            this.stPkId = stPkId;
        }

        public Integer getIsUploadAv() {
            return isUploadAv;
        }

        public void setIsUploadAv(Integer isUploadAv) {
            this.isUploadAv = isUploadAv;
        }

        public Integer getIsUploadPicAlarm() {
            return isUploadPicAlarm;
        }

        public void setIsUploadPicAlarm(Integer isUploadPicAlarm) {
            this.isUploadPicAlarm = isUploadPicAlarm;
        }

        public Integer getIsUploadPic724() {
            return isUploadPic724;
        }

        public void setIsUploadPic724(Integer isUploadPic724) {
            this.isUploadPic724 = isUploadPic724;
        }

        public Integer getIsContinue() {
            return isContinue;
        }

        public void setIsContinue(Integer isContinue) {
            this.isContinue = isContinue;
        }

        public Integer getStreamType() {
            return streamType;
        }

        public void setStreamType(Integer streamType) {
            this.streamType = streamType;
        }

        public Integer getSaveDays() {
            return saveDays;
        }

        public void setSaveDays(Integer saveDays) {
            this.saveDays = saveDays;
        }

        public String getChnNo() {
            return chnNo;
        }

        public void setChnNo(String chnNo) {
            this.chnNo = chnNo;
        }

        public String getOwspPrefix() {
            return owspPrefix;
        }

        public void setOwspPrefix(String owspPrefix) {
            this.owspPrefix = owspPrefix;
        }

        public String getConfigPrefix() {
            return configPrefix;
        }

        public void setConfigPrefix(String configPrefix) {
            this.configPrefix = configPrefix;
        }

        public String getTokenServer() {
            return tokenServer;
        }

        public void setTokenServer(String tokenServer) {
            this.tokenServer = tokenServer;
        }

        /**
         * May return null, so guard before unboxing into an int.
         */
        public Integer getTokenServerPort() {
            return tokenServerPort;
        }

        public void setTokenServerPort(Integer tokenServerPort) {
            this.tokenServerPort = tokenServerPort;
        }

        /**
         * Returns the nested object itself, not a copy.
         */
        public TokenDTO getToken() {
            return token;
        }

        public void setToken(TokenDTO token) {
            this.token = token;
        }

        /**
         * Nested credential record parsed from the "Token" object; its string fields hold whatever
         * the service returned.
         */
        public static class TokenDTO implements Serializable {

            @com.alibaba.fastjson.annotation.JSONField(alternateNames = "AccessKeyId")
            private String accessKeyId;
            /**
             * Held as a plain String field, so it is included whenever the enclosing object is
             * serialized.
             */
            @com.alibaba.fastjson.annotation.JSONField(alternateNames = "SecretAccessKey")
            private String secretAccessKey;
            @com.alibaba.fastjson.annotation.JSONField(alternateNames = "SessionToken")
            private String sessionToken;
            /**
             * Stored as an Integer with no unit conversion in this class; it is null when absent.
             */
            @com.alibaba.fastjson.annotation.JSONField(alternateNames = "Expiration")
            private Integer expiration;
            @com.alibaba.fastjson.annotation.JSONField(alternateNames = "Bucket")
            private String bucket;
            /**
             * The leading underscore is kept in the field, the getter and the setter, so fastjson
             * derives the property name "_ip" from them as well.
             */
            @com.alibaba.fastjson.annotation.JSONField(alternateNames = "_ip")
            private String _ip;
            @com.alibaba.fastjson.annotation.JSONField(alternateNames = "EndPoint")
            private String endPoint;
            @com.alibaba.fastjson.annotation.JSONField(alternateNames = "CreateTime")
            private Integer createTime;
            /**
             * The JSON key "Gid" fills this field through alternateNames.
             */
            @com.alibaba.fastjson.annotation.JSONField(alternateNames = "Gid")
            private String gid;

            public String getAccessKeyId() {
                return accessKeyId;
            }

            public void setAccessKeyId(String accessKeyId) {
                this.accessKeyId = accessKeyId;
            }

            public String getSecretAccessKey() {
                return secretAccessKey;
            }

            public void setSecretAccessKey(String secretAccessKey) {
                this.secretAccessKey = secretAccessKey;
            }

            public String getSessionToken() {
                return sessionToken;
            }

            public void setSessionToken(String sessionToken) {
                this.sessionToken = sessionToken;
            }

            /**
             * May be null; guard before comparing it as a number.
             */
            public Integer getExpiration() {
                return expiration;
            }

            public void setExpiration(Integer expiration) {
                this.expiration = expiration;
            }

            public String getBucket() {
                return bucket;
            }

            public void setBucket(String bucket) {
                this.bucket = bucket;
            }

            /**
             * The unusual name get_ip is what lets fastjson associate this getter with the _ip
             * field.
             */
            public String get_ip() {
                return _ip;
            }

            public void set_ip(String _ip) {
                this._ip = _ip;
            }

            public String getEndPoint() {
                return endPoint;
            }

            public void setEndPoint(String endPoint) {
                this.endPoint = endPoint;
            }

            public Integer getCreateTime() {
                return createTime;
            }

            public void setCreateTime(Integer createTime) {
                this.createTime = createTime;
            }

            public String getGid() {
                return gid;
            }

            public void setGid(String gid) {
                this.gid = gid;
            }
        }
    }
}
