// Stand-in for zlw recorderlib's RecordFftDataListener: gets the spectrum of each recorded block (0..127 per band).
package com.zlw.main.recorderlib.recorder.listener;

public interface RecordFftDataListener {
    void onFftData(byte[] data);
}
