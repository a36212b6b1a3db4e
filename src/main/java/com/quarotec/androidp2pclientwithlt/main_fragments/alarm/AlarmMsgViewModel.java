/*
 * Loads alarm messages from two backends and publishes them through LiveData. ltAlarmMsgList posts
 * an encoded query over OkHttp to the LT history endpoint and maps each entry into an
 * AlarmRspData.DataDTO. loadWarningMsg queries the IoT message center, tags each record with
 * device flags from DeviceManager, and calls queryDeviceAlarmPicture for qualifying records. Each
 * full list goes to getAlarmEventListSuccess, or an error text goes to getAlarmEventListFailed.
 * Picture URLs that arrive later are written into the already posted records, and each changed
 * record is posted to getAlarmEventListUpdateSuccess. postValue is used throughout, so values may
 * be set from network callback threads.
 */
package com.quarotec.androidp2pclientwithlt.main_fragments.alarm;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStore;
import com.quarotec.androidp2pclientwithlt.lt_module.LTUserClient;
import com.quarotec.androidp2pclientwithlt.lt_module.dev_history_msg.LTDevHistoryListReq;
import com.quarotec.androidp2pclientwithlt.lt_module.dev_history_msg.LTDevHistoryListRsp;
import com.quarotec.androidp2pclientwithlt.lt_module.lt_push_code.LTPushAlarmMsgCode;
import com.quarotec.androidp2pclientwithlt.lt_module.utils.RC4_Base64_encode_decode;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;
import com.framework.common_lib.base.BaseViewModel;
import com.framework.common_lib.util.LogUtils;
import com.google.gson.Gson;

import glnk.cloud.GlnkCloudAVStream;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class AlarmMsgViewModel extends BaseViewModel {

    private static final String TAG = "AlarmMsgViewModel";
    public static SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
    /**
     * Observers read results here: the full list, one record whose picture changed, or a failure
     * message.
     */
    public MutableLiveData<AlarmRspData> getAlarmEventListSuccess = new MutableLiveData<>();
    public MutableLiveData<AlarmRspData.DataDTO> getAlarmEventListUpdateSuccess = new MutableLiveData<>();
    public MutableLiveData<String> getAlarmEventListFailed = new MutableLiveData<>();

    /**
     * Replaced by a new instance on every switchUrlPath call.
     */
    private GlnkCloudAVStream glnkCloudAVStream;

    /**
     * Total count from the latest LT response. It is set before that response's code is checked,
     * and it is null until a response arrives.
     */
    private Integer ltTotalMsg;

    /**
     * Fetches one page of a device's LT history, paged by offset and limit. beginTime and endTime
     * are cast to int, so they must fit in 32 bits, as second counts do; larger values wrap.
     */
    public void ltAlarmMsgList(String devicedId, int offset, int limit, long beginTime, long endTime) {

        LTDevHistoryListReq req = new LTDevHistoryListReq();
        req.setGid(devicedId);
        req.setLimit(limit);
        req.setOffset(offset);
        req.setBeginTime((int) beginTime);
        req.setEndTime((int) endTime);

        Log.d(TAG, "ltAlarmMsgList:设备历史消息req---------=" + JSON.toJSONString(req));

        String url = LTUserClient.HTTP_URL
                + PreferencesStore.getAiotInfo(P2PApplication.getInstance()).getWebUrl
                + "/anjia/apiv2/GetGidLog";
        // The JSON request is encoded with RC4_Base64_encode_decode before posting. The reply body
        // is decoded with the same class before parsing.
        LTUserClient.doPostAction(url, RC4_Base64_encode_decode.encode(JSON.toJSONString(req)), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //数据获取失败
                getAlarmEventListFailed.postValue(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response == null) {
                    return;
                }
                // Only HTTP 200 is read. Any other status closes the response and posts nothing,
                // so observers get neither success nor failure.
                if (response.code() == 200) {
                    String data = response.body().string();
                    Log.d(TAG, "onResponse:获取设备报警历史消息 未解码--------->" + data);
                    String videoApiRsp = RC4_Base64_encode_decode.decode(data);
                    Log.d(TAG, "onResponse:获取设备报警历史消息 已解码--------->" + videoApiRsp);
                    //解析json
                    LTDevHistoryListRsp rsp = JSON.parseObject(videoApiRsp, LTDevHistoryListRsp.class);

                    //返回所有的报警条数
                    ltTotalMsg = rsp.getTotal();

                    // The decoded JSON carries its own code. Only 200 builds the list; any other
                    // code posts msg to the failure LiveData.
                    if (rsp.getCode() == 200) {
                        AlarmRspData alarmRspData = new AlarmRspData();
                        List<AlarmRspData.DataDTO> list = new ArrayList<>();
                        for (int index = 0; index < rsp.getList().size(); index++) {
                            //item
                            AlarmRspData.DataDTO dto = new AlarmRspData.DataDTO();
                            LTDevHistoryListRsp.ListDTO listDTO = rsp.getList().get(index);
                            DeviceManager.Device device = DeviceManager.getInstance().findDeviceFromUid(listDTO.getGid());

                            //将相对图片的路径的地址更新为绝对路径
                            String urlPath = switchUrlPath(devicedId, listDTO.getImg());

                            dto.setNickName(device.titleName);
                            // gidTimestamp is a decimal string of seconds, and multiplying by 1000
                            // gives the milliseconds the adapter expects, e.g. "12" becomes 12000.
                            dto.setGmtCreate(Long.parseLong(listDTO.getGidTimestamp()) * 1000l);
                            dto.setPicUrl(urlPath);
                            // The title text comes from eventType, and the adapter later matches
                            // keywords in it to choose the icon.
                            dto.setTitle(LTPushAlarmMsgCode.getNvrAlarmMsgTypeByEventType(listDTO.getEventType()));
                            dto.setIotId(listDTO.getGid());

                            //拼接每一个子项，添加到数组中
                            list.add(dto);
                        }
                        alarmRspData.setData(list);
                        getAlarmEventListSuccess.postValue(alarmRspData);
                    } else {
                        //其他错误码，失败或者（异常）
                        int code = rsp.getCode();
                        getAlarmEventListFailed.postValue(rsp.getMsg());
                    }


                } else {
                    response.close();
                }
            }
        });

    }

    /**
     * 路径转换
     *
     * @param gid
     * @param res
     */
    private String switchUrlPath(String gid, String res) {
        // Converts a relative picture path from the LT log into a full URL through
        // GlnkCloudAVStream. The new instance is stored in the field.
        glnkCloudAVStream = new GlnkCloudAVStream();
        return glnkCloudAVStream.cloudPicPthToUrl(gid, res);
    }

    /**
     * 获取告警消息列表
     *
     * @param alarmMsgList 设备iotId列表
     * @param startTime    开始时间戳
     * @param endTime      结束时间戳
     * @param nextToken    结果起始页
     * @param maxResult    每次最大结果
     */
    public void loadWarningMsg(List<String> alarmMsgList, long startTime, long endTime, int nextToken, int maxResult) {
        // nextToken and maxResults page the query, and type and sortType are sent as given. The
        // create-time window and the iotIds list narrow the result.
        Map<String, Object> param = new ArrayMap<>();
        param.put("nextToken", nextToken);
        param.put("maxResults", maxResult);
        param.put("type", "NOTICE");
        param.put("sortType", 0);
        param.put("startCreateTime", startTime);
        param.put("endCreateTime", endTime);
        param.put("iotIds", alarmMsgList);

        IoTRequest request = new IoTRequestBuilder()
                .setScheme(Scheme.HTTPS)
                .setPath("/message/center/query/push/message")
                .setApiVersion("1.0.1")
                .setAuthType("iotAuth")
                .setParams(param)
                .build();
        new IoTAPIClientFactory()
                .getClient()
                .send(request, new IoTCallback() {
                    @Override
                    public void onFailure(IoTRequest ioTRequest, Exception e) {
                        //发送失败
                        LogUtils.dTag(TAG, ioTRequest.getPath() + " onFail: " + e.getMessage());
                        getAlarmEventListFailed.postValue(e.getMessage());
                    }

                    @Override
                    public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                        //发送成功
                        if (ioTResponse != null && ioTResponse.getData() != null) {
                            LogUtils.dTag(TAG, "onResponse:报警消息返回值：" + ioTResponse.getData().toString());
                        }
                        if (200 == ioTResponse.getCode()) {
                            String data = ioTResponse.getData().toString();
                            LogUtils.dTag(TAG, "alarmMsgGetSuccess:" + data);
                            try {
                                // Gson maps the message data into AlarmRspData. Any parse or
                                // per-record error falls to the catch, which posts the message
                                // wrapped in brackets.
                                AlarmRspData alarmRspData = new Gson().fromJson(data, AlarmRspData.class);
                                if (alarmRspData.getData() != null) {
                                    List<AlarmRspData.DataDTO> list = alarmRspData.getData();
                                    ArrayList<String> eventIds = new ArrayList<>();
                                    for (int index = 0; index < list.size(); index++) {
                                        AlarmRspData.DataDTO dto = list.get(index);
                                        String iotId = dto.getIotId();
                                        // Each record is enriched from DeviceManager: the gun-ball
                                        // and NVR flags, which drive the adapter's name choice,
                                        // and the device title as nickname.
                                        DeviceManager.Device device = DeviceManager.getInstance().findDeviceFromUid(iotId);
                                        dto.setGunBall(device.isGunBall);
                                        dto.setNvr(device.isNVR);
                                        dto.setNickName(device.titleName);
                                        dto.setIotId(iotId);
                                        // 非NVR设备或枪球设备
                                        if (!device.isNVR || device.isGunBall) {
                                            if (dto.getExtData() != null && !TextUtils.isEmpty(dto.getExtData().getExtParam())) {
                                                ExtParamBean extParamBean = new Gson().fromJson(dto.getExtData().getExtParam(), ExtParamBean.class);
                                                // eventIds is created once per response and grows
                                                // across the loop. Each call therefore sends every
                                                // event id gathered so far, under the current
                                                // record's iotId. Example: if records A then B
                                                // qualify, the first call sends [A] and the second
                                                // sends [A, B].
                                                eventIds.add(extParamBean.getEventId());
                                                queryDeviceAlarmPicture(iotId, eventIds, alarmRspData);
                                            }
                                        }
                                    }
                                    // The list is posted at once, before any picture reply;
                                    // pictures arrive later through
                                    // getAlarmEventListUpdateSuccess.
                                    getAlarmEventListSuccess.postValue(alarmRspData);
                                } else {
                                    // A response with no data list is still posted as success.
                                    getAlarmEventListSuccess.postValue(alarmRspData);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                getAlarmEventListFailed.postValue("[" + e.getLocalizedMessage() + "]");
                            }

                        } else {
                            LogUtils.dTag(TAG, ioTRequest.getPath() + " onFail: " + ioTResponse.getLocalizedMsg());
                            //发送失败
                            getAlarmEventListFailed.postValue(ioTResponse.getLocalizedMsg());
                        }
                    }
                });
    }

    /**
     * Asks the vision service for pictures of the given event ids and copies each returned URL
     * into every record whose extParam eventId matches. Returns at once on an empty list. Failures
     * are only logged, so records keep their earlier picUrl.
     */
    public void queryDeviceAlarmPicture(String iotId, ArrayList<String> eventIdList, AlarmRspData alarmRspData) {
        if (eventIdList.size() == 0) {
            return;
        }
        Map<String, Object> param = new ArrayMap<>();
        param.put("iotId", iotId);
        param.put("eventIds", eventIdList);

        IoTRequest request = new IoTRequestBuilder()
                .setScheme(Scheme.HTTPS)
                .setPath("/vision/customer/pic/getbyevent")
                .setApiVersion("2.1.0")
                .setAuthType("iotAuth")
                .setParams(param)
                .build();
        new IoTAPIClientFactory()
                .getClient()
                .send(request, new IoTCallback() {
                    @Override
                    public void onFailure(IoTRequest ioTRequest, Exception e) {
                        //发送失败
                        Log.w(TAG, ioTRequest.getPath() + " onFail: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                        //发送成功
                        Log.d(TAG, "onResponse:getbyevent返回值：" + ioTResponse.getData());
                        String resultString;
                        if (ioTResponse.getData() == null) {
                            return;
                        }
                        if (ioTResponse.getCode() == 200) {
                            resultString = ioTResponse.getData().toString();
                            // This reply is parsed with fastjson, while the message list is parsed
                            // with Gson.
                            AlarmPictureResp alarmPictureResp = JSON.parseObject(resultString, AlarmPictureResp.class);
                            ArrayList<AlarmPictureResp.PictureItem> pictureList = alarmPictureResp.getPictureList();
                            for (int pictureIndex = 0; pictureIndex < pictureList.size(); pictureIndex++) {
                                AlarmPictureResp.PictureItem pictureItem = pictureList.get(pictureIndex);
                                // Every record is checked against every picture, so the work grows
                                // with pictures times records. A record without extData throws
                                // inside the try and is skipped.
                                List<AlarmRspData.DataDTO> list = alarmRspData.getData();
                                for (int index = 0; index < list.size(); index++) {
                                    AlarmRspData.DataDTO dto = list.get(index);
                                    try {
                                        if (dto.getExtData().getExtParam() != null) {
                                            ExtParamBean extParamBean = new Gson().fromJson(dto.getExtData().getExtParam(), ExtParamBean.class);
                                            if (pictureItem.getEventId().equals(extParamBean.getEventId())) {
                                                // The record is the same object already in the
                                                // posted list, so the URL changes there as well.
                                                // Posting it lets observers refresh just that row.
                                                dto.setPicUrl(pictureItem.getPicUrl());
                                                // 更新替换掉图片链接
                                                getAlarmEventListUpdateSuccess.postValue(dto);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else {
                            LogUtils.dTag(TAG, ioTResponse.getLocalizedMsg());
                        }
                    }
                });
    }

}
