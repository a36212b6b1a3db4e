package com.jaldezo.ltfbapush.util;

import java.util.HashMap;
import java.util.List;

/** Request bodies of the push server (sent as JSON). */
public class BeanCollection {

    /** A subscribe / modify / unsubscribe request of this phone for the account's devices. */
    public static class AlarmSetBean {
        public String act_type;
        public int push_mode;
        public String phone_type;
        public String phone_lang;
        public String account;
        public String log_sys_id;
        public String phone_imei;
        public List<DeviceBean> dev_list;
        public String popupActivity;
        public int parse_type;
        public String app_expansion;
        public String web_expansion;
        public String pem;
        public HashMap<String, TokenBean> app_token_list;
    }

    /** This phone's token on one push channel. */
    public static class TokenBean {
        public String app_key;
        public String app_token;
        public String push_platform;
        public int push_mode;
    }

    /** One device channel to push alarms of. */
    public static class DeviceBean {
        public String gid;
        public String gid_name;
        public int channel_no;
        public int channel_vir_no;
        public String company_id;
        public int alarm_type;
        public int push_mode;
        public int switch_state;
    }
}
