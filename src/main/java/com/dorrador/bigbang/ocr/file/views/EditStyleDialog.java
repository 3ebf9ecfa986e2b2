/*
 * A centred text-entry dialog built through its nested Builder. The Builder inflates a title, an
 * optional file path line, an edit field and two buttons, and its setters fill them and store the
 * button listeners. create() sends each button to its listener without dismissing the dialog. It
 * also enables the confirm button only while the trimmed text is non-empty and hides the soft
 * keyboard on dismiss. Finally it posts a message that, 300 ms later, focuses the field and opens
 * the keyboard. MainHandler holds the Builder weakly, so a message that arrives after the Builder
 * is collected does nothing.
 */
package com.dorrador.bigbang.ocr.file.views;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.ui.dialog.window.CompatDialog2;
import app.util.AppUtils;

import com.dorrador.bigbang.ocr.file.R;

import java.lang.ref.WeakReference;

public final class EditStyleDialog extends CompatDialog2 {

    /**
     * Private, so instances come only from Builder; a tap outside closes the dialog.
     */
    private EditStyleDialog(@NonNull Context context) {
        super(context);
        setCanceledOnTouchOutside(true);
    }

    public static class Builder {
        private View mLayout;
        private EditStyleDialog mDialog;

        private TextView mTitle;
        private TextView tvFilePath;
        private EditText mEdit;
        private TextView mCancel;
        private TextView mConform;

        private View.OnClickListener mLeftClickListener;
        private View.OnClickListener mRightClickListener;
        private InputMethodManager inputMethodManager;

        /**
         * Message code for the delayed keyboard request; it is the only code MainHandler acts on.
         */
        private static final int SHOW_INPUT_METHOD = 1;
        private MainHandler mHandler;


        public Builder(Context context) {
            mDialog = new EditStyleDialog(context);
            mLayout = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.dialog_edit_layout, null, false);
            // The layout is attached right away so the views can be found; create() installs the
            // same layout as the content view again.
            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            mTitle = mLayout.findViewById(R.id.dialog_title);
            tvFilePath = mLayout.findViewById(R.id.tv_file_path);
            mEdit = mLayout.findViewById(R.id.edit_rename);
            mEdit.setFocusable(true);
            mEdit.setFocusableInTouchMode(true);
            // IME_ACTION_GO only sets the keyboard's action key; how that key is handled is up to
            // whoever gets the field through getEditView.
            mEdit.setImeOptions(EditorInfo.IME_ACTION_GO);
            mCancel = mLayout.findViewById(R.id.edit_dialog_cancel);
            mConform = mLayout.findViewById(R.id.edit_dialog_conform);
            mHandler = new MainHandler(this);
        }

        public void cancelDialog() {
            if (mDialog != null) {
                mDialog.cancel();
            }
        }

        public EditStyleDialog create() {
            // Neither button closes the dialog here; the listener has to call cancelDialog or
            // dismiss itself.
            mCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLeftClickListener.onClick(v);
                }
            });
            mConform.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mRightClickListener.onClick(v);
                }
            });
            // The watcher fires only on later edits, so text set before create() leaves the
            // confirm button in its layout state until the user types.
            mEdit.addTextChangedListener(textListener);
            mDialog.setContentView(mLayout);
            // Assigned before the delayed message is posted, so the handler finds it set when the
            // message runs.
            inputMethodManager = (InputMethodManager) mEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    inputMethodManager.hideSoftInputFromWindow(mEdit.getWindowToken(), 0);
                }
            });
            Message message = Message.obtain();
            message.what = SHOW_INPUT_METHOD;
            // The 300 ms delay lets the focus and keyboard request run after the dialog has been
            // shown.
            mHandler.sendMessageDelayed(message,300L);

            Window dialogWindow = mDialog.getWindow();
            DisplayMetrics dm = new DisplayMetrics();
            dialogWindow.getWindowManager().getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The width comes from AppUtils.getDialogWidth; the dialog is centred, wraps its
            // height and has a transparent background.
            lp.width = AppUtils.getDialogWidth(mLayout.getContext());
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;

            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
            dialogWindow.setAttributes(lp);
            return mDialog;
        }

        public EditText getEditView() {
            return mEdit;
        }

        /**
         * Static and holding a weak reference, so a queued message does not keep the Builder, its
         * dialog and its views in memory.
         */
        public static final class MainHandler extends Handler {
            private WeakReference<Builder> mReference;

            private MainHandler(Builder reference) {
                // The no-argument Handler constructor binds to the current thread's Looper, so the
                // Builder must be created on a thread that has one, normally the main thread.
                super();
                this.mReference = new WeakReference<>(reference);
            }

            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                Builder builder = mReference.get();
                if (builder == null) {
                    return;
                }
                if (msg.what == SHOW_INPUT_METHOD) {
                    if (builder.mEdit != null) {
                        builder.mEdit.requestFocus();
                    }
                    if (builder.inputMethodManager != null) {
                        builder.inputMethodManager.showSoftInput(builder.mEdit,0);
                    }
                    // Removes any other queued keyboard requests, so several create() calls open
                    // the keyboard only once.
                    removeMessages(SHOW_INPUT_METHOD);
                }
            }
        }

        public Builder setEditInfo(String info) {
            mEdit.setText(info);
            // Selecting all the text lets the first keystroke replace the whole suggested text.
            mEdit.selectAll();
            return this;
        }

        public EditStyleDialog.Builder setLeftButton(@NonNull String title, View.OnClickListener listener) {
            mCancel.setText(title);
            mLeftClickListener = listener;
            return this;
        }

        public EditStyleDialog.Builder setPlaceholder(String placeholder) {
            mEdit.setHint(placeholder);
            return this;
        }

        public EditStyleDialog.Builder setRightButton(@NonNull String title, View.OnClickListener listener) {
            mConform.setText(title);
            mRightClickListener = listener;
            return this;
        }

        /**
         * visibility takes View.VISIBLE, INVISIBLE or GONE, and the path text is set in every
         * case.
         */
        public EditStyleDialog.Builder setShowFilePath(int visibility, String filePath) {
            tvFilePath.setVisibility(visibility);
            tvFilePath.setText(filePath);
            return this;
        }

        public EditStyleDialog.Builder setTitle(@NonNull String str) {
            mTitle.setText(str);
            return this;
        }


        public TextWatcher textListener = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (null == s) {
                    return;
                }
                // Whitespace-only text counts as empty. For example, "  " disables confirm and
                // dims it to 25% opacity, while "a " enables it at full opacity.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    mConform.setEnabled(true);
                    mConform.setAlpha(1.0f);
                } else {
                    mConform.setEnabled(false);
                    mConform.setAlpha(0.25f);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
    }

    /**
     * Does nothing when no view with the edit id is found. Unlike setEditInfo, it does not select
     * the text; once create() has run, it does trigger the confirm-button watcher.
     */
    public void setDefaultContent(String content){
        View view=findViewById(R.id.edit_rename);
        if(view!=null){
            EditText editText=(EditText)view;
            editText.setText(content);
        }
    }

}
