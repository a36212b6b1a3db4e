// Stand-in for LinkVisual's audio parameters of the intercom.
package com.aliyun.iotx.linkvisual.media.audio;

public class AudioParams {
    public static final AudioParams AUDIOPARAM_MONO_8K_G711A = new AudioParams(1, 8000, 16, 1);

    public final int channels;
    public final int sampleRate;
    public final int sampleBits;
    public final int encodeType;

    public AudioParams(int channels, int sampleRate, int sampleBits, int encodeType) {
        this.channels = channels;
        this.sampleRate = sampleRate;
        this.sampleBits = sampleBits;
        this.encodeType = encodeType;
    }
}
