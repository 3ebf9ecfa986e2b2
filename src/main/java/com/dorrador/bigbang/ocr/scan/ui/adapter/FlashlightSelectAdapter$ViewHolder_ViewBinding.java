/*
 * Binds the title, selected-marker and container fields of a FlashlightSelectAdapter.ViewHolder to
 * views found by id under the source view, and nulls them in unbind. unbind clears the stored
 * target before the fields, so calling it twice throws IllegalStateException.
 */
package com.dorrador.bigbang.ocr.scan.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrador.bigbang.ocr.scan.R;

public final class FlashlightSelectAdapter$ViewHolder_ViewBinding implements Unbinder {
  public FlashlightSelectAdapter.ViewHolder target;

  @UiThread
  public FlashlightSelectAdapter$ViewHolder_ViewBinding(FlashlightSelectAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup fail, naming the field in the
    // message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivSelected = Utils.findRequiredViewAsType(source, R.id.iv_selected, "field 'ivSelected'", ImageView.class);
    target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FlashlightSelectAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivSelected = null;
    target.item = null;
  }
}
