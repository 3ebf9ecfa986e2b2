/*
 * Connects the card-collection screen's layout to its activity. The constructor looks up each
 * required view in the given root, stores the typed ones on the activity's fields, and routes
 * clicks from fourteen views to the activity's single onViewClicked handler through debouncing
 * listeners. Views that get a click listener are also kept in this object's own fields, so unbind
 * can detach those listeners later. unbind may run once: it clears the activity's view fields and
 * every listener, and a second call throws because target is already null.
 */
package com.dorrador.bigbang.ocr.file.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrador.bigbang.ocr.common.ui.widget.ImgButton;
import com.dorrador.bigbang.ocr.common.ui.widget.LinearBackground;
import com.dorrador.bigbang.ocr.file.R;

public class CardsCollectionActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. The constructor sets it and unbind sets it to null, which is how a
     * repeated unbind is detected.
     */
    public CardsCollectionActivity target;

    /**
     * Each of these fields holds a view that got a click listener and is kept only so unbind can
     * remove it. The activity may have no field of its own for some of these views, such as the
     * back button.
     */
    public View backView;
    public View docNameView;
    public View cardCover1View;
    public View cardCover2View;
    public View editView;
    public View colorView;
    public View watermarkView;
    public View finishView;
    public View originalFilterView;
    public View lightFilterView;
    public View heightenFilterView;
    public View softFilterView;
    public View grayFilterView;
    public View renameView;

    /**
     * Must run on the main thread. If an id is missing from source, or its view has the wrong
     * type, the Butter Knife lookup throws IllegalStateException with the quoted description
     * naming the field or method, so binding stops at the first failure.
     */
    @UiThread
    public CardsCollectionActivity_ViewBinding(final CardsCollectionActivity target, View source) {
        this.target = target;

        // Reused for each clickable view so the listener step can follow the lookup.
        View view;
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'backIv' and method 'onViewClicked'");
        // The cast only checks that the back button is an ImgButton. The result is dropped because
        // the activity keeps no field for it.
        Utils.castView(view, R.id.btn_back, "field 'backIv'", ImgButton.class);
        backView = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous debounced
        // click has been handed off, so a fast double tap reaches onViewClicked once. Every
        // listener here forwards to that same method and passes the clicked view, so the handler
        // can tell the sources apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_doc_name, "field 'tvName' and method 'onViewClicked'");
        target.tvName = Utils.castView(view, R.id.tv_doc_name, "field 'tvName'", TextView.class);
        docNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_card_cover1, "field 'ivCardCover1' and method 'onViewClicked'");
        target.ivCardCover1 = Utils.castView(view, R.id.iv_card_cover1, "field 'ivCardCover1'", ImageView.class);
        cardCover1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_card_cover2, "field 'ivCardCover2' and method 'onViewClicked'");
        target.ivCardCover2 = Utils.castView(view, R.id.iv_card_cover2, "field 'ivCardCover2'", ImageView.class);
        cardCover2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The third cover is bound as a field only, with no click listener, unlike the first two
        // covers.
        target.ivCardCover3 = Utils.findRequiredViewAsType(source, R.id.iv_card_cover3, "field 'ivCardCover3'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onViewClicked'");
        // Edit, color and finish are type-checked but not stored on the activity; only their click
        // routing is kept.
        Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
        editView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_color, "field 'tvColor' and method 'onViewClicked'");
        Utils.castView(view, R.id.tv_color, "field 'tvColor'", TextView.class);
        colorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_watermark, "field 'tvWatermark' and method 'onViewClicked'");
        target.tvWatermark = Utils.castView(view, R.id.tv_watermark, "field 'tvWatermark'", TextView.class);
        watermarkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'onViewClicked'");
        Utils.castView(view, R.id.tv_finish, "field 'tvFinish'", TextView.class);
        finishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // bottomMenu is a project widget type, so the layout must use LinearBackground at this id
        // or the binding throws.
        target.bottomMenu = Utils.findRequiredViewAsType(source, R.id.bottom_menu, "field 'bottomMenu'", LinearBackground.class);
        view = Utils.findRequiredView(source, R.id.filter_original_btn, "field 'mOriginal' and method 'onViewClicked'");
        target.mOriginal = Utils.castView(view, R.id.filter_original_btn, "field 'mOriginal'", FrameLayout.class);
        originalFilterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.filter_light_btn, "field 'mLight' and method 'onViewClicked'");
        target.mLight = Utils.castView(view, R.id.filter_light_btn, "field 'mLight'", FrameLayout.class);
        lightFilterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.filter_heighten_btn, "field 'mHeighten' and method 'onViewClicked'");
        target.mHeighten = Utils.castView(view, R.id.filter_heighten_btn, "field 'mHeighten'", FrameLayout.class);
        heightenFilterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.filter_soft_btn, "field 'mSoft' and method 'onViewClicked'");
        target.mSoft = Utils.castView(view, R.id.filter_soft_btn, "field 'mSoft'", FrameLayout.class);
        softFilterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.filter_gray_btn, "field 'mGray' and method 'onViewClicked'");
        target.mGray = Utils.castView(view, R.id.filter_gray_btn, "field 'mGray'", FrameLayout.class);
        grayFilterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The remaining views are fields only, with no clicks: the filter row and merge
        // containers, the filter preview images (separate from the clickable filter_*_btn frames
        // above) and the card cover containers.
        target.llFilter = Utils.findRequiredViewAsType(source, R.id.layout_filter, "field 'llFilter'", LinearLayout.class);
        target.llCardMerge = Utils.findRequiredViewAsType(source, R.id.ll_card_merge, "field 'llCardMerge'", LinearLayout.class);
        target.filterOriginal = Utils.findRequiredViewAsType(source, R.id.filter_original, "field 'filterOriginal'", ImageView.class);
        target.filterSoft = Utils.findRequiredViewAsType(source, R.id.filter_soft, "field 'filterSoft'", ImageView.class);
        target.filterHeighten = Utils.findRequiredViewAsType(source, R.id.filter_heighten, "field 'filterHeighten'", ImageView.class);
        target.filterLight = Utils.findRequiredViewAsType(source, R.id.filter_light, "field 'filterLight'", ImageView.class);
        target.filterGray = Utils.findRequiredViewAsType(source, R.id.filter_gray, "field 'filterGray'", ImageView.class);
        target.llCardCover1 = Utils.findRequiredViewAsType(source, R.id.ll_card_cover1, "field 'llCardCover1'", LinearLayout.class);
        target.llCardCover3 = Utils.findRequiredViewAsType(source, R.id.ll_card_cover3, "field 'llCardCover3'", LinearLayout.class);
        target.llCardCover2 = Utils.findRequiredViewAsType(source, R.id.ll_card_cover2, "field 'llCardCover2'", LinearLayout.class);
        target.rlCard = Utils.findRequiredViewAsType(source, R.id.rl_card, "field 'rlCard'", RelativeLayout.class);
        // rename_iv is bound only for its click. No activity field receives it, so the description
        // names just the method.
        view = Utils.findRequiredView(source, R.id.rename_iv, "method 'onViewClicked'");
        renameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Tears down what the constructor set up. The CallSuper mark requires overriding versions to
     * call this one.
     */
    @Override
    @CallSuper
    public void unbind() {
        CardsCollectionActivity target = this.target;
        // A second call finds target already null and throws instead of touching fields that were
        // already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the rest so that the state check above trips on any later call.
        this.target = null;

        // Nulling the activity's view fields lets the view tree be collected even if the activity
        // object lives on.
        target.tvName = null;
        target.ivCardCover1 = null;
        target.ivCardCover2 = null;
        target.ivCardCover3 = null;
        target.tvWatermark = null;
        target.bottomMenu = null;
        target.mOriginal = null;
        target.mLight = null;
        target.mHeighten = null;
        target.mSoft = null;
        target.mGray = null;
        target.llFilter = null;
        target.llCardMerge = null;
        target.filterOriginal = null;
        target.filterSoft = null;
        target.filterHeighten = null;
        target.filterLight = null;
        target.filterGray = null;
        target.llCardCover1 = null;
        target.llCardCover3 = null;
        target.llCardCover2 = null;
        target.rlCard = null;

        // Each anonymous listener holds the activity through the captured target parameter, so
        // removing it breaks the link from the view back to the activity. Each field is then
        // nulled so this object keeps no view either.
        backView.setOnClickListener(null);
        backView = null;
        docNameView.setOnClickListener(null);
        docNameView = null;
        cardCover1View.setOnClickListener(null);
        cardCover1View = null;
        cardCover2View.setOnClickListener(null);
        cardCover2View = null;
        editView.setOnClickListener(null);
        editView = null;
        colorView.setOnClickListener(null);
        colorView = null;
        watermarkView.setOnClickListener(null);
        watermarkView = null;
        finishView.setOnClickListener(null);
        finishView = null;
        originalFilterView.setOnClickListener(null);
        originalFilterView = null;
        lightFilterView.setOnClickListener(null);
        lightFilterView = null;
        heightenFilterView.setOnClickListener(null);
        heightenFilterView = null;
        softFilterView.setOnClickListener(null);
        softFilterView = null;
        grayFilterView.setOnClickListener(null);
        grayFilterView = null;
        renameView.setOnClickListener(null);
        renameView = null;
    }
}
