/*
 * Declares the binding for the colour-filter settings layout, exposing its title view and a
 * RecyclerView; it has no bindable variables, so it only holds these two views with their types.
 */
package com.dorrador.bigbang.ocr.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrador.bigbang.ocr.common.ui.views.TitleView;

public abstract class FragmentColorFilterSettingBinding extends ViewDataBinding {
  @NonNull
  public final TitleView titleView;

  @NonNull
  public final RecyclerView recyclerView;

  public FragmentColorFilterSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TitleView titleView, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.recyclerView = recyclerView;
  }
}
