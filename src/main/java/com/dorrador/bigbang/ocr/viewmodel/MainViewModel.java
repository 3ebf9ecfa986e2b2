package com.dorrador.bigbang.ocr.viewmodel;

import androidx.lifecycle.MutableLiveData;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;
import me.hgj.jetpackmvvm.callback.livedata.UnPeekLiveData;

public class MainViewModel extends BaseViewModel {
    public MutableLiveData<Boolean> flagLiveData;

    public MainViewModel() {
        new UnPeekLiveData<>();
        // flagLiveData holds no value until first set, so observers receive nothing before then.
        flagLiveData = new MutableLiveData<>();

    }

    @Override
    public void onCleared() {
        super.onCleared();
    }
}
