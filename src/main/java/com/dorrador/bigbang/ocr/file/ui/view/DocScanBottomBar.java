/*
 * A two-row bottom toolbar that looks up its child views after inflation and can dim its function
 * buttons and detach their click handler, or restore them with one shared listener. Collapsing and
 * expanding work through the top margin. toggleExpanded measures the bar's natural height once for
 * each state and caches it. Collapsing pushes the bar down by the expanded height minus the
 * collapsed height, and expanding clears that margin. The margin shift happens only after both
 * heights are cached, so the bar has to be expanded at least once before a collapse moves it.
 */
package com.dorrador.bigbang.ocr.file.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrador.bigbang.ocr.common.ui.widget.LinearBackground;
import com.dorrador.bigbang.ocr.file.R;

public class DocScanBottomBar extends LinearBackground {
    public View adjustButton;
    public TextView retakeButton;
    public TextView moreButton;
    public TextView watermarkButton;
    public TextView editButton;
    public TextView signatureButton;
    public View recognitionButton;
    public View repairButton;
    public ViewGroup secondLine;
    public View downArrow;
    public View divisionLine1;
    public View divisionLine2;

    public boolean visible=true;
    /**
     * Cached measured heights in pixels. Zero means not measured yet, so each is taken from the
     * first toggleExpanded call for its state and then reused, even if child visibility changes
     * later.
     */
    public int expandedHeight = 0;
    public int collapsedHeight = 0;
    /**
     * Extra pixels added to the expanded height. It only counts if set through setNarrowSpace
     * before the first expand measures the bar.
     */
    public int narrowSpace=0;
    public boolean buttonsEnabled = true;

    /**
     * A new array on every call. Entries stay null before inflation or when the layout lacks an
     * id. editButton and secondLine are not in it, so enabling and disabling leave them as they
     * are.
     */
    private View[] getFunctionButtonList(){
        return new View[]{
                moreButton,
                downArrow,
                adjustButton,
                retakeButton,
                recognitionButton,
                watermarkButton,
                repairButton,
                signatureButton
        };
    }

    public DocScanBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void toggleExpanded(boolean shouldExpand) {
        if (shouldExpand) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
            // Resets the margin only when one is set, so an already expanded bar does not request
            // another layout.
            if (params.topMargin != 0) {
                params.topMargin = 0;
                setLayoutParams(params);
            }
            if (expandedHeight == 0) {
                // A spec of 0 is UNSPECIFIED with size 0, so both dimensions are unconstrained and
                // the result is the content's natural height with the children visible at that
                // moment.
                measure(0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                // For example, a measured height of 300 with narrowSpace 24 caches 324.
                expandedHeight = getMeasuredHeight() + narrowSpace;
            }
        } else {
            if (collapsedHeight == 0) {
                measure(0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                collapsedHeight = getMeasuredHeight();
            }
            // Collapsed: shift the bar down by the difference between both measured heights
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
            // Applies the shift once, when no margin is set yet. For example, expanded 324 and
            // collapsed 180 give a topMargin of 144.
            if (params.topMargin == 0 && expandedHeight != 0 && collapsedHeight != 0) {
                params.topMargin = expandedHeight - collapsedHeight;
                setLayoutParams(params);
            }
        }
    }

    /**
     * Null entries are skipped, so this is harmless before inflation. The shared listener is
     * removed from every listed button, and buttons are dimmed to a quarter opacity.
     */
    public void disableFunctionButtons() {
        buttonsEnabled = false;
        View[] buttons = getFunctionButtonList();
        for (View btn : buttons) {
            if (btn != null) {
                btn.setAlpha(0.25f);
                btn.setOnClickListener(null);
            }
        }
    }

    /**
     * One listener serves all listed buttons, so the handler has to tell them apart by the clicked
     * view.
     */
    public void enableFunctionButtons(OnClickListener listener) {
        buttonsEnabled = true;
        View[] buttons = getFunctionButtonList();
        for (View btn : buttons) {
            if (btn != null) {
                btn.setAlpha(1.0f);
                btn.setOnClickListener(listener);
            }
        }
    }

    public View getCropButton() {
        return adjustButton;
    }

    public TextView getWatermarkButton() {
        return watermarkButton;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        moreButton = findViewById(R.id.more);
        secondLine = findViewById(R.id.bottom_bar_second_line);
        downArrow = findViewById(R.id.down_arrow);
        divisionLine1 = findViewById(R.id.division_line_1);
        divisionLine2 = findViewById(R.id.division_line_2);
        recognitionButton = findViewById(R.id.tv_recognition);
        adjustButton = findViewById(R.id.tv_adjust);
        watermarkButton = findViewById(R.id.tv_watermark);
        repairButton = findViewById(R.id.tv_repair);
        retakeButton = findViewById(R.id.tv_retake);
        editButton = findViewById(R.id.tv_bottom_bar_edit);
        signatureButton = findViewById(R.id.tv_signature);
    }

    public void setNarrowSpace(int space){
        narrowSpace = space;
    }

}
