/*
 * Binds the person main screen. Six views get click listeners that route through onClick to the
 * fragment's click handler, and itemFeedback's visibility follows the view model's isVisible
 * field. Setters and field callbacks only OR bits into dirtyFlags and request a rebind;
 * executeBindings then takes and clears those bits and updates just the views they cover. Bit 1
 * means isVisible changed, 2 that the handler was set, 4 that the view model was set, and 8, from
 * invalidateAll, forces everything.
 */
package com.dorrador.bigbang.ocr.person.databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.NonNull
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.dorrador.bigbang.ocr.person.ui.fragment.PersonMainFragment
import com.dorrador.bigbang.ocr.person.viewmodel.PersonMainViewModel
import com.dorrador.bigbang.ocr.main.ui.view.PersonMainItemLayout
import base.ocr.app.core.person.binding.callback.BindingClickListener
import me.hgj.jetpackmvvm.callback.databind.BooleanObservableField

class FragmentPersonMainBindingImpl : FragmentPersonMainBinding, BindingClickListener.ClickHandler {
    @NonNull
    val rootLayout: LinearLayout
    val logoutListener: View.OnClickListener?
    val testDataListener: View.OnClickListener?
    val feedbackListener: View.OnClickListener?
    val permissionListener: View.OnClickListener?
    val backListener: View.OnClickListener?
    val agreementListener: View.OnClickListener?

    // 数据绑定监听的Id集合
    var dirtyFlags: Long = -1L
    /**
     * mapBindings collects 7 slots, 0 for the root and 1 to 6 for the bound views; the trailing
     * null means no id-only views are looked up.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, null))

    private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : super(bindingComponent, root, 1, bindings[3] as PersonMainItemLayout, bindings[4] as PersonMainItemLayout, bindings[5] as PersonMainItemLayout, bindings[2] as PersonMainItemLayout, bindings[1] as PersonMainItemLayout, bindings[6] as TextView) {
        this.dirtyFlags = -1L

        rootLayout = bindings[0] as LinearLayout
        rootLayout.setTag(null)

        itemProfile.setTag(null)
        itemSettings.setTag(null)
        itemFeedback.setTag(null)
        itemAgreement.setTag(null)
        itemAbout.setTag(null)
        versionText.setTag(null)
        setRootTag(root)

        // 注册所有的点击事件监听
        logoutListener = BindingClickListener(this, 6)
        // Each listener carries the id that onClick switches on: 1 back, 2 agreement, 3 feedback,
        // 4 permission, 5 test data, 6 logout.
        testDataListener = BindingClickListener(this, 5)
        feedbackListener = BindingClickListener(this, 3)
        permissionListener = BindingClickListener(this, 4)
        backListener = BindingClickListener(this, 1)
        agreementListener = BindingClickListener(this, 2)
        // Replaces the initial -1 with 8, so the first pass wires every listener and sets the
        // visibility.
        invalidateAll()
    }

    /**
     * Bit 8 is inside the 13 mask and is also the listener check, so the next pass redoes both
     * parts.
     */
    override fun invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 8L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return this.dirtyFlags != 0L
        }
    }

    /**
     * Id 1 takes the click handler and id 2 the view model; any other id returns false, so the
     * caller knows the variable was not taken.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (1 == variableId) {
            setClickHandler(variable as PersonMainFragment.ClickHandler?)
        } else if (2 == variableId) {
            setViewModel(variable as PersonMainViewModel?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    override fun setViewModel(viewModel: PersonMainViewModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            this.dirtyFlags = this.dirtyFlags or 4L
        }
        notifyPropertyChanged(2)
        super.requestRebind()
    }

    /**
     * Bit 2 lies outside every mask executeBindings checks, so nothing is redrawn; onClick reads
     * clickHandler at click time, which is enough.
     */
    override fun setClickHandler(clickHandler: PersonMainFragment.ClickHandler?) {
        this.clickHandler = clickHandler
        synchronized(this) {
            this.dirtyFlags = this.dirtyFlags or 2L
        }
        notifyPropertyChanged(1)
        super.requestRebind()
    }

    /**
     * Local field 0 is the isVisible field registered in executeBindings; returning true makes the
     * framework schedule a rebind.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any, fieldId: Int): Boolean {
        return when (localFieldId) {
            0 -> onStatusChanged(fieldId)
            else -> false
        }
    }

    fun onStatusChanged(fieldId: Int): Boolean {
        when (fieldId) {
            // Only a whole-object change, field id 0, marks bit 1; other ids return false.
            0 -> {
                synchronized(this) {
                    this.dirtyFlags = this.dirtyFlags or 1L
                }
                return true
            }
            else -> return false
        }
    }

    override fun executeBindings() {
        var dirtyFlagsLocal = 0L
        // Reading and zeroing the flags under the lock means changes arriving during this pass set
        // fresh bits for the next one.
        synchronized(this) {
            dirtyFlagsLocal = this.dirtyFlags
            this.dirtyFlags = 0L
        }
        val viewModel = this.viewModel
        var dirtyFlagsLocalCondition = false
        var itemFeedbackIsVisibleInt = 0
        val itemFeedbackIsVisible: BooleanObservableField?

        if (dirtyFlagsLocal and 13L != 0L) {
            if (viewModel != null) {
                itemFeedbackIsVisible = viewModel.isVisible
            } else {
                itemFeedbackIsVisible = null
            }
            // Moves observation slot 0 to the current view model's isVisible, or drops it when
            // there is no view model.
            updateRegistration(0, itemFeedbackIsVisible)
            // safeUnbox turns a missing value into false, so a null view model hides itemFeedback.
            val itemFeedbackIsVisibleGetBoolean =
                ViewDataBinding.safeUnbox(itemFeedbackIsVisible?.get())
            dirtyFlagsLocalCondition = dirtyFlagsLocal and 13L != 0L
            if (dirtyFlagsLocalCondition) {
                if (itemFeedbackIsVisibleGetBoolean) {
                    dirtyFlagsLocal = dirtyFlagsLocal or 32L
                } else {
                    dirtyFlagsLocal = dirtyFlagsLocal or 16L
                }
            }
            itemFeedbackIsVisibleInt =
                if (itemFeedbackIsVisibleGetBoolean) View.VISIBLE else View.GONE
        }

        // Listeners are attached only on a bit-8 pass. Traced through onClick, itemProfile ends in
        // clickFeedback, itemSettings in clickPermission, itemFeedback in clickTestData, itemAbout
        // in clickBack and versionText in clickLogout.
        if (dirtyFlagsLocal and 8L != 0L) {
            this.itemProfile.setOnClickListener(feedbackListener)
            this.itemSettings.setOnClickListener(permissionListener)
            this.itemFeedback.setOnClickListener(testDataListener)
            this.itemAgreement.setOnClickListener(agreementListener)
            this.itemAbout.setOnClickListener(backListener)
            this.versionText.setOnClickListener(logoutListener)

        }
        if (dirtyFlagsLocal and 13L != 0L) {

            this.itemFeedback.visibility = itemFeedbackIsVisibleInt
        }
    }

    /**
     * Without a click handler the click is dropped, and ids outside 1 to 6 do nothing.
     */
    override fun onClick(sourceId: Int, view: View?) {
        when (sourceId) {
            1 -> {
                val clickHandler = this.clickHandler
                if (clickHandler != null) {
                    clickHandler.clickBack()
                    return
                }
            }
            2 -> {
                val clickHandler = this.clickHandler
                if (clickHandler != null) {
                    clickHandler.clickAgreement()

                    return
                }
            }
            3 -> {
                val clickHandler = this.clickHandler
                if (clickHandler != null) {
                    clickHandler.clickFeedback()
                    return
                }
            }
            4 -> {
                val clickHandler = this.clickHandler
                if (clickHandler != null) {
                    clickHandler.clickPermission()
                    return
                }
            }
            5 -> {
                val clickHandler = this.clickHandler
                if (clickHandler != null) {
                    clickHandler.clickTestData()
                    return
                }
            }
            6 -> {
                val clickHandler = this.clickHandler
                if (clickHandler != null) {
                    clickHandler.clickLogout()
                    return
                }
            }
            else -> {
            }
        }
    }
}
