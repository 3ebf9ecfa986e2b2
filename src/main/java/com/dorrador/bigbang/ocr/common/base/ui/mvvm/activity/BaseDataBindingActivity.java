/*
 * Turns the activity's layout into a data binding: setLayout, called from the base onCreate,
 * inflates through DataBindingUtil and makes this activity the binding's lifecycle owner.
 */
package com.dorrador.bigbang.ocr.common.base.ui.mvvm.activity;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class BaseDataBindingActivity<DB extends ViewDataBinding> extends BaseViewModelActivity {
    //该类绑定的ViewDataBinding
    public DB binding;

    @Override
    public void setLayout(int layoutResID) {
        binding = DataBindingUtil.setContentView(this, layoutResID);
        binding.setLifecycleOwner(this);
    }

}
