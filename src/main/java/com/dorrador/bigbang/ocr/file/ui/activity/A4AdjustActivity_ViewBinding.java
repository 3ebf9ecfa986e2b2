/*
 * Binds the views of the A4AdjustActivity layout to that activity, routes their events to it, and
 * undoes both in unbind. The constructor finds each view by id under source and checks its type.
 * Where the activity has a field for a view, the constructor stores the view there. It then
 * attaches a click or checked-change listener that forwards to target.onViewClicked or
 * target.onCheckedChanged. Every view that gets a listener is also kept in a field of this class,
 * so unbind can detach it after the activity's fields are cleared. unbind may be called only once.
 */
package com.dorrador.bigbang.ocr.file.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrador.bigbang.ocr.common.ui.widget.ButtonLayout;
import com.dorrador.bigbang.ocr.common.ui.widget.ImgButton;
import com.dorrador.bigbang.ocr.file.R;

/**
 * Each instance serves one activity and holds it until unbind. It cannot be used again after that.
 */
public class A4AdjustActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind treats a null value as a sign of a second
   * call.
   */
  public A4AdjustActivity target;

  /**
   * Views that received a listener are kept here as well as in the activity. Several of them, like
   * this one, have no activity field at all, and without these fields unbind could not reach them.
   */
  public View btnBackView;

  public View colorEditCancelView;

  public View colorEditFinishView;

  public View leftArrowView;

  public View rightArrowView;

  public View retakeView;

  public View cropRotateView;

  public View colorView;

  public View recognitionView;

  public View watermarkView;

  public View colorCheckboxView;

  public View repairView;

  public View rotateView;

  public View deleteView;

  public View recognizeCheckboxView;

  public View colorBatchView;

  public View recognizeBatchView;

  /**
   * Must run on the UI thread, with source as the root to search under. Any id that is missing, or
   * whose view has the wrong type, throws IllegalStateException, and the bindings made before that
   * point stay in place.
   */
  @UiThread
  public A4AdjustActivity_ViewBinding(final A4AdjustActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a lookup and a listener.
    View view;
    target.mBottomBtn = Utils.findRequiredViewAsType(source, R.id.bottom_btn, "field 'mBottomBtn'", LinearLayout.class);
    target.mBottomBarContainer = Utils.findRequiredViewAsType(source, R.id.bottom_bar_container, "field 'mBottomBarContainer'", ViewGroup.class);
    // The description names both the field and the handler, so the error for a missing id points
    // at both.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onViewClicked'");
    // The cast result is discarded because the activity has no field for this button. castView
    // still fails at bind time if the layout stops declaring the view as an ImgButton.
    Utils.castView(view, R.id.btn_back, "field 'mBtnBack'", ImgButton.class);
    btnBackView = view;
    // DebouncingOnClickListener, from ButterKnife, ignores further clicks on any debounced view
    // until a re-enable posted to the main thread runs. As a result, a quick double tap reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tapped view is passed through, so all these buttons share onViewClicked and it must
        // tell them apart by the view, for example by the id R.id.btn_back.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_color_edit_cancel, "field 'mTvColorEditCancel' and method 'onViewClicked'");
    Utils.castView(view, R.id.tv_color_edit_cancel, "field 'mTvColorEditCancel'", TextView.class);
    colorEditCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_color_edit_finish, "field 'mTvColorEditFinish' and method 'onViewClicked'");
    Utils.castView(view, R.id.tv_color_edit_finish, "field 'mTvColorEditFinish'", TextView.class);
    colorEditFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mPagerRecyclerView = Utils.findRequiredViewAsType(source, R.id.pager_recycler_view, "field 'mPagerRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_left_arrow, "field 'mIvLeftArrow' and method 'onViewClicked'");
    // This arrow is both stored in the activity and given a listener, so it is referenced from
    // mIvLeftArrow and from leftArrowView until unbind.
    target.mIvLeftArrow = Utils.castView(view, R.id.iv_left_arrow, "field 'mIvLeftArrow'", ImageView.class);
    leftArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'mTvIndex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_right_arrow, "field 'mIvRightArrow' and method 'onViewClicked'");
    target.mIvRightArrow = Utils.castView(view, R.id.iv_right_arrow, "field 'mIvRightArrow'", ImageView.class);
    rightArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_retake, "field 'mTvRetake' and method 'onViewClicked'");
    Utils.castView(view, R.id.tv_retake, "field 'mTvRetake'", TextView.class);
    retakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_crop_rotate, "field 'mTvCropRotate' and method 'onViewClicked'");
    Utils.castView(view, R.id.tv_crop_rotate, "field 'mTvCropRotate'", TextView.class);
    cropRotateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_color, "field 'mTvColor' and method 'onViewClicked'");
    Utils.castView(view, R.id.tv_color, "field 'mTvColor'", TextView.class);
    colorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recognition, "field 'mTvRecognition' and method 'onViewClicked'");
    target.mTvRecognition = Utils.castView(view, R.id.tv_recognition, "field 'mTvRecognition'", TextView.class);
    recognitionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_watermark, "field 'mTvWatermark' and method 'onViewClicked'");
    Utils.castView(view, R.id.tv_watermark, "field 'mTvWatermark'", TextView.class);
    watermarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.includeIndex = Utils.findRequiredViewAsType(source, R.id.include_index, "field 'includeIndex'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_color_checkbox, "field 'btnColorCheckbox' and method 'onViewClicked'");
    // This checkbox-style button is handled by click like the others. The two batch CheckBox views
    // further down use checked-change listeners instead.
    target.btnColorCheckbox = Utils.castView(view, R.id.btn_color_checkbox, "field 'btnColorCheckbox'", ButtonLayout.class);
    colorCheckboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_repair, "field 'mTvRepair' and method 'onViewClicked'");
    target.mTvRepair = Utils.castView(view, R.id.tv_repair, "field 'mTvRepair'", TextView.class);
    repairView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mColorNoticeImageView = Utils.findRequiredViewAsType(source, R.id.iv_color_notice, "field 'mColorNoticeImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_rotate, "field 'mTvRotate' and method 'onViewClicked'");
    Utils.castView(view, R.id.tv_rotate, "field 'mTvRotate'", TextView.class);
    rotateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'onViewClicked'");
    target.mTvDelete = Utils.castView(view, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIncludeMinorMenu = Utils.findRequiredViewAsType(source, R.id.include_minor_menu, "field 'mIncludeMinorMenu'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_recognize_checkbox, "field 'btnRecognizeCheckbox' and method 'onViewClicked'");
    target.btnRecognizeCheckbox = Utils.castView(view, R.id.btn_recognize_checkbox, "field 'btnRecognizeCheckbox'", ButtonLayout.class);
    recognizeCheckboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRightArrowLyout = Utils.findRequiredViewAsType(source, R.id.fl_right_arrow, "field 'mRightArrowLyout'", FrameLayout.class);
    // The batch checkboxes report through onCheckedChanged rather than a click. Android calls that
    // listener on every change of the checked state, including setChecked from code, and it is not
    // debounced.
    view = Utils.findRequiredView(source, R.id.ck_color_batch, "field 'mBatchCb' and method 'onCheckedChanged'");
    target.mBatchCb = Utils.castView(view, R.id.ck_color_batch, "field 'mBatchCb'", CheckBox.class);
    colorBatchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both batch checkboxes forward to the same handler, so buttonView is the only way to tell
        // which one changed.
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ck_recognize_batch, "field 'mBatchRecog' and method 'onCheckedChanged'");
    target.mBatchRecog = Utils.castView(view, R.id.ck_recognize_batch, "field 'mBatchRecog'", CheckBox.class);
    recognizeBatchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    // The last lookup: the fragment container is only stored in the activity and gets no listener.
    target.mFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'mFragmentContainer'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    A4AdjustActivity target = this.target;
    // On a second call target is already null, so this throws before touching any field that has
    // been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared first and the remaining lines work through the local copy.
    this.target = null;

    // Clears every activity field the constructor assigned, so the activity no longer holds these
    // views after unbind.
    target.mBottomBtn = null;
    target.mBottomBarContainer = null;
    target.mPagerRecyclerView = null;
    target.mIvLeftArrow = null;
    target.mTvIndex = null;
    target.mIvRightArrow = null;
    target.mTvRecognition = null;
    target.mTopBar = null;
    target.includeIndex = null;
    target.btnColorCheckbox = null;
    target.mTvRepair = null;
    target.mColorNoticeImageView = null;
    target.mTvDelete = null;
    target.mIncludeMinorMenu = null;
    target.btnRecognizeCheckbox = null;
    target.mRightArrowLyout = null;
    target.mBatchCb = null;
    target.mBatchRecog = null;
    target.mFragmentContainer = null;

    // Each listener captures target, so removing them stops the views from holding the activity
    // and calling into it after unbind. The two batch checkboxes are cleared with
    // setOnCheckedChangeListener because that is the listener they were given.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    colorEditCancelView.setOnClickListener(null);
    colorEditCancelView = null;
    colorEditFinishView.setOnClickListener(null);
    colorEditFinishView = null;
    leftArrowView.setOnClickListener(null);
    leftArrowView = null;
    rightArrowView.setOnClickListener(null);
    rightArrowView = null;
    retakeView.setOnClickListener(null);
    retakeView = null;
    cropRotateView.setOnClickListener(null);
    cropRotateView = null;
    colorView.setOnClickListener(null);
    colorView = null;
    recognitionView.setOnClickListener(null);
    recognitionView = null;
    watermarkView.setOnClickListener(null);
    watermarkView = null;
    colorCheckboxView.setOnClickListener(null);
    colorCheckboxView = null;
    repairView.setOnClickListener(null);
    repairView = null;
    rotateView.setOnClickListener(null);
    rotateView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    recognizeCheckboxView.setOnClickListener(null);
    recognizeCheckboxView = null;

    ((CompoundButton) colorBatchView).setOnCheckedChangeListener(null);
    colorBatchView = null;
    ((CompoundButton) recognizeBatchView).setOnCheckedChangeListener(null);
    recognizeBatchView = null;
  }
}
