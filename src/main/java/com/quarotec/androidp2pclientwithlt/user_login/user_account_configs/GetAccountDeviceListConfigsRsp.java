/*
 * Models the JSON reply to an account device-list configuration request. Gson fills the top-level
 * fields, reading the body from the "data" key. ResponseData carries three lists as plain strings
 * that hold JSON text, so a caller must parse them in a second step. devGroup is a separate value
 * type pairing a cloud ID with a group, and its keys are mapped for fastjson rather than Gson.
 */
package com.quarotec.androidp2pclientwithlt.user_login.user_account_configs;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class GetAccountDeviceListConfigsRsp {
        @SerializedName("data")
        private ResponseData data;

        /**
         * These three fields have no annotation, so Gson matches them by the exact field names
         * "code", "success" and "message". An absent key leaves 0, false or null.
         */
        private  int  code ;
        private boolean  success;
        private String message;


        public ResponseData getData() {
                return data;
        }

        public void setData(ResponseData data) {
                this.data = data;
        }

        public int getCode() {
                return code;
        }

        public void setCode(int code) {
                this.code = code;
        }

        public boolean isSuccess() {
                return success;
        }

        public void setSuccess(boolean success) {
                this.success = success;
        }

        public String getMessage() {
                return message;
        }

        public void setMessage(String message) {
                this.message = message;
        }

        @Override
        public String toString() {
                return "GetAccountDeviceListConfigsRsp{" +
                        "data=" + data +
                        ", code=" + code +
                        ", success=" + success +
                        ", message='" + message + '\'' +
                        '}';
        }

        /**
         * Every field is a String rather than a list. The server sends each array as escaped JSON
         * text, which Gson stores unparsed, and a missing key leaves the field null.
         */
        public static class ResponseData {
                // 定义一个内部类来表示data字段的结构
                @SerializedName("devSortlist")
                public String escapedJsonArray;
                @SerializedName("devGroupList")
                public String devGroupListEscapedJsonArray;
                @SerializedName("groupList")
                public String groupListEscapedJsonArray;


                @Override
                public String toString() {
                        return "ResponseData{" +
                                "rawDeviceList='" + escapedJsonArray + '\'' +
                                "devGroupListList='" + groupListEscapedJsonArray + '\'' +
                                "groupListList='" + devGroupListEscapedJsonArray + '\'' +
                                '}';
                }
        }


       /**
        * Both fields are Strings, so default Java serialization covers the whole object.
        */
       public  static class devGroup  implements Serializable {

                @JSONField(name = "CloudID")
                private String CloudID;
                @JSONField(name = "Group")
                private String Group;

                /**
                 * The empty constructor lets reflection-based parsers such as fastjson create an
                 * instance before they fill the fields through the setters.
                 */
                public devGroup(){

                }

                public devGroup(String CloudID,String Group){
                        this.CloudID=CloudID;
                        this.Group=Group;
                }

                /**
                 * Two instances are equal only when they have exactly the same class and both
                 * fields match under null-safe comparison. For example, ("A1","g") equals
                 * ("A1","g") but not ("A1",null).
                 */
                @Override
                public boolean equals(Object o) {
                        if (this == o) return true;
                        if (o == null || getClass() != o.getClass()) return false;
                        devGroup devGroup = (devGroup) o;
                        return Objects.equals(CloudID, devGroup.CloudID) &&
                                Objects.equals(Group, devGroup.Group);
                }

                /**
                 * Hashes the same two fields that equals compares, so equal instances land in the
                 * same HashSet or HashMap bucket and collapse to one entry.
                 */
                @Override
                public int hashCode() {
                        return Objects.hash(CloudID, Group);
                }

                public String getCloudID() {
                        return CloudID;
                }

                public void setCloudID(String CloudID) {
                        this.CloudID = CloudID;
                }

                public String getGroup() {
                        return Group;
                }

                public void setGroup(String Group) {
                        this.Group = Group;
                }

                @Override
                public String toString() {
                        return "devGroup{" +
                                "CloudID='" + CloudID + '\'' +
                                ", Group='" + Group + '\'' +
                                '}';
                }
        }
}
