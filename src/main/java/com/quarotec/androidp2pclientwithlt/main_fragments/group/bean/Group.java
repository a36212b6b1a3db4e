/*
 * A Serializable holder that pairs a group title with its list of devGroup entries. The
 * constructor and setter store the given list itself, and getItems returns that same reference, so
 * callers share it. toString joins the title with the list's own string form.
 */
package com.quarotec.androidp2pclientwithlt.main_fragments.group.bean;

import com.quarotec.androidp2pclientwithlt.user_login.user_account_configs.GetAccountDeviceListConfigsRsp.devGroup;

import java.io.Serializable;
import java.util.List;

public class Group implements Serializable {

    private String title;
    private List<devGroup> items;

    public Group(String title, List<devGroup> items) {
        this.title = title;
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<devGroup> getItems() {
        return items;
    }

    public void setItems(List<devGroup> items) {
        this.items = items;
    }

    @Override
    public String toString() {
        return "Group{" +
                "title='" + title + '\'' +
                ", items=" + items +
                '}';
    }


}
