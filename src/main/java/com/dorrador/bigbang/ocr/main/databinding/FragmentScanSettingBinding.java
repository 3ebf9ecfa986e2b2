/*
 * Declares the binding for the scan settings layout and keeps four of its views in fields: the
 * flash switch and its row, and the document and card colour-filter rows. The constructor receives
 * eight views, but the other four arguments are kept in no field.
 */
package com.dorrador.bigbang.ocr.main.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import com.dorrador.bigbang.ocr.common.ui.views.TitleView;
import com.dorrador.bigbang.ocr.main.ui.view.PersonMainItemLayout;

public abstract class FragmentScanSettingBinding extends ViewDataBinding {
  @NonNull
  public final SwitchCompat flashSwitch;

  @NonNull
  public final LinearLayout scanSettingFlashView;

  @NonNull
  public final PersonMainItemLayout tvDocColorFilter;

  @NonNull
  public final PersonMainItemLayout tvCardColorFilter;

  public FragmentScanSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView colorFilterSettingsLine, SwitchCompat flashSwitch, TitleView scanSettinTitleView,
      LinearLayout scanSettingColorFilerView, LinearLayout flashView, TextView titleFlash,
      PersonMainItemLayout tvCardColorFilter, PersonMainItemLayout tvDocColorFilter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flashSwitch = flashSwitch;
    // The flashView argument becomes scanSettingFlashView; the subclass passes the view with id
    // scanSettingFlashView here.
    this.scanSettingFlashView = flashView;
    this.tvDocColorFilter = tvDocColorFilter;
    this.tvCardColorFilter = tvCardColorFilter;
  }
}
