/*
 * Binds recognition-result pages: each item shows the page image, an index label for word and
 * excel pages, an excel or text tag, and an editable result text. Per-item click, focus,
 * text-change and keyboard behaviour is delegated to helper classes built with the adapter, and
 * with the holder and position where needed. applyItemMargin sets the content area's top margin
 * from checkedPositions and compactLayout. When a holder detaches while the activity is finishing,
 * InputMethodManager fields that point to views of this activity are cleared by reflection.
 */
package com.dorrador.bigbang.ocr.file.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.ui.holder.RecognitionResultImageHolder;

import app.common.ui.DensityUtils;
import app.ocr.core.base.file.ui.adapter.EditClickListener;
import app.ocr.core.base.file.ui.adapter.FocusChangeListener;
import app.ocr.core.base.file.ui.adapter.KeyboardCallback;
import app.ocr.core.base.file.ui.adapter.RecognizeClickListener;
import app.ocr.core.base.file.ui.adapter.TextChangeWatcher;
import app.keyboard.KeyboardVisibilityListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 图片文字识别结果adapter
 */
public class RecognizeRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Positions that were never set read as false, so by default every item is unchecked and gets
     * the larger top margin in applyItemMargin.
     */
    public SparseBooleanArray checkedPositions = new SparseBooleanArray();
    public List<ScanFile> scanFiles;
    public boolean compactLayout;
    /**
     * 当前为只读状态
     */
    public boolean readOnly;


    public Activity activity;
    public ItemListener itemListener;
    public int displayMode;

    public RecognizeRecyclerAdapter(Activity activity) {
        this.activity = activity;
        scanFiles = new ArrayList<>();
    }

    public interface ItemListener {

    }


    @Override
    public int getItemCount() {
        return scanFiles == null ? 0 : scanFiles.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        RecognitionResultImageHolder viewHolder = (RecognitionResultImageHolder) holder;
        ScanFile scanFile = scanFiles.get(position);
        Glide.with(activity).load(scanFile.path).into(viewHolder.imageView);
        String type = scanFile.type;
        // A null type throws here. Only doc_scan hides the index. word and excel show the index as
        // "position+1/total", e.g. position 0 of 3 gives "1/3". Any other type leaves the label
        // exactly as the holder's previous bind left it.
        switch (type) {
            case "doc_scan":
                viewHolder.indexText.setVisibility(View.GONE);
                break;
            case "word":
            case "excel":
                viewHolder.indexText.setText((position + 1) + "/" + scanFiles.size());
                viewHolder.indexText.setVisibility(View.VISIBLE);
                break;
            default:
        }

        // Only excel pages show the excel tag; every other type shows the text tag instead.
        viewHolder.excelTagView.setVisibility(type.equals("excel") ? View.VISIBLE : View.GONE);

        viewHolder.textTagView.setVisibility(type.equals("excel") ? View.GONE : View.VISIBLE);

        viewHolder.actionView.setOnClickListener(new RecognizeClickListener(this, viewHolder, position));

        // The watcher from the previous bind, stored in the tag, is detached before setText.
        // Otherwise the programmatic text change would fire it, and recycled holders would pile up
        // watchers.
        if (Objects.nonNull(viewHolder.resultEdit.getTag()) &&
                viewHolder.resultEdit.getTag() instanceof TextWatcher) {
            viewHolder.resultEdit.removeTextChangedListener((TextWatcher) viewHolder.resultEdit.getTag());
        }

        String recognize = scanFiles.get(position).recognize;
        // An empty result clears the text and hides the content.
        if (!TextUtils.isEmpty(recognize)) {
            viewHolder.resultEdit.setText(recognize);
            viewHolder.contentLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.resultEdit.setText("");
            viewHolder.contentLayout.setVisibility(View.GONE);
        }

        // The new watcher is attached only after the text is set, so it sees user edits and not
        // this bind's setText. It is kept in the tag so the next bind can remove it.
        TextChangeWatcher textChangeWatcher = new TextChangeWatcher(this);
        viewHolder.resultEdit.addTextChangedListener(textChangeWatcher);
        viewHolder.resultEdit.setTag(textChangeWatcher);
        viewHolder.resultEdit.setOnClickListener(new EditClickListener(this, viewHolder));
        viewHolder.resultEdit.setOnFocusChangeListener(new FocusChangeListener(this));

        // readOnly only toggles cursor visibility in this method.
        if (readOnly) {
            viewHolder.resultEdit.setCursorVisible(false);
        } else {
            viewHolder.resultEdit.setCursorVisible(true);
        }
        KeyboardCallback callback =
                new KeyboardCallback(this, viewHolder, position);
        // Each bind creates a new KeyboardVisibilityListener for the activity, holding a callback
        // tied to this holder and position.
        new KeyboardVisibilityListener(activity).callback = callback;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_recognize_result, parent, false);
        RecognitionResultImageHolder viewHolder = new RecognitionResultImageHolder(view);
        return viewHolder;
    }

    /**
     * 根据该位置是否选中设置内容区域的上边距
     */
    public static void applyItemMargin(RecognizeRecyclerAdapter adapter,
                                       final RecognitionResultImageHolder viewHolder, int position) {
        // Fresh MATCH_PARENT params replace the existing ones. An unchecked position gets a 150 dp
        // margin in compact layout or 310 dp otherwise; a checked position gets 0.
        FrameLayout.LayoutParams contentLayout = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        if (!adapter.checkedPositions.get(position)) {
            if (adapter.compactLayout) {
                contentLayout.topMargin = DensityUtils.dp2px(150f);
            } else {
                contentLayout.topMargin = DensityUtils.dp2px(310f);
            }
        } else {
            contentLayout.topMargin = 0;
        }

        viewHolder.contentLayout.setLayoutParams(contentLayout);
        viewHolder.contentLayout.invalidate();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        Context context = activity;
        // The cleanup runs only while the activity is finishing, not on ordinary scroll detaches.
        if (context != null && activity.isFinishing()) {
            InputMethodManager imm =
                    ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE));
            if (imm != null) {
                // Each named field that holds a View of this activity is set to null. A missing
                // field is printed and the loop moves to the next name.
                String[] arr = {"mCurRootView", "mServedView", "mNextServedView"};
                for (String param : arr) {
                    try {
                        Field f = imm.getClass().getDeclaredField(param);
                        if (!f.isAccessible()) {
                            f.setAccessible(true);
                        }
                        Object obj_get = f.get(imm);
                        if (obj_get != null && obj_get instanceof View) {
                            View v_get = (View) obj_get;
                            // A View from another context ends the loop, so any fields after it
                            // are left unchanged.
                            if (v_get.getContext() == context) {
                                f.set(imm, null);
                            } else {
                                break;
                            }
                        }
                    } catch (NoSuchFieldException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

}
