/*
 * Shows the people a device has been shared with, and lets the user refresh that list, open one
 * person's permissions or start a new share. Loading runs in two steps. First an
 * RC4/Base64-encoded post fetches the share list for the device gid. Then, on a one-shot
 * background thread, a second JSON post fetches friend records, whose openIds are matched against
 * the share entries to fill in names and privileges. The merged entries land in userBeans on the
 * UI thread, and loadUserList redraws the rows and the count. onCreate, a pull-to-refresh and the
 * REFRESH_SHARE_LIST event each start that load.
 */
package com.quarotec.androidp2pclientwithlt.lt_module.shareDev;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStore;
import com.quarotec.androidp2pclientwithlt.deviceSettings.SettingBaseActivity;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.ext.LoadingSpinView;
import com.quarotec.androidp2pclientwithlt.ext.SettingsItem;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import com.quarotec.androidp2pclientwithlt.http.OkHttpUtil;
import com.quarotec.androidp2pclientwithlt.lt_module.LTUserClient;
import com.quarotec.androidp2pclientwithlt.lt_module.shareDev.shareAddDev.LTShareAddDevRequestModel;
import com.quarotec.androidp2pclientwithlt.lt_module.shareDev.shareDelDev.LTShareDelDevResponseModel;
import com.quarotec.androidp2pclientwithlt.lt_module.shareDev.shareGetList.LTShareGetListRequestModel;
import com.quarotec.androidp2pclientwithlt.lt_module.shareDev.shareGetList.LTShareGetListResponseModel;
import com.quarotec.androidp2pclientwithlt.lt_module.utils.RC4_Base64_encode_decode;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClient;
import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaeger.library.StatusBarUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LTShareUserActivity extends SettingBaseActivity implements View.OnClickListener, SettingsItem.OnRootClickListener {

    /**
     * Intent extra key under which startActivity stores the device gid, and from which initData
     * reads it back.
     */
    private static final String ARG_DEV_GID = "ARG_DEV_GID";
    public static final String AUTHORIZATION = "Authorization";
    private static final String TAG = LTShareUserActivity.class.getSimpleName();
    //UI
    @BindView(R.id.id_toolbar_normal)
    RelativeLayout toolbar_normal;
    @BindView(R.id.main_toolbar_iv_left)
    Button main_toolbar_iv_left;
    @BindView(R.id.main_toolbar_iv_right)
    Button main_toolbar_iv_right;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;

    @BindView(R.id.id_rooms_list_container)
    LinearLayout rooms_list_container;
    @BindView(R.id.wait_spin_view)
    LoadingSpinView wait_spin_view;
    @BindView(R.id.ptr_layout)
    SwipeRefreshLayout ptr_layout;
    @BindView(R.id.tv_new_share)
    TextView tv_new_share;
    @BindView(R.id.tv_share_people_num)
    TextView tv_share_people_num;

    //define
    private Typeface mIconfont;

    //Variables
    private String mGid;
    private String openId;
    private String accessToken;
    /**
     * Share entries shown as rows. The list is cleared at the start of each load, refilled on the
     * UI thread once the friend merge finishes, and handed to the scan screen when a new share is
     * started.
     */
    private ArrayList<LTShareGetListResponseModel.ShareListDTO> userBeans = new ArrayList<>();
    /**
     * Last decoded share-list reply, kept in a field so the background task started from the HTTP
     * callback can read its entries.
     */
    private LTShareGetListResponseModel shareGetListResponseModel = null;

    public static void startActivity(Context context, String devGid) {
        Intent intent = new Intent(context, LTShareUserActivity.class);
        intent.putExtra(ARG_DEV_GID, devGid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initListner binds views with ButterKnife, and initData
        // comes after it because it configures the bound refresh layout and starts the first load.
        setContentView(R.layout.activity_lt_share_user);
        initListner();
        initData();
    }

    private void initListner() {
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, this.getResources().getColor(R.color.colorToolbarBg), 1);
        StatusBarUtil.setLightMode(this);
        // Registered here and unregistered in onDestroy, so Event receives messages only while the
        // screen exists.
        EventBus.getDefault().register(this);
        mIconfont = Typeface.createFromAsset(getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);
        main_toolbar_iv_left.setTypeface(mIconfont);
        main_toolbar_iv_right.setTypeface(mIconfont);
        main_toolbar_iv_left.setText(R.string.icon_back);
        toolbar_title.setText(getString(R.string.privilege_share_friend_list));
        tv_new_share.setOnClickListener(this);
        main_toolbar_iv_left.setOnClickListener(this);
    }

    private void initData() {
        PreferencesStore.LoginConfig loginbackInfo = PreferencesStore.getLoginbackInfo(this);
        // The openId becomes the ua of the share-list request, and the access token is sent as the
        // AnjToken header of the friend request.
        openId = loginbackInfo.getOpenId;
        accessToken = loginbackInfo.getAccessToken;
        mGid = getIntent().getStringExtra(ARG_DEV_GID);
        Log.d("GETLTSHARE", "initData:设备gid：" + mGid);
        ptr_layout.setEnabled(true);
        ptr_layout.setColorSchemeResources(R.color.blue_0);
        // A pull gesture reruns the full two-step load, which clears the current rows first.
        ptr_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ltGetDevUserList();
            }
        });
        ltGetDevUserList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_toolbar_iv_left:
                finish();
                break;
            case R.id.tv_new_share:
                // Hands the current entries and the device gid to the scan screen.
                LTShareUserScanActivity.startActivity(this, true, mGid, userBeans);
                break;
            default:
                break;
        }
    }

    // name click
    @Override
    public void onRootClick(View root_view) {
        // The clicked row's tag is cast to a share entry; a tag of any other type throws
        // ClassCastException. After the merge its userid holds the friend's openId, which is
        // passed on as the target user.
        LTShareGetListResponseModel.ShareListDTO shareListDTO = (LTShareGetListResponseModel.ShareListDTO) root_view.getTag();
        LTShareUserPermissionActivity.startActivity(LTShareUserActivity.this, shareListDTO, false, mGid, shareListDTO.getUserid());
    }

    /**
     * MAIN thread mode is needed because ltGetDevUserList touches views directly before its
     * request starts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg event) {
        switch (event._msg_type) {
            case EventMsg.REFRESH_SHARE_LIST: {
                ltGetDevUserList();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Runs on the UI thread. It empties the list and rows and shows the spinner before any network
     * work, so a failed or rejected load leaves an empty screen rather than stale rows. The
     * request body is the model as JSON, encoded with RC4_Base64_encode_decode, and the reply is
     * decoded the same way. Only an HTTP 200 reply with a parsable body whose code is 200 goes on
     * to the friend request; any other reply code draws the empty list and sets the count to 0.
     */
    private void ltGetDevUserList() {
        userBeans.clear();
        rooms_list_container.removeAllViews();
        ptr_layout.setRefreshing(true);
        LTShareGetListRequestModel shareGetListRequestModel = new LTShareGetListRequestModel();
        shareGetListRequestModel.setGid(mGid);
        shareGetListRequestModel.setUa(openId);
        String webUrl = PreferencesStore.getAiotInfo(P2PApplication.getInstance()).getWebUrl;
        // When no web URL is stored, the fixed host is used instead.
        if (TextUtils.isEmpty(webUrl)) {
            webUrl = "web.example";
        }
        LTUserClient.doPostAction(LTUserClient.HTTP_URL + webUrl + "/anjia/apiv2/ShareList", RC4_Base64_encode_decode.encode(JSON.toJSONString(shareGetListRequestModel)), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp callbacks run off the main thread, so the spinner is stopped through
                // runOnUiThread on both failure and response.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ptr_layout.setRefreshing(false);
                    }
                });
                Log.d(TAG, "onFailure:获取分享列表失败------>" + e.getLocalizedMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ptr_layout.setRefreshing(false);
                    }
                });
                if (response != null && response.code() == 200) {
                    String decode = RC4_Base64_encode_decode.decode(response.body().string());
                    shareGetListResponseModel = JSON.parseObject(decode, LTShareGetListResponseModel.class);
                    // A body that parses to null ends the load with the rows cleared and the count
                    // label untouched.
                    if (shareGetListResponseModel == null) {
                        return;
                    }
                    int code = shareGetListResponseModel.getCode();
                    String msg = shareGetListResponseModel.getMsg();
                    if (code == 200) {
                        // The friend request uses a blocking execute, so it runs on its own
                        // single-thread executor. Calling shutdown right after submitting lets the
                        // queued task finish and then frees the thread.
                        ExecutorService threadPool = Executors.newSingleThreadExecutor();
                        threadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                OkHttpClient client = OkHttpUtil.getOkHttp();
                                JSONObject jsonObject = new JSONObject();
                                // The device id is the gid plus a fixed suffix; for example, gid
                                // "G1" gives "G1@aiot_".
                                jsonObject.put("iotId", mGid + "@aiot_");
                                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toJSONString());
                                Request request = new Request.Builder()
                                        .url("https://api.example/api/users/device/sharedInfo")
                                        .addHeader("AnjToken", accessToken)
                                        .addHeader("Authorization", "YOUR_AUTHORIZATION_KEY")
                                        .post(requestBody)
                                        .build();
                                Call call = client.newCall(request);
                                try {
                                    Response response1 = call.execute();
                                    String string = response1.body().string();
                                    Log.d(TAG, "onResponse:===============" + string);
                                    CwUserClient.CwGetFriendsPrivilegeResponse cwGetFriendsPrivilegeResponse = new Gson().fromJson(string, CwUserClient.CwGetFriendsPrivilegeResponse.class);
                                    List<CwUserClient.CwGetFriendsPrivilegeResponse.Friend> friendList = cwGetFriendsPrivilegeResponse.getData();
                                    // With no friend records, loadUserList draws the already
                                    // cleared userBeans, so the screen shows no rows and a count
                                    // of 0.
                                    if (!friendList.isEmpty()) {
                                        if (shareGetListResponseModel.getShareList() != null && shareGetListResponseModel.getShareList().size() > 0) {
                                            final ArrayList<LTShareGetListResponseModel.ShareListDTO> newBeans = new ArrayList<>();
                                            // Each share entry is compared with each friend. A
                                            // friend whose openId is a substring of the entry's
                                            // userid fills in the names and privileges and
                                            // replaces the userid with that openId; for example,
                                            // userid "u_abc" and friendOpenId "abc" match, and the
                                            // userid becomes "abc". An entry matched by two
                                            // friends is added to newBeans twice, and loadUserList
                                            // skips the repeat.
                                            for (int i = 0; i < shareGetListResponseModel.getShareList().size(); i++) {
                                                LTShareGetListResponseModel.ShareListDTO shareListDTO = shareGetListResponseModel.getShareList().get(i);
                                                String userid = shareListDTO.getUserid();
                                                for (int j = 0; j < friendList.size(); j++) {
                                                    CwUserClient.CwGetFriendsPrivilegeResponse.Friend friend = friendList.get(j);
                                                    String friendOpenId = friend.getFriendOpenId();
                                                    String privilege = friend.getPrivilege();
                                                    Gson gson = new Gson();
                                                    // The friend's privilege field is a JSON string,
                                                    // parsed here into Privilege objects that
                                                    // loadUserList later scans for the nickname.
                                                    ArrayList<CwUserClient.CwGetFriendsPrivilegeResponse.Privilege> privileges =
                                                            gson.fromJson(privilege, new TypeToken<ArrayList<CwUserClient.CwGetFriendsPrivilegeResponse.Privilege>>() {
                                                            }.getType());
                                                    friend.setPrivileges(privileges);
                                                    if (userid.contains(friendOpenId)) {
                                                        shareListDTO.setFriendAccountName(friend.getFriendAccountName());
                                                        shareListDTO.setFriendNickname(friend.getFriendNickname());
                                                        shareListDTO.setUserid(friend.getFriendOpenId());
                                                        shareListDTO.privileges = friend.getPrivileges();
                                                        newBeans.add(shareListDTO);
                                                    }
                                                }
                                            }
                                            // This runnable and the one posted by loadUserList go
                                            // to the main-thread queue in order, so userBeans is
                                            // filled before the rows are drawn.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    userBeans.clear();
                                                    userBeans.addAll(newBeans);
                                                }
                                            });
                                            loadUserList();
                                        } else {
                                            // With friend records but no share entries, the
                                            // cleared list is drawn.
                                            loadUserList();
                                            if (code == 406) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        tv_share_people_num.setText("0");
                                                    }
                                                });
                                            }
                                            Log.d(TAG, "Response:获取分享列表success------>[" + code + "]" + msg);
                                        }
                                    } else {
                                        loadUserList();
                                    }
                                } catch (Exception e) {
                                    // Any failure in the friend request or its parsing is only
                                    // printed; the list stays cleared and the count label keeps
                                    // its earlier value.
                                    e.printStackTrace();
                                }
                            }
                        });
                        threadPool.shutdown();
                    } else {
                        loadUserList();
                    }
                }
            }
        });
    }

    /**
     * Blocking form of the friend request that sends the bare gid as iotId. It returns the data
     * list, or null if the call, the read or the parse throws. Because execute blocks, it cannot
     * run on the main thread.
     */
    private List<CwUserClient.CwGetFriendsPrivilegeResponse.Friend> getFriendsPrivilegeResponse() {
        String accessToken = PreferencesStore.getLoginbackInfo(P2PApplication.getInstance()).getAccessToken;
        OkHttpClient client = OkHttpUtil.getOkHttp();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("iotId", mGid);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toJSONString());
        Request request = new Request.Builder()
                .url("https://api.example/api/users/device/sharedInfo")
                .addHeader("AnjToken", accessToken)
                .addHeader("Authorization", "YOUR_AUTHORIZATION_KEY")
                .post(requestBody)
                .build();
        Call call = client.newCall(request);
        try {
            Response response = call.execute();
            String json = response.body().source().readUtf8();
            response.code();
            CwUserClient.CwGetFriendsPrivilegeResponse cwGetFriendsPrivilegeResponse = new Gson().fromJson(json, CwUserClient.CwGetFriendsPrivilegeResponse.class);
            System.out.println(cwGetFriendsPrivilegeResponse);
            return cwGetFriendsPrivilegeResponse.getData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds an owner/ua/gid model, encodes its JSON with RC4_Base64_encode_decode and sends it
     * with LTUserClient.doDelete. The outcome is only logged, and the reply is decoded only when
     * the HTTP status is 200.
     */
    public void ltShareDelDev(String ownerUA, String ua, String gid, CwUserClient.CallbackLtShareAddDev callbackLtShareAddDev) {
        LTShareAddDevRequestModel shareGetListRequestModel = new LTShareAddDevRequestModel();
        shareGetListRequestModel.setOwnerUA(ownerUA);
        shareGetListRequestModel.setUa(ua);
        shareGetListRequestModel.setGid(gid);
        String webUrl = PreferencesStore.getAiotInfo(P2PApplication.getInstance()).getWebUrl;
        if (TextUtils.isEmpty(webUrl)) {
            webUrl = "web.example";
        }
        LTUserClient.doDelete(LTUserClient.HTTP_URL + webUrl + "/anjia/apiv2/Share", RC4_Base64_encode_decode.encode(JSON.toJSONString(shareGetListRequestModel)), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null && response.code() == 200) {
                    String decode = RC4_Base64_encode_decode.decode(response.body().string());
                    LTShareDelDevResponseModel shareGetListResponseModel = JSON.parseObject(decode, LTShareDelDevResponseModel.class);
                    if (shareGetListResponseModel != null) {
                        int code = shareGetListResponseModel.getCode();
                        String msg = shareGetListResponseModel.getMsg();
                        if (code == 200) {
                            Log.d(TAG, "onResponse:删除分享设备成功--------->");
                        } else {
                            Log.d(TAG, "onResponse:删除分享分享设备失败--------->code=" + code + ";resultMsg=" + msg);
                        }
                    }
                } else {
                    Log.d(TAG, "onResponse:删除分享请求失败失败--------->code=" + response.code() + ";msg=" + response.message());
                    // Only the non-200 path closes the response here; the 200 path consumes and
                    // closes the body through string().
                    response.close();
                }
            }
        });
    }

    /**
     * Redraws the rows from userBeans on the main thread, so it can be called from the background
     * task. Each entry's privileges must be non-null. The last privilege with key nickName gives
     * the label, falling back to the friend account name when none is found or its status is
     * empty. An entry that is already drawn is skipped, and the count shows only drawn rows; for
     * example, entries [A, A, B] give two rows and "2".
     */
    private void loadUserList() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Removing the old rows first keeps repeated calls from stacking duplicate rows.
                rooms_list_container.removeAllViews();
                Log.d(TAG, "loadUserList:分享列表------------》7" + userBeans.size());
                Log.d(TAG, "loadUserList:分享列表------------》8" + userBeans.size() + "；x线程：" + Thread.currentThread().getName());
                List<LTShareGetListResponseModel.ShareListDTO> shareListList = new ArrayList<>();
                for (int i = 0; i < userBeans.size(); i++) {
                    LTShareGetListResponseModel.ShareListDTO shareListDs = userBeans.get(i);
                    List<CwUserClient.CwGetFriendsPrivilegeResponse.Privilege> childPrivileges = shareListDs.privileges;
                    String nickName = "";
                    for (int j = 0; j < childPrivileges.size(); j++) {
                        CwUserClient.CwGetFriendsPrivilegeResponse.Privilege childPrivilege = childPrivileges.get(j);
                        if (childPrivilege.key.equals("nickName")) {
                            nickName = childPrivilege.status;
                        }
                    }
                    if (!shareListList.contains(shareListDs)) {
                        rooms_list_container.addView(
                                new SettingsItem(LTShareUserActivity.this)
                                        .initMine(R.drawable.head_woman, TextUtils.isEmpty(nickName) ? shareListDs.getFriendAccountName() : nickName, "", true)
                                        .setRootPaddingTopBottom(6, 6)
                                        .setLeftIconSize(32, 32)
                                        .setTextContentSize(14)
                                        .setOnRootClickListener(LTShareUserActivity.this, shareListDs)
                        );
                        shareListList.add(shareListDs);
                    }
                }
                tv_share_people_num.setText(shareListList.size() + "");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops EventBus from holding this finished activity.
        EventBus.getDefault().unregister(this);
    }
}
