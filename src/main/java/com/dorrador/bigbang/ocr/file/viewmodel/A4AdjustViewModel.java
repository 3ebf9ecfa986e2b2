package com.dorrador.bigbang.ocr.file.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.share2.PendingTaskRegistry;

import com.dorrador.bigbang.ocr.common.base.ui.mvvm.viewmodel.BaseViewModel;

import java.util.HashMap;

/**
 * View model whose only kept state is adjustHelper; any task still pending in it is cancelled when
 * the state is cleared.
 */
public class A4AdjustViewModel extends BaseViewModel {

    public PendingTaskRegistry adjustHelper = new PendingTaskRegistry();

    public A4AdjustViewModel(@NonNull Application application) {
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
        new MutableLiveData<>();
        new HashMap<>();
        new MutableLiveData<>();
    }

    /**
     * The base class clears its own state first, then every task still registered in adjustHelper
     * is cancelled.
     */
    @Override
    public void clearState() {
        super.clearState();
        adjustHelper.cancelAll();
    }
}
