/*
 * Reports each device found on the local network, then the end of the search.
 */
package glnk.client;

public abstract class LanSearcherListener {
	public void onSearched(String devId, String devIp) {}
	public void onSearchFinish() {}
}
