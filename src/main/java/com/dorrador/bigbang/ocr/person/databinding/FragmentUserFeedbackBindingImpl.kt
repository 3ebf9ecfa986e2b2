/*
 * Binds the user feedback screen both ways. The view model's ideaText and contactText fill two
 * edit texts, and text watchers with inverse listeners write typed text back into those fields.
 * The submit button is enabled only while ideaText is non-empty, and it calls submitIdea on the
 * click proxy. Changes set dirtyFlags bits: 1 for contactText, 2 for ideaText, 4 for the proxy, 8
 * for the view model and 16 from invalidateAll. executeBindings clears these bits and updates only
 * what they cover.
 */
package com.dorrador.bigbang.ocr.person.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.EditText
import androidx.annotation.NonNull
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingComponent
import androidx.databinding.InverseBindingListener
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dorrador.bigbang.ocr.common.ui.views.TitleView
import com.dorrador.bigbang.ocr.common.ui.widget.LongTextButton
import com.dorrador.bigbang.ocr.person.R
import com.dorrador.bigbang.ocr.person.ui.fragment.UserFeedbackFragment
import com.dorrador.bigbang.ocr.person.viewmodel.UserFeedbackViewModel
import base.ocr.app.core.person.binding.callback.BindingClickListener
import me.hgj.jetpackmvvm.callback.databind.StringObservableField

class FragmentUserFeedbackBindingImpl : FragmentUserFeedbackBinding, BindingClickListener.ClickHandler {
    @NonNull
    val rootScrollView: NestedScrollView
    val submitListener: View.OnClickListener?
    var feedbackTextListener: InverseBindingListener?
    var contactTextListener: InverseBindingListener?

    // 数据绑定监听的Id集合
    var dirtyFlags: Long = -1L
    /**
     * mapBindings fills 6 slots, using sViews to place the title and the picture list, which have
     * ids but no binding expressions.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViews))

    /**
     * The 2 passed to super is the count of observable fields, matching registration 0 for
     * contactText and 1 for ideaText.
     */
    private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : super(bindingComponent, root, 2, bindings[1] as EditText, bindings[2] as EditText, bindings[3] as LongTextButton, bindings[5] as RecyclerView, bindings[4] as TitleView) {
        dirtyFlags = -1L

        rootScrollView = bindings[0] as NestedScrollView
        rootScrollView.setTag(null)
        feedbackEditText.setTag(null)
        contactEditText.setTag(null)
        submitButton.setTag(null)
        setRootTag(root)

        // 反向绑定监听，输入框内容变化时写回ViewModel
        feedbackTextListener = InverseBindingListener {
            // Runs on each edit of feedbackEditText; with no view model or no ideaText, the typed
            // text is stored nowhere.
            val modelIdeaTextJava =
                TextViewBindingAdapter.getTextString(feedbackEditText)
            val modelIdeaText = viewModel
            if (modelIdeaText != null) {
                val modelIdeaTextIdeaText = modelIdeaText.ideaText
                if (modelIdeaTextIdeaText != null) {
                    // 输入框的内容写回意见反馈字段
                    modelIdeaTextIdeaText.set(modelIdeaTextJava)
                }
            }
        }
        // The same path carries contactEditText into contactText.
        contactTextListener = InverseBindingListener {
            val modelContactTextJava = TextViewBindingAdapter.getTextString(contactEditText)
            val modelContactText = viewModel
            if (modelContactText != null) {
                val modelContactTextContactText = modelContactText.contactText
                if (modelContactTextContactText != null) {
                    // 输入框的内容写回联系方式字段
                    modelContactTextContactText.set(modelContactTextJava)
                }
            }
        }

        // 注册默认的监听
        submitListener = BindingClickListener(this, 1)
        // Replaces the initial -1 with 16, so the first pass attaches the watchers and the
        // listener and fills both fields.
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 16L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return this.dirtyFlags != 0L
        }
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (1 == variableId) {
            setClickProxy(variable as UserFeedbackFragment.ClickProxy?)
        } else if (2 == variableId) {
            setViewModel(variable as UserFeedbackViewModel?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    /**
     * Bit 4 is outside every mask executeBindings checks; onClick reads clickProxy when a click
     * arrives, so a new proxy needs no redraw.
     */
    override fun setClickProxy(clickProxy: UserFeedbackFragment.ClickProxy?) {
        this.clickProxy = clickProxy
        synchronized(this) {
            this.dirtyFlags = this.dirtyFlags or 4L
        }
        notifyPropertyChanged(1)
        super.requestRebind()
    }

    /**
     * Bit 8 is in both 25 and 26, so a new view model refills both edit texts and re-registers
     * both fields.
     */
    override fun setViewModel(viewModel: UserFeedbackViewModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            this.dirtyFlags = this.dirtyFlags or 8L
        }
        notifyPropertyChanged(2)
        super.requestRebind()
    }

    /**
     * Slot 0 was registered with contactText and slot 1 with ideaText, so onContentChanged sets
     * contact bit 1 and onContactChanged sets idea bit 2.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                return onContentChanged(fieldId)
            }
            1 -> {
                return onContactChanged(fieldId)
            }
            else -> return false
        }
    }

    fun onContentChanged(fieldId: Int): Boolean {
        when (fieldId) {
            // Only a whole-object change, field id 0, counts; other ids return false and cause no
            // rebind.
            0 -> {
                synchronized(this) {
                    this.dirtyFlags = dirtyFlags or 1L
                }
                return true
            }
            else -> return false
        }
    }

    fun onContactChanged(fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    this.dirtyFlags = dirtyFlags or 2L
                }
                return true
            }
            else -> return false
        }
    }

    override fun executeBindings() {
        var dirtyFlagsLocal = 0L
        // Reading and zeroing under the lock lets changes made during this pass mark bits for the
        // next pass.
        synchronized(this) {
            dirtyFlagsLocal = this.dirtyFlags
            this.dirtyFlags = 0L
        }
        val viewModel = this.viewModel
        var dirtyFlagsLocalInt = 0
        var modelContactTextGet: String? = null
        var modelIdeaTextGet: String? = null
        var modelContactText: StringObservableField? = null
        var modelIdeaTextGetLength = 0
        var modelIdeaText: StringObservableField? = null

        // 27 is the union of 25 (bits 16, 8 and 1, the contact inputs) and 26 (bits 16, 8 and 2,
        // the idea inputs), so values are read only when a side is stale.
        if (dirtyFlagsLocal and 27L != 0L) {
            if (dirtyFlagsLocal and 25L != 0L) {
                if (viewModel != null) {
                    modelContactText = viewModel.contactText
                } else {
                    modelContactText = null
                }
                // Re-points slot 0 at the current contactText, or clears it when there is no view
                // model.
                updateRegistration(0, modelContactText)
                if (modelContactText != null) {
                    modelContactTextGet = modelContactText.get()
                }
            }

            if (dirtyFlagsLocal and 26L != 0L) {
                if (viewModel != null) {
                    modelIdeaText = viewModel.ideaText
                }
                updateRegistration(1, modelIdeaText)
                if (modelIdeaText != null) {
                    modelIdeaTextGet = modelIdeaText.get()
                }
                // Example: ideaText "ok" gives length 2 and then 1, which enables submit; null or
                // empty text gives 0, which disables it.
                modelIdeaTextGetLength = if (modelIdeaTextGet != null) modelIdeaTextGet.length else 0
                dirtyFlagsLocalInt = if (modelIdeaTextGetLength > 0) 1 else 0
            }
        }

        if (dirtyFlagsLocal and 26L != 0L) {
            // ViewModel.ideaText.text的值被设置为文本框feedbackEditText的内容
            TextViewBindingAdapter.setText(this.feedbackEditText, modelIdeaTextGet)

            // 意见内容非空时提交按钮可用
            this.submitButton.isEnabled = dirtyFlagsLocalInt == 1
        }
        // Watchers and the submit listener are attached only on a full pass; partial rebinds leave
        // them as they are.
        if (dirtyFlagsLocal and 16L != 0L) {
            // 为输入框feedbackEditText设置监视器
            TextViewBindingAdapter.setTextWatcher(
                this.feedbackEditText,
                null as TextViewBindingAdapter.BeforeTextChanged?,
                null as TextViewBindingAdapter.OnTextChanged?,
                null as TextViewBindingAdapter.AfterTextChanged?,
                this.feedbackTextListener)
            // 为输入框contactEditText设置监视器
            TextViewBindingAdapter.setTextWatcher(
                this.contactEditText,
                null as TextViewBindingAdapter.BeforeTextChanged?,
                null as TextViewBindingAdapter.OnTextChanged?,
                null as TextViewBindingAdapter.AfterTextChanged?,
                this.contactTextListener)
            this.submitButton.setOnClickListener(submitListener)
        }
        if (dirtyFlagsLocal and 25L != 0L) {
            // ViewModel.contactText.text的值被设置为文本框contactEditText的内容
            TextViewBindingAdapter.setText(this.contactEditText, modelContactTextGet)
        }
    }

    /**
     * sourceId is not checked because submitListener, with id 1, is the only listener made here;
     * without a click proxy the click does nothing.
     */
    override fun onClick(sourceId: Int, view: View?) {
        val clickProxy = this.clickProxy
        if (clickProxy != null) {
            clickProxy.submitIdea()
        }
    }
    /**
     * Built once when the class loads, before any constructor hands it to mapBindings; it maps the
     * title's id to slot 4 and the picture list's id to slot 5.
     */
    companion object {
        // 视图的集合
        val sViews: SparseIntArray?

        init {
            sViews = SparseIntArray()
            sViews.put(R.id.tv_user_feedback_title, 4)
            sViews.put(R.id.rv_picture, 5)
        }
    }
}
