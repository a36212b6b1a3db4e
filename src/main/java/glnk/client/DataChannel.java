/*
 * Wraps one native device channel. Most public methods pass their arguments straight to a matching
 * native_ method and return its status. The native side calls back into the private static
 * on...CallBack methods with the WeakReference handed to native_setup. Each callback turns its
 * payload into a Message for EventHandler, which runs on the creating thread's looper (or the main
 * looper) and dispatches to the DataChannelListener. Command events arrive as JSON strings keyed
 * by "name", and audio/video frames are queued in DataChannelAVBuff and popped one per HANDLER_AV
 * message. The sample rate and channel count stored from setAudioInfo, stream-info or double-audio
 * replies gate local playout (GlnkAudioTrack) and microphone capture (GlnkAudioRecord), whose PCM
 * is sent back through setAudioDataPcm.
 */
package glnk.client;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import glnk.audiodevice.GlnkAudioRecord;
import glnk.audiodevice.GlnkAudioRecordListener;
import glnk.audiodevice.GlnkAudioTrack;
import glnk.util.FileOperater;
import glnk.util.LogMgr;
import glnk.util.TransBigBuffToDevListener;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

public class DataChannel {

	/**
	 * Log tag shared by instance code and the static native callbacks, which have no instance
	 * until they resolve their WeakReference.
	 */
	private static String TAG = "DataChannel-java";
	/**
	 * Process-wide tally: each constructor adds one and each stop() call subtracts one, so calling
	 * stop() twice on one channel subtracts twice. It is only printed in the stop log.
	 */
	private static int datachannelCount = 0;

	/**
	 * Message "what" codes shared by the static callbacks that post messages and
	 * EventHandler.handleMessage that dispatches them; the six values must stay distinct, and a
	 * code with no branch in handleMessage is logged as unknown.
	 */
	private static final int HANDLER_MSG = 0;
	private static final int HANDLER_AV = 1;
	private static final int HANDLER_IOCTRL = 2;
	private static final int STREAM_INFO = 3;
	private static final int HANDLER_IOCTRL_MANU = 4;
	private static final int HANDLER_DOWNLOAD_FILE = 5;

	/**
	 * Stays null only when neither the calling thread nor the process has a Looper. Without it the
	 * callbacks post nothing, and onAVStreamCallBack and updateAvBuff still queue frames that no
	 * message will pop.
	 */
	private EventHandler mEventHandler = null;
	/**
	 * Queue between the native callback thread, which pushes, and the handler thread, which pops.
	 * Each push is paired with exactly one HANDLER_AV message, so each message pops at most one
	 * node. stop() releases it and sets it to null, so readers copy it to a local and check for
	 * null first.
	 */
	private DataChannelAVBuff mDataChannelAVBuff = null;

	private DataChannelListener mDataChannelListener = null;
	/**
	 * No Java statement in this class assigns it. getChannelContext returns it, and handleMessage
	 * drops every message while it reads 0.
	 */
	private long mNativeContext = 0;
	private long mNativeListenContext = 0;

	/**
	 * Non-null from a successful InitPlayout in startTracking2 until stopTracking or
	 * releaseTracking. Those two methods and pushAudioTrack clear or use it while holding this
	 * object's monitor.
	 */
	private GlnkAudioTrack mGlnkAudioTrack = null;
	/**
	 * Non-null while microphone capture runs. Whether it is set also decides the track's
	 * double-talk flag, both when the track is created and when capture starts or stops.
	 */
	private GlnkAudioRecord mGlnkAudioRecord = null;

	/**
	 * Both stay 0 until setAudioInfo, a STREAM_INFO message or a successful double-audio open
	 * reply sets them. A rate below 1 makes startTracking2 and startAudioRecord refuse to start.
	 */
	private int mAudioSampleRate = 0;
	private int mAudioChannels = 0;
	/**
	 * Direct buffer sized to one playout chunk. Its address is given to native code through
	 * native_CacheDirectBufferAddress, and updateAvBuff reads it on every onNotifyAvRefresh. It is
	 * set to null whenever no successful playout has allocated it, and again in stop().
	 */
	private ByteBuffer mAudioTrackByteBuffer = null;
	/**
	 * Optional second receiver of onSendBigDataRsp replies. It is called after the main listener
	 * and only when it is non-null.
	 */
	private TransBigBuffToDevListener mTransBigBuffToDevListener = null;

	/**
	 * Builds the handler, then the AV queue, and only then registers with native code, so
	 * callbacks that fire right after native_setup find both ready. Events are delivered on the
	 * constructing thread if it has a Looper; otherwise they go to the main thread, so
	 * constructing on a plain worker thread still yields main-thread listener calls.
	 */
	public DataChannel() {
		Looper looper = null;

		looper = Looper.myLooper();
		if (looper != null) {
			mEventHandler = new EventHandler(this, looper);
		} else {
			// Fallback for threads without their own Looper, such as plain worker threads.
			looper = Looper.getMainLooper();
			if (looper != null) {
				mEventHandler = new EventHandler(this, looper);
			} else {
				// Leaves the handler null, which disables all listener delivery for this channel.
				mEventHandler = null;
			}
		}

		mDataChannelAVBuff = new DataChannelAVBuff();
		datachannelCount++;
		// The native side gets a weak reference, so it does not keep this object reachable. Every
		// static callback calls get() and returns early with a log once the channel has been
		// collected.
		native_setup(new WeakReference<DataChannel>(this));
		// PCM callbacks are requested right after setup, before any stream starts.
		native_setNeedCallBackPcm(1);
	}

	/**
	 * Raw native handle; reads 0 until native code has stored one.
	 */
	public long getChannelContext() {
		return mNativeContext;
	}

	/**
	 * Each String is converted with getBytes(), which uses the platform default charset (UTF-8 on
	 * Android). A null argument throws NullPointerException before native code is reached.
	 */
	public int setMetaData(String metaKey, String metaValue, String metaDescriptrion, int metaType, int metaCopyNumbers, int metaReserve) {

		return native_setMetaData(metaKey.getBytes(), metaValue.getBytes(), metaDescriptrion.getBytes(), metaType, metaCopyNumbers, metaReserve);
	}

	/**
	 * Same byte conversion as setMetaData, so none of the three strings may be null.
	 */
	public int setMetaData3(String id, String userName, String password) {
		return native_setMetaData3(id.getBytes(), userName.getBytes(), password.getBytes());
	}

	/**
	 * Must be set before events arrive, because handleMessage logs and drops every message while
	 * it is null. stop() clears it, and listener calls happen on the handler's looper thread.
	 */
	public void setDataChannelListener(DataChannelListener listener) {
		mDataChannelListener = listener;
	}

	/**
	 * Only affects the next startTracking2 or startAudioRecord, not a track or recorder that is
	 * already running. A later STREAM_INFO message or double-audio open reply overwrites both
	 * values.
	 */
	public void setAudioInfo(int nSampleRate, int nChannels) {
		mAudioSampleRate = nSampleRate;
		mAudioChannels = nChannels;
	}

	/**
	 * 开始搜索录像
	 */
	public int pbSearch(int nChannel, int recordType, int startYear, int startMonth, int startDay, int startHour, int startMinute, int startSecond, int endYear, int endMonth, int endDay, int endHour,
			int endMinute, int endSecond) {

		// All fourteen fields go to native code unchanged; no range check on channel, type or
		// date/time parts happens in Java. The result is whatever native_pbSearch reports.
		return native_pbSearch(nChannel, recordType, startYear, startMonth, startDay, startHour, startMinute, startSecond, endYear, endMonth, endDay, endHour, endMinute, endSecond);
	}

	public int pbPlay(int nChannel, int recordType, int startYear, int startMonth, int startDay, int startHour, int startMinute, int startSecond) {

		// Start time fields are forwarded unchanged, with no end time.
		return native_pbPlay(nChannel, recordType, startYear, startMonth, startDay, startHour, startMinute, startSecond);
	}

	public int pbCtrl(int nChannel, int nCtrlCmd, int nCtrlValue, int nResult) {
		// Command, value and result are forwarded without interpretation.
		return native_pbCtrl(nChannel, nCtrlCmd, nCtrlValue, nResult);
	}

	/**
	 * Starts the native channel created in the constructor. Set the listener first if early
	 * connection events matter, since messages that arrive with no listener are dropped.
	 */
	public int start() {
		return native_start();
	}

	/**
	 * 关闭链接
	 */
	public void stop() {
		// Microphone capture and the talk session end first, so no captured PCM reaches native
		// code after its release.
		stopTalking();
		// Native state is released before the Java-side audio and queue objects.
		native_release();
		datachannelCount--;
		Log.d(TAG, "DataChannel: stop 数量=" + datachannelCount);
		// Frees the local playout track but, unlike stopTracking, does not change the native
		// audio-callback flag.
		releaseTracking();
		// Once set to null, later onAVStreamCallBack and updateAvBuff calls skip queuing, and
		// handleMessage's HANDLER_AV branch logs and returns.
		if (mDataChannelAVBuff != null) {
			mDataChannelAVBuff.release();
			mDataChannelAVBuff = null;
		}
		// With the listener gone, any message already queued on the handler is dropped by
		// handleMessage's null check.
		mDataChannelListener = null;

		mAudioTrackByteBuffer = null;
	}

	public void setTransBigBuffToDevListener(TransBigBuffToDevListener listener) {
		mTransBigBuffToDevListener = listener;
	}

	/**
	 * The record name is converted with getBytes(), so null throws before the native call.
	 */
	public int startRecord(int nChannelNo, int nRecordType, String szRecordName, int nFlags) {

		return native_startRecord(nChannelNo, nRecordType, szRecordName.getBytes(), nFlags);
	}

	public void stopRecord() {
		native_stopRecord();
	}

	/**
	 * Same as startTracking2 with track type 0.
	 */
	public int startTracking() {
		return startTracking2(0);
	}

	/**
	 * Refuses with -1 if the sample rate is unknown (below 1) or a track already exists. Otherwise
	 * it creates the track, initialises it with the stored channels and rate, turns on native
	 * audio delivery and starts playout. It returns startPlayout's result: 0 means playout runs
	 * and the direct PCM buffer is registered, and any other value releases the track again.
	 */
	public int startTracking2(int ntype) {
		if (mAudioSampleRate < 1) {
			LogMgr.printf_E(TAG, "is no play,can not tracking");
			return -1;
		}

		if (mGlnkAudioTrack != null) {
			LogMgr.printf_E(TAG, "is play,cat not starttracking again");
			return -1;
		}

		mGlnkAudioTrack = new GlnkAudioTrack(ntype);
		// Double-talk mirrors whether microphone capture is already running; startAudioRecord and
		// stopAudioRecord keep it in sync afterwards.
		mGlnkAudioTrack.setbIsDoubleTalk(mGlnkAudioRecord != null);
		// Any nonzero result counts as failure; the field is cleared so a later call may retry.
		int nVal = mGlnkAudioTrack.InitPlayout(mAudioChannels, mAudioSampleRate);
		if (nVal != 0) {
			mGlnkAudioTrack = null;
			return -1;
		}

		// Native audio delivery is switched on before playout starts. If startPlayout then fails,
		// the track is released again and no direct buffer is set up.
		setNeedCallBackAudio(1);

		// Re-checked because stopTracking or releaseTracking may clear the field between
		// initialisation and this point.
		if (mGlnkAudioTrack == null) {
			return -1;
		}
		nVal = mGlnkAudioTrack.startPlayout();
		if (nVal == 0) {
			// Drops any earlier buffer reference before a new one is allocated.
			mAudioTrackByteBuffer = null;
			// Sized from the track's chunk length, so each native fill matches one pushPcmData
			// chunk.
			mAudioTrackByteBuffer = ByteBuffer.allocateDirect(mGlnkAudioTrack.getOneAudioLen());
			// After this call, native code fills this region and signals through
			// onNotifyAvRefresh.
			native_CacheDirectBufferAddress(mAudioTrackByteBuffer);
		} else {
			// Turns native audio delivery back off and releases the track, so a failed start
			// leaves no track behind.
			stopTracking();
		}
		return nVal;
	}

	/**
	 * 关闭播放
	 */
	public void stopTracking() {
		// No-op when no track exists. Native audio delivery is turned off first, so no new PCM is
		// delivered while the track is torn down.
		if (mGlnkAudioTrack != null) {
			setNeedCallBackAudio(0);
			// Holds the same lock as pushAudioTrack, so a push cannot run while the track is being
			// released.
			synchronized (this) {
				mGlnkAudioTrack.releasePlayout();
				mGlnkAudioTrack = null;
			}
		}
	}

	/**
	 * Only switches native audio delivery; it neither creates nor releases the local track.
	 */
	public void setTrackEnabled(boolean bEnable) {
		if (bEnable) {
			setNeedCallBackAudio(1);
		} else {
			setNeedCallBackAudio(0);
		}
	}

	/**
	 * 设置是否静音
	 */
	public void setTalkEnabled(boolean bEnabled) {

		// Silently ignored when no capture is running. A recorder created later does not inherit
		// this setting.
		if (mGlnkAudioRecord == null) {
			return;
		}

		mGlnkAudioRecord.setTalkEnabled(bEnabled);
	}

	/**
	 * 设置对讲音量
	 */
	public void setTalkVolue(double nVal) {
		// Forwarded as is; the accepted range is decided by native code.
		native_setTalkVolue(nVal);

	}

	public void setForceFwd(boolean bIsForce) {
		native_setForceFwd(bIsForce);
	}

	/**
	 * 设置播放音量
	 */
	public void setTrackVolue(double nVal) {
		// Forwarded as is, like the talk volume.
		native_setTrackVolue(nVal);
	}

	/**
	 * Used by stop(). It takes the monitor so it cannot interleave with pushAudioTrack.
	 */
	private synchronized void releaseTracking() {
		if (mGlnkAudioTrack != null) {
			mGlnkAudioTrack.releasePlayout();
			mGlnkAudioTrack = null;
		}
	}

	/**
	 * Returns false when no track exists so updateAvBuff can queue the PCM instead. The HANDLER_AV
	 * path ignores the result and still hands the same data to the listener.
	 */
	private synchronized boolean pushAudioTrack(byte[] audioData) {
		if (mGlnkAudioTrack != null) {
			mGlnkAudioTrack.pushPcmData(audioData);
			return true;
		}
		return false;
	}

	/**
	 * Only the native request is made here. Local microphone capture starts later, when
	 * handleMessage sees onTalkingResp with result 1.
	 */
	public int startTalking() {
		return native_startTalking();
	}

	/**
	 * Local capture stops before the native talk stop, so no captured chunk is sent afterwards.
	 * stopAudioRecord logs an error when no capture was running.
	 */
	public void stopTalking() {
		stopAudioRecord();
		native_stopTalking();
	}

	/**
	 * Ignored, with a log, when the sample rate is unknown or capture already runs. It uses the
	 * stored channels and rate.
	 */
	public void startAudioRecord() {
		if (mAudioSampleRate < 1) {
			LogMgr.printf_E(TAG, "is no play,can not record mAudioSampleRate = " + mAudioSampleRate);
			return;
		}
		if (mGlnkAudioRecord != null) {
			LogMgr.printf_E(TAG, "is start now,do not start again");
			return;
		}

		mGlnkAudioRecord = new GlnkAudioRecord();

		// Only negative results count as failure here, unlike InitPlayout, where any nonzero
		// result fails.
		int nValue = mGlnkAudioRecord.InitRecording(mAudioChannels, mAudioSampleRate);
		if (nValue < 0) {
			LogMgr.printf_E(TAG, "InitRecording fail");
			mGlnkAudioRecord = null;
			return;
		}

		// The PCM listener is attached before recording starts, so the first captured chunk
		// already reaches setAudioDataPcm.
		mGlnkAudioRecord.setGlnkAudioRecordListener(mGlnkAudioRecordListener);
		mGlnkAudioRecord.StartRecording(); // 开始录音
		// A playing track is told that both directions are now active.
		if (mGlnkAudioTrack != null) {
			mGlnkAudioTrack.setbIsDoubleTalk(true);
		}
	}

	/**
	 * Logs and returns when nothing is recording. Otherwise it releases the recorder and clears
	 * the track's double-talk flag.
	 */
	private void stopAudioRecord() {
		if (mGlnkAudioRecord == null) {
			LogMgr.printf_E(TAG, "stopAudioRecord fail,null");
			return;
		}

		mGlnkAudioRecord.releaseRecord();
		mGlnkAudioRecord = null;

		if (mGlnkAudioTrack != null) {
			mGlnkAudioTrack.setbIsDoubleTalk(false);
		}
	}

	public int setAudioData(byte[] audioData) {
		return native_sendAudioData(audioData);
	}

	/**
	 * 发送录制的pcm数据
	 */
	public int setAudioDataPcm(byte[] pcmData) {
		// The path used by mGlnkAudioRecordListener for each captured microphone chunk.
		return native_sendAudioDataPcm(pcmData);
	}

	public int sendVideoData(byte[] videoData, int flags) {
		return native_sendVideoData(videoData, flags);
	}

	public int sendData(int type, byte[] ioBuffer) {
		return native_sendData(type, ioBuffer);
	}

	public int sendManuData(byte[] ioManuBuffer) {
		return native_sendManuData(ioManuBuffer);
	}

	public int sendPTZCmd(int cmd, int flags) {
		return native_sendPTZCmd(cmd, flags);
	}

	/**
	 * 设置回调音频
	 *
	 * @param bNeed
	 *            0：不接收音频数据 1：接收音频数据
	 */
	public void setNeedCallBackAudio(int bNeed) {
		// Per the flag's doc, 0 stops and 1 starts native audio delivery. startTracking2,
		// stopTracking and setTrackEnabled all drive it.
		native_setNeedCallBackAudio(bNeed);
	}

	public void startStream(int nTrackType, int nStreamType, int nCodecType) {
		native_startStream(nTrackType, nStreamType, nCodecType);
	}

	public void stopStream() {
		native_stopStream();
	}

	/**
	 * 设置长连接模式
	 */
	public void setLongConnFlag(int flag) {
		native_setLongConnFlag(flag);
	}

	public void setAuthMode(int mode) {
		native_setAuthMode(mode);
	}

	public int pbSeekto(int nChannel, int nYear, int nMonth, int nDay, int nHour, int nMinute) {
		return native_pbSeekto(nChannel, nYear, nMonth, nDay, nHour, nMinute);
	}

	/**
	 * 暂停播放录像
	 */
	public int pbPause() {
		return native_pbPause();
	}

	/**
	 * 恢复播放录像
	 */
	public int pbResume() {
		return native_pbResume();
	}

	/**
	 * 发送大对象开始
	 */
	public int sendBigDataBegin(int nType, byte[] szBuff) {
		// The buffer goes to native code as is. Replies named onSendBigDataRsp reach both the
		// channel listener and, when set, mTransBigBuffToDevListener.
		return native_sendBigDataBegin(nType, szBuff);
	}

	/**
	 * 发送大对象
	 */
	public int sendBigDataIng(byte[] pBuff, int nItemBytes, int nIndex) {
		// Buffer, item byte count and index are forwarded unchanged; Java does no bounds check
		// between pBuff's length and nItemBytes.
		return native_sendBigDataIng(pBuff, nItemBytes, nIndex);
	}

	/**
	 * 发送大对象结束
	 */
	public int sendBigDataEnd() {
		return native_sendBigDataEnd();
	}

	/**
	 * 获取设备固件版本
	 */
	public int getFirmwareVersion() {
		return native_getFirmwareVersion();
	}

	/**
	 * 开始固件升级
	 */
	public int startFirmwareUpdate() {
		return native_startFirmwareUpdate();
	}

	/**
	 * 结束固件升级
	 */
	public int stopFirmwareUpdate() {
		return native_stopFirmwareUpdate();
	}

	public void setUseAvBuff(int flag) {
		native_setUseAvBuff(flag);
	}

	/**
	 * All seven playback parameters are forwarded unchanged.
	 */
	public int setPbPlayParam(int nUseSubStream, int nSpeed, int nResolution, int nQuality, int nIsPlanTime, int bIsFileLimit, int nStartIndex) {
		return native_setPbPlayParam(nUseSubStream, nSpeed, nResolution, nQuality, nIsPlanTime, bIsFileLimit, nStartIndex);
	}

	/**
	 * 设置是否重连
	 */
	public void setReconnectable(boolean reconnectable) {
		native_setReconnectable(reconnectable);
	}

	public int pbSearchAlarm(int channel, int recordType, int startYear, int startMonth, int startDay) {

		return native_pbSearchAlarm(channel, recordType, startYear, startMonth, startDay);
	}

	// 恢复出厂设置
	public int startFactoryReset() {
		return native_startFactoryReset();
	}

	// 设备重启
	public int startReboot() {
		return native_startReboot();
	}

	public int pbSearchDate(int channel) {

		return native_pbSearchDate(channel);
	}

	public int sendGetDevRebootRec() {
		return native_sendGetDevRebootRec();
	}

	public int sendGetStatistics(int nReqType) {
		return native_sendGetStatistics(nReqType);
	}

	public int sendGetUserCount() {
		return native_sendGetUserCount();
	}

	public int sendGetDevMem() {
		return native_sendGetDevMem();
	}

	public int sendGetDevAbility() {
		return native_sendGetDevAbility();
	}

	public int sendGetDevSdStateInfo() {
		return native_sendGetDevSdStateInfo();
	}

	public int sendSdFormat(int nStorageID) {
		return native_sendSdFormat(nStorageID);
	}

	/**
	 * File data comes back through onDownloadFileCallBack, which handleMessage hands to
	 * onDownLoadFileRspV4 along with a buffer index.
	 */
	public int sendDownLoadFile(String pFileName, int nFileType, int nBuffIndex) {
		return native_sendDownLoadFile(pFileName, nFileType, nBuffIndex);
	}

	public int sendGetSdExpInfo() {
		return native_sendGetSdExpInfo();
	}

	public int sendGetDevRunState() {
		return native_sendGetDevRunState();
	}

	public int sendGetSystemPwd() {
		return native_sendGetSystemPwd();
	}

	public int sendLogSwitch(int nLogType, int nEnable) {
		return native_sendLogSwitch(nLogType, nEnable);
	}

	public int sendDevCmdOfTop() {
		return native_sendDevCmdOfTop();
	}

	public int sendGetOnvif() {
		return native_sendGetOnvif();
	}

	public int sendSetOnvif(int nEnable) {
		return native_sendSetOnvif(nEnable);
	}

	public int sendLogUploadToCloud() {
		return native_sendLogUploadToCloud();
	}

	public int sendPtzAutoSet(int isOpen, int intervalS) {
		return native_sendPtzAutoSet(isOpen, intervalS);
	}

	public int sendPtzAutoGet() {
		return native_sendPtzAutoGet();
	}

	public int sendHumanTrackSet(int isOpen) {
		return native_sendHumanTrackSet(isOpen);
	}

	public int sendHumanTrackGet() {
		return native_sendHumanTrackGet();
	}

	public int sendSaveLogToFileSet(int isOpen) {
		return native_sendSaveLogToFileSet(isOpen);
	}

	public int sendSaveLogToFileGet() {
		return native_sendSaveLogToFileGet();
	}

	public int sendMzOpenLock() {
		return native_sendMzOpenLock();
	}

	/**
	 * The begin and end time strings go to native code untouched, so their format is whatever the
	 * native side parses.
	 */
	public int sendAlarmSwAlarmSet(int alarmType, int sensitivity, String begtime, String endtime, int isEnable) {
		return native_sendAlarmSwAlarmSet(alarmType, sensitivity, begtime, endtime, isEnable);
	}

	public int sendAlarmSwAlarmGet(int alarmType) {
		return native_sendAlarmSwAlarmGet(alarmType);
	}

	public int sendAlarmSwIntervalSet(int intervalS) {
		return native_sendAlarmSwIntervalSet(intervalS);
	}

	public int sendAlarmSwIntervalGet() {
		return native_sendAlarmSwIntervalGet();
	}

	public int sendAlarmSwMasterGet() {
		return native_sendAlarmSwMasterGet();
	}

	public int sendAlarmSwMasterSet(int isOpen) {
		return native_sendAlarmSwMasterSet(isOpen);
	}

	public int doordellOpenLock(String hostVirtualNo, int tempValue, String userName, String password) {
		return native_doordellOpenLock(hostVirtualNo, tempValue, userName, password);
	}

	public int doordellCallingAskFree() {
		return native_doordellCallingAskFree();
	}

	/**
	 * The ntype value becomes the native method's first int argument.
	 */
	public int doordellCallingAccept(int ntype, String userName) {

		return native_doordellCallingAccept(ntype, userName);
	}

	public int doordellCallingRefuse(String userName) {
		return native_doordellCallingRefuse(userName);
	}

	public int doordellCallingAlive(String userName) {
		return native_doordellCallingAlive(userName);
	}

	public int doordellCallingEnd(String userName) {
		return native_doordellCallingEnd(userName);
	}

	public int doordellForceUpdate() {
		return native_doordellForceUpdate();
	}

	public int sendLuminusGet() {
		return native_sendLuminusGet();
	}

	/**
	 * Both thresholds stay 64-bit all the way to native code.
	 */
	public int sendLuminusSet(long offvalue, long onvalue) {
		return native_sendLuminusSet(offvalue, onvalue);
	}

	public int sendAutoPtzDebugCfgGet() {
		return native_sendAutoPtzDebugCfgGet();
	}

	public int sendAutoPtzDebugCfgSet(int nOffsetValue, int nMovSleepMs) {
		return native_sendAutoPtzDebugCfgSet(nOffsetValue, nMovSleepMs);
	}

	public int sendRealLogCtrl(int nBeginReal) {
		return native_sendRealLogCtrl(nBeginReal);
	}

	public int sendGetTemp() {
		return native_sendGetTemp();
	}

	public int sendAlarmLedCtrlGet() {
		return native_sendAlarmLedCtrlGet();
	}

	/**
	 * Native code takes a second int argument, which is always 30 here; callers cannot change it.
	 */
	public int sendAlarmLedCtrlSet(int isOpen) {
		return native_sendAlarmLedCtrlSet(isOpen, 30);
	}

	public int sendSdcardExpLogGet() {
		return native_sendSdcardExpLogGet();
	}

	public int sendPriCmdReq(String chCmd) {
		return native_sendPriCmdReq(chCmd);
	}

	public int sendDoubleVideoOpenReq(int channel, int nResolution, int videoRate, int nPreFrame) {
		return native_sendDoubleVideoOpenReq(channel, nResolution, videoRate, nPreFrame);
	}

	public int sendDoubleVideoCloseReq() {
		return native_sendDoubleVideoCloseReq();
	}

	public int sendDoubleAudioOpenReq() {
		return native_sendDoubleAudioOpenReq();
	}

	/**
	 * Local microphone capture stops before the close request, so it stops even if the request
	 * fails.
	 */
	public int sendDoubleAudioCloseReq() {
		stopAudioRecord();
		return native_sendDoubleAudioCloseReq();
	}

	public void setNoEncodeVersion() {
		native_setNoEncodeVersion();
	}

	/**
	 * Date and time go down to minute precision, with no seconds field.
	 */
	public int sendsyncTime(int nYear, int nMonth, int nDay, int nHour, int nMinute) {
		return native_sendsyncTime(nYear, nMonth, nDay, nHour, nMinute);
	}

	/**
	 * Account and both passwords go to native code as Java strings.
	 */
	public int sendChangeDevPasswd(String user, String oldpassword, String newpassword) {
		return native_sendChangeDevPasswd(user, oldpassword, newpassword);
	}

	public int sendImageOptGet() {
		return native_sendImageOptGet();
	}

	public int sendImageOptSet(int nVertical, int nHorizontal) {
		return native_sendImageOptSet(nVertical, nHorizontal);
	}

	public int hcSendGetDevStateReq() {
		return native_hcSendGetDevStateReq();
	}

	public int hcSendGetDevNightModeReq() {
		return native_hcSendGetDevNightModeReq();
	}

	public int hcSendSetDevNightModeReq(int nMode, int nKey, int nIsVertical) {
		return native_hcSendSetDevNightModeReq(nMode, nKey, nIsVertical);
	}

	/**
	 * 快进
	 */
	public int pbPlus(int nType) {
		return native_pbPlus(nType);
	}

	/**
	 * 快退
	 */
	public int pbMinus(int nType) {
		return native_pbMinus(nType);
	}

	public int sendGetBindState() {
		return native_sendGetBindState();
	}

	/**
	 * Created lazily on the first writePcmData call and then reused.
	 */
	FileOperater mFileOperater = null;

	/**
	 * Each call hands the chunk to FileOperater for a fixed path under /mnt/sdcard/Download.
	 */
	public void writePcmData(byte[] data) {

		if (mFileOperater == null) {
			mFileOperater = new FileOperater();
		}

		mFileOperater.writeData(data, "/mnt/sdcard/Download/" + "test_recvcallback_pcm-java" + "-2");
	}

	// /////////////////////////////native/////////////////////////////////
	private final native void native_setTalkVolue(double nVal);

	private final native void native_setTrackVolue(double nVal);

	private final native void native_setForceFwd(boolean bIsForce);

	private final native int native_startTalking();

	private final native void native_stopTalking();

	private final native int native_sendAudioDataPcm(byte[] bytes);

	private final native int native_sendAudioData(byte[] bytes);

	private final native int native_sendData(int type, byte[] bytes);

	private final native int native_sendManuData(byte[] bytes);

	private final native int native_sendVideoData(byte[] bytes, int flags);

	private final native int native_sendPTZCmd(int cmd, int flags);

	private final native void native_setNeedCallBackAudio(int nNeed);

	private final native void native_setNeedCallBackPcm(int nNeed);

	private final native void native_startStream(int nTrackType, int nStreamType, int nCodecType);

	private final native void native_stopStream();

	private final native void native_setLongConnFlag(int flag);

	private final native void native_setAuthMode(int mode);

	private final native void native_release();

	private final native int native_start();

	private final native int native_pbSearch(int nChannel, int recordType, int startYear, int startMonth, int startDay, int startHour, int startMinute, int startSecond, int endYear, int endMonth, int endDay,
			int endHour, int endMinute, int endSecond);

	private final native int native_pbPlay(int nChannel, int recordType, int startYear, int startMonth, int startDay, int startHour, int startMinute, int startSecond);

	private final native int native_pbCtrl(int nChannel, int nCtrlCmd, int nCtrlValue, int nResult);

	private final native int native_pbSeekto(int nChannel, int nYear, int nMonth, int nDay, int nHour, int nMinute);

	private final native int native_pbPause();

	private final native int native_pbResume();

	private final native int native_sendBigDataBegin(int nType, byte[] szBuff);

	private final native int native_sendBigDataIng(byte[] pBuff, int nItemBytes, int nIndex);

	private final native int native_sendBigDataEnd();

	private final native int native_setMetaData(byte[] categoryKey, byte[] metaKey, byte[] userdata, int metaType, int metaCopyNumbers, int metaReserve);

	private final native int native_setMetaData2(String id, int type, byte[] data1, byte[] data2, int param1, int param2, int param3);

	private final native int native_setMetaData3(byte[] macAddr, byte[] oemId, byte[] password);

	/**
	 * Takes a plain Object; the static callbacks receive the same object back and cast it to
	 * WeakReference<DataChannel>.
	 */
	private final native void native_setup(Object object);

	private final native int native_startRecord(int nChannelNo, int nRecordType, byte[] szRecordName, int nResult);

	private final native void native_stopRecord();

	/**
	 * Gives native code the address of the direct PCM buffer allocated in startTracking2.
	 */
	private final native void native_CacheDirectBufferAddress(ByteBuffer buff);

	/**
	 * Dispatches every posted message on the looper chosen in the constructor, so all listener
	 * calls run on that one thread. It holds a strong reference to its DataChannel.
	 */
	private static class EventHandler extends Handler {
		private DataChannel mDataChannel;

		public EventHandler(DataChannel c, Looper looper) {
			super(looper);
			mDataChannel = c;
		}

		@Override
		public void handleMessage(Message msg) {
			// No message is dispatched until the native context is non-zero.
			if (mDataChannel.mNativeContext == 0) {
				return;
			}

			// Also covers messages already queued when stop() cleared the listener.
			if (mDataChannel.mDataChannelListener == null) {
				LogMgr.printf_E(TAG, "mDataChannelListener is null,error");
				return;
			}

			// msg.obj is the object passed to onCmdMsgCallBack and is cast to String. Its "name"
			// field selects a branch, and each branch reads its own keys before calling the
			// listener. For example {"name":"onAuthorized","result":1} becomes onAuthorized(1). A
			// missing key or wrong type throws JSONException, so that event is logged and no
			// listener call is made.
			if (msg.what == HANDLER_MSG) {
				String mercData = (String) msg.obj;
				try {
					JSONObject jsonObj = new JSONObject(mercData);
					String name = jsonObj.getString("name");

					if (name.equals("onConnecting")) {
						mDataChannel.mDataChannelListener.onConnecting();
					} else if (name.equals("onGetFwdAddr")) {
						int nMode = jsonObj.getInt("mode");
						String szFwdAddr = jsonObj.getString("ip");
						int nFwdPort = jsonObj.getInt("port");

						mDataChannel.mDataChannelListener.onGetFwdAddr(nMode, szFwdAddr, nFwdPort);
					} else if (name.equals("onConnected")) {
						int nMode = jsonObj.getInt("mode");
						String szFwdAddr = jsonObj.getString("ip");
						int nFwdPort = jsonObj.getInt("port");

						mDataChannel.mDataChannelListener.onConnected(nMode, szFwdAddr, nFwdPort);
					} else if (name.equals("onAuthorized")) {

						int result = jsonObj.getInt("result");
						mDataChannel.mDataChannelListener.onAuthorized(result);

					} else if (name.equals("AuthorizedReverse")) {
						int bReverse = jsonObj.getInt("reverse");
						mDataChannel.mDataChannelListener.onAuthorizedReverse(bReverse);
					} else if (name.equals("onModeChanged")) {

						int nMode = jsonObj.getInt("mode");
						String szFwdAddr = jsonObj.getString("ip");
						int nFwdPort = jsonObj.getInt("port");
						mDataChannel.mDataChannelListener.onModeChanged(nMode, szFwdAddr, nFwdPort);

					} else if (name.equals("onDisconnected")) {
						int bAbnormalExit = jsonObj.getInt("errcode");
						mDataChannel.mDataChannelListener.onDisconnected(bAbnormalExit);
					} else if (name.equals("onDataRate")) {
						int bitRate = jsonObj.getInt("bytesPersecond");
						if (mDataChannel.mDataChannelListener != null) {
							mDataChannel.mDataChannelListener.onDataRate(bitRate);
						}
					} else if (name.equals("onReConnecting")) {

						mDataChannel.mDataChannelListener.onReConnecting();
					} else if (name.equals("onKeepliveResp")) {
						int result = jsonObj.getInt("result");
						mDataChannel.mDataChannelListener.onKeepliveResp(result);
					} else if (name.equals("onTalkingResp")) {
						int result = jsonObj.getInt("result");
						mDataChannel.mDataChannelListener.onTalkingResp(result);
						if (result == 1) {
							mDataChannel.startAudioRecord();
						}
					} else if (name.equals("onPBSearchRsp")) {
						int result = jsonObj.getInt("result");
						int nItemSearch = jsonObj.getInt("count");
						mDataChannel.mDataChannelListener.onPBSearchRsp(result, nItemSearch);
					} else if (name.equals("onPBSearchItem")) {

						// Start and end times each arrive as seven fields, year through
						// milliseconds, and are forwarded in that order.
						int nChannelNo = jsonObj.getInt("recordType");
						int nYear = jsonObj.getInt("startYear");
						int nMonth = jsonObj.getInt("startMonth");
						int nDay = jsonObj.getInt("startDay");
						int nHour = jsonObj.getInt("startHour");
						int nMin = jsonObj.getInt("startMinute");
						int nSec = jsonObj.getInt("startSecond");
						int nItemOffset = jsonObj.getInt("startMs");

						int endYear = jsonObj.getInt("endYear");
						int endMonth = jsonObj.getInt("endMonth");
						int endDay = jsonObj.getInt("endDay");
						int endHour = jsonObj.getInt("endHour");
						int endMinute = jsonObj.getInt("endMinute");
						int endSecond = jsonObj.getInt("endSecond");
						int endMillSecond = jsonObj.getInt("endMs");

						mDataChannel.mDataChannelListener.onPBSearchItem(nChannelNo, nYear, nMonth, nDay, nHour, nMin, nSec, nItemOffset, endYear, endMonth, endDay, endHour, endMinute, endSecond,
								endMillSecond);
					} else if (name.equals("onPBPlayRsp")) {
						int result = jsonObj.getInt("result");
						int nFileDuration = jsonObj.getInt("fileDuration");
						mDataChannel.mDataChannelListener.onPBPlayRsp(result, nFileDuration);
					} else if (name.equals("onPBCtrlRsp")) {

						int result = jsonObj.getInt("result");
						int nCtrlCmd = jsonObj.getInt("nCtrlCmd");
						mDataChannel.mDataChannelListener.onPBCtrlRsp(result, nCtrlCmd);
					} else if (name.equals("onPBEnds")) {

						int reverse = jsonObj.getInt("reverse");
						mDataChannel.mDataChannelListener.onPBEnds(reverse);
					} else if (name.equals("onVideoModeChangeRsp")) {
						boolean bIsH265 = jsonObj.getBoolean("bIsH265");
						int nHeight = jsonObj.getInt("nHeight");
						int nWidth = jsonObj.getInt("nWidth");
						mDataChannel.mDataChannelListener.onVideoModeChangeRsp(bIsH265, nHeight, nWidth);
					} else if (name.equals("onStartStreamRsp")) {
						int result = jsonObj.getInt("nResult");
						mDataChannel.mDataChannelListener.onStartStreamRsp(result);
					} else if (name.equals("onStopStreamRsp")) {
						int result = jsonObj.getInt("nResult");
						mDataChannel.mDataChannelListener.onStopStreamRsp(result);
					} else if (name.equals("onPtzCtrlRsp")) {
						int result = jsonObj.getInt("nResult");
						int nReserse = jsonObj.getInt("nReserse");
						mDataChannel.mDataChannelListener.onPtzCtrlRsp(result, nReserse);
					} else if (name.equals("onSdAlarmItemRsp")) {

						int nChannelNo = jsonObj.getInt("nChannelNo");
						int nAlarmType = jsonObj.getInt("nAlarmType");
						int nHour = jsonObj.getInt("nHour");
						int nMin = jsonObj.getInt("nMin");
						int nSec = jsonObj.getInt("nSec");

						mDataChannel.mDataChannelListener.onSdAlarmItemRsp(nChannelNo, nAlarmType, nHour, nMin, nSec);
					} else if (name.equals("onSdAlarmRsp")) {
						int countCnt = jsonObj.getInt("nCount");
						mDataChannel.mDataChannelListener.onSdAlarmRsp(countCnt);
					} else if (name.equals("onDoubleVideoRsp")) {
						// All seven fields are read before branching, so every reply must carry
						// all of them, even a close reply. nAction 1 goes to the open callback
						// with audio rate and channels; any other value goes to the close
						// callback.
						int nAction = jsonObj.getInt("nAction");
						int nDevErrCode = jsonObj.getInt("nDevErrCode");
						int result = jsonObj.getInt("result");

						int nAudioChannels = jsonObj.getInt("nAudioChannels");
						int nAudioWaveFormat = jsonObj.getInt("nAudioWaveFormat");
						int nAudioSampleRate = jsonObj.getInt("nAudioSampleRate");
						int nVideoCodec = jsonObj.getInt("nVideoCodec");
						if (nAction == 1) {
							mDataChannel.mDataChannelListener.onOpenDoubleVideoRsp(result, nDevErrCode, nAudioSampleRate, nAudioChannels);
						} else {
							mDataChannel.mDataChannelListener.onCloseDoubleVideoRsp(result, nDevErrCode);
						}
					} else if (name.equals("onSendBigDataRsp")) {
						// The same four values go first to the channel listener and then to the
						// optional big-buffer listener.
						int nBuffFlow = jsonObj.getInt("nBuffFlow");
						int result = jsonObj.getInt("nResult");
						int nBuffIndex = jsonObj.getInt("nBuffIndex");
						int nBuffRecvLen = jsonObj.getInt("nBuffRecvLen");
						mDataChannel.mDataChannelListener.onSendBigDataRsp(nBuffFlow, result, nBuffIndex, nBuffRecvLen);
						if (mDataChannel.mTransBigBuffToDevListener != null) {
							mDataChannel.mTransBigBuffToDevListener.onSendBigDataRsp(nBuffFlow, result, nBuffIndex, nBuffRecvLen);
						}
					} else if (name.equals("onFirmwareVersionRsp")) {
						String nVersionInfo = jsonObj.getString("data");
						mDataChannel.mDataChannelListener.onFirmwareVersionRsp(nVersionInfo);
					} else if (name.equals("onStartFirmwareUpdateRsp")) {
						int nType = jsonObj.getInt("nType");
						int nSize = jsonObj.getInt("nSize");
						int nCurrLen = jsonObj.getInt("nCurrLen");
						int nReverse = jsonObj.getInt("nReverse");
						mDataChannel.mDataChannelListener.onStartFirmwareUpdateRsp(nType, nSize, nCurrLen, nReverse);
					} else if (name.equals("onStopFirmwareUpdateRsp")) {
						int result = jsonObj.getInt("nResult");
						int nReverse = jsonObj.getInt("nReverse");
						mDataChannel.mDataChannelListener.onStopFirmwareUpdateRsp(result, nReverse);
					} else if (name.equals("onInnerAbilityRsp")) {
						String jsonInfo = jsonObj.getString("data");
						mDataChannel.mDataChannelListener.onInnerAbilityRsp(jsonInfo);
					} else if (name.equals("onStartFirmwareUpdateRsp")) {
						int result = jsonObj.getInt("nResult");
						mDataChannel.mDataChannelListener.onStartFirmwareUpdateRsp(result);
					} else if (name.equals("onRebootRsp")) {
						int result = jsonObj.getInt("nResult");
						mDataChannel.mDataChannelListener.onRebootRsp(result);
					} else if (name.equals("onPbDateCountRsp")) {

						int nDateCount = jsonObj.getInt("nCount");
						mDataChannel.mDataChannelListener.onPbDateCountRsp(nDateCount);
					} else if (name.equals("onPbDateItemRsp")) {
						int nYear = jsonObj.getInt("nYear");
						int nMonth = jsonObj.getInt("nMonth");
						int nDay = jsonObj.getInt("nDay");
						mDataChannel.mDataChannelListener.onPbDateItemRsp(nYear, nMonth, nDay);
					} else if (name.equals("onDevVersionRsp")) {
						int nMainVer = jsonObj.getInt("nMainVer");
						int nSubVer = jsonObj.getInt("nSubVer");
						mDataChannel.mDataChannelListener.onDevVersionRsp(nMainVer, nSubVer);
					} else if (name.equals("onDevRebootRecRsp")) {
						String jsonInfo = jsonObj.getString("data");
						mDataChannel.mDataChannelListener.onDevRebootRecRsp(jsonInfo);
					} else if (name.equals("onDevStatisticsRsp")) {
						int nReqType = jsonObj.getInt("nReqType");
						int nInCount = jsonObj.getInt("nInCount");
						int nOutCount = jsonObj.getInt("nOutCount");
						mDataChannel.mDataChannelListener.onDevStatisticsRsp(nReqType, nInCount, nOutCount);
					} else if (name.equals("onUserCountRsp")) {
						int nUserCount = jsonObj.getInt("nUserCount");
						int nReserse = jsonObj.getInt("nConnCount");
						mDataChannel.mDataChannelListener.onUserCountRsp(nUserCount, nReserse);
					} else if (name.equals("onDevMemCountRsp")) {
						int result = jsonObj.getInt("nCount");
						mDataChannel.mDataChannelListener.onDevMemCountRsp(result);
					} else if (name.equals("onDevAbilityRsp")) {
						String jsonInfo = jsonObj.getString("data");
						mDataChannel.mDataChannelListener.onDevAbilityRsp(jsonInfo);
					} else if (name.equals("onFactoryResetRsp")) {
						int result = jsonObj.getInt("nResult");
						mDataChannel.mDataChannelListener.onFactoryResetRsp(result);
					} else if (name.equals("onDevSdExpInfoRsp")) {
						int nExpDelete = jsonObj.getInt("nExpDelete");
						int nExpWrite = jsonObj.getInt("nExpWrite");
						int nExpRead = jsonObj.getInt("nExpRead");
						int nExpOther = jsonObj.getInt("nExpOther");
						int nLastWriteNomalTs = jsonObj.getInt("nLastWriteNomalTs");
						mDataChannel.mDataChannelListener.onDevSdExpInfoRsp(nExpOther);
					} else if (name.equals("onDevSdStateCountRsp")) {
						int nStorageCount = jsonObj.getInt("nCount");
						mDataChannel.mDataChannelListener.onDevSdStateCountRsp(nStorageCount);
					} else if (name.equals("onDevSdStateItemRsp")) {
						int nStorageID = jsonObj.getInt("nStorageID");
						int nStorageCap = jsonObj.getInt("nStorageCap");
						int nStorageCapRemain = jsonObj.getInt("nStorageCapRemain");
						mDataChannel.mDataChannelListener.onDevSdStateItemRsp(nStorageID, nStorageCap, nStorageCapRemain);
					} else if (name.equals("onDevSdFormatRsp")) {
						int result = jsonObj.getInt("nResult");
						mDataChannel.mDataChannelListener.onDevSdFormatRsp(result);
					} else if (name.equals("onDevRunStateRsp")) {
						String result = jsonObj.getString("pJson");
						mDataChannel.mDataChannelListener.onDevRunStateRsp(result);
					} else if (name.equals("onDevSystemPwdRsp")) {
						String pwd = jsonObj.getString("pPwd");
						mDataChannel.mDataChannelListener.onDevSystemPwdRsp(pwd);
					} else if (name.equals("onDevLogSwitchRsp")) {
						String pResult = jsonObj.getString("pResult");
						mDataChannel.mDataChannelListener.onDevLogSwitchRsp(pResult);
					} else if (name.equals("onDevCmdTopRsp")) {
						String pResult = jsonObj.getString("pResult");
						mDataChannel.mDataChannelListener.onDevCmdTopRsp(pResult);
					} else if (name.equals("onDevOnvifGetRsp")) {
						int nState = jsonObj.getInt("nState");
						mDataChannel.mDataChannelListener.onDevOnvifGetRsp(nState);
					} else if (name.equals("onDevOnvifSetRsp")) {
						int nResult = jsonObj.getInt("nResult");
						mDataChannel.mDataChannelListener.onDevOnvifSetRsp(nResult);
					} else if (name.equals("onDevLogCloudRsp")) {
						int nResult = jsonObj.getInt("nResult");
						mDataChannel.mDataChannelListener.onDevLogCloudRsp(nResult);
					} else if (name.equals("onDevPtzAutoSetRsp")) {
						int nResult = jsonObj.getInt("nResult");
						mDataChannel.mDataChannelListener.onDevPtzAutoSetRsp(nResult);
					} else if (name.equals("onDevPtzAutoGetRsp")) {
						int nIsOpen = jsonObj.getInt("nIsOpen");
						int nIntervalS = jsonObj.getInt("nIntervalS");
						mDataChannel.mDataChannelListener.onDevPtzAutoGetRsp(nIsOpen, nIntervalS);
					} else if (name.equals("onDevHumanTrackGetRsp")) {
						int nIsOpen = jsonObj.getInt("nIsOpen");
						mDataChannel.mDataChannelListener.onDevHumanTrackGetRsp(nIsOpen);
					} else if (name.equals("onDevHumanTrackSetRsp")) {
						int nResult = jsonObj.getInt("nResult");
						mDataChannel.mDataChannelListener.onDevHumanTrackSetRsp(nResult);
					} else if (name.equals("onDevSaveLogToFileGetRsp")) {
						int nIsOpen = jsonObj.getInt("nIsOpen");
						mDataChannel.mDataChannelListener.onDevSaveLogToFileGetRsp(nIsOpen);
					} else if (name.equals("onDevSaveLogToFileSetRsp")) {
						int nResult = jsonObj.getInt("nResult");
						mDataChannel.mDataChannelListener.onDevSaveLogToFileSetRsp(nResult);
					} else if (name.equals("onDevMzOpenlockRsp")) {
						int nResult = jsonObj.getInt("nResult");
						mDataChannel.mDataChannelListener.onDevMzOpenlockRsp(nResult);
					} else if (name.equals("onDevAlarmSwGetRsp")) {
						int nAlarmType = jsonObj.getInt("nAlarmType");
						int nSensitivity = jsonObj.getInt("nSensitivity");
						String pBegTime = jsonObj.getString("pBegTime");
						String pEndTime = jsonObj.getString("pEndTime");
						int nIsEnable = jsonObj.getInt("nIsEnable");
						mDataChannel.mDataChannelListener.onDevAlarmSwGetRsp(nAlarmType, nSensitivity, pBegTime, pEndTime, nIsEnable);
					} else if (name.equals("onDevAlarmSwSetRsp")) {
						int nAlarmType = jsonObj.getInt("nAlarmType");
						int nResult = jsonObj.getInt("nResult");
						mDataChannel.mDataChannelListener.onDevAlarmSwSetRsp(nAlarmType, nResult);
					} else if (name.equals("onDevAlarmSwIntervalGetRsp")) {
						int nIntervalS = jsonObj.getInt("nIntervalS");
						mDataChannel.mDataChannelListener.onDevAlarmSwIntervalGetRsp(nIntervalS);
					} else if (name.equals("onDevAlarmSwIntervalSetRsp")) {
						int nResult = jsonObj.getInt("nResult");
						mDataChannel.mDataChannelListener.onDevAlarmSwIntervalSetRsp(nResult);
					} else if (name.equals("onDevAlarmSwMasterGetRsp")) {
						int nIsOpen = jsonObj.getInt("nIsOpen");
						mDataChannel.mDataChannelListener.onDevAlarmSwMasterGetRsp(nIsOpen);
					} else if (name.equals("onDevAlarmSwMasterSetRsp")) {
						int nResult = jsonObj.getInt("nResult");
						mDataChannel.mDataChannelListener.onDevAlarmSwMasterSetRsp(nResult);
					} else if (name.equals("onDevDDStateTips")) {
						// The state, virtual number, alarm time string and image path are
						// forwarded unchanged.
						int nState = jsonObj.getInt("nState");// 设备状态
						int nVirNo = jsonObj.getInt("nVirNo");
						String pAlarmTime = jsonObj.getString("pAlarmTime");
						String pImgePath = jsonObj.getString("pImgePath"); // 图片的访问路径
						mDataChannel.mDataChannelListener.onDevDDStateTips(nState, nVirNo, pAlarmTime, pImgePath);
					} else if (name.equals("onDDDevBrocastCallBack")) {
						int nAlarmType = jsonObj.getInt("nAlarmType");
						int nVirNo = jsonObj.getInt("nVirNo");
						String pAlarmTime = jsonObj.getString("szDevAlarmTime");
						String pImgePath = jsonObj.getString("szImgePath"); // 图片的访问路径
						mDataChannel.mDataChannelListener.onDDDevBrocastCallBack(nAlarmType, nVirNo, pAlarmTime, pImgePath);
					} else if (name.equals("onDDOpenLockCallBack")) {
						int nResult = jsonObj.getInt("nResult");
						mDataChannel.mDataChannelListener.onDDOpenLockCallBack(nResult);
					} else if (name.equals("onDDCallingAskFreeCallBack")) {
						String pResult = jsonObj.getString("pResult");
						mDataChannel.mDataChannelListener.onDDCallingAskFreeCallBack(pResult);
					} else if (name.equals("onDDCallingAcceptCallBack")) {
						String pResult = jsonObj.getString("pResult");
						String pReson = jsonObj.getString("pReson");
						mDataChannel.mDataChannelListener.onDDCallingAcceptCallBack(pResult, pReson);
					} else if (name.equals("onDDCallingRefuseCallBack")) {
						String pResult = jsonObj.getString("pResult");
						String pReson = jsonObj.getString("pReson");
						mDataChannel.mDataChannelListener.onDDCallingRefuseCallBack(pResult, pReson);
					} else if (name.equals("onDDCallingAliveCallBack")) {
						String pResult = jsonObj.getString("pResult");
						String pReson = jsonObj.getString("pReson");
						mDataChannel.mDataChannelListener.onDDCallingAliveCallBack(pResult, pReson);
					} else if (name.equals("onDDCallingEndCallBack")) {
						String pResult = jsonObj.getString("pResult");
						String pReson = jsonObj.getString("pReson");
						mDataChannel.mDataChannelListener.onDDCallingEndCallBack(pResult, pReson);
					} else if (name.equals("onDDForceUpdateCallBack")) {
						String pResult = jsonObj.getString("pResult");
						mDataChannel.mDataChannelListener.onDDForceUpdateCallBack(pResult);
					} else if (name.equals("onDevLuminusGetRsp")) {

						// The brightness values are read as long and passed to the listener
						// without narrowing.
						int nResult = jsonObj.getInt("nResult");
						long nOffValue = jsonObj.getLong("nOffValue");
						long nOnValue = jsonObj.getLong("nOnValue");
						long nAverageValue = jsonObj.getLong("nAverageValue");
						long nCurrValue = jsonObj.getLong("nCurrValue");
						mDataChannel.mDataChannelListener.onDevLuminusGetRsp(nResult, nOffValue, nOnValue, nAverageValue, nCurrValue);

					} else if (name.equals("onDDForceUpdateCallBack")) {
						String pResult = jsonObj.getString("pResult");
						mDataChannel.mDataChannelListener.onDDForceUpdateCallBack(pResult);
					} else if (name.equals("onAutoPtzDebugCfgGetCallBack")) {
						int nResult = jsonObj.getInt("nResult");
						int nOffsetValue = jsonObj.getInt("nOffsetValue");
						int nMovSleepMs = jsonObj.getInt("nMovSleepMs");
						mDataChannel.mDataChannelListener.onAutoPtzDebugCfgGetCallBack(nResult, nOffsetValue, nMovSleepMs);
					} else if (name.equals("onAutoPtzDebugCfgSetCallBack")) {
						int nResult = jsonObj.getInt("nResult");
						mDataChannel.mDataChannelListener.onAutoPtzDebugCfgSetCallBack(nResult);
					} else if (name.equals("onRealLogTransDataCallBack")) {
						String jsonInfo = jsonObj.getString("data");
						mDataChannel.mDataChannelListener.onRealLogTransDataCallBack(jsonInfo);
					} else if (name.equals("onRealLogTransRspCallBack")) {

						int nResult = jsonObj.getInt("nResult");
						mDataChannel.mDataChannelListener.onRealLogTransRspCallBack(nResult);
					} else if (name.equals("onTempGetRspCallBack")) {
						int nResult = jsonObj.getInt("nResult");
						int tempValue = jsonObj.getInt("nTempValue");
						mDataChannel.mDataChannelListener.onTempGetRspCallBack(nResult, tempValue);
					} else if (name.equals("onAlarmLedSetRspCallBack")) {
						int nResult = jsonObj.getInt("nResult");
						mDataChannel.mDataChannelListener.onAlarmLedSetRspCallBack(nResult);
					} else if (name.equals("onAlarmLedGetRspCallBack")) {
						int nResult = jsonObj.getInt("nResult");
						int nIsOpen = jsonObj.getInt("nIsOpen");
						int nIntervalS = jsonObj.getInt("nTimeOutS");
						mDataChannel.mDataChannelListener.onAlarmLedGetRspCallBack(nResult, nIsOpen);
					} else if (name.equals("onDevSdcardExpLogRsp")) {
						String jsonInfo = jsonObj.getString("data");
						mDataChannel.mDataChannelListener.onDevSdcardExpLogRsp(jsonInfo);
					} else if (name.equals("onDevPriCmdRspCallBack")) {
						String jsonInfo = jsonObj.getString("data");
						mDataChannel.mDataChannelListener.onDevPriCmdRspCallBack(jsonInfo);
					} else if (name.equals("onDoubleVideoOpenRspCallBack")) {
						String result = jsonObj.getString("pResult");
						mDataChannel.mDataChannelListener.onDoubleVideoOpenRspCallBack(result);
					} else if (name.equals("onDoubleVideoCloseRspCallBack")) {
						String result = jsonObj.getString("pResult");
						mDataChannel.mDataChannelListener.onDoubleVideoCloseRspCallBack(result);
					} else if (name.equals("onSyncTimeRsp")) {
						int result = jsonObj.getInt("nResult");
						mDataChannel.mDataChannelListener.onSyncTimeRsp(result);
					} else if (name.equals("onChangePwdRsp")) {
						int nResult = jsonObj.getInt("nResult");
						mDataChannel.mDataChannelListener.onChangePwdRsp(nResult);
					} else if (name.equals("onImageOptGetRsp")) {
						int nResult = jsonObj.getInt("bVertical");
						int bHorizontal = jsonObj.getInt("bHorizontal");
						mDataChannel.mDataChannelListener.onImageOptGetRsp(nResult, bHorizontal);
					} else if (name.equals("onImageOptSetRsp")) {
						int nResult = jsonObj.getInt("nResult");
						mDataChannel.mDataChannelListener.onImageOptSetRsp(nResult);
					} else if (name.equals("onHcDevStateRsp")) {
						// 电池状态
						int charging = jsonObj.getInt("charging");
						int signLevel = jsonObj.getInt("signLevel");// 信号值
						// Keys must match the native JSON text exactly, so this key's spelling
						// must change on both sides together.
						int electricity = jsonObj.getInt("electriicity"); // 电池电量
						// 环境温度
						int temperature = jsonObj.getInt("temperature");
						// 环境湿度
						int humidity = jsonObj.getInt("humidity");
						// 变倍倍率
						int zoom = jsonObj.getInt("zoomRate");

						mDataChannel.mDataChannelListener.onHcDevStateRsp(charging, signLevel, electricity, temperature, humidity, zoom);

					} else if (name.equals("onHcNightModeGetRsp")) {
						int nResult = jsonObj.getInt("nMode");
						int key = jsonObj.getInt("nKey");
						int bVertical = jsonObj.getInt("nReverse");
						mDataChannel.mDataChannelListener.onHcNightModeGetRsp(nResult, key, bVertical);
					} else if (name.equals("onHcNightModeSetRsp")) {
						int nResult = jsonObj.getInt("nResult");
						int bVertical = jsonObj.getInt("nReverse");
						mDataChannel.mDataChannelListener.onHcNightModeSetRsp(nResult, bVertical);
					} else if (name.equals("onDoubleAudioOpenRspCallBack")) {
						String result = jsonObj.getString("pResult");
						int nSampleRate = jsonObj.getInt("nSampleRate"); // 采样率
						int nChnNumber = jsonObj.getInt("nChnNumber"); // 声道数量
						// Only the literal "success" stores the device's rate and channels and
						// starts capture. They are stored first because startAudioRecord refuses a
						// rate below 1; for example nSampleRate 8000 and nChnNumber 1 lead to
						// InitRecording(1, 8000). The listener is told in every case.
						if (result.equals("success")) {
							mDataChannel.mAudioSampleRate = nSampleRate;
							mDataChannel.mAudioChannels = nChnNumber;
							mDataChannel.startAudioRecord();
						}
						mDataChannel.mDataChannelListener.onDoubleAudioOpenRspCallBack(result);
					} else if (name.equals("onDoubleAudioCloseRspCallBack")) {
						String result = jsonObj.getString("pResult");
						mDataChannel.mDataChannelListener.onDoubleAudioCloseRspCallBack(result);
					} else if (name.equals("onDevBindStateRspCallBack")) {
						int nBindState = jsonObj.getInt("nBindState");
						String pAreaNodeName = jsonObj.getString("pAreaNodeName");
						String pMainAccount = jsonObj.getString("pMainAccount");
						mDataChannel.mDataChannelListener.onDevBindStateRspCallBack(nBindState, pAreaNodeName, pMainAccount);

					} else {
						// Unmatched names are only logged; adding an event needs a new branch
						// here.
						LogMgr.printf_E(TAG, "unknow name = " + name);
					}

				} catch (JSONException e) {
					// print log error json
					e.printStackTrace();
					// The raw string is logged so a malformed or incomplete event can be
					// inspected.
					LogMgr.printf_E(TAG, "err json = " + mercData);
				}
			} else if (msg.what == HANDLER_IOCTRL) {

				// The Bundle keys "data" and "type" must match those written by onIOCtrlCallBack.
				Bundle data = msg.getData();
				byte[] datas = data.getByteArray("data");
				int stype = data.getInt("type");
				mDataChannel.mDataChannelListener.onIOCtrl(stype, datas);
			} else if (msg.what == HANDLER_DOWNLOAD_FILE) {

				// The keys mirror those put by onDownloadFileCallBack; the listener receives the
				// data, result, buffer index and file size.
				Bundle data = msg.getData();
				byte[] datas = data.getByteArray("data");
				int nResult = data.getInt("nResult");
				int nDataLen = data.getInt("nDataLen");
				int nBuffIndex = data.getInt("nBuffIndex");
				int nFileSize = data.getInt("nFileSize");
				mDataChannel.mDataChannelListener.onDownLoadFileRspV4(datas, nResult, nBuffIndex, nFileSize);
			} else if (msg.what == HANDLER_IOCTRL_MANU) {

				Bundle data = msg.getData();
				byte[] datas = data.getByteArray("data");

				mDataChannel.mDataChannelListener.onIOCtrlByManu(datas);
			} else if (msg.what == STREAM_INFO) {

				// The listener gets the raw format bytes first. The parsed rate and channels then
				// replace the stored values, which affects only later track or recorder starts.
				Bundle data = msg.getData();
				byte[] datas = data.getByteArray("data");

				mDataChannel.mDataChannelListener.onAVStreamFormat(datas);
				GlnkStreamFormat streamFormat = GlnkStreamFormat.getGlnkStreamFormat(datas);

				mDataChannel.mAudioSampleRate = streamFormat.getAudioSampleRate();
				mDataChannel.mAudioChannels = streamFormat.getAudioChannels();

			} else if (msg.what == HANDLER_AV) {
				// Stops here after stop() has released the queue.
				if (mDataChannel.mDataChannelAVBuff == null) {
					LogMgr.printf_E(TAG, "mDataChannelAVBuff is null,error");
					return;
				}

				// One node is popped per message. A null pop, which happens when the queue is
				// empty, is skipped.
				DataChannelAVBuff.AVBuffNode buffNode = mDataChannel.mDataChannelAVBuff.pop();
				if (buffNode != null) {
					// 1: 音频, 3: pcm音频, 2: 视频
					if (buffNode.m_nAVType == 1) {
						mDataChannel.mDataChannelListener.onAudioData(buffNode.mAVData, buffNode.m_nTimestamp);
					} else if (buffNode.m_nAVType == 3) {
						// Queued PCM goes to the track if one exists and is then still reported to
						// the listener.
						mDataChannel.pushAudioTrack(buffNode.mAVData);

						mDataChannel.mDataChannelListener.onAudioDataPcm(buffNode.mAVData, buffNode.m_nTimestamp);
					} else if (buffNode.m_nAVType == 2) {
						// Any positive flag counts as an I-frame; for example 1 gives true, while
						// 0 or a negative value gives false.
						boolean bIframe = buffNode.m_nIsIFrame > 0 ? true : false;

						mDataChannel.mDataChannelListener.onVideoData(buffNode.mAVData, buffNode.m_nFrameIndex, buffNode.m_nTimestamp, bIframe);
					} else {
						LogMgr.printf_E(TAG, "unknow avtype = " + buffNode.m_nAVType);
					}
				}
			} else {
				LogMgr.printf_E(TAG, "unknow msg what = " + msg.what);
			}

		}
	}

	/**
	 * Runs on whatever thread GlnkAudioRecord delivers from. It keeps the base class behaviour,
	 * then sends each captured chunk to native code.
	 */
	public GlnkAudioRecordListener mGlnkAudioRecordListener = new GlnkAudioRecordListener() {

		@Override
		public void onPcmData(byte[] data) {
			super.onPcmData(data);
			setAudioDataPcm(data);
		}
	};
	public static final int PlayCommandStart = 1;
	public static final int PlayCommandPause = 2;
	public static final int PlayCommandResume = 3;
	public static final int PlayCommandStop = 4;
	public static final int PlayCommandPlus = 5;
	public static final int PlayCommandMinus = 6;

	/**
	 * Producer side for encoded audio (1), video (2) and PCM (3); any other type is logged and
	 * dropped. The frame is queued before exactly one HANDLER_AV message is posted, so every
	 * message has a node to pop. If the channel has been collected, the frame is discarded.
	 */
	private static void onAVStreamCallBack(Object channelRefrence, byte[] gucAVData, int nAVType, int nFrameIndex, int nTimestamp, int nIsIframe) {
		@SuppressWarnings("unchecked")
		DataChannel dataChannel = ((WeakReference<DataChannel>) channelRefrence).get();
		if (dataChannel == null) {
			LogMgr.printf_E(TAG, "44444dataChannel is null,error");
			return;
		}

		// 1: 音频, 2: 视频, 3: pcm音频
		if (nAVType == 1 || nAVType == 2 || nAVType == 3) {
			// Read into a local so a concurrent stop() that sets the field to null cannot fail
			// between the check and the push.
			DataChannelAVBuff avBuff = dataChannel.mDataChannelAVBuff;
			if (avBuff != null) {
				avBuff.push_back(gucAVData, nAVType, nFrameIndex, nTimestamp, nIsIframe);
			}
			if (dataChannel.mEventHandler != null) {
				Message msg = dataChannel.mEventHandler.obtainMessage(HANDLER_AV, 0, 0, null);
				dataChannel.mEventHandler.sendMessage(msg);
			}
		} else {
			LogMgr.printf_E(TAG, "unknow avtype = " + nAVType);
		}
	}

	/**
	 * Fields are copied into locals once, so a concurrent stop() cannot null them mid-call. While
	 * a track is playing, the native-filled PCM goes straight into it on the calling thread and
	 * nothing is queued. Without a track, the bytes are queued as type 3 and one HANDLER_AV
	 * message is posted.
	 */
	private void updateAvBuff(int nAVType, int nFrameIndex, int nTimestamp, int nIsIframe) {
		DataChannelAVBuff avBuff = mDataChannelAVBuff;
		ByteBuffer pcmBuff = mAudioTrackByteBuffer;
		if (avBuff != null) {

			if (pcmBuff != null) {

				if (!pushAudioTrack(pcmBuff.array())) {
					avBuff.push_back(pcmBuff.array(), 3, nFrameIndex, nTimestamp, nIsIframe);
					if (mEventHandler != null) {
						Message msg2 = mEventHandler.obtainMessage(HANDLER_AV, 0, 0, null);
						mEventHandler.sendMessage(msg2);
					}
				}

				// Resets the position so the same direct buffer can be filled for the next chunk.
				pcmBuff.rewind();
			}
		}
	}

	/**
	 * Signal that the direct PCM buffer holds new data; ignored once the channel has been
	 * collected.
	 */
	private static void onNotifyAvRefresh(Object channelRefrence, int nAVType, int nFrameIndex, int nTimestamp, int nIsIframe) {
		@SuppressWarnings("unchecked")
		DataChannel dataChannel = ((WeakReference<DataChannel>) channelRefrence).get();
		if (dataChannel == null) {
			LogMgr.printf_E(TAG, "000dataChannel is null,error");
			return;
		}

		dataChannel.updateAvBuff(nAVType, nFrameIndex, nTimestamp, nIsIframe);
	}

	/**
	 * Posts the raw stream-format bytes as STREAM_INFO; dropped with a log when the channel is
	 * collected or has no handler.
	 */
	private static void onStreamInfoCallBack(Object channelRefrence, byte[] gucData) {

		@SuppressWarnings("unchecked")
		DataChannel dataChannel = ((WeakReference<DataChannel>) channelRefrence).get();
		if (dataChannel == null) {
			LogMgr.printf_E(TAG, "111dataChannel is null,error");
			return;
		}

		if (dataChannel.mEventHandler == null) {
			LogMgr.printf_E(TAG, "dataChannel  mEventHandler is null,error");
			return;
		}

		Message msg = new Message();
		Bundle datas = new Bundle();
		datas.putByteArray("data", gucData);
		msg.setData(datas);
		msg.what = STREAM_INFO;
		dataChannel.mEventHandler.sendMessage(msg);
	}

	/**
	 * Packs the payload and its type under the keys "data" and "type", which handleMessage's
	 * HANDLER_IOCTRL branch reads.
	 */
	private static void onIOCtrlCallBack(Object channelRefrence, byte[] gucIOData, int nIOType) {

		@SuppressWarnings("unchecked")
		DataChannel dataChannel = ((WeakReference<DataChannel>) channelRefrence).get();
		if (dataChannel == null) {
			LogMgr.printf_E(TAG, "2222dataChannel is null,error");
			return;
		}

		if (dataChannel.mEventHandler == null) {
			LogMgr.printf_E(TAG, "dataChannel  mEventHandler is null,error");
			return;
		}

		Message msg = new Message();
		Bundle datas = new Bundle();
		datas.putByteArray("data", gucIOData);
		datas.putInt("type", nIOType);
		msg.setData(datas);
		msg.what = HANDLER_IOCTRL;
		dataChannel.mEventHandler.sendMessage(msg);
	}

	/**
	 * All five callback values go into the Bundle under keys that handleMessage's
	 * HANDLER_DOWNLOAD_FILE branch reads by the same names.
	 */
	private static void onDownloadFileCallBack(Object channelRefrence, byte[] gucIOData, int nDataLen, int nResult, int nBuffIndex, int nFileSize) {

		@SuppressWarnings("unchecked")
		DataChannel dataChannel = ((WeakReference<DataChannel>) channelRefrence).get();
		if (dataChannel == null) {
			LogMgr.printf_E(TAG, "2222dataChannel is null,error");
			return;
		}

		if (dataChannel.mEventHandler == null) {
			LogMgr.printf_E(TAG, "dataChannel  mEventHandler is null,error");
			return;
		}

		Message msg = new Message();
		Bundle datas = new Bundle();
		datas.putByteArray("data", gucIOData);

		datas.putInt("nResult", nResult);
		datas.putInt("nDataLen", nDataLen);
		datas.putInt("nBuffIndex", nBuffIndex);
		datas.putInt("nFileSize", nFileSize);
		msg.setData(datas);
		msg.what = HANDLER_DOWNLOAD_FILE;
		dataChannel.mEventHandler.sendMessage(msg);
	}

	/**
	 * Only the byte payload is forwarded, as HANDLER_IOCTRL_MANU.
	 */
	private static void onIOCtrlManuCallBack(Object channelRefrence, byte[] gucIOData) {

		@SuppressWarnings("unchecked")
		DataChannel dataChannel = ((WeakReference<DataChannel>) channelRefrence).get();
		if (dataChannel == null) {
			LogMgr.printf_E(TAG, "2222dataChannel is null,error");
			return;
		}

		if (dataChannel.mEventHandler == null) {
			LogMgr.printf_E(TAG, "dataChannel  mEventHandler is null,error");
			return;
		}

		Message msg = new Message();
		Bundle datas = new Bundle();
		datas.putByteArray("data", gucIOData);

		msg.setData(datas);
		msg.what = HANDLER_IOCTRL_MANU;
		dataChannel.mEventHandler.sendMessage(msg);
	}

	/**
	 * Command events are dropped silently, without a log, when no handler exists.
	 */
	private static void onCmdMsgCallBack(Object channelRefrence, Object msgContent) {

		@SuppressWarnings("unchecked")
		DataChannel dataChannel = ((WeakReference<DataChannel>) channelRefrence).get();
		if (dataChannel == null) {
			LogMgr.printf_E(TAG, "3333dataChannel is null,error");
			return;
		}

		if (dataChannel.mEventHandler != null) {
			// The content rides in msg.obj, which handleMessage casts to String and parses as
			// JSON.
			Message msg = dataChannel.mEventHandler.obtainMessage(HANDLER_MSG, 0, 0, msgContent);
			dataChannel.mEventHandler.sendMessage(msg);
		}
	}

	// //////////////////////native methods/////////////////////
	// 获取绑定状态
	private final native int native_sendGetBindState();

	// 切换夜间、日间模式
	private final native int native_hcSendSetDevNightModeReq(int nMode, int nKey, int isVetical);

	// 获取设备夜间、日间模式
	private final native int native_hcSendGetDevNightModeReq();

	private final native int native_hcSendGetDevStateReq();

	private final native int native_pbPlus(int nType);

	private final native int native_pbMinus(int nType);

	private final native int native_getFirmwareVersion();

	private final native int native_startFirmwareUpdate();

	private final native int native_stopFirmwareUpdate();

	private final native void native_setUseAvBuff(int flag);

	private final native int native_setPbPlayParam(int nUseSubStream, int nSpeed, int nResolution, int nQuality, int nIsPlanTime, int bIsFileLimit, int nStartIndex);

	private final native void native_setReconnectable(boolean reconnectable);

	private final native int native_pbSearchAlarm(int channel, int recordType, int startYear, int startMonth, int startDay);

	private final native int native_startFactoryReset();

	private final native int native_startReboot();

	private final native int native_pbSearchDate(int channel);

	private final native int native_sendGetDevRebootRec();

	private final native int native_sendGetStatistics(int nReqType);

	private final native int native_sendGetUserCount();

	private final native int native_sendGetDevMem();

	private final native int native_sendGetDevAbility();

	private final native int native_sendGetDevSdStateInfo();

	private final native int native_sendSdFormat(int nStorageID);

	private final native int native_sendDownLoadFile(String pFileName, int nFileType, int nBuffIndex);

	private final native int native_sendGetSdExpInfo();

	private final native int native_sendGetDevRunState();

	private final native int native_sendGetSystemPwd();

	private final native int native_sendLogSwitch(int nLogType, int nEnable);

	private final native int native_sendDevCmdOfTop();

	private final native int native_sendGetOnvif();

	private final native int native_sendSetOnvif(int nEnable);

	private final native int native_sendLogUploadToCloud();

	private final native int native_sendPtzAutoSet(int nIsOpen, int nIntervalS);

	private final native int native_sendPtzAutoGet();

	private final native int native_sendHumanTrackSet(int nIsOpen);

	private final native int native_sendHumanTrackGet();

	private final native int native_sendSaveLogToFileSet(int nIsOpen);

	private final native int native_sendSaveLogToFileGet();

	private final native int native_sendMzOpenLock();

	private final native int native_sendAlarmSwAlarmSet(int alarmType, int sensitivity, String begtime, String endtime, int isEnable);

	private final native int native_sendAlarmSwAlarmGet(int alarmType);

	private final native int native_sendAlarmSwIntervalSet(int intervalS);

	private final native int native_sendAlarmSwIntervalGet();

	private final native int native_sendAlarmSwMasterGet();

	private final native int native_sendAlarmSwMasterSet(int isOpen);

	private final native int native_doordellOpenLock(String hostVirtualNo, int tempValue, String userName, String password);

	private final native int native_doordellCallingAskFree();

	private final native int native_doordellCallingAccept(int lineNo, String userName);

	private final native int native_doordellCallingRefuse(String userName);

	private final native int native_doordellCallingAlive(String userName);

	private final native int native_doordellCallingEnd(String userName);

	private final native int native_doordellForceUpdate();

	private final native int native_sendLuminusGet();

	private final native int native_sendLuminusSet(long offvalue, long onvalue);

	private final native int native_sendAutoPtzDebugCfgGet();

	private final native int native_sendAutoPtzDebugCfgSet(int nOffsetValue, int nMovSleepMs);

	private final native int native_sendRealLogCtrl(int nBeginReal);

	private final native int native_sendGetTemp();

	private final native int native_sendAlarmLedCtrlGet();

	private final native int native_sendAlarmLedCtrlSet(int isOpen, int nTimeOutS);

	private final native int native_sendSdcardExpLogGet();

	private final native int native_sendPriCmdReq(String chCmd);

	private final native int native_sendDoubleVideoOpenReq(int nDayFlashlightType, int nResolution, int videoRate, int nPreFrame);

	private final native int native_sendDoubleVideoCloseReq();

	private final native int native_sendDoubleAudioOpenReq();

	private final native int native_sendDoubleAudioCloseReq();

	private final native int native_setNoEncodeVersion();

	private final native int native_sendsyncTime(int nYear, int nMonth, int nDay, int nHour, int nMinute);

	private final native int native_sendChangeDevPasswd(String szAccount, String szOldPwd, String szNewPwd);

	private final native int native_sendImageOptGet();

	private final native int native_sendImageOptSet(int nVertical, int nHorizontal);

}
