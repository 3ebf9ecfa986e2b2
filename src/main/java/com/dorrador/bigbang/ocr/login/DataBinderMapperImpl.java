/*
 * Resolves layout resource ids and layout tags to this module's four binding classes for the data
 * binding runtime. getDataBinder first turns the resource id into a small local number through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag against the single tag expected
 * for that layout before building the binding. getLayoutId goes the other way, from tag to
 * resource id, and convertBrIdToString names the three bindable ids. An id this module does not
 * know gives null.
 */
package com.dorrador.bigbang.ocr.login;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorrador.bigbang.ocr.login.databinding.ActivityLoginModuleMainBindingImpl;
import com.dorrador.bigbang.ocr.login.databinding.FragmentBindPhoneNumberBindingImpl;
import com.dorrador.bigbang.ocr.login.databinding.FragmentLoginMainBindingImpl;
import com.dorrador.bigbang.ocr.login.databinding.FragmentLoginOtherBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the login module's layout ids and layout tags to binding classes. Layouts not listed here
 * are left to the mappers from collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local numbers start at 1 because SparseIntArray.get returns 0 for an absent key. That leaves
     * 0 to mean a layout that is not this module's.
     */
    private static final int LAYOUT_ACTIVITYLOGINMODULEMAIN = 1;
    private static final int LAYOUT_FRAGMENTBINDPHONENUMBER = 2;
    private static final int LAYOUT_FRAGMENTLOGINMAIN = 3;
    private static final int LAYOUT_FRAGMENTLOGINOTHER = 4;

    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);
    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_module_main, LAYOUT_ACTIVITYLOGINMODULEMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bind_phone_number, LAYOUT_FRAGMENTBINDPHONENUMBER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_main, LAYOUT_FRAGMENTLOGINMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_other, LAYOUT_FRAGMENTLOGINOTHER);
    }
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example, R.layout.fragment_login_main maps to 3, while an id from another module
        // maps to 0 and falls through to return null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A layout of this module that lacks its tag cannot be matched, so it throws here
            // instead of returning null.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYLOGINMODULEMAIN: {
                    // The tag must match exactly. Any other tag on this layout throws instead of
                    // returning null.
                    if ("layout/activity_login_module_main_0".equals(tag)) {
                        return new ActivityLoginModuleMainBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_login_module_main is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTBINDPHONENUMBER: {
                    if ("layout/fragment_bind_phone_number_0".equals(tag)) {
                        return new FragmentBindPhoneNumberBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_bind_phone_number is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTLOGINMAIN: {
                    if ("layout/fragment_login_main_0".equals(tag)) {
                        return new FragmentLoginMainBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_login_main is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTLOGINOTHER: {
                    if ("layout/fragment_login_other_0".equals(tag)) {
                        return new FragmentLoginOtherBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_login_other is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // None of the four layouts has a case in this overload's switch. Once the tag check
        // passes, it returns null for every id.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag gives 0, the same as an unknown tag.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for any id other than 0, 1 and 2.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // These three mappers cover the layouts and bindable ids that this module's own tables do
        // not list.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.dorrador.bigbang.ocr.common.DataBinderMapperImpl());
        result.add(new me.hgj.jetpackmvvm.DataBinderMapperImpl());
        return result;
    }

    public static class InnerBrLookup {
        public static final SparseArray<String> sKeys = new SparseArray<String>(3);

        static {
            // Id 0, _all, stands for every bindable property at once.
            sKeys.put(0, "_all");
            sKeys.put(1, "clickProxy");
            sKeys.put(2, "viewModel");
        }
    }

    public static class InnerLayoutIdLookup {
        /**
         * The keys are the same tag strings that getDataBinder compares against, so both places
         * need the same change when a layout is added or renamed.
         */
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

        static {
            sKeys.put("layout/activity_login_module_main_0", R.layout.activity_login_module_main);
            sKeys.put("layout/fragment_bind_phone_number_0", R.layout.fragment_bind_phone_number);
            sKeys.put("layout/fragment_login_main_0", R.layout.fragment_login_main);
            sKeys.put("layout/fragment_login_other_0", R.layout.fragment_login_other);
        }
    }
}
