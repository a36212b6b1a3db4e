/*
 * Gives every search callback an empty default body, so a subclass overrides only the events it
 * needs; GlnkCloudSearch and GlnkCloudAVStream call these on their looper thread.
 */
package glnk.cloud;

public abstract class GlnkCloudSearchListener {
	public void onSearchEnds(int result) {
		
	}
	
	public void onSearchDataRate(int nBytesPerSecond) {
		
	}
	
	public void onCloudPeriodCount(int count) {
		
	}
	public void onCloudPeriodTime(int nBegHour, int nBegMin, int nBegSec, int nEndHour, int nEndMin, int nEndSec) {
		
	}
	public void onCloudPushInfo(long utcTime, int nAlarmType, int nChannelNo, int nVirChannelNo, String pAlarmPicName) {
		
	}
	public void onCloudThumbnail(int result, int index, int count, String thumbnailPicName) {
		
	}
}
