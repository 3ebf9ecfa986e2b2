/*
 * Abstract binding base for the user-feedback layout. It keeps the feedback and contact EditTexts
 * and the submit button, together with a bindable view model and click proxy. The constructor also
 * receives a RecyclerView and a title view but does not store them. A subclass must implement both
 * setters, which are expected to assign these fields and request a rebind.
 */
package com.dorrador.bigbang.ocr.person.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrador.bigbang.ocr.common.ui.views.TitleView;
import com.dorrador.bigbang.ocr.common.ui.widget.LongTextButton;
import com.dorrador.bigbang.ocr.person.ui.fragment.UserFeedbackFragment;
import com.dorrador.bigbang.ocr.person.viewmodel.UserFeedbackViewModel;

public abstract class FragmentUserFeedbackBinding extends ViewDataBinding {
    @Bindable
    public UserFeedbackViewModel viewModel;

    /**
     * A bindable click proxy whose handlers the subclass can attach to the views.
     */
    @Bindable
    public UserFeedbackFragment.ClickProxy clickProxy;

    @NonNull
    public final EditText feedbackEditText;
    @NonNull
    public final EditText contactEditText;
    @NonNull
    public final LongTextButton submitButton;

    /**
     * The views arrive in this order from the subclass constructor; only the first three are kept.
     */
    public FragmentUserFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                       EditText feedbackEditText, EditText contactEditText, LongTextButton submitButton,
                                       RecyclerView feedbackSampleFileNameRv, TitleView userFeedbackTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.feedbackEditText = feedbackEditText;
        this.contactEditText = contactEditText;
        this.submitButton = submitButton;
    }

    public abstract void setViewModel(@Nullable UserFeedbackViewModel viewModel);

    public abstract void setClickProxy(@Nullable UserFeedbackFragment.ClickProxy clickProxy);

}
