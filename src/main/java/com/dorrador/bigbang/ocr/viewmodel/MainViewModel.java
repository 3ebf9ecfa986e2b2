package com.dorrador.bigbang.ocr.viewmodel;

import androidx.lifecycle.MutableLiveData;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;
import me.hgj.jetpackmvvm.callback.livedata.UnPeekLiveData;

public class MainViewModel extends BaseViewModel {
    public MutableLiveData<Boolean> evaluateRequestLiveData;

    public MainViewModel() {
        new UnPeekLiveData<>();
        // evaluateRequestLiveData holds no value until first set, so observers receive nothing
        // before then.
        evaluateRequestLiveData = new MutableLiveData<>();

    }

    @Override
    public void onCleared() {
        super.onCleared();
    }
}
