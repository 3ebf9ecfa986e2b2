/*
 * Maps this module's layout resources to binding objects for the data binding library. A layout id
 * is first turned into a local number 1 to 8 through INTERNAL_LAYOUT_ID_LOOKUP, then the view's
 * tag is checked against the expected "layout/<name>_0" string before the matching binding class
 * is built. InnerLayoutIdLookup answers the reverse question, tag to layout id, and InnerBrLookup
 * turns binding variable ids into names. collectDependencies returns three further mappers from
 * other packages alongside this one.
 */
package com.dorrador.bigbang.ocr.person;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorrador.bigbang.ocr.person.databinding.ActivityPersonModuleBindingImpl;
import com.dorrador.bigbang.ocr.main.databinding.FragmentAllUserAgreementBindingImpl;
import com.dorrador.bigbang.ocr.person.databinding.FragmentPersonMainBindingImpl;
import com.dorrador.bigbang.ocr.person.databinding.FragmentPersonModuleBindingImpl;
import com.dorrador.bigbang.ocr.person.databinding.FragmentTestDataBindingImpl;
import com.dorrador.bigbang.ocr.main.databinding.FragmentUserAgreementBindingImpl;
import com.dorrador.bigbang.ocr.main.databinding.FragmentUserFeedbackBindingImpl;
import com.dorrador.bigbang.ocr.person.databinding.FragmentUserSettingsBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
     * only mean a layout that is not in the table.
     */
    private static final int LAYOUT_ACTIVITYPERSONMODULE = 1;
    private static final int LAYOUT_FRAGMENTALLUSERAGREEMENT = 2;
    private static final int LAYOUT_FRAGMENTPERSONMAIN = 3;
    private static final int LAYOUT_FRAGMENTPERSONMODULE = 4;
    private static final int LAYOUT_FRAGMENTTESTDATA = 5;
    private static final int LAYOUT_FRAGMENTUSERAGREEMENT = 6;
    private static final int LAYOUT_FRAGMENTUSERFEEDBACK = 7;
    private static final int LAYOUT_FRAGMENTUSERSETTINGS = 8;
    /**
     * Keyed by R.layout resource id and holds exactly the eight layouts the switch below handles;
     * the static block fills it when the class loads, before any getDataBinder call.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);
    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_person_module, LAYOUT_ACTIVITYPERSONMODULE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_all_user_agreement, LAYOUT_FRAGMENTALLUSERAGREEMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_person_main, LAYOUT_FRAGMENTPERSONMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_person_module, LAYOUT_FRAGMENTPERSONMODULE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_test_data, LAYOUT_FRAGMENTTESTDATA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_agreement, LAYOUT_FRAGMENTUSERAGREEMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_feedback, LAYOUT_FRAGMENTUSERFEEDBACK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_settings, LAYOUT_FRAGMENTUSERSETTINGS);
    }
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // An unknown layout id reads as 0 and skips straight to return null without touching the
        // view.
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A view inflated without its layout tag cannot be matched to a case, so this throws
            // instead of building a binding on the wrong view.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYPERSONMODULE: {
                    // Only the _0 variant of the tag is accepted; a view for this layout tagged
                    // "layout/activity_person_module_1" would reach the exception below.
                    if ("layout/activity_person_module_0".equals(tag)) {
                        return new ActivityPersonModuleBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_person_module is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTALLUSERAGREEMENT: {
                    if ("layout/fragment_all_user_agreement_0".equals(tag)) {
                        return new FragmentAllUserAgreementBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_all_user_agreement is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTPERSONMAIN: {
                    if ("layout/fragment_person_main_0".equals(tag)) {
                        return new FragmentPersonMainBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_person_main is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTPERSONMODULE: {
                    if ("layout/fragment_person_module_0".equals(tag)) {
                        return new FragmentPersonModuleBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_person_module is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTTESTDATA: {
                    if ("layout/fragment_test_data_0".equals(tag)) {
                        return new FragmentTestDataBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_test_data is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTUSERAGREEMENT: {
                    if ("layout/fragment_user_agreement_0".equals(tag)) {
                        return new FragmentUserAgreementBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_user_agreement is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTUSERFEEDBACK: {
                    if ("layout/fragment_user_feedback_0".equals(tag)) {
                        return new FragmentUserFeedbackBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_user_feedback is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTUSERSETTINGS: {
                    if ("layout/fragment_user_settings_0".equals(tag)) {
                        return new FragmentUserSettingsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_user_settings is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for layout ids missing from INTERNAL_LAYOUT_ID_LOOKUP, since each of the
        // eight cases either returns or throws.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // This variant reads the tag from the first view only, so a null or empty array is
        // rejected before indexing.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // The switch has no cases, so even a known layout with a tagged first view ends in
            // return null; no binding is built from multiple roots here.
            switch(localizedLayoutId) {
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag yields 0, the same result as an unknown tag.
        if (tag == null) {
            return 0;
        }
        // HashMap.get returns null for an unknown tag; the check turns that into 0 instead of
        // failing while unboxing.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Returns null for any id other than 0, 1 or 2.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 3 matches the three mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.dorrador.bigbang.ocr.common.DataBinderMapperImpl());
        result.add(new me.hgj.jetpackmvvm.DataBinderMapperImpl());
        return result;
    }

    /**
     * Id 0 is "_all", the name the data binding library uses for a change to every bindable
     * property; ids 1 and 2 name click and viewModel.
     */
    public static class InnerBrLookup {
        public static final SparseArray<String> sKeys = new SparseArray<String>(3);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "click");
            sKeys.put(2, "viewModel");
        }
    }

    /**
     * Reverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by tag; both tables must list the same eight
     * layouts or getLayoutId and getDataBinder will disagree about which tags exist.
     */
    public static class InnerLayoutIdLookup {
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

        static {
            sKeys.put("layout/activity_person_module_0", R.layout.activity_person_module);
            sKeys.put("layout/fragment_all_user_agreement_0", R.layout.fragment_all_user_agreement);
            sKeys.put("layout/fragment_person_main_0", R.layout.fragment_person_main);
            sKeys.put("layout/fragment_person_module_0", R.layout.fragment_person_module);
            sKeys.put("layout/fragment_test_data_0", R.layout.fragment_test_data);
            sKeys.put("layout/fragment_user_agreement_0", R.layout.fragment_user_agreement);
            sKeys.put("layout/fragment_user_feedback_0", R.layout.fragment_user_feedback);
            sKeys.put("layout/fragment_user_settings_0", R.layout.fragment_user_settings);
        }
    }
}
