/*
 * Layout inflater factory that first asks an optional wrapped factory, then creates the view
 * itself by class name. For a name without a dot it tries the android.view, android.widget and
 * android.webkit prefixes in that order.
 */
package com.vivo.responsivecore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

public class LayoutFactory implements LayoutInflater.Factory {
    private LayoutInflater.Factory mBase;

    /**
     * Returns null instead of throwing when the inflater fails, so onCreateView can move on to the
     * next prefix.
     */
    public View createView(LayoutInflater layoutInflater, String name, String prefix, AttributeSet attributeSet) {
        try {
            return layoutInflater.createView(name, prefix, attributeSet);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        View view = mBase != null ? mBase.onCreateView(name, context, attrs) : null;
        if (view != null) {
            return view;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        // A qualified name is passed with no prefix. An unqualified name that fails under all
        // three prefixes yields null.
        if (-1 == name.indexOf('.')) {
            view = createView(inflater, name, "android.view.", attrs);
            if (view == null) {
                view = createView(inflater, name, "android.widget.", attrs);
            }
            if (view == null) {
                view = createView(inflater, name, "android.webkit.", attrs);
            }
        } else {
            view = createView(inflater, name, null, attrs);
        }
        return view;
    }

    public void setFactory(LayoutInflater.Factory factory) {
        mBase = factory;
    }
}
