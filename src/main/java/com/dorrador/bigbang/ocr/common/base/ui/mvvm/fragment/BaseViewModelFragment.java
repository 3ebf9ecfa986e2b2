/*
 * onCreateView does all setup: the subclass's createView builds rootView and the view model comes
 * from its generic class. The model's loading, tip and bundle LiveData are observed for the view's
 * lifetime. Then initView, ButterKnife binding, initArguments and initData run in that order.
 * onDestroyView clears the model state, unbinds and dismisses any showing dialogs.
 */
package com.dorrador.bigbang.ocr.common.base.ui.mvvm.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.loading.fragment.FragmentLoadingObserver;
import app.loading.fragment.FragmentProgressObserver;
import app.loading.fragment.FragmentTipObserver;
import app.ui.loading.LoadingDialog;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrador.bigbang.ocr.common.base.ui.BaseFragment;
import com.dorrador.bigbang.ocr.common.base.ui.mvvm.viewmodel.BaseViewModel;

import me.hgj.jetpackmvvm.ext.GetViewModelExtKt;

public abstract class BaseViewModelFragment<VM extends BaseViewModel> extends BaseFragment {

    public View rootView;
    public VM viewModel;
    public Context context;

    public Unbinder unbinder;
    public LoadingDialog loadingDialog = null;
    public LoadingDialog errorDialog = null;
    public LoadingDialog progressDialog = null;


    public abstract View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container);

    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.completeProgress();
            // Marks the progress complete before a delayed dismiss, and does nothing while
            // progressDialog is null.
            progressDialog.dismissDelayed(50);
        }
    }

    /**
     * 初始化参数
     */
    public abstract void initArguments(Bundle bundle);

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Holds the host context, set on each attach and never cleared in this class.
        this.context = context;
    }

    /**
     * 获取数据
     */
    public abstract void initData();

    /**
     * 一些初始化操作
     */
    public abstract void initView();

    public void onLazyLoad() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = createView(inflater, container);

        Class<?> clazz = GetViewModelExtKt.getVmClazz(this);
        // The model is scoped to the fragment, not its view, so it outlives onDestroyView, where
        // clearState resets it for the next view.
        viewModel = (VM) new ViewModelProvider(this).get((Class<ViewModel>) clazz);

        viewModel.loadingMessage.observe(getViewLifecycleOwner(), new FragmentLoadingObserver(this));
        viewModel.toastMessage.observe(getViewLifecycleOwner(), new FragmentTipObserver(this));
        viewModel.bundleData.observe(getViewLifecycleOwner(), new FragmentProgressObserver(this));

        initView();

        try {
            // Binding happens after initView, so ButterKnife fields are unset inside initView but
            // ready in initArguments and initData.
            unbinder = ButterKnife.bind(this, rootView);
        } catch (Exception e) {
            // Inflate and illegal-state errors propagate out of onCreateView, while others are
            // printed and setup goes on without a binding.
            if (e instanceof InflateException || e instanceof IllegalStateException) {
                throw e;
            } else {
                e.printStackTrace();
            }
        }
        Bundle bundle = getArguments();
        // initArguments is skipped entirely when the fragment has no arguments.
        if (bundle != null) {
            initArguments(bundle);
        }
        initData();
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleanup runs per view, not per fragment, because the fragment can get a new view, and
        // each dialog is dismissed and nulled only if it is showing.
        if (viewModel != null) {
            viewModel.clearState();
        }
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
        }
        unbinder = null;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
            errorDialog = null;
        }

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.completeProgress();
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
