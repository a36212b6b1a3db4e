/*
 * Fastjson-bound model of a server reply carrying a result code, a message, an access token, a
 * cloud host, a device list and a storage-device list. Each JSON key is mapped through a JSONField
 * name on the field, and the nested DTO classes hold the per-item data. DlistDTO entries also
 * carry a nested GMList object and an LTOtaBeanReq slot with no JSON name, which callers fill
 * through its setter. Boxed Integer fields are null when the key is absent, while GMList's
 * primitive ints fall back to 0.
 */
package com.quarotec.androidp2pclientwithlt.lt_module.LtLoginExInfo;

import com.alibaba.fastjson.annotation.JSONField;
import com.quarotec.androidp2pclientwithlt.lt_module.ota_upgrade.LTOtaBeanReq;

import java.io.Serializable;
import java.util.List;

public class LTLoginExInfoModel {

    /**
     * Boxed, so it is null when the reply has no "code" key; comparing it with an int literal
     * unboxes it and throws NullPointerException in that case.
     */
    @JSONField(name = "code")
    private Integer code;
    @JSONField(name = "msg")
    private String msg;
    @JSONField(name = "dlist")
    private List<DlistDTO> dlist;

    /**
     * May be null when the key is absent; callers should check before iterating.
     */
    @JSONField(name = "stodevlist")
    private List<StodevlistDTO> stodevlist;

    /**
     * Plain string host as sent by the server; nothing here adds a scheme or validates it.
     */
    @JSONField(name = "ctcloudhost")
    private String ctcloudhost;

    @JSONField(name = "token")
    private String token;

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

    public List<DlistDTO> getDlist() {
        return dlist;
    }

    public void setDlist(List<DlistDTO> dlist) {
        this.dlist = dlist;
    }

    public List<StodevlistDTO> getStodevlist() {
        return stodevlist;
    }

    public void setStodevlist(List<StodevlistDTO> stodevlist) {
        this.stodevlist = stodevlist;
    }

    public String getCtcloudhost() {
        return ctcloudhost;
    }

    public void setCtcloudhost(String ctcloudhost) {
        this.ctcloudhost = ctcloudhost;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        // The printed label is "LTLoginAndDeviceListModel" rather than this class's name, and
        // ctcloudhost and token are left out of the output, so search logs for that label.
        return "LTLoginAndDeviceListModel{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", dlist=" + dlist +
                ", stodevlist=" + stodevlist +
                '}';
    }

    /**
     * One storage entry per device; devno is the value that matches it to a DlistDTO entry with
     * the same devno, and storagerid appears on both classes.
     */
    public static class StodevlistDTO {
        /**
         * All numeric fields here are boxed Integers, so each is null when its key is missing from
         * the JSON.
         */
        @JSONField(name = "rid")
        private Integer rid;
        @JSONField(name = "devno")
        private String devno;
        @JSONField(name = "targettype")
        private Integer targettype;
        @JSONField(name = "storagerid")
        private Integer storagerid;
        @JSONField(name = "storagename")
        private String storagename;
        @JSONField(name = "status")
        private Integer status;

        /**
         * Kept as raw strings; nothing in this class parses them as times, so any comparison must
         * parse them first.
         */
        @JSONField(name = "exptime")
        private String exptime;
        @JSONField(name = "regtime")
        private String regtime;

        public String getDevno() {
            return devno;
        }

        public void setDevno(String devno) {
            this.devno = devno;
        }

        public String getExptime() {
            return exptime;
        }

        public void setExptime(String exptime) {
            this.exptime = exptime;
        }

        public String getRegtime() {
            return regtime;
        }

        public void setRegtime(String regtime) {
            this.regtime = regtime;
        }

        public Integer getRid() {
            return rid;
        }

        public void setRid(Integer rid) {
            this.rid = rid;
        }

        public Integer getStatus() {
            return status;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public String getStoragename() {
            return storagename;
        }

        public void setStoragename(String storagename) {
            this.storagename = storagename;
        }

        public Integer getStoragerid() {
            return storagerid;
        }

        public void setStoragerid(Integer storagerid) {
            this.storagerid = storagerid;
        }

        public Integer getTargettype() {
            return targettype;
        }

        public void setTargettype(Integer targettype) {
            this.targettype = targettype;
        }

        @Override
        public String toString() {
            return "StodevlistDTO{" +
                    "devno='" + devno + '\'' +
                    ", exptime='" + exptime + '\'' +
                    ", regtime='" + regtime + '\'' +
                    ", rid=" + rid +
                    ", status=" + status +
                    ", storagename='" + storagename + '\'' +
                    ", storagerid=" + storagerid +
                    ", targettype=" + targettype +
                    '}';
        }
    }

    /**
     * One device entry from "dlist". Its scalar fields are public as well as having getters and
     * setters, so code may read or write them directly without the accessors.
     */
    public static class DlistDTO {
        @JSONField(name = "devname")
        public String devname;
        @JSONField(name = "devno")
        public String devno;
        @JSONField(name = "devpwd")
        public String devpwd;
        @JSONField(name = "devuser")
        public String devuser;
        /**
         * Boxed like the other numeric fields here: a missing key leaves null, and unboxing it
         * throws.
         */
        @JSONField(name = "did")
        public Integer did;
        @JSONField(name = "ownerflag")
        public Integer ownerflag;
        @JSONField(name = "gidtype")
        public Integer gidtype;
        @JSONField(name = "chanums")
        public Integer chanums;
        @JSONField(name = "timezone")
        public Integer timezone;
        @JSONField(name = "storagerid")
        public Integer storagerid;
        /**
         * The JSON key is the capitalized "GMlist", so a reply spelling it differently leaves this
         * field null.
         */
        @JSONField(name = "GMlist")
        private GMList GMlist;

        /**
         * Has no JSONField name; setLtOtaBeanReq lets code attach an OTA request object to this
         * device entry after parsing.
         */
        private LTOtaBeanReq ltOtaBeanReq;

        public Integer getStoragerid() {
            return storagerid;
        }

        public void setStoragerid(Integer storagerid) {
            this.storagerid = storagerid;
        }

        public String getDevname() {
            return devname;
        }

        public void setDevname(String devname) {
            this.devname = devname;
        }

        public String getDevno() {
            return devno;
        }

        public void setDevno(String devno) {
            this.devno = devno;
        }

        public String getDevpwd() {
            return devpwd;
        }

        public void setDevpwd(String devpwd) {
            this.devpwd = devpwd;
        }

        public String getDevuser() {
            return devuser;
        }

        public void setDevuser(String devuser) {
            this.devuser = devuser;
        }

        public Integer getDid() {
            return did;
        }

        public void setDid(Integer did) {
            this.did = did;
        }

        public Integer getOwnerflag() {
            return ownerflag;
        }

        public void setOwnerflag(Integer ownerflag) {
            this.ownerflag = ownerflag;
        }

        public Integer getGidtype() {
            return gidtype;
        }

        public void setGidtype(Integer gidtype) {
            this.gidtype = gidtype;
        }

        public Integer getChanums() {
            return chanums;
        }

        public void setChanums(Integer chanums) {
            this.chanums = chanums;
        }

        public Integer getTimezone() {
            return timezone;
        }

        public void setTimezone(Integer timezone) {
            this.timezone = timezone;
        }

        public GMList getGMlist() {
            return GMlist;
        }

        public void setGMlist(GMList GMlist) {
            this.GMlist = GMlist;
        }

        public void setLtOtaBeanReq(LTOtaBeanReq ltOtaBeanReq) {
            this.ltOtaBeanReq = ltOtaBeanReq;
        }

        public LTOtaBeanReq getLtOtaBeanReq() {
            return ltOtaBeanReq;
        }

        @Override
        public String toString() {
            // Prints every annotated scalar except storagerid, and leaves out GMlist and
            // ltOtaBeanReq.
            return "DlistDTO{" +
                    "devname='" + devname + '\'' +
                    ", devno='" + devno + '\'' +
                    ", devpwd='" + devpwd + '\'' +
                    ", devuser='" + devuser + '\'' +
                    ", did=" + did +
                    ", ownerflag=" + ownerflag +
                    ", gidtype=" + gidtype +
                    ", chanums=" + chanums +
                    ", timezone=" + timezone +
                    '}';
        }

        /**
         * Serializable, unlike its enclosing classes, so it can be passed on its own through Java
         * serialization. Its fields are primitive ints, so missing keys read as 0 rather than
         * null.
         */
        public static class GMList implements Serializable {
            @JSONField(name = "st_pk_id")
            private int stPkId;
            @JSONField(name = "gid_type")
            private int gidType;
            @JSONField(name = "is_forward")
            private int isForward;

            public int getGidType() {
                return gidType;
            }

            public void setGidType(int gidType) {
                this.gidType = gidType;
            }

            public int getIsForward() {
                return isForward;
            }

            public void setIsForward(int isForward) {
                this.isForward = isForward;
            }

            public int getStPkId() {
                return stPkId;
            }

            public void setStPkId(int stPkId) {
                this.stPkId = stPkId;
            }
        }
    }
}
