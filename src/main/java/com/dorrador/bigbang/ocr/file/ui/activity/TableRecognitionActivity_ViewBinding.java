/*
 * Binds the table recognition screen's views to fields of the activity and sends every button's
 * click to the activity's single onViewClicked method, in the style of ButterKnife's generated
 * binders. The constructor looks up each view in the given root view, casts it when it has a typed
 * field, and keeps each clickable view in this object's own fields. unbind later goes through the
 * same views, nulling the activity's fields and detaching each listener. The layout must be in
 * place before the constructor runs, and unbind may be called only once per binder.
 */
package com.dorrador.bigbang.ocr.file.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrador.bigbang.ocr.file.R;

public class TableRecognitionActivity_ViewBinding implements Unbinder {
    /**
     * The activity that receives the bindings; unbind sets this to null, and that null is how a
     * second unbind is detected.
     */
    public TableRecognitionActivity target;

    /**
     * Clickable views are also kept here so that unbind can remove their listeners; back, left
     * arrow and right arrow have no activity field, so these fields are the only references to
     * them.
     */
    public View cancelView;

    public View copyView;

    public View checkView;

    public View saveOrShareView;

    public View finishView;

    public View retakeView;

    public View recognizeAgainView;

    public View backView;

    public View leftArrowView;

    public View rightArrowView;

    /**
     * Every lookup uses ButterKnife's required variants, so a view missing from the layout, or of
     * a different class than its field, throws IllegalStateException with the quoted description
     * string in the message; binding stops there, and fields assigned before it stay set.
     */
    @UiThread
    public TableRecognitionActivity_ViewBinding(final TableRecognitionActivity tableRecognitionActivity, View view) {
        this.target = tableRecognitionActivity;
        // mViewPager and mTvIndex have no click method bound, so each is found and cast in one
        // call.
        tableRecognitionActivity.mViewPager = Utils.findRequiredViewAsType(view, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        tableRecognitionActivity.mTvIndex = Utils.findRequiredViewAsType(view, R.id.tv_index, "field 'mTvIndex'", TextView.class);
        int cancelId = R.id.tv_cancel;
        // Cancel is both a field and a click target, so the view is fetched untyped first, then
        // cast into the field, and the raw view is kept for unbind.
        View cancel = Utils.findRequiredView(view, cancelId, "field 'mTvCancel' and method 'onViewClicked'");
        tableRecognitionActivity.mTvCancel = Utils.castView(cancel, cancelId, "field 'mTvCancel'", TextView.class);
        this.cancelView = cancel;
        // The debouncing listener ignores a further click that arrives before the main thread
        // re-enables clicks, so a double tap dispatches once; the enabled flag is static, so it is
        // shared across all these buttons.
        cancel.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                tableRecognitionActivity.onViewClicked(v);
            }
        });
        // The divider and the two ViewGroups have no click binding, so only the field is assigned.
        tableRecognitionActivity.mFinishCancelDivider = Utils.findRequiredView(view, R.id.button_layout_divider, "field 'mFinishCancelDivider'");
        tableRecognitionActivity.mPageIndex = Utils.findRequiredViewAsType(view, R.id.ll_index, "field 'mPageIndex'", ViewGroup.class);
        tableRecognitionActivity.mBottomBar = Utils.findRequiredViewAsType(view, R.id.bottom_bar, "field 'mBottomBar'", ViewGroup.class);
        int copyId = R.id.copy;
        View copy = Utils.findRequiredView(view, copyId, "field 'mTvCopy' and method 'onViewClicked'");
        tableRecognitionActivity.mTvCopy = Utils.castView(copy, copyId, "field 'mTvCopy'", TextView.class);
        this.copyView = copy;
        copy.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                tableRecognitionActivity.onViewClicked(v);
            }
        });
        int checkId = R.id.check;
        View check = Utils.findRequiredView(view, checkId, "field 'mTvCheck' and method 'onViewClicked'");
        tableRecognitionActivity.mTvCheck = Utils.castView(check, checkId, "field 'mTvCheck'", TextView.class);
        this.checkView = check;
        check.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                tableRecognitionActivity.onViewClicked(v);
            }
        });
        int saveOrShareId = R.id.save_or_share;
        View saveOrShare = Utils.findRequiredView(view, saveOrShareId, "field 'mTvSaveOrShare' and method 'onViewClicked'");
        tableRecognitionActivity.mTvSaveOrShare = Utils.castView(saveOrShare, saveOrShareId, "field 'mTvSaveOrShare'", TextView.class);
        this.saveOrShareView = saveOrShare;
        saveOrShare.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                tableRecognitionActivity.onViewClicked(v);
            }
        });
        int finishId = R.id.tv_finish;
        View finish = Utils.findRequiredView(view, finishId, "field 'mTvFinish' and method 'onViewClicked'");
        tableRecognitionActivity.mTvFinish = Utils.castView(finish, finishId, "field 'mTvFinish'", TextView.class);
        this.finishView = finish;
        finish.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                tableRecognitionActivity.onViewClicked(v);
            }
        });
        int retakeId = R.id.tv_retake;
        View retake = Utils.findRequiredView(view, retakeId, "field 'mTvRetake' and method 'onViewClicked'");
        tableRecognitionActivity.mTvRetake = Utils.castView(retake, retakeId, "field 'mTvRetake'", TextView.class);
        this.retakeView = retake;
        retake.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                tableRecognitionActivity.onViewClicked(v);
            }
        });
        int recognizeAgainId = R.id.tv_recognize_again;
        View recognizeAgain = Utils.findRequiredView(view, recognizeAgainId, "field 'mTvRecognizeAgain' and method 'onViewClicked'");
        tableRecognitionActivity.mTvRecognizeAgain = Utils.castView(recognizeAgain, recognizeAgainId, "field 'mTvRecognizeAgain'", TextView.class);
        this.recognizeAgainView = recognizeAgain;
        recognizeAgain.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                tableRecognitionActivity.onViewClicked(v);
            }
        });
        // Back and the two arrows are only click targets; no activity field is assigned for them.
        View back = Utils.findRequiredView(view, R.id.btn_back, "method 'onViewClicked'");
        this.backView = back;
        back.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                tableRecognitionActivity.onViewClicked(v);
            }
        });
        View leftArrow = Utils.findRequiredView(view, R.id.iv_left_arrow, "method 'onViewClicked'");
        this.leftArrowView = leftArrow;
        leftArrow.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                tableRecognitionActivity.onViewClicked(v);
            }
        });
        View rightArrow = Utils.findRequiredView(view, R.id.iv_right_arrow, "method 'onViewClicked'");
        this.rightArrowView = rightArrow;
        rightArrow.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                tableRecognitionActivity.onViewClicked(v);
            }
        });
    }

    /**
     * Clears the target first, so a repeat call fails at once with IllegalStateException before
     * any field is touched; then it clears the activity's fields, then each stored view's
     * listener.
     */
    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        TableRecognitionActivity tableRecognitionActivity = this.target;
        if (tableRecognitionActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        tableRecognitionActivity.mViewPager = null;
        tableRecognitionActivity.mTvIndex = null;
        tableRecognitionActivity.mTvCancel = null;
        tableRecognitionActivity.mFinishCancelDivider = null;
        tableRecognitionActivity.mPageIndex = null;
        tableRecognitionActivity.mBottomBar = null;
        tableRecognitionActivity.mTvCopy = null;
        tableRecognitionActivity.mTvCheck = null;
        tableRecognitionActivity.mTvSaveOrShare = null;
        tableRecognitionActivity.mTvFinish = null;
        tableRecognitionActivity.mTvRetake = null;
        tableRecognitionActivity.mTvRecognizeAgain = null;
        // Each listener is removed before its view reference is dropped, because the anonymous
        // listeners hold the activity and would otherwise keep it reachable from the view tree.
        this.cancelView.setOnClickListener(null);
        this.cancelView = null;
        this.copyView.setOnClickListener(null);
        this.copyView = null;
        this.checkView.setOnClickListener(null);
        this.checkView = null;
        this.saveOrShareView.setOnClickListener(null);
        this.saveOrShareView = null;
        this.finishView.setOnClickListener(null);
        this.finishView = null;
        this.retakeView.setOnClickListener(null);
        this.retakeView = null;
        this.recognizeAgainView.setOnClickListener(null);
        this.recognizeAgainView = null;
        this.backView.setOnClickListener(null);
        this.backView = null;
        this.leftArrowView.setOnClickListener(null);
        this.leftArrowView = null;
        this.rightArrowView.setOnClickListener(null);
        this.rightArrowView = null;
    }
}
