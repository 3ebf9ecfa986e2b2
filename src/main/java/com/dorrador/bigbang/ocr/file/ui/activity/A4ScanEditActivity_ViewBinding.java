/*
 * ButterKnife binding that fills the activity's top button area and left title after the base
 * binding runs, and nulls them on unbind.
 */
package com.dorrador.bigbang.ocr.file.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.dorrador.bigbang.ocr.common.ui.widget.ButtonLayout;
import com.dorrador.bigbang.ocr.file.R;

public class A4ScanEditActivity_ViewBinding extends PictureScanEditActivity_ViewBinding {
  public A4ScanEditActivity target;

  @UiThread
  public A4ScanEditActivity_ViewBinding(A4ScanEditActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws when the view is missing or has another type, so the layout
    // must contain both ids.
    target.topButtonArea = Utils.findRequiredViewAsType(source, R.id.top_button_area, "field 'topButtonArea'", ButtonLayout.class);
    target.tvLeftTitle = Utils.findRequiredViewAsType(source, R.id.tv_left_title, "field 'tvLeftTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    A4ScanEditActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topButtonArea = null;
    target.tvLeftTitle = null;

    // This class's fields are cleared before the base class clears its own.
    super.unbind();
  }
}
