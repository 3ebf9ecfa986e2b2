/*
 * Binds the login main screen's views to a LoginMainViewModel and a click handler, keeping one
 * text view in sync with the account value and sending view clicks to onClick. Setters and
 * observable changes OR bits into mDirtyFlags and ask for a rebind. executeBindings later takes
 * the flags, zeroes them, and redoes only the work whose bits are set. Each of the five
 * LoginMainClickListener instances carries a source id back into onClick, which reads the current
 * clickProxy at click time.
 */
package com.dorrador.bigbang.ocr.login.databinding

import android.util.SparseIntArray
import android.view.View
import androidx.databinding.ViewDataBinding
import app.common.ui.ToastUtils
import com.dorrador.bigbang.ocr.login.R
import com.dorrador.bigbang.ocr.login.binding.callback.LoginMainClickListener
import com.dorrador.bigbang.ocr.login.viewmodel.LoginMainViewModel
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.navigateAction

/**
 * Slot 0 of bindings is the root layout, slots 1–6 are views with bound attributes, and slots 7–11
 * come from sViewsWithIds. The 1 passed up is the number of observable fields watched, here only
 * the account.
 */
open class FragmentLoginMainBindingImpl private constructor(
    bindingComponent: androidx.databinding.DataBindingComponent?,
    root: View,
    bindings: Array<Any>
) : FragmentLoginMainBinding(
    bindingComponent,
    root,
    1,
    bindings[3] as android.widget.Button,
    bindings[1] as android.widget.ImageView,
    bindings[7] as android.widget.ImageView,
    bindings[2] as android.widget.TextView,
    bindings[8] as android.widget.TextView,
    bindings[4] as android.widget.TextView,
    bindings[9] as View,
    bindings[11] as View,
    bindings[10] as android.widget.TextView,
    bindings[6] as android.widget.TextView,
    bindings[5] as android.widget.TextView
), LoginMainClickListener.Listener {
    /**
     * Bit meanings: 0x1 the account value changed, 0x2 clickProxy was set, 0x4 viewModel was set,
     * 0x8 full rebind. It starts as all ones, but init replaces it with 0x8.
     */
    var mDirtyFlags: Long = -1

    val mRootLayout: androidx.constraintlayout.widget.ConstraintLayout

    val mCallback5: View.OnClickListener

    val mCallback3: View.OnClickListener

    val mCallback4: View.OnClickListener

    val mCallback2: View.OnClickListener

    val mCallback1: View.OnClickListener

    /**
     * mapBindings walks root into a 12-slot array, placing each view listed in sViewsWithIds at
     * its mapped index.
     */
    constructor(bindingComponent: androidx.databinding.DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(
            bindingComponent,
            root,
            12,
            null,
            sViewsWithIds
        )
    )

    override fun invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, because 0x8 triggers every block in executeBindings and so
            // covers any partial bits.
            mDirtyFlags = 0x8L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return if (mDirtyFlags != 0L) {
                true
            } else false
        }
    }

    /**
     * Id 1 is the click proxy and id 2 the view model. Any other id returns false, so the caller
     * knows this layout lacks that variable.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (1 == variableId) {
            setClickProxy(variable as com.dorrador.bigbang.ocr.login.ui.fragment.LoginMainFragment.ClickHandler?)
        } else if (2 == variableId) {
            setViewModel(variable as LoginMainViewModel?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    override fun setClickProxy(clickProxy: com.dorrador.bigbang.ocr.login.ui.fragment.LoginMainFragment.ClickHandler?) {
        this.clickProxy = clickProxy
        // executeBindings tests no mask that contains 0x2, so a new proxy changes no view.
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(1)
        super.requestRebind()
    }

    override fun setViewModel(viewModel: LoginMainViewModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            // 0x4 & 0xd = 0x4, which is nonzero, so the next pass re-watches the new model's
            // account and resets the text.
            mDirtyFlags = mDirtyFlags or 0x4L
        }
        notifyPropertyChanged(2)
        super.requestRebind()
    }

    /**
     * Local field 0 is the account observable registered in executeBindings. Returning true makes
     * the base class schedule a rebind.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeViewModelAccount(fieldId)
        }
        return false
    }

    fun onChangeViewModelAccount(
        fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    override fun executeBindings() {
        var dirtyFlags: Long
        // The flags are read and cleared in one locked step, so a change that arrives during a
        // pass sets fresh bits and gets its own later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        var viewModelAccountGet: String? = null
        val viewModel = viewModel
        if ((dirtyFlags and 0xdL) != 0L) {
            val viewModelAccount = viewModel?.account
            // Moves the watch to this account, or drops it when null, so later account changes
            // reach onFieldChange as field 0.
            updateRegistration(0, viewModelAccount)
            viewModelAccountGet = viewModelAccount?.get()
        }
        // Listeners are attached only on a full rebind, because the callbacks never change.
        if ((dirtyFlags and 0x8L) != 0L) {
            this.loginButton.setOnClickListener(mCallback2)
            this.logoImage.setOnClickListener(mCallback1)
            this.registerTextView.setOnClickListener(mCallback3)
            this.agreementTextView.setOnClickListener(mCallback5)
            this.privacyTextView.setOnClickListener(mCallback4)
        }
        if ((dirtyFlags and 0xdL) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(
                this.otherLoginTextView,
                viewModelAccountGet
            )
        }
    }

    final override fun onClick(sourceId: Int, callbackArg_0: View?) {
        when (sourceId) {
            // Id 3 comes from the register text view. A null proxy, context or application info
            // skips the click silently.
            3 -> {
                val clickProxy = clickProxy
                if (clickProxy != null) {
                    val context = clickProxy.fragment.context
                    if (context != null) {
                        val applicationInfo = context.applicationInfo
                        if (applicationInfo != null) {
                            val labelRes = applicationInfo.labelRes
                            val appName =
                                clickProxy.fragment.resources.getString(labelRes)
                            // the standalone login app has nowhere to navigate to
                            if ("login_app" != appName) {
                                clickProxy.fragment.nav()
                                    .navigateAction(R.id.login_other_fragment)
                            } else {
                                ToastUtils.show(
                                    "单独运行loginApp无法跳转至用户协议appName==$appName",
                                    1
                                )
                            }
                        }
                    }
                }
            }
            // Id 1 comes from the logo image and finishes the hosting activity, if the fragment
            // has one.
            1 -> {
                val clickProxy = clickProxy
                if (clickProxy != null) {
                    clickProxy.fragment.activity?.finish()
                }
            }
            2 -> {
                // no action is bound to this view
            }
            5 -> {
                // no action is bound to this view
            }
            4 -> {
                // no action is bound to this view
            }
        }
    }

    companion object {
        /**
         * Puts the views that have no binding expressions into fixed slots 7–11, so that
         * mapBindings still finds them.
         */
        @JvmField
        val sViewsWithIds: SparseIntArray

        init {
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(R.id.login_fragment_iv_logo, 7)
            sViewsWithIds.put(R.id.login_fragment_tv_logo_name, 8)
            sViewsWithIds.put(R.id.login_fragment_view_other_login_line0, 9)
            sViewsWithIds.put(R.id.login_fragment_view_other_login_tip, 10)
            sViewsWithIds.put(R.id.login_fragment_view_other_login_line1, 11)
        }
    }

    /**
     * Runs after the super call, so all mapped views already exist. invalidateAll comes last, so
     * the first pass both sets the text and attaches the listeners.
     */
    init {

        this.loginButton.setTag(null)
        this.logoImage.setTag(null)
        this.otherLoginTextView.setTag(null)
        this.registerTextView.setTag(null)
        this.agreementTextView.setTag(null)
        this.privacyTextView.setTag(null)
        mRootLayout = bindings[0] as androidx.constraintlayout.widget.ConstraintLayout
        mRootLayout.setTag(null)
        setRootTag(root)
        // listeners
        mCallback5 = LoginMainClickListener(this, 5)
        mCallback3 = LoginMainClickListener(this, 3)
        mCallback4 = LoginMainClickListener(this, 4)
        mCallback2 = LoginMainClickListener(this, 2)
        mCallback1 = LoginMainClickListener(this, 1)
        invalidateAll()
    }
}
