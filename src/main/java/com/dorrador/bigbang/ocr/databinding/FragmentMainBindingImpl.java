/*
 * Creates the main fragment's binding. mapBindings fills a fourteen-slot array, with slot 0 the
 * root constraint layout and slots 1 to 13 taken from the static view-id table, and the private
 * constructor casts each slot for the superclass. A dirty-flag word, guarded by this object's
 * lock, starts at -1, is set to 1 by invalidateAll and is cleared by executeBindings, which has
 * nothing else to bind.
 */
package com.dorrador.bigbang.ocr.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.jalteza.scanner.R;
import com.dorrador.bigbang.ocr.common.ui.widget.ImgButton;

public class FragmentMainBindingImpl extends FragmentMainBinding {

    /**
     * View id to slot index for mapBindings; slot 0 is absent because the constructor reads it as
     * the root layout.
     */
    @Nullable
    public static final SparseIntArray sViewIdMap;
    @NonNull
    public final ConstraintLayout rootLayout;
    public long dirtyFlags;

    static {
        (sViewIdMap = new SparseIntArray()).put(R.id.mainViewpager, 1);
        FragmentMainBindingImpl.sViewIdMap.put(R.id.bottom_tab_layout, 2);
        FragmentMainBindingImpl.sViewIdMap.put(R.id.ll_bottom, 3);
        FragmentMainBindingImpl.sViewIdMap.put(R.id.iv_main_bottom_tab_bg, 4);
        FragmentMainBindingImpl.sViewIdMap.put(R.id.ll_home, 5);
        FragmentMainBindingImpl.sViewIdMap.put(R.id.tv_home, 6);
        FragmentMainBindingImpl.sViewIdMap.put(R.id.home_anim_view, 7);
        FragmentMainBindingImpl.sViewIdMap.put(R.id.home, 8);
        FragmentMainBindingImpl.sViewIdMap.put(R.id.ll_file, 9);
        FragmentMainBindingImpl.sViewIdMap.put(R.id.tv_file, 10);
        FragmentMainBindingImpl.sViewIdMap.put(R.id.file_anim_view, 11);
        FragmentMainBindingImpl.sViewIdMap.put(R.id.file, 12);
        FragmentMainBindingImpl.sViewIdMap.put(R.id.photo_iv, 13);
    }

    public FragmentMainBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // 14 is one more than the highest slot, 13, so every mapped view fits in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, FragmentMainBindingImpl.sViewIdMap));
    }

    private FragmentMainBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Casts are ordered by superclass parameter: slot 2 is the tab group, slot 12 the file
        // label and slot 13 the photo button.
        super(bindingComponent, root, 0, (Group)bindings[2], (TextView)bindings[12], (LottieAnimationView)bindings[11], (TextView)bindings[8], (LottieAnimationView)bindings[7], (ImageView)bindings[4], (FrameLayout)bindings[3], (RelativeLayout)bindings[9], (RelativeLayout)bindings[5], (ViewPager2)bindings[1], (ImgButton)bindings[13], (RadioButton)bindings[10], (RadioButton)bindings[6]);
        this.dirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout)bindings[0];
        // The root layout's tag is cleared before setRootTag ties this binding to the root view.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Marks the binding dirty and asks for a rebind, so hasPendingBindings reports true until
        // executeBindings runs.
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    /**
     * Reports no change for any field, since none is observed; setVariable likewise returns true
     * for any id.
     */
    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object value) {
        return true;
    }
}
