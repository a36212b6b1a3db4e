/*
 * Empty callbacks a subclass overrides to hear device state, auth results, server times and other
 * service events.
 */
package glnk.service;

public abstract class GlnkServiceListener {
	public void onChanged(String gid, int state) {}
	public void onCloudAuthResult(int result, String gidList) {}
	public void onSdkKeyAuthResult(int result, String preGidList) {}
	public void onDevLbsSvrTimeStamp(int nTs, String gid) {}
	public void onDevDoorDellWebDomain(String domain, int port) {}
	/**
	 * From here down the methods are protected, so only subclasses and classes of package
	 * glnk.service can call them, unlike the public ones above.
	 */
	protected void onDevAbilityCallBack(String gid, String devFuncList) {}
	protected void onGooSvrAlarmPushCallBack(String gid, String alarm) {}
	protected void onGooSvrTransRebootRsp(String gid, int nGooResult, int nDevResult) {}
	protected void onGooSvrDDStateTips(String gid, int nChannelNo, int nState, int nVirNo, String alarmTime, String imagePath) {}
	protected void gooDevExtInfoCb(String gid, int nOfflineSvrTs) {}
	protected void onDevBindSateCallBack(String gid, String areaNodeName, String mainAccount) {}
	protected void onGooSvrTransMsgRsp(byte[] gid, int nTlvCode, int nGooResult, int nDevResult, byte[] tlvData, int nTlvDataLen) {}
}
