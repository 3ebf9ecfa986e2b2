package com.dorrador.bigbang.ocr.file.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.share2.PendingTaskRegistry;

import com.dorrador.bigbang.ocr.common.base.ui.mvvm.viewmodel.BaseViewModel;

import java.util.HashMap;
import java.util.HashSet;

/**
 * View model whose only kept state is detailHelper; pending tasks in it do not outlive clearState.
 */
public class A4DetailViewModel extends BaseViewModel {

    public PendingTaskRegistry detailHelper = new PendingTaskRegistry();

    public A4DetailViewModel(@NonNull Application application) {
        super(application);
        // 创建后未被引用的对象
        new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
        new HashMap<>();
        new HashSet<>();
        new MutableLiveData<>();
    }

    /**
     * The base cleanup runs before the tasks in detailHelper are cancelled, so the base state is
     * gone by the time cancellation begins.
     */
    @Override
    public void clearState() {
        super.clearState();
        detailHelper.cancelAll();
    }
}
