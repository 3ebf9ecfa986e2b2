/*
 * Shows the recognition results of a set of scanned pages in a slide-up panel. The panel holds a
 * ViewPager of per-page text or table items, a translation layout, a tab group for sentence modes
 * and a bottom bar that can be swapped. The pieces must be set up in order: newInstance packs the
 * pages and options into arguments, initArguments reads them and seeds the view model, initView
 * observes the view model's LiveData, and initData builds the adapter, listeners and bottom bar
 * before calling updateLayoutForStatus. The integer status and sentenceMode decide which views
 * show and what copy, translate and export act on. Bottom bar taps go through onViewClicked to the
 * action methods or to the host listeners found in onAttach, and every slide animation shares the
 * one slideAnimator field.
 */
package com.dorrador.bigbang.ocr.file.ui.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.file.share.RecognitionResultBinder;
import app.ocr.module.base.file.ui.fragment.TextShareCallback;
import app.ocr.module.base.file.ui.fragment.WordShareCallback;
import app.ocr.module.base.file.ui.fragment.PdfShareCallback;
import app.ocr.module.base.file.ui.fragment.ExportCurrentPageTask;
import app.ocr.module.base.file.ui.fragment.SaveFileObserver;
import app.ocr.module.base.file.ui.fragment.LoadingObserver;
import app.ocr.module.base.file.ui.fragment.ExportPageSelectListener;
import app.ocr.module.base.file.ui.fragment.PageScrollListener;
import app.ocr.module.base.file.ui.fragment.SentenceTabListener;
import app.file.share.TranslationCallback;
import app.file.share.KeyboardVisibilityCallback;
import app.file.share.ShowCropNoticeTask;
import app.file.share.CancelFlagListener;
import app.file.share.TopLayoutOffsetTask;
import app.file.share.ProgressListener;
import app.file.share.InitExportTask;
import app.file.share.PageSelectListener;
import app.file.share.ReloadTask;
import app.file.share.ResultTextObserver;
import app.file.share.PageChangeObserver;
import app.file.share.FilesObserver;
import app.file.share.TranslationObserver;
import app.file.share.PairObserver;
import app.file.share.PathPickerListener;
import app.file.share.PageSelectionCallback;
import app.file.share.SelectAllPagesTask;
import app.file.share.TextValueCallback;
import app.ocr.module.base.file.ui.fragment.H5ContentCallback;
import app.ocr.module.base.file.ui.fragment.ArrowDownUpdateListener;
import app.ocr.module.base.file.ui.fragment.ArrowDownAnimatorListener;
import app.file.task.GenerateExcelTask;
import app.file.task.RunThenPostTask;
import app.file.task.GenerateDocumentTask;
import app.keyboard.KeyboardVisibilityListener;
import app.keyboard.SoftInputWatcher;
import app.ocr.module.base.file.share.PageLoader;
import app.share2.FolderRenamer;
import app.share2.ShareHandler;
import app.ui.loading.LoadingDialog;
import app.loading.viewmodel.ViewModelStateRunnable;
import app.folder.FolderBusiness;
import app.network.tip.MobileDataTip;
import app.common.ui.DensityUtils;
import com.dorrador.bigbang.ocr.common.utils.ResourceUtils;
import app.common.ui.ToastUtils;
import app.ui.popup.NoticePopup;
import app.storage.MmkvStore;
import app.fileops.VCodeTracker;
import app.fileops.FileOpUtils;
import app.alvalio.FfpmEventFactory;
import app.util.AppUtils;
import ffpm.model.EventPayload;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.vivo.responsivecore.DeviceInfo;
import com.dorrador.bigbang.ocr.common.base.ui.mvvm.fragment.BaseViewModelFragment;
import com.dorrador.bigbang.ocr.common.base.ui.mvvm.viewmodel.BaseViewModel;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.R2;
import com.dorrador.bigbang.ocr.file.bean.ShareType;
import com.dorrador.bigbang.ocr.file.ui.activity.RecognitionResultEditActivity;
import com.dorrador.bigbang.ocr.file.ui.adapter.SlideRecognitionResultPagerAdapter;
import com.dorrador.bigbang.ocr.file.ui.dialog.SelectPageDialog;
import com.dorrador.bigbang.ocr.file.ui.view.FixedSlideUpLayout;
import com.dorrador.bigbang.ocr.file.ui.view.RecognizeBottomBar;
import com.dorrador.bigbang.ocr.file.ui.view.TextTranslationLayout;
import com.dorrador.bigbang.ocr.file.viewmodel.SlideRecognitionResultViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Slide up / slide down panel that shows the text, table or translation result of the recognized pages.
 */
public class SlideRecognitionResultFragment extends BaseViewModelFragment<SlideRecognitionResultViewModel> implements FixedSlideUpLayout.SlideUpListener
      , View.OnClickListener, SlideRecognitionResultPagerAdapter.ResultFragmentHost, SlideTextResultItem.TextResultListener, SlideTableResultItem.FocusCallback, ScanFileItemFragment.ItemCallback {
    public static final int defaultZero = 0;
    /**
     * Holds whichever RecognizeBottomBar updateBottomBar last attached, and showTip reads its
     * position on screen to place toasts just above it.
     */
    @BindView(R2.id.bottom_bar_container)
    public FrameLayout bottomBarContainerLayout;
    /**
     * Shown and hidden together with the slide layout by setPanelVisible.
     */
    @BindView(R2.id.bottom_layout)
    public LinearLayout mBottomLayout;
    /**
     * Pages through files; it is visible only in text and table status, and updateLayoutForStatus
     * switches its adapter between text and table items.
     */
    @BindView(R2.id.text_result_vp)
    public ViewPager mViewPager;
    /**
     * Visible only in translate status; its selected text, or else its whole translation, is what
     * copy and export use in that status.
     */
    @BindView(R2.id.text_translation_layout)
    public TextTranslationLayout mTextTranslationLayout;
    @BindView(R2.id.text_or_table_result_layout)
    public ViewGroup mTextOrTableResultLayout;
    @BindView(R2.id.text_result_top_layout)
    public ViewGroup mTopLayout;
    /**
     * Tabs 0, 1 and 2 match sentenceMode 9, 8 and 7 through selectTab; the group and its middle
     * tab show only in text status, and updateTabMargins widens the tabs on large screens.
     */
    @BindView(R2.id.text_select_button_group)
    public TabLayout mSentenceGroup;

    @BindView(R2.id.tv_identify_result)
    public TextView ivRecognitionPrompt; //识别文案模式
    @BindView(R2.id.tv_cancel_on_slide_up_result_top)
    public TextView ivCancelOnSlideUpResultTop; //取消按钮
    /**
     * Enabled, or dimmed to 0.25 alpha and disabled, by updateIndexView depending on whether an
     * earlier page exists; a tap moves back one page.
     */
    @BindView(R2.id.iv_left_arrow)
    public View mIvLeftArrow; //左箭头按钮

    /**
     * Enabled or dimmed by updateIndexView depending on whether a later page exists; a tap moves
     * forward one page.
     */
    @BindView(R2.id.fl_right_arrow)
    public View mIvRightArrow; //右箭头按钮
    /**
     * Taps go to onShrinkClicked; updatePrompt gives it the close drawable in the two recognize
     * statuses.
     */
    @BindView(R2.id.iv_shrink)
    public ImageView ivShrink;//下滑关闭按钮

    /**
     * Shows the " n/total " label that updateIndexView builds from the current index and the page
     * count.
     */
    @BindView(R2.id.tv_index)
    public TextView tvIndexTv;
    @BindView(R2.id.tv_translation_result)
    public TextView tvTranslationResult; //翻译结果

    /**
     * setRootClickable switches this view between taking taps itself and leaving them alone.
     */
    @BindView(R2.id.text_result)
    public ViewGroup mRootView;//根布局
    @BindView(R2.id.text_normal_mode)
    public LinearLayout mNormalMode;//正常模式

    /**
     * Page indicator row; it is hidden for a single page and in any status other than text or
     * table.
     */
    @BindView(R2.id.text_slideUplayout_index)
    public ViewGroup mIndexView;
    /**
     * Row holding the arrows; updateIndexView hides it when neither arrow can move.
     */
    @BindView(R2.id.text_slideUplayout_index_item)
    public ViewGroup mIndexItme;
    @BindView(R2.id.text_identify_mode)
    public LinearLayout mIdentifyMode;//识别模式

    /**
     * The sliding panel itself; slideUpPanel, slideDownPanel and onShrinkClicked move it through
     * its top location and translationY, and this fragment receives its slide events as
     * SlideUpListener.
     */
    @BindView(R2.id.text_result_textslideup_layout)
    public FixedSlideUpLayout mTextSlidUpLayout;


    /**
     * Created in initData; onDestroy takes it off its content view's ViewTreeObserver so the
     * global layout callback stops after the fragment goes.
     */
    public KeyboardVisibilityListener keyboardListener;
    /**
     * Taken from the arguments; it selects the narrow bottom bar's button set in
     * updateBottomBarState and, when equal to "recognize_from_edit", lets the top cancel button
     * show.
     */
    public String fromActivityPath;
    /**
     * Inflated on first need by updateBottomBar and then reused; only one of the two bars is
     * attached at a time.
     */
    public RecognizeBottomBar narrowBottomBar;
    public RecognizeBottomBar expandedBottomBar;
    /**
     * The bar now inside bottomBarContainerLayout; every bottom bar update is skipped while it is
     * null.
     */
    public RecognizeBottomBar currentBottomBar;
    /**
     * Optional; it gives the share file name and id, and saveEditedPage passes it to
     * updateFolderTime when page text changes.
     */
    public Folder folder;
    /**
     * The pages shown, indexed by currentPosition; actions with fromPage true read every entry,
     * otherwise only the current one.
     */
    public ArrayList<ScanFile> files;
    /**
     * Its fragmentCache maps pager positions to item fragments; getTextItem and getTableItem read
     * that cache, which is cleared on a mode change and in onDestroyView.
     */
    public SlideRecognitionResultPagerAdapter pagerAdapter;
    public PageLoader pageLoader;
    /**
     * Set in onAttach only when the host context implements the interface, so every call site
     * checks it for null.
     */
    public RecognitionPageListener pageListener;
    public RecognitionActionListener actionListener;
    public InputMethodManager inputMethodManager;
    /**
     * Created on the first showPageSelectDialog call and reused afterwards, with its listener
     * replaced on each call.
     */
    public SelectPageDialog selectPageDialog;
    /**
     * Built once in initData with a close button and no cancel on outside touch; showLoading shows
     * and cancels it.
     */
    public LoadingDialog cancellableLoadingDialog;
    /**
     * Counts copy taps, including taps that end in a tip without copying.
     */
    public int copyCount;
    /**
     * Counts translate taps, including taps that end in a tip or a missing network.
     */
    public int translateCount;
    /**
     * Counts export taps, including taps that end in a tip.
     */
    public int exportCount;
    /**
     * Set to true on copy and export taps.
     */
    public boolean userActed;
    public int tableCount;
    public int slideCount;
    /**
     * True while the current text page has selected text; in sentence modes 7 and 8 a false value
     * blocks copy, translate and export, and a true value skips the page dialog.
     */
    public boolean selectAll;
    /**
     * One map reused for every stat report; buildStatParams rewrites its three keys and returns
     * the same instance each time.
     */
    public HashMap<String, String> statParams;
    /**
     * The only slide animator; cancelAnimator stops and clears it before any new slide starts, so
     * two slides never run together.
     */
    public ValueAnimator slideAnimator;
    /**
     * Makes reportEditEvent report at most once for this fragment instance.
     */
    public boolean editReported;
    /**
     * Popup anchored on the bottom bar's crop button; it is re-anchored after a screen change and
     * dismissed before most bottom bar actions.
     */
    public NoticePopup cropNotice;
    public boolean sliding;
    /**
     * getTextStat turns an empty value into "0" in text status before it is sent as "text_stat".
     */
    public String textStatValue = "";
    /**
     * Used by getFolderName only when there is no folder.
     */
    public String folderNameOverride = null;
    /**
     * One of the five STATUS constants; initArguments replaces this default only with a value that
     * isValidStatus accepts.
     */
    public int status = STATUS_TEXT;
    /**
     * Comes from the "arg_key_enable_touch_at_result_status" argument; only when true does
     * updateLayoutForStatus change the root's clickability.
     */
    public boolean touchEnabled = false;
    public RecognizeBottomBarState currentState;
    /**
     * The chained assignment starts both fields at NARROW_MODE. lastState keeps the user's narrow
     * or expanded choice, so updateStateByMode can bring it back after translate or split mode;
     * only NARROW_MODE or EXPAND_MODE are ever stored in it.
     */
    public RecognizeBottomBarState lastState = currentState = RecognizeBottomBarState.NARROW_MODE;
    // 7, 8, 9 select the tabs 2, 1, 0 of the sentence group
    public int sentenceMode = 9;
    /**
     * One-based page number, set to position + 1 by scrollToPosition.
     */
    public int pageNumberHint = 1;
    public int currentPosition = 0;
    /**
     * The starting page from the arguments; currentPosition is not set from it here.
     */
    public int initialPosition = 0;
    /**
     * The handler that exportContent built most recently; onDestroyView dismisses its dialogs and
     * onConfigurationChanged passes configuration changes to it.
     */
    public ShareHandler shareHandler = null;
    public FolderRenamer folderRenamer;
    public boolean translateFailed;
    public boolean handled = false;
    /**
     * Read once when the fragment is built and sent as "source" in every stat report.
     */
    public String source = DensityUtils.getSource();

    /**
     * Status values 1, 2, 4, 5 and 6; exportContent also compares its shareType argument with
     * STATUS_TEXT, so callers pass these same constants.
     */
    private static final int STATUS_TEXT = 1;
    private static final int STATUS_TABLE = 2;
    private static final int STATUS_TRANSLATE = 4;
    private static final int STATUS_TEXT_RECOGNIZE = 5;
    private static final int STATUS_TABLE_RECOGNIZE = 6;

    /**
     * Acts only in text status, only for modes 7, 8 and 9, and only when the current page's text
     * item is in the adapter cache. After the item redraws, its textListener is cast to this
     * fragment type, so that listener must be a SlideRecognitionResultFragment. Example: mode 8
     * with nothing selected sets selectAll to false and dims copy, export and translate through
     * updateBottomBarButtons.
     */
    public static void applyBottomBarMode(SlideRecognitionResultFragment fragment, int mode) {
        if (fragment.status == STATUS_TEXT && (mode == 8 || mode == 7 || mode == 9)) {
            SlideTextResultItem textItem = fragment.getTextItem(fragment.currentPosition);
            if (textItem != null) {
                int oldMode = fragment.sentenceMode;
                fragment.sentenceMode = mode;
                textItem.mode = mode;
                // The item keeps the previous mode next to the new one before it redraws with
                // updateView.
                textItem.lastMode = oldMode;
                textItem.updateView(false);
                SlideTextResultItem.TextResultListener textListener = textItem.textListener;
                if (textListener != null) {
                    boolean hasSelection = textItem.hasSelection();
                    SlideRecognitionResultFragment owner = (SlideRecognitionResultFragment) textListener;
                    owner.selectAll = hasSelection;
                    owner.updateBottomBarButtons(hasSelection);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Copies the pages into a new list before parcelling them, and puts the optional keys only
     * when they have a value, so initArguments falls back to a null folder, touchEnabled false and
     * a null path. The add is committed with commitAllowingStateLoss, which is asynchronous, so
     * the returned instance has no views yet.
     */
    public static SlideRecognitionResultFragment newInstance(FragmentManager fragmentManager, @IdRes int containerId, ArrayList<ScanFile> files, Folder folder, int position, int status, boolean layoutAreaChanged, String fromActivityPath) {
        Bundle arguments = new Bundle();
        arguments.putParcelableArrayList("path_data_list", new ArrayList<>(files));
        arguments.putInt("current_position", position);
        arguments.putInt("arg_key_status", status);
        if (folder != null) {
            arguments.putSerializable("folder", folder);
        }
        if (layoutAreaChanged) {
            arguments.putBoolean("arg_key_enable_touch_at_result_status", true);
        }
        if (!TextUtils.isEmpty(fromActivityPath)) {
            arguments.putString("from_activity_path_to_recognize", fromActivityPath);
        }
        SlideRecognitionResultFragment instance = new SlideRecognitionResultFragment();
        instance.setArguments(arguments);
        fragmentManager.beginTransaction().add(containerId, instance).commitAllowingStateLoss();
        return instance;
    }

    public static SlideRecognitionResultFragment newTableInstance(FragmentManager fragmentManager, @IdRes int containerId, ArrayList<ScanFile> files, Folder folder, int position, boolean layoutAreaChanged, String fromActivityPath) {
        // Same as newInstance with the status fixed to table.
        return newInstance(fragmentManager, containerId, files, folder, position, STATUS_TABLE, layoutAreaChanged, fromActivityPath);
    }

    public static SlideRecognitionResultFragment newTextInstance(FragmentManager fragmentManager, @IdRes int containerId, ArrayList<ScanFile> files, Folder folder, int position, boolean layoutAreaChanged, String fromActivityPath) {
        // Same as newInstance with the status fixed to text.
        return newInstance(fragmentManager, containerId, files, folder, position, STATUS_TEXT, layoutAreaChanged, fromActivityPath);
    }

    //退出录入时，再次检查是否存在
    public void checkEditedThen(Runnable runnable) {
        // Saves the visible page text first so files holds the edits. If the table item's H5 view
        // has focus, the runnable goes to TextValueCallback and this method returns without
        // refreshing. Otherwise refreshPageList and the runnable are wrapped in a RunThenPostTask
        // and sent through the view model's postHeavyTask.
        saveEditedPage();
        SlideTableResultItem tableResultItem = getTableItem(currentPosition);
        //表格的H5界面有焦点时先抓取H5的内容
        if (tableResultItem != null && tableResultItem.h5Focused) {
            tableResultItem.getH5Content(new TextValueCallback(this, runnable));
            return;
        }
        SlideRecognitionResultViewModel slideRecognitionResultViewModel = viewModel;
        Runnable refreshTask = this::refreshPageList;
        slideRecognitionResultViewModel.postHeavyTask(new RunThenPostTask(slideRecognitionResultViewModel, refreshTask, runnable));
    }

    //刷新页码数据
    public void refreshPageList() {
        // Hands the host the same files list reference, not a copy.
        if (pageListener != null) {
            pageListener.onFilesChanged(files);
        }
    }

    //旋转屏幕
    @Override
    public void onScreenStateChanged(DeviceInfo deviceInfo, boolean changed, boolean changedNext) {
        // Refreshes the slide layout and calls scrollToOffset(0, false), which sets the pager back
        // to the current page without telling the host; translate status pins the panel top at 0.
        // When changed is true the bar may switch between narrow and expanded, so page count, bar
        // state and button texts are applied again, in that order, to whichever bar is now
        // attached.
        mTextSlidUpLayout.refreshLayout();
        scrollToOffset(0, false);
        if (status == STATUS_TRANSLATE) {
            mTextSlidUpLayout.setTopLocation(0);
        }
        updateTabMargins();
        if (changed) {
            //初始化导航栏
            updateBottomBar(isLargeScreen());
            if (currentBottomBar != null) {
                currentBottomBar.setCurrentFilesSize(files.size());
            }
            //更新导航栏状态
            updateBottomBarState(currentState);
            //更新按钮的状态
            updateBottomBarButtons(selectAll);

        }
        //  <!-- 弹出窗口 -->
        PopupWindow popupWindow = cropNotice;
        // A visible crop notice is dismissed and shown again through ShowCropNoticeTask, posted on
        // the current bar's crop button so it re-anchors once the new layout has run.
        if (popupWindow != null && popupWindow.isShowing()) {
            cropNotice.dismiss();
            if (this.cropNotice == null) {
                LogUtils.logTagged(Log.WARN, "SlideRecognitionResultFragment", "mCropNotice is null");
            } else {
                RecognizeBottomBar recognizeBottomBar = this.currentBottomBar;
                View anchorView;
                if (recognizeBottomBar == null) {
                    anchorView = null;
                } else {
                    anchorView = recognizeBottomBar.getCropButton();
                }
                if (anchorView == null) {
                    LogUtils.logTagged(Log.ERROR, "SlideRecognitionResultFragment", "anchorView is null");
                } else {
                    anchorView.post(new ShowCropNoticeTask(this, anchorView));
                }
            }
        }

    }

    /*
    状态
     */
    public enum RecognizeBottomBarState {
        /**
         * updateBottomBarState chooses its branch from the ordinal (0 narrow, 1 expand, 2
         * translate, 3 split), so reordering these constants changes which branch runs.
         */
        NARROW_MODE,//窄模式
        EXPAND_MODE,//扩展模式
        TRANSLATE_MODE,//翻译模式
        SPLIT_CHARACTER_MODE;//逐字拆分模式
    }

    /**
     * 切换底部导航栏
     *
     * @param isFolded 是否使用展开布局
     */
    public final void updateBottomBar(boolean isFolded) {
        // Each bar is inflated only once, from the table or the text layout depending on status at
        // that moment, and initialized with onViewClicked and an unfold flag that is true only for
        // the expanded bar. The swap happens only when the chosen bar differs from the attached
        // one, so repeated calls with the same size do nothing. Example: table status on a large
        // screen inflates layout_table_recognize_bttom_bar_unfolded.
        RecognizeBottomBar newBar;
        if (isFolded) {
            if (expandedBottomBar == null) {
                if (this.status == STATUS_TABLE) {  //表格
                    expandedBottomBar = (RecognizeBottomBar) LayoutInflater.from(context).inflate(R.layout.layout_table_recognize_bttom_bar_unfolded, this.bottomBarContainerLayout, false);
                } else {
                    expandedBottomBar = (RecognizeBottomBar) LayoutInflater.from(context).inflate(R.layout.layout_text_recognize_bttom_bar_unfolded, this.bottomBarContainerLayout, false);
                }
                expandedBottomBar.initialize(this::onViewClicked, this.fromActivityPath, true);
            }
            newBar = expandedBottomBar;
        } else {
            if (narrowBottomBar == null) {
                if (this.status == STATUS_TABLE) {
                    narrowBottomBar = (RecognizeBottomBar) LayoutInflater.from(context).inflate(R.layout.layout_table_recognize_bttom_bar, this.bottomBarContainerLayout, false);
                } else {
                    narrowBottomBar = (RecognizeBottomBar) LayoutInflater.from(context).inflate(R.layout.layout_text_recognize_bttom_bar, this.bottomBarContainerLayout, false);
                }
                narrowBottomBar.initialize(this::onViewClicked, this.fromActivityPath, false);
            }
            newBar = narrowBottomBar;
        }
        if (newBar != currentBottomBar) {
            // The instanceof test is also false for null, so nothing is removed on the first call.
            if (currentBottomBar instanceof RecognizeBottomBar) {
                bottomBarContainerLayout.removeView(currentBottomBar);
            }
            // Index 0 puts the bar beneath any other children of the container.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.BOTTOM;
            bottomBarContainerLayout.addView(newBar, 0, layoutParams);
            currentBottomBar = newBar;
        }
    }


    @Override
    public void onLazyLoad() {
        // Only asks the view model to report translation calling when lazy loading happens.
        SlideRecognitionResultViewModel slideRecognitionResultViewModel = viewModel;
        ScanFile file = files.get(currentPosition);
        slideRecognitionResultViewModel.reportTranslationCalling();
    }

    //控制底部按钮的文字和透明度
    public final void updateBottomBarButtons(boolean selectAll) {
        // Translate status relabels copy and export for the translation and always enables them;
        // table status always enables them. Text status enables all three in sentence mode 9 and
        // ties them to selectAll in modes 7 and 8. Example: text, mode 7, nothing selected gives
        // three buttons set with false.
        if (status == STATUS_TRANSLATE) {
            if (currentBottomBar != null) {
                currentBottomBar.setCopyButtonText(getString(R.string.copy_translation));  //复制翻译结果
                currentBottomBar.setExportButtonText(getString(R.string.share_translation));
                currentBottomBar.setCopyButtonAlpha(true);
                currentBottomBar.setExportButtonAlpha(true);
            }
        } else if (status == STATUS_TABLE) {
            if (currentBottomBar != null) {
                currentBottomBar.setCopyButtonText(getString(R.string.copy));
                currentBottomBar.setTranslateButtonText(getString(R.string.translate));
                currentBottomBar.setExportButtonText(getString(R.string.share));
                currentBottomBar.setCopyButtonAlpha(true);
                currentBottomBar.setExportButtonAlpha(true);
            }
        } else {
            if (currentBottomBar != null) {
                currentBottomBar.setCopyButtonText(getString(R.string.copy));
                currentBottomBar.setTranslateButtonText(getString(R.string.translate));
                currentBottomBar.setExportButtonText(getString(R.string.share));
                if (sentenceMode != 7 && sentenceMode != 8) {
                    currentBottomBar.setCopyButtonAlpha(true);
                    currentBottomBar.setExportButtonAlpha(true);
                    currentBottomBar.setTranslateButtonAlpha(true);
                } else {
                    currentBottomBar.setCopyButtonAlpha(selectAll);
                    currentBottomBar.setExportButtonAlpha(selectAll);
                    currentBottomBar.setTranslateButtonAlpha(selectAll);
                }
            }
        }
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater,
                           @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.fragment_slide_recognition_result, container, false);
    }

    @Override
    public void initArguments(Bundle bundle) {
        // A missing status reads as -1, which isValidStatus rejects, so status stays STATUS_TEXT.
        // A missing or empty page list sets finishData to ACTION_FINISH instead of publishing
        // scanFilesData, and currentPosition is not changed here.
        int status = bundle.getInt("arg_key_status", -1);
        if (isValidStatus(status)) {
            this.status = status;
        }
        //获取当前的要显示的页在全部页中的位置
        this.initialPosition = bundle.getInt("current_position", 0);
        this.folder = (Folder) bundle.getSerializable("folder");
        this.touchEnabled = bundle.getBoolean("arg_key_enable_touch_at_result_status");
        this.fromActivityPath = bundle.getString("from_activity_path_to_recognize");
        SlideRecognitionResultViewModel slideRecognitionResultViewModel = viewModel;
        ArrayList<ScanFile> pathDataList = bundle.getParcelableArrayList("path_data_list");
        slideRecognitionResultViewModel.scanFiles = pathDataList;
        if (pathDataList != null && !pathDataList.isEmpty()) {
            slideRecognitionResultViewModel.scanFilesData.setValue(slideRecognitionResultViewModel.scanFiles);
        } else {
            LogUtils.logTagged(Log.ERROR, "SlideRecognitionResultViewModel", "mFiles is null, finish Activity");
            slideRecognitionResultViewModel.finishData.setValue(BaseViewModel.ACTION_FINISH);
        }
    }

    @Override
    public void initView() {
        // Every observer is tied to this fragment's lifecycle, so LiveData stops delivering to it
        // after destroy; the observers feed pages, selected page, toasts, translation, saved
        // files, loading and progress back into this fragment.
        viewModel.scanFilesData.observe(this, new FilesObserver(this));
        viewModel.selectedIndexData.observe(this, new PageChangeObserver(this));
        viewModel.toastData.observe(this, new ResultTextObserver(this));
        viewModel.translationData.observe(this, new TranslationObserver(this)); //要翻译的数据
        viewModel.saveFileData.observe(this, new SaveFileObserver(this));
        viewModel.loadingData.observe(this, new LoadingObserver(this));
        viewModel.progressData.observe(this, new PairObserver(this));
    }

    @Override
    public void initData() {
        // Both branches place the panel top at the full layout area height. The two recognize
        // statuses also post TopLayoutOffsetTask on the top layout so it runs after that view has
        // been laid out.
        if (this.status != STATUS_TEXT_RECOGNIZE && this.status != STATUS_TABLE_RECOGNIZE) {
            mTextSlidUpLayout.setTopLocation(mTextSlidUpLayout.getLayoutAreaHeight());
        } else {
            mTextSlidUpLayout.setTopLocation(mTextSlidUpLayout.getLayoutAreaHeight());
            mTopLayout.post(new TopLayoutOffsetTask(this));
        }
        //初始化导航栏
        updateBottomBar(isLargeScreen());
        // The tab listener is attached further down, so this first selection does not reach
        // SentenceTabListener.
        selectTab(9);
        inputMethodManager = (InputMethodManager) context.getSystemService("input_method");
        // Must be built before updateLayoutForStatus, which reads pagerAdapter.mode in text and
        // table status.
        pagerAdapter = new SlideRecognitionResultPagerAdapter(getChildFragmentManager(), this, fromActivityPath);
        FragmentActivity activity = getActivity();
        //软键盘的全局布局监听
        RecognitionResultBinder binder = new RecognitionResultBinder(this);
        // The binder becomes the watcher's callback; onDestroyView later removes the static
        // SoftInputWatcher.layoutListener.
        new SoftInputWatcher(activity).callback = binder;

        mViewPager.setAdapter(pagerAdapter);
        // A limit of 1 keeps only the neighbouring pages alive, so fragmentCache lookups for
        // farther positions can come back empty.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.addOnPageChangeListener(new PageScrollListener(this));
        mTextTranslationLayout.setTranslationCallBack(new TranslationCallback(this));
        mTextTranslationLayout.setUpdateCopyButtonListener(this);
        this.mTextSlidUpLayout.setSlideUpListener(this);
        // false gives the root this fragment's empty onClick and makes it clickable, so taps on
        // the root are taken there.
        setRootClickable(false);
        // Passes true as isAndroidN, which reaches slideUpPanel as isReal and measures the first
        // slide from the bottom of the layout area.
        updateLayoutForStatus(true, false);
        mSentenceGroup.addOnTabSelectedListener(new SentenceTabListener(this));
        updateTabMargins();
        //键盘可见性监听
        (keyboardListener = new KeyboardVisibilityListener(getActivity())).callback = new KeyboardVisibilityCallback(this);

        //loading可关闭，不允许触摸外部取消
        if (cancellableLoadingDialog == null) {
            // Created only when no dialog exists yet; the close button reports through
            // CancelFlagListener and outside touches do not cancel it.
            LoadingDialog.Builder builder = new LoadingDialog.Builder(getActivity());
            builder.showCloseButton = true;
            builder.textCallback = new CancelFlagListener(this);
            builder.canceledOnTouchOutside = false;
            cancellableLoadingDialog = builder.create();
        }

    }

    /**
     * Returns null when there is no adapter, no cached item at the position, or the cached item is
     * a table item.
     */
    public final SlideTextResultItem getTextItem(int position) {
        SlideRecognitionResultPagerAdapter adapter = pagerAdapter;
        if (adapter != null) {
            ScanFileItemFragment scanFileItemFragment = adapter.fragmentCache.get(position);
            if (scanFileItemFragment instanceof SlideTextResultItem) {
                return (SlideTextResultItem) scanFileItemFragment;
            }
        }
        return null;
    }

    /**
     * Returns null when there is no adapter, no cached item at the position, or the cached item is
     * a text item.
     */
    public final SlideTableResultItem getTableItem(int position) {
        SlideRecognitionResultPagerAdapter adapter = pagerAdapter;
        if (adapter != null) {
            ScanFileItemFragment scanFileItemFragment = adapter.fragmentCache.get(position);
            if (scanFileItemFragment instanceof SlideTableResultItem) {
                return (SlideTableResultItem) scanFileItemFragment;
            }
        }
        return null;
    }


    public String getTextStat() {
        // Only text status replaces an empty value with "0"; other statuses can return "".
        if (status == STATUS_TEXT && TextUtils.isEmpty(textStatValue)) {
            textStatValue = "0";
        }
        return textStatValue;
    }

    public final void selectTab(int mode) {
        // Values other than 7, 8 and 9 select nothing; the indexes expect three tabs.
        if (mode == 7) {
            mSentenceGroup.getTabAt(2).select();
        } else if (mode == 8) {
            mSentenceGroup.getTabAt(1).select();
        } else if (mode == 9) {
            mSentenceGroup.getTabAt(0).select();
        }
    }

    //文字识别和表格识别的提示
    public final void updatePrompt() {
        // STATUS_TEXT_RECOGNIZE gets the text recognition prompt and any other status the table
        // one; the callers are the two recognize cases of updateLayoutForStatus.
        this.ivRecognitionPrompt.setVisibility(View.VISIBLE);
        ivRecognitionPrompt.setText(status == STATUS_TEXT_RECOGNIZE ? R.string.text_recognition : R.string.table_recognition);
        ivShrink.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.svg_shink_close_btn));

    }


    //loading弹框
    public final void showLoading(boolean show) {
        // Showing is skipped while the dialog is already up; hiding uses cancel, which also runs
        // any cancel listener the dialog has.
        if (show) {
            Dialog dialog = cancellableLoadingDialog;
            if (dialog != null && !dialog.isShowing()) {
                cancellableLoadingDialog.showStyle("loading_a_style");
            }
        } else {
            Dialog dialog = cancellableLoadingDialog;
            if (dialog != null) {
                dialog.cancel();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Closes the page dialog, the loading dialog and the crop notice, then removes the
        // keyboard listener from its content view's ViewTreeObserver.
        super.onDestroy();
        Dialog dialog = selectPageDialog;
        if (dialog != null && dialog.isShowing()) {
            selectPageDialog.dismiss();
        }
        Dialog dialog1 = cancellableLoadingDialog;
        if (dialog1 != null && dialog1.isShowing()) {
            cancellableLoadingDialog.dismiss();
        }
        dismissCropNotice();
        KeyboardVisibilityListener listener = keyboardListener;
        if (listener != null) {
            View rootView = listener.contentView;
            if (rootView != null) {
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Clearing fragmentCache makes getTextItem and getTableItem return null from here on. The
        // share handler is dropped, and the static SoftInputWatcher.layoutListener is removed from
        // the decor view and cleared, which affects every instance because the field is static.
        super.onDestroyView();
        if (this.pagerAdapter != null) {
            this.pagerAdapter.fragmentCache.clear();
        }
        if (this.shareHandler != null) {
            this.shareHandler.dismissDialogs();
            this.shareHandler = null;
        }
        if (this.pageLoader != null) {
            this.pageLoader.dismissDialog();
        }
        Activity activity = getActivity();
        if (SoftInputWatcher.layoutListener != null) {
            activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(SoftInputWatcher.layoutListener);
            SoftInputWatcher.layoutListener = null;
        }
    }

    /**
     * Bottom bar taps come here too, because updateBottomBar gives each bar this::onViewClicked;
     * the binding covers the arrows, shrink, index row and top cancel button.
     */
    @OnClick({R2.id.iv_left_arrow, R2.id.fl_right_arrow, R2.id.iv_shrink, 3844, 3843, R2.id.text_slideUplayout_index, R2.id.tv_cancel_on_slide_up_result_top})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Most bottom bar actions close the crop notice before they run.
        if (id == R.id.more || id == R.id.tv_retake || id == R.id.tv_recognize_multi_complete || id == R.id.tv_watermark || id == R.id.tv_repair || id == R.id.tv_recognize_multi_again
                || id == R.id.tv_recognize_multi_copy || id == R.id.tv_recognize_multi_delete || id == R.id.tv_recognize_multi_add || id == R.id.tv_recognize_multi_retake || id == R.id.tv_recognize_multi_translate
                || id == R.id.tv_recognize_multi_export || id == R.id.tv_recognize_multi_more || id == R.id.tv_delete_first_floor) {
            dismissCropNotice();
        }
        //复制按钮
        if (id == R.id.tv_recognize_multi_copy) {
            userActed = true;
            copyCount++;
            //文字模式下按句子或单字拆分时，必须先选中文字才允许复制
            if (status == STATUS_TEXT && (sentenceMode == 8 || sentenceMode == 7) && status != STATUS_TRANSLATE && !selectAll) {
                showTip(getString(R.string.please_choose_copy_text)); //请选择要复制的文字
                return;
            } else if (selectAll || files.size() <= 1 || status == STATUS_TRANSLATE) {
                copyAction(false);
            } else {
                showPageSelectDialog(new PageSelectListener(this), "copy_text_content"
                        , getString(R.string.copy));   //复制
            }
            // A selection reports "copy_words"; without one, table and text report their own
            // codes, and translate status reports nothing here because copyAction reports
            // "copy_trans".
            if (selectAll) {
                VCodeTracker.INSTANCE.reportTapExtras("copy_words", buildStatParams());
            } else {
                if (status == STATUS_TABLE) {
                    VCodeTracker.INSTANCE.reportTapExtras("copy", buildStatParams());
                } else if (status == STATUS_TEXT) {
                    VCodeTracker.INSTANCE.reportTapExtras("copy_text", buildStatParams());
                }
            }
        } else if (id == R.id.iv_left_arrow) { //点击上一页
            this.scrollToOffset(-1, true);
        } else if (id == R.id.fl_right_arrow) {
            this.scrollToOffset(1, true);
        } else if (id == R.id.iv_shrink) {
            onShrinkClicked();
        } else {
            //点击翻译按钮
            if (id == R.id.tv_recognize_multi_translate) {
                translateCount++;
                if (selectAll) {
                    VCodeTracker.INSTANCE.reportTapExtras("translate_selected", buildStatParams());
                } else {
                    VCodeTracker.INSTANCE.reportTapExtras("translate", buildStatParams());
                }
                // Unlike copy and export, this gate does not check status; translate status is let
                // through by the STATUS_TRANSLATE test.
                if ((sentenceMode == 8 || sentenceMode == 7) && status != STATUS_TRANSLATE && !selectAll) {
                    showTip(getString(R.string.please_choose_translate_text));   //请选择要翻译的文字
                    return;
                } else if (!ResourceUtils.isNetworkConnected()) {
                    showTip(getString(R.string.sync_no_net_tip)); //请先检查网络设置
                } else if (selectAll || files.size() <= 1) {
                    translateAction(false);
                } else {
                    showPageSelectDialog(new PageSelectionCallback(this), "translate_text_content"
                            , getString(R.string.translate));  //翻译
                }
            } else {
                //分享按钮
                if (id == R.id.tv_recognize_multi_export) {
                    // Same gate as copy; translate status exports at once without the page dialog.
                    userActed = true;
                    exportCount++;
                    if (status == STATUS_TEXT && (sentenceMode == 8 || sentenceMode == 7) && status != STATUS_TRANSLATE && !selectAll) {
                        showTip(getString(R.string.please_choose_export_text)); //请选择要导出的文字
                        return;
                    } else if (selectAll || files.size() <= 1 || status == STATUS_TRANSLATE) {
                        exportAction(false);
                    } else {
                        showPageSelectDialog(new ExportPageSelectListener(this), "export_text_content"
                                , getString(R.string.share));  //分享
                    }
                    // A selection reports "export_words"; otherwise table, text and translate each
                    // report their own code.
                    if (selectAll) {
                        VCodeTracker.INSTANCE.reportTapExtras("export_words", buildStatParams());
                    } else {
                        if (status == STATUS_TABLE) { //表格
                            VCodeTracker.INSTANCE.reportTapExtras("export", buildStatParams());
                        } else if (status == STATUS_TEXT) { //文字
                            VCodeTracker.INSTANCE.reportTapExtras("export_text", buildStatParams());
                        } else if (status == STATUS_TRANSLATE) {
                            VCodeTracker.INSTANCE.reportTapExtras("save_trans" ///保存翻译结果
                                    , buildStatParams());
                        }
                    }
                } else {
                    //点击底部下箭头，收起底部菜单栏
                    if (id == R.id.down_arrow) {
                        RecognizeBottomBarState state = RecognizeBottomBarState.NARROW_MODE;
                        this.currentState = state;
                        this.lastState = state;
                        updateBottomBarState(state);

                    } else {
                        //更多，展开底部菜单栏
                        if (id == R.id.tv_recognize_multi_more) {
                            // Stores EXPAND_MODE in lastState as well, so updateStateByMode brings
                            // the expanded bar back after leaving translate or split mode.
                            RecognizeBottomBarState state = RecognizeBottomBarState.EXPAND_MODE;
                            this.currentState = state;
                            this.lastState = state;
                            updateBottomBarState(state);
                            VCodeTracker.INSTANCE.reportTapExtras("more", buildStatParams());
                        } else {
                            //重新识别
                            if (id == R.id.tv_recognize_multi_again) {
                                // The "rerec" stat is reported only when a host listener exists.
                                if (this.actionListener != null) {
                                    this.actionListener.onReRecognize();
                                    VCodeTracker.INSTANCE.reportTapExtras("rerec", buildStatParams());
                                }
                            } else if (id == R.id.tv_recognize_multi_complete) { //完成按钮
                                // Sets the finish flag to "1" and empties FileOpUtils.fileOpId
                                // before the host handles completion.
                                DensityUtils.setFinishFlag("1");
                                FileOpUtils.fileOpId = "";
                                if (this.actionListener != null) {
                                    this.actionListener.onComplete();
                                }
                            } else if (id == R.id.tv_recognize_multi_delete || id == R.id.tv_delete_first_floor) {  //删除按钮
                                if (this.actionListener != null) {
                                    this.actionListener.onDelete();
                                }
                            } else {
                                //继续添加新的一页
                                if (id == R.id.tv_recognize_multi_add) {
                                    // Edits are saved into files before the host adds a page, so
                                    // text typed on the current page is kept.
                                    if (this.actionListener != null) {
                                        saveEditedPage();
                                        this.actionListener.onAddPage();
                                        VCodeTracker.INSTANCE.reportTapExtras("continuea_adding", buildStatParams());
                                    }
                                }
                                //重拍
                                else if (id == R.id.tv_recognize_multi_retake) {
                                    // Edits are saved before the host retakes the page.
                                    if (this.actionListener != null) {
                                        saveEditedPage();
                                        this.actionListener.onRetake();
                                    }
                                }
                                //顶部的取消按钮
                                else if (id == R.id.tv_cancel_on_slide_up_result_top) {
                                    slideDownPanel();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public final void exportContent(int shareType, boolean fromPage) {
        String txtContent;
        // Any shareType other than STATUS_TEXT reads translation text. Empty text shows a tip and
        // returns before a handler is built.
        if (shareType == STATUS_TEXT) {
            txtContent = getEditText(fromPage);
        } else {
            txtContent = getTranslationSelectText();
        }
        if (TextUtils.isEmpty(txtContent)) {
            showTip(getString(R.string.export_not_empty)); //导出内容为空
            return;
        }
        // Each export builds a new handler and replaces the field, so onDestroyView and
        // configuration changes reach only the latest one.
        ShareHandler handler = createExportHelper();
        this.shareHandler = handler;
        TextShareCallback textShareCallback = new TextShareCallback(this, txtContent);
        if (!TextUtils.isEmpty(txtContent)) {
            handler.shareTypes.add(ShareType.TXT);
            handler.shareText = txtContent;
            handler.txtCallback = textShareCallback;
        }
        ShareHandler wordHandler = this.shareHandler;
        WordShareCallback wordShareCallback = new WordShareCallback(this, fromPage);
        wordHandler.shareTypes.add(ShareType.WORD);
        wordHandler.wordCallback = wordShareCallback;
        this.shareHandler.setPdf(new PdfShareCallback(this, fromPage));
        ShareHandler contentHandler = this.shareHandler;
        List<String> textLists = getSelectedTexts(fromPage);
        // The text list is cleared before the new texts are added, so repeated exports do not pile
        // up entries.
        List<String> contentList = contentHandler.shareTextList;
        if (contentList != null) {
            contentList.clear();
        }
        contentHandler.shareTextList.addAll(textLists);
        // Outside translate status the page images are shared too: all pages when fromPage is
        // true, otherwise only the current one. Example: four pages, fromPage false,
        // currentPosition 2 shares just files[2].
        if (this.status != STATUS_TRANSLATE) {  //不是翻译状态时导出图片
            List<ScanFile> imageFiles = files;
            if (!fromPage) {
                //只导出当前页
                imageFiles = Collections.singletonList(files.get(currentPosition));
            }
            if (imageFiles != null && imageFiles.size() > 0) {
                shareHandler.setImages(imageFiles, new ProgressListener(this));
            }
        }
        ShareHandler showHandler = this.shareHandler;
        // Data type 1 is set before show so the share sheet opens with it.
        showHandler.shareDataType = 1;
        showHandler.show();
    }

    public final void showTip(String tip) {
        // Gravity 48 is Gravity.TOP, and the y offset is the container's top on screen minus 65dp.
        // Example: top 2000px at density 3 gives 2000 − 195 = 1805px. With no container or a top
        // of 0, the gravity is left as it is.
        int[] location = new int[2];
        FrameLayout bottomBarContainerLayout = this.bottomBarContainerLayout;
        if (bottomBarContainerLayout != null) {
            bottomBarContainerLayout.getLocationOnScreen(location);
            int top = location[1];
            if (top > 0) {
                //提示显示在底部导航栏上方
                ToastUtils.setGravity(48, 0, top - DensityUtils.dp2px(65.0f));
            }
        }
        ToastUtils.show(tip);
    }

    public final void shareTextContents(List<String> contents, String fileName, boolean isWord, String title) {
        // Without a network only a tip shows. Otherwise, after the mobile data prompt, a non-empty
        // list turns loading on and posts a GenerateDocumentTask wrapped in ViewModelStateRunnable
        // to the AsyncOperationThread handler; a null or empty list is logged and reported as an
        // event that carries the isWord flag.
        if (!ResourceUtils.isNetworkConnected()) {
            showTip(getString(R.string.sync_no_net_tip));
            return;
        }
        MobileDataTip.showMobileDataTip(getActivity(), title, new MobileDataTip.MobileDataTipListener() {
            @Override
            public void onProceed() {
                SlideRecognitionResultViewModel slideRecognitionResultViewModel = viewModel;
                if (contents != null && contents.size() >= 1) {
                    GenerateDocumentTask task = new GenerateDocumentTask(slideRecognitionResultViewModel, contents, isWord, fileName);
                    slideRecognitionResultViewModel.setLoadingVisible(true);
                    BaseViewModel.AsyncOperationThread.getHandler().post(new ViewModelStateRunnable(slideRecognitionResultViewModel, task));
                } else {
                    LogUtils.logTagged(Log.ERROR, "SlideRecognitionResultViewModel", "shareContentList is empty");
                    EventPayload payload = FfpmEventFactory.buildEvent(3, 1, "10112_7", "10112_7_1");
                    payload.addParam(1, "is word =" + isWord);
                    payload.report();
                }
            }
        });
    }

    public final void exportTables(ArrayList<ScanFile> tableFiles, String fileName) {
        // Without a network only a tip shows; after the mobile data prompt, loading is turned on
        // and GenerateExcelTask goes through postHeavyTask with the given files and file name.
        if (!ResourceUtils.isNetworkConnected()) {
            showTip(getString(R.string.sync_no_net_tip));
            return;
        }
        MobileDataTip.showMobileDataTip(getActivity(), getString(R.string.save_or_share), new MobileDataTip.MobileDataTipListener() {
            @Override
            public void onProceed() {
                SlideRecognitionResultViewModel slideRecognitionResultViewModel = viewModel;
                slideRecognitionResultViewModel.setLoadingVisible(true);
                slideRecognitionResultViewModel.postHeavyTask(new GenerateExcelTask(slideRecognitionResultViewModel, tableFiles, fileName));
            }
        });
    }

    public final void showPageSelectDialog(SelectPageDialog.OnPageSelectListener pageSelectListener, String vcodeStr, String title) {
        // The dialog is reused, and its listener is replaced on every call, so only the latest
        // action receives the page choice; each time it opens, an exposure stat is reported under
        // vcodeStr.
        if (selectPageDialog == null) {
            selectPageDialog = new SelectPageDialog(getActivity());
        }
        SelectPageDialog dialog = selectPageDialog;
        dialog.listener = pageSelectListener;
        dialog.updateDialogSize(dialog);
        selectPageDialog.titleTv.setText(title);
        selectPageDialog.show();
        VCodeTracker.INSTANCE.reportExposure(vcodeStr, true, buildStatParams());
    }

    /**
     * 处理复制文字内容
     */
    public final void copyAction(boolean fromPage) {
        // Text status saves edits first, then copies getEditText to the clipboard. Table status
        // only checks that some excelResult text exists and hands the copy to SelectAllPagesTask
        // or ReloadTask through checkTableItem, which first pulls the H5 content when that view
        // has focus. Translate status copies the selection or the whole translation. The two
        // recognize statuses do nothing.
        String allPic = "all_pic";
        String copySelectedText;
        if (status == STATUS_TEXT) {
            saveEditedPage();
            copySelectedText = getEditText(fromPage);

            if (!TextUtils.isEmpty(copySelectedText)) {
                AppUtils.copyToClipboard(context, copySelectedText, null);
                showTip(DensityUtils.getString(R.string.copied)); //已经复制到剪贴板
            } else {
                showTip(getString(R.string.copy_not_empty)); //不能为空
            }
            // The page stat is reported only without a selection and with more than one page:
            // "all_pic" for every page, "this_pic" for the current one.
            if (!selectAll && files.size() > 1) {
                String vCodeStr = !fromPage ? "this_pic" : allPic;
                VCodeTracker.INSTANCE.reportClickWithSubMode(vCodeStr, true, buildStatParams());
            }
        } else if (status == STATUS_TABLE) {
            //表格模式
            if (TextUtils.isEmpty(getAllText(fromPage))) {
                showTip(getString(R.string.copy_not_empty));
            } else if (fromPage) {
                checkTableItem(currentPosition, new SelectAllPagesTask(this));
            } else {
                checkTableItem(currentPosition, new ReloadTask(this));
            }
            if (!selectAll && files.size() > 1) {
                String vCodeStr = !fromPage ? "this_pic" : allPic;
                VCodeTracker.INSTANCE.reportClickWithSubMode(vCodeStr, true, buildStatParams());
            }
        } else if (status == STATUS_TRANSLATE) {
            //复制翻译结果
            copySelectedText = getTranslationSelectText();
            if (!TextUtils.isEmpty(copySelectedText)) {
                AppUtils.copyToClipboard(context, copySelectedText, null);
                showTip(DensityUtils.getString(R.string.copied)); //已经复制到剪贴板
            } else {
                showTip(getString(R.string.copy_not_empty)); //不能为空
            }

            VCodeTracker.INSTANCE.reportTapExtras("copy_trans", buildStatParams());
        }
    }

    public final void exportAction(final boolean fromPage) {
        // One page or none counts as single, and single skips the page stat in reportStat.
        final boolean isSingle = files.size() <= 1;

        if (status == STATUS_TEXT) {
            saveEditedPage();
            reportStat(fromPage, isSingle);
            exportContent(STATUS_TEXT, fromPage);
        } else if (status == STATUS_TABLE) {
            // In table status the stat is reported before the emptiness check, so an export that
            // finds no text is still counted.
            reportStat(fromPage, isSingle);
            if (TextUtils.isEmpty(getAllText(fromPage))) {
                showTip(getString(R.string.export_not_empty));
            } else if (fromPage) {
                checkTableItem(currentPosition, new InitExportTask(this));
            } else {
                checkTableItem(currentPosition, new ExportCurrentPageTask(this));
            }
        } else if (status == STATUS_TRANSLATE) {
            // Translate status exports without a page stat.
            exportContent(STATUS_TRANSLATE, fromPage);
        }
    }

    /**
     * 翻译当前选中的文字或页面
     */
    public final void translateAction(final boolean fromPage) {
        // Saves edits, then takes the selection or the page text; empty text shows a tip and
        // stops. The editor is made unfocusable before the data prompt, and onShrinkClicked makes
        // it focusable again. On proceed the view model starts a task with "auto" for both
        // language arguments.
        saveEditedPage();
        SlideTextResultItem resultItem = getTextItem(currentPosition);
        final String selected = getEditText(fromPage);
        if (TextUtils.isEmpty(selected)) {
            showTip(getString(R.string.translate_not_empty));
            return;
        }
        if (resultItem != null) {
            resultItem.editText.setFocusable(false);
            resultItem.editText.setFocusableInTouchMode(false);
        }
        MobileDataTip.showMobileDataTip(getActivity(), getString(R.string.translate), new MobileDataTip.MobileDataTipListener() {
            @Override
            public void onProceed() {
                viewModel.startTask(selected, "auto", "auto");
            }
        });

        // The page stat is sent whether or not the user goes on past the mobile data prompt.
        if (!selectAll && files.size() > 1) {
            String vCodeStr = fromPage ? "all_pic" : "this_pic";
            VCodeTracker.INSTANCE.reportClickWithSubMode(vCodeStr, true, buildStatParams());
        }
    }

    /**
     * 上滑展开结果面板，可选择不做动画直接收起
     */
    public void slideUpPanel(final boolean isList, final boolean isReal, boolean isShort) {
        // With isShort nothing animates: the layout only collapses when isList is true. Otherwise
        // the panel top is set to its final value at once, translationY pushes it back down by
        // top, and after a 300ms delay a 300ms animation brings translationY to 0. Example: area
        // height 2000 and max top 400 with isReal gives top 1600, so translationY goes from 1600
        // to 0.
        if (mTextSlidUpLayout == null) {
            return;
        }
        cancelAnimator();
        if (isShort) {
            if (isList && mTextSlidUpLayout != null) {
                mTextSlidUpLayout.collapseLayout();  //收起布局
            }
            return;
        }
        int top;
        slideAnimator = new ValueAnimator();
        slideAnimator.setDuration(300L);
        slideAnimator.setStartDelay(300L);
        if (isReal) {
            top = mTextSlidUpLayout.getLayoutAreaHeight() - mTextSlidUpLayout.getMaxHeightTop();
        } else {
            top = mTextSlidUpLayout.getCurrentTop() - mTextSlidUpLayout.getMaxHeightTop();
            slideAnimator.setStartDelay(300L);
        }
        slideAnimator.setIntValues(0, top);
        if (mTextSlidUpLayout != null) {
            mTextSlidUpLayout.setVisibility(View.VISIBLE);
        }
        if (mTextSlidUpLayout != null) {
            // Because the top is already final, only the translation moves, and the panel appears
            // to slide up from where it was.
            mTextSlidUpLayout.setTopLocation(mTextSlidUpLayout.getMaxHeightTop());
            mTextSlidUpLayout.setTranslationY(top);
        }
        final int startOffset = top;
        slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated value runs from 0 to startOffset, so translationY = startOffset −
                // value; at value 800 of 1600 the panel sits 800px low.
                float offset = ((Integer) animation.getAnimatedValue()).intValue();
                if (mTextSlidUpLayout != null) {
                    mTextSlidUpLayout.setTranslationY(startOffset - offset);
                }
            }
        });
        slideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Collapsing happens only on a normal end; a cancelled slide leaves the layout as
                // it is.
                if (isList) {
                    if (mTextSlidUpLayout != null) {
                        mTextSlidUpLayout.collapseLayout();  //收起布局
                    }
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        slideAnimator.start();
    }


    /**
     * 切换到相对当前页偏移的页
     */
    public final void scrollToOffset(int offset, boolean isFirstTime) {
        // A target outside 0..size−1 is ignored, so the left arrow does nothing on page 0. The
        // pager jumps without smooth scroll, and the host's onFlipTo runs only when isFirstTime is
        // true; currentPosition is not changed here.
        int position = currentPosition + offset;
        if (position >= 0 && position < this.files.size()) {
            mViewPager.setCurrentItem(position, false);
            if (isFirstTime) {
                if (pageListener != null) {
                    pageListener.onFlipTo(position);
                }
            }
        }
    }

    /**
     * position从0开始
     */
    public void scrollToPosition(int position, boolean isFirstTime) {
        // The current position and any position out of range are ignored. Example: going from page
        // 1 to position 3 sets pageNumberHint to 4 and scrolls by an offset of 2.
        if (position != currentPosition && position >= 0 && position < this.files.size()) {
            pageNumberHint = position + 1;
            scrollToOffset(position - currentPosition, isFirstTime);
        }
    }

    public final void setRootClickable(boolean clickable) {
        // true takes the listener off and makes the root not clickable, so it no longer takes
        // taps; false puts this fragment's empty onClick back.
        if (clickable) {
            mRootView.setOnClickListener(null);
            mRootView.setClickable(false);
        } else {
            mRootView.setOnClickListener(this);
            mRootView.setClickable(true);
        }
    }

    //收缩功能
    public void onShrinkClicked() {
        // Translate status returns to text, makes the editor focusable again after translateAction
        // locked it, and pins the top at the maximum height top. Text and table status either call
        // slideUpPanel, which collapses at the end, or animate down to the minimum height top and
        // hide the keyboard. The two recognize statuses slide the panel fully down and tell the
        // host.
        if (status == STATUS_TRANSLATE) {
            switchStatus(STATUS_TEXT, true);
            SlideTextResultItem resultItem = getTextItem(currentPosition);
            resultItem.editText.setFocusable(true);
            resultItem.editText.setFocusableInTouchMode(true);
            resultItem.editText.requestFocus();
            mTextSlidUpLayout.setTopLocation(mTextSlidUpLayout.getMaxHeightTop());
        } else if (status != STATUS_TABLE_RECOGNIZE && status != STATUS_TEXT_RECOGNIZE) {
            if (mTextSlidUpLayout.expanded) {
                slideUpPanel(true, false, false); //展开
                VCodeTracker.INSTANCE.reportTapExtras("arrow_up",
                        buildStatParams());
            } else {
                cancelAnimator();
                int top = mTextSlidUpLayout.getMinHeightTop();
                slideAnimator = new ValueAnimator();
                slideAnimator.setDuration(300L);
                int currentTop = mTextSlidUpLayout.getCurrentTop();
                // The animated values cover the distance still to travel. Example: current top 400
                // and minimum top 1500 give 0 to 1100, which the ArrowDown listeners apply.
                slideAnimator.setIntValues(0, top - currentTop);
                slideAnimator.addUpdateListener(new ArrowDownUpdateListener(this));
                slideAnimator.addListener(new ArrowDownAnimatorListener(this));
                slideAnimator.start();
                inputMethodManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                VCodeTracker.INSTANCE.reportTapExtras("arrow_down",
                        buildStatParams());
            }
        } else {
            slideDownPanel();
            if (pageListener != null) {
                pageListener.onSlideDown();
            }
        }
    }

    //下滑收起结果面板
    public void slideDownPanel() {
        // Animates the panel top from its current value to the full layout area height over 300ms,
        // so the panel ends at the bottom edge; the host hears onSlideAnimationEnd from both the
        // cancel and the end callbacks.
        if (mTextSlidUpLayout == null) {
            return;
        }
        cancelAnimator();
        int layoutAreaHeight = mTextSlidUpLayout.getLayoutAreaHeight();
        this.slideAnimator = new ValueAnimator();
        this.slideAnimator.setDuration(300L);
        this.slideAnimator.setIntValues(mTextSlidUpLayout.getCurrentTop(), layoutAreaHeight);

        this.slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override  //更新layout的Top值
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (mTextSlidUpLayout != null) {
                    mTextSlidUpLayout.setTopLocation((Integer) valueAnimator.getAnimatedValue());
                }
            }
        });
        this.slideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                if (pageListener != null) {
                    pageListener.onSlideAnimationEnd();
                }
            }

            //动画结束后
            @Override
            public void onAnimationEnd(Animator animator) {
                if (pageListener != null) {
                    pageListener.onSlideAnimationEnd();
                }
            }
        });
        slideAnimator.start();
    }


    //取消动画
    public final void cancelAnimator() {
        // The animator is cancelled only while running, but is always cleared so the next slide
        // builds a new one; cancelling runs that animator's cancel listeners.
        ValueAnimator animator = slideAnimator;
        if (animator != null) {
            if (animator.isRunning()) {
                slideAnimator.cancel();
            }
            slideAnimator = null;
        }
    }

    //切换状态
    public final void switchStatus(int newStatus, boolean isFirstTime) {
        // Unlike setStatus, this does not validate the value or make the panel visible;
        // isFirstTime goes on to updateSlidePanel, where true skips the slide animation.
        status = newStatus;
        updateLayoutForStatus(false, isFirstTime);
        updateIndexView();
    }

    //更新页码指示器和底部按钮
    public void updateIndexView() {
        int size = files.size();
        // In text status, selectAll and the button states follow whether the current page has a
        // selection.
        if (status == STATUS_TEXT) {
            SlideTextResultItem textResultItem = getTextItem(currentPosition);
            if (textResultItem != null) {
                if (textResultItem.hasSelection()) {
                    selectAll = true;
                    updateBottomBarButtons(true);
                } else {
                    selectAll = false;
                    updateBottomBarButtons(false);
                }
            }

        }
        //文字或表格
        if (status == STATUS_TEXT || status == STATUS_TABLE) {
            // Text and table status show " n/total " with Locale.US digits when there is more than
            // one page. Example: five pages at index 0 shows " 1/5 ", the left arrow is dimmed to
            // 0.25 and disabled, and the right one stays enabled.
            if (size <= 1) {
                mIndexView.setVisibility(View.GONE);
                return;
            }
            mIndexView.setVisibility(View.VISIBLE);
            String showContent = String.format(Locale.US, " %d/%d ", getCurrentIndex() + 1, size);
            tvIndexTv.setText(showContent);
            //判断左右箭头状态
            boolean canPre = getCurrentIndex() != 0;
            boolean canNext = getCurrentIndex() != size - 1;
            if (!canPre && !canNext) {
                mIndexItme.setVisibility(View.GONE);
                return;
            }
            mIndexItme.setVisibility(View.VISIBLE);
            mIvLeftArrow.setAlpha(canPre ? 1f : 0.25f);
            mIvLeftArrow.setEnabled(canPre);
            mIvRightArrow.setAlpha(canNext ? 1f : 0.25f);
            mIvRightArrow.setEnabled(canNext);
        } else {
            this.mIndexView.setVisibility(View.GONE);
        }
    }

    //根据状态（文字、表格、翻译、识别中）更新布局
    public final void updateLayoutForStatus(boolean isAndroidN, boolean isFirstTime) {
        // Each status chooses between the normal and identify groups, sets the translation header
        // and decides whether the panel slides. The bottom bar shows and has its state worked out
        // again for text, table and translate, and is hidden in the two recognize statuses. Only
        // translate shows the translation layout, and only text and table show the pager and
        // result layout.
        switch (status) {
            case STATUS_TEXT:
                updateNormalMode(true);
                updateTranslationHeader(false);
                updateSlidePanel(true, isAndroidN, isFirstTime);
                break;
            case STATUS_TABLE:
                updateNormalMode(true);
                updateTranslationHeader(false);
                updateSlidePanel(true, isAndroidN, isFirstTime);
                break;
            case STATUS_TRANSLATE:  //翻译模式
                updateNormalMode(true);
                updateTranslationHeader(true);
                // Pinning the top at 0 first, with isSlide false below, leaves the translate panel
                // open with no slide animation.
                mTextSlidUpLayout.setTopLocation(0);
                updateSlidePanel(false, isAndroidN, isFirstTime);
                break;
            case STATUS_TEXT_RECOGNIZE:
            case STATUS_TABLE_RECOGNIZE:
                updateNormalMode(false);
                updateTranslationHeader(false);
                updatePrompt();
                updateSlidePanel(false, isAndroidN, isFirstTime);
                break;
            default:
                LogUtils.logTagged(Log.ERROR, "SlideRecognitionResultFragment", ":Status Layout Setting Error");
                break;
        }
        if (this.status == STATUS_TEXT || this.status == STATUS_TABLE) {
            this.bottomBarContainerLayout.setVisibility(View.VISIBLE);
            updateStateByMode();
        } else if (this.status == STATUS_TRANSLATE) {
            this.bottomBarContainerLayout.setVisibility(View.VISIBLE);
            updateStateByMode();
        } else {
            this.bottomBarContainerLayout.setVisibility(View.GONE);
        }
        this.mTextTranslationLayout.setVisibility(status == STATUS_TRANSLATE ? View.VISIBLE : View.GONE);  //文字或表格时隐藏
        if (this.status == STATUS_TEXT || this.status == STATUS_TABLE) {
            this.mViewPager.setVisibility(View.VISIBLE);
            this.mTextOrTableResultLayout.setVisibility(View.VISIBLE);
            updateIndexVisibility(true);
            if (this.status == STATUS_TEXT) { //适配器
                SlideRecognitionResultPagerAdapter adapter = this.pagerAdapter;
                SlideRecognitionResultPagerAdapter.Mode mode = SlideRecognitionResultPagerAdapter.Mode.TEXT_RESULT;
                // On a mode change the adapter is told and the cache emptied, so lookups miss
                // until pages of the new kind fill it again and no item of the old kind is
                // returned.
                if (adapter.mode != mode) {
                    adapter.mode = mode;
                    adapter.notifyDataSetChanged();
                    adapter.fragmentCache.clear();
                }
            } else {
                SlideRecognitionResultPagerAdapter adapter = this.pagerAdapter;
                SlideRecognitionResultPagerAdapter.Mode mode = SlideRecognitionResultPagerAdapter.Mode.TABLE_RESULT;
                if (adapter.mode != mode) {
                    adapter.mode = mode;
                    adapter.notifyDataSetChanged();
                    adapter.fragmentCache.clear();
                }
            }
        } else {
            this.mTextOrTableResultLayout.setVisibility(View.GONE);
            updateIndexVisibility(false);
            //隐藏滑动组件
            this.mViewPager.setVisibility(View.GONE);
        }
        // Only when touch was enabled through the arguments does the root stop taking taps in text
        // and table status, and take them in every other status.
        if (this.touchEnabled) {
            this.setRootClickable(this.status == STATUS_TEXT || this.status == STATUS_TABLE);
        }

    }

    //只有文字和表格且多于一页时显示页码指示器
    public final void updateIndexVisibility(boolean isShow) {
        // With no files or at most one page the indicator is hidden; with isShow false it is
        // always hidden.
        if (this.mIndexView != null) {
            if (isShow) {
                ArrayList<ScanFile> arrayList = this.files;
                if (arrayList != null) {
                    if (arrayList.size() <= 1) {
                        this.mIndexView.setVisibility(View.GONE);
                        return;
                    } else {
                        this.mIndexView.setVisibility(View.VISIBLE);
                        return;
                    }
                }
                this.mIndexView.setVisibility(View.GONE);
                return;
            }
            this.mIndexView.setVisibility(View.GONE);
        }
    }

    //当前位置超出范围时退回最后一页
    public final int getCurrentIndex() {
        // Only the value equal to the size is stepped back, and it is written into the field.
        // Example: three pages with currentPosition 3 returns 2 and leaves currentPosition at 2.
        if (files.size() == currentPosition) {
            currentPosition--;
        }
        return currentPosition;
    }

    //翻译页组件
    public final void updateTranslationHeader(boolean isTranslate) {
        // The top cancel button shows only when the panel came from "recognize_from_edit", is not
        // translating and is not in a recognize status. The result title is hidden in text status,
        // and the sentence tabs with their middle tab show only there. The shrink icon is chosen
        // from the layout's isTranslation after setIsTranslation has stored the new value.
        boolean isEdit = "recognize_from_edit".equals(this.fromActivityPath);
        if (isEdit && !isTranslate && this.status != STATUS_TEXT_RECOGNIZE && this.status != STATUS_TABLE_RECOGNIZE) {
            ivCancelOnSlideUpResultTop.setVisibility(View.VISIBLE);
        } else {
            ivCancelOnSlideUpResultTop.setVisibility(View.GONE);
        }
        tvTranslationResult.setVisibility(status == STATUS_TEXT ? View.GONE : View.VISIBLE);
        tvTranslationResult.setText(isTranslate ? R.string.translate_result : R.string.recognize_result);
        mSentenceGroup.setVisibility(status == STATUS_TEXT ? View.VISIBLE : View.GONE);
        TabLayout.TabView tabView = mSentenceGroup.getTabAt(1).view;
        tabView.setVisibility(status == STATUS_TEXT ? View.VISIBLE : View.GONE);
        if (mTextSlidUpLayout != null) {
            mTextSlidUpLayout.setIsTranslation(isTranslate);
            FixedSlideUpLayout fixedSlideUpLayout = mTextSlidUpLayout;
            ImageView imageView = fixedSlideUpLayout.shrinkIcon;
            imageView.setImageDrawable(ContextCompat.getDrawable(fixedSlideUpLayout.context, fixedSlideUpLayout.isTranslation ?
                    R.drawable.svg_shink_close_btn : R.drawable.svg_shink_arrow_down_btn));
        }
    }

    //正常模式或识别模式
    public final void updateNormalMode(boolean isIdentifyMode) {
        // true shows the normal group and hides the identify group; false does the opposite.
        if (mNormalMode != null) {
        mNormalMode.setVisibility(isIdentifyMode ? View.VISIBLE : View.GONE);
        }
        if (mIdentifyMode != null) {
        mIdentifyMode.setVisibility(isIdentifyMode ? View.GONE : View.VISIBLE);
        }
    }

    public final void updateSlidePanel(boolean isSlide, boolean isAndroidN, boolean isFirstTime) {
        // The recognize statuses make the panel visible first. isSlide is passed to setNoSliding,
        // and when it is true slideUpPanel runs with isFirstTime as its isShort, so a first-time
        // switch only collapses without animating.
        if (status == STATUS_TEXT_RECOGNIZE || status == STATUS_TABLE_RECOGNIZE) {
            if (mTextSlidUpLayout != null) {
                mTextSlidUpLayout.setVisibility(View.VISIBLE);
            }
        }
        mTextSlidUpLayout.setNoSliding(isSlide);
        if (isSlide) {
            slideUpPanel(true, isAndroidN, isFirstTime);
        }
    }

    public void setStatus(int newStatus) {
        // Invalid values are ignored. Otherwise the panel is made visible and laid out for the new
        // status with isFirstTime false, so text and table animate their slide up.
        if (isValidStatus(newStatus)) {
            if (mTextSlidUpLayout != null) {
                mTextSlidUpLayout.setVisibility(View.VISIBLE);
            }
            this.status = newStatus;
            this.updateLayoutForStatus(false, false);
            this.updateIndexView();
        }
    }

    public void setPanelVisible(boolean visible) {
        if (mTextSlidUpLayout != null) {
            // Shows or hides the slide layout and the bottom layout together.
            mTextSlidUpLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (mBottomLayout != null) {
            mBottomLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public final boolean isValidStatus(int value) {
        // Only 1, 2, 4, 5 and 6 pass; any other value, including the -1 default in initArguments,
        // fails.
        return value == STATUS_TEXT || value == STATUS_TABLE || value == STATUS_TRANSLATE || value == STATUS_TEXT_RECOGNIZE || value == STATUS_TABLE_RECOGNIZE;
    }

    //新建导出功能句柄
    public final ShareHandler createExportHelper() {
        // The share file name comes from getFolderName, the file id is the folder's id or "" when
        // there is no folder, and PathPickerListener receives the chosen local save path.
        ShareHandler shareHandler = new ShareHandler(getActivity());
        shareHandler.setFileName(getFolderName()); //传进文件名
        Folder folder = this.folder;
        shareHandler.fileId = folder != null ? folder.getId() : "";
        shareHandler.localSaveCallback = new PathPickerListener(this); //获取保存的路径
        return shareHandler;
    }

    public final void dismissCropNotice() {
        // The reference is cleared only after dismissing a visible popup; a popup that is not
        // showing is kept.
        PopupWindow popupWindow = cropNotice;
        if (popupWindow != null && popupWindow.isShowing()) {
            cropNotice.dismiss();
            cropNotice = null;
        }
    }

    /**
     * 构建埋点参数
     */
    public final HashMap<String, String> buildStatParams() {
        // shot_mode is "1" when the MMKV key "single_photo_select" is true or missing, and "2"
        // otherwise; text_stat and source are written again on every call.
        if (statParams == null) {
            statParams = new HashMap<>();
        }
        statParams.put("text_stat", getTextStat());
        boolean singlePhoto = MmkvStore.instance.getBoolean("single_photo_select", true);
        statParams.put("shot_mode", singlePhoto ? "1" : "2");
        statParams.put("source", source);
        return statParams;
    }

    /**
     * Takes the folder name first, then the override, then a name FolderBusiness builds from the
     * first page; with none of these it logs and returns "".
     */
    public String getFolderName() {
        Folder folder = this.folder;
        if (folder != null) {
            return folder.getName();
        }
        if (!TextUtils.isEmpty(folderNameOverride)) {
            return folderNameOverride;
        }
        if (this.files != null && this.files.size() > 0) {
            return FolderBusiness.buildFileName(this.files.get(0), this.context);
        }
        LogUtils.logTagged(Log.ERROR, "SlideRecognitionResultFragment", "getFolderName : mFiles is null");
        return "";
    }

    //获取要处理的文字：选中文字优先，否则为当前页或全部页
    public final String getEditText(boolean fromPage) {
        // Returns null when the current page's item is not cached. A selection wins; otherwise
        // fromPage false gives the current page trimmed, or null out of range, and fromPage true
        // joins every non-blank page untrimmed with no separator. Example: "ab", "  ", "cd" gives
        // "abcd".
        SlideTextResultItem textItem = getTextItem(this.currentPosition);
        if (textItem == null) {
            return null;
        }
        String selectedText = textItem.getSelectedText();
        if (!TextUtils.isEmpty(selectedText)) {
            return selectedText;
        }
        //未选择文字，默认是当前页
        if (!fromPage) {
            int position = this.currentPosition;
            if (position >= 0 && position < this.files.size()) {
                return this.files.get(this.currentPosition).recognize.trim();
            }
            return null;
        }
        //未选择文字，默认选择所有页面
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < this.files.size(); i++) {
            String recognize = this.files.get(i).recognize;
            if (!TextUtils.isEmpty(recognize.trim())) {
                sb.append(recognize);
            }
        }
        return sb.toString();
    }

    //翻译结果：选中文字优先
    public final String getTranslationSelectText() {
        // Returns null when the layout is missing, the selection when there is one, and otherwise
        // the whole translation.
        TextTranslationLayout textTranslationLayout = this.mTextTranslationLayout;
        if (textTranslationLayout == null) {
            LogUtils.log(Log.ERROR, "SlideRecognitionResultFragmentmTextTranslationLayout is null");
            return null;
        }
        String selectText = textTranslationLayout.getSelectText();
        if (!TextUtils.isEmpty(selectText)) {
            return selectText;
        }
        return this.mTextTranslationLayout.getTranslationText();
    }

    /**
     * A selection returns a one-item list. In text status, fromPage true gives each non-blank page
     * untrimmed and false gives the current page trimmed; other statuses give the trimmed
     * translation. It returns null when the item or layout is missing and an empty list when no
     * text is found. Example: "a", "", "b" with fromPage gives ["a", "b"].
     */
    public final List<String> getSelectedTexts(boolean fromPage) {
        String selected;
        if (status == STATUS_TEXT) {
            SlideTextResultItem textItem = getTextItem(currentPosition);
            if (textItem == null) {
                return null;
            }

            selected = textItem.getSelectedText();
        } else {
            TextTranslationLayout textTranslationLayout = mTextTranslationLayout;
            if (textTranslationLayout == null) {
                LogUtils.logTagged(Log.ERROR, "SlideRecognitionResultFragment", "mTextTranslationLayout is null");
                return null;
            }
            selected = textTranslationLayout.getSelectText();
        }
        if (!TextUtils.isEmpty(selected)) {
            return Collections.singletonList(selected);
        }
        ArrayList<String> arrayList = new ArrayList<>();
        if (this.status == STATUS_TEXT) {
            if (fromPage) {

                for (int i = 0; i < this.files.size(); i++) {
                    String recognize = this.files.get(i).recognize;
                    if (!TextUtils.isEmpty(recognize.trim())) {
                        arrayList.add(recognize);
                    }
                }
            } else {
                String recognize = this.files.get(this.currentPosition).recognize;
                if (!TextUtils.isEmpty(recognize)) {
                    arrayList.add(recognize.trim());
                }
            }
        } else {
            String trim = this.mTextTranslationLayout.getTranslationText().trim();
            if (!TextUtils.isEmpty(trim)) {
                arrayList.add(trim);
            }
        }
        return arrayList;
    }

    //表格
    public final String getAllText(boolean fromPage) {
        // Reads the table results: fromPage joins every trimmed non-blank excelResult with no
        // separator, otherwise only the current page's, found through getCurrentIndex. The shown
        // callers use it only to test for empty text.
        if (fromPage) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < this.files.size(); i++) {
                String trim = this.files.get(i).excelResult.trim();
                if (!TextUtils.isEmpty(trim)) {
                    sb.append(trim);
                }
            }
            return sb.toString();
        }
        return this.files.get(getCurrentIndex()).excelResult.trim();
    }

    public void slideDownPanelIfNeeded() {
    }

    //刷新翻译、导出、复制按钮等
    public final void updateBottomBarState(RecognizeBottomBarState recognizeBottomBarState) {
        // Does nothing without a bar. Expanded bars hand narrow and expand to updateForSourcePath.
        // Translate hides the translate button with the other action buttons, while split keeps
        // translate visible. A folded bar in narrow mode uses the button set that matches
        // fromActivityPath.
        if (this.currentBottomBar != null) {
            int id = recognizeBottomBarState.ordinal();
            if (id != 0) {
                if (id != 1) {
                    if (id != 2) {
                        // On the expanded bar only translate stays visible among the action
                        // buttons; on the folded bar translate is shown and the more button,
                        // second line, dividers and right part are hidden.
                        if (id == 3) { //逐字拆分模式
                            RecognizeBottomBar bottomBar = currentBottomBar;
                            if (bottomBar.unfold) {
                                if (bottomBar.translateButton != null) {
                                    bottomBar.translateButton.setVisibility(View.VISIBLE);
                                }
                                if (bottomBar.againButton != null) {
                                    bottomBar.againButton.setVisibility(View.GONE);
                                }
                                if (bottomBar.retakeButton != null) {
                                    bottomBar.retakeButton.setVisibility(View.GONE);
                                }
                                if (bottomBar.addButton != null) {
                                    bottomBar.addButton.setVisibility(View.GONE);
                                }
                                if (bottomBar.deleteButton != null) {
                                    bottomBar.deleteButton.setVisibility(View.GONE);
                                }
                                if (bottomBar.completeButton != null) {
                                    bottomBar.completeButton.setVisibility(View.GONE);
                                }
                            } else {
                                if (bottomBar.moreButton != null) {
                                    bottomBar.moreButton.setVisibility(View.GONE);
                                }
                                if (bottomBar.translateButton != null) {
                                    bottomBar.translateButton.setVisibility(View.VISIBLE);
                                }
                                if (bottomBar.downArrow != null) {
                                    bottomBar.downArrow.setVisibility(View.GONE);
                                }
                                if (bottomBar.bottomBarSecondLine != null) {
                                    bottomBar.bottomBarSecondLine.setVisibility(View.GONE);
                                }
                                if (bottomBar.divisionLine1 != null) {
                                    bottomBar.divisionLine1.setVisibility(View.GONE);
                                }
                                if (bottomBar.divisionLine2 != null) {
                                    bottomBar.divisionLine2.setVisibility(View.GONE);
                                }
                                if (bottomBar.againButton != null) {
                                    bottomBar.againButton.setVisibility(View.GONE);
                                }
                                if (bottomBar.bottomRightPart != null) {
                                    bottomBar.bottomRightPart.setVisibility(View.GONE);
                                }
                                if (bottomBar.deleteFirstFloorButton != null) {
                                    bottomBar.deleteFirstFloorButton.setVisibility(View.GONE);
                                }
                            }
                        }
                    } else { //翻译模式
                        // The same buttons and rows are hidden as in split mode, and the translate
                        // button is hidden as well.
                        RecognizeBottomBar bottomBar = currentBottomBar;
                        if (bottomBar.unfold) {
                            if (bottomBar.againButton != null) {
                                bottomBar.againButton.setVisibility(View.GONE);
                            }
                            if (bottomBar.translateButton != null) {
                                bottomBar.translateButton.setVisibility(View.GONE);
                            }
                            if (bottomBar.retakeButton != null) {
                                bottomBar.retakeButton.setVisibility(View.GONE);
                            }
                            if (bottomBar.addButton != null) {
                                bottomBar.addButton.setVisibility(View.GONE);
                            }
                            if (bottomBar.deleteButton != null) {
                                bottomBar.deleteButton.setVisibility(View.GONE);
                            }
                            if (bottomBar.completeButton != null) {
                                bottomBar.completeButton.setVisibility(View.GONE);
                            }
                        } else {
                            if (bottomBar.moreButton != null) {
                                bottomBar.moreButton.setVisibility(View.GONE);
                            }
                            if (bottomBar.translateButton != null) {
                                bottomBar.translateButton.setVisibility(View.GONE);
                            }
                            if (bottomBar.downArrow != null) {
                                bottomBar.downArrow.setVisibility(View.GONE);
                            }
                            if (bottomBar.bottomBarSecondLine != null) {
                                bottomBar.bottomBarSecondLine.setVisibility(View.GONE);
                            }
                            if (bottomBar.divisionLine1 != null) {
                                bottomBar.divisionLine1.setVisibility(View.GONE);
                            }
                            if (bottomBar.divisionLine2 != null) {
                                bottomBar.divisionLine2.setVisibility(View.GONE);
                            }
                            if (bottomBar.againButton != null) {
                                bottomBar.againButton.setVisibility(View.GONE);
                            }
                            if (bottomBar.bottomRightPart != null) {
                                bottomBar.bottomRightPart.setVisibility(View.GONE);
                            }
                            if (bottomBar.deleteFirstFloorButton != null) {
                                bottomBar.deleteFirstFloorButton.setVisibility(View.GONE);
                            }
                        }
                    }
                } else { //扩展模式
                    RecognizeBottomBar bottomBar = currentBottomBar;
                    if (bottomBar.unfold) {
                        bottomBar.updateForSourcePath(bottomBar.fromActivityPath);
                    } else {
                        bottomBar.showDefaultButtons();
                    }
                }
            } else { //窄模式
                // An expanded bar delegates; a folded bar takes its button set from the source
                // path, and an unknown path leaves the bar as it is.
                RecognizeBottomBar bottomBar = currentBottomBar;
                if (bottomBar.unfold) {
                    bottomBar.updateForSourcePath(bottomBar.fromActivityPath);
                } else {
                    switch (bottomBar.fromActivityPath) {
                        // "scan/main" shows more, recognize-again and the right part, and hides
                        // translate, retake, the second line, the dividers, the down arrow and
                        // delete.
                        case "scan/main": {
                            if (bottomBar.moreButton != null) {
                                bottomBar.moreButton.setVisibility(View.VISIBLE);
                            }
                            if (bottomBar.translateButton != null) {
                                bottomBar.translateButton.setVisibility(View.GONE);
                            }
                            if (bottomBar.retakeButton != null) {
                                bottomBar.retakeButton.setVisibility(View.GONE);

                            }
                            if (bottomBar.bottomBarSecondLine != null) {
                                bottomBar.bottomBarSecondLine.setVisibility(View.GONE);
                            }
                            if (bottomBar.divisionLine1 != null) {
                                bottomBar.divisionLine1.setVisibility(View.GONE);
                            }
                            if (bottomBar.againButton != null) {
                                bottomBar.againButton.setVisibility(View.VISIBLE);
                            }
                            if (bottomBar.bottomRightPart != null) {
                                bottomBar.bottomRightPart.setVisibility(View.VISIBLE);
                            }
                            if (bottomBar.downArrow != null) {
                                bottomBar.downArrow.setVisibility(View.GONE);
                            }
                            if (bottomBar.divisionLine2 != null) {
                                bottomBar.divisionLine2.setVisibility(View.GONE);
                            }
                            if (bottomBar.deleteFirstFloorButton != null) {
                                bottomBar.deleteFirstFloorButton.setVisibility(View.GONE);
                            }
                            break;
                        }
                        // The list and edit paths delegate to updateForResultMode with false and
                        // true.
                        case "scan_file_list_activity":
                            bottomBar.updateForResultMode(false);
                            break;
                        case "recognize_from_edit":
                            bottomBar.updateForResultMode(true);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    //通过状态更新底部导航栏
    public final void updateStateByMode() {
        // Translate status comes first, then sentence mode 8; only then is the remembered narrow
        // or expanded state restored. Example: after tapping more, translate gives TRANSLATE_MODE,
        // and going back to text in mode 9 gives EXPAND_MODE again; mode 7 does not pick split.
        if (status == STATUS_TRANSLATE) {    //翻译
            currentState = RecognizeBottomBarState.TRANSLATE_MODE;
        } else if (sentenceMode == 8) {
            currentState = RecognizeBottomBarState.SPLIT_CHARACTER_MODE;
        } else {
            if (lastState.equals(RecognizeBottomBarState.NARROW_MODE)) {
                currentState = RecognizeBottomBarState.NARROW_MODE;
                lastState = RecognizeBottomBarState.NARROW_MODE;
            } else {
                lastState = currentState = RecognizeBottomBarState.EXPAND_MODE;
            }
        }
        updateBottomBarState(currentState);
    }

    /**
     * Acts only in table status and only when the page's item is cached. h5Focused is read after
     * clearWebFocus; when it is still true the runnable goes to H5ContentCallback with the
     * position, otherwise it runs at once, and a null runnable is skipped.
     */
    public final void checkTableItem(int position, Runnable runnable) {
        if (status != STATUS_TABLE) {
            return;
        }
        SlideTableResultItem tableItem = getTableItem(position);
        if (tableItem == null) {
            return;
        }
        tableItem.clearWebFocus();
        if (tableItem.h5Focused) {
            tableItem.getH5Content(new H5ContentCallback(this, position, runnable));
        } else if (runnable != null) {
            runnable.run();
        }
    }

    //只上报一次编辑事件
    public final void reportEditEvent() {
        // Reports only when hosted by a RecognitionResultEditActivity that is not destroyed;
        // otherwise the flag stays false and a later call can still report.
        if (!editReported) {
            FragmentActivity activity = getActivity();
            if (activity instanceof RecognitionResultEditActivity) {
                RecognitionResultEditActivity editActivity = (RecognitionResultEditActivity) activity;
                if (!editActivity.isDestroyed()) {
                    VCodeTracker.INSTANCE.reportTapExtras("edit", editActivity.buildTrackParams());
                    editReported = true;
                }
            }
        }
    }

    /**
     * Reports only without a selection and with more than one page: "all_pic" when fromPage is
     * true, "this_pic" otherwise.
     */
    public final void reportStat(boolean fromPage, boolean isSingle) {
        if (!selectAll && !isSingle) {
            String vCodeStr = fromPage ? "all_pic" : "this_pic";
            VCodeTracker.INSTANCE.reportClickWithSubMode(vCodeStr, true, buildStatParams());
        }
    }

    //保存当前页编辑后的文字
    public final void saveEditedPage() {
        // Compares the editor text with the current page's recognize text. A change updates the
        // folder time and writes the text into that ScanFile in files; identical text is only
        // logged. Nothing is saved when the item, editor or file is missing.
        SlideTextResultItem textItem = getTextItem(currentPosition);
        if (textItem != null) {
            AppCompatEditText editText = textItem.editText;
            if (editText != null) {
                String text = editText.getText().toString();
                ScanFile file = AppUtils.getOrNull(currentPosition, files, null);
                if (file == null) {
                    return;
                }
                if (TextUtils.equals(text, file.recognize)) {
                    LogUtils.logTagged(Log.INFO, "SlideRecognitionResultFragment", "Edit page content is not modified");
                } else {
                    viewModel.updateFolderTime(folder);
                    file.recognize = text;
                }
            }
        }
    }

    //大屏时给句子模式的Tab加边距
    public final void updateTabMargins() {
        // Large screens get 16dp on each side of every tab and other screens 0. The tab views are
        // read as children of the TabLayout's first child, whose layout params must be
        // MarginLayoutParams, and each tab then requests a new layout.
        int margin;
        if (isLargeScreen()) {
            margin = DensityUtils.dp2px(16.0f);
        } else {
            margin = 0;
        }
        for (int i = 0; i < mSentenceGroup.getTabCount(); i++) {
            View childAt = ((ViewGroup) mSentenceGroup.getChildAt(0)).getChildAt(i);
            ((ViewGroup.MarginLayoutParams) childAt.getLayoutParams()).setMargins(margin, 0, margin, 0);
            childAt.requestLayout();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof RecognitionPageListener) {
            this.pageListener = (RecognitionPageListener) context;
        }
        if (context instanceof RecognitionActionListener) {
            this.actionListener = (RecognitionActionListener) context;
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration configuration) {
        // The tab matching sentenceMode is selected again, and the configuration is passed to the
        // share handler so its dialogs can adjust.
        super.onConfigurationChanged(configuration);
        selectTab(sentenceMode);
        ShareHandler handler = shareHandler;
        if (handler != null) {
            handler.onConfigurationChanged(configuration);
        }
    }

    /**
     * Host actions started from the bottom bar: add a page, complete, delete, recognize again and
     * retake.
     */
    public interface RecognitionActionListener {
        void onAddPage();

        void onComplete();

        void onDelete();

        void onReRecognize();

        void onRetake();
    }

    /**
     * Host notifications; this fragment calls onFilesChanged, onFlipTo, onSlideDown and
     * onSlideAnimationEnd.
     */
    public interface RecognitionPageListener {
        void onExit();

        void onFilesChanged(List<ScanFile> list);

        void onFlipTo(int position);

        void onSlideCollapsed();

        void onRefresh();

        void onSlideAnimationEnd();

        void onSlideDown();

        void onTitleChanged(String title);
    }
    // legacy: what the older picture pages (PictureDetailActivity) ask of the panel
    /** An older picture page hosting the panel: back, a cancelled request, a result page chosen. */
    public interface SlideResultListener {
        void onBackAction();

        void onCancelRequest();

        void onPageSelected(int position);
    }

    /** Takes the panel off its page, then runs after. */
    public void close(Runnable after) {
        // The remove is committed asynchronously, so after can run before the fragment has really
        // left the manager.
        remove(getParentFragmentManager());
        after.run();
    }

    public void remove(FragmentManager fragmentManager) {
        // Uses commitAllowingStateLoss, so removal still goes ahead after the host has saved its
        // state.
        fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
    }

    /** A page recreated from saved state does not bring back a panel of a recognition gone by. */
    public static void clearSavedState(Bundle bundle) {
        // Removing "android:support:fragments" from the host's saved bundle leaves the
        // FragmentManager nothing to restore; a null bundle is ignored.
        if (bundle != null) {
            bundle.remove("android:support:fragments");
        }
    }

    // colourA: what the older colour adjust page reads of the panel when it closes it
    /** Result pages whose text the user edited. */
    public int editedCount;
}
