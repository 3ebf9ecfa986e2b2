/*
 * Adds no fields or methods to BaseViewModel; all it exposes is inherited, and its constructor
 * forwards the application to the superclass.
 */
package com.dorrador.bigbang.ocr.file.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.dorrador.bigbang.ocr.common.base.ui.mvvm.viewmodel.BaseViewModel;

public class TableRecognitionViewModel extends BaseViewModel {

    public TableRecognitionViewModel(@NonNull Application application) {
        super(application);
        new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
    }
}
