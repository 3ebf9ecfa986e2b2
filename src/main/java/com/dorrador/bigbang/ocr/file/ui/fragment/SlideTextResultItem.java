/*
 * Shows a scan file's recognized text in one of three forms, chosen by mode: an editable text
 * field, a wrapping list of sentences (mode 7) or a wrapping list of words (mode 8). bindScanFile
 * first decides whether the text has changed, copying edits from the field back into
 * scanFile.recognize when the mode has switched. It then shows either an empty notice or the view
 * for the current mode. Each list's adapter, layout manager and drag-selection touch handling are
 * created the first time that mode is shown. hasSelection and getSelectedText read the selection
 * from whichever list the mode shows.
 */
package com.dorrador.bigbang.ocr.file.ui.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ui.DensityUtils;
import app.file.share.DragSelectClearListener;
import app.file.share.DragSelectEndListener;
import app.file.share.DragSelectScrollListener;
import app.file.share.DragSelectStartListener;
import app.file.share.DragSelectionSourceAdapter;
import app.file.share.DragSelectionSourceHelper;
import app.file.share.ScrollToTopDelayedTask;
import app.file.share.ScrollToTopTask;
import app.file.share.TextItemClickListener;
import app.file.share.TextItemSelectListener;
import app.scan.model.ScanItem;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.dorrador.bigbang.ocr.common.utils.DragSelectTouchListener;
import com.dorrador.bigbang.ocr.common.utils.DragSelectionProcessor;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.ui.adapter.FlexboxAdapter;
import com.dorrador.bigbang.ocr.file.views.ProhibitHorizontalEditText;

import java.util.ArrayList;

public class SlideTextResultItem extends ScanFileItemFragment {

    public InputMethodManager inputMethodManager;
    public boolean isPhoto;
    /**
     * Word split of fullText, kept between binds so word mode splits again only when the text has
     * changed.
     */
    public ArrayList<ScanItem> wordItems;
    public FlexboxAdapter sentenceAdapter, wordAdapter;
    /**
     * Compared with mode to tell a mode switch apart from a refresh in the same mode.
     */
    public int lastMode;
    /**
     * 7 selects sentences, 8 selects words, and any other value shows the editable text.
     */
    public int mode;
    public TextResultListener textListener;

    @Override
    public int getLayoutId() {
        return R.layout.item_slide_text_result;
    }
    public static final int DEFAULT_MODE = 0;
    /**
     * The text last shown, compared with the field's content to detect edits.
     */
    public String fullText = null;
    public ProhibitHorizontalEditText editText;
    public RecyclerView sentenceList, wordList;
    public View emptyLayout;
    public TextView emptyText;
    public ScrollView scrollView;

    public SlideTextResultItem() {
    }

    public SlideTextResultItem(ScanFile file, int index, ItemListener listener) {
        super(file, index, listener);
    }

    @Override
    public void bindScanFile(ScanFile file, boolean orientationChanged, boolean init) {
        boolean dataChanged=true;
        if (!init) {
            // In the same mode, a field that differs makes fullText reload from
            // scanFile.recognize, not from the field.
            if(mode==lastMode){
                if (!editText.getText().toString().equals(fullText)) { //数据改变了再刷新UI
                    fullText = scanFile.recognize;
                    dataChanged = true;
                }else{
                    dataChanged = false;
                    LogUtils.logTagged(Log.INFO, "ScanFileItemFragment", "The text content of the full text has not changed");
                }
            }else{
                if (!editText.getText().toString().equals(fullText)) { //数据改变了再刷新UI
                    scanFile.recognize = editText.getText().toString();

                    fullText = scanFile.recognize;
                    dataChanged = true;
                }else{
                    dataChanged = false;
                    LogUtils.logTagged(Log.INFO, "ScanFileItemFragment", "The text content of the full text has not changed");
                }
            }


        }else{
            // On the first bind the list modes also fill the field, so it holds the text when the
            // user switches back. In text mode, the field is filled further down.
            fullText = scanFile.recognize;
            if(mode==7||mode==8){ // 分句或分词模式
                editText.setText(fullText);
            }else{
                if(TextUtils.isEmpty(fullText)){editText.setText(fullText);}
            }
        }
        // Null or empty text hides all three content views, and the notice depends on whether the
        // source is a photo.
        if (TextUtils.isEmpty(fullText)) {
            emptyLayout.setVisibility(View.VISIBLE);
            if (isPhoto) {
                emptyText.setText(context.getString(R.string.this_photo_no_text));
            } else {
                emptyText.setText(context.getString(R.string.no_text_notice));
            }
            scrollView.setVisibility(View.GONE);
            sentenceList.setVisibility(View.GONE);
            wordList.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            if (TextUtils.isEmpty(fullText)) {
                emptyLayout.setVisibility(View.VISIBLE);
                if (isPhoto) {
                    emptyText.setText(context.getString(R.string.this_photo_no_text));
                } else {
                    emptyText.setText(context.getString(R.string.no_text_notice));
                }
                sentenceList.setVisibility(View.GONE);
                wordList.setVisibility(View.GONE);
                scrollView.setVisibility(View.GONE);
                return;
            }

            // 3、切换模式与更新列表
            emptyLayout.setVisibility(View.GONE);
            if (mode == 7) { // 文句单位
                hideKeyboard();
                scrollView.setVisibility(View.GONE);
                sentenceList.setVisibility(View.VISIBLE);
                wordList.setVisibility(View.GONE);

                String content = fullText;
                RecyclerView list = sentenceList;

                // Sentences are split again on every bind and their selection is cleared, unlike
                // words.
                ArrayList<ScanItem> sentenceItems = new ArrayList<>();
                DensityUtils.splitSentences(content, sentenceItems);

                // The adapter, layout manager and touch listener are created once per list.
                // Creating them on each bind would add another item-touch listener every time.
                if (sentenceAdapter == null) {
                    sentenceAdapter = new FlexboxAdapter(context);
                    // In the flexbox library, direction 0 is row, justify 0 is flex-start and
                    // align 2 is center. Items therefore wrap left-aligned and are centered
                    // vertically within each line.
                    FlexboxLayoutManager manager = new FlexboxLayoutManager(context);
                    manager.setFlexDirection(0);
                    if (manager.getJustifyContent() != 0) {
                        manager.setJustifyContent(0);
                        manager.requestLayout();
                    }
                    manager.setAlignItems(2);
                    list.setLayoutManager(manager);
                    sentenceAdapter.listener = new TextItemClickListener(this);
                    list.setAdapter(sentenceAdapter);
                    // A zero change duration stops selection updates from running the default
                    // change animation.
                    list.getItemAnimator().setChangeDuration(0);
                    DragSelectionProcessor selectionProcessor = new DragSelectionProcessor(new DragSelectionSourceHelper(this));
                    selectionProcessor.selectionListener = new DragSelectStartListener(this,list);
                    DragSelectTouchListener onDragSelectionListener = new DragSelectTouchListener();
                    onDragSelectionListener.rangeSelector = selectionProcessor;
                    onDragSelectionListener.outsideTouchListener = new DragSelectClearListener(this);
                    selectionProcessor.mode = DragSelectionProcessor.Mode.FirstItemDependentToggleAndUndo;
                    list.addOnItemTouchListener(onDragSelectionListener);
                }
                sentenceAdapter.items.clear();
                sentenceAdapter.items.addAll(sentenceItems);
                sentenceAdapter.selectedPositions.clear();
                sentenceAdapter.notifyDataSetChanged();
                if (sentenceAdapter != null && sentenceAdapter.getItemCount() > 0) {
                    // Posted so the scroll runs after the current message, once the data change
                    // has been handled.
                    list.post(new ScrollToTopDelayedTask(list));
                }
            } else if (mode == 8) { // 单词单位
                hideKeyboard();
                scrollView.setVisibility(View.GONE);
                sentenceList.setVisibility(View.GONE);
                wordList.setVisibility(View.VISIBLE);

                String content = fullText;
                RecyclerView list = wordList;

                // wordItems is built on first use and rebuilt only when dataChanged is true.
                // Otherwise the adapter is left alone, so the word selection survives a refresh
                // with unchanged text.
                if (wordItems == null) {
                    wordItems = new ArrayList<>();
                    DensityUtils.splitWords(content, wordItems);
                    dataChanged = true;
                } else if (dataChanged) {
                    wordItems.clear();
                    DensityUtils.splitWords(content, wordItems);
                    dataChanged = true;
                }
                if (wordAdapter == null) {
                    wordAdapter = new FlexboxAdapter(context);
                    wordAdapter.isSingleSelect = true;
                    FlexboxLayoutManager manager = new FlexboxLayoutManager(context);
                    manager.setFlexDirection(0);
                    if (manager.getJustifyContent() != 0) {
                        manager.setJustifyContent(0);
                        manager.requestLayout();
                    }
                    manager.setAlignItems(2);
                    list.setLayoutManager(manager);
                    wordAdapter.listener = new TextItemSelectListener(this);
                    list.setAdapter(wordAdapter);
                    list.getItemAnimator().setChangeDuration(0);
                    DragSelectionProcessor selectionProcessor = new DragSelectionProcessor(new DragSelectionSourceAdapter(this));
                    selectionProcessor.selectionListener = new DragSelectScrollListener(this,list);
                    DragSelectTouchListener onDragSelectionListener = new DragSelectTouchListener();
                    onDragSelectionListener.rangeSelector = selectionProcessor;
                    onDragSelectionListener.outsideTouchListener = new DragSelectEndListener(this);

                    selectionProcessor.mode = DragSelectionProcessor.Mode.FirstItemDependentToggleAndUndo;
                    list.addOnItemTouchListener(onDragSelectionListener);
                }
                // Clearing selectedPositions together with the items keeps old positions from
                // pointing into the new list.
                if (dataChanged) {
                    wordAdapter.items.clear();
                    wordAdapter.items.addAll(wordItems);
                    wordAdapter.selectedPositions.clear();
                    wordAdapter.notifyDataSetChanged();
                    if (wordAdapter != null && wordAdapter.getItemCount() > 0) {
                        list.post(new ScrollToTopTask(list));
                    }
                }
            } else {
                // In text mode the field is filled from fullText on every bind.
                editText.setText(fullText);
                scrollView.setVisibility(View.VISIBLE);
                sentenceList.setVisibility(View.GONE);
                wordList.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void attachView(View view) {
        editText = (ProhibitHorizontalEditText) view.findViewById(R.id.text_result_edit_text);
        sentenceList = (RecyclerView) view.findViewById(R.id.split_sentence_recyclerView);
        wordList = (RecyclerView) view.findViewById(R.id.split_word_recyclerView);
        emptyLayout = view.findViewById(R.id.empty_view_layout);
        scrollView = (ScrollView) view.findViewById(R.id.text_scroller);
        emptyText = (TextView) view.findViewById(R.id.tv_empty);
    }

    public boolean hasSelection() {
        // Only the two list modes hold a selection. The adapter is null until that mode has been
        // bound once, which gives false.
        if (mode == 7) {
            return sentenceList.getAdapter() != null && ((FlexboxAdapter) sentenceList.getAdapter()).hasSelection();
        } else if (mode == 8) {
            return wordList.getAdapter() != null && ((FlexboxAdapter) wordList.getAdapter()).hasSelection();
        }
        return false;
    }

    public String getSelectedText() {
        // Returns an empty string in text mode or before the list has an adapter.
        if (mode == 7) {
            return sentenceList.getAdapter() != null ? ((FlexboxAdapter) sentenceList.getAdapter()).getSelectedText() : "";
        } else if (mode == 8) {
            return wordList.getAdapter() != null ? ((FlexboxAdapter) wordList.getAdapter()).getSelectedText() : "";
        }
        return "";
    }

    public final void hideKeyboard() { //软键盘处理
        // HIDE_NOT_ALWAYS leaves the keyboard open if the user opened it explicitly. The decor
        // view's token targets the activity window, so the fragment must be attached.
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public interface TextResultListener {

    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (sentenceAdapter != null) {
            sentenceAdapter.notifyDataSetChanged();
        }
        if (wordAdapter != null) {
            wordAdapter.notifyDataSetChanged();
        }
    }
}
