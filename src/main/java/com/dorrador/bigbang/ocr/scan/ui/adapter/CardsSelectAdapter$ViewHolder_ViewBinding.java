/*
 * Binds the three view fields of a CardsSelectAdapter.ViewHolder to views looked up by id under a
 * source view, and nulls them again in unbind. The constructor must run on the UI thread. unbind
 * clears the stored target before the fields, so a second call finds it null and throws
 * IllegalStateException.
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

public final class CardsSelectAdapter$ViewHolder_ViewBinding implements Unbinder {
  public CardsSelectAdapter.ViewHolder target;

  @UiThread
  public CardsSelectAdapter$ViewHolder_ViewBinding(CardsSelectAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is missing or the view has another
    // type.
    target.ivCardCover = Utils.findRequiredViewAsType(source, R.id.iv_card_cover, "field 'ivCardCover'", ImageView.class);
    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
    target.llBgSelect = Utils.findRequiredViewAsType(source, R.id.ll_bg_select, "field 'llBgSelect'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CardsSelectAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCardCover = null;
    target.tvDescribe = null;
    target.llBgSelect = null;
  }
}
