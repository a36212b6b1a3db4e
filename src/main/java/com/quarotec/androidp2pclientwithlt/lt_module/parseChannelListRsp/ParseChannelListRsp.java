/*
 * Models a channel list reply parsed by fastjson: a ChannelList array whose entries each become a
 * ChannelListDTO with a number, a state and a protocol string. All fields are boxed or references,
 * so missing keys leave them null.
 */
package com.quarotec.androidp2pclientwithlt.lt_module.parseChannelListRsp;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class ParseChannelListRsp {

    /**
     * Null when the reply has no ChannelList key; the getter hands back the list itself, so
     * changes made through it affect this object.
     */
    @JSONField(name = "ChannelList")
    private List<ChannelListDTO> ChannelList;

    public List<ChannelListDTO> getChannelList() {
        return ChannelList;
    }

    public void setChannelList(List<ChannelListDTO> ChannelList) {
        this.ChannelList = ChannelList;
    }

    /**
     * Static nested, so fastjson can create each entry without an outer instance.
     */
    public static class ChannelListDTO {
        @JSONField(name = "ChannelNumber")
        private Integer ChannelNumber;
        @JSONField(name = "ChannelState")
        private Integer ChannelState;
        @JSONField(name = "Protocol")
        private String Protocol;

        public Integer getChannelNumber() {
            return ChannelNumber;
        }

        public void setChannelNumber(Integer ChannelNumber) {
            this.ChannelNumber = ChannelNumber;
        }

        public Integer getChannelState() {
            return ChannelState;
        }

        public void setChannelState(Integer ChannelState) {
            this.ChannelState = ChannelState;
        }

        public String getProtocol() {
            return Protocol;
        }

        public void setProtocol(String Protocol) {
            this.Protocol = Protocol;
        }
    }
}
