/*
 * Wires a three-item agreement list and an action button to an AgreementNavigator. The constructor
 * fills six view slots, clears their tags and creates four BindingClickListener objects numbered 1
 * to 4, each routing back to onClick with its number. executeBindings attaches those listeners
 * when bit 0x2 is dirty, and onClick reads mClickHandler at tap time. Numbers 1 to 3 open an
 * agreement by index, while number 4 builds, styles and shows a dialog from AlertDialogHelper for
 * the handler's fragment.
 */
package com.dorrador.bigbang.ocr.person.databinding;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.dorrador.bigbang.ocr.common.ui.views.TitleView;
import com.dorrador.bigbang.ocr.common.ui.widget.LongTextButton;
import com.dorrador.bigbang.ocr.person.R;
import com.dorrador.bigbang.ocr.person.ui.fragment.AllUserAgreementFragment;
import com.dorrador.bigbang.ocr.person.views.PersonMainItemLayout;

import base.ocr.app.core.person.binding.callback.BindingClickListener;
import base.lib.app.module.person.dialog.AlertDialogHelper;
import base.lib.app.module.person.fragment.listener.AgreementDialogListener;

public class FragmentAllUserAgreementBindingImpl extends FragmentAllUserAgreementBinding implements BindingClickListener.ClickHandler {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_all_user_agreement_title, 5);
    }
    // views
    @NonNull
    public final LinearLayout rootLayout;
    // listeners
    @Nullable
    public final View.OnClickListener mCallback3;
    @Nullable
    public final View.OnClickListener mCallback4;
    @Nullable
    public final View.OnClickListener mCallback1;
    @Nullable
    public final View.OnClickListener mCallback2;

    public FragmentAllUserAgreementBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 is the root, 1 to 4 the tagged clickable views and 5 the title taken from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private FragmentAllUserAgreementBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from field order: itemThird takes slot 1, itemFirst slot 2,
        // itemSecond slot 3 and actionButton slot 4.
        super(bindingComponent, root, 0
            , (LongTextButton) bindings[4]
            , (PersonMainItemLayout) bindings[2]
            , (PersonMainItemLayout) bindings[3]
            , (PersonMainItemLayout) bindings[1]
            , (TitleView) bindings[5]
            );
        // Tags used only to find views are cleared once each view is mapped; setRootTag then
        // records the root.
        this.actionButton.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.itemFirst.setTag(null);
        this.itemSecond.setTag(null);
        this.itemThird.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new BindingClickListener(this, 3);
        mCallback4 = new BindingClickListener(this, 4);
        mCallback1 = new BindingClickListener(this, 1);
        mCallback2 = new BindingClickListener(this, 2);
        // Called last so all four listeners exist before the first executeBindings reads them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x2, the bit executeBindings tests, replacing the all-ones start
                // value and leaving bit 0x1 clear.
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
        // Variable id 1 is the only one accepted; any other id returns false and leaves
        // mClickHandler unchanged.
        if (1 == variableId) {
            setClickHandler((com.dorrador.bigbang.ocr.person.ui.fragment.AllUserAgreementFragment.AgreementNavigator) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable com.dorrador.bigbang.ocr.person.ui.fragment.AllUserAgreementFragment.AgreementNavigator ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // Bit 0x1 marks the handler as changed, but executeBindings tests only 0x2, so this
            // rebind attaches no listeners; taps still reach the new handler because onClick reads
            // the field on each tap.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock so a bit set by a concurrent setter lands in
            // mDirtyFlags for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Traced: tapping itemFirst fires mCallback2, onClick gets 2 and calls
            // openAgreement(1); itemSecond gives 3 and openAgreement(2); itemThird gives 1 and
            // openAgreement(0); the button gives 4.
            this.actionButton.setOnClickListener(mCallback4);
            this.itemFirst.setOnClickListener(mCallback2);
            this.itemSecond.setOnClickListener(mCallback3);
            this.itemThird.setOnClickListener(mCallback1);
        }
    }
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // clickHandler
                com.dorrador.bigbang.ocr.person.ui.fragment.AllUserAgreementFragment.AgreementNavigator clickHandler = mClickHandler;
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;



                // A tap before setClickHandler, or after it was given null, does nothing.
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {




                    clickHandler.openAgreement(0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // clickHandler
                com.dorrador.bigbang.ocr.person.ui.fragment.AllUserAgreementFragment.AgreementNavigator clickHandler = mClickHandler;
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;



                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {




                    clickHandler.openAgreement(1);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // clickHandler
                com.dorrador.bigbang.ocr.person.ui.fragment.AllUserAgreementFragment.AgreementNavigator clickHandler = mClickHandler;
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;



                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {




                    clickHandler.openAgreement(2);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;
                // clickHandler
                com.dorrador.bigbang.ocr.person.ui.fragment.AllUserAgreementFragment.AgreementNavigator clickHandler = mClickHandler;



                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {



                    // The dialog is built for the handler's fragment and gets an
                    // AgreementDialogListener made from that same fragment.
                    AllUserAgreementFragment fragment = clickHandler.fragment;
                    int serviceAgreementType = AllUserAgreementFragment.INDEX_SERVICE_AGREEMENT;
                    AlertDialogHelper.Builder builder = new AlertDialogHelper.Builder(fragment.getActivity());
                    builder.listener = new AgreementDialogListener(fragment);
                    // getWindow may return null, so both window changes are guarded; the
                    // transparent background and centre gravity apply only when a window exists.
                    Window window = builder.dialog.getWindow();
                    if (window != null) {
                        window.setBackgroundDrawableResource(android.R.color.transparent);
                    }
                    WindowManager wm = (WindowManager) builder.context.getSystemService(Context.WINDOW_SERVICE);
                    DisplayMetrics dm = new DisplayMetrics();
                    if (wm != null) {
                        wm.getDefaultDisplay().getMetrics(dm);
                    }


                    if (window != null) {
                        window.setGravity(Gravity.CENTER);
                    }
                    // Shown only after the window settings above are applied.
                    builder.dialog.show();
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickHandler
    flag mapping end*/
}
