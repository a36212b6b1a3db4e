/*
 * Holds the splash screen's shared state: one observable list of strings that observers receive
 * when it is posted.
 */
package com.quarotec.androidp2pclientwithlt.user_login.splash;

import androidx.lifecycle.MutableLiveData;

import com.framework.common_lib.base.BaseViewModel;

import java.util.ArrayList;

public class SplashScreenViewModel extends BaseViewModel {


    public MutableLiveData<ArrayList<String>>  groupListSuccess = new MutableLiveData<>();
}
