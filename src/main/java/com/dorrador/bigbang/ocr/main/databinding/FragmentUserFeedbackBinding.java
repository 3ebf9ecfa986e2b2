/*
 * Declares the data-binding contract for the user feedback screen. The layout's two text inputs
 * and its submit button are exposed as final view fields. Two bindable variables, the view model
 * and a click proxy, are set through abstract setters that the generated implementation fills in
 * so the views refresh when either changes.
 */
package com.dorrador.bigbang.ocr.main.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrador.bigbang.ocr.common.ui.views.TitleView;
import com.dorrador.bigbang.ocr.common.ui.widget.LongTextButton;
import com.dorrador.bigbang.ocr.main.ui.UserFeedbackViewModel;
import com.dorrador.bigbang.ocr.main.ui.fragment.UserFeedbackFragment;

public abstract class FragmentUserFeedbackBinding extends ViewDataBinding {
    @Bindable
    public UserFeedbackViewModel viewModel;
    @Bindable
    public UserFeedbackFragment.ClickProxy proxy;
    @NonNull
    public final EditText etFeedbackContent;
    @NonNull
    public final EditText etContact;
    @NonNull
    public final LongTextButton btnSubmit;

    /**
     * Receives the picture list and title views along with the three kept views, but stores only
     * the two inputs and the button.
     */
    public FragmentUserFeedbackBinding(Object bindingComponent, View root, int localFieldCount, EditText etFeedbackContent, EditText etContact, LongTextButton btnSubmit, RecyclerView rvPicture, TitleView tvUserFeedbackTitle) {
        super(bindingComponent, root, localFieldCount);
        this.etFeedbackContent = etFeedbackContent;
        this.etContact = etContact;
        this.btnSubmit = btnSubmit;
    }

    public abstract void setProxy(@Nullable UserFeedbackFragment.ClickProxy clickProxy);

    public abstract void setViewModel(@Nullable UserFeedbackViewModel userFeedbackViewModel);
}
