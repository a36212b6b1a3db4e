package com.jaldezo.ltcodec;

public interface CameraEncoderH264Callback {
	void onEncodeH264Callback(byte[] data, boolean bKeyFrame);
}
