/*
 * Wraps one device connection for live view, playback and device control, pairing a DataChannel
 * with native state reached through the native_ methods. The default constructor creates the
 * channel and registers the player with native code. setMetaData or setMetaData3 sets the stream
 * type on both sides, and start links the channel's context to the native player before starting
 * both. Attached GlnkAViewRender and GlnkAvDecData sinks receive native output. Nearly every other
 * method forwards to DataChannel, and release stops the channel, frees native state and releases
 * attached sinks.
 */
package glnk.media;

import android.graphics.Bitmap;
import android.util.Log;

import glnk.client.DataChannel;
import glnk.client.DataChannelListener;
import glnk.util.LogMgr;

import java.lang.ref.WeakReference;

public class GlnkPlayer {
	public static final int DATATYPE_VIDEO=0;//callback video data
	public static final int DATATYPE_AUDEO=1;//callback audio data
	public static final int DATATYPE_AV = 2;//callback video and audio data
	/**
	 * Stream-type codes passed to native_setStreamType and the channel; setMetaData3 always uses
	 * STREAMTYPE_SETING (3).
	 */
	public static final int STREAMYTPE_MAIN=0;//main stream
	public static final int STREAMTYPE_SUB=1;//sub stream
	public static final int STREAMTYPE_PB=2;//play back stream
	public static final int STREAMTYPE_SETING=3;//setting stream
	private static String TAG = "GlnkPlayer-java";
	public static final int LOCAL_RECORD_TYPE_MP4 = 1;
	public static final int LOCAL_RECORD_TYPE_ORG = 2;
	/**
	 * Protected, so subclasses can read and replace these; the two sink fields also act as attach
	 * markers checked by the setters and the timestamp getters.
	 */
	protected GlnkAViewRender mGlnkAViewRender = null;
	protected DataChannel mDataChannel = null;
	protected long mNativeContext = 0; // accessed by native methods
	protected GlnkAvDecData mGlnkAvDecData =null;
	
	public final native void native_release();
	public final native void native_setup(Object player);
	public final native void native_setViewRender(long GlnkAViewRenderNative);
	public final native int native_start();
	public final native int native_stop();
	public final native int native_getCurTimestamp();
	public final native void native_setDecDataCallBack(long GlnkGetAVNative, int CallBackType);
	public final native int native_setStreamType(int streamType);
	public final native void native_setDataChannel(long dataChannelContext);
	public final native void native_setNullDataChannel(long dataChannelContext);
	public final native int native_getCurDate();

	/**
	 * Creates the DataChannel before native setup so start and the delegates have a channel, then
	 * registers a weak reference to this player, which alone does not keep it reachable.
	 */
	public GlnkPlayer(){
		mDataChannel = new DataChannel();
		native_setup(new WeakReference<GlnkPlayer>(this));
	}
	
	/**
	 * Creates no DataChannel and never calls native_setup, so the null-guarded methods return -1
	 * or do nothing, and unguarded delegates need the protected mDataChannel to be assigned first.
	 */
	public GlnkPlayer(int MainSub){
	
	}
	
	/**
	 * Exposes mNativeContext, which the Java code here never assigns, so it reads 0 unless set
	 * outside this class's Java code.
	 */
	public long getChannelContext(){
		return mNativeContext;
	}
	
	/**
	 * Binds the channel's context to native code before the channel starts and turns off audio
	 * callbacks with 0, then starts native playback; only native_start's result is returned, so
	 * the channel's start result is not reported here.
	 */
	public int start(){
		native_setDataChannel(mDataChannel.getChannelContext());
		mDataChannel.setNeedCallBackAudio(0);
		mDataChannel.start();
		return native_start();
	}
	
	/**
	 * start1 followed by start2 performs the same steps as start, but lets the caller see the
	 * channel's start result separately.
	 */
	public int start2(){
		return native_start();
	}
	
	/**
	 * Channel half of start without native_start; returns the DataChannel's own start result.
	 */
	public int start1(){
		native_setDataChannel(mDataChannel.getChannelContext());
		mDataChannel.setNeedCallBackAudio(0);
		
		return mDataChannel.start();
	}
	
	/**
	 * Stops and drops the channel first, then the native player, then any attached render and
	 * decoded-data sink; afterwards the null-guarded methods return -1 or do nothing, while the
	 * unguarded ones need a live channel.
	 */
	public void release() {
		if(mDataChannel != null){
			mDataChannel.stop();
			mDataChannel = null;
		}
		native_release();
		
		if (mGlnkAViewRender != null) {
			mGlnkAViewRender.release();
			mGlnkAViewRender = null;
		}
		if (mGlnkAvDecData != null) {
			mGlnkAvDecData.release();
			mGlnkAvDecData = null;
		}
	}
	
	/**
	 * This and the following volume and mode setters do nothing when there is no channel.
	 */
	public void setTalkVolue(double volue){
		if(mDataChannel != null){
			mDataChannel.setTalkVolue(volue);
		}
	}
	
	public void setForceFwd(boolean isForceFwd){
		if(mDataChannel != null){
			mDataChannel.setForceFwd(isForceFwd);
		}
	}
	
	
	public void setTrackVolue(double volue){
		if(mDataChannel != null){
			mDataChannel.setTrackVolue(volue);
		}
	}
	
	public void setAuthMode(int authMode){
		if(mDataChannel != null){
			mDataChannel.setAuthMode(authMode);
		}
	}
	
	/**
	 * Unlike the guarded methods, this and the two alarm calls below dereference mDataChannel
	 * directly, so they need a live channel.
	 */
	public int sendMzOpenLock(){
		return mDataChannel.sendMzOpenLock();
	}
	
	public int sendAlarmSwAlarmSet(int chn,int type, String startTime, String endTime,int status){
		return mDataChannel.sendAlarmSwAlarmSet(chn, type, startTime, endTime, status);
	}
	
	public int sendAlarmSwAlarmGet(int type){
		return mDataChannel.sendAlarmSwAlarmGet(type);
	}
	
	public void setReconnectable(boolean bReconnectable){
		if(mDataChannel != null){
			mDataChannel.setReconnectable(bReconnectable);
		}
	}
	
	/**
	 * Returns -1 when there is no channel, without logging.
	 */
	public int sendGetDevRebootRec(){
		if(mDataChannel != null){
			return mDataChannel.sendGetDevRebootRec();
		}
		
		return -1;
	}
	
	
	public int sendGetStatistics(int channelNO)
	{
		if(mDataChannel != null)
		{
			return mDataChannel.sendGetStatistics(channelNO);
		}
		
		return -1;
	}
	
	/**
	 * Each playback method from here on logs and returns -1 when the channel is gone, and
	 * otherwise returns the channel's own result unchanged.
	 */
	public int pbSearch(int channelNo,int recordType,int isNeedFilterAudio,int fileType,int alarmInType,
						int startBackward,int startYear,int startMon,int startDay,int startHour,int startMinute,
						int endYear,int endMon,int endDay){
		if (mDataChannel==null) {
    		LogMgr.printf_E(TAG,"mDataChannel is null");
            return -1;
        }
		
		return mDataChannel.pbSearch(channelNo,recordType,isNeedFilterAudio,fileType,alarmInType,
									 startBackward,startYear,startMon,startDay,startHour,startMinute,
									 endYear,endMon,endDay);
	}
	
	public int pbPlay(int channelNo,int fileId,int slaveDevNo,int recordType,int fileType,int startBackward,
						int seconds,int speed){
		if (mDataChannel==null) {
    		LogMgr.printf_E(TAG,"mDataChannel is null");
            return -1;
        }
		
		return mDataChannel.pbPlay(channelNo,fileId,slaveDevNo,recordType,fileType,startBackward,
				seconds,speed);
	}
	
	public int pbSeekto(int channelNo,int fileId,int slaveDevNo,int startBackward,int seconds,int speed){
		if (mDataChannel==null) {
    		LogMgr.printf_E(TAG,"mDataChannel is null");
            return -1;
        }
		
		return mDataChannel.pbSeekto(channelNo,fileId,slaveDevNo,startBackward,seconds,speed);
	}
	
	public int pbPause(){
		if (mDataChannel==null) {
    		LogMgr.printf_E(TAG,"mDataChannel is null");
            return -1;
        }
		
		return mDataChannel.pbPause();
	}
	
	public int pbResume(){
		if (mDataChannel==null) {
    		LogMgr.printf_E(TAG,"mDataChannel is null");
            return -1;
        }
		
		return mDataChannel.pbResume();
	}
	
	public int pbSearchAlarm(int channelNo, int startTs, int endTs,
								int isNeedFilterAudio, int alarmInType){
		if (mDataChannel==null) {
    		LogMgr.printf_E(TAG,"mDataChannel is null");
            return -1;
        }
		
		return mDataChannel.pbSearchAlarm(channelNo,startTs,endTs,isNeedFilterAudio,alarmInType);
	}
	
	public int pbSearchDate(int channelNo){
		if (mDataChannel==null) {
    		LogMgr.printf_E(TAG,"mDataChannel is null");
            return -1;
        }
		
		return mDataChannel.pbSearchDate(channelNo);
	}

	/**
	 * Needs a live channel; it is not null-checked.
	 */
	public void setDataChannelListener(DataChannelListener DataChannelListener) {
        mDataChannel.setDataChannelListener(DataChannelListener);
    }
	
	/**
	 * Keeps the first render only, logging and ignoring later calls; viewRender must be non-null
	 * since its context goes to native code at once.
	 */
	public void setGlnkAViewRender(GlnkAViewRender viewRender){
		if (mGlnkAViewRender != null) {
        	LogMgr.printf_E(TAG,"is no null,drop it");
            return;
        }
		
		Log.d(TAG, "setGlnkAViewRender: --------->native_setViewRender");
        mGlnkAViewRender = viewRender;
        
        native_setViewRender(mGlnkAViewRender.getChannelContext());
        
	}
	
	/**
	 * Only the first listener is used; the GlnkAvDecData wrapper is created here, its context
	 * registered with the requested callback type, and release later releases it.
	 */
	public void setGlnkAvDecDataListener(
			GlnkAvDecDataListener GlnkAvDecDataListener,int callBackType) {
        if (mGlnkAvDecData != null) {
        	LogMgr.printf_E(TAG,"mGlnkAvDecData is no null,drop it");
        	return;
        }
        
        mGlnkAvDecData = new GlnkAvDecData();
        mGlnkAvDecData.setGlnkServiceListener(GlnkAvDecDataListener);
        native_setDecDataCallBack(mGlnkAvDecData.getChannelContext(),callBackType);
	}
	
	/**
	 * The native stream type is set before the channel gets the metadata; native_setStreamType's
	 * result is ignored and only the channel's result is returned.
	 */
	public int setMetaData(String devAddr, String idPrefix, String idSuffix, int version, int chn, int streamType) {
        native_setStreamType(streamType);

        return mDataChannel.setMetaData(devAddr, idPrefix, idSuffix, version, chn, streamType);
    }
	
    /**
     * Always uses the setting stream type (3) on the native side, since there is no stream-type
     * argument.
     */
    public int setMetaData3(String domain, String idPrefix, String idSuffix)
    {
    	native_setStreamType(STREAMTYPE_SETING);
        
        return mDataChannel.setMetaData3(domain, idPrefix, idSuffix);
    }
    
    /**
     * Returns -1 without a render or when its video height is below 1, for example height 0;
     * otherwise the channel records with height passed before width.
     */
    public int startRecord(String localfile, int fileType){
    	if (mGlnkAViewRender==null) {
    		LogMgr.printf_E(TAG, "GlnkRecord mGlnkAViewRender is null");
            return -1;
        }
    	
    	if (mGlnkAViewRender.getVideoHeigth() < 1) {
    		LogMgr.printf_E(TAG, "GlnkRecord is no video now,can not record");
            return -1;
        }
    	
    	return mDataChannel.startRecord(mGlnkAViewRender.getVideoHeigth(),mGlnkAViewRender.getVideoWidth(),
    			localfile,fileType);
    }
    
    /**
     * Recording, tracking and talk calls forward without a null check and need a live channel.
     */
    public void stopRecord(){
    	mDataChannel.stopRecord();
    }

    public int startTracking(){
    	return mDataChannel.startTracking();
    }
    
    public int startTracking2(int channel){
    	return mDataChannel.startTracking2(channel);
    }
    
    public void stopTracking(){
    	mDataChannel.stopTracking();
    }
    
    public void startTalking(){
    	mDataChannel.startTalking();
    }
    
    public void stopTalking(){
    	mDataChannel.stopTalking();
    }
    
    public void setTalkEnabled(boolean enabled){
    	mDataChannel.setTalkEnabled(enabled);
    }
    
    /**
     * Returns null without a render rather than throwing.
     */
    public Bitmap getFrame(){
    	if (mGlnkAViewRender != null) {
    		return mGlnkAViewRender.getFrame();
    	}else{
    		return null;
    	}
    }
    
    /**
     * Raw send calls pass buffers straight to the channel and return its result.
     */
    public int sendData(int sendType, byte[] buffer){
    	return mDataChannel.sendData(sendType, buffer);
    }
    
    public int sendPTZCmd(int cmd,int arg){
    	return mDataChannel.sendPTZCmd(cmd,arg);
    }
    
    public int sendManuData(byte[] buffer){
    	return mDataChannel.sendManuData(buffer);
    }
    
    /**
     * Returns 0 when neither a render nor a decoded-data sink is attached, including after
     * release, so 0 does not always mean a real timestamp.
     */
    public int getCurrentPosition(){
    	if(mGlnkAViewRender == null && mGlnkAvDecData == null){
    		LogMgr.printf_E(TAG,"is release get ts fail");
    		return 0;
    	}
    	
    	return native_getCurTimestamp();
    }
    
	/**
	 * Same guard as getCurrentPosition; returns 0 when no render or decoded-data sink is attached.
	 */
	public int getCurrentDate(){
    	if(mGlnkAViewRender == null && mGlnkAvDecData == null){
    		LogMgr.printf_E(TAG,"is release get ts fail");
    		return 0;
    	}
    	
    	return native_getCurDate();
    }
    
    /**
     * Stream control and buffer flags forward to the channel without a null check.
     */
    public void startStream(int cameaNo,int mainOrSub,int fps){
    	mDataChannel.startStream(cameaNo,mainOrSub,fps);
    }
    
    public void stopStream(){
    	mDataChannel.stopStream();
    }
    
    public void setLongConnFlag(int longConnFlag){
    	mDataChannel.setLongConnFlag(longConnFlag);
    }
    
    public void setUseAvBuff(int canUseAvBuff){
    	mDataChannel.setUseAvBuff(canUseAvBuff);
    }
    
    /**
     * Forwards the seven playback parameters in the same order.
     */
    public int setPbPlayParam(int audioMode, int muteBgAudio, int audioPktPerSec, 
    						  int playFpsKind, int playFps, int playIFrame, int playLargeResolution){
    	return mDataChannel.setPbPlayParam(audioMode, muteBgAudio, audioPktPerSec, 
    									   playFpsKind, playFps, playIFrame, playLargeResolution);
    }
    
    /**
     * Each device query or setting call from here to the end forwards its arguments unchanged and
     * returns the channel's result, with no null check.
     */
    public int sendGetUserCount(){
    	return mDataChannel.sendGetUserCount();
    }
    
    public int sendGetDevMem(){
    	return mDataChannel.sendGetDevMem();
    }
    
    public int sendGetDevAbility(){
    	return mDataChannel.sendGetDevAbility();
    }
    
    public int sendDownLoadFile(String fileName, int startBackward, int slaveNo){
    	return mDataChannel.sendDownLoadFile(fileName, startBackward, slaveNo);
    }
    
    public int sendGetSdExpInfo(){
    	return mDataChannel.sendGetSdExpInfo();
    }
    
    public int sendGetOnvif(){
    	return mDataChannel.sendGetOnvif();
    }
    
    public int sendSetOnvif(int on){
    	return mDataChannel.sendSetOnvif(on);
    }
    
    
	public int sendLogUploadToCloud()
	{
		return mDataChannel.sendLogUploadToCloud();
	}
	
	public int sendPtzAutoSet(int param1, int param2)
	{
		return mDataChannel.sendPtzAutoSet(param1, param2);
	}
	
	public int sendPtzAutoGet()
	{
		return mDataChannel.sendPtzAutoGet();
	}
		
	public int sendsyncTime(int danuary, int dmonth, int ddate, int dhours, int dminutes)
	{
		return mDataChannel.sendsyncTime(danuary, dmonth, ddate, dhours, dminutes);
	}
	
	public int sendChangeDevPasswd(String dstPwd, String nSafeQues, String nSafeAns)
	{
		return mDataChannel.sendChangeDevPasswd(dstPwd, nSafeQues, nSafeAns);
	}
	
	public int sendHumanTrackSet(int on)
	{
		return mDataChannel.sendHumanTrackSet(on);
	}
	
	public int sendHumanTrackGet()
	{
		return mDataChannel.sendHumanTrackGet();
	}
	
	public int sendSaveLogToFileSet(int on)
	{
		return mDataChannel.sendSaveLogToFileSet(on);
	}
	
	public int sendSaveLogToFileGet()
	{
		return mDataChannel.sendSaveLogToFileGet();
	}
	
	public int sendAlarmSwIntervalSet(int interval)
	{
		return mDataChannel.sendAlarmSwIntervalSet(interval);
	}
	
	public int sendAlarmSwIntervalGet()
	{
		return mDataChannel.sendAlarmSwIntervalGet();
	}
		
	/**
	 * Private, so reachable only from inside this class.
	 */
	private int sendAlarmSwMasterGet()
	{
		return mDataChannel.sendAlarmSwMasterGet();
	}
	
	private int sendAlarmSwMasterSet(int status)
	{
		return mDataChannel.sendAlarmSwMasterSet(status);
	}

    /**
     * The door-call methods pass the call id string to the channel as given.
     */
    public int doordellOpenLock(String nDevid, int nChannel, String call_id, String servmode)
    {
        return mDataChannel.doordellOpenLock(nDevid, nChannel, call_id, servmode);
    }
    
    public int doordellCallingAskFree()
    {
    	return mDataChannel.doordellCallingAskFree();
    }
    
    public int doordellCallingAccept(int nChannel, String call_id){
    	return mDataChannel.doordellCallingAccept(nChannel, call_id);
    }
    
    public int doordellCallingRefuse(String call_id){
    	return mDataChannel.doordellCallingRefuse(call_id);
    }
    
    public int doordellCallingAlive(String call_id){
    	return mDataChannel.doordellCallingAlive(call_id);
    }
    
    public int doordellCallingEnd(String call_id){
    	return mDataChannel.doordellCallingEnd(call_id);
    }
    
    public int doordellForceUpdate()
    {
    	return mDataChannel.doordellForceUpdate();
    }
    
    public int sendLuminusGet()
    {
    	return mDataChannel.sendLuminusGet();
    }
    
    /**
     * Takes long parameters, unlike the int arguments of the other setters.
     */
    public int sendLuminusSet(long param1, long param2)
    {
    	return mDataChannel.sendLuminusSet(param1, param2);
    }
    
    public int sendAutoPtzDebugCfgGet()
    {
    	return mDataChannel.sendAutoPtzDebugCfgGet();
    }
    
    public int sendAutoPtzDebugCfgSet(int param1, int param2)
    {
    	return mDataChannel.sendAutoPtzDebugCfgSet(param1, param2);
    }
    
    public int sendRealLogCtrl(int open)
    {
    	return mDataChannel.sendRealLogCtrl(open);
    }
    
    public int sendAlarmLedCtrlGet()
    {
    	return mDataChannel.sendAlarmLedCtrlGet();
    }
    
    public int sendAlarmLedCtrlSet(int ledcont)
    {
    	return mDataChannel.sendAlarmLedCtrlSet(ledcont);
    }
    
    public void setNoEncodeVersion()
    {
    	mDataChannel.setNoEncodeVersion();
    }
    
    public int sendImageOptGet()
    {
    	return mDataChannel.sendImageOptGet();
    }
    
    public int sendImageOptSet(int flip, int mirror)
    {
    	return mDataChannel.sendImageOptSet(flip, mirror);
    }
    
    public int hcSendGetDevStateReq()
    {
    	return mDataChannel.hcSendGetDevStateReq();
    }
    
    public int hcSendGetDevNightModeReq()
    {
    	return mDataChannel.hcSendGetDevNightModeReq();
    }
    
    public int hcSendSetDevNightModeReq(int mode, int sensitive, int level)
    {
    	return mDataChannel.hcSendSetDevNightModeReq(mode, sensitive, level);
    }
    
    /**
     * The speed is forwarded as given in both directions.
     */
    public int pbPlus(int speed)
    {
    	return mDataChannel.pbPlus(speed);
    }
    
    public int pbMinus(int speed)
    {
    	return mDataChannel.pbMinus(speed);
    }
    
    public int sendGetBindState()
    {
    	return mDataChannel.sendGetBindState();
    }
}
