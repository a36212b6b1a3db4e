/*
 * Callback base for a feature authorization result; the default does nothing.
 */
package glnk.client;

public abstract class GlnkFeatureAuthListener {
	public void onFeatureAuthResult(int eFeatureCode, int uiTransID, String pAuthData, String pReserve) {}
}
