/*
 * Maps this module's five fragment layouts to their generated binding classes in both directions.
 * getDataBinder turns a layout resource id into a local index through INTERNAL_LAYOUT_ID_LOOKUP,
 * checks the root view's tag against the expected "layout/..._0" string and builds the matching
 * binding. getLayoutId goes the other way, from tag to resource id through InnerLayoutIdLookup,
 * and convertBrIdToString names variable ids through InnerBrLookup. collectDependencies lists two
 * further mappers from dependency modules.
 */
package com.dorrador.bigbang.ocr.main;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorrador.bigbang.ocr.main.databinding.FragmentAllUserAgreementBindingImpl;
import com.dorrador.bigbang.ocr.main.databinding.FragmentColorFilterSettingBindingImpl;
import com.dorrador.bigbang.ocr.main.databinding.FragmentScanSettingBindingImpl;
import com.dorrador.bigbang.ocr.main.databinding.FragmentUserAgreementBindingImpl;
import com.dorrador.bigbang.ocr.main.databinding.FragmentUserFeedbackBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can mean
   * "not a layout of this module".
   */
  private static final int LAYOUT_FRAGMENTALLUSERAGREEMENT = 1;

  private static final int LAYOUT_FRAGMENTCOLORFILTERSETTING = 2;

  private static final int LAYOUT_FRAGMENTSCANSETTING = 3;

  private static final int LAYOUT_FRAGMENTUSERAGREEMENT = 4;

  private static final int LAYOUT_FRAGMENTUSERFEEDBACK = 5;

  /**
   * Built once in the static block below, with one entry per layout and capacity 5 to match.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_all_user_agreement, LAYOUT_FRAGMENTALLUSERAGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_color_filter_setting, LAYOUT_FRAGMENTCOLORFILTERSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_scan_setting, LAYOUT_FRAGMENTSCANSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_agreement, LAYOUT_FRAGMENTUSERAGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_feedback, LAYOUT_FRAGMENTUSERFEEDBACK);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id yields 0, skips the whole block and ends at the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag is treated as an error and throws, rather than
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTALLUSERAGREEMENT: {
          if ("layout/fragment_all_user_agreement_0".equals(tag)) {
            return new FragmentAllUserAgreementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_all_user_agreement is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOLORFILTERSETTING: {
          if ("layout/fragment_color_filter_setting_0".equals(tag)) {
            return new FragmentColorFilterSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_color_filter_setting is invalid. Received: " + tag);
        }
        // Example: layout fragment_scan_setting maps to 3, so tag "layout/fragment_scan_setting_0"
        // builds FragmentScanSettingBindingImpl, while any other tag throws
        // IllegalArgumentException.
        case  LAYOUT_FRAGMENTSCANSETTING: {
          if ("layout/fragment_scan_setting_0".equals(tag)) {
            return new FragmentScanSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_scan_setting is invalid. Received: " + tag);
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
      }
    }
    // Reached only for layout ids missing from the table.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only views[0] is checked for a tag, and no branch builds a binding, so this method either
    // throws or returns null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Both a null tag and an unknown tag give 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids outside 0 to 2 return null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new me.hgj.jetpackmvvm.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    /**
     * Index 2 is the variable id that FragmentUserAgreementBindingImpl.setVariable accepts for its
     * view model.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "click");
      sKeys.put(2, "viewModel");
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * Keys are the same tag strings getDataBinder compares against, so adding a layout means
     * adding it here, to INTERNAL_LAYOUT_ID_LOOKUP and to the switch.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/fragment_all_user_agreement_0", com.dorrador.bigbang.ocr.main.R.layout.fragment_all_user_agreement);
      sKeys.put("layout/fragment_color_filter_setting_0", com.dorrador.bigbang.ocr.main.R.layout.fragment_color_filter_setting);
      sKeys.put("layout/fragment_scan_setting_0", com.dorrador.bigbang.ocr.main.R.layout.fragment_scan_setting);
      sKeys.put("layout/fragment_user_agreement_0", com.dorrador.bigbang.ocr.main.R.layout.fragment_user_agreement);
      sKeys.put("layout/fragment_user_feedback_0", com.dorrador.bigbang.ocr.main.R.layout.fragment_user_feedback);
    }
  }
}
