package com.quarotec.androidp2pclientwithlt.play_back.pb_gunball_card;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.adapters.PlaybackAlarmListAdapter;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClient;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.main_fragments.util.DateTimeUtil;
import com.quarotec.androidp2pclientwithlt.play_back.pb_card.AliSDCardPlaybackFragment;
import com.applikeysolutions.cosmocalendar.settings.lists.connected_days.ConnectedDays;
import com.applikeysolutions.cosmocalendar.view.CalendarView;
import com.blankj.utilcode.util.ToastUtils;
import com.ljfxyj2008.scaletimebar.RecordDataExistTimeSegment;
import com.ljfxyj2008.scaletimebar.ScalableTimebarView;
import glnk.media.GlnkPlayer;

import ipc.android.sdk.com.NetSDK_RecordList;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class LTSDCardPlaybackGunBallFragment extends Fragment implements View.OnClickListener {

    private final DeviceManager.Device mCommonDevice;

    private CalendarView calend;
    ConnectedDays mConnectedDays;

    //搜索年
    private int mnSearchYear = 0;

    //搜索月
    private int mnSearchMonth = 0;

    //搜索日
    private int mnSearchDay = 0;

    //控制进度条DG
    DialogFragment wait_rec_list_dialog = null;

    //alarm 相关
    List<RecordDataExistTimeSegment> alarmLtRecList = new ArrayList<>();

    List<PlaybackAlarmListAdapter.AlarmItem> mAlarmList = new LinkedList<>();
    PlaybackAlarmListAdapter mAdapter;

    boolean isNVR = false;
    private boolean isNVRNoRecord = false;

    boolean mIsActivityVisible = true;

    private boolean isAlarmMsgIntent;
    private boolean isIntentTime;

    //playback result
    private GlnkPlayer mBallGlnkPlayer = null;
    private GlnkPlayer mGunGlnkPlayer = null;

    private ArrayList<AliSDCardPlaybackFragment.AlarmTimeBean> alarmTimeBeans;
    private String distributeStr;

    private boolean isChangeDate = false;
    private Calendar mCalenderSelect;
    int pageNum = 0;
    int requestNum = 0;

    private long offSetTime;
    private long want_play_time;

    @BindView(R.id.id_timebar)
    ScalableTimebarView mScalableTimebarView;

    @BindView(R.id.llBallLoading)
    RelativeLayout llBallLoading;

    @BindView(R.id.llGunLoading)
    RelativeLayout llGunLoading;

    //枪机
    private int mnGunAuthResult;

    //球机
    private int mnBallAuthResult;

    private void playPbBall(Calendar calendar) {
        Log.e("onAuthorized", "mnGunAuthResult = " + mnGunAuthResult);
        Log.d("playPb", "playPb:跳转到playPb=----mnAuthResult---=" + mnGunAuthResult + ";isAlarmMsgIntent=" + isAlarmMsgIntent + ";isIntentTime = " +
                isIntentTime);
        if (mnBallAuthResult == 1) {
            //授权成功
            int year, month, day, hour, minute, second;
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH) + 1;
            day = calendar.get(Calendar.DATE);
            hour = calendar.get(Calendar.HOUR_OF_DAY);
            minute = calendar.get(Calendar.MINUTE);
            second = calendar.get(Calendar.SECOND);
            Log.e("myGunBall", "playPbBall---------> 年：" + year + ";月：" + month + "日：" + day + "时：" + hour + "分：" + minute + "秒：" + second);

            if (mBallGlnkPlayer != null) {
                int retBall = mBallGlnkPlayer.pbPlay(0, 0, year, month, day, hour, minute, second);
                Log.d("myGunBall", "startBallPBPlay: " + year + "-" + month + "-" + day + " " + hour + ":" + minute + ":" + second + ",retBall=" + retBall);
                llGunLoading.setVisibility(View.GONE);
                llBallLoading.setVisibility(View.GONE);
            } else {
                Log.e("LTSDCardPlaybackGunBall", "mBallGlnkPlayer is null");
            }
        } else {
            //授权失败
            ToastUtils.showShort("播放授权失败！");
        }
    }

    private void playPbGun(Calendar calendar) {
        Log.e("onAuthorized", "mnGunAuthResult = " + mnGunAuthResult);
        Log.d("playPb", "playPb:跳转到playPb=----mnAuthResult---=" + mnGunAuthResult + ";isAlarmMsgIntent=" + isAlarmMsgIntent + ";isIntentTime = " +
                isIntentTime);
        if (mnGunAuthResult == 1) {
            //授权成功
            int year, month, day, hour, minute, second;
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH) + 1;
            day = calendar.get(Calendar.DATE);
            hour = calendar.get(Calendar.HOUR_OF_DAY);
            minute = calendar.get(Calendar.MINUTE);
            second = calendar.get(Calendar.SECOND);
            Log.e("myGunBall", "playPbGun---------> 年：" + year + ";月：" + month + "日：" + day + "时：" + hour + "分：" + minute + "秒：" + second);
            if (mGunGlnkPlayer != null) {

                mGunGlnkPlayer.pbPlay(0, 1, year, month, day, hour, minute, second);
            } else {
                Log.e("LTSDCardPlaybackGunBall", "mGunGlnkPlayer is null");
            }
        } else {
            //授权失败
            ToastUtils.showShort("播放授权失败！");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg msg) {
        //处理事件

        if (msg._msg_type == 12289) {

            EventMsg.LanSettingExchangeResult result = (EventMsg.LanSettingExchangeResult) msg._msg_body;

            NetSDK_RecordList recordList = NetSDK_RecordList.fromXML(result.response);

            if (result.cmd == 1021) {
                //录像列表
                if (recordList.searchMode == 10) {
                    //按日期搜索

                    if (mCommonDevice.allCaps.contains("sd_fallocate_rec")) {
                        //支持落地录像时先清除已有的录像日期
                        if (calend != null) {
                            calend.clearConnectedDays();
                        }
                        if (mConnectedDays != null) {
                            if (!mConnectedDays.getDays().isEmpty()) {
                                mConnectedDays.getDays().clear();
                            }
                        }
                    }

                    Set<Long> daySet = new TreeSet<>();
                    List<NetSDK_RecordList.RecDate> dateList = recordList.getDateList();
                    for (NetSDK_RecordList.RecDate date : dateList) {
                        daySet.add(date.UtcTime * 1000L);
                    }
                    if (mConnectedDays == null) {
                        int color = getResources().getColor(R.color.rec_date_color);
                        mConnectedDays = new ConnectedDays(daySet, color, color, color);
                    } else {
                        mConnectedDays.getDays().addAll(daySet);
                    }
                    if (isNVR && (mConnectedDays.getDays() == null || mConnectedDays.getDays().size() == 0 || mConnectedDays.getDays().size() < 0)) {
                        isNVRNoRecord = true;
                        return;
                    }

                    if (mCommonDevice.allCaps.contains("sd_fallocate_rec")) {
                        if (mConnectedDays != null) {
                            calend.addConnectedDays(mConnectedDays);
                            calend.invalidate();
                            calend.requestLayout();
                        }
                    }


                } else if (recordList.searchMode == 11) {
                    Log.d("lt------", "alarm resp 非nvr:" + result.response);
                    //按时间搜索 报警消息
                    try {
                        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                        DocumentBuilder db = dbf.newDocumentBuilder();
                        Element root = db.parse(new ByteArrayInputStream(result.response.getBytes())).getDocumentElement();
                        String page = root.getAttribute("Page");
                        String alarmCount = root.getAttribute("AlarmCount");
                        String searchHandleStr = root.getAttribute("SearchHandle");
                        int nPageAlmCnt = Integer.parseInt(alarmCount);
                        int nSearchHandle = Integer.parseInt(searchHandleStr);
                        if (nSearchHandle < 0) {
                            Log.d("lt------", "invalid:" + nSearchHandle);
                            return;
                        }

                        if (nPageAlmCnt == 0) {
                            //最后一页
                            Log.d("lt------", "AlarmCount == 0, finish");
                            return;
                        }


                        if (mIsActivityVisible == false) {
                            //切换到了其它页面就不再继续翻页
                            Log.d("lt------", "Activity is stop, no alarm request again!");
                            return;
                        }

                        ++requestNum;

                        if (nPageAlmCnt > 0) {

                            alarmLtRecList.clear();

                            NodeList nodeList = root.getElementsByTagName("Item");
                            SimpleDateFormat sdftmp = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
                            for (int i = 0; i < nodeList.getLength(); ++i) {
                                Element item = (Element) nodeList.item(i);

                                String almTime = item.getAttribute("Time");
                                String devices = item.getAttribute("Alarm");
                                String almDuration = item.getAttribute("Du");
                                String almChnMask = item.getAttribute("Chn");

                                Date date = sdftmp.parse(almTime);

                                //缩略图
                                String snapshotImg = "res:///2131231868";
                                //报警日志的文字显示
                                String alarmType1;

                                if (devices.equals("md")) {
                                    alarmType1 = CwUserClient.getNvrAlarmMsgTypeByEventType(devices);
                                } else if (devices.equals("pd")) {
                                    alarmType1 = CwUserClient.getNvrAlarmMsgTypeByEventType(devices);
                                    snapshotImg = "res:///2131231937";
                                } else if (devices.equals("mr")) {
                                    alarmType1 = CwUserClient.getNvrAlarmMsgTypeByEventType(devices);
                                } else if (devices.equals("lpr")) {
                                    alarmType1 = CwUserClient.getNvrAlarmMsgTypeByEventType(devices);
                                    snapshotImg = "res:///2131230810";
                                } else if (devices.equals("io")) {
                                    alarmType1 = CwUserClient.getNvrAlarmMsgTypeByEventType(devices);
                                    snapshotImg = "res:///2131230810";
                                } else if (devices.equals("car")) {
                                    alarmType1 = CwUserClient.getNvrAlarmMsgTypeByEventType(devices);
                                    snapshotImg = "res:///2131231233";
                                } else if (devices.equals("vo")) {
                                    alarmType1 = CwUserClient.getNvrAlarmMsgTypeByEventType(devices);
                                    snapshotImg = "res:///2131230810";
                                } else if (devices.equals("th")) {
                                    alarmType1 = CwUserClient.getNvrAlarmMsgTypeByEventType(devices);
                                    snapshotImg = "res:///2131230810";
                                } else if (devices.equals("fl")) {
                                    alarmType1 = CwUserClient.getNvrAlarmMsgTypeByEventType(devices);
                                    snapshotImg = "res:///2131231417";
                                } else if (devices.equals("gt")) {
                                    alarmType1 = CwUserClient.getNvrAlarmMsgTypeByEventType(devices);
                                    snapshotImg = "res:///2131231674";
                                } else {
                                    alarmType1 = CwUserClient.getNvrAlarmMsgTypeByEventType(devices);
                                    snapshotImg = "res:///2131230810";
                                }


                                PlaybackAlarmListAdapter.AlarmItem alarmItem = new PlaybackAlarmListAdapter.AlarmItem();

                                alarmItem.snapshotImg = snapshotImg;
                                alarmItem.alarmType1 = alarmType1;
                                alarmItem.timestamp = date.getTime()-offSetTime;
                                alarmItem.fileDuration = Integer.parseInt(almDuration);
                                alarmItem.gunballCh = almChnMask.equals("1") ? "广角镜头" : "追踪镜头";
                                alarmItem.isGunball = true;

                                mAlarmList.add(alarmItem);

                                RecordDataExistTimeSegment existSegment = new RecordDataExistTimeSegment(alarmItem.timestamp-offSetTime,
                                        alarmItem.timestamp + alarmItem.fileDuration * 1000L - offSetTime);
                                existSegment.setColor(CwUserClient.getNvrEventColor(devices));
                                existSegment.setDrawLayer(2);
                                alarmLtRecList.add(existSegment);


                            }//end for nodeList.length()

                            mScalableTimebarView.addRecordDataExistTimeClipsList(alarmLtRecList);
                            pageNum++;
                            sortAlarmList();
                            mAdapter.notifyDataSetChanged();

                        }//end if count > 0
                        if (isNVRNoRecord) {
                            hideGetRecListDialog(wait_rec_list_dialog);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    hideGetRecListDialog(wait_rec_list_dialog);

                    EventBus.getDefault().post(EventMsg.NewMsg(4113, 1));
                } else if (recordList.searchMode == 1) {
                    Log.d("lt------", "ipc alarm resp:" + result.response);
                    try {
                        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                        DocumentBuilder db = dbf.newDocumentBuilder();
                        Element root = db.parse(new ByteArrayInputStream(result.response.getBytes())).getDocumentElement();
                        String searchMode = root.getAttribute("SearchMode");
                        if (searchMode.equals("1")) {
                            Element recDistributeEle = (Element) root.getElementsByTagName("RECORD_DISTRIBUTE").item(0);
                            String distributeAttr = recDistributeEle.getAttribute("Distribute");
                            distributeStr = distributeAttr;
                            //按分钟 bar 展示
                            alarmTimeBeans = parseTimeString(mCalenderSelect, distributeAttr);
                            if (alarmTimeBeans != null && alarmTimeBeans.size() > 0) {
                                for (int i = 0; i < alarmTimeBeans.size(); i++) {
                                    String devices = String.valueOf(alarmTimeBeans.get(i).alarmType);
                                    long startTime = alarmTimeBeans.get(i).startMinute;
                                    long endTime = alarmTimeBeans.get(i).endMinute;
                                    RecordDataExistTimeSegment existSegment = new RecordDataExistTimeSegment(startTime * 1000,
                                            endTime * 1000);
                                    existSegment.setColor(CwUserClient.getIpcEventColor(devices));
                                    existSegment.setDrawLayer(1);
                                    alarmLtRecList.add(existSegment);
                                }
                                mScalableTimebarView.addRecordDataExistTimeClipsList(alarmLtRecList);
                            }
                            mTimeOutHandler.removeCallbacksAndMessages(null);
                            long zeroTimestamp = getTimesMorning(mCalenderSelect.get(Calendar.YEAR), mCalenderSelect.get(Calendar.MONTH)+1, mCalenderSelect.get(Calendar.DAY_OF_MONTH));
                            long end = P2PDefines.ONE_DAY_IN_MS + zeroTimestamp - 1L;
                            if (isChangeDate) {
                                want_play_time = zeroTimestamp;
                            } else if (!isAlarmMsgIntent) {
                                want_play_time = CurrentTimeIn1440Minutes(distributeStr) * 1000L;
                                mCalenderSelect.setTimeInMillis(want_play_time);
                            }

                            mScalableTimebarView.initTimebarLengthAndPosition(zeroTimestamp,end,want_play_time);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    ltAlarmMsgList(0,500,(int) (mScalableTimebarView.getMostLeftTimeInMillisecond()/1000L),
                            (int) (mScalableTimebarView.getMostRightTimeInMillisecond()/1000L));

                    hideGetRecListDialog(wait_rec_list_dialog);
                    sendSeekTo(want_play_time);
                }
            }
        }
    }

    /**
     * 按时间戳从新到旧排序报警列表
     */
    void sortAlarmList() {
        Collections.sort(mAlarmList, new Comparator<PlaybackAlarmListAdapter.AlarmItem>() {
            @Override
            public int compare(PlaybackAlarmListAdapter.AlarmItem a1, PlaybackAlarmListAdapter.AlarmItem a2) {
                if (a1.timestamp < a2.timestamp) {
                    return 1;
                } else if (a1.timestamp == a2.timestamp) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
    }

    /**
     * 检查字符串是否是全部都相同的字符
     *
     * @param str
     */
    private boolean parseSameString(String str) {
        char firstChar = str.charAt(0);

        for (int i = 1; i < str.length(); i++) {
            if (str.charAt(i) != firstChar) {
                System.out.println("不是全部相同字符");
                return false;
            }
        }

        System.out.println("全部是相同字符");
        return true;
    }

    /**
     * 获取当前时间前30分钟的时间戳，对应1440个字符底标值
     */
    public long CurrentTimeIn1440Minutes(String distributeString) {
        char[] distributeChars = distributeString.toCharArray();
        LocalDateTime currentTime = LocalDateTime.now();
        LocalDateTime timeBeforeCurrent = currentTime.minusMinutes(30);
        int targetMinuteOfDay = timeBeforeCurrent.getHour() * 60 + timeBeforeCurrent.getMinute();

        if (targetMinuteOfDay >= 0 && targetMinuteOfDay < 1440) {
            char targetChar = distributeChars[targetMinuteOfDay];

            if (targetChar != 'C') {
                isIntentTime = true;
                long retTime = convertMinuteToTimestamp(mCalenderSelect, targetMinuteOfDay);
                Log.d("LTSDCardPlaybackGunBall", "CurrentTimeIn1440Minutes:当前时间前30分钟对应的时间戳是:" + retTime);
                return retTime;
            }
        } else {
            System.out.println("计算出的当前时间前30分钟的索引无效，请检查。");
        }
        return DateTimeUtil.getDateTimeMillisAt0Hour(mnSearchYear, mnSearchMonth, mnSearchDay) / 1000;
    }

    /**
     * 跳转指定时间，判断触发事件录像是否正确
     *
     * @param timestamp
     */
    private boolean isRightRecordTime(long timestamp) {
        if (null == distributeStr) {
            return false;
        }
        char[] distributeChars = distributeStr.toCharArray();
        if (distributeChars.length == 1440) {
            int minuteOfDay = calculateMinuteOfDay(timestamp);
            char targetCh = distributeChars[minuteOfDay];
            Log.d("LTSDCardPlaybackGunBall", "isRightRecordTime: " + targetCh);
            if (targetCh != 'C') {
                return true;
            }
        }
        return false;
    }


    /**
     * 计算时间戳属于当天的第几分钟
     *
     * @param timestamp
     */
    public static int calculateMinuteOfDay(long timestamp) {
        // 将毫秒时间戳转换为 Date 对象
        Date date = new Date(timestamp);

        // 转换为系统默认时区的 Calendar 对象
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        // 计算当天时间属于今天的第几分钟位置
        int hoursOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);

        return hoursOfDay * 60 + minutes;
    }


    /**
     * 解析分钟与时间戳
     *
     * @param calSelect
     * @param timeString
     */
    private static ArrayList<AliSDCardPlaybackFragment.AlarmTimeBean> parseTimeString(Calendar calSelect, String timeString) {
        if (Objects.isNull(timeString)) {
            return null;
        }
        int length = timeString.length();
        AliSDCardPlaybackFragment.AlarmTimeBean alarmType2 = null;
        if (length != 1440) {
            return null;
        }
        ArrayList<AliSDCardPlaybackFragment.AlarmTimeBean> alarmTimeBeans = new ArrayList<>();
        for (int i = 0; i < length; i++) {

            if (alarmType2 != null) {

                char currentChar = timeString.charAt(i);
                if (alarmType2.alarmType != currentChar) {
                    // 字符改变，结束之前的区间
                    alarmType2.endMinute = convertMinuteToTimestamp(calSelect, i);

                    if (isAlarm(alarmType2.alarmType + "")) {
                        alarmTimeBeans.add(alarmType2);
                    }
                    // 开始新的区间
                    alarmType2 = new AliSDCardPlaybackFragment.AlarmTimeBean();
                    alarmType2.alarmType = currentChar;
                    alarmType2.startMinute = convertMinuteToTimestamp(calSelect, i);
                }
                if (i == length - 1) {
                    alarmType2.endMinute = convertMinuteToTimestamp(calSelect, i) + 59;
                    // 输出最后一个区间的结束时间
                    if (isAlarm(alarmType2.alarmType + "")) {
                        alarmTimeBeans.add(alarmType2);
                    }
                }
            } else {
                alarmType2 = new AliSDCardPlaybackFragment.AlarmTimeBean();
                alarmType2.alarmType = timeString.charAt(i);
                alarmType2.startMinute = convertMinuteToTimestamp(calSelect, i);
            }

        }
        return alarmTimeBeans;
    }

    public static int getMinuteOfDayFromTimestamp(long timestamp) {
        // 将毫秒时间戳转换为 LocalDateTime 对象
        LocalDateTime dateTime = Instant.ofEpochMilli(timestamp)
                .atZone(ZoneId.systemDefault())
                .toLocalDateTime();

        // 获取小时和分钟
        int hour = dateTime.getHour();
        int minute = dateTime.getMinute();

        // 计算总分钟数
        return hour * 60 + minute;
    }

}
