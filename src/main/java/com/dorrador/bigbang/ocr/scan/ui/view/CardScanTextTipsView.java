/*
 * A LinearLayout that inflates card_scan_text_tips into itself and exposes a tip line and a step
 * counter. Both constructors call initViews to find the two text views. The setters return this so
 * they can be chained, as in setTipsText(text).setStep(1).
 */
package com.dorrador.bigbang.ocr.scan.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dorrador.bigbang.ocr.scan.R;

/**
 * 类描述:扫描文字提示
 */
public class CardScanTextTipsView extends LinearLayout {

    public TextView tipsText;
    public TextView stepText;
    public CardScanTextTipsView(Context context) {
        super(context);
        initViews(context);
    }

    public final void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.card_scan_text_tips, this);
        tipsText = findViewById(R.id.tv_tips_text);
        stepText = findViewById(R.id.tv_step);
    }

    public CardScanTextTipsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CardScanTextTipsView setTipsText(String text) {
        if (tipsText != null) {
            tipsText.setText(text);
        }
        return this;
    }

    /**
     * Only steps 1 and 2 show the counter, as "1/2" or "2/2"; any other value, including 0, hides
     * it with GONE.
     */
    public CardScanTextTipsView setStep(int step) {
        if (null != stepText) {
            if (step == 1) {
                setStepVisibility(VISIBLE);
                stepText.setText("1/2");
            } else if (step == 2) {
                setStepVisibility(VISIBLE);
                stepText.setText("2/2");
            } else {
                stepText.setVisibility(GONE);
            }
        }
        return this;
    }

    public CardScanTextTipsView setStepVisibility(int stepVisibility) {
        if (null != stepText) {
            // Any int that is not one of the three View visibility constants is treated as GONE.
            if (stepVisibility == VISIBLE || stepVisibility == GONE || stepVisibility == INVISIBLE) {
                stepText.setVisibility(stepVisibility);
            } else {
                stepText.setVisibility(GONE);
            }

        }
        return this;
    }

    /**
     * Sets the tip line's maximum width in pixels.
     */
    public void setTvTIpsTextMaxWidth(int maxWidth) {
        tipsText.setMaxWidth(maxWidth);
    }
}
