package com.quarotec.androidp2pclientwithlt.lt_module;

import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStore;
import com.quarotec.androidp2pclientwithlt.http.OkHttpUtil;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;
import com.quarotec.androidp2pclientwithlt.user_login.user_account_configs.GetAccountDeviceListConfigsRsp;
import com.blankj.utilcode.util.ThreadUtils;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class LTUserClient {

    public static final String TAG = "LTUserClient";

    public static String HTTP_URL = "https://";

    /**
     * These static initializers run at first class access, so P2PApplication.getInstance() must
     * already return the application by then; the host is read once, and a later change in
     * PreferencesStore is not seen unless these non-final fields are reassigned.
     */
    public static String LOGIN_SERVER_URL = HTTP_URL + PreferencesStore.getAiotInfo(P2PApplication.getInstance()).getWebUrl + "/anjia/apiv2/Login";
    /**
     * The same path string as UNBIND_DEVICE_URL and CHANGE_DEV_NAME; in the shown code the request
     * kind is distinguished only by which helper (POST or DELETE) sends it and by the body.
     */
    public static String BIND_DEVICE_URL = HTTP_URL + PreferencesStore.getAiotInfo(P2PApplication.getInstance()).getWebUrl + "/anjia/apiv2/Device";
    public static String UNBIND_DEVICE_URL = HTTP_URL + PreferencesStore.getAiotInfo(P2PApplication.getInstance()).getWebUrl + "/anjia/apiv2/Device";

    public static String LOGOUT_DEVICE_URL = HTTP_URL + PreferencesStore.getAiotInfo(P2PApplication.getInstance()).getWebUrl + "/anjia/apiv2/Quit";
    public static String SHARE_DEVICE_ADD_URL = HTTP_URL + PreferencesStore.getAiotInfo(P2PApplication.getInstance()).getWebUrl + "/anjia/apiv2/Share";
    public static String SHARE_DEVICE_DEL_URL = HTTP_URL + PreferencesStore.getAiotInfo(P2PApplication.getInstance()).getWebUrl + "/anjia/apiv2/Share";
    public static String SHARE_DEVICE_LIST_URL = HTTP_URL + PreferencesStore.getAiotInfo(P2PApplication.getInstance()).getWebUrl + "/anjia/apiv2/ShareList";
    /**
     * Built from the getPushUrl host rather than getWebUrl, so it can point at a different server
     * than the other endpoints.
     */
    public static String PUSH_SUBSCRIPTION = HTTP_URL + PreferencesStore.getAiotInfo(P2PApplication.getInstance()).getPushUrl + "/pda_more_api.php";
    public static String PUSH_MSG_HISTORY = HTTP_URL + PreferencesStore.getAiotInfo(P2PApplication.getInstance()).getWebUrl + "/anjia/apiv2/GetGidLog";

    public static String OTA_UPGRADE = HTTP_URL + PreferencesStore.getAiotInfo(P2PApplication.getInstance()).getWebUrl + "/g_version_match.php";

    public static String CHANGE_DEV_NAME = HTTP_URL + PreferencesStore.getAiotInfo(P2PApplication.getInstance()).getWebUrl + "/anjia/apiv2/Device";
    public static String TRANSFER_DEV = HTTP_URL + PreferencesStore.getAiotInfo(P2PApplication.getInstance()).getWebUrl + "/anjia/apiv2/DivertGid";

    /**
     * The content type for every request body built in this class.
     */
    public static MediaType MediaType_json = MediaType.parse("application/json; charset=utf-8");

    /**
     * Process-wide mutable lists shared through static fields; nothing in this class fills, clears
     * or synchronizes them, so their contents are owned by the callers.
     */
    public static ArrayList<String> groupList = new ArrayList<>();;

    public static ArrayList<String> devSortList = new ArrayList<>();;

    public static ArrayList<GetAccountDeviceListConfigsRsp.devGroup> devGroupList = new ArrayList<>();;

    public static ArrayList<GetAccountDeviceListConfigsRsp.devGroup> devGroupList1 = new ArrayList<>();;

    public static ArrayList<DeviceManager.Device> devGroupsToDevice = new ArrayList<>();;

    public static ArrayList<DeviceManager.Device> devGroupsToDeviceSeting = new ArrayList<>();

    /**
     * get my mobile token: "AJ/" + username + current time in milliseconds
     */
    public static String GetMyMobileToken(String username){
        // No separator goes between the user name and the clock value: user "bob" at 12345 ms
        // gives "AJ/bob12345".
        String mAccount ="AJ/"+username;
        mAccount = mAccount + String.valueOf(System.currentTimeMillis());
        return mAccount;
    }

    /**
     * post json, delivering the result on the UI thread
     */
    public static void doPostAction(String url, String jsonParams, Callback responseCallback) {
        String USER_AGENT = "ANDROIDcom.quarotec.ac18pro/5.2.4";
        OkHttpClient okHttpClient = OkHttpUtil.getOkHttp();
        RequestBody requestBody = RequestBody.create(MediaType_json, jsonParams);
        Request request = new Request.Builder()
                .url(url)
                .header("User-Agent", USER_AGENT)
                .post(requestBody)
                .build();
        // The request runs on OkHttp's dispatcher thread; the wrapper callback below only re-posts
        // the outcome.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // Failure is delivered on the main thread, so the caller may touch views directly.
                ThreadUtils.runOnUiThread(() -> responseCallback.onFailure(call, e));
            }

            @Override
            public void onResponse(final Call call,final Response response) throws IOException {
                ThreadUtils.runOnUiThread(() -> {
                    try {
                        // The caller reads the Response on the UI thread, after OkHttp's own
                        // callback has already returned.
                        responseCallback.onResponse(call, response);
                    } catch (IOException e) {
                        // An IOException thrown by the caller's onResponse is turned into a call
                        // to the caller's own onFailure, so the caller sees one failure path.
                        responseCallback.onFailure(call, e);
                    }
                });
            }
        });
    }

    public static void doDelete(String url, String jsonParams, Callback responseCallback) {
        String USER_AGENT = "ANDROIDcom.quarotec.ac18pro/5.2.4";
        OkHttpClient okHttpClient = OkHttpUtil.getOkHttp();
        RequestBody requestBody = RequestBody.create(MediaType_json, jsonParams);
        Request request = new Request.Builder()
                .url(url)
                .header("User-Agent", USER_AGENT)
                .delete(requestBody)
                .build();
        // Unlike doPostAction, both outcomes reach the callback on OkHttp's worker thread, so UI
        // work there must be posted to the main thread by the caller.
        okHttpClient.newCall(request).enqueue(responseCallback);
    }

    public static String doDeleteAction(String url, String jsonParams, int urlTag) {
        String USER_AGENT = "ANDROIDcom.quarotec.ac18pro/5.2.4";
        OkHttpClient okHttpClient = OkHttpUtil.getOkHttp();
        RequestBody requestBody = RequestBody.create(MediaType_json, jsonParams);
        Request request = new Request.Builder()
                .url(url)
                .header("User-Agent", USER_AGENT)
                .delete(requestBody)
                .build();
        Call call = okHttpClient.newCall(request);

        // Stays null when the call throws, which is how callers tell an I/O failure from a reply.
        String responseString = null;
        try {
            // execute() blocks the calling thread until the server answers or times out; on
            // Android a network call on the main thread throws NetworkOnMainThreadException.
            Response response = call.execute();
            // The body is read whatever the HTTP status, so an error reply is returned as text
            // just like a success.
            responseString = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
            boolean isTimeOut = e instanceof SocketTimeoutException;
            boolean isCnnectFailt = e instanceof ConnectException;
        }


        return responseString;
    }
}
