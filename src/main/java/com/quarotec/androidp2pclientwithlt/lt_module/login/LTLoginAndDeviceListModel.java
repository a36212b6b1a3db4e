/*
 * Models a JSON reply: a status code and message, a list of device entries, and a list of records
 * tied to a storage server. Each field carries a fastjson @JSONField name, so JSON keys must match
 * those strings exactly, while the Java names may differ; for example, the key "is_forward" fills
 * isForward. Nested static classes model one device entry, its forwarding settings, and one
 * storage record, and the outer class only holds them in lists. There is no validation. Boxed and
 * object fields stay null when their key is absent, and the primitive int fields stay 0.
 */
package com.quarotec.androidp2pclientwithlt.lt_module.login;

import com.alibaba.fastjson.annotation.JSONField;
import com.quarotec.androidp2pclientwithlt.lt_module.ota_upgrade.LTOtaBeanReq;

import java.io.Serializable;
import java.util.List;

public class LTLoginAndDeviceListModel {
    /**
     * Boxed Integer, so a reply without "code" leaves it null rather than 0; unboxing it without a
     * null check would throw.
     */
    @JSONField(name = "code")
    private Integer code;   //状态码
    @JSONField(name = "msg")
    private String msg;   //信息

    /**
     * Null, not an empty list, when the reply has no "dlist" key.
     */
    @JSONField(name = "dlist")
    private List<DlistDTO> dlist;  //设备列表
    @JSONField(name = "stodevlist")
    private List<StodevlistDTO> stodevlist; //设备分享列表

    /**
     * Nested entries print through their own toString, so DlistDTO output leaves out some of its
     * fields.
     */
    @Override
    public String toString() {
        return "LTLoginAndDeviceListModel{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", dlist=" + dlist +
                ", stodevlist=" + stodevlist +
                '}';
    }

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

    /**
     * One device entry. Its annotated fields are public and also have getters and setters, so they
     * can be read or written either way.
     */
    public static class DlistDTO {
        @JSONField(name = "storagerid")
        public Integer storagerid;  //属于哪一个云服务器
        @JSONField(name = "devname")
        public String devname;
        @JSONField(name = "devno")
        public String devno;
        @JSONField(name = "devpwd")
        public String devpwd;
        @JSONField(name = "devuser")
        public String devuser;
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

        public Integer getStoragerid() {
            return storagerid;
        }

        public void setStoragerid(Integer storagerid) {
            this.storagerid = storagerid;
        }
        private LTOtaBeanReq ltOtaBeanReq;

        /**
         * The JSON key must be exactly "GMlist"; the object stays null when that key is absent.
         */
        @JSONField(name = "GMlist")
        private GMList GMlist; //GM转发的NVR ID

        /**
         * Forwarding settings for one device. It implements Serializable, so an instance can be
         * put into an Intent or Bundle as a Serializable extra.
         */
        public static class GMList implements Serializable { //GM列表

            /**
             * Primitive int, so a missing key reads as 0, which is the same value the comment
             * gives for no forwarding.
             */
            @JSONField(name = "is_forward")
            private int isForward;  //1 需要NVR转发 ， 0 不需要NVR转发

            /**
             * Also 0 when the key is missing, so a real 0 cannot be told apart from an absent
             * value.
             */
            @JSONField(name = "st_pk_id")
            private int stPkId; //转发的NVR编号

            @JSONField(name = "gid_type")
            private int gidType;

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

            public void setStPkId(int StPkId) {
                this.stPkId = StPkId;
            }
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

        /**
         * Prints only the annotated scalar fields other than storagerid; storagerid, GMlist and
         * ltOtaBeanReq are left out.
         */
        @Override
        public String toString() {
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
    }

    /**
     * One record holding a device number and a storage server id, together with its status, type
     * and two time strings.
     */
    public static class StodevlistDTO {
        @JSONField(name = "storagename")
        private String storagename;  //属于哪一个云服务器
        @JSONField(name = "status")
        private Integer status; //是否有分享功能
        @JSONField(name = "devno")
        private String devno;
        /**
         * Times are kept as the raw JSON strings; no date parsing happens here.
         */
        @JSONField(name = "exptime")
        private String exptime;
        @JSONField(name = "regtime")
        private String regtime;
        @JSONField(name = "rid")
        private Integer rid;
        @JSONField(name = "storagerid")
        private Integer storagerid;

        public String getStoragename() {
            return storagename;
        }

        public void setStoragename(String storagename) {
            this.storagename = storagename;
        }
        public Integer getStatus() {
            return status;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }
        /**
         * Declared between the accessors, but mapped from the key "targettype" like the other
         * fields.
         */
        @JSONField(name = "targettype")
        private Integer targettype;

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

        /**
         * Unlike DlistDTO.toString, this prints every field of the record.
         */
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
}
