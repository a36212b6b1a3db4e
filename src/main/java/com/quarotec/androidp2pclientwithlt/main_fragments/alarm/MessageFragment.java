/*
 * Shows a list of alarm messages for one camera at a time, fetched from one of three sources
 * chosen per device: a paged query through AlarmMsgViewModel, a cloud push search through
 * GlnkCloudSearch, or a compressed XML request sent over a device data channel whose reply comes
 * back as an EventBus event. loadData picks the first known device when the view first resumes.
 * The date popup, the calendar dialog, the device-list event and the refresh controls all change
 * shared fields (mCalendar, currentIotIds, mGid, pageNo, isLoadMore) and then call loadAlarmMsg.
 * The results from every source end in mAdapter, with mAlarmRspDataList kept alongside for merging
 * and sorting. A main-thread Handler resends the device request once if no reply cancels it within
 * ten seconds.
 */
package com.quarotec.androidp2pclientwithlt.main_fragments.alarm;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quarotec.androidp2pclientwithlt.AlarmMsgRightSelect.DevListActivity;
import com.quarotec.androidp2pclientwithlt.AlarmMsgRightSelect.DevListData;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.fragment.BaseFragment;
import com.quarotec.androidp2pclientwithlt.live_player.cloud.CwCloudClient;
import com.quarotec.androidp2pclientwithlt.lt_module.global_util.LtDeviceManager;
import com.quarotec.androidp2pclientwithlt.lt_module.lt_push_code.LTPushAlarmMsgCode;
import com.quarotec.androidp2pclientwithlt.main_fragments.BaseActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClient;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.main_fragments.ExtraFunction;
import com.quarotec.androidp2pclientwithlt.main_fragments.adapter.HomeAlarmListAdapter;
import com.quarotec.androidp2pclientwithlt.main_fragments.util.DateTimeUtil;
import com.quarotec.androidp2pclientwithlt.new_module.util.PrivateProtocolUtil;
import com.quarotec.androidp2pclientwithlt.new_module.util.ToastTools;
import com.quarotec.androidp2pclientwithlt.play_back.VideoPlayBackActivity;
import com.quarotec.androidp2pclientwithlt.utils.DateUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.fenveto.xtmcalendarpickerlib.calender.widget.CalendarPickerDialogFragment;

import glnk.cloud.GlnkCloudSearch;
import glnk.cloud.GlnkCloudSearchListener;

import ipc.android.sdk.com.NetSDK_RecordList;

import java.io.ByteArrayInputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Lives between onCreate and onDestroy for EventBus, while the views bound by ButterKnife and the
 * LiveData observers live only from onCreateView to onDestroyView.
 */
public class MessageFragment extends BaseFragment {
    private static final String TAG = "MessageFragment";

    @BindView(R.id.id_toolbar_normal)
    RelativeLayout toolbar_normal;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;

    @BindView(R.id.empty_view)
    RelativeLayout empty_view;

    @BindView(R.id.tv_dev_name)
    TextView tv_dev_name;

    @BindView(R.id.tv_calendar)
    TextView tv_calendar;

    /**
     * Built in onCreateView over mFilteredAlarmList; every source later replaces or appends its
     * rows through submitList, setItems, add or addAll.
     */
    HomeAlarmListAdapter mAdapter;

    private AlarmMsgViewModel mViewModel;

    /**
     * The initial backing list handed to the adapter's constructor; later submitList and setItems
     * calls hand the adapter other lists.
     */
    LinkedList<AlarmRspData.DataDTO> mFilteredAlarmList = new LinkedList<>();
    /**
     * Set once per view to the last second of today; see onCreateView.
     */
    long mTodayEndTime = 0;
    /**
     * Seven day-lengths before mTodayEndTime, computed in onCreateView.
     */
    long mEndLoadTime = 0;
    /**
     * An item offset, not a page index: onLoadMore adds pageSize, so successive loads request 0,
     * 20, 40 and so on, and every fresh load resets it to 0.
     */
    private int pageNo = 0;
    private int pageSize = 20;

    @BindView(R.id.fb_select_date)
    FloatingActionButton fb_select_date;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.id_alarmListView)
    RecyclerView alarmListView;

    Unbinder unbinder;

    View mView;

    private Calendar mCalendar;

    /**
     * These labels are both shown in the toolbar views and matched with equals against popup menu
     * titles in showDatePop, so the same strings must be used in both places.
     */
    public String TYPE_ALL_DATE = "全部日期";
    public String TYPE_BY_USER_DATE = "选择日期";

    public String TYPE_ALL_DETECT = "全部类型";
    private String mMsgType = TYPE_ALL_DETECT;

    public String TYPE_ALL_DEVICE = "全部设备";
    /**
     * Device title passed to loadAlarmMsg as the fallback label; it is used only when no device
     * resolves from the first id in currentIotIds.
     */
    private String mDeviceType = "";
    /**
     * Gates onResume so loadData runs once per view; onViewCreated and onDestroyView reset it so a
     * recreated view loads again.
     */
    private boolean hasLoadData;
    /**
     * Ids whose alarms are requested: one uid for a plain device, or the two sub-device uids for a
     * gun-ball device (plus the main uid when chosen through Event). Refresh and load-more do
     * nothing while it is empty.
     */
    private ArrayList<String> currentIotIds=new ArrayList<>();
    /**
     * Mirrors the rows shown in the adapter so the device-channel path can sort and de-duplicate
     * everything received so far before posting it.
     */
    ArrayList<AlarmRspData.DataDTO> mAlarmRspDataList=new ArrayList<>();
    /**
     * Read by both result handlers: true appends a page and ends the load-more animation, false
     * replaces the list and toggles the empty view.
     */
    private boolean isLoadMore = false;
    /**
     * Turns a push time into the text that getCloudMessage compares against msDate to keep only
     * pushes of the searched day.
     */
    SimpleDateFormat formatStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private  String devNameTitle;
    /**
     * Device resolved from a clicked item or from a device-list event; the item-click handler and
     * Event both overwrite it.
     */
    private DeviceManager.Device mAlarmDevice;
    private String mMainUid;

    public MutableLiveData<AlarmRspData> getAlarmEventListSuccess = new MutableLiveData<>();

    private int requestNum;
    /**
     * The ViewModel is scoped to this fragment, so it survives view recreation; the EventBus
     * registration made here is undone only in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel = new ViewModelProvider(this).get(AlarmMsgViewModel.class);
        EventBus.getDefault().register(this);
    }

    /**
     * Uid used by the item-click fallback, the cloud search and the device data-channel lookup;
     * loadData, sendLtCmd and Event all reassign it.
     */
    private String mGid;

    /**
     * Must run after onCreateView, because it uses mAdapter, refreshLayout and the toolbar text
     * views created there.
     */
    private void initMyListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener<AlarmRspData.DataDTO>() {
            @Override
            public void onClick(BaseQuickAdapter<AlarmRspData.DataDTO, ?> adapter, View view, int position) {
                // The item's own iotId is tried first; only when it is missing does the handler
                // fall back to mGid, which also requires the device's devType to be 2.
                AlarmRspData.DataDTO dataDTO = mAdapter.getItems().get(position);
                if (null != dataDTO && null != dataDTO.getIotId()) {
                    if (!TextUtils.isEmpty(dataDTO.getIotId())){
                        mAlarmDevice = DeviceManager.getInstance().findDeviceFromUid(dataDTO.getIotId());
                        if (mAlarmDevice!=null){
                            CwCloudClient.DeviceCloudInfo cloudInfo = CwCloudClient.getInstance().GetCloudInfoFromHistory(mAlarmDevice.uid);
                            // When the last chosen device was a gun-ball device, playback opens on
                            // that parent device rather than on the sub-device found by uid, still
                            // using the cloud info looked up for the found device's uid.
                            if (mGunBallDevice != null && mGunBallDevice.isGunBall){
                                VideoPlayBackActivity.startActivity(  getActivity(),mGunBallDevice, cloudInfo, dataDTO.getGmtCreate(),true,mGunBallDevice.isGunBall);
                            }else if (mAlarmDevice != null){
                                VideoPlayBackActivity.startActivity(  getActivity(), mAlarmDevice, cloudInfo, dataDTO.getGmtCreate(),true,mAlarmDevice.isGunBall);
                            }else {
                                ToastUtil.showShort("设备未找到！");
                            }
                        }
                    }
                }else if (!TextUtils.isEmpty(mGid)){
                    mAlarmDevice = DeviceManager.getInstance().findDeviceFromUid(mGid);
                    if (mAlarmDevice!=null){
                        if (mAlarmDevice.devType ==2){
                            CwCloudClient.DeviceCloudInfo cloudInfo = CwCloudClient.getInstance().GetCloudInfoFromHistory(mAlarmDevice.uid);
                            if (mGunBallDevice != null && mGunBallDevice.isGunBall){
                                VideoPlayBackActivity.startActivity(  getActivity(),mGunBallDevice, cloudInfo, dataDTO.getGmtCreate(),true,mGunBallDevice.isGunBall);
                            }else if (mAlarmDevice != null){
                                VideoPlayBackActivity.startActivity(  getActivity(), mAlarmDevice, cloudInfo, dataDTO.getGmtCreate(),true,mAlarmDevice.isGunBall);
                            }else {
                                ToastUtil.showShort("设备未找到！");
                            }
                        }else {
                            ToastUtil.showShort("设备未找到！");
                        }
                    }else {
                        ToastUtil.showShort("设备未找到！");
                    }
                }else {
                    ToastUtil.showShort("设备未找到！");
                }
            }
        });

        // Keeps the list touchable while the refresh header is showing.
        refreshLayout.setDisableContentWhenRefresh(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {//refresh
                if (currentIotIds.isEmpty()){
                    refreshLayout.finishRefresh();
                    return;
                }
                // A pull-to-refresh always reloads from offset 0 with the current date, device and
                // id list, replacing what is shown.
                isLoadMore = false;
                pageNo = 0;
                refreshData();

            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {//loadmore
                if (currentIotIds.isEmpty()){
                    ToastTools.showWarningTips(getActivity(),"暂无更多报警消息",0);
                    refreshLayout.finishLoadMore();
                    return;
                }
                isLoadMore = true;
                // With pageSize 20, a second load-more after a refresh asks for offset 40. Only
                // the ViewModel path honours this offset; the other sources ignore it.
                pageNo = pageNo + pageSize;
                loadAlarmMsg(mCalendar, mDeviceType, currentIotIds, pageNo, pageSize);
            }
        });
        // The device label opens the device list and the date label opens the date popup; both end
        // by calling loadAlarmMsg.
        tv_dev_name.setOnClickListener(this::showDevicePop);
        tv_calendar.setOnClickListener(this::showDatePop);
    }


    /**
     * Reloads with the fragment's current date, device label, ids and offset; callers set pageNo
     * and isLoadMore before calling it.
     */
    private void refreshData() {
            loadAlarmMsg(mCalendar, mDeviceType, currentIotIds, pageNo, pageSize);
    }

    /**
     * Inflates and binds the views, attaches the adapter and creates integerMutableLiveData, which
     * registerObserver needs to be non-null when it runs from onViewCreated.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_message, container, false);
        unbinder = ButterKnife.bind(this, mView);
        toolbar_title.setText(getString(R.string.message));

        //alarm
        alarmListView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new HomeAlarmListAdapter(getContext(),mFilteredAlarmList);
        alarmListView.setAdapter(mAdapter);

        // Only plays the refresh animation without firing onRefresh; the actual load starts from
        // onResume through loadData.
        refreshLayout.autoRefreshAnimationOnly();

        mTodayEndTime = ExtraFunction.getTimesmorning() + ExtraFunction.getADayDurationInMillis() - 1000;// 23:59:59

        // For example, seven day-lengths before the last second of today is the last second of the
        // same weekday a week ago.
        mEndLoadTime = mTodayEndTime - 7 * ExtraFunction.getADayDurationInMillis();

        // Created here rather than at declaration, so it is replaced with every new view;
        // observers registered on an older instance are dropped with it.
        integerMutableLiveData = new MutableLiveData<>();
        return mView;
    }

    /**
     * The order matters: listeners and observers are attached before onResume triggers the first
     * load, so its first result has somewhere to go.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        immersion((BaseActivity) getActivity(), view, true);
        super.onViewCreated(view, savedInstanceState);
        initMyListener();
        registerObserver();
        hasLoadData = false;
    }

    /**
     * Wires the four result channels to the view, each bound to the view lifecycle so nothing is
     * delivered after onDestroyView.
     */
    private void registerObserver() {

        // Result of the ViewModel's paged query, used only for devices whose devType is 1.
        mViewModel.getAlarmEventListSuccess.observe(getViewLifecycleOwner(), alarmRspData -> {

            if (null != alarmRspData && null != alarmRspData.getData() && alarmRspData.getData().size() > 0) {

                // A non-empty page is appended when loading more; otherwise it replaces the list
                // and the backing mirror is rebuilt from it.
                if (isLoadMore) {
                    mAlarmRspDataList.addAll(alarmRspData.getData());
                    mAdapter.addAll(alarmRspData.getData());
                    refreshLayout.finishLoadMore();
                } else {
                    mAlarmRspDataList.clear();
                    mAlarmRspDataList.addAll(alarmRspData.getData());
                    mAdapter.submitList(alarmRspData.getData());
                    showEmptyView(false);
                }
            } else {
                // An empty page during load-more only shows a hint and leaves the existing rows in
                // place; an empty page on a fresh load clears the list and shows the empty view.
                if (isLoadMore) {
                    Toast.makeText(getActivity(),"暂无更多报警消息",Toast.LENGTH_SHORT).show();
                    refreshLayout.finishLoadMore();
                } else {
                    mAlarmRspDataList.clear();
                    mAdapter.submitList(new ArrayList<>());
                    showEmptyView(true);
                }
            }
            // Runs for every outcome so the refresh header never stays spinning after a result.
            refreshLayout.finishRefresh();
        });

        // Receives the sorted and de-duplicated list built in Event from the device-channel reply;
        // an empty list is how Event signals a parse failure.
        integerMutableLiveData.observe(getViewLifecycleOwner(), new Observer<ArrayList<AlarmRspData.DataDTO>>() {
            @Override
            public void onChanged(ArrayList<AlarmRspData.DataDTO> dataDTOS) {
                // On failure the empty view appears only when no rows are left, so earlier rows
                // stay visible.
                if (dataDTOS==null || dataDTOS.isEmpty()){
                    ToastUtil.showShort("获取报警消息失败");
                    refreshLayout.finishRefresh(false);
                    refreshLayout.finishLoadMore();
                    if (mAdapter.getItemCount()==0){
                        showEmptyView(true);
                    }

                }else {
                    // Replaces every row with the full merged list, which is why a plain
                    // notifyDataSetChanged follows instead of a ranged update.
                    refreshLayout.finishRefresh(true);
                    refreshLayout.finishLoadMore();
                    mAdapter.setItems(dataDTOS);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        // Updates the picture URL of rows already shown; a row matches when both its creation time
        // and its iotId equal the update's.
        mViewModel.getAlarmEventListUpdateSuccess.observe(getViewLifecycleOwner(), newAlarmMsg -> {
            if (null != newAlarmMsg) {
                List<AlarmRspData.DataDTO> oldList = mAdapter.getItems();
                for (int i = 0; i < oldList.size(); i++) {
                    AlarmRspData.DataDTO oldItem = oldList.get(i);
                    long oldTime = oldItem.getGmtCreate();
                    String oldIotId = oldItem.getIotId();

                    long newTime = newAlarmMsg.getGmtCreate();
                    String newIotId = newAlarmMsg.getIotId();

                    // For example, an update with time 1000 and id "a" changes only rows holding
                    // exactly 1000 and "a"; every match triggers its own full refresh of the list.
                    if (oldTime == newTime && newIotId.equals(oldIotId)) {
                        oldItem.setPicUrl(newAlarmMsg.getPicUrl());
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

        // Failure of the ViewModel query; it also drops any pending device-channel resend so a
        // late retry cannot repopulate the list.
        mViewModel.getAlarmEventListFailed.observe(getViewLifecycleOwner(), s -> {
            ToastUtil.showShort("获取报警消息失败：" + s);
            refreshLayout.finishRefresh(false);
            refreshLayout.finishLoadMore();
            if (mAdapter.getItemCount() == 0) {
                showEmptyView(true);
            }
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
        });
    }

    /**
     * Loads only on the first resume after the view is created; returning from another activity
     * keeps the current list and filters.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!hasLoadData) {
            loadData();
            hasLoadData = true;
        }
    }

    /**
     * Resets the filter to all dates and the first device in DeviceManager's list, then starts a
     * load for it.
     */
    private void loadData() {
        // Cleared first so ids from an earlier device never mix with the new one.
        currentIotIds.clear();
        // A null or empty device list stops the refresh animation and shows the empty view without
        // any request.
        if (null!=DeviceManager.getInstance().allIpcDevices){
            if (DeviceManager.getInstance().allIpcDevices.size() == 0) {
                refreshLayout.finishRefresh();
                showEmptyView(true);
                return;
            }
            // A null calendar means no specific date; loadAlarmMsg then chooses the date range
            // itself.
            mCalendar = null;
            tv_calendar.setText(TYPE_ALL_DATE);
            tv_dev_name.setText(TYPE_ALL_DEVICE);
            if(!DeviceManager.getInstance().allIpcDevices.isEmpty()) {
                // 直接获取第一个设备
                mDeviceType = DeviceManager.getInstance().allIpcDevices.get(0).titleName;
                DeviceManager.Device device = DeviceManager.getInstance().allIpcDevices.get(0);
                if (device != null) {
                    // 设置 mGid
                    mGid = device.uid;
                    // 添加 UID
                    if (device.isGunBall) {
                        // Remembered so that item clicks and channel labels in Event use the
                        // gun-ball parent.
                        mGunBallDevice = device;
                        // A gun-ball device contributes the uids of its first two sub-devices;
                        // each is added only when non-empty.
                        if (device.subDevicesList!=null && !device.subDevicesList.isEmpty()){
                            DeviceManager.Device mGunDev = device.subDevicesList.get(0);
                            DeviceManager.Device mBallDev = device.subDevicesList.get(1);
                            if (!TextUtils.isEmpty(mGunDev.uid)){ currentIotIds.add(mGunDev.uid);}
                            if (!TextUtils.isEmpty(mBallDev.uid)){ currentIotIds.add(mBallDev.uid);}
                        }else {
                            // Without sub-devices the id list stays empty, so the hint is shown
                            // and the load below resolves no device and sends no request.
                            refreshLayout.finishRefresh(true);
                            ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).setBgColor(getResources().getColor(R.color.white)).show("获取设备信息...请稍候重试.");
                        }
                    }else {
                        String uid = device.uid;
                        currentIotIds.add(uid);
                    }
                    // 加载警报消息，这里只获取第一个设备的报警消息
                    ArrayList<String> iotIds = currentIotIds;
                    // pageNo is whatever it was last left at, not forced to 0 here.
                    int currentPageNo = pageNo;
                    int currentPageSize = pageSize;
                    loadAlarmMsg(null, mDeviceType, iotIds, currentPageNo, currentPageSize);
                }
            }
        }else {
            refreshLayout.finishRefresh();
            showEmptyView(true);
        }
    }

    /**
     * Resolves the device from the first id in iotIdList, updates both toolbar labels, then
     * dispatches by device type to one of the three sources. When no device resolves, only the
     * labels change and no request is made.
     */
    private void loadAlarmMsg(Calendar calendar, String mDeviceType, ArrayList<String> iotIdList, int pageNo, int pageSize) {
        // With a null calendar this writes the generic label into the device view, which the code
        // below replaces with devNameTitle.
        showSelectDayRecord(calendar);
        devNameTitle = mDeviceType;
        DeviceManager.Device device = null;
        // The label prefers the resolved device's title and falls back to the passed mDeviceType
        // when the list is empty or the uid is unknown.
        if (!iotIdList.isEmpty()){
            device = DeviceManager.getInstance().findDeviceFromUid(iotIdList.get(0));
            if (device != null) {
                devNameTitle = device.titleName;
            }
        }
        tv_dev_name.setText(devNameTitle);

        if (device!=null){

            // devType 1 uses the ViewModel's paged query, the only source that supports load-more,
            // so load-more is switched on here and off in the other branch.
            if (device.devType==1) {
                refreshLayout.setEnableLoadMore(true);
                // Calendar.MONTH is zero-based, so each month value gets + 1 to form a 1-to-12
                // month before being passed to DateTimeUtil.
                if (null == calendar) {
                    tv_calendar.setText(TYPE_ALL_DATE);
                    // Without a date the range runs from midnight of the same day five years ago
                    // up to the end of today.
                    int mnStartYear = Calendar.getInstance().get(Calendar.YEAR) - 5;
                    int mnStartMon = Calendar.getInstance().get(Calendar.MONTH) + 1;
                    int mnStartDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                    long mlBegDateValue = DateTimeUtil.getDateTimeMillisAt0Hour(mnStartYear, mnStartMon, mnStartDay);
                    int mnEndYear = Calendar.getInstance().get(Calendar.YEAR);
                    int mnEndMon = Calendar.getInstance().get(Calendar.MONTH) + 1;
                    int mnEndDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                    long mlEndDateValue = DateTimeUtil.getDateTimeMillisNext24Hour(mnEndYear, mnEndMon, mnEndDay);
                    mViewModel.loadWarningMsg(iotIdList, mlBegDateValue, mlEndDateValue, pageNo, pageSize);
                } else {
                    // A chosen date narrows the range to that single day, from its midnight to the
                    // following midnight.
                    int mnReqYear = calendar.get(Calendar.YEAR);
                    int mnReqMon = calendar.get(Calendar.MONTH) + 1;
                    int mnReqDay = calendar.get(Calendar.DAY_OF_MONTH);

                    mViewModel.loadWarningMsg(iotIdList, DateTimeUtil.getDateTimeMillisAt0Hour(mnReqYear, mnReqMon, mnReqDay), DateTimeUtil.getDateTimeMillisNext24Hour(mnReqYear, mnReqMon, mnReqDay), pageNo, pageSize);

                }
            }else {
                // Other device types search a single day only, today or the chosen date, and they
                // do not page.
                refreshLayout.setEnableLoadMore(false);
                if (null == calendar) {
                    tv_calendar.setText(TYPE_ALL_DATE);
                    int mnStartYear = Calendar.getInstance().get(Calendar.YEAR);
                    int mnStartMon = Calendar.getInstance().get(Calendar.MONTH);
                    int mnStartDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

                    // These day fields are shared with makeAlarmReqXml, makeIpcAlarmReqXml and
                    // getCloudMessage, so they must be set before either search below starts.
                    mnSearchYear = Calendar.getInstance().get(Calendar.YEAR);
                    mnSearchMon = Calendar.getInstance().get(Calendar.MONTH) + 1;
                    mnSearchDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                    // msDate is the day as four-digit year and two-digit month and day; for
                    // example month 3 and day 7 become "03" and "07".
                    msDate = String.format("%04d%02d%02d", mnSearchYear, mnSearchMon, mnSearchDay);

                    // The || binds looser than &&, so the device's own cap alone is enough, while
                    // the gun-ball cap counts only for a gun-ball device whose storagerid is
                    // non-zero; otherwise the request goes over the device's data channel.
                    if (device.allCaps.contains("alarm_push_cloud") || device.gunBallCaps.contains("alarm_push_cloud") && device.isGunBall && device.storagerid != 0) {
                        getCloudMessage();
                    } else {
                        getV10AlarmList(device);
                    }

                } else {
                    int mnReqYear = calendar.get(Calendar.YEAR);
                    int mnReqMon = calendar.get(Calendar.MONTH) + 1;
                    int mnReqDay = calendar.get(Calendar.DAY_OF_MONTH);
                    mnSearchYear = mnReqYear;
                    mnSearchMon = mnReqMon;
                    mnSearchDay = mnReqDay;
                    msDate = String.format("%04d%02d%02d", mnReqYear, mnSearchMon, mnSearchDay);
                    if (device.allCaps.contains("alarm_push_cloud") || device.gunBallCaps.contains("alarm_push_cloud") && device.isGunBall && device.storagerid != 0) {
                        getCloudMessage();
                    } else {
                        getV10AlarmList(device);
                    }
                }
            }
        }

    }
    /**
     * Runs on the main looper; message 1 resends the device-channel request to the device
     * remembered in sendCmdDevice.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // handleMessage does not post the message again, so each getV10AlarmList call causes
            // at most one resend.
            if (msg.what == 1) {
                if (sendCmdDevice != null){
                    sendLtCmd(sendCmdDevice);
                }
                return true;
            }
            return false;
        }
    });
    /**
     * Set by loadData and Event; used for playback on item click and for the channel labels added
     * to device-channel rows.
     */
    private DeviceManager.Device mGunBallDevice;
    /**
     * The device that a delayed resend goes to; getV10AlarmList sets it right before the first
     * send.
     */
    private DeviceManager.Device sendCmdDevice;

    /**
     * Clears the list, sends the request and schedules one resend after ten seconds. The reply
     * handler in Event, the ViewModel failure observer and onDestroyView/onDestroy all cancel that
     * resend.
     */
    private void getV10AlarmList(DeviceManager.Device device) {
        if (device != null){
            sendCmdDevice = device;
            // Cleared so rows from the reply are not appended to rows from an earlier search.
            mAlarmRspDataList.clear();
            mAdapter.submitList(new ArrayList<>());
            sendLtCmd(device);
            mHandler.sendEmptyMessageDelayed(1, 10 * 1000);
        }
    }

    /**
     * Sends two requests over the device's data channel, each an XML body wrapped by
     * PrivateProtocolUtil with command 1021 and zlib-compressed: first the one from
     * makeIpcAlarmReqXml, then the one from makeAlarmReqXml with page "0".
     */
    private void sendLtCmd(DeviceManager.Device device) {
        // The handle "-1" is passed when a new search starts; a follow-up page in Event passes the
        // handle returned by the device instead.
        String recordToAlarmReqXml = PrivateProtocolUtil.generateAJNormalConfigString(0, "SYSTEM_CONTROL_MESSAGE", 1021, makeIpcAlarmReqXml("-1"));
        byte[] compressRecordBuf = PrivateProtocolUtil.Define.jniZLib.zLibCompress(recordToAlarmReqXml.getBytes(), 0);
        // An empty uid falls back to the first device in the list, and mGid is also reassigned to
        // that uid.
        if (TextUtils.isEmpty(device.uid)){
            mGid = DeviceManager.getInstance().allIpcDevices.get(0).uid;
            LtDeviceManager.getInstance().ltDataChannelMap.get(mGid).sendManuData(compressRecordBuf);
        }else {
            LtDeviceManager.getInstance().ltDataChannelMap.get(device.uid).sendManuData(compressRecordBuf);
        }
        // Event handles only replies whose SearchMode is 11, which is the mode this second request
        // sets, so the reply to the first request is not handled there.
        String alarmToAlarmReqXml = PrivateProtocolUtil.generateAJNormalConfigString(0, "SYSTEM_CONTROL_MESSAGE", 1021, makeAlarmReqXml("-1", String.valueOf(0)));
        byte[] compressBuf = PrivateProtocolUtil.Define.jniZLib.zLibCompress(alarmToAlarmReqXml.getBytes(), 0);
        if (TextUtils.isEmpty(device.uid)){
            mGid = DeviceManager.getInstance().allIpcDevices.get(0).uid;
            LtDeviceManager.getInstance().ltDataChannelMap.get(mGid).sendManuData(compressBuf);
        }else {
            LtDeviceManager.getInstance().ltDataChannelMap.get(device.uid).sendManuData(compressBuf);
        }
    }

    /**
     * Writes the date label: "today" when the given day matches the current date, otherwise the
     * day as year-month-day without zero padding, such as 3 for March.
     */
    private void showSelectDayRecord(Calendar calendar) {
        if (null == calendar) {
            tv_dev_name.setText(getString(R.string.all));
        } else {
            int curYear = calendar.get(Calendar.YEAR);
            int curMonth = calendar.get(Calendar.MONTH) + 1;
            int curDay = calendar.get(Calendar.DAY_OF_MONTH);
            Calendar current = Calendar.getInstance();
            int currYear = current.get(Calendar.YEAR);
            int currMonth = current.get(Calendar.MONTH) + 1; // 月份是从0开始的
            int currDay = current.get(Calendar.DAY_OF_MONTH);
            // The comparison is field by field, so only the calendar date counts and the time of
            // day is ignored.
            if (curYear == currYear && curMonth == currMonth && curDay == currDay) {
                tv_calendar.setText(getString(R.string.today));
            } else {
                tv_calendar.setText((curYear + "-" + curMonth + "-" + curDay));
            }
        }
    }



    /**
     * Shows the empty view for true and removes it from layout for false.
     */
    private void showEmptyView(boolean enable) {
        empty_view.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /**
     * Resets hasLoadData so the next view reloads, and drops a pending resend so it cannot touch
     * views that are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        hasLoadData = false;
        unbinder = null;
        if (mHandler!=null){
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Undoes the EventBus registration made in onCreate and drops any pending resend.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mHandler!=null){
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Offers two items: the all-dates item reloads at once, and the pick-a-date item opens the
     * calendar dialog, which reloads after a choice.
     */
    private void showDatePop(View v) {
        final PopupMenu popup = new PopupMenu(getActivity(), v);
        Menu menu = popup.getMenu();
        menu.add(TYPE_ALL_DATE);
        menu.add(TYPE_BY_USER_DATE);
        popup.show();
        // The listener is attached after show(); it is still in place before the user can pick an
        // item.
        popup.setOnMenuItemClickListener(menuItem -> {
            String selectedType = (String) menuItem.getTitle();
            if (TYPE_BY_USER_DATE.equals(selectedType)) {
                showRecordDateChoiceDialog();
            } else if (TYPE_ALL_DATE.equals(selectedType)) {
                // Resets the date, offset and paging mode, then reloads with the current id list.
                mCalendar = null;
                refreshLayout.autoRefreshAnimationOnly();
                mMsgType = TYPE_ALL_DETECT;
                isLoadMore = false;
                pageNo = 0;
                // This label reaches loadAlarmMsg as the device fallback title, so it appears only
                // when no device resolves from currentIotIds.
                String msgType1 = TYPE_ALL_DETECT;
                int pageNo1 = 0;
                int pageSize1 = pageSize;
                loadAlarmMsg(null, msgType1, currentIotIds, pageNo1, pageSize1);
            }
            // Returns false, so the popup treats the click as not consumed.
            return false;
        });
    }


    /**
     * Opens a calendar picker; the chosen day becomes mCalendar and a fresh single-day load starts
     * from offset 0.
     */
    private void showRecordDateChoiceDialog() {
        FragmentManager fragmentManager =  getActivity().getSupportFragmentManager();
        // An empty id list shows a toast and leaves mCalendar unchanged.
        CalendarPickerDialogFragment dialogFragment = new CalendarPickerDialogFragment(days -> {
            if (!days.isEmpty()) {
                // 获取选中的日期
                if (currentIotIds.isEmpty()){
                    Toast.makeText(getActivity(),getString(R.string.no_device),Toast.LENGTH_SHORT).show();
                   return; }
                // Only the first day of the returned set is used, even if several were selected.
                Calendar selectedDate = days.iterator().next().getCalendar();
                // 在这里处理选中的日期
                mCalendar = selectedDate;
                isLoadMore = false;
                pageNo = 0;
                loadAlarmMsg(mCalendar, mDeviceType,currentIotIds, pageNo, pageSize);
            }
        }, false, false, 60);
        dialogFragment.show(fragmentManager, "custom_dialog");
    }


    /**
     * Resets the device label and opens the device list; a chosen device is applied when Event
     * receives SELECT_LOAD_MESSAGE_ALARM.
     */
    private void showDevicePop(View v) {
        tv_dev_name.setText(devNameTitle);
        ActivityUtils.startActivity(DevListActivity.class);

    }


    /**
     * Handles two event types on the main thread: a device chosen from the list, and a device
     * reply to the request sent by sendLtCmd.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg msg) {
         if (null != msg) {
            if (msg._msg_type == EventMsg.SELECT_LOAD_MESSAGE_ALARM) {
                try {
                    // The chosen gid becomes both mGid and the first id; for a gun-ball device the
                    // uids of its first and second sub-devices follow it, and mGid then moves to
                    // the first sub-device's uid.
                    DevListData devListData = (DevListData) msg._msg_body;
                    if (devListData == null) return;
                    mGid = devListData.getGid();
                    // Cleared before the lookup, so an unknown gid leaves only the gid in the list
                    // and makes no request.
                    currentIotIds.clear();
                    mMainUid = mGid;
                    if (!TextUtils.isEmpty(mMainUid)){currentIotIds.add(mMainUid);}
                    mAlarmDevice = DeviceManager.getInstance().findDeviceFromUid(mGid);
                    if (mAlarmDevice != null) {
                        if (mAlarmDevice.isGunBall) {
                            DeviceManager.Device mGunDev = mAlarmDevice.subDevicesList.get(0);
                            DeviceManager.Device mBallDev = mAlarmDevice.subDevicesList.get(1);
                            mGid = mGunDev.uid;
                            if (!TextUtils.isEmpty(mGid)){currentIotIds.add(mGid);}
                            mGunUid = mBallDev.uid;
                            if (!TextUtils.isEmpty(mGunUid)){ currentIotIds.add(mGunUid);}

                        }
                        // Set to the chosen device even when it is not gun-ball; item clicks then
                        // open playback on the device itself.
                        mGunBallDevice=mAlarmDevice;
                        mDeviceType = devListData.getTitle();
                        tv_dev_name.setText(mDeviceType);
                        pageNo = 0;
                        isLoadMore = false;
                        refreshLayout.autoRefreshAnimationOnly();
                        loadAlarmMsg(mCalendar, mDeviceType, currentIotIds, pageNo, pageSize);
                    }

                } catch (NullPointerException e) {
                    e.printStackTrace();

                }
            }
            else if (msg._msg_type == EventMsg.LAN_SETTING_EXCHANGE_RESULT){
                EventMsg.LanSettingExchangeResult result = (EventMsg.LanSettingExchangeResult)msg._msg_body;
                NetSDK_RecordList recordList = NetSDK_RecordList.fromXML( result.response );
                if (result.cmd == 1021 && recordList.searchMode == 11){

                    Document doc = null;
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    DocumentBuilder builder = null;
                    int count = 0;
                    String page = "0";
                    int searchHandle = 0 ;

                    try {
                        builder = factory.newDocumentBuilder();
                        // The root element carries Page, AlarmCount and SearchHandle; an empty or
                        // non-numeric count or handle throws, and the catch below then posts an
                        // empty list.
                        doc = builder.parse(new ByteArrayInputStream(result.response.getBytes()));
                        Element root = doc.getDocumentElement();
                        page = root.getAttribute( "Page" );
                        String countStr = root.getAttribute( "AlarmCount" );
                        String searchHandleStr = root.getAttribute( "SearchHandle" );
                        count = Integer.parseInt( countStr );
                        searchHandle = Integer.parseInt( searchHandleStr );

                        Log.d("lt------", "AlarmListNodes.length=" + count + ";page=" + page);
                        // A negative handle returns early without clearing the list and without
                        // cancelling the pending resend.
                        if (searchHandle < 0) {
                            Log.d("lt------", "invalid:" + searchHandle);
                            return;
                        }
                        // A count of zero ends the refresh, shows the empty view and cancels the
                        // resend, leaving the rows cleared by getV10AlarmList empty.
                        if (count == 0) {
                            Log.d("lt------", "AlarmCount == 0, finish");
                            refreshLayout.finishRefresh();
                            showEmptyView(true);
                            mHandler.removeCallbacksAndMessages(null);
                            return;
                        }
                        if (count > 0) {
                            // Each Item element supplies the time, the alarm type code and the
                            // channel; its duration attribute is read but not kept.
                            NodeList ListItem = root.getElementsByTagName("Item");
                            Element item;
                            String strTime;
                            String fileName;
                            String fileSize;

                            // Item times use the device's compact format, date digits then a space
                            // then the time; parse failures are caught by the outer catch.
                            SimpleDateFormat bartDateFormat = new SimpleDateFormat("yyyyMMdd HH:mm:ss");

                            for (int i = 0; i < ListItem.getLength(); i++) {
                                item = (Element) ListItem.item(i);
                                strTime = item.getAttribute("Time");
                                fileName = item.getAttribute("Alarm");
                                item.getAttribute("Du");
                                fileSize = item.getAttribute("Chn");
                                Date date = bartDateFormat.parse(strTime);
                                String alarmTitle;
                                // Every branch, including the final else, passes the code
                                // unchanged to CwUserClient.getNvrAlarmMsgTypeByEventType.
                                if (fileName.equals("md")) {
                                    alarmTitle = CwUserClient.getNvrAlarmMsgTypeByEventType(fileName);
                                } else if (fileName.equals("pd")) {
                                    alarmTitle = CwUserClient.getNvrAlarmMsgTypeByEventType(fileName);
                                } else if (fileName.equals("mr")) {
                                    alarmTitle = CwUserClient.getNvrAlarmMsgTypeByEventType(fileName);
                                } else if (fileName.equals("lpr")) {
                                    alarmTitle = CwUserClient.getNvrAlarmMsgTypeByEventType(fileName);
                                } else if (fileName.equals("io")) {
                                    alarmTitle = CwUserClient.getNvrAlarmMsgTypeByEventType(fileName);
                                } else if (fileName.equals("car")) {
                                    alarmTitle = CwUserClient.getNvrAlarmMsgTypeByEventType(fileName);
                                } else if (fileName.equals("vo")) {
                                    alarmTitle = CwUserClient.getNvrAlarmMsgTypeByEventType(fileName);
                                } else if (fileName.equals("th")) {
                                    alarmTitle = CwUserClient.getNvrAlarmMsgTypeByEventType(fileName);
                                } else if (fileName.equals("fl")) {
                                    alarmTitle = CwUserClient.getNvrAlarmMsgTypeByEventType(fileName);
                                } else if (fileName.equals("gt")) {
                                    alarmTitle = CwUserClient.getNvrAlarmMsgTypeByEventType(fileName);
                                } else {
                                    alarmTitle = CwUserClient.getNvrAlarmMsgTypeByEventType(fileName);
                                }
                                List<AlarmRspData.DataDTO> dtdTitleList = new ArrayList<>();
                                AlarmRspData.DataDTO dtd = new AlarmRspData.DataDTO();
                                dtd.setTitle(alarmTitle);
                                dtd.setGmtCreate(date.getTime());
                                // Channel "1" gets the wide-angle suffix, prefixed with the
                                // gun-ball title when one is known; any other channel gets the
                                // tracking suffix only for a gun-ball device and otherwise an
                                // empty name.
                                if (!TextUtils.isEmpty(fileSize)) {
                                    String mVsChnName = "";
                                    if (fileSize.equals("1")) {
                                        if (mGunBallDevice!=null && !TextUtils.isEmpty(mGunBallDevice.titleName)) {
                                            mVsChnName = mGunBallDevice.titleName + " 广角镜头";
                                        } else {
                                            mVsChnName = " 广角镜头";
                                        }
                                    } else {if(mGunBallDevice!=null && !TextUtils.isEmpty(mGunBallDevice.titleName) && mGunBallDevice.isGunBall) {
                                            mVsChnName = mGunBallDevice.titleName + " 追踪镜头";
                                        }
                                    }
                                    dtd.setChn(mVsChnName);
                                }
                                dtdTitleList.add(dtd);
                                // Each parsed row goes both into the mirror list and straight into
                                // the adapter, so rows appear before the sorted list is posted
                                // below.
                                mAlarmRspDataList.add(dtd);
                                mAdapter.add(dtd);
                            }
                            // When the count is exactly 500, the next page is requested on mGid's
                            // channel with the returned search handle and page "1"; its reply
                            // comes back into this same branch.
                            if (count == 500) {//如果返回文件个数等于500那么还要发包请求
                                String alarmToAlarmReqXml = PrivateProtocolUtil.generateAJNormalConfigString(0, "SYSTEM_CONTROL_MESSAGE", 1021, makeAlarmReqXml(searchHandleStr, String.valueOf(1)));
                                byte[] compressBuf = PrivateProtocolUtil.Define.jniZLib.zLibCompress(alarmToAlarmReqXml.getBytes(), 0);

                                LtDeviceManager.getInstance().ltDataChannelMap.get(mGid).sendManuData(compressBuf);
                            }
                            mAdapter.notifyDataSetChanged();

                            if (mAlarmRspDataList.size() > 0) {
                                empty_view.setVisibility(View.GONE);
                            } else {
                                empty_view.setVisibility(View.VISIBLE);
                            }

                            // Sorts newest first: for example, rows with times 100 and 300 end up
                            // as 300 then 100, and equal times keep their relative order.
                            Collections.sort(mAlarmRspDataList, new Comparator<AlarmRspData.DataDTO>() {
                                @Override
                                public int compare(AlarmRspData.DataDTO o1, AlarmRspData.DataDTO o2) {
                                    if (o1.getGmtCreate() < o2.getGmtCreate()) {
                                        return 1;
                                    } else if (o1.getGmtCreate() == o2.getGmtCreate()) {
                                        return 0;
                                    } else {
                                        return -1;
                                    }
                                }
                            });

                            // The LinkedHashSet removes duplicates as judged by DataDTO's equals
                            // and hashCode, keeping the first one in sorted order.
                            LinkedHashSet<AlarmRspData.DataDTO> set = new LinkedHashSet<>();
                            set.addAll(mAlarmRspDataList);
                            ArrayList<AlarmRspData.DataDTO> tempList = new ArrayList<>();
                            tempList.addAll(set);
                            // The observer on integerMutableLiveData then replaces the adapter's
                            // rows with this sorted list.
                            integerMutableLiveData.postValue(tempList);
                        }
                        if (mHandler!=null){
                            mHandler.removeCallbacksAndMessages(null);
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        Log.d("lt------", "Exception:" + e1.getLocalizedMessage());
                        integerMutableLiveData.postValue(new ArrayList<>());
                        if (mHandler!=null){
                            mHandler.removeCallbacksAndMessages(null);
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the request XML whose reply Event handles: a REQUEST_PARAM root with SearchMode 11,
     * the given handle and page, and a start and end covering the whole day held in the mnSearch
     * fields.
     */
    public String makeAlarmReqXml(String szSearchHandle, String szPage) {
        String szStartTime;
        String szEndTime;
        // The day comes from the mnSearch fields, not from a parameter; before loadAlarmMsg sets
        // them they are 0 and the start becomes "00000000 00:00:00".
        szStartTime = String.format("%04d%02d%02d 00:00:00", mnSearchYear, mnSearchMon, mnSearchDay);
        szEndTime = String.format("%04d%02d%02d 23:59:59", mnSearchYear, mnSearchMon, mnSearchDay);
        Document szReqDoc;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            szReqDoc = builder.newDocument();

            Element reqNode = szReqDoc.createElement("REQUEST_PARAM");
            szReqDoc.appendChild(reqNode);

            // makeIpcAlarmReqXml differs only in this mode value and in its page, which is fixed
            // at "0".
            reqNode.setAttribute("SearchMode", "11");
            reqNode.setAttribute("SearchHandle", szSearchHandle);
            reqNode.setAttribute("StartTime", szStartTime);// yyyymmdd 00:00:00
            reqNode.setAttribute("EndTime", szEndTime);// yyyymmdd 23:59:59
            reqNode.setAttribute("Page", szPage);

            // Serialises without an XML declaration; the gb2312 encoding property is set on the
            // transformer, while the text goes to a StringWriter.
            TransformerFactory tf = TransformerFactory.newInstance();
            Transformer transformer = tf.newTransformer();
            transformer.setOutputProperty("encoding", "gb2312");
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");

            StringWriter writer = new StringWriter();

            PrintWriter pw = new PrintWriter(writer);

            transformer.transform(new DOMSource(szReqDoc), new StreamResult(pw));

            return writer.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any builder or transformer failure is printed and an empty string is returned, and that
        // empty body is still wrapped and sent by the callers.
        return "";
    }


    /**
     * Same day range and layout as makeAlarmReqXml, but with SearchMode 1 and page "0"; sendLtCmd
     * sends it before the other request.
     */
    public String makeIpcAlarmReqXml(String szSearchHandle) {
        String szStartTime;
        String szEndTime;
        szStartTime = String.format("%04d%02d%02d 00:00:00", mnSearchYear, mnSearchMon, mnSearchDay);
        szEndTime = String.format("%04d%02d%02d 23:59:59", mnSearchYear, mnSearchMon, mnSearchDay);
        Document szReqDoc;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            szReqDoc = builder.newDocument();

            Element reqNode = szReqDoc.createElement("REQUEST_PARAM");
            szReqDoc.appendChild(reqNode);

            reqNode.setAttribute("SearchMode", "1");
            reqNode.setAttribute("SearchHandle", szSearchHandle);
            reqNode.setAttribute("StartTime", szStartTime);// yyyymmdd 00:00:00
            reqNode.setAttribute("EndTime", szEndTime);// yyyymmdd 23:59:59
            reqNode.setAttribute("Page", "0");

            TransformerFactory tf = TransformerFactory.newInstance();
            Transformer transformer = tf.newTransformer();
            transformer.setOutputProperty("encoding", "gb2312");
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");

            StringWriter writer = new StringWriter();

            PrintWriter pw = new PrintWriter(writer);

            transformer.transform(new DOMSource(szReqDoc), new StreamResult(pw));

            return writer.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    /**
     * Year, 1-based month and day of the searched day; set only in loadAlarmMsg's non-devType-1
     * branch.
     */
    private int mnSearchYear, mnSearchMon, mnSearchDay;
    /**
     * Created once and reused, but every getCloudMessage call sets new metadata and a new
     * listener.
     */
    private GlnkCloudSearch glnkCloudSearch;
    /**
     * The searched day as eight digits, set together with the mnSearch fields.
     */
    private String msDate;//用于云推送搜索时间
    private String mGunUid;
    /**
     * Carries the merged device-channel list from Event to its observer in registerObserver.
     */
    private MutableLiveData<ArrayList<AlarmRspData.DataDTO>> integerMutableLiveData;
    /**
     * Runs a cloud push search for mGid's day and builds the list from the pushes once the search
     * ends. It needs mGid to resolve to a known device, since that device's timeZone is read
     * before the search starts.
     */
    private void getCloudMessage() {
        // A single search object is kept for the fragment's lifetime.
        if(glnkCloudSearch==null) {
            glnkCloudSearch = new GlnkCloudSearch();
        }
        // Searches the day in msDate for the device mGid; the other arguments are passed as they
        // are.
        glnkCloudSearch.setMetaData(mGid,0, msDate, 2);
        // the pushes come in phone time; the list keeps the camera's
        long ipcOffsetMs = DateUtils.offsetPhoneAndIpc(mnSearchYear, mnSearchMon, mnSearchDay, DeviceManager.getInstance().findDeviceFromUid(mGid).timeZone) * 1000L;

        // Fresh holders per call, captured by the listener below, so pushes from different
        // searches are never mixed.
        AlarmRspData tempAlarmRsp = new AlarmRspData();
        List<AlarmRspData.DataDTO> tempDataDTO = new ArrayList<>();
        // The listener collects pushes during the search and publishes the result only when
        // onSearchEnds is called.
        glnkCloudSearch.setListener(new GlnkCloudSearchListener() {
            @Override
            public void onCloudPushInfo(long utcTime, int nAlarmType, int nChannelNo, int nVirChannelNo, String pAlarmPicName) {
                super.onCloudPushInfo(utcTime, nAlarmType, nChannelNo, nVirChannelNo, pAlarmPicName);
                AlarmRspData.DataDTO dtd = new AlarmRspData.DataDTO();
                // The time stored in the row is shifted by the offset; for example, an offset of
                // 3600 seconds subtracts 3,600,000 ms.
                dtd.setGmtCreate(utcTime - ipcOffsetMs);
                dtd.setPicUrl(pAlarmPicName);

                dtd.setTitle(LTPushAlarmMsgCode.getNvrAlarmMsgTypeByEventType(nAlarmType));
                // The day filter uses the unshifted push time, so a push is kept when its
                // phone-time day matches msDate, even if the shifted time falls on another day.
                String msTimeRecord = formatStr.format(utcTime);
                boolean isDateTrue = DateTimeUtil.compareIfSameDay(msTimeRecord, msDate);
                if (isDateTrue) {
                    tempDataDTO.add(dtd);
                }
            }

            @Override
            public void onSearchEnds(int result) {
                super.onSearchEnds(result);
                // Sorts newest first, the same order the device-channel path uses.
                Collections.sort(tempDataDTO, new Comparator<AlarmRspData.DataDTO>() {
                    @Override
                    public int compare(AlarmRspData.DataDTO o1, AlarmRspData.DataDTO o2) {
                        if (o1.getGmtCreate() < o2.getGmtCreate()) {
                            return 1;
                        } else if (o1.getGmtCreate() == o2.getGmtCreate()) {
                            return 0;
                        } else {
                            return -1;
                        }
                    }
                });
                tempAlarmRsp.setData(tempDataDTO);
                // Mirrors the ViewModel observer: a non-empty result replaces or appends, an empty
                // one shows a hint or the empty view, depending on isLoadMore.
                if (null != tempAlarmRsp && null != tempAlarmRsp.getData() && tempAlarmRsp.getData().size() > 0) {

                    if (isLoadMore) {
                        mAlarmRspDataList.addAll(tempAlarmRsp.getData());
                        mAdapter.addAll(tempAlarmRsp.getData());
                        refreshLayout.finishLoadMore();
                    } else {
                        mAlarmRspDataList.clear();
                        mAlarmRspDataList.addAll(tempAlarmRsp.getData());
                        mAdapter.submitList(tempAlarmRsp.getData());
                        showEmptyView(false);
                    }
                } else {
                    if (isLoadMore) {
                        Toast.makeText(getActivity(),"暂无更多报警消息",Toast.LENGTH_SHORT).show();
                        refreshLayout.finishLoadMore();
                    } else {
                        mAlarmRspDataList.clear();
                        mAdapter.submitList(new ArrayList<>());
                        showEmptyView(true);
                    }
                }
                // Runs after every outcome, so the refresh header stops once the search ends.
                refreshLayout.finishRefresh();
            }
        });
        // Started only after the listener is attached, so no pushes are delivered before it is in
        // place.
        glnkCloudSearch.start();
    }

}
