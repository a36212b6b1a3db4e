package glnk.media;

/**
 * Live outcome. Success waits for a known video size and may fire more than once.
 */
public interface PreChannelLiveListener {
	
	// start stream failed
	void onLiveFailed(int errcode);
	// video size known, live picture is showing
	void onLiveSuccess();

}
