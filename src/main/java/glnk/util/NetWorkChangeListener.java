/*
 * Listener for network changes; onNetWorkChanged does nothing by default, so subclasses override
 * it.
 */
package glnk.util;

public abstract class NetWorkChangeListener {
	public void onNetWorkChanged() {}
}
