/*
 * Keeps the feedback form and its view model in step in both directions, and handles the submit
 * click. Setters and observable-field callbacks set bits in a shared dirtyFlags mask and request a
 * rebind. executeBindings later swaps the mask for zero under the lock and updates only the views
 * those bits touch. Typing in either EditText flows back through an inverse listener into the
 * matching view-model field. Pressing submit enters onItemClick, which gathers the chosen photos,
 * compresses them when there are any, and starts the upload through the view model.
 */
package com.dorrador.bigbang.ocr.main.databinding;

import com.dorrador.bigbang.ocr.common.utils.ResourceUtils;
import android.app.Application;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ui.DensityUtils;
import app.common.ui.ToastUtils;
import app.click.item.ItemClickListener;
import app.feedback.compress.LubanCompressCallback;
import app.util.AppUtils;

import com.dorrador.bigbang.ocr.common.ui.views.TitleView;
import com.dorrador.bigbang.ocr.common.ui.widget.LongTextButton;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.dorrador.bigbang.ocr.core.ModuleApplication;
import com.dorrador.bigbang.ocr.main.R;
import com.dorrador.bigbang.ocr.main.protocol.UserFeedbackRequest;
import com.dorrador.bigbang.ocr.main.ui.UserFeedbackViewModel;
import com.dorrador.bigbang.ocr.main.ui.adapter.FeedbackAdapter;
import com.dorrador.bigbang.ocr.main.ui.fragment.UserFeedbackFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.hgj.jetpackmvvm.callback.databind.StringObservableField;
import me.hgj.jetpackmvvm.callback.livedata.event.EventLiveData;

import top.zibin.luban.Luban;

public class FragmentUserFeedbackBindingImpl extends FragmentUserFeedbackBinding implements ItemClickListener.OnItemClickCallback {
    /**
     * Places the title and picture-list views in slots 4 and 5 of the bindings array; the
     * constructor casts slots 0 to 3 as the root, the two inputs and the button.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * Copies the edited text back into feedbackIdea (contactWatcher does the same for
     * feedbackContact); nothing is written when the view model or its field is null.
     */
    public InverseBindingListener contentWatcher;
    public InverseBindingListener contactWatcher;
    /**
     * Bit mask of pending work: 1 means the contact field changed, 2 the feedback text changed, 4
     * a proxy was set, 8 a view model was set, and 16 a full rebind is due. Every access to it is
     * synchronized on this binding.
     */
    public long dirtyFlags;
    @NonNull
    public final LinearLayout rootLayout;
    @Nullable
    public final View.OnClickListener submitClickListener;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.tv_user_feedback_title, 4);
        sparseIntArray.put(R.id.rv_picture, 5);
    }

    public FragmentUserFeedbackBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // Six slots cover the four views the layout binds plus the two listed in sViewsWithIds.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 6, (ViewDataBinding.IncludedLayouts) null, sViewsWithIds));
    }

    private FragmentUserFeedbackBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 2, (EditText) bindings[1], (EditText) bindings[2], (LongTextButton) bindings[3], (RecyclerView) bindings[5], (TitleView) bindings[4]);
        this.contentWatcher = new InverseBindingListener() {
            @Override
            public void onChange() {
                String textString = TextViewBindingAdapter.getTextString(FragmentUserFeedbackBindingImpl.this.etFeedbackContent);
                UserFeedbackViewModel userFeedbackViewModel = FragmentUserFeedbackBindingImpl.this.viewModel;
                if (userFeedbackViewModel != null) {
                    StringObservableField stringObservableField = userFeedbackViewModel.feedbackIdea;
                    if (stringObservableField != null) {
                        stringObservableField.set(textString);
                    }
                }
            }
        };
        this.contactWatcher = new InverseBindingListener() {
            @Override
            public void onChange() {
                String textString = TextViewBindingAdapter.getTextString(FragmentUserFeedbackBindingImpl.this.etContact);
                UserFeedbackViewModel userFeedbackViewModel = FragmentUserFeedbackBindingImpl.this.viewModel;
                if (userFeedbackViewModel != null) {
                    StringObservableField stringObservableField = userFeedbackViewModel.feedbackContact;
                    if (stringObservableField != null) {
                        stringObservableField.set(textString);
                    }
                }
            }
        };
        // Starts with every bit set; invalidateAll at the end of the constructor then replaces
        // this with the full-rebind bit 16.
        this.dirtyFlags = -1;
        this.etFeedbackContent.setTag(null);
        this.etContact.setTag(null);
        this.btnSubmit.setTag(null);
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        this.rootLayout = linearLayout;
        linearLayout.setTag(null);
        setRootTag(view);
        // Built with this binding as its callback and source id 1; onItemClick does not look at
        // the id.
        this.submitClickListener = new ItemClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Runs when the registered feedbackContact field reports a change. Only field id 0, a change
     * of the whole value, marks bit 1, and returning true tells the framework a rebind is needed.
     */
    public final boolean onContactChanged(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    /**
     * Same rule for the registered feedbackIdea field, marking bit 2.
     */
    public final boolean onContentChanged(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long flags;
        boolean submitEnabled;
        String contentText;
        String contactText;
        synchronized (this) {
            // Reading and clearing the flags in one locked step means changes that arrive during
            // this pass set fresh bits for the next pass instead of being lost.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        UserFeedbackViewModel userFeedbackViewModel = this.viewModel;
        // 27 is 16|8|2|1: a full rebind, a new view model or a change in either text field needs
        // values read from the view model. A proxy-only change (bit 4) skips all of this.
        if ((flags & 27) != 0) {
            // 25 is 16|8|1, the cases that affect the contact text.
            if ((flags & 25) != 0) {
                StringObservableField contactField;
                if (userFeedbackViewModel != null) {
                    contactField = userFeedbackViewModel.feedbackContact;
                } else {
                    contactField = null;
                }
                // Registers contactField as local field 0 so its later changes reach
                // onFieldChange; a null field leaves nothing observed.
                updateRegistration(0, contactField);
                if (contactField != null) {
                    contactText = contactField.get();
                } else {
                    contactText = null;
                }
            } else {
                contactText = null;
            }
            // 26 is 16|8|2, the cases that affect the feedback text and therefore the button
            // state.
            if ((flags & 26) != 0) {
                StringObservableField contentField;
                if (userFeedbackViewModel != null) {
                    contentField = userFeedbackViewModel.feedbackIdea;
                } else {
                    contentField = null;
                }
                updateRegistration(1, contentField);
                if (contentField != null) {
                    contentText = contentField.get();
                } else {
                    contentText = null;
                }
                // Submit is enabled only for non-empty feedback: "ok" gives length 2 and enables
                // it, while null or "" gives 0 and disables it.
                submitEnabled = (contentText != null ? contentText.length() : 0) > 0;
            } else {
                contentText = null;
                submitEnabled = false;
            }
        } else {
            contactText = null;
            contentText = null;
            submitEnabled = false;
        }
        if ((flags & 26) != 0) {
            TextViewBindingAdapter.setText(this.etFeedbackContent, contentText);
            this.btnSubmit.setEnabled(submitEnabled);
        }
        // Listeners are attached only on a full rebind (bit 16), so ordinary text updates do not
        // attach them again.
        if ((flags & 16) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.etFeedbackContent, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.contentWatcher);
            TextViewBindingAdapter.setTextWatcher(this.etContact, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.contactWatcher);
            this.btnSubmit.setOnClickListener(this.submitClickListener);
        }
        if ((flags & 25) != 0) {
            TextViewBindingAdapter.setText(this.etContact, contactText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            long flags = this.dirtyFlags;
            if (flags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        List<Photo> photos;
        // Does nothing when no proxy has been set.
        UserFeedbackFragment.ClickProxy clickProxy = this.proxy;
        if (clickProxy != null) {
            UserFeedbackFragment userFeedbackFragment = clickProxy.fragment;
            UserFeedbackViewModel userFeedbackViewModel = userFeedbackFragment.viewModel;
            FeedbackAdapter feedbackAdapter = userFeedbackFragment.adapter;
            if (feedbackAdapter != null) {
                photos = feedbackAdapter.photos;
            } else {
                photos = null;
            }
            // Throws NullPointerException if the fragment has no view model, before the network
            // check or the dialog.
            Objects.requireNonNull(userFeedbackViewModel);
            // Without a connection the user gets an error toast and no loading dialog is shown.
            if (!ResourceUtils.isNetworkConnected()) {
                ToastUtils.show(R.string.network_error);
                return;
            }
            EventLiveData<String> showDialog = userFeedbackViewModel.getLoadingChange().getShowDialog();
            String loadingText = DensityUtils.getString(R.string.person_feedback_loading);
            // The loading dialog is requested before the photo list is built, so it covers the
            // compression as well as the upload.
            showDialog.setValue(loadingText);
            new UserFeedbackRequest();
            ArrayList<File> files = new ArrayList<>();
            ArrayList compressedFiles = new ArrayList();
            // A missing adapter or photo list gives an empty file list, which goes straight to
            // submitFeedback below.
            if (photos != null) {
                for (Photo photo : photos) {
                    files.add(new File(photo.path));
                }
            }
            if (files.size() > 0) {
                // Compress the picked images before they are submitted
                Application application = ModuleApplication.getApplication();
                Luban.Builder builder = Luban.with(application);
                builder.load(files);
                // Sets Luban's size threshold in KB; images below it are left as they are.
                builder.ignoreBy(100);
                StringBuilder dirBuilder = new StringBuilder();
                Application application2 = ModuleApplication.getApplication();
                // When the application or its external files directory is null, StringBuilder
                // appends the text "null", giving the relative path "null/Luban/image/".
                dirBuilder.append(application2 != null ? application2.getExternalFilesDir((String) null) : null);
                dirBuilder.append("/Luban/image/");
                String targetDir = dirBuilder.toString();
                // Creates the folder if it is absent; the boolean result is not checked.
                new File(targetDir).mkdirs();
                builder.setTargetDir(targetDir);
                // The callback gets the view model, an empty list and a copy of the photo list, so
                // later changes to the adapter's list do not reach this upload.
                builder.setCompressListener(new LubanCompressCallback(userFeedbackViewModel, compressedFiles, new ArrayList<>(photos)));
                // Returns at once and leaves submission to the compression callback instead of the
                // direct call below.
                builder.launch();
                return;
            }
            // Reached only when there are no photos, so feedback is submitted with an empty file
            // list.
            userFeedbackViewModel.submitFeedback(files);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            return onContactChanged(fieldId);
        }
        if (localFieldId != 1) {
            return false;
        }
        return onContentChanged(fieldId);
    }

    @Override
    public void setProxy(@Nullable UserFeedbackFragment.ClickProxy clickProxy) {
        this.proxy = clickProxy;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable UserFeedbackViewModel userFeedbackViewModel) {
        this.viewModel = userFeedbackViewModel;
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean handled;
        if (1 == variableId) {
            setProxy((UserFeedbackFragment.ClickProxy) variable);
        } else if (2 == variableId) {
            setViewModel((UserFeedbackViewModel) variable);
        } else {
            handled = false;
            return handled;
        }
        handled = true;
        return handled;
    }
}
