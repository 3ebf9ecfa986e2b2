/*
 * Keeps references to the bar's function buttons, which are looked up by id once the layout is
 * inflated. It switches all of them together between two states: dimmed with no click listener, or
 * full opacity wired to one shared listener. functionClickEnabled records which state was applied
 * last, and bottomBarStyle holds the editor name the caller sets. onFinishInflate must run before
 * either toggle, because until then every button field is null and both loops skip them.
 */
package com.dorrador.bigbang.ocr.file.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dorrador.bigbang.ocr.common.ui.widget.LinearBackground;
import com.dorrador.bigbang.ocr.file.R;

/**
 * One-line bottom bar of the editors (single shots, PPT, A4 and saved pages): the function
 * buttons share one click listener and are dimmed and disabled together, as on DocScanBottomBar.
 */
public class ScanBottomBar extends LinearBackground {
    public View adjustButton;
    public TextView retakeButton;
    public TextView watermarkButton;
    public TextView signatureButton;
    public View recognitionButton;
    public View repairButton;
    public View moreButton;
    public View editButton;

    /**
     * Starts true before any toggle has run. It only mirrors the last toggle and does not block
     * clicks itself.
     */
    public boolean functionClickEnabled = true;
    /** Which editor the bar serves: doc_single_scan, doc_list, a4_list, a4_scan or ppt_scan. */
    public String bottomBarStyle = "";

    public ScanBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds a new array on each call, so it picks up the buttons assigned in onFinishInflate. A
     * field stays null where the layout has no view with that id, and both loops skip it.
     */
    private View[] getFunctionButtonList() {
        return new View[]{moreButton, adjustButton, retakeButton, recognitionButton, watermarkButton,
                repairButton, signatureButton, editButton};
    }

    public void setBottomBarStyle(String style) {
        bottomBarStyle = style;
    }

    public void disableFunctionButtons() {
        functionClickEnabled = false;
        for (View btn : getFunctionButtonList()) {
            if (btn != null) {
                btn.setAlpha(0.25f);
                // Removing the listener, not the fading, is what stops taps. enableFunctionButtons
                // restores the listener.
                btn.setOnClickListener(null);
            }
        }
    }

    public void enableFunctionButtons(OnClickListener listener) {
        functionClickEnabled = true;
        for (View btn : getFunctionButtonList()) {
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
        recognitionButton = findViewById(R.id.tv_recognition);
        adjustButton = findViewById(R.id.tv_adjust);
        watermarkButton = findViewById(R.id.tv_watermark);
        repairButton = findViewById(R.id.tv_repair);
        retakeButton = findViewById(R.id.tv_retake);
        signatureButton = findViewById(R.id.tv_signature);
        editButton = findViewById(R.id.tv_bottom_bar_edit);
    }
}
