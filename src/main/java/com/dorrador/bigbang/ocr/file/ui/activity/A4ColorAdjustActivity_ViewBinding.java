/*
 * Connects an A4ColorAdjustActivity to the views of an inflated layout using Butterknife: the
 * constructor looks up each required view by id, stores some in the activity's fields, and routes
 * clicks on nineteen of them into the activity's single onViewClicked handler. The binding keeps
 * its own reference to every clickable view so that unbind can later detach those listeners. The
 * expected order is one constructor call while the layout is live, then exactly one unbind call. A
 * second unbind throws, and clicks keep reaching the activity until unbind has run.
 */
package com.dorrador.bigbang.ocr.file.ui.activity;

import android.view.View;
import android.widget.CheckBox;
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
import com.dorrador.bigbang.ocr.common.ui.widget.SelectableTextButton;
import com.dorrador.bigbang.ocr.file.R;

public class A4ColorAdjustActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled in; unbind sets this to null and uses that null as its
     * marker that the bindings are already cleared.
     */
    public A4ColorAdjustActivity target;

    /**
     * Each of these view fields holds a view that has a click listener attached, including views
     * the activity keeps no field for, so unbind can remove every listener.
     */
    public View viewBtnBack;

    public View viewTvColorEditCancel;

    public View viewTvColorEditFinish;

    public View viewIvCompare;

    public View viewIvLeftArrow;

    public View viewIvRightArrow;

    public View viewTvRetake;

    public View viewTvCropRotate;

    public View viewTvColor;

    public View viewTvRecognition;

    public View viewTvWatermark;

    public View viewBtnCrop;

    public View viewIvEditSure;

    public View viewTvCropSelect;

    public View viewTvCropSquare;

    public View viewIvColorSure;

    public View viewRvColor;

    public View viewDocEditFinish;

    /**
     * Must run on the UI thread with a source view that already contains every id looked up below.
     * Any missing id, or a view of the wrong class, throws an IllegalStateException that names the
     * field or method from the description string, so the constructor never leaves a half-bound
     * result.
     */
    @UiThread
    public A4ColorAdjustActivity_ViewBinding(A4ColorAdjustActivity target, View source) {
        this.target = target;

        // Reused as scratch for each clickable view, so every lookup must be stored into its own
        // view field before the next one overwrites it.
        View view;
        // Lookups without a click handler go straight into the activity's field with a
        // type-checked cast. For example, if bottom_crop_rotate_menu were not a LinearLayout,
        // binding fails here rather than at first use.
        target.bottomCropRotateMenu = Utils.findRequiredViewAsType(source, R.id.bottom_crop_rotate_menu, "field 'bottomCropRotateMenu'", LinearLayout.class);
        target.bottomColorMenu = Utils.findRequiredViewAsType(source, R.id.bottom_color_menu, "field 'bottomColorMenu'", LinearLayout.class);
        target.bottomBtn = Utils.findRequiredViewAsType(source, R.id.bottom_btn, "field 'bottomBtn'", LinearLayout.class);
        // The description string names both the field and the method, so a missing btn_back
        // produces an error that mentions both.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
        // The cast result is discarded because the activity has no btnBack field; the call still
        // verifies the view is an ImgButton.
        Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImgButton.class);
        viewBtnBack = view;
        // Butterknife's debouncing listener ignores a click that arrives before the main thread
        // has re-enabled clicks after a previous one. That enabled flag is shared by all such
        // listeners, so two taps on, say, the back button and the cancel button in the same frame
        // deliver only the first.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // This captures the constructor's target parameter rather than this.target.
                // Nulling the field in unbind therefore does not stop clicks; only removing the
                // listener does.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_color_edit_cancel, "field 'tvColorEditCancel' and method 'onViewClicked'");
        Utils.castView(view, R.id.tv_color_edit_cancel, "field 'tvColorEditCancel'", TextView.class);
        viewTvColorEditCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_color_edit_finish, "field 'tvColorEditFinish' and method 'onViewClicked'");
        Utils.castView(view, R.id.tv_color_edit_finish, "field 'tvColorEditFinish'", TextView.class);
        viewTvColorEditFinish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_compare, "field 'ivCompare' and method 'onViewClicked'");
        // Here the checked cast is also kept, because the activity needs ivCompare both as a field
        // and as a click source.
        target.ivCompare = Utils.castView(view, R.id.iv_compare, "field 'ivCompare'", ImageView.class);
        viewIvCompare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_left_arrow, "field 'ivLeftArrow' and method 'onViewClicked'");
        Utils.castView(view, R.id.iv_left_arrow, "field 'ivLeftArrow'", ImageView.class);
        viewIvLeftArrow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The index label sits between the arrow buttons in lookup order but takes no clicks, so
        // it has no binding field.
        target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tvIndex'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_right_arrow, "field 'ivRightArrow' and method 'onViewClicked'");
        Utils.castView(view, R.id.iv_right_arrow, "field 'ivRightArrow'", ImageView.class);
        viewIvRightArrow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_retake, "field 'tvRetake' and method 'onViewClicked'");
        Utils.castView(view, R.id.tv_retake, "field 'tvRetake'", TextView.class);
        viewTvRetake = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_crop_rotate, "field 'tvCropRotate' and method 'onViewClicked'");
        Utils.castView(view, R.id.tv_crop_rotate, "field 'tvCropRotate'", TextView.class);
        viewTvCropRotate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_color, "field 'tvColor' and method 'onViewClicked'");
        Utils.castView(view, R.id.tv_color, "field 'tvColor'", TextView.class);
        viewTvColor = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_recognition, "field 'tvRecognition' and method 'onViewClicked'");
        Utils.castView(view, R.id.tv_recognition, "field 'tvRecognition'", TextView.class);
        viewTvRecognition = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_watermark, "field 'tvWatermark' and method 'onViewClicked'");
        target.tvWatermark = Utils.castView(view, R.id.tv_watermark, "field 'tvWatermark'", TextView.class);
        viewTvWatermark = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_crop, "field 'btnCrop' and method 'onViewClicked'");
        // SelectableTextButton comes from the app's common widget package, and the cast requires
        // the layout's btn_crop to be that class or a subclass.
        target.btnCrop = Utils.castView(view, R.id.btn_crop, "field 'btnCrop'", SelectableTextButton.class);
        viewBtnCrop = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_edit_sure, "field 'ivEditSure' and method 'onViewClicked'");
        Utils.castView(view, R.id.iv_edit_sure, "field 'ivEditSure'", ImageView.class);
        viewIvEditSure = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_crop_select, "field 'tvCropSelect' and method 'onViewClicked'");
        Utils.castView(view, R.id.tv_crop_select, "field 'tvCropSelect'", TextView.class);
        viewTvCropSelect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_crop_square, "field 'tvCropSquare' and method 'onViewClicked'");
        Utils.castView(view, R.id.tv_crop_square, "field 'tvCropSquare'", TextView.class);
        viewTvCropSquare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llCrop = Utils.findRequiredViewAsType(source, R.id.ll_crop, "field 'llCrop'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_color_sure, "field 'ivColorSure' and method 'onViewClicked'");
        Utils.castView(view, R.id.iv_color_sure, "field 'ivColorSure'", ImageView.class);
        viewIvColorSure = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // A RecyclerView receives a plain view click listener here in addition to being stored in
        // the activity's rvColor field.
        view = Utils.findRequiredView(source, R.id.rv_color, "field 'rvColor' and method 'onViewClicked'");
        target.rvColor = Utils.castView(view, R.id.rv_color, "field 'rvColor'", RecyclerView.class);
        viewRvColor = view;
        // Taps that a child item consumes may never reach this listener; the handler still gets
        // the RecyclerView itself as v.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", RelativeLayout.class);
        // ButtonLayout comes from the app's common widget package; it is only stored, with no
        // click handler.
        target.btnColorCheckbox = Utils.findRequiredViewAsType(source, R.id.btn_color_checkbox, "field 'btnColorCheckbox'", ButtonLayout.class);
        target.ckColorBatch = Utils.findRequiredViewAsType(source, R.id.ck_color_batch, "field 'ckColorBatch'", CheckBox.class);
        // The description names only the method, because doc_edit_finish is bound for clicks alone
        // and the activity holds no field for it.
        view = Utils.findRequiredView(source, R.id.doc_edit_finish, "method 'onViewClicked'");
        viewDocEditFinish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is copied to a local first because it is cleared before the activity's fields
        // are reset.
        A4ColorAdjustActivity target = this.target;
        // Guards against a second unbind, whose view fields would already be null and would
        // otherwise fail with a NullPointerException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the remaining work, so even if a later step threw, another call would
        // still report bindings as already cleared.
        this.target = null;

        // Every activity field set in the constructor is reset, so the activity no longer holds
        // views from this layout once it is unbound.
        target.bottomCropRotateMenu = null;
        target.bottomColorMenu = null;
        target.bottomBtn = null;
        target.recyclerView = null;
        target.ivCompare = null;
        target.tvIndex = null;
        target.tvWatermark = null;
        target.btnCrop = null;
        target.llCrop = null;
        target.rvColor = null;
        target.topBar = null;
        target.btnColorCheckbox = null;
        target.ckColorBatch = null;

        // Removing the listener drops the anonymous class that captured the activity, so the view
        // can no longer call onViewClicked or keep the activity reachable.
        viewBtnBack.setOnClickListener(null);
        viewBtnBack = null;
        viewTvColorEditCancel.setOnClickListener(null);
        viewTvColorEditCancel = null;
        viewTvColorEditFinish.setOnClickListener(null);
        viewTvColorEditFinish = null;
        viewIvCompare.setOnClickListener(null);
        viewIvCompare = null;
        viewIvLeftArrow.setOnClickListener(null);
        viewIvLeftArrow = null;
        viewIvRightArrow.setOnClickListener(null);
        viewIvRightArrow = null;
        viewTvRetake.setOnClickListener(null);
        viewTvRetake = null;
        viewTvCropRotate.setOnClickListener(null);
        viewTvCropRotate = null;
        viewTvColor.setOnClickListener(null);
        viewTvColor = null;
        viewTvRecognition.setOnClickListener(null);
        viewTvRecognition = null;
        viewTvWatermark.setOnClickListener(null);
        viewTvWatermark = null;
        viewBtnCrop.setOnClickListener(null);
        viewBtnCrop = null;
        viewIvEditSure.setOnClickListener(null);
        viewIvEditSure = null;
        viewTvCropSelect.setOnClickListener(null);
        viewTvCropSelect = null;
        viewTvCropSquare.setOnClickListener(null);
        viewTvCropSquare = null;
        viewIvColorSure.setOnClickListener(null);
        viewIvColorSure = null;
        viewRvColor.setOnClickListener(null);
        viewRvColor = null;
        // Each clickable view gets the same two steps, detaching its listener and then dropping
        // the binding's reference, in the same order the constructor attached them.
        viewDocEditFinish.setOnClickListener(null);
        viewDocEditFinish = null;
    }
}
