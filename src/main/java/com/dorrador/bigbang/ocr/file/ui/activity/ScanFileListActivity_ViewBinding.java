/*
 * Binds the scan-file-list screen's views into the target activity's fields from a root view, and
 * routes clicks on the delete, add, share, print and more text views to the activity's one
 * onViewClicked handler. The constructor must run with the inflated layout before the activity
 * reads those fields, and each lookup throws if its id is absent or has the wrong type. unbind
 * undoes the work: it clears the target's fields, then removes the five click listeners through
 * the views it kept, and a second call throws.
 */
package com.dorrador.bigbang.ocr.file.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrador.bigbang.ocr.common.ui.views.ToolBarTitleView;
import com.dorrador.bigbang.ocr.file.R;

public class ScanFileListActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can reach the activity; it is set to null there, which is how a repeated unbind
   * is detected.
   */
  public ScanFileListActivity target;

  /**
   * Kept apart from target.mDeleteTv so unbind can still remove the listener after the activity
   * field has been nulled; the other four view fields below work the same way.
   */
  public View viewDeleteTv;

  public View viewAddTv;

  public View viewShareTv;

  public View viewPrintTv;

  public View viewMoreTv;

  @UiThread
  public ScanFileListActivity_ViewBinding(final ScanFileListActivity target, View source) {
    this.target = target;

    View view;
    // The string only names the field in the exception thrown when the id is missing from source.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mDocBottomView = Utils.findRequiredViewAsType(source, R.id.doc_bottom_view, "field 'mDocBottomView'", LinearLayout.class);
    // A plain lookup followed by castView, rather than one typed lookup, keeps the raw View for
    // both the listener and the stored field.
    view = Utils.findRequiredView(source, R.id.delete_tv, "field 'mDeleteTv' and method 'onViewClicked'");
    target.mDeleteTv = Utils.castView(view, R.id.delete_tv, "field 'mDeleteTv'", TextView.class);
    viewDeleteTv = view;
    // DebouncingOnClickListener drops repeat clicks that come in quick succession, so a double tap
    // reaches onViewClicked once; the clicked view is passed on so the shared handler can tell
    // which button fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The selected-count view is only checked for presence, not kept.
    Utils.findRequiredViewAsType(source, R.id.selected_num_tv, "field 'mSelectedNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_tv, "field 'mAddTv' and method 'onViewClicked'");
    target.mAddTv = Utils.castView(view, R.id.add_tv, "field 'mAddTv'", TextView.class);
    viewAddTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_tv, "field 'mShareTv' and method 'onViewClicked'");
    target.mShareTv = Utils.castView(view, R.id.share_tv, "field 'mShareTv'", TextView.class);
    viewShareTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.print_tv, "field 'mPrintTv' and method 'onViewClicked'");
    target.mPrintTv = Utils.castView(view, R.id.print_tv, "field 'mPrintTv'", TextView.class);
    viewPrintTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_tv, "field 'mMoreTv' and method 'onViewClicked'");
    target.mMoreTv = Utils.castView(view, R.id.more_tv, "field 'mMoreTv'", TextView.class);
    viewMoreTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mScanFileHint = Utils.findRequiredViewAsType(source, R.id.scan_file_hint, "field 'mScanFileHint'", TextView.class);
    target.toolBarTitleView = Utils.findRequiredViewAsType(source, R.id.tool_bar_title_view, "field 'toolBarTitleView'", ToolBarTitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanFileListActivity target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mDocBottomView = null;
    target.mDeleteTv = null;
    target.mAddTv = null;
    target.mShareTv = null;
    target.mPrintTv = null;
    target.mMoreTv = null;
    target.mScanFileHint = null;
    target.toolBarTitleView = null;

    // Listeners are removed through the stored views, because the matching target fields were
    // nulled just above.
    viewDeleteTv.setOnClickListener(null);
    viewDeleteTv = null;
    viewAddTv.setOnClickListener(null);
    viewAddTv = null;
    viewShareTv.setOnClickListener(null);
    viewShareTv = null;
    viewPrintTv.setOnClickListener(null);
    viewPrintTv = null;
    viewMoreTv.setOnClickListener(null);
    viewMoreTv = null;
  }
}
