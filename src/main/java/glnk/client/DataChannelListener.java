package glnk.client;

/**
 * Every callback has an empty body, so a subclass overrides only the events it cares about and
 * ignores the rest.
 */
public abstract class DataChannelListener
{
	/**
	 * The trailing ";" after each body is an empty member declaration. It has no effect, and the
	 * entries from onDownLoadFileRspV4 on, which lack it, behave the same.
	 */
	protected void onVideoData(byte[] data, int nlen,int timestamp,boolean iframe){};
	protected void onAudioData(byte[] data, int nlen){};
	protected void onAudioDataPcm(byte[] data, int nlen){};
	/**
	 * Public callbacks can be called from outside this package. Protected ones are visible only to
	 * subclasses and to classes in glnk.client.
	 */
	public void onModeChanged(int nsubtype,String pfwdip,int nfwdport){};
	protected void onVideoModeChangeRsp(boolean is_double,int index,int result){};
	protected void onTempGetRspCallBack(int setOk,int temp){};
	protected void onTalkingResp(int status){};
	protected void onHcNightModeGetRsp(int result,int mode,int ck){};
	protected void onHcNightModeSetRsp(int result,int curmode){};
	protected void onAlarmLedGetRspCallBack(int status,int brightness){};
	protected void onAlarmLedSetRspCallBack(int result){};
	protected void onIOCtrl(int ntype, byte[] pdata){};
	protected void onIOCtrlByManu(byte[] pdata){};
	protected void onRealLogTransDataCallBack(String pLog){};
	protected void onRealLogTransRspCallBack(int status){};
	public void onConnected(int ntxdelay,String ptopchint,int nstatus){};
	public void onReConnecting(){};
	public void onConnecting(){};
	public void onDisconnected(int nreason){};
	public void onDataRate(int nrate){};
	public void onAuthorized(int nprivilege){};
	public void onAuthorizedReverse(int nprivilege){};
	protected void onDDCallingAcceptCallBack(String callerID,String userCallerID){};	
	protected void onDDCallingRefuseCallBack(String callerID,String userCallerID){};
	protected void onDDCallingEndCallBack(String callerID,String userCallerID){};
	protected void onDDDevBrocastCallBack(int ddType,int participant,String callerID,String userCallerID){};
	protected void onDDOpenLockCallBack(int lockType){};		
	protected void onPBSearchRsp(int nstatus,int ncount){};
	protected void onPBSearchItem(int nstatus,int nindex,int nmajor,int nminor,int ntype,int nfileindex,int ntime,int dtime,int sizeh,int sizel,int allesh,int alleil,int peerip,int peerport,int myport){};
	protected void onPBPlayRsp(int nstatus,int newindex){};
	protected void onPBCtrlRsp(int nstatus,int noptype){};
	protected void onPBEnds(int nstatus){};
	protected void onPtzCtrlRsp(int nstatus,int nptztype){};
	protected void onImageOptSetRsp(int nstatus){};
	protected void onImageOptGetRsp(int effect,int posid){};
	public void onGetFwdAddr(int result,String pfwdip,int nfwdport){};
	protected void onStartStreamRsp(int nstatus){};
	protected void onStopStreamRsp(int nstatus){};
	protected void onChangePwdRsp(int nstatus){};
	protected void onRebootRsp(int nstatus){};
	protected void onFactoryResetRsp(int nstatus){};
	protected void onDevSdFormatRsp(int nstatus){};
	/**
	 * Two overloads share this name. Overriding one of them does not catch calls made to the
	 * other, so a subclass that needs both must override both.
	 */
	protected void onStartFirmwareUpdateRsp(int nstatus){};
	protected void onStartFirmwareUpdateRsp(int nstatus,int nlen,int npacketsize,int benableflag){};
	protected void onStopFirmwareUpdateRsp(int nstatus,int nlen){};
	protected void onSyncTimeRsp(int nstatus){};
	protected void onFirmwareVersionRsp(String version){};
	protected void onDevOnvifSetRsp(int info){};
	protected void onDevOnvifGetRsp(int info){};
	protected void onKeepliveResp(int info){};
	/**
	 * Here and in the other byte[] callbacks, the array comes with its own length argument. Use
	 * that argument rather than assuming data.length holds only valid bytes.
	 */
	protected void onDownLoadFileRspV4(byte[] data,int nlen,int ntotalSize,int nopType){}
	protected void onDevPtzAutoSetRsp(int result){}
	protected void onAutoPtzDebugCfgSetCallBack(int result){}
	protected void onDevPtzAutoGetRsp(int result,int nIntervalTime){}
	protected void onAutoPtzDebugCfgGetCallBack(int result,int nPtzCount,int nIntervalTime){}
	protected void onDevSdExpInfoRsp(int info){}
	protected void onDevSdStateCountRsp(int info){}
	protected void onDevSdStateItemRsp(int index,int month,int week){}
	protected void onDevCmdTopRsp(String cmdTop){}
	protected void onDevPriCmdRspCallBack(String rspCmd){}
	protected void onDevSystemPwdRsp(String syspwd){}
	protected void onDevRebootRecRsp(String rebootRecord){}
	protected void onDevAbilityRsp(String abilityInfo){}
	protected void onDevLogCloudRsp(int info){}
	protected void onDevMemCountRsp(int itemCount){}
	protected void onDevVersionRsp(int cliVersion,int devVersion){}
	protected void onDevLogSwitchRsp(String logswitch){}
	protected void onInnerAbilityRsp(String abilityInfo){}
	protected void onPbDateCountRsp(int nPbCount){}
	protected void onPbDateItemRsp(int nPbCodeType,int nPbStartTime,int nPbEndTime){}
	protected void onDevDDStateTips(int nModeType,int result,String callerId,String userCallerId){}
	protected void onDevRunStateRsp(String runInfo){}
	protected void onDevStatisticsRsp(int distanceInfo,int zoomInfo,int motionDetectRate){}
	protected void onDevMzOpenlockRsp(int openLockRate){}
	protected void onDDCallingAliveCallBack(String callerID,String userCallerID){}
	protected void onDDCallingAskFreeCallBack(String callerID){}
	protected void onSdAlarmRsp(int info){}
	protected void onSdAlarmItemRsp(int nWeekDay,int nHour,int nMinute,int nSecond,int nAreaType){}	
	protected void onAVStreamFormat(byte[] pstreamFormatInfo){}
	protected void onHcDevStateRsp(int result,int nHeight,int nWidth,int nFullOn,int nFullOff,int nInitof){}
	protected void onDevHumanTrackSetRsp(int result){}
	protected void onDevHumanTrackGetRsp(int result){}
	protected void onDevBindStateRspCallBack(int curStatue,String bindJid,String bindGlkIP){}
	/**
	 * The brightness argument is an int while the other four are long. An override must match
	 * these types exactly, or it becomes a new overload that is never called.
	 */
	protected void onDevLuminusGetRsp(int nBrightness,long nSaturation,long nContrast,long nDefinition,long nSharpen){}
	protected void onDevSdcardExpLogRsp(String sdcardLog){}
	protected void onUserCountRsp(int nBegin,int nEnd){}
	protected void onSendBigDataRsp(int isEnd,int uiSeqId,int result, int errCode){}
	protected void onDevSaveLogToFileSetRsp(int result_code){}
	protected void onDevSaveLogToFileGetRsp(int sw_on) {}
	protected void onDevAlarmSwGetRsp(int result,int sw,String pInfo,String pExtInfo,int nType){}
	protected void onDevAlarmSwSetRsp(int result,int sw){}
	protected void onDevAlarmSwIntervalGetRsp(int interval){}
	protected void onDevAlarmSwIntervalSetRsp(int result){}
	protected void onDevAlarmSwMasterGetRsp(int sw){}
	protected void onDevAlarmSwMasterSetRsp(int result){}
	protected void onOpenDoubleVideoRsp(int result,int index,int width,int height){}
	protected void onCloseDoubleVideoRsp(int result,int index){}
	protected void onDoubleVideoOpenRspCallBack(String rspInfo){}
	protected void onDoubleVideoCloseRspCallBack(String rspInfo){}
	protected void onDoubleAudioOpenRspCallBack(String rspInfo){}
	protected void onDoubleAudioCloseRspCallBack(String rspInfo){}
	protected void onDDForceUpdateCallBack(String updateInfo){}

}
