/*
 * Serializable record of one user entry: public strings for ids and names plus a list of privilege
 * objects whose type is nested in CwUserClient, with no accessors or checks.
 */
package com.quarotec.androidp2pclientwithlt.lt_module.shareDev.shareGetList;

import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClient;

import java.io.Serializable;
import java.util.ArrayList;

public class ShareUserBean implements Serializable {

    public String friendOpenId;
    public String friendAccountName;
    public String friendNickname;
    public String identityId;
    /**
     * Java serialization of this bean needs the list's elements to be serializable too.
     */
    public ArrayList<CwUserClient.CwGetFriendsPrivilegeResponse.Privilege> privileges;
    @Override
    public String toString() {
        return "SharingUser{" +
                "friendOpenId='" + friendOpenId + '\'' +
                ", friendAccountName='" + friendAccountName + '\'' +
                ", friendNickname='" + friendNickname + '\'' +
                ", identityId='" + identityId + '\'' +
                ", privileges=" + privileges +
                '}';
    }
}
