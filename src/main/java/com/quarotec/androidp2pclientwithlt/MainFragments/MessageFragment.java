/*
 * Shows one device's alarm messages in a paged list and opens a picture or playback screen for a
 * tapped alarm. loadCloudAlarmList moves a time cursor, mCurrentLoadTime, back four hours per
 * request and chains requests until 30 alarms are collected or the cursor passes mEndLoadTime.
 * Each batch is added to mAlarmList, and pictures are joined in by event id. loadFilteredList
 * copies mAlarmList into mFilteredAlarmList by the chosen filter, sorts it newest first and
 * refreshes the adapter that shares that list. EventBus messages, the date picker and onLoadMore
 * restart or continue loading.
 */
package com.quarotec.androidp2pclientwithlt.MainFragments;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.quarotec.androidp2pclientwithlt.CW.AlarmEventResp;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClient;
import com.quarotec.androidp2pclientwithlt.DevList.DevListActivity;
import com.quarotec.androidp2pclientwithlt.DevList.DevListData;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.ImageViewerActivity;
import com.quarotec.androidp2pclientwithlt.LTSDCardPlaybackActivity;
import com.quarotec.androidp2pclientwithlt.LT_CloudPlaybackActivity;
import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.adapters.AlarmListAdapter;
import com.quarotec.androidp2pclientwithlt.adapters.HomeDeviceListAdapter2;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStore;
import com.quarotec.androidp2pclientwithlt.ext.Divider;
import com.quarotec.androidp2pclientwithlt.ext.ResizableImageView;
import com.quarotec.androidp2pclientwithlt.ext.SettingsItem;
import com.quarotec.androidp2pclientwithlt.utils.DateUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.quarotec.androidp2pclientwithlt.main_fragments.ExtraFunction;
import com.quarotec.androidp2pclientwithlt.live_player.cloud.CwCloudClient;

/**
 * Registers itself on EventBus from onCreate to onDestroy, so the Event method can receive device
 * changes at any time while the fragment exists, even when its view has not been created yet.
 */
public class MessageFragment extends Fragment
        implements View.OnClickListener, SettingsItem.OnRootClickListener, OnRefreshLoadMoreListener {

    private static final String TAG = "MessageFragment";

    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.id_toolbar_normal)
    RelativeLayout toolbar_normal;

    @BindView(R.id.main_toolbar_iv_right)
    ResizableImageView main_toolbar_iv_right;

    Typeface iconfont;
    Typeface mIconfont;
    /**
     * The values 0 to 3 are also the item ids of the filter popup menu, so a menu item id is
     * stored directly in mFilterType. Changing one side requires changing the other.
     */
    private static final int FILTER_ALL = 0;
    private static final int FILTER_MOTION = 1;
    private static final int FILTER_IO = 2;
    private static final int FILTER_OTHER = 3;
    private static final int FILTER_HUMAN = 4;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.id_alarmListView)
    RecyclerView alarmListView;

    @BindView(R.id.fb_select_date)
    FloatingActionButton fb_select_date;

    @BindView(R.id.tv_dev_name)
    TextView tv_dev_name;

    @BindView(R.id.tv_calendar)
    TextView tv_calendar;

    @BindView(R.id.iv_calendar)
    ImageView iv_calendar;

    @BindView(R.id.ll_loading_indicator)
    LinearLayout ll_loading_indicator;

    @BindView(R.id.empty_view)
    RelativeLayout empty_view;

    View mView;

    Unbinder unbinder;

    AlarmListAdapter mAdapter;

    /**
     * Every alarm fetched for the current device and start point, across all chained pages. It is
     * cleared when the device or day changes, and it is never shown directly.
     */
    List<AlarmListAdapter.DeviceAlarm> mAlarmList = new LinkedList<>();
    /**
     * The same list instance is handed to the adapter in onCreateView, so it must only be changed
     * in place (clear, addAll, sort) and never reassigned, or the adapter would keep showing the
     * old list.
     */
    LinkedList<AlarmListAdapter.DeviceAlarm> mFilteredAlarmList = new LinkedList<>();

    /**
     * Moving upper bound of the next request window. Each call to loadCloudAlarmList lowers it by
     * four hours, so it always marks the oldest time already requested.
     */
    long mCurrentLoadTime;

    /**
     * Device id used for alarm queries, picture queries and playback. It is set by the two
     * EventBus cases from the stored device list or from the chosen device.
     */
    private String mGid;
    boolean mReplaySpeed = false;
    String mUsername = "";
    String mPassword = "";
    String mTitle = "";
    boolean mIsBuyCloud = false;

    boolean mIsShared = false;
    boolean mIsFirstLoad = true;
    /**
     * Current filter, one of FILTER_ALL to FILTER_OTHER. loadFilteredList reads it to decide which
     * titles pass.
     */
    int mFilterType = FILTER_ALL;

    long lastItemClickTime = 0;
    /**
     * Set in onCreateView to getTimesmorning() plus one getADayDurationInMillis() minus one
     * second.
     */
    long mTodayEndTime = 0;
    /**
     * Seven day-durations before mTodayEndTime. It is the floor below which both the paging chain
     * and onLoadMore stop requesting.
     */
    long mEndLoadTime = 0;

    private long mCurrentZeroTime;

    long mSelectTime;
    String mSelectStartTime;
    String mSelectEndTime;
    private long startTime;
    private long endTime;
    private long selectStartTime;
    private long selectEndTime;
    boolean mFirstLoad = true;
    /**
     * Device list decoded from SharedPreferences in the LOAD_MESSAGE_ALARM case. Only its first
     * entry is used.
     */
    private List<HomeDeviceListAdapter2.DeviceInfo> list = null;
    /**
     * Counts how many times loadFilteredList produced an empty list under FILTER_ALL. Once it
     * reaches 16 or more, the empty view is shown instead of hiding it. It is reset by
     * setUserVisibleHint and by a device selection.
     */
    private int loadCount = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // requireNonNull throws here if the fragment is not attached to an activity, so this line
        // depends on onCreate running after attachment.
        iconfont = Typeface.createFromAsset(Objects.requireNonNull(this.getActivity()).getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_message, container, false);
        // ButterKnife fills every @BindView field from mView. The binding is undone in
        // onDestroyView, so these fields are only usable between the two calls.
        unbinder = ButterKnife.bind(this, mView);

        toolbar_title.setText("报警消息");

        main_toolbar_iv_right.setOnClickListener(this);
        fb_select_date.setOnClickListener(this);
        tv_calendar.setOnClickListener(this);
        iv_calendar.setOnClickListener(this);

        alarmListView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter receives mFilteredAlarmList itself. That is why later updates only need
        // notifyDataSetChanged.
        mAdapter = new AlarmListAdapter(getContext(), mFilteredAlarmList);
        alarmListView.setAdapter(mAdapter);
        alarmListView
                .addItemDecoration(Divider
                        .builder()
                        .color(getResources().getColor(R.color.splitter_line1))
                        .height(0)
                        .build());

        mAdapter.setOnItemClickListener(new AlarmListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // pos indexes the filtered, sorted list, which is the one on screen, not
                // mAlarmList.
                final AlarmListAdapter.DeviceAlarm alarm = mFilteredAlarmList.get(pos);
                // Shared devices only get a still picture. An alarm without a picture URL stops
                // here with a toast.
                if (mIsShared) {
                    if (TextUtils.isEmpty(alarm.picUrl)) {
                        Toast.makeText(getContext(), R.string.no_preview_pic, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    Intent i = new Intent(getContext(), ImageViewerActivity.class);
                    i.putExtra("ARG_IMG_PATH", alarm.picUrl);
                    ActivityUtils.startActivity(i);
                } else {
                    // Cached cloud info is used when present. Otherwise it is fetched, and a
                    // failed fetch plays from the card.
                    CwCloudClient.DeviceCloudInfo cloudInfo = CwCloudClient.getInstance().GetCloudInfoFromHistory(mGid);
                    if (cloudInfo == null) {
                        CwCloudClient.getInstance().GetCloudInfo(mGid, new CwUserClient.SubscriberListener() {
                            @Override
                            public void onSuccess(CwUserClient.CwResponse resp) {
                                CwCloudClient.DeviceCloudInfo cloudInfo = (CwCloudClient.DeviceCloudInfo) resp;
                                // A cloud status of 1 opens cloud playback with title and id. Any
                                // other value opens card playback, which also needs the replay
                                // speed and login fields, and both jump to the alarm's time.
                                if (cloudInfo.getCloudStatus() == 1) {
                                    Intent i = new Intent(getContext(), LT_CloudPlaybackActivity.class);
                                    i.putExtra("ARG_TITLE", mTitle);
                                    i.putExtra("ARG_GID", mGid);
                                    i.putExtra("ARG_WANT_PLAY_TIME", alarm.alarmTime);
                                    ActivityUtils.startActivity(i);
                                } else {
                                    Intent i = new Intent(getContext(), LTSDCardPlaybackActivity.class);
                                    i.putExtra("ARG_PLAY_TITLE", mTitle);
                                    i.putExtra("ARG_SERIAL_ID", mGid);
                                    i.putExtra("ARG_REPLAY_SPEED", mReplaySpeed);
                                    i.putExtra("ARG_PLAY_USERNAME", mUsername);
                                    i.putExtra("ARG_PLAY_PASSWORD", mPassword);
                                    i.putExtra("ARG_WANT_PLAY_TIME", alarm.alarmTime);
                                    ActivityUtils.startActivity(i);
                                }
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                onSuccess(new CwCloudClient.DeviceCloudInfo());
                            }
                        });
                    } else {
                        // Same choice as in the fetch callback, made synchronously from the cached
                        // info so no network round trip is needed.
                        if (cloudInfo.getCloudStatus() == 1) {
                            Intent i = new Intent(getContext(), LT_CloudPlaybackActivity.class);
                            i.putExtra("ARG_TITLE", mTitle);
                            i.putExtra("ARG_GID", mGid);
                            i.putExtra("ARG_WANT_PLAY_TIME", alarm.alarmTime);
                            ActivityUtils.startActivity(i);
                        } else {
                            Intent i = new Intent(getContext(), LTSDCardPlaybackActivity.class);
                            i.putExtra("ARG_PLAY_TITLE", mTitle);
                            i.putExtra("ARG_SERIAL_ID", mGid);
                            i.putExtra("ARG_REPLAY_SPEED", mReplaySpeed);
                            i.putExtra("ARG_PLAY_USERNAME", mUsername);
                            i.putExtra("ARG_PLAY_PASSWORD", mPassword);
                            i.putExtra("ARG_WANT_PLAY_TIME", alarm.alarmTime);
                            ActivityUtils.startActivity(i);
                        }
                    }
                }
            }
        });
        // Pull-down refresh is turned off. Only pulling up at the bottom (onLoadMore) fetches
        // older alarms, with this fragment as the listener.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnRefreshLoadMoreListener(this).autoRefresh(400, 250, 1, true);

        ll_loading_indicator.setVisibility(View.VISIBLE);

        mCurrentZeroTime = DateUtils.getStartOfDay(new Date()).getTime();
        // Both bounds are computed before the first load because the chain in loadCloudAlarmList
        // compares the cursor against mEndLoadTime after every page.
        mTodayEndTime = ExtraFunction.getTimesmorning() + ExtraFunction.getADayDurationInMillis() - 1 * 1000;
        mEndLoadTime = mTodayEndTime - ExtraFunction.getADayDurationInMillis() * 7;
        Log.d(TAG, "onCreate: mEndLoadTime:" + mEndLoadTime);
        // The first window therefore ends at the current moment rather than at the end of today.
        mCurrentLoadTime = (new Date()).getTime();
        loadCloudAlarmList(true);
        //设置默认显示
        String nowTime = DateUtils.timeStamp2Date(mCurrentLoadTime, null);
        tv_calendar.setText(nowTime);
        return mView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(final EventMsg msg) {
        // Both cases clear mAlarmList and restart the cursor at the current time before loading,
        // so alarms from the previous device are not mixed in.
        switch (msg._msg_type) {
            case EventMsg.LOAD_MESSAGE_ALARM:
                ll_loading_indicator.setVisibility(View.VISIBLE);
                mAlarmList.clear();
                mCurrentLoadTime = (new Date()).getTime();
                try {
                    // The device list is kept in a SharedPreferences file named after the login
                    // openId, under the key listStr, as a Gson JSON array.
                    String openId = PreferencesStore.getLoginbackInfo(P2PApplication.getInstance()).getOpenId;
                    Log.d(TAG, "onCreate: mCurrentLoadTime：" + mCurrentLoadTime);
                    SharedPreferences sharedPreferences = this.getActivity().getSharedPreferences(openId, Context.MODE_PRIVATE);
                    String listStr = sharedPreferences.getString("listStr", "");
                    Gson gson = new Gson();
                    // An empty stored string makes Gson return null, so list.size() throws a
                    // NullPointerException. An empty array makes list.get(0) throw
                    // IndexOutOfBoundsException. Both land in the catch below.
                    list = gson.fromJson(listStr, new TypeToken<List<HomeDeviceListAdapter2.DeviceInfo>>() {
                    }.getType());
                    Log.d(TAG, "Event:获取到的list长度是：" + list.size());
                    mGid = list.get(0).uid;
                    tv_dev_name.setText(list.get(0).title);
                    loadCloudAlarmList(true);
                    Log.d(TAG, "加载报警消息");
                } catch (NullPointerException | IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    ll_loading_indicator.setVisibility(View.GONE);
                    empty_view.setVisibility(View.VISIBLE);
                    main_toolbar_iv_right.setVisibility(View.GONE);
                }
                break;
            case EventMsg.SELECT_LOAD_MESSAGE_ALARM:
                // Unlike LOAD_MESSAGE_ALARM, a chosen device resets loadCount, so the empty-view
                // threshold is counted again for it.
                loadCount = 0;
                ll_loading_indicator.setVisibility(View.VISIBLE);
                mAlarmList.clear();
                mCurrentLoadTime = (new Date()).getTime();
                try {
                    DevListData data = (DevListData) msg._msg_body;
                    // A message without a body ends the handler, but mAlarmList has already been
                    // cleared and the spinner stays visible.
                    if (data == null) {
                        return;
                    }
                    mGid = data.getGid();
                    String title = data.getTitle();
                    tv_dev_name.setText(title);
                    loadCloudAlarmList(true);
                    Log.d(TAG, "加载报警消息1");
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Resets the empty-result counter each time the page's visibility changes.
        loadCount = 0;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    public void onRootClick(View view) {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        Log.i(TAG, "onRefresh");
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        Log.i(TAG, "onLoadMore");
        // Prevents a second request chain from starting while one is still moving the cursor. Two
        // chains would request overlapping windows and add the same alarms twice.
        if (isLoading) {
            Log.w(TAG, "isLoading true, ignore");
            return;
        }

        // While the cursor is still above the floor, one more chain starts from where the last one
        // stopped. Otherwise the footer is closed without a request.
        if (mCurrentLoadTime > mEndLoadTime) {
            loadCloudAlarmList(true);
        } else {
            mRefreshLayout.finishLoadMore();
        }
    }

    /**
     * True from the first request of a chain until the chain stops or a request fails.
     */
    boolean isLoading = false;
    /**
     * Alarms counted in the current chain. A reload resets it, and a continued page keeps adding
     * to it.
     */
    int alreadyNum = 0;
    final int needNum = 30;

    /**
     * isReLoad is true for a fresh start (event, date pick, load more) and false for the chain's
     * own follow-up calls, which must keep the running count.
     */
    void loadCloudAlarmList(boolean isReLoad) {
        Log.i(TAG, "loadCloudAlarmList at time point:" + mCurrentLoadTime);

        if (isReLoad) {
            alreadyNum = 0;
        }

        // Each request covers the four hours before the current load point
        long endTime = mCurrentLoadTime;
        // The cursor is moved before the request, so the next call continues from this window's
        // start. For example, a cursor at 10:00 asks for 06:00 to 10:00 and leaves the cursor at
        // 06:00.
        long startTime = endTime - 4 * 3600 * 1000;
        mCurrentLoadTime = startTime;
        Log.d(TAG, "loadCloudAlarmList: 开始时间： " + startTime + "; 结束时间：" + endTime);
        isLoading = true;
        CwUserClient.getInstance().QueryDeviceAlarmList(mGid, startTime, endTime, new CwUserClient.SubscriberListener() {
            @Override
            public void onSuccess(final CwUserClient.CwResponse resp) {
                Log.d(TAG, "onSuccess");
                final CwUserClient.CwGetAlarmListResponse alarmResp = (CwUserClient.CwGetAlarmListResponse) resp;
                // Every item of this batch is inserted at this fixed index. A batch A, B, C after
                // five earlier alarms ends up as C, B, A at positions 5 to 7. The sort in
                // loadFilteredList restores time order.
                int listSize = mAlarmList.size();
                List<String> eventIds = new ArrayList<>();
                try {
                    for (AlarmEventResp.AlarmItem item : alarmResp.data.data) {
                        Log.d(TAG, "onSuccess: item.extData：" + item.extData);
                        AlarmListAdapter.DeviceAlarm deviceAlarm = new AlarmListAdapter.DeviceAlarm();
                        deviceAlarm.title = item.title;
                        // No channel is known for these alarms, so -1 is stored.
                        deviceAlarm.ch = -1;
                        deviceAlarm.alarmTime = item.gmtCreate;
                        Log.d(TAG, "onSuccess: alarm.alarmTime:" + deviceAlarm.alarmTime);
                        {
                            // The thumbnail is a local resource picked from the alarm title, not a
                            // downloaded image.
                            deviceAlarm.thumbUrl = "res:///" + ExtraFunction.getAlarmTypeImageRes(deviceAlarm.title);
                        }
                        AlarmEventResp.ExtParam extParam = null;
                        // Parsing is guarded per item, so one alarm with missing or malformed
                        // extra data keeps default type and event id and is just left out of the
                        // picture lookup instead of ending the batch.
                        try {
                            Log.d(TAG, "onSuccess: alarm.alarmType:" + item.extData.extParam);
                            extParam = JSON.parseObject(item.extData.extParam, AlarmEventResp.ExtParam.class);
                            deviceAlarm.alarmType = CwUserClient.AliAlarmTypeToApp(extParam.alarmType);
                            deviceAlarm.eventId = extParam.eventId;
                            if (!TextUtils.isEmpty(extParam.eventId))
                                eventIds.add(extParam.eventId);
                        } catch (Exception ignored) {
                        }
                        // Starts empty. A matching picture from the picture query fills it later,
                        // and the shared-device click path tests for empty.
                        deviceAlarm.picUrl = "";
                        mAlarmList.add(listSize, deviceAlarm);
                        Log.d(TAG, "add alarm:" + deviceAlarm.alarmTime);
                    }
                    // Only reached if the whole loop finished. When the response has no data list,
                    // the outer catch skips this, so that page counts as zero.
                    alreadyNum += alarmResp.data.data.size();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Log.d(TAG, "catch Exception1");
                }
                Log.d(TAG, "eventIds:" + eventIds);
                if (eventIds.size() > 0) {
                    // Asks for pictures of all event ids in this batch at once. Success and
                    // failure both end in loadFilteredList, so the list is redrawn even when no
                    // pictures arrive.
                    CwUserClient.getInstance().QueryDeviceAlarmPicture(mGid, eventIds, new CwUserClient.SubscriberListener() {
                        @Override
                        public void onSuccess(final CwUserClient.CwResponse resp) {
                            final CwUserClient.CwAlarmPictureResponse picResp = (CwUserClient.CwAlarmPictureResponse) resp;
                            try {
                                for (CwUserClient.CwAlarmPictureResp.PictureItem item : picResp.data.pictureList) {
                                    // Searches all loaded alarms, including earlier pages, and
                                    // stops at the first alarm with the same event id. An alarm
                                    // whose eventId is null throws inside the inner try and the
                                    // search goes on with the next one.
                                    for (AlarmListAdapter.DeviceAlarm alarm : mAlarmList) {
                                        try {
                                            if (alarm.eventId.equals(item.eventId)) {
                                                alarm.picUrl = item.picUrl;
                                                break;
                                            }
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            loadFilteredList();
                        }

                        @Override
                        public void onFail(int errCode, String errMessage) {
                            loadFilteredList();
                        }
                    });
                } else
                    loadFilteredList();

                // The chain stops after 30 alarms or once the cursor has gone below mEndLoadTime.
                // For example, 12 alarms in the first window and the cursor still above the floor
                // trigger another four-hour request. If this runs before the picture query
                // answers, the list can be redrawn twice for one page.
                if (alreadyNum >= needNum || mCurrentLoadTime < mEndLoadTime) {
                    mRefreshLayout.finishLoadMore();
                    isLoading = false;
                } else {
                    loadCloudAlarmList(false);
                }
                Log.d(TAG, "find now:" + alreadyNum);
            }

            @Override
            public void onFail(int errCode, String errMessage) {
                Log.d(TAG, "onFail");
                isLoading = false;
                mRefreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Rebuilds the displayed list from mAlarmList on every call, so it may be called after each
     * page, after each picture reply and after a filter change.
     */
    void loadFilteredList() {
        Log.d(TAG, "loadFilteredList:loadCount:"+loadCount);
        mFilteredAlarmList.clear();
        if (mFilterType == FILTER_ALL) {
            mFilteredAlarmList.addAll(mAlarmList);
            Log.d(TAG, "loadFilteredList长度:" + mFilteredAlarmList.size());
            if (mFilteredAlarmList.size() == 0) {
                loadCount++;
            }
        } else {
            for (AlarmListAdapter.DeviceAlarm alarm : mAlarmList) {
                Log.d(TAG, "loadFilteredList: alarm.alarmType:" + alarm.alarmType);
                // The filters match on the alarm title, not on alarmType. Human detection and
                // motion detection both pass the motion filter, the IO alarm title passes the IO
                // filter, and every other title passes only the "other" filter.
                switch (alarm.title) {
                    case "IO告警":
                        if (mFilterType == FILTER_IO) {
                            Log.d(TAG, "loadFilteredList: IO");
                            mFilteredAlarmList.add(alarm);
                        }
                        break;
                    case "人形侦测":
                    case "移动侦测":
                        if (mFilterType == FILTER_MOTION) {
                            Log.d(TAG, "loadFilteredList: 人形侦测+移动侦测");
                            mFilteredAlarmList.add(alarm);
                        }
                        break;
                    default:
                        if (mFilterType == FILTER_OTHER) {
                            Log.d(TAG, "loadFilteredList: 其他");
                            mFilteredAlarmList.add(alarm);
                        }
                        break;
                }
            }
        }
        // Newest alarms first
        Comparator<AlarmListAdapter.DeviceAlarm> comparator = new Comparator<AlarmListAdapter.DeviceAlarm>() {
            @Override
            public int compare(AlarmListAdapter.DeviceAlarm s1, AlarmListAdapter.DeviceAlarm s2) {
                // Larger alarmTime sorts first, giving newest-first order, and equal times keep
                // their relative order because Collections.sort is stable.
                if (s1.alarmTime < s2.alarmTime) return 1;
                else if (s1.alarmTime == s2.alarmTime) return 0;
                else return -1;
            }
        };
        Collections.sort(mFilteredAlarmList, comparator);
        mAdapter.notifyDataSetChanged();
        // At 16 or more empty results, the empty view stays visible. Below that it is hidden, and
        // in every case the loading spinner is hidden.
        if (loadCount == 16) {
            empty_view.setVisibility(View.VISIBLE);
            ll_loading_indicator.setVisibility(View.GONE);
        } else if (loadCount > 16) {
            empty_view.setVisibility(View.VISIBLE);
            ll_loading_indicator.setVisibility(View.GONE);
        } else {
            empty_view.setVisibility(View.GONE);
            ll_loading_indicator.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_calendar){
            // The picker opens on today's date. Calendar months start at 0, which DatePickerDialog
            // also uses.
            Calendar now = Calendar.getInstance();
            int year = now.get(Calendar.YEAR);
            int month = now.get(Calendar.MONTH);
            int day = now.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),  new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    mAlarmList.clear();
                    mFirstLoad = false;
                    Calendar selected = Calendar.getInstance();
                    // Loading restarts at the last millisecond of the picked day, so the first
                    // window covers that day's final four hours. mEndLoadTime is not moved, so for
                    // a day older than the floor only that one window is fetched before the chain
                    // stops.
                    selected.set(year, month, dayOfMonth, 23, 59, 59);
                    selected.set(Calendar.MILLISECOND, 999);
                    mCurrentLoadTime = selected.getTimeInMillis();
                    loadCloudAlarmList(true);
                    // month is 0-based here, hence the +1 for display, for example 2024-3-5 for a
                    // picked March 5.
                    tv_calendar.setText(year+"-"+(month+1)+"-"+dayOfMonth);
                    selectStartTime = Integer.parseInt(DateUtils.date2TimeStamp(year+"-"+(month+1)+"-"+dayOfMonth+" 00:00:00", "yyyy-MM-dd HH:mm:ss"));
                    selectEndTime = Integer.parseInt(DateUtils.date2TimeStamp(year+"-"+(month+1)+"-"+dayOfMonth+" 23:59:59", "yyyy-MM-dd HH:mm:ss"));
                    Log.d(TAG, "onDateSet: selectStartTime:"+selectStartTime+";selectEndTime:"+selectEndTime);
                }
            }, year, month, day);
            datePickerDialog.show();
        }
        else if (id == R.id.main_toolbar_iv_right) {
            ActivityUtils.startActivity(DevListActivity.class);
        }
        else if (id == R.id.right_arrow){
            PopupMenu popup = new PopupMenu(P2PApplication.getInstance(), v);
            Menu menu = popup.getMenu();
            // Item ids 0 to 3 match the FILTER_ constants, and the group is made exclusive so only
            // one filter shows as checked.
            MenuItem item1 = menu.add(0, 0, 0, R.string.all).setCheckable(true).setChecked(mFilterType == FILTER_ALL);

            MenuItem item2 = menu.add(0, 1, 1, R.string.only_motion).setCheckable(true).setChecked(mFilterType == FILTER_MOTION);

            MenuItem item3 = menu.add(0, 2, 2, R.string.io_alarm).setCheckable(true).setChecked(mFilterType == FILTER_IO);

            MenuItem item4 = menu.add(0, 3, 3, R.string.other_alarm).setCheckable(true).setChecked(mFilterType == FILTER_OTHER);

            menu.setGroupCheckable(0, true, true);

            popup.show();
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    // Changing the filter only re-filters what is already loaded. No new request
                    // is made.
                    mFilterType = menuItem.getItemId();
                    Log.d(TAG, "onMenuItemClick: mFilterType:" + mFilterType);
                    loadFilteredList();
                    return true;
                }
            });
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d(TAG, "onAttach:mGid" + mGid);
    }

    /**
     * Pairs an alarm type with a timestamp. The constructor takes the time first and the type
     * second.
     */
    static class AlarmEventFrag{
        public int nAlarmType;
        public long timestamp;
        public AlarmEventFrag(long time, int type){
            nAlarmType = type;
            timestamp = time;
        }
    }
}
