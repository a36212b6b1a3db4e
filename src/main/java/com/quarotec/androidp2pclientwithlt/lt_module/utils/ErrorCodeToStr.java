/*
 * Turns the integer codes a device connection reports into localized user-facing text, and defines
 * those codes as constants. getConnErrStrByErrcode covers disconnect reasons (0 and 2000–2005).
 * getAuthErrStrByErrcode covers login and authentication results, which mix small negative
 * connection codes with positive device response codes. Both look up an Android string resource
 * through the given Context and append the raw code in square brackets, so even an unmatched code
 * yields readable text. The class holds no state, and both methods are static and need a non-null
 * Context.
 */
package com.quarotec.androidp2pclientwithlt.lt_module.utils;

import android.content.Context;

import com.quarotec.androidp2pclientwithlt.R;

public class ErrorCodeToStr {
    /**
     * Negative connection codes: getAuthErrStrByErrcode gives each of these four its own text,
     * while getConnErrStrByErrcode has no case for them and returns its unknown text.
     */
    public static final int CONN_LOGIN_CMD_ERR = -8;             //命令出错
    public static final int CONN_LOGIN_DISCONN = -9;             //断开连接
    public static final int CONN_DEV_OFFLINE = -2;               //设备离线
    public static final int CONN_AUTH_FAILED = -20;              //权限验证不通过

    /**
     * Device response codes start at 0x01 and skip 0x03, so a value of 3 reaches the default
     * branch of getAuthErrStrByErrcode.
     */
    public static final int _RESPONSECODE_SUCC           	= 0x01;	                    //−2登录成功
    public static final int _RESPONSECODE_USER_PWD_ERROR    = 0x02;			        //−2用户名密码错误
    public static final int _RESPONSECODE_PDA_VERSION_ERROR = 0x04;			        //−2登录的版本信息不一致(如果登录请求的时候有版本号才有)
    public static final int _RESPONSECODE_MAX_USER_ERROR		= 0x05;			        //−2超过最大客户端连接数
    public static final int _RESPONSECODE_DEVICE_OFFLINE		= 0x06;			        //−2设备不在线
    public static final int _RESPONSECODE_DEVICE_HAS_EXIST	= 0x07;			        //−2设备已经存在
    public static final int _RESPONSECODE_DEVICE_OVERLOAD		= 0x08;			        //−2设备登陆超出限制
    public static final int _RESPONSECODE_INVALID_CHANNLE		= 0x09;			        //−2通道无效
    public static final int _RESPONSECODE_PROTOCOL_ERROR		    = 0x0a;			        //−2协议错误
    /**
     * 0x0b has no case in getAuthErrStrByErrcode, so it yields the unknown text followed by
     * "[11]".
     */
    public static final int _RESPONSECODE_NOT_START_ENCODE    = 0x0b;					//−2编码未启动
    public static final int _RESPONSECODE_TASK_DISPOSE_ERROR 	= 0x0c;	                //−2任务处理出错
    public static final int _RESPONSECODE_CONFIG_ERROR		= 0x0d;					    //−2配置文件是只读属性或操作系统原因导致写入失败
    public static final int _RESPONSECODE_NOT_SUPPORT_TALK   	= 0x0e;					//−2不支持对讲
    public static final int _RESPONSECODE_TIME_ERROR		    			= 0x0f;			//−2对讲情况下，当前时间不符合工作时间
    public static final int _RESPONSECODE_OVER_INDEX_ERROR	= 0x10;					//−2索引超出范围(请求日志和录像)
    public static final int _RESPONSECODE_MEMORY_ERROR 		= 0x11;					//−2内存分配出错
    public static final int _RESPONSECODE_QUERY_ERROR		     				= 0x12;			//−2查询不到(当前有没有移动侦测在报警)
    public static final int _RESPONSECODE_NO_USER_ERROR		= 0x13;					//−2没有此用户
    public static final int _RESPONSECODE_NOW_EXITING			    			= 0x14;			//−2现在正在退出(wifi设置)
    /**
     * Likewise without a case: 0x15 yields the unknown text plus "[21]".
     */
    public static final int _RESPONSECODE_GET_DATA_FAIL		= 0x15;			//−2获取数据失败.

    public static final int _RESPONSECODE_RIGHT_ERROR         = 0x16;					//−2权限不足:多个用户同时操作/普通用户无法对管理员进行操作
    public static final int _RESPONSECODE_OPEN_LOCK_PWD_ERROR	= 0x17;     //−2开门密码错误
    public static final int _RESPONSECODE_NO_VIDEO             	 = 0x18;					//−2该通道没有视频
    public static final int _RESPONSECODE_WIFI_CONFIG_FAILED    = 0x19;				//−2WiFi配置失败
    /**
     * 0x22 jumps past 0x1a–0x21 in this group and has no case, so it reads as unknown with "[34]".
     */
    public static final int _RESPONSECODE_NOT_REGEDIT           = 0x22;				//−2云平台未登录

    // new auth error codes
    public static final int _RESPONSECODE_UNSPPORT_STREAMTYPE   		= 0x30;				//−2请求码流类型不支持(主子码流)
    /**
     * 0x30 above through 0x33 each have a dedicated resource in getAuthErrStrByErrcode.
     */
    public static final int _RESPONSECODE_UNSPPORT_DATATYPE   	      = 0x31;				//−2请求数据类型不支持(实时视频 语音对讲)
    public static final int _RESPONSECODE_DEV_FUN_NOREG  			         = 0x32;				//−2硬件不支持此功能
    public static final int _RESPONSECODE_DEV_LIB_AUTH_FAIL   	         = 0x33;				//−2开发库请求码流验证失败
    /**
     * 0x34 to 0x36 have no case and fall to the unknown text.
     */
    public static final int _RESPONSECODE_ERR_PARAM   		                   = 0x34;				//−2其他错误（错误参数等）
    public static final int _RESPONSECODE_NOT_SDCARD   		              = 0x35;				//−2无SD卡
    public static final int _RESPONSECODE_SDCARD_FORMAT_ING   	         = 0x36;				//−2SD在格式化（请求数据参数错误）
    /**
     * 0x20 is declared among the 0x30 codes but is smaller; it has its own encryption-error case.
     * 0x21 is defined only in the GLNK_AUTH_ group.
     */
    public static final int _RESPONSECODE_CRYPT_ERROR        					      = 0x20;				//−2请求数据加密异常
    /**
     * 0x1234 is 4660 in decimal, the number the bracket shows; with no case it reads as unknown.
     */
    public static final int _RESPONSECODE_CHANNEL_ERROR								    = 0x1234;			//−2设备不支持的码流或设备通道不存在
    public static final int _RESPONSECODE_CHANNEL_BUSY             					= 0x38; 			//−2通道忙。通知客户端断开连接，稍后再尝试或者请求厂商关闭不需要监控通道
    /**
     * 0x37 has no case either, so an unsupported command returns the unknown text with "[55]".
     */
    public static final int _RESPONSECODE_UNSPPORT_CMD    					         = 0x37; 			//−2设备不支持此命令
    /**
     * 0x0A01 prints as "[2561]" because the code is appended in decimal; GLNK_AUTH_ERR_PROTOCAL
     * below holds the same value.
     */
    public static final int _RESPONSECODE_ERROR_OLD_VERSION                = 0x0A01;  			//−2应用层协议版本错误（不匹配）

    public static final int GLNK_AUTH_ERR_PROTOCAL              = 0x0A01;  			//−2应用层协议版本错误（不匹配）

    /**
     * Each GLNK_AUTH_ constant whose suffix matches a _RESPONSECODE_ constant has the same value,
     * so the two sets are interchangeable as ints and reach the same switch branch; this group
     * lacks 0x22 and 0x1234.
     */
    public static final int GLNK_AUTH_SUCC           	         = 0x01;	                    //-10登录成功
    public static final int GLNK_AUTH_USER_PWD_ERROR         = 0x02;			        //-10用户名密码错误
    public static final int GLNK_AUTH_PDA_VERSION_ERROR      = 0x04;			        //-10登录的版本信息不一致(如果登录请求的时候有版本号才有)
    public static final int GLNK_AUTH_MAX_USER_ERROR		    = 0x05;			          //-10超过最大客户端连接数
    public static final int GLNK_AUTH_DEVICE_OFFLINE		    = 0x06;			          //-10设备不在线
    public static final int GLNK_AUTH_DEVICE_HAS_EXIST	      = 0x07;			          //-10设备已经存在
    public static final int GLNK_AUTH_DEVICE_OVERLOAD		    = 0x08;			          //-10设备登陆超出限制
    public static final int GLNK_AUTH_INVALID_CHANNLE		    = 0x09;			          //-10通道无效
    public static final int GLNK_AUTH_PROTOCOL_ERROR		    = 0x0a;			          //-10协议错误
    public static final int GLNK_AUTH_NOT_START_ENCODE    	  = 0x0b;					  //-10编码未启动
    public static final int GLNK_AUTH_TASK_DISPOSE_ERROR 		 = 0x0c;	                //-10任务处理出错
    public static final int GLNK_AUTH_CONFIG_ERROR		         = 0x0d;				    //-10配置文件是只读属性或操作系统原因导致写入失败
    public static final int GLNK_AUTH_NOT_SUPPORT_TALK   		  = 0x0e;					//-10不支持对讲
    public static final int GLNK_AUTH_TIME_ERROR		    			   = 0x0f;			  //-10对讲情况下，当前时间不符合工作时间
    public static final int GLNK_AUTH_OVER_INDEX_ERROR	     = 0x10;					//-10索引超出范围(请求日志和录像)
    public static final int GLNK_AUTH_MEMORY_ERROR 		       = 0x11;					//-10内存分配出错
    public static final int GLNK_AUTH_QUERY_ERROR		     		  = 0x12;			  //-10查询不到(当前有没有移动侦测在报警)
    public static final int GLNK_AUTH_NO_USER_ERROR		       = 0x13;					//-10没有此用户
    public static final int GLNK_AUTH_NOW_EXITING			    				= 0x14;			  //-10现在正在退出(wifi设置)
    public static final int GLNK_AUTH_GET_DATA_FAIL		       = 0x15;			//-10获取数据失败.

    public static final int GLNK_AUTH_RIGHT_ERROR         		= 0x16;					//-10权限不足:多个用户同时操作/普通用户无法对管理员进行操作
    public static final int GLNK_AUTH_OPEN_LOCK_PWD_ERROR	= 0x17;      //-10开门密码错误
    public static final int GLNK_AUTH_NO_VIDEO             	  = 0x18;					//-10该通道没有视频
    public static final int GLNK_AUTH_WIFI_CONFIG_FAILED    = 0x19;				//-10WiFi配置失败

    // new auth error codes
    public static final int GLNK_AUTH_UNSPPORT_STREAMTYPE   = 0x30;				//-10请求码流类型不支持(主子码流)
    public static final int GLNK_AUTH_UNSPPORT_DATATYPE   	 = 0x31;				//-10请求数据类型不支持(实时视频 语音对讲)
    public static final int GLNK_AUTH_DEV_FUN_NOREG  			   = 0x32;				//-10硬件不支持此功能
    public static final int GLNK_AUTH_DEV_LIB_AUTH_FAIL   	 = 0x33;				//-10开发库请求码流验证失败
    public static final int GLNK_AUTH_ERR_PARAM   		        = 0x34;				//-10其他错误（错误参数等）
    public static final int GLNK_AUTH_NOT_SDCARD   			     = 0x35;				//-10无SD卡
    public static final int GLNK_AUTH_SDCARD_FORMAT_ING   	 = 0x36;				//-10SD在格式化（请求数据参数错误）
    public static final int GLNK_AUTH_CRYPT_ERROR        					= 0x20;				//-10请求数据加密异常
    public static final int GLNK_AUTH_CHANNEL_BUSY             				= 0x38;				//-10通道忙
    public static final int GLNK_AUTH_UNSPPORT_CMD    			         = 0x37; 			//-10设备不支持此命令
    /**
     * 0x21 has no _RESPONSECODE_ twin and gets its own case in getAuthErrStrByErrcode.
     */
    public static final int GLNK_AUTH_4G_INVAILD    			           = 0x21; 			//-104G登录验证超时
    /**
     * Negative like the CONN_ codes but distinct from -2, -8, -9 and -20, so its case cannot clash
     * with theirs.
     */
    public static final int GLNK_AUTH_LOGIN_FAILED   			          = -10; 			//-10登录失败

    // 0 正常断开连接
    public static final int  ONDISONNECTED_ERR_OK                   = 0x00;
    //2000开始cw的错误
    public static final int  ONDISONNECTED_ERR_CONNING_IM           = 0x7d0;   //2000-登录im失败
    /**
     * With 0x7d0 above, the disconnect block runs without gaps to 0x7d5 (2000–2005);
     * getConnErrStrByErrcode has one case per value, so 2006 or any other number falls to its
     * unknown text.
     */
    public static final int  ONDISONNECTED_ERR_CONNING_TIMEOUT      = 0x7d1;   //2001-用户点击停止直播，超时时间到达
    public static final int  ONDISONNECTED_ERR_MAX_CONN             = 0x7d2;   //2002-最大同时10个连接客户端
    public static final int  ONDISONNECTED_ERR_NO_AUTH              = 0x7d3;   //2003-未获取权限
    public static final int  ONDISONNECTED_ERR_CONNING_FAIL         = 0x7d4;   //2004-建立连接失败
    public static final int  ONDISONNECTED_ERR_ALIVE_TO             = 0x7d5;   //2005-心跳超时断开,超过10s没有心跳断开连接

    /**
     * Maps a disconnect code to localized text plus the code in brackets; e.g. 2003 matches
     * ONDISONNECTED_ERR_NO_AUTH and returns that resource's text followed by "[2003]", while -2
     * hits the default. Every branch calls getString on context, so a null context throws.
     */
    public static String getConnErrStrByErrcode(int errcode, Context context) {
        // Every branch, the default included, overwrites this, so the empty start value never
        // reaches the result.
        String errStr = "";
        switch (errcode) {
            case ONDISONNECTED_ERR_OK:
                errStr = context.getString(R.string.disconn_err_ok);
                break;

            case ONDISONNECTED_ERR_CONNING_IM:
                errStr = context.getString(R.string.disconn_err_conning_im);
                break;

            case ONDISONNECTED_ERR_CONNING_TIMEOUT:
                errStr = context.getString(R.string.disconn_err_conn_timeout);
                break;

            case ONDISONNECTED_ERR_MAX_CONN:
                errStr = context.getString(R.string.disconn_err_over_maxconn);
                break;

            case ONDISONNECTED_ERR_NO_AUTH:
                errStr = context.getString(R.string.disconn_err_noauth);
                break;

            case ONDISONNECTED_ERR_CONNING_FAIL:
                errStr = context.getString(R.string.disconn_err_conn_fail);
                break;

            case ONDISONNECTED_ERR_ALIVE_TO:
                errStr = context.getString(R.string.disconn_err_alive_to);
                break;

            // Codes other than 0 and 2000–2005, including all the auth codes defined above, land
            // here.
            default:
                errStr = context.getString(R.string.disconn_err_unknow);
                break;
        }

        // The int is converted in decimal, so hex constants show as decimal, e.g. 0x7d5 becomes
        // "[2005]".
        return errStr + "[" + errcode + "]";
    }

    /**
     * Maps a login or authentication result to localized text plus "[code]". Cases match on int
     * values, so any constant equal to a listed one, such as GLNK_AUTH_USER_PWD_ERROR (also 0x02),
     * reaches the same branch. Example: -20 matches CONN_AUTH_FAILED, while 0x36 has no case and
     * returns the unknown text with "[54]".
     */
    public static String getAuthErrStrByErrcode(int errcode, Context context) {
        // As in the disconnect method, each branch overwrites this initial value.
        String authErrStr = "";
        switch (errcode)
        {
            case CONN_AUTH_FAILED:
                authErrStr = context.getString(R.string.auth_err_fail);
                break;

            // CONN_DEV_OFFLINE (-2) and _RESPONSECODE_DEVICE_OFFLINE (0x06) are separate cases
            // with separate resources.
            case CONN_DEV_OFFLINE:
                authErrStr = context.getString(R.string.auth_err_dev_offline);
                break;

            case CONN_LOGIN_CMD_ERR:
                authErrStr = context.getString(R.string.auth_err_login_cmd_err);
                break;

            case CONN_LOGIN_DISCONN:
                authErrStr = context.getString(R.string.auth_err_login_disconn);
                break;

            case _RESPONSECODE_USER_PWD_ERROR:
                authErrStr = context.getString(R.string.auth_err_fail2);
                break;

            case _RESPONSECODE_DEVICE_OFFLINE:
                authErrStr = context.getString(R.string.auth_err_dev_has_offline);
                break;

            case _RESPONSECODE_UNSPPORT_STREAMTYPE:
                authErrStr = context.getString(R.string.auth_err_login_unsppstype_err);
                break;

            case _RESPONSECODE_UNSPPORT_DATATYPE:
                authErrStr = context.getString(R.string.auth_err_login_unsppdtype_err);
                break;

            case _RESPONSECODE_DEV_FUN_NOREG:
                authErrStr = context.getString(R.string.auth_err_login_devreg_err);
                break;

            case _RESPONSECODE_DEV_LIB_AUTH_FAIL:
                authErrStr = context.getString(R.string.auth_err_login_devlib_auth_fail);
                break;

            case _RESPONSECODE_CRYPT_ERROR:
                authErrStr = context.getString(R.string.auth_err_login_encrypt_err);
                break;

            // GLNK_AUTH_ERR_PROTOCAL shares 0x0A01, so it lands in this branch too.
            case _RESPONSECODE_ERROR_OLD_VERSION:
                authErrStr = context.getString(R.string.auth_err_login_procal_err);
                break;

            // 0x38 is the only code from 0x34 to 0x38 with a dedicated case.
            case _RESPONSECODE_CHANNEL_BUSY:
                authErrStr = context.getString(R.string.auth_err_login_chnbusy);
                break;

            // One of two cases named from the GLNK_AUTH_ group, since neither 0x21 nor -10 has
            // another name in the _RESPONSECODE_ or CONN_ groups.
            case GLNK_AUTH_4G_INVAILD:
                authErrStr = context.getString(R.string.auth_err_login_4g_timeout);
                break;

            case GLNK_AUTH_LOGIN_FAILED:
                authErrStr = context.getString(R.string.auth_err_login_no_rsp);
                break;

            // The success value 0x01 is also turned into text here with "[1]", so a string
            // returned from this method does not by itself mean failure.
            case _RESPONSECODE_SUCC:
                authErrStr = context.getString(R.string.auth_err_login_success);
                break;

            case _RESPONSECODE_PDA_VERSION_ERROR:
                authErrStr = context.getString(R.string.auth_err_version_no_match);
                break;

            case _RESPONSECODE_MAX_USER_ERROR:
                authErrStr = context.getString(R.string.auth_err_max_users);
                break;

            case _RESPONSECODE_DEVICE_HAS_EXIST:
                authErrStr = context.getString(R.string.auth_err_dev_has_exist);
                break;

            case _RESPONSECODE_DEVICE_OVERLOAD:
                authErrStr = context.getString(R.string.auth_err_dev_overload);
                break;

            case _RESPONSECODE_INVALID_CHANNLE:
                authErrStr = context.getString(R.string.auth_err_invalid_channel);
                break;

            case _RESPONSECODE_PROTOCOL_ERROR:
                authErrStr = context.getString(R.string.auth_err_protocl_err);
                break;

            case _RESPONSECODE_TASK_DISPOSE_ERROR:
                authErrStr = context.getString(R.string.auth_err_task_process_err);
                break;

            case _RESPONSECODE_CONFIG_ERROR:
                authErrStr = context.getString(R.string.auth_err_config_err);
                break;

            case _RESPONSECODE_NOT_SUPPORT_TALK:
                authErrStr = context.getString(R.string.auth_err_nosupport_talk);
                break;

            case _RESPONSECODE_TIME_ERROR:
                authErrStr = context.getString(R.string.auth_err_search_error);
                break;

            case _RESPONSECODE_OVER_INDEX_ERROR:
                authErrStr = context.getString(R.string.auth_err_over_index);
                break;

            case _RESPONSECODE_MEMORY_ERROR:
                authErrStr = context.getString(R.string.auth_err_no_memory);
                break;

            case _RESPONSECODE_QUERY_ERROR:
                authErrStr = context.getString(R.string.auth_err_query_fail);
                break;

            case _RESPONSECODE_NO_USER_ERROR:
                authErrStr = context.getString(R.string.auth_err_nouser);
                break;

            case _RESPONSECODE_NOW_EXITING:
                authErrStr = context.getString(R.string.auth_err_now_exit);
                break;

            case _RESPONSECODE_RIGHT_ERROR:
                authErrStr = context.getString(R.string.auth_err_right_error);
                break;

            case _RESPONSECODE_OPEN_LOCK_PWD_ERROR:
                authErrStr = context.getString(R.string.auth_err_openlock_pwd_error);
                break;

            case _RESPONSECODE_NO_VIDEO:
                authErrStr = context.getString(R.string.auth_err_chn_no_video);
                break;

            case _RESPONSECODE_WIFI_CONFIG_FAILED:
                authErrStr = context.getString(R.string.auth_err_wificonfig_fail);
                break;

            // Reached by every value without a case above, including 0x0b, 0x15, 0x22, 0x34 to
            // 0x37 and 0x1234.
            default:
                authErrStr =  context.getString(R.string.auth_err_unknow);
                break;
        }

        // Same format as getConnErrStrByErrcode, so results from both methods end in the decimal
        // code in brackets.
        return authErrStr + "[" + errcode + "]";
    }
}
