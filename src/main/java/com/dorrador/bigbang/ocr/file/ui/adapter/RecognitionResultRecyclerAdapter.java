/*
 * Binds a list of ScanFile pages into RecyclerView rows. Each row loads the page's picture with
 * Glide and fills an EditText with text chosen by mode. In IS_TRANSLATION the text comes from
 * translationCache first, then from translationResults at that position, and otherwise is empty.
 * Other modes show the page's recognize field. Only IS_CHECKED makes the text focusable and
 * attaches the row's TextWatch, which records the edit in editedText and passes it on to
 * itemListener with the row's bound position.
 */
package com.dorrador.bigbang.ocr.file.ui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorrador.bigbang.ocr.common.base.bean.SingleTranslationResult;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.bitmap.util.BitmapUtil;
import app.bitmap.util.StringImageSource;
import app.share2.ShareHandler;

/**
 * Pages of the older text recognition result: each page's picture over its recognised text. In
 * check mode the text can be corrected; in translation mode each page shows its translation.
 */
public class RecognitionResultRecyclerAdapter extends RecyclerView.Adapter<RecognitionResultRecyclerAdapter.Holder> {

    /**
     * NORMAL shows the recognised text read-only, IS_CHECKED makes it editable, and IS_TRANSLATION
     * shows translations read-only; onBindViewHolder is where the mode is read.
     */
    public enum CheckAndTranslationMode {
        NORMAL,
        IS_CHECKED,
        IS_TRANSLATION
    }

    public interface OnLanguageChangeListener {
        void onLanguageChanged(int position, String from, String to);
    }

    /** Told of a page's text corrected in check mode. */
    public interface ItemListener {
        void onTextChanged(int position, String text);
    }

    public final Context context;
    public final List<ScanFile> scanFiles = new ArrayList<>();
    /**
     * Indexed by page position. The list may be shorter than scanFiles or hold nulls; either case
     * binds as empty text in translation mode.
     */
    public final List<SingleTranslationResult> translationResults = new ArrayList<>();
    /** Translations shown per page, once a page's own translation has come back. */
    public final HashMap<Integer, String> translationCache = new HashMap<>();
    /**
     * The mode is read only while a row is being bound, so rows already on screen keep their old
     * text and editability until they are bound again.
     */
    public CheckAndTranslationMode mode = CheckAndTranslationMode.NORMAL;
    public OnLanguageChangeListener languageChangeListener;
    public ItemListener itemListener;
    public String editedText = "";

    public RecognitionResultRecyclerAdapter(Context context) {
        this.context = context;
    }

    /** The text last corrected in check mode, "" when none. */
    public String getEditedText() {
        return editedText;
    }

    /**
     * Caches the translation so that later binds of this position prefer it over
     * translationResults. When the row's view is passed, the text is also written straight into it
     * without a rebind. A null translation is stored as "", and "" still counts as cached, so for
     * example position 2 then shows empty text even if translationResults holds a value there.
     */
    public void updateTranslation(int position, SingleTranslationResult result, View snapView) {
        String translation = result.getTranslation() == null ? "" : result.getTranslation();
        translationCache.put(position, translation);
        if (snapView != null) {
            TextView content = snapView.findViewById(R.id.recognize_result_content);
            content.setText(translation);
        }
    }

    @Override
    public int getItemCount() {
        return scanFiles.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_recognition_result, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ScanFile file = scanFiles.get(position);
        // Encrypted paths are wrapped in StringImageSource for Glide to load through; plain paths
        // are passed to Glide as they are.
        String path = ShareHandler.getFilePath(file);
        Glide.with(context).load(BitmapUtil.isEncryptedPath(path) ? new StringImageSource(path) : path).into(holder.imageView);
        // The watcher is detached before setText, so filling the row is not reported as a user
        // edit. This also stops a recycled row that was editable from reporting once it is rebound
        // in another mode.
        holder.contentView.removeTextChangedListener(holder.watcher);
        String text;
        if (mode == CheckAndTranslationMode.IS_TRANSLATION) {
            String cached = translationCache.get(position);
            if (cached != null) {
                text = cached;
            } else if (position < translationResults.size() && translationResults.get(position) != null) {
                text = translationResults.get(position).getTranslation();
            } else {
                text = "";
            }
        } else {
            text = file.recognize;
        }
        holder.contentView.setText(TextUtils.isEmpty(text) ? "" : text);
        boolean editable = mode == CheckAndTranslationMode.IS_CHECKED;
        holder.contentView.setFocusable(editable);
        holder.contentView.setFocusableInTouchMode(editable);
        // Holders are reused across rows, so the position is reset on every bind; the watcher
        // reports whichever position was bound last.
        holder.watcher.position = position;
        if (editable) {
            holder.contentView.addTextChangedListener(holder.watcher);
        }
    }

    /**
     * Each holder keeps one TextWatch for its lifetime, so the same instance is removed and added
     * again on each bind, and no watchers pile up.
     */
    public class Holder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final EditText contentView;
        public final TextWatch watcher = new TextWatch();

        public Holder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.recognize_result_image);
            contentView = itemView.findViewById(R.id.recognize_result_content);
        }
    }

    /** Keeps a corrected text as the page's text and tells the page. */
    public class TextWatch implements TextWatcher {
        public int position;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each change overwrites editedText with that row's full text, so it holds only the
            // most recent edit across all rows.
            editedText = s.toString();
            if (itemListener != null) {
                itemListener.onTextChanged(position, editedText);
            }
        }
    }
}
