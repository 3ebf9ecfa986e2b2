/*
 * A data-binding fragment: onCreateView inflates layoutId() through DataBindingUtil, then
 * onViewCreated gets the view model from its generic class. It then calls initView,
 * createObserver, the once-only lazy load check, the optional loading dialog wiring and initData,
 * in that order. onResume runs the lazy load check again and onPause hides the soft keyboard. The
 * host stored in onAttach must be an AppCompatActivity.
 */
package com.dorrador.bigbang.ocr.common.base.ui.mvvm.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.loading.fragment.FragmentDismissObserver;
import app.loading.fragment.FragmentRefreshObserver;
import app.ui.loading.LoadingDialog;
import app.common.ui.AppInfo;

import com.dorrador.bigbang.ocr.common.base.ui.BaseFragment;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;
import me.hgj.jetpackmvvm.ext.GetViewModelExtKt;

public abstract class BaseMvvmFragment<VM extends BaseViewModel, DB extends ViewDataBinding> extends BaseFragment {

    //上下文
    public AppCompatActivity mActivity;

    //该类绑定的ViewDataBinding
    public DB mDataBind;

    //该类绑定的视图模型
    public VM viewModel;

    //是否第一次加载
    public boolean isFirst = true;

    public LoadingDialog loadingDialog = null;
    /**
     * Show and dismiss both do nothing unless isLoadingEnabled returned true, because only then is
     * loadingDialog created.
     */
    public void showLoading() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that is not an AppCompatActivity fails here with a ClassCastException.
        mActivity = (AppCompatActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching to the container, and the returned root is attached by the
        // fragment framework.
        mDataBind = DataBindingUtil.inflate(inflater, layoutId(), container, false);
        mDataBind.setLifecycleOwner(this);
        return mDataBind.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //是否第一次加载
        isFirst = true;
        //获取ViewModel
        Class<?> vmClass = GetViewModelExtKt.getVmClazz(this);
        // The model is scoped to this fragment, so each new view of the same fragment gets the
        // same model.
        viewModel = (VM) new ViewModelProvider(this).get((Class<ViewModel>) vmClass);
        //初始化View
        initView(view, savedInstanceState);
        //初始化监听
        createObserver();
        //是否首次可见
        onVisible();

        //判断是否需要显示Loading
        if(isLoadingEnabled()){
            // The dialog cannot be cancelled by back or an outside touch. Show and dismiss follow
            // the model's LiveData, observed on the view lifecycle so they stop at onDestroyView.
            LoadingDialog.Builder builder = new LoadingDialog.Builder(mActivity);
            builder.cancelable = false;
            builder.canceledOnTouchOutside = false;
            loadingDialog = builder.create();//实例化loading dialog

            viewModel.getLoadingChange().getShowDialog().observe(getViewLifecycleOwner(),
                    new FragmentRefreshObserver(this)
            );
            viewModel.getLoadingChange().getDismissDialog().observe(getViewLifecycleOwner(),
                    new FragmentDismissObserver(this)
            );
        }

        initData();
    }

    public boolean isLoadingEnabled(){
        return false;
    }

    public final void onVisible() {
        // Calls lazyLoadData only in the STARTED state and only while isFirst holds, and since
        // onViewCreated resets isFirst, each new view gets at most one call.
        if (getLifecycle().getCurrentState() == Lifecycle.State.STARTED && isFirst) {
            lazyLoadData();
            isFirst = false;
        }
    }

    /**
     * Runs once, when the page first becomes visible.
     */
    public void lazyLoadData() {

    }

    public boolean isLazyLoad() {
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // 隐藏虚拟键盘
        Window window = mActivity.getWindow();
        // Hiding the keyboard needs a window token, so when nothing has focus a zero-size EditText
        // tagged keyboardTagView is found or added once to the decor view and focused.
        View v = window.getCurrentFocus();
        if (v == null) {
            ViewGroup parent = (ViewGroup) window.getDecorView();
            v = parent.findViewWithTag("keyboardTagView");
            if (v == null) {
                v = new EditText(window.getContext());
                v.setTag("keyboardTagView");
                parent.addView(v, 0, 0);
            }
            v.requestFocus();
        }
        InputMethodManager imm = (InputMethodManager)(AppInfo.app.getSystemService(Context.INPUT_METHOD_SERVICE));
        // Without an input method service, the keyboard is left as it is.
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //隐藏键盘
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onVisible();
    }

    /**
     * 创建观察者
     */
    public void createObserver() {

    }

    /**
     * 初始化View
     */
    public abstract void initView(View view, Bundle savedInstanceState);

    /**
     * 传入布局
     */
    public abstract int layoutId();

    /**
     * 初始化数据
     */
    public void initData() {

    }

    @Nullable
    @Override
    public View getInsetsView() {
        // Insets go to the binding root, the same view that onCreateView returned.
        return mDataBind.getRoot();
    }

}
