// Stand-in for JetpackMvvm (me.hgj.jetpackmvvm, not served here): StringObservableField, an ObservableField<String> that reads "" for null.
package me.hgj.jetpackmvvm.callback.databind;

import androidx.databinding.ObservableField;

public class StringObservableField extends ObservableField<String> {
    public StringObservableField() {
        this("");
    }

    public StringObservableField(String value) {
        super(value);
    }

    @Override
    public String get() {
        String value = super.get();
        return value == null ? "" : value;
    }
}
