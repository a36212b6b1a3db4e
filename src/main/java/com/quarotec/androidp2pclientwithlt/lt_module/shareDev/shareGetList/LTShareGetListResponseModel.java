/*
 * fastjson bean for the share list answer: code, msg and list are read by their JSON names, and
 * each list entry's ua key becomes userid.
 */
package com.quarotec.androidp2pclientwithlt.lt_module.shareDev.shareGetList;

import com.alibaba.fastjson.annotation.JSONField;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The LT web server's answer to /anjia/apiv2/ShareList: the accounts a device is shared with. The
 * screens complete each entry with the friend's names and privileges from the owner cloud.
 */
public class LTShareGetListResponseModel {

    @JSONField(name = "code")
    private int code;

    @JSONField(name = "msg")
    private String msg;

    /**
     * No initializer, so shareList is null when the answer has no list key; check it before
     * iterating.
     */
    @JSONField(name = "list")
    private List<ShareListDTO> shareList;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<ShareListDTO> getShareList() {
        return shareList;
    }

    public void setShareList(List<ShareListDTO> shareList) {
        this.shareList = shareList;
    }

    /**
     * Serializable so an entry can travel in an Intent or Bundle; that works only while every
     * Privilege held in privileges is serializable too, otherwise writing it throws
     * NotSerializableException.
     */
    public static class ShareListDTO implements Serializable {

        /**
         * The getter and setter say userid while the JSON says ua; only this annotation ties them
         * together.
         */
        @JSONField(name = "ua")
        private String userid;

        private String friendAccountName;
        private String friendNickname;

        /**
         * Public and without accessors, so the screens set it directly.
         */
        public ArrayList<CwUserClient.CwGetFriendsPrivilegeResponse.Privilege> privileges;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getFriendAccountName() {
            return friendAccountName;
        }

        public void setFriendAccountName(String friendAccountName) {
            this.friendAccountName = friendAccountName;
        }

        public String getFriendNickname() {
            return friendNickname;
        }

        public void setFriendNickname(String friendNickname) {
            this.friendNickname = friendNickname;
        }
    }
}
