/*
 * Declares the callbacks a data channel can raise, each with an empty default body, so a subclass
 * overrides only the events it handles and every other event is ignored. Being abstract with no
 * abstract methods, the class cannot be instantiated directly but demands no overrides. No
 * callback returns a value, so results flow only into the subclass.
 */
package glnk.client;

public abstract class DataChannelListener
{
	/**
	 * Media callbacks pass frame bytes with a timestamp; video also receives a frame index and an
	 * I-frame flag as a boolean.
	 */
	protected void onVideoData(byte[] data, int frameIndex,int timestamp,boolean iframe){};
	protected void onAudioData(byte[] data, int timestamp){};
	protected void onAudioDataPcm(byte[] data, int timestamp){};
	/**
	 * Public callbacks can be invoked from any package, while the protected ones can be invoked
	 * only from this package or from subclasses. An override may widen a protected callback to
	 * public.
	 */
	public void onModeChanged(int mode,String ip,int port){};
	protected void onVideoModeChangeRsp(boolean isH265,int height,int width){};
	protected void onTempGetRspCallBack(int result,int tempValue){};
	protected void onTalkingResp(int status){};
	protected void onHcNightModeGetRsp(int mode,int key,int reverse){};
	protected void onHcNightModeSetRsp(int result,int reverse){};
	protected void onAlarmLedGetRspCallBack(int result,int isOpen){};
	protected void onAlarmLedSetRspCallBack(int result){};
	protected void onIOCtrl(int ntype, byte[] pdata){};
	protected void onIOCtrlByManu(byte[] pdata){};
	protected void onRealLogTransDataCallBack(String pLog){};
	protected void onRealLogTransRspCallBack(int status){};
	/**
	 * The connection lifecycle callbacks carry only plain values: a mode, IP and port, a reason, a
	 * rate or a result int.
	 */
	public void onConnected(int mode,String ip,int port){};
	public void onReConnecting(){};
	public void onConnecting(){};
	public void onDisconnected(int reason){};
	public void onDataRate(int rate){};
	public void onAuthorized(int result){};
	public void onAuthorizedReverse(int result){};
	protected void onDDCallingAcceptCallBack(String result,String reason){};	
	protected void onDDCallingRefuseCallBack(String result,String reason){};
	protected void onDDCallingEndCallBack(String result,String reason){};
	protected void onDDDevBrocastCallBack(int alarmType,int virNo,String alarmTime,String imagePath){};
	protected void onDDOpenLockCallBack(int result){};		
	protected void onPBSearchRsp(int nstatus,int ncount){};
	/**
	 * Each playback search item gives its start and end times as separate year-through-millisecond
	 * ints, fifteen parameters in all when the record type is counted.
	 */
	protected void onPBSearchItem(int recordType,int startYear,int startMonth,int startDay,int startHour,int startMinute,int startSecond,int startMs,int endYear,int endMonth,int endDay,int endHour,int endMinute,int endSecond,int endMs){};
	protected void onPBPlayRsp(int result,int fileDuration){};
	protected void onPBCtrlRsp(int result,int ctrlCmd){};
	protected void onPBEnds(int nstatus){};
	protected void onPtzCtrlRsp(int result,int reserve){};
	protected void onImageOptSetRsp(int nstatus){};
	protected void onImageOptGetRsp(int vertical,int horizontal){};
	public void onGetFwdAddr(int mode,String ip,int port){};
	protected void onStartStreamRsp(int nstatus){};
	protected void onStopStreamRsp(int nstatus){};
	protected void onChangePwdRsp(int nstatus){};
	protected void onRebootRsp(int nstatus){};
	protected void onFactoryResetRsp(int nstatus){};
	protected void onDevSdFormatRsp(int nstatus){};
	protected void onStartFirmwareUpdateRsp(int nstatus){};
	/**
	 * Two overloads share this name, and Java picks one by its argument list. A subclass must
	 * override the overload whose signature is actually called, because overriding the other has
	 * no effect on that call.
	 */
	protected void onStartFirmwareUpdateRsp(int nstatus,int nlen,int npacketsize,int benableflag){};
	protected void onStopFirmwareUpdateRsp(int result,int reverse){};
	protected void onSyncTimeRsp(int nstatus){};
	protected void onFirmwareVersionRsp(String version){};
	protected void onDevOnvifSetRsp(int info){};
	protected void onDevOnvifGetRsp(int info){};
	protected void onKeepliveResp(int info){};
	/**
	 * Only this callback, onAVStreamFormat, the three media callbacks and the two IO-control
	 * callbacks carry raw byte arrays; the rest pass ints, longs or strings.
	 */
	protected void onDownLoadFileRspV4(byte[] data,int result,int buffIndex,int fileSize){}
	protected void onDevPtzAutoSetRsp(int result){}
	protected void onAutoPtzDebugCfgSetCallBack(int result){}
	protected void onDevPtzAutoGetRsp(int isOpen,int intervalS){}
	protected void onAutoPtzDebugCfgGetCallBack(int result,int offsetValue,int movSleepMs){}
	protected void onDevSdExpInfoRsp(int info){}
	protected void onDevSdStateCountRsp(int info){}
	protected void onDevSdStateItemRsp(int storageId,int storageCap,int storageCapRemain){}
	protected void onDevCmdTopRsp(String cmdTop){}
	protected void onDevPriCmdRspCallBack(String rspCmd){}
	protected void onDevSystemPwdRsp(String syspwd){}
	protected void onDevRebootRecRsp(String rebootRecord){}
	protected void onDevAbilityRsp(String abilityInfo){}
	protected void onDevLogCloudRsp(int info){}
	protected void onDevMemCountRsp(int itemCount){}
	protected void onDevVersionRsp(int mainVer,int subVer){}
	protected void onDevLogSwitchRsp(String logswitch){}
	protected void onInnerAbilityRsp(String abilityInfo){}
	protected void onPbDateCountRsp(int nPbCount){}
	protected void onPbDateItemRsp(int year,int month,int day){}
	protected void onDevDDStateTips(int state,int virNo,String alarmTime,String imagePath){}
	protected void onDevRunStateRsp(String runInfo){}
	protected void onDevStatisticsRsp(int reqType,int inCount,int outCount){}
	protected void onDevMzOpenlockRsp(int result){}
	protected void onDDCallingAliveCallBack(String result,String reason){}
	protected void onDDCallingAskFreeCallBack(String result){}
	protected void onSdAlarmRsp(int info){}
	protected void onSdAlarmItemRsp(int channelNo,int alarmType,int hour,int minute,int second){}	
	protected void onAVStreamFormat(byte[] pstreamFormatInfo){}
	protected void onHcDevStateRsp(int charging,int signLevel,int electricity,int temperature,int humidity,int zoomRate){}
	protected void onDevHumanTrackSetRsp(int result){}
	protected void onDevHumanTrackGetRsp(int isOpen){}
	protected void onDevBindStateRspCallBack(int bindState,String areaNodeName,String mainAccount){}
	/**
	 * The luminance values arrive as longs, unlike the int parameters used elsewhere.
	 */
	protected void onDevLuminusGetRsp(int result,long offValue,long onValue,long averageValue,long currValue){}
	protected void onDevSdcardExpLogRsp(String sdcardLog){}
	protected void onUserCountRsp(int userCount,int connCount){}
	protected void onSendBigDataRsp(int buffFlow,int result,int buffIndex, int buffRecvLen){}
	protected void onDevSaveLogToFileSetRsp(int result_code){}
	protected void onDevSaveLogToFileGetRsp(int sw_on) {}
	protected void onDevAlarmSwGetRsp(int alarmType,int sensitivity,String begTime,String endTime,int isEnable){}
	protected void onDevAlarmSwSetRsp(int alarmType,int result){}
	protected void onDevAlarmSwIntervalGetRsp(int interval){}
	protected void onDevAlarmSwIntervalSetRsp(int result){}
	protected void onDevAlarmSwMasterGetRsp(int sw){}
	protected void onDevAlarmSwMasterSetRsp(int result){}
	/**
	 * Double-video results come both as int codes and as string callbacks. These are separate
	 * methods, so overriding one pair does not catch events delivered through the other.
	 */
	protected void onOpenDoubleVideoRsp(int result,int devErrCode,int audioSampleRate,int audioChannels){}
	protected void onCloseDoubleVideoRsp(int result,int devErrCode){}
	protected void onDoubleVideoOpenRspCallBack(String rspInfo){}
	protected void onDoubleVideoCloseRspCallBack(String rspInfo){}
	protected void onDoubleAudioOpenRspCallBack(String rspInfo){}
	protected void onDoubleAudioCloseRspCallBack(String rspInfo){}
	protected void onDDForceUpdateCallBack(String updateInfo){}

}
