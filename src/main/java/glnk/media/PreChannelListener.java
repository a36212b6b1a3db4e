package glnk.media;

/**
 * Reports the authorization result of connect(); errcode is the result value other than 1.
 */
public interface PreChannelListener{

	// authorization failed
	void onConnectFailed(int errcode);
	// authorization success
	void onConnected();
	
}
