/*
 * Builds a text-input dialog for naming a folder or entering a watermark. It can also show an
 * optional single-choice folder-label picker and, in watermark mode, a popup of up to five earlier
 * watermarks kept in MMKV. Callers chain Builder setters, call create() and then show the returned
 * dialog; create() wires the buttons, queues the keyboard request and sizes the window. Watermark
 * mode is a static flag set when setTitle gets the watermark title string. Every instance shares
 * it, and it steers window gravity, layout margin, the text watcher and history saving.
 * MaxTextLengthFilter caps input at 30 characters, and the in-memory history mirrors MMKV keys "1"
 * to "5", where the highest key is the newest entry.
 */
package com.dorrador.bigbang.ocr.file.views;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import app.file.ui.adapter.listener.WaterMarkAdapter;
import app.common.ui.TapThrottle;
import app.common.ui.DensityUtils;
import app.common.ui.ToastUtils;
import app.storage.MmkvStore;
import app.fileops.VCodeTracker;

import com.tencent.mmkv.MMKV;
import com.dorrador.bigbang.ocr.common.ui.dialog.base.FixedWidthDialog;
import com.dorrador.bigbang.ocr.common.ui.widget.EditLayout;
import com.dorrador.bigbang.ocr.common.ui.widget.LongTextButton;
import com.dorrador.bigbang.ocr.file.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Window width comes from FixedWidthDialog and position from the shared watermark flag; instances
 * are only made through Builder because the constructor is private.
 */
public final class FolderEditDialog extends FixedWidthDialog {
    /**
     * Passed to the filter as max, which allows one less, so the field holds at most 30
     * characters.
     */
    public static final int MAX_LENGTH = 31;

    public static final String DIALOG_TYPE_WATER_MARK = "water_mark";
    /**
     * Minimum gap in milliseconds between taps on the history icon before another popup may open.
     */
    private static final int WATER_MARK_GAP_TIME = 200;
    /**
     * Static, so it outlives any one dialog: the last setTitle call by any Builder decides it, and
     * setWindowSize, create(), the text watcher and the confirm handler all read it.
     */
    private static boolean isWaterMarkDialog = false;

    /**
     * Applies the fixed width, content height, transparent background and no window animation. It
     * is called from create() and again in onStart, so the attributes hold once the dialog is
     * shown. Watermark dialogs sit at the top, pushed down by the margin create() sets; others are
     * centred.
     */
    private static void setWindowSize(FixedWidthDialog folderDialogView) {
        Window dialogWindow = folderDialogView.getWindow();
        dialogWindow.setWindowAnimations(R.style.NullAnimationDialog);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = folderDialogView.getFixedWidth();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度设置根据内容自适应
        lp.gravity = isWaterMarkDialog ? Gravity.TOP : Gravity.CENTER;
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onStart() {
        super.onStart();
        setWindowSize(this);
    }

    /**
     * Looks the field up in the dialog's content, so it only has effect once the Builder's layout
     * is attached; a missing view is ignored.
     */
    public void setDefaultContent(String defaultContent) {
        View editText = findViewById(R.id.edit_rename);
        if (null != editText) {
            ((EditText) editText).setText(defaultContent);
        }
    }

    /**
     * Allows outside-touch cancel here, but Builder.initView turns it off right after
     * construction.
     */
    private FolderEditDialog(@NonNull Activity context) {
        super(context, R.style.dialog_style_input_always_visible);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Applied to every edit, setText calls included. It trims inserted text to what still fits and
     * shows a toast when input is cut.
     */
    public static class MaxTextLengthFilter implements InputFilter {
        private final int mMaxLength;
        private final Context mContext;
        private final String mDialogType;

        public MaxTextLengthFilter(Context context, int max, String dialogType) {
            // Stores one less than max, so MAX_LENGTH 31 gives a 30-character limit.
            mMaxLength = max - 1;
            mContext = context;
            mDialogType = dialogType;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // keep is how many new characters fit once the replaced range is removed. Example: the
            // field has 28 chars, nothing is selected and 5 are pasted, so keep = 30 - (28 - 0) =
            // 2. The toast shows and only the first 2 pasted characters stay.
            int keep = mMaxLength - (dest.length() - (dend - dstart));
            // The toast fires whenever input is cut, including a full rejection when keep is 0 or
            // less.
            if (keep < end - start) {
                ToastUtils.show(mContext.getResources().getQuantityString(R.plurals.enter_max_char_limit, mMaxLength, mMaxLength));
            }
            if (keep <= 0) {
                // No room left, so the whole insertion is dropped.
                return "";
            } else if (keep >= end - start) {
                return null; // keep original
            } else {
                // Partial fit: keeps the first keep characters of the inserted range.
                return source.subSequence(start, start + keep);
            }
        }
    }

    /**
     * The constructor creates the dialog and its views, and each setter adjusts them and returns
     * this for chaining. create() must run before show, since it sets the button handlers, the
     * input manager and the keyboard message. The Builder is also the field's text watcher and the
     * click handler of the clear and history icons.
     */
    public static class Builder implements TextWatcher, View.OnClickListener {

        /**
         * Most watermarks kept in history, stored under MMKV keys "1" to "5".
         */
        private static final int MAX_COUNT = 5;

        /**
         * List index of the oldest entry of a full history, replaced when a new watermark is
         * saved.
         */
        private static final int LAST_INDDEX = MAX_COUNT - 1;

        /**
         * Message code of the delayed request that focuses the field and shows the keyboard.
         */
        private static final int SHOW_INPUT_METHOD = 1;

        private View mLayout;
        private TextView mTitle;
        private TextView mMessage;
        private EditText mEdit;
        private EditLayout mEditLayout;
        private LongTextButton mCancel;
        private LongTextButton mConform;

        private ImageView mIvEditTextClear;

        private View.OnClickListener mLeftClickListener;
        private View.OnClickListener mRightClickListener;
        private FolderEditDialog mDialog;
        /**
         * Assigned only in create(); hideKeyBoard and MainHandler depend on create() having run.
         */
        private InputMethodManager inputMethodManager;
        private Context mContext;
        private TextView tvFilePath;
        private MainHandler mHandler;
        /**
         * In-memory copy of the history, newest first; the adapter shows this same list.
         */
        private List<String> mWaterMarklist;
        private MmkvStore kv;
        /**
         * 水印历史记录浮层
         */
        private ListPopupWindow listPopupWindow;
        private WaterMarkAdapter waterMarkAdapter;
        private ImageView mIvEditTextList;

        /**
         * 水印输入方式：手动输入 "1"、历史水印输入 "2"
         */
        private String watermarkInputType = "1";
        /**
         * Holds "label_folder_work", "label_folder_study", "label_folder_cards" or null when none
         * is chosen; the button wrappers read it at tap time.
         */
        private String mFolderLabel;
        private TextView mTvFolderType;
        private AppCompatTextView mFolderTypeWorkBtn;
        private AppCompatTextView mFolderTypeStudyBtn;
        private AppCompatTextView mFolderTypeCardsBtn;
        private RelativeLayout mFolderTypeSelectLayout;

        /**
         * 添加标签配置字段
         */
        public HashMap<String, String> mCommonParams;
        /**
         * Read once when the Builder is made and sent as "source" with every history event.
         */
        private String mScannerSource = DensityUtils.getScannerSource();

        public Builder(Activity context, String dialogType) {
            initView(context, dialogType);
        }

        public Builder(Activity context) {
            initView(context, "");
        }

        /**
         * Inflates the layout, looks up every view, and attaches the watcher, length filter,
         * history adapter, MMKV store and handler; the field is focusable and uses the Go IME
         * action.
         */
        private void initView(Activity context, String dialogType) {
            mContext = context;
            mDialog = new FolderEditDialog(context);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLayout = inflater.inflate(R.layout.folder_edit_style_dialog_layout, null, false);
            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mTitle = mLayout.findViewById(R.id.dialog_title);
            mMessage = mLayout.findViewById(R.id.dialog_message);
            tvFilePath = mLayout.findViewById(R.id.tv_file_path);
            mEdit = mLayout.findViewById(R.id.edit_rename);
            mIvEditTextClear = mLayout.findViewById(R.id.iv_edit_text_clear);
            mIvEditTextList = mLayout.findViewById(R.id.iv_water_mark);
            mEditLayout = mLayout.findViewById(R.id.edit_layout);
            mCancel = mLayout.findViewById(R.id.edit_dialog_cancel);
            mConform = mLayout.findViewById(R.id.edit_dialog_conform);
            mTvFolderType = mLayout.findViewById(R.id.tv_folder_type);
            mFolderTypeSelectLayout = mLayout.findViewById(R.id.folder_type_select_layout);
            mFolderTypeWorkBtn = mLayout.findViewById(R.id.folder_type_work_btn);
            mFolderTypeStudyBtn = mLayout.findViewById(R.id.folder_type_study_btn);
            mFolderTypeCardsBtn = mLayout.findViewById(R.id.folder_type_card_btn);

            mIvEditTextClear.setOnClickListener(this);
            mIvEditTextList.setOnClickListener(this);
            // Overrides the constructor, so a touch outside does not close this dialog.
            mDialog.setCanceledOnTouchOutside(false);
            mEdit.addTextChangedListener(this);
            mEdit.setFocusable(true);
            mEdit.setFocusableInTouchMode(true);
            mEdit.setImeOptions(EditorInfo.IME_ACTION_GO);
            // setText from the setters passes this filter too, so a preset name longer than 30
            // characters is cut.
            mEdit.setFilters(new InputFilter[]{new MaxTextLengthFilter(mContext, MAX_LENGTH, dialogType)});
            if (mWaterMarklist == null) {
                mWaterMarklist = new ArrayList<>();
            }
            waterMarkAdapter = new WaterMarkAdapter(mContext, mWaterMarklist);
            // Opens the MMKV instance with ID "water_mark" that holds the history keys.
            kv = new MmkvStore(MMKV.mmkvWithID("water_mark"));
            // The handler binds to the constructing thread's Looper, so Builder must be made on a
            // thread that has one.
            mHandler = new MainHandler(this);
        }

        /**
         * 历史水印浮层数据显示
         */
        private void updateWatermarkRecord() {
            // Rebuilds the list by reading keys "5" down to "1", so the highest stored key comes
            // first and empty values are skipped. Example: keys 1=C, 2=B, 3=A give [A, B, C].
            mWaterMarklist.clear();
            for (int index = MAX_COUNT; index > 0; index--) {
                String stringValue = kv.getString(String.valueOf(index), "");
                if (!stringValue.equals("")) {
                    mWaterMarklist.add(stringValue);
                }
            }
            waterMarkAdapter.items = mWaterMarklist;
            waterMarkAdapter.notifyDataSetChanged();
        }

        /**
         * 水印记录重新排序
         */
        private void rearrangeWaterMarkRecord(int position, String waterMarkName) {
            // Moves the chosen entry to the front, then rewrites every entry so list index i gets
            // key size - i. For [A, B, C], C goes to "1", B to "2" and A to "3", which matches the
            // read order of updateWatermarkRecord. Called with LAST_INDDEX on a full list, it
            // swaps the oldest entry for the new name.
            mWaterMarklist.remove(position);
            mWaterMarklist.add(0, waterMarkName);
            // Clearing first leaves the store holding exactly the list's entries under keys 1 to
            // size.
            kv.mmkv.clearAll();
            for (int index = mWaterMarklist.size() - 1; index >= 0; index--) {
                int disorder = mWaterMarklist.size() - index;
                kv.mmkv.encode(String.valueOf(disorder), mWaterMarklist.get(index));
            }
        }

        /**
         * 历史水印浮层
         */
        private void showListPopulWindow() {
            // 避免重复点击
            if (TapThrottle.isRapidTapWithin(WATER_MARK_GAP_TIME)) {
                return;
            }
            hideKeyBoard();
            // A new popup is built on each open, and the adapter's listener is replaced so the
            // callbacks refer to this popup.
            listPopupWindow = new ListPopupWindow(mContext);
            listPopupWindow.setAdapter(waterMarkAdapter);
            listPopupWindow.setBackgroundDrawable(null);
            listPopupWindow.setAnchorView(mEditLayout);
            waterMarkAdapter.listener = new WaterMarkAdapter.WaterMarkItemListener() {

                @Override
                public void onItemClick(String waterMarkName, int position) {
                    // Marks the text as taken from history; nothing in this class sets it back to
                    // "1".
                    watermarkInputType = "2";
                    // setText runs onTextChanged, which shows the clear icon and hides the history
                    // icon for non-empty text.
                    mEdit.setText(waterMarkName);
                    // The picked entry becomes the newest, so it heads the list next time.
                    rearrangeWaterMarkRecord(position, waterMarkName);
                    listPopupWindow.dismiss();
                }

                @Override
                public void onItemDeleteClick() {
                    // Deletes every stored watermark and empties the shared list, then hides the
                    // icon because nothing is left to show.
                    kv.mmkv.clearAll();
                    mWaterMarklist.clear();
                    waterMarkAdapter.items = mWaterMarklist;
                    waterMarkAdapter.notifyDataSetChanged();
                    listPopupWindow.dismiss();
                    mIvEditTextList.setVisibility(View.GONE);

                    // 清除历史记录事件上报
                    VCodeTracker.INSTANCE.reportClickWithExtras("clear_history", getCommonParams());
                }
            };
            // Modal, so the popup takes touch and key input while it is open.
            listPopupWindow.setModal(true);
            listPopupWindow.show();

        }

        /**
         * 添加标签参数
         */
        private HashMap<String, String> getCommonParams() {
            // Reuses one map and clears it on each call, so a caller still holding an earlier
            // result sees it overwritten.
            if (mCommonParams == null) {
                mCommonParams = new HashMap<>();
            }
            mCommonParams.clear();
            String subMode = DensityUtils.getSubMode();
            mCommonParams.put("sub_mode", subMode);
            mCommonParams.put("source", mScannerSource);
            return mCommonParams;
        }

        private void hideKeyBoard() {
            // Uses the field's window token and the manager that create() assigns.
            inputMethodManager.hideSoftInputFromWindow(mEdit.getWindowToken(), 0);
        }

        private int getScreenHeigh() {
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            // Returns 18% of the screen height in pixels; for example, 2000 px gives 360. create()
            // uses it as the top margin of a watermark dialog.
            return (int) (dm.heightPixels * 0.18);
        }

        public Builder setTitle(@NonNull String message) {
            mTitle.setText(message);
            // Turns watermark mode on or off for every dialog by comparing the title with the
            // watermark title resource. Call it before create() and before setting text, so the
            // layout, gravity and watcher see the right mode.
            isWaterMarkDialog = message.equals(mContext.getString(R.string.watermark_dialog_title));
            return this;
        }

        public Builder setMessage(@NonNull String message) {
            mMessage.setText(message);
            return this;
        }

        public Builder setMessageVisibility(@NonNull int visibility) {
            mMessage.setVisibility(visibility);
            return this;
        }

        public Builder setShowFilePath(int visibility, String filePath) {
            tvFilePath.setVisibility(visibility);
            tvFilePath.setText(filePath);
            return this;
        }

        public Builder setPlaceholder(String placeholder) {
            mEdit.setHint(placeholder);
            return this;
        }

        public Builder setEditInfo(String message) {
            mEdit.setText(message);
            // Selects all the preset text so typing replaces it.
            mEdit.selectAll();
            return this;
        }

        public Builder setIvEditTextClearVisibility(@NonNull boolean visibility) {
            int visibilitInt = visibility ? View.VISIBLE : View.GONE;
            if (mIvEditTextClear != null) {
                mIvEditTextClear.setVisibility(visibilitInt);
            }
            return this;
        }

        public Builder setSelectLocation(String message, int index) {
            mEdit.setText(message);
            // index must fall within the text left after the 30-character filter, or setSelection
            // throws.
            mEdit.setSelection(index);
            return this;
        }

        public Builder setEditTextSingleLine(@NonNull boolean isSingleLine) {
            mEdit.setSingleLine(isSingleLine);
            mEdit.setMaxLines(isSingleLine ? 1 : 2);
            return this;
        }

        public Builder setLeftButton(@NonNull String message, View.OnClickListener listener) {
            mCancel.setText(message);
            // Only stored here; create()'s handler reads the field at tap time, so calling this
            // after create() still changes what a tap runs.
            mLeftClickListener = listener;
            return this;
        }

        public Builder setRightButton(@NonNull String message, View.OnClickListener listener) {
            mConform.setText(message);
            // On a confirm tap this listener runs before the watermark history is updated.
            mRightClickListener = listener;
            return this;
        }

        /** The left button, handed the dialog, the typed name and the chosen folder label. */
        public Builder setLeftButton(@NonNull String message, OnClickEditDialogListener listener) {
            // The text and label are read when the button is tapped, not when this method is
            // called.
            return setLeftButton(message, v -> listener.onClick(mDialog, DialogInterface.BUTTON_NEGATIVE,
                    mEdit.getText().toString(), null, mFolderLabel));
        }

        /** The right button, handed the dialog, the typed name and the chosen folder label. */
        public Builder setRightButton(@NonNull String message, OnClickEditDialogListener listener) {
            // Same as the left wrapper, but reports BUTTON_POSITIVE.
            return setRightButton(message, v -> listener.onClick(mDialog, DialogInterface.BUTTON_POSITIVE,
                    mEdit.getText().toString(), null, mFolderLabel));
        }

        public Builder setFolderTypeSelectVisibility(int visibility, String folderLabel) {
            // Shows or hides both the caption and the picker; a label is only preselected when
            // they are visible.
            mTvFolderType.setVisibility(visibility);
            mFolderTypeSelectLayout.setVisibility(visibility);
            // Each button's tag holds its selected state as a Boolean, which the click listener
            // needs, and a matching label is copied into mFolderLabel. An unknown or null label
            // tags all three false and leaves mFolderLabel as it was.
            if (visibility == View.VISIBLE) {
                if (TextUtils.equals("label_folder_work", folderLabel)) {
                    mFolderLabel = "label_folder_work";
                    mFolderTypeWorkBtn.setTag(true);
                    mFolderTypeWorkBtn.setSelected(true);
                    mFolderTypeStudyBtn.setTag(false);
                    mFolderTypeCardsBtn.setTag(false);
                } else if (TextUtils.equals("label_folder_study", folderLabel)) {
                    mFolderLabel = "label_folder_study";
                    mFolderTypeWorkBtn.setTag(false);
                    mFolderTypeStudyBtn.setTag(true);
                    mFolderTypeStudyBtn.setSelected(true);
                    mFolderTypeCardsBtn.setTag(false);
                } else if (TextUtils.equals("label_folder_cards", folderLabel)) {
                    mFolderLabel = "label_folder_cards";
                    mFolderTypeWorkBtn.setTag(false);
                    mFolderTypeStudyBtn.setTag(false);
                    mFolderTypeCardsBtn.setTag(true);
                    mFolderTypeCardsBtn.setSelected(true);
                } else {
                    mFolderTypeWorkBtn.setTag(false);
                    mFolderTypeStudyBtn.setTag(false);
                    mFolderTypeCardsBtn.setTag(false);
                }
            }


            // Listeners are attached whatever the visibility; a button whose tag is not a Boolean
            // ignores taps.
            mFolderTypeWorkBtn.setOnClickListener(mFoldrTypeSelectOnClickListener);
            mFolderTypeStudyBtn.setOnClickListener(mFoldrTypeSelectOnClickListener);
            mFolderTypeCardsBtn.setOnClickListener(mFoldrTypeSelectOnClickListener);
            return this;
        }

        public void cancelDialog() {
            if (mDialog != null) {
                // cancel runs any cancel listener and then dismisses, which also fires the dismiss
                // listener set in create().
                mDialog.cancel();
            }
        }

        public FolderEditDialog create() {
            // Both handlers read the listener fields when tapped, so setters called after create()
            // still take effect.
            mCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLeftClickListener.onClick(v);
                }
            });

            mConform.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The caller's listener runs first; in watermark mode the typed text is then
                    // saved as the newest history entry. Equal texts are not merged, so the same
                    // watermark can appear twice.
                    mRightClickListener.onClick(v);
                    if (isWaterMarkDialog) {
                        String waterMarkName = mEdit.getText().toString();
                        // With a full history, the oldest entry (index 4) gives way and all keys
                        // are rewritten. Otherwise the name goes to the front and is stored under
                        // the new size; for example, size 2 becoming 3 writes key "3". The newest
                        // entry keeps the highest key only while the list mirrors the stored keys.
                        if (mWaterMarklist.size() >= MAX_COUNT) {
                            rearrangeWaterMarkRecord(LAST_INDDEX, waterMarkName);
                        } else {
                            mWaterMarklist.add(0, waterMarkName);
                            kv.mmkv.encode(String.valueOf(String.valueOf(mWaterMarklist.size())), waterMarkName);
                        }
                    }
                }
            });
            // Makes the inflated layout the dialog's whole content.
            mDialog.setContentView(mLayout);

            // Taken from the field's context; hideKeyBoard and MainHandler need it.
            inputMethodManager = (InputMethodManager) mEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // Closes the keyboard however the dialog goes away.
                    hideKeyBoard();
                }
            });


            Message message = Message.obtain();
            message.what = SHOW_INPUT_METHOD;
            // Delayed 300 ms so focus and the keyboard are requested after the caller shows the
            // returned dialog.
            mHandler.sendMessageDelayed(message, 300);

            if (isWaterMarkDialog) {
                FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // A top margin of 18% of the screen height, used together with the TOP gravity
                // from setWindowSize.
                frameLayoutParams.setMargins(0, getScreenHeigh(), 0, 0);
                mLayout.setLayoutParams(frameLayoutParams);
            }

            // Applies window attributes now; onStart applies them again when the dialog is shown.
            setWindowSize(mDialog);

            // 按钮的可点击状态
            if (mEdit.getText() == null || TextUtils.isEmpty(mEdit.getText().toString())) {
                // Only the look changes: at 0.25 alpha the confirm button still takes taps.
                mConform.setAlpha(0.25f);
            } else {
                mConform.setAlpha(1f);
            }
            return mDialog;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Text made only of whitespace counts as empty.
            if (!TextUtils.isEmpty(s.toString().trim())) {
                if (null != mIvEditTextClear) {
                    mIvEditTextClear.setVisibility(View.VISIBLE);
                }
                if (isWaterMarkDialog && null != mIvEditTextList) {
                    mIvEditTextList.setVisibility(View.GONE);
                }
                mConform.setAlpha(1f);
            } else {
                if (null != mIvEditTextClear) {
                    mIvEditTextClear.setVisibility(View.GONE);
                }
                mConform.setAlpha(0.25f);
                // Empty text reloads history from MMKV on every such change, in either mode. The
                // icon then shows only in watermark mode and only when the adapter reports more
                // than one item.
                updateWatermarkRecord();
                if (isWaterMarkDialog) {
                    if (waterMarkAdapter.getCount() > 1) {
                        if (null != mIvEditTextList) {
                            mIvEditTextList.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (TextUtils.isEmpty(editable)) {
                if (editable.toString().trim().length() > MAX_LENGTH - 1) {
                    String message = mContext.getString(R.string.rename_content_length);
                    ToastUtils.show(message, 1);
                }
            }
        }

        /**
         * Makes the three label buttons an optional single choice. Tapping the selected one sets
         * the label to null and deselects it; tapping another selects it and clears the other two.
         * Example: with work selected, tapping study gives "label_folder_study", and tapping study
         * again gives null.
         */
        private final View.OnClickListener mFoldrTypeSelectOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.folder_type_work_btn) {
                    // Buttons whose tag was never set to a Boolean ignore the tap.
                    if (view.getTag() instanceof Boolean) {
                        boolean isSelected = (boolean) view.getTag();
                        if (isSelected) {
                            mFolderLabel = null;
                        } else {
                            mFolderLabel = "label_folder_work";
                        }

                        if (mFolderTypeWorkBtn != null) {
                            mFolderTypeWorkBtn.setSelected(!isSelected);
                            mFolderTypeWorkBtn.setTag(!isSelected);
                        }

                        if (mFolderTypeStudyBtn != null) {
                            mFolderTypeStudyBtn.setSelected(false);
                            mFolderTypeStudyBtn.setTag(false);
                        }

                        if (mFolderTypeCardsBtn != null) {
                            mFolderTypeCardsBtn.setSelected(false);
                            mFolderTypeCardsBtn.setTag(false);
                        }

                    }
                } else if (view.getId() == R.id.folder_type_study_btn) {
                    if (view.getTag() instanceof Boolean) {
                        boolean isSelected = (boolean) view.getTag();
                        if (isSelected) {
                            mFolderLabel = null;
                        } else {
                            mFolderLabel = "label_folder_study";
                        }

                        if (mFolderTypeWorkBtn != null) {
                            mFolderTypeWorkBtn.setSelected(false);
                            mFolderTypeWorkBtn.setTag(false);
                        }

                        if (mFolderTypeStudyBtn != null) {
                            mFolderTypeStudyBtn.setSelected(!isSelected);
                            mFolderTypeStudyBtn.setTag(!isSelected);
                        }
                        if (mFolderTypeCardsBtn != null) {
                            mFolderTypeCardsBtn.setSelected(false);
                            mFolderTypeCardsBtn.setTag(false);
                        }

                    }
                } else if (view.getId() == R.id.folder_type_card_btn) {
                    if (view.getTag() instanceof Boolean) {
                        boolean isSelected = (boolean) view.getTag();
                        if (isSelected) {
                            mFolderLabel = null;
                        } else {
                            mFolderLabel = "label_folder_cards";
                        }

                        if (mFolderTypeWorkBtn != null) {
                            mFolderTypeWorkBtn.setSelected(false);
                            mFolderTypeWorkBtn.setTag(false);
                        }
                        if (mFolderTypeStudyBtn != null) {
                            mFolderTypeStudyBtn.setSelected(false);
                            mFolderTypeStudyBtn.setTag(false);
                        }
                        if (mFolderTypeCardsBtn != null) {
                            mFolderTypeCardsBtn.setSelected(!isSelected);
                            mFolderTypeCardsBtn.setTag(!isSelected);
                        }

                    }
                }
            }
        };

        /**
         * 水印输入方式
         */
        public String getWatermarkInputType() {
            // Returns "1" until a history item is picked, then "2".
            return watermarkInputType;
        }

        public String getFolderLabel() {
            // The current label or null; the button wrappers pass this same value as labelName.
            return mFolderLabel;
        }

        @Override
        public void onClick(View v) {
            // Clearing the text runs onTextChanged, which reloads history and may show the history
            // icon.
            if (v.getId() == R.id.iv_edit_text_clear) {
                if (null != mEdit) {
                    mEdit.setText("");
                }
            } else if (v.getId() == R.id.iv_water_mark) {
                // Reloads history from the store before the popup opens.
                updateWatermarkRecord();
                showListPopulWindow();

                //展示历史记录事件上报
                VCodeTracker.INSTANCE.reportClickWithExtras("show_history", getCommonParams());
            }
        }

        /**
         * 供外部获取输入框
         */
        public EditText getEditView() {
            return mEdit;
        }

        /**
         * Holds the Builder weakly so a pending delayed message does not keep it alive; once the
         * Builder is collected the message does nothing.
         */
        public static final class MainHandler extends Handler {
            private WeakReference<Builder> mReference;

            private MainHandler(Builder builder) {
                mReference = new WeakReference<>(builder);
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
                        // Focus has to move to the field before showSoftInput below can open the
                        // keyboard for it.
                        builder.mEdit.requestFocus();
                    }
                    if (null != builder.inputMethodManager) {
                        builder.inputMethodManager.showSoftInput(builder.mEdit, 0);
                    }
                    // Drops any other queued requests, so several create() calls open the keyboard
                    // only once.
                    removeMessages(SHOW_INPUT_METHOD);
                }
            }
        }

    }

    /** A button of the dialog: the dialog, which button, the typed name, a description and the label. */
    public interface OnClickEditDialogListener {
        /**
         * The builder's wrappers pass BUTTON_NEGATIVE or BUTTON_POSITIVE, the field's text at tap
         * time, null for desc and the current label.
         */
        void onClick(DialogInterface dialogInterface, int which, String name, String desc, String labelName);
    }
}
