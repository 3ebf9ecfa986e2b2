/*
 * Concrete binding for the all-agreements layout that routes a click on any of its three rows to
 * the bound AgreementNavigator with that row's index. The constructor maps the inflated views,
 * creates one ItemClickListener per row carrying a source id, and calls invalidateAll to mark a
 * full rebind. executeBindings then attaches those listeners, and onItemClick turns a source id
 * into an agreement index, reading mListener at the moment of the click.
 */
package com.dorrador.bigbang.ocr.main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.click.item.ItemClickListener;

import com.dorrador.bigbang.ocr.common.ui.views.TitleView;
import com.dorrador.bigbang.ocr.main.R;
import com.dorrador.bigbang.ocr.main.ui.fragment.AllUserAgreementFragment;
import com.dorrador.bigbang.ocr.main.ui.view.PersonMainItemLayout;

public class FragmentAllUserAgreementBindingImpl extends FragmentAllUserAgreementBinding implements ItemClickListener.OnItemClickCallback {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The title gets slot 4; slot 0 is the root and slots 1 to 3 are the rows, found by their
        // binding tags, which the constructor clears afterwards.
        sViewsWithIds.put(R.id.tv_all_user_agreement_title, 4);
    }
    // views
    @NonNull
    public final RelativeLayout mboundView0;
    // click listeners, each forwarding its source id to onItemClick
    @Nullable
    public final View.OnClickListener mCallback1;
    @Nullable
    public final View.OnClickListener mCallback3;
    @Nullable
    public final View.OnClickListener mCallback2;

    public FragmentAllUserAgreementBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the size of the bindings array, slots 0 through 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private FragmentAllUserAgreementBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (PersonMainItemLayout) bindings[2]
            , (PersonMainItemLayout) bindings[3]
            , (PersonMainItemLayout) bindings[1]
            , (TitleView) bindings[4]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clearing the tags after mapping keeps the binding tags out of the views' ordinary tag
        // slot.
        this.mboundView0.setTag(null);
        this.secondAgreementItem.setTag(null);
        this.thirdAgreementItem.setTag(null);
        this.firstAgreementItem.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ItemClickListener(this, 3);
        mCallback3 = new ItemClickListener(this, 1);
        mCallback2 = new ItemClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending listener bit collapses into a single
                // full rebind.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the only variable this binding accepts; any other id returns false and stores
        // nothing.
        if (1 == variableId) {
            setListener((AllUserAgreementFragment.AgreementNavigator) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable AllUserAgreementFragment.AgreementNavigator Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Only 0x1 is set, and executeBindings checks 0x2 alone, so no views are touched; the
            // new listener works because onItemClick reads mListener on each click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change made during this pass sets fresh
            // bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // After the constructor the flags are 0x2, so the three listeners are attached once; a
        // later setListener leaves 0x1, and this block is skipped.
        if ((dirtyFlags & 0x2L) != 0) {
            this.secondAgreementItem.setOnClickListener(mCallback2);
            this.thirdAgreementItem.setOnClickListener(mCallback1);
            this.firstAgreementItem.setOnClickListener(mCallback3);
        }
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        AllUserAgreementFragment.AgreementNavigator listener;
        // Tracing a tap: the first row fires id 1, giving openAgreement(0); the third row fires id
        // 3, giving openAgreement(2).
        switch(sourceId) {
            case 1: {
                listener = mListener;
                if (listener != null) {
                    listener.openAgreement(0);
                }
                break;
            }
            case 2: {
                listener = mListener;
                if (listener != null) {
                    listener.openAgreement(1);
                }
                break;
            }
            case 3: {
                listener = mListener;
                if (listener != null) {
                    listener.openAgreement(2);
                }
                break;
            }
        }
    }
    // dirty flags: 0x1 listener changed, 0x2 full rebind
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
