/*
 * Fixed-width loading dialog for photo input. onCreate inflates the progress layout, hides the
 * progress text and close button, and moves the process-text block 16dp down. Outside taps do not
 * cancel it, and key events go to the shared BackKeyListener. The window then takes the base
 * class's fixed width, a wrapped height and a transparent background.
 */
package com.dorrador.bigbang.ocr.common.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.network.tip.BackKeyListener;
import app.common.ui.DensityUtils;

import com.dorrador.bigbang.ocr.common.lib.R;
import com.dorrador.bigbang.ocr.common.ui.dialog.base.FixedWidthDialog;

public class PhotosInputLoadingDialog extends FixedWidthDialog {

    public static final int DEFAULT_MODE = 0;

    public ImageView closeButton;
    public TextView progressText;
    public RelativeLayout processTextLayout;

    protected PhotosInputLoadingDialog() {
        super(null);
    }

    /**
     * Replaces only the top margin and keeps the other three; a null view is ignored. The view's
     * parent must give it margin params, otherwise the cast throws ClassCastException.
     */
    public final void setViewTopMargin(View view, int margin) {
        if (view == null) {
            return;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.setMargins(lp.leftMargin, margin, lp.rightMargin, lp.bottomMargin);
        view.setLayoutParams(lp);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_photos_input_loading);

        ProgressBar progressBar = findViewById(R.id.loading_progress);
        progressText = findViewById(R.id.tv_progress);
        processTextLayout = findViewById(R.id.rl_process_text);

        progressText.setVisibility(View.GONE);
        TextView progressCountText = findViewById(R.id.tv_progress_count);
        closeButton = findViewById(R.id.iv_close);
        setViewTopMargin(processTextLayout, DensityUtils.dp2px(16.0F));


        closeButton.setVisibility(View.GONE);

        setCanceledOnTouchOutside(false);
        setOnKeyListener(BackKeyListener.instance);
        Window window = getWindow();
        // Edits to these attributes take effect only once setAttributes is called below.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = getFixedWidth();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(lp);
    }
}
