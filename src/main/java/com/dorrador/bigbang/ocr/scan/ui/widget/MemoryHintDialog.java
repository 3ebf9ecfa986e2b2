/*
 * Builds a modal hint dialog from the dialog_memory_hint layout that cannot be cancelled by
 * touching outside it. DialogViews creates the dialog, sets its content view and keeps references
 * to the two buttons and the two text views for the caller to fill in.
 */
package com.dorrador.bigbang.ocr.scan.ui.widget;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.ui.memoryhint.BackKeyListener;

import com.dorrador.bigbang.ocr.common.ui.dialog.base.FixedWidthDialog;
import com.dorrador.bigbang.ocr.scan.R;

public final class MemoryHintDialog extends FixedWidthDialog {

    /**
     * Field initializers run before the constructor body, so this listener is already set when the
     * constructor passes it to setOnKeyListener.
     */
    public DialogInterface.OnKeyListener keyListener = BackKeyListener.INSTANCE;

    public static final int DEFAULT_FLAGS = 0;

    public static class DialogViews {
        public final FixedWidthDialog dialog;
        public Button agreeButton;
        public Button disagreeButton;
        public final TextView contentTextView;
        public final TextView titleTextView;
        public long shownAt;

        public DialogViews(Activity activity) {
            // Created with a null dismiss listener.
            dialog = new MemoryHintDialog(activity, R.style.dialog_style, null);

            // Inflate the content
            View content = LayoutInflater.from(activity).inflate(R.layout.dialog_memory_hint, null);

            // Lookup all of our views
            dialog.setContentView(content);
            // Looked up only after setContentView, from the same inflated view that the dialog
            // shows.
            agreeButton = content.findViewById(R.id.agree_btn);
            disagreeButton = content.findViewById(R.id.disagree_btn);
            contentTextView = content.findViewById(R.id.content_tip_tv);
            titleTextView = content.findViewById(R.id.title_tv);
        }
    }

    public MemoryHintDialog(Activity activity, int theme, MemoryHintDismissListener dismissListener) {
        super(activity, theme);
        setCanceledOnTouchOutside(false);
        setOnKeyListener(keyListener);
    }
}
