/*
 * Builds the container binding from an inflated root whose root view is itself the
 * FragmentContainerView, so no id map is needed. The dirty-flag cycle runs as in the other
 * bindings but binds nothing.
 */
package com.dorrador.bigbang.ocr.file.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public class FragmentFileContainerBindingImpl extends FragmentFileContainerBinding {

    public long dirtyFlags = -1L;

    public FragmentFileContainerBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                            @NonNull View root)
    {
        // One slot and a null id map: mapBindings fills only slot 0, with the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }

    private FragmentFileContainerBindingImpl(DataBindingComponent bindingComponent,
                                             View root,
                                             Object[] bindings)
    {
        super(bindingComponent, root, 0,
                (FragmentContainerView) bindings[0]);
        // The container is the root, so clearing its tag here takes the place of rootLayout.setTag
        // in layouts with a separate root field.
        this.fragmentContainer.setTag(null);

        setRootTag(root);
        // Leaves dirtyFlags at 1 until the requested rebind calls executeBindings.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
