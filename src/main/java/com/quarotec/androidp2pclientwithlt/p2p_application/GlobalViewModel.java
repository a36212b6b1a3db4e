/*
 * Shares a list of strings through LiveData; postData uses postValue, so it can be called from
 * background threads, and observers receive the value on the main thread.
 */
package com.quarotec.androidp2pclientwithlt.p2p_application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

public class GlobalViewModel extends ViewModel {

    private MutableLiveData<ArrayList<String>> liveData;

    public GlobalViewModel() {

        liveData = new MutableLiveData<>();
    }

    public void postData(ArrayList<String> data){
        liveData.postValue(data);
    }

    public LiveData<ArrayList<String>> getLiveData() {
        return liveData;
    }
}
