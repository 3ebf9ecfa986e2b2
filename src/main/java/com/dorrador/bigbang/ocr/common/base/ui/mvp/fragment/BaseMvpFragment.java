/*
 * Links a presenter to this fragment. During onCreate the subclass sets presenter in
 * initPresenter, and the base points the presenter's view back at this fragment. onDestroy
 * detaches the presenter and drops it, and createView builds the fragment's view.
 */
package com.dorrador.bigbang.ocr.common.base.ui.mvp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.mvp.presenter.BasePresenter;
import app.mvp.view.MvpView;

import com.dorrador.bigbang.ocr.common.base.ui.BaseFragment;

public abstract class BaseMvpFragment<P extends BasePresenter> extends BaseFragment implements MvpView {

    public P presenter;

    public abstract void initPresenter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initPresenter runs after super.onCreate, and it may leave presenter null, which skips
        // the view link.
        initPresenter();
        if (presenter != null) {
            presenter.view = this;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createView(inflater, container, savedInstanceState);
    }

    public abstract View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
            // After this presenter is null, so any code that runs after onDestroy must check it.
            presenter = null;
        }
    }

}
