/*
 * Listener for big-buffer sends to a device; onSendBigDataRsp ignores them unless a subclass
 * overrides it.
 */
package glnk.util;

public abstract class TransBigBuffToDevListener {
	public void onSendBigDataRsp(int nBuffFlow, int result, int nBuffIndex, int nBuffRecvLen) {}
}
