// Stand-in for JetpackMvvm (me.hgj.jetpackmvvm, not served here): BooleanObservableField, an ObservableField<Boolean> that reads false for null.
package me.hgj.jetpackmvvm.callback.databind;

import androidx.databinding.ObservableField;

public class BooleanObservableField extends ObservableField<Boolean> {
    public BooleanObservableField() {
        this(false);
    }

    public BooleanObservableField(boolean value) {
        super(value);
    }

    @Override
    public Boolean get() {
        Boolean value = super.get();
        return value != null && value;
    }
}
