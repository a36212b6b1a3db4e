/*
 * Empty-default callbacks for a factory test run: flow steps, item start and result, and the end.
 */
package glnk.client;

public abstract class FactoryAutoTestListener {
	public void onConnFlow(int eFactoryFlow) {}
	public void onItemStart(int eFactoryTestItem) {}
	public void onItemResult(int eFactoryTestItem, int eFactoryTestResult, String pTestRsp) {}
	public void onEnds() {}
}
