/*
 * Shows table-recognition results for a list of scanned pages in a swipeable pager, and lets the
 * user copy, share, check, re-recognize or retake the current page before leaving. parseIntent
 * reads the source path and page list from the launching intent, picks an entry mode and pushes
 * the list into the view model. observeViewModel then hands that list to the adapter and jumps to
 * the starting page. Taps that use a page's result go through runAfterEditCheck, which waits for
 * the page item to save pending edits first. Usage counters gathered along the way are sent by
 * reportEventTracking on exit and then reset.
 */
package com.dorrador.bigbang.ocr.file.ui.activity;

import com.dorrador.bigbang.ocr.common.utils.ResourceUtils;
import app.common.ui.DensityUtils;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrador.bigbang.ocr.common.base.ui.mvvm.activity.BaseViewModelActivity;
import com.dorrador.bigbang.ocr.common.base.ui.mvvm.viewmodel.BaseViewModel;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.R2;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.ui.adapter.TableRecognitionAdapter;
import com.dorrador.bigbang.ocr.file.ui.fragment.TableRecognitionItem;
import com.dorrador.bigbang.ocr.file.viewmodel.TableRecognitionViewModel;
import com.xiaojinzi.component.anno.RouterAnno;
import com.xiaojinzi.component.impl.Router;

import app.util.AppUtils;
import app.ui.loading.LoadingDialog;
import app.common.ui.TapThrottle;
import app.common.ui.ScreenUtils;
import app.common.ui.ToastUtils;
import app.fileops.VCodeTracker;
import base.ocr.app.core.common.helper.ViewUtils;
import ext.lib.app.core.file.support.GlobalLayoutCallback;
import ext.lib.app.core.file.support.LayoutState;
import ext.lib.app.core.file.support.WordExporter;
import ext.lib.app.core.file.support.ExportNameHolder;
import ext.lib.app.core.file.task.ReRecognizeTask;

import java.util.ArrayList;

/**
 * Activity registered with the router under the path in its annotation. It serves as the callback
 * for each page item, telling items which page is current and hiding the bars when an item reports
 * H5 focus.
 */
@Deprecated
@RouterAnno(path = "table_recognition_activity", desc = "表格识别页面")
public class TableRecognitionActivity extends BaseViewModelActivity<TableRecognitionViewModel>
        implements TableRecognitionItem.Callback {

    private static final String TAG = "TableRecognitionActivity";

    public static final int DEFAULT_INDEX = 0;
    /**
     * Source types matched against the first mapping in parseIntent. Values 0 and 1 select
     * document mode, 2 to 5 select edit mode, and any other number falls back to view mode.
     */
    private static final int TYPE_FROM_SCAN_FILE_LIST = 0;
    private static final int TYPE_FROM_DOC_LIST = 1;
    private static final int TYPE_FROM_PICTURE_DETAIL_EDIT = 2;
    private static final int TYPE_FROM_COLOR_FILTER = 3;
    private static final int TYPE_FROM_PICTURE_DETAIL_UNEDITED = 4;
    private static final int TYPE_FROM_A4_PICTURE_DETAIL_UNEDITED = 5;

    /**
     * View mode asks before discarding and starts recognition once the pages load. Edit and
     * document modes replace Cancel and Finish with a single Save, and let back leave directly
     * when nothing is pending.
     */
    private static final int ENTRY_MODE_VIEW = 0;
    private static final int ENTRY_MODE_EDIT = 1;
    private static final int ENTRY_MODE_DOCUMENT = 2;

    /**
     * Message codes for the handler below, which shows or hides the page index and the bottom bar
     * together.
     */
    private static final int MSG_SHOW_VIEW_PAGER_INDEX_BOTTOM_BOX = 1;
    private static final int MSG_HIDE_VIEW_PAGER_INDEX_BOTTOM_BOX = 2;

    @BindView(R2.id.view_pager)
    public ViewPager mViewPager;
    @BindView(R2.id.page_index)
    public ViewGroup mPageIndex;
    @BindView(R2.id.bottom_bar)
    public ViewGroup mBottomBar;
    @BindView(R2.id.tv_index)
    public TextView mTvIndex;
    @BindView(R2.id.tv_cancel)
    public TextView mTvCancel;
    @BindView(R2.id.finish_cancel_divider)
    public View mFinishCancelDivider;
    @BindView(R2.id.tv_finish)
    public TextView mTvFinish;
    @BindView(R2.id.copy)
    public TextView mTvCopy;
    @BindView(R2.id.save_or_share)
    public TextView mTvSaveOrShare;
    @BindView(R2.id.check)
    public TextView mTvCheck;
    @BindView(R2.id.tv_recognize_again)
    public TextView mTvRecognizeAgain;
    @BindView(R2.id.tv_retake)
    public TextView mTvRetake;

    public ArrayList<ScanFile> scanFiles;
    public Folder folder;
    public String documentType;
    /**
     * Page shown in the pager. Every action on the current page reads this value, and
     * onPageSelected, flipPage's page changes and the view-model observers keep it in step.
     */
    public int currentIndex = DEFAULT_INDEX;
    public TableRecognitionAdapter adapter;
    /**
     * First page to open. It comes from current_position in document and edit modes, or from
     * retake_pos in view mode.
     */
    public int initialPosition;
    public int entryMode = ENTRY_MODE_VIEW;
    /**从调用方的类型*/
    public String fromActivityPath;
    public AlertDialog cancelDialog;
    public AlertDialog backConfirmDialog;
    public AlertDialog editBackDialog;

    public LoadingDialog loadingDialog;

    public Dialog progressDialog;
    public WordExporter layoutListener = null;
    public ExportNameHolder folderInfo;

    /**
     * Set by a drag or an arrow flip so that the next idle scroll state brings the page index and
     * bottom bar back.
     */
    public boolean isPageFlipping;
    /**
     * True while runAfterEditCheck waits for the page item to finish saving. Back presses then
     * open the confirm dialog instead of leaving.
     */
    public boolean pendingAction = false;

    /**
     * Number of retake taps in this session. It is copied into AppUtils before routing to the scan
     * screen so the exit report can use it.
     */
    public int retakeCount;

    /**
     * Start of the edit duration reported on exit, unless a retake has stored an earlier start in
     * AppUtils.
     */
    public long resumeTimeMillis;
    public String pageId;
    public String pageSource;

    /**
     * Per-session tap counters and their derived totals. reportEventTracking sends them as
     * count-total pairs and zeroes them after each report.
     */
    public int recognizeCount = 0;
    public int recognizeTotal = 0;
    public int copyCount = 0;
    public int copyTotal = 0;
    public int checkCount = 0;
    public int checkTotal = 0;
    public int shareCount = 0;
    public int shareTotal = 0;

    /**
     * Show and hide requests are queued as messages on this handler rather than applied inline.
     * Each view is null-checked before its visibility changes.
     */
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_SHOW_VIEW_PAGER_INDEX_BOTTOM_BOX:
                    if (mPageIndex != null) {
                        mPageIndex.setVisibility(View.VISIBLE);
                    }
                    if (mBottomBar != null) {
                        mBottomBar.setVisibility(View.VISIBLE);
                    }
                    break;
                case MSG_HIDE_VIEW_PAGER_INDEX_BOTTOM_BOX:
                    if (mPageIndex != null) {
                        mPageIndex.setVisibility(View.GONE);
                    }
                    if (mBottomBar != null) {
                        mBottomBar.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_table_recognition;
    }

    /**
     * Reads the intent extras, chooses the entry mode and starting page, and selects which of the
     * retake and recognize-again buttons is visible.
     */
    @Override
    public void parseIntent(Intent intent) {
        folder = (Folder) intent.getSerializableExtra("folder");
        fromActivityPath = intent.getStringExtra("from_activity_path");
        String retakeFrom = intent.getStringExtra("retake_from");
        boolean isRecognitionAgain = intent.getBooleanExtra("is_recognition_again", false);
        // A missing path becomes an empty string, because switching on a null String throws a
        // NullPointerException. The empty string matches no case, so it leads to view mode.
        if (fromActivityPath == null) {
            fromActivityPath = "";
        }
        // First mapping picks the entry mode. For example, doc_list_activity gives 1, so document
        // mode reads current_position. scan/main gives 6 and, like an unknown path, lands in view
        // mode reading retake_pos.
        int fromActivityPathType = -1;
        switch (fromActivityPath) {
            case "scan_file_list_activity":
                fromActivityPathType = 0;
                break;
            case "doc_list_activity":
                fromActivityPathType = 1;
                break;
            case "picture_detail_activity":
                fromActivityPathType = 2;
                break;
            case "color_filter_activity":
                fromActivityPathType = 3;
                break;
            case "a4_color_filter_activity":
                fromActivityPathType = 4;
                break;
            case "a4picture_detail_activity":
                fromActivityPathType = 5;
                break;
            case "scan/main":
                fromActivityPathType = 6;
                break;
            default:
                break;
        }

        switch (fromActivityPathType) {
            case TYPE_FROM_SCAN_FILE_LIST:
            case TYPE_FROM_DOC_LIST:
                entryMode = ENTRY_MODE_DOCUMENT;
                initialPosition = intent.getIntExtra("current_position", 0);
                break;
            case TYPE_FROM_PICTURE_DETAIL_EDIT:
            case TYPE_FROM_COLOR_FILTER:
            case TYPE_FROM_PICTURE_DETAIL_UNEDITED:
            case TYPE_FROM_A4_PICTURE_DETAIL_UNEDITED:
                entryMode = ENTRY_MODE_EDIT;
                initialPosition = intent.getIntExtra("current_position", 0);
                break;
            default:
                entryMode = ENTRY_MODE_VIEW;
                initialPosition = intent.getIntExtra("retake_pos", 0);
                break;
        }

        // A missing or empty page_id falls back to page_recpro, which the Finish button later
        // checks to pick its click name.
        if (TextUtils.isEmpty(intent.getStringExtra("page_id"))) {
            pageId = "page_recpro";
        } else {
            pageId = intent.getStringExtra("page_id");
        }
        // An empty or missing page list posts to exitData, whose observer finishes the activity. A
        // non-empty list goes out through filesData to build the pager.
        ArrayList<ScanFile> files = intent.getParcelableArrayListExtra("path_data_list");
        viewModel.files = files;
        if (files != null && !files.isEmpty()) {
            viewModel.filesData.setValue(viewModel.files);
        } else {
            Log.e("TableRecognitionViewModel", "mFiles is null, finish Activity");
            viewModel.exitData.setValue(BaseViewModel.EMPTY);
        }

        // Second mapping only decides the action button. Each of the six listed source paths shows
        // Recognize again and hides Retake. scan/main or any other path shows Retake instead.
        if (fromActivityPath != null) {
            switch (fromActivityPath) {
                case "scan_file_list_activity":
                    fromActivityPathType = 0;
                    break;
                case "doc_list_activity":
                    fromActivityPathType = 1;
                    break;
                case "picture_detail_activity":
                    fromActivityPathType = 2;
                    break;
                case "color_filter_activity":
                    fromActivityPathType = 4;
                    break;
                case "a4_color_filter_activity":
                    fromActivityPathType = 5;
                    break;
                case "a4picture_detail_activity":
                    fromActivityPathType = 3;
                    break;
                case "scan/main":
                    fromActivityPathType = 6;
                    break;
                default:
                    fromActivityPathType = -1;
                    break;
            }

            switch (fromActivityPathType) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                    mTvRetake.setVisibility(View.GONE);
                    mTvRecognizeAgain.setVisibility(View.VISIBLE);
                    break;
                default:
                    mTvRetake.setVisibility(View.VISIBLE);
                    mTvRecognizeAgain.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.logTagged(Log.DEBUG, TAG, "TableRecognitionActivity onCreate");
        adapter = new TableRecognitionAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        // Keeps two pages on each side of the current one alive while the user flips.
        mViewPager.setOffscreenPageLimit(2);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // A new page also leaves check mode, so the button text and the adapter's check
                // mode are reset here.
                currentIndex = position;
                updatePageIndexText();
                mTvCheck.setText(R.string.check);
                adapter.setCheckMode(false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        // IDLE shows the bars again when a drag or arrow flip set
                        // isPageFlipping before it. After a drag the flag is still true here, so
                        // the bars come back. The flag is cleared at every IDLE.
                        if (isPageFlipping) {
                            handler.sendEmptyMessage(MSG_SHOW_VIEW_PAGER_INDEX_BOTTOM_BOX);
                        }
                        isPageFlipping = false;
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        isPageFlipping = true;
                        handler.sendEmptyMessage(MSG_HIDE_VIEW_PAGER_INDEX_BOTTOM_BOX);
                        break;
                    default:
                        break;
                }
            }
        });

        // Outside view mode there is nothing to cancel, so Cancel and its divider are hidden and
        // Finish becomes Save.
        if (entryMode != ENTRY_MODE_VIEW) {
            mTvCancel.setVisibility(View.GONE);
            mFinishCancelDivider.setVisibility(View.GONE);
            mTvFinish.setText(R.string.save);
        }

        // Registers a global-layout listener on the window's content view that shares layoutState.
        // The threshold and navigation-bar height are filled in here only while they are still
        // negative.
        LayoutState layoutState =new LayoutState();
        View decorView = getWindow().getDecorView();
        View statusBar = decorView.findViewById(android.R.id.content);
        GlobalLayoutCallback globalLayoutCallback = new GlobalLayoutCallback(layoutState,statusBar);
        statusBar.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutCallback);

        // Default threshold is 100 dp expressed in pixels. For example, a density of 3.0 gives
        // 300.
        if (layoutState.threshold < 0) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            layoutState.threshold = (int) (dm.density * 100.0F);
        }

        // When the global setting force_fsg_nav_bar is 0 or absent, the navigation-bar height is
        // screen height minus content height, for example 2400 − 2270 = 130 px. A non-zero setting
        // makes it 0.
        if (layoutState.navBarHeight < 0) {
            layoutState.navBarHeight = Settings.Global.getInt(getContentResolver(), "force_fsg_nav_bar", 0) == 0
                    ? ScreenUtils.getScreenSize(this)[1] - ScreenUtils.getContentSize(this)[1] : 0;
        }

        // When the listener reports isShow true, the page index and bottom bar are hidden. They
        // are restored when it reports false.
        layoutState.callback = isShow -> {
            mPageIndex.setVisibility(isShow ? View.GONE : View.VISIBLE);
            mBottomBar.setVisibility(isShow ? View.GONE : View.VISIBLE);
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the adapter's image loader by flagging it released, dropping its queued callbacks
        // and emptying its cache. The rest of this method dismisses the dialogs this activity
        // created and releases the export helpers.
        if (adapter != null) {
            TableRecognitionAdapter.ImageLoader imageLoader = adapter.imageLoader;
            imageLoader.released = true;
            imageLoader.handler.removeCallbacksAndMessages(null);
            imageLoader.cache.evictAll();
        }
        if (cancelDialog != null) {
            cancelDialog.dismiss();
            cancelDialog = null;
        }
        if (backConfirmDialog != null) {
            backConfirmDialog.dismiss();
            backConfirmDialog = null;
        }
        // The loading dialog is dismissed and cleared only while it is showing. A hidden instance
        // is left as it is.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (folderInfo != null) {
            folderInfo.clear();
        }
        if (layoutListener != null) {
            layoutListener.release();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (editBackDialog != null) {
            editBackDialog.dismiss();
            editBackDialog = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The exposure report sends 0 pages when the list has not been loaded yet.
        resumeTimeMillis = System.currentTimeMillis();
        VCodeTracker.INSTANCE.reportPageExposure(pageId, DensityUtils.getPageId(), scanFiles == null ? 0 : scanFiles.size(), "");
    }

    @Override
    public void onH5Focus() {
        LogUtils.logTagged(Log.DEBUG, TAG, "H5 on focus, hide bottom area");
        handler.sendEmptyMessage(MSG_HIDE_VIEW_PAGER_INDEX_BOTTOM_BOX);
    }

    @Override
    public int getCurrentIndex() {
        return currentIndex;
    }

    @Override
    public void onBackPressed() {
        // In view mode, back asks first. The prompt switches to the multi-page wording when more
        // than one page is loaded. The exit is reported as method 3 on every press, even if the
        // user then cancels.
        if (entryMode == ENTRY_MODE_VIEW) {
            if (editBackDialog == null) {
                editBackDialog = AppUtils.createConfirmDialog(this,
                        scanFiles != null && scanFiles.size() > 1
                            ? getString(R.string.more_edit_back_dialog_msg)
                            : getString(R.string.edit_back_dialog_msg),
                        getString(R.string.cancel),
                        getString(R.string.conform),
                        v -> editBackDialog.dismiss(),
                        v -> {
                            editBackDialog.dismiss();
                            finish();
                        });
            }
            if (!editBackDialog.isShowing()) {
                editBackDialog.show();
            }
            reportEventTracking("3");
            return;
        }

        // In other modes, a pending save or unsaved changes on the current item send the user to
        // the confirm dialog. Otherwise the folder name is returned, with RESULT_OK only when a
        // name is available, and the activity closes.
        if (pendingAction) {
            showBackConfirmDialog(this);
            return;
        }
        TableRecognitionItem item = getItemAt(currentIndex);
        if (item != null && item.hasUnsavedChanges) {
            showBackConfirmDialog(this);
            return;
        }

        Intent result = new Intent();
        if (putFolderRenameExtra(result)) {
            setResult(Activity.RESULT_OK, result);
        }
        reportEventTracking("3");
        super.onBackPressed();
    }

    @Override
    public void observeViewModel() {
        // The activity keeps its own list object built from the posted list, and the adapter and
        // later index lookups use it.
        viewModel.filesData.observe(this, files -> {
            if (files != null && !files.isEmpty()) {
                scanFiles = new ArrayList<>(files);
                adapter.setScanFiles(scanFiles);
                adapter.setInitialPosition(initialPosition);
                currentIndex = initialPosition;
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(currentIndex, false);
                    // The same jump is repeated from the view's message queue once the current
                    // main-thread work finishes. currentIndex is read when that posted call runs,
                    // so a page change made in between wins.
                    mViewPager.post(() -> mViewPager.setCurrentItem(currentIndex, false));
                    updatePageIndexText();
                }
                // Only view mode starts recognition automatically once the pages are in place.
                if (entryMode == ENTRY_MODE_VIEW) {
                    viewModel.executeRecognition();
                }
            }
        });

        viewModel.indexData.observe(this, index -> {
            // Out-of-range indexes are ignored. A valid one moves the pager without animation and
            // refreshes every page.
            if (index >= 0 && index < adapter.getCount() && mViewPager != null) {
                mViewPager.setCurrentItem(index, false);
                currentIndex = index;
                updatePageIndexText();
                adapter.notifyDataSetChanged();
            }
        });

        viewModel.exitData.observe(this, empty -> finish());

        viewModel.loadingData.observe(this, visible -> {
            if (visible) {
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(this);
                }
                loadingDialog.show();
            } else if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        });

        // The bottom bar is disabled while re-recognition runs. When it ends, the index text is
        // redrawn so copy, check and share follow whether the page now has a result.
        viewModel.reRecognizeData.observe(this, reRecognizing -> {
            if (mBottomBar != null) {
                mBottomBar.setEnabled(!reRecognizing);
            }
            if (!reRecognizing && scanFiles != null) {
                updatePageIndexText();
            }
        });

        viewModel.errorData.observe(this, msg -> {
            if (msg != null) {
                ToastUtils.show(msg);
            }
        });

        // A save finishes without sending usage stats, and returns the folder name when one is
        // known.
        viewModel.saveData.observe(this, empty -> {
            Intent result = new Intent();
            if (putFolderRenameExtra(result)) {
                setResult(Activity.RESULT_OK, result);
            }
            finish();
        });

        // The progress dialog is dismissed but kept, so onDestroy can still dismiss and clear it.
        viewModel.dismissData.observe(this, empty -> {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        });
    }

    @OnClick({R2.id.btn_back, R2.id.iv_left_arrow, R2.id.iv_right_arrow, R2.id.tv_finish, R2.id.tv_cancel,
            R2.id.copy, R2.id.save_or_share, R2.id.check, R2.id.tv_recognize_again, R2.id.tv_retake})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Arrow taps flip one page at a time and report a flip click.
        if (id == R.id.iv_left_arrow) {
            flipPage(-1);
            VCodeTracker.INSTANCE.reportClick("click_flipover");
        } else if (id == R.id.iv_right_arrow) {
            flipPage(1);
            VCodeTracker.INSTANCE.reportClick("click_flipover");
        }

        // Arrow flips above are not throttled; everything below is.
        if (TapThrottle.isRapidTapWithin(100L)) {
            return;
        }
        if (id == R.id.btn_back) {
            VCodeTracker.INSTANCE.reportClick("back");
            onBackPressed();
        } else if (id == R.id.tv_finish) {
            // Finish reports a different click name on the recognition page id than elsewhere. It
            // leaves only after pending edits are saved, and reports exit method 1.
            if ("page_recpro".equals(pageId)) {
                VCodeTracker.INSTANCE.reportClick("recpro_finish");
            } else {
                VCodeTracker.INSTANCE.reportClick("save");
            }
            runAfterEditCheck(() -> {
                Intent result = new Intent();
                if (putFolderRenameExtra(result)) {
                    setResult(Activity.RESULT_OK, result);
                }
                reportEventTracking("1");
                finish();
            });
        } else if (id == R.id.tv_cancel) {
            VCodeTracker.INSTANCE.reportClick("cancel");
            // Cancel acts only in view mode, because other modes hide this button in onCreate.
            // Confirming reports exit method 2 and closes without setting a result.
            if (entryMode == ENTRY_MODE_VIEW) {
                if (cancelDialog == null) {
                    cancelDialog = AppUtils.createConfirmDialog(this,
                            getString(R.string.edit_cancel_dialog_msg),
                            getString(R.string.cancel),
                            getString(R.string.conform),
                            e -> cancelDialog.dismiss(),
                            e -> {
                                reportEventTracking("2");
                                finish();
                            });
                }
                if (!cancelDialog.isShowing()) {
                    cancelDialog.show();
                }
            }
        } else if (id == R.id.copy) {
            // The copy counter rises on every tap, even when the copy waits for a save. The
            // clipboard receives the current page's excelResult as plain text labelled table.
            copyCount++;
            VCodeTracker.INSTANCE.reportClick("copy_table");
            runAfterEditCheck(() -> {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    clipboard.setPrimaryClip(ClipData.newPlainText("table", scanFiles.get(currentIndex).excelResult));
                }
            });
        } else if (id == R.id.save_or_share) {
            shareCount++;
            VCodeTracker.INSTANCE.reportClick("share");
            runAfterEditCheck(() -> {
                // Shares the current page's excelResult as plain text through the system chooser,
                // after any pending save completes.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, scanFiles.get(currentIndex).excelResult);
                startActivity(Intent.createChooser(share, null));
            });
        } else if (id == R.id.check) {
            if (adapter != null) {
                // Toggles the adapter's check mode and swaps the button text. checkCount rises
                // only when check mode is turned off.
                if (adapter.isChecking) {
                    checkCount++;
                    VCodeTracker.INSTANCE.reportClick("cancel_check");
                    mTvCheck.setText(R.string.check);
                    adapter.setCheckMode(false);
                } else {
                    VCodeTracker.INSTANCE.reportClick("check");
                    mTvCheck.setText(R.string.cancel_check);
                    adapter.setCheckMode(true);
                }
            }
        } else if (id == R.id.tv_recognize_again) {
            recognizeCount++;
            VCodeTracker.INSTANCE.reportClick("rerec");
            // Re-recognition needs a network connection, otherwise a toast is shown. Setting
            // reRecognizeData to true disables the bottom bar through its observer before the task
            // is queued.
            if (!ResourceUtils.isNetworkConnected(this)) {
                ToastUtils.show(getString(R.string.sync_no_net_tip));
            } else {
                ScanFile file = viewModel.getScanFile(currentIndex);
                if (file == null) {
                    Log.e("TableRecognitionViewModel", "reRecognize get null file");
                } else {
                    viewModel.recognized = false;
                    viewModel.reRecognizeData.setValue(Boolean.TRUE);
                    viewModel.execute(new ReRecognizeTask(viewModel, file));
                }
            }
        } else if (id == R.id.tv_retake) {
            VCodeTracker.INSTANCE.reportClick("rephoto");
            retakeCount++;
            // The resume time and retake count go into AppUtils statics so a later exit report
            // covers the whole editing session. The router then opens the scan screen with the
            // current position under retake_pos, which view mode reads back as its starting page.
            int retakePosition = currentIndex;
            ScanFile retakeFile = scanFiles.get(retakePosition);
            AppUtils.retakeStartTime = resumeTimeMillis;
            AppUtils.retakeCount = retakeCount;
            Router.with(this)
                    .hostAndPath("scan/main")
                    .putString("type", "type_retake")
                    .putInt("retake_pos", retakePosition)
                    .putString("retake_from", "retake_from_activity_table_recognition_on_text")
                    .putString("document_type", documentType)
                    .putInt("card_type", retakeFile.cardType)
                    .putParcelable("retake", retakeFile)
                    .putParcelableArrayList("path_data_list", scanFiles)
                    .putString("from_activity_path", fromActivityPath)
                    .forward();
        }
    }

    /**
     * Returns the adapter's item at the position, or null when there is no adapter. Callers treat
     * a null item as having nothing to save.
     */
    public final TableRecognitionItem getItemAt(int position) {
        if (adapter == null) return null;
        return adapter.items.get(position);
    }


    /**
     * Moves by direction pages without animation. For example, on the last of 3 pages (index 2) a
     * right flip gives 3 and is dropped.
     */
    public final void flipPage(int direction) {
        int next = currentIndex + direction;
        // Steps off either end are ignored. Setting isPageFlipping lets the next IDLE
        // re-show the bars.
        if (next < 0 || next >= scanFiles.size()) {
            return;
        }
        isPageFlipping = true;
        mViewPager.setCurrentItem(next, false);
    }

    /**
     * Runs the action at once unless the current item still has unsaved changes. An item still in
     * editing is flushed first. If changes remain, the action is deferred until flushEditsThen
     * calls back, with pendingAction held true meanwhile so back presses ask instead of leaving.
     */
    public final void runAfterEditCheck(Runnable action) {
        TableRecognitionItem item = getItemAt(currentIndex);
        if (item != null) {
            if (item.isEditing) {
                item.flushEdits();
            }
            if (item.hasUnsavedChanges) {
                pendingAction = true;
                item.flushEditsThen(() -> {
                    pendingAction = false;
                    action.run();
                });
                return;
            }
        }
        action.run();
    }

    /**
     * Puts folder_rename into the result and reports whether it did. A folder from the intent
     * always wins, even if its name is empty. Otherwise folderInfo's name is used only when
     * non-empty. Callers set RESULT_OK only on true.
     */
    public final boolean putFolderRenameExtra(Intent result) {
        if (folder != null) {
            result.putExtra("folder_rename", folder.getName());
            return true;
        }
        String name = null;
        if (folderInfo != null && !TextUtils.isEmpty(folderInfo.folderName)) {
            name = folderInfo.folderName;
        }
        if (!TextUtils.isEmpty(name)) {
            result.putExtra("folder_rename", name);
            return true;
        }
        return false;
    }

    /**
     * Shows a 1-based position, for example currentIndex 2 of 5 pages gives 3/5. Copy, check and
     * share are enabled only when the current page has a non-empty excelResult.
     */
    public final void updatePageIndexText() {
        mTvIndex.setText((currentIndex + 1) + "/" + scanFiles.size());
        boolean hasResult = !TextUtils.isEmpty(scanFiles.get(currentIndex).excelResult);
        setEnabledWithAlpha(mTvCopy, hasResult);
        setEnabledWithAlpha(mTvCheck, hasResult);
        setEnabledWithAlpha(mTvSaveOrShare, hasResult);
    }

    /**
     * Disabled buttons are dimmed to a quarter opacity, and enabled ones are fully opaque.
     */
    public final void setEnabledWithAlpha(TextView view, boolean enabled) {
        view.setEnabled(enabled);
        view.setAlpha(enabled ? 1f : 0.25f);
    }

    /**
     * The dialog is built once and reused, so the activity passed on the first call is the one
     * that receives the result. The cancel listener does nothing itself. Confirm calls the
     * superclass back handling directly, skipping this class's checks so the dialog does not
     * reopen.
     */
    public final void showBackConfirmDialog(Activity activity) {
        if (backConfirmDialog == null) {
            backConfirmDialog = AppUtils.createConfirmDialog(activity, getString(R.string.table_back_confirm_dialog_msg),
                    getString(R.string.cancel),
                    getString(R.string.conform),
                    e -> {
                    },
                    e -> {
                        Intent result = new Intent();
                        if (putFolderRenameExtra(result)) {
                            activity.setResult(Activity.RESULT_OK, result);
                        }
                        reportEventTracking("3");
                        super.onBackPressed();
                    });
        }
        if (!backConfirmDialog.isShowing()) {
            backConfirmDialog.show();
        }
    }

    /**
     * No stats are sent when the activity was opened from any of the six listed source paths, so
     * only scan/main, unknown or missing sources are reported.
     */
    public final void reportEventTracking(String exitMethod) {
        if (fromActivityPath != null) {
            switch (fromActivityPath) {
                case "picture_detail_activity":
                case "color_filter_activity":
                case "a4_color_filter_activity":
                case "a4picture_detail_activity":
                case "scan_file_list_activity":
                case "doc_list_activity":
                    return;
                default:
                    break;
            }
        }
        if (scanFiles == null) {
            LogUtils.logTagged(Log.DEBUG, TAG, "error : calculateEventTrackingValue : mCopyPictures == null || mPictures == null");
        } else {
            // Totals scale each count by the page count. For example, 2 re-recognitions over 4
            // pages give 2-8, while copies stay unscaled.
            recognizeTotal = recognizeCount * scanFiles.size();
            copyTotal = copyCount;
            checkTotal = checkCount * scanFiles.size();
            shareTotal = shareCount * scanFiles.size();
        }
        // The result counts as modified when anything was copied or the exit was neither back (3)
        // nor cancel (2). Since && binds tighter than ||, Finish (1) always gives "1".
        String modifyResult = (copyCount > 0
                || !exitMethod.equals("3") && !exitMethod.equals("2"))
                ? "1" : "0";
        // Duration runs from the retake start stored in AppUtils when one was set, otherwise from
        // the last resume.
        String editDuration = String.valueOf(System.currentTimeMillis()
                - (AppUtils.retakeStartTime == 0 ? resumeTimeMillis : AppUtils.retakeStartTime));
        String editCount = AppUtils.retakeStartTime == 0
                ? String.valueOf(retakeCount)
                : String.valueOf(AppUtils.retakeCount);
        String pictureTotal = scanFiles == null ? String.valueOf(0) : String.valueOf(scanFiles.size());
        String recognizeStr = recognizeCount + "-" + recognizeTotal;
        String copyStr = copyCount + "-" + copyTotal;
        String checkStr = checkCount + "-" + checkTotal;
        String shareStr = shareCount + "-" + shareTotal;
        // The edit pair repeats the same count on both sides, for example 2-2.
        String editStr = editCount + "-" + editCount;
        VCodeTracker.INSTANCE.reportRecognizeStats(pictureTotal, exitMethod, modifyResult, editDuration,
                recognizeStr, copyStr, checkStr, shareStr, "", editStr, pageSource, "", "");
        // Clearing the statics and counters after sending means a later exit starts a fresh
        // session and nothing is reported twice.
        AppUtils.retakeStartTime = 0;
        AppUtils.retakeCount = 0;
        recognizeCount = 0;
        recognizeTotal = 0;
        copyCount = 0;
        copyTotal = 0;
        checkCount = 0;
        checkTotal = 0;
        shareCount = 0;
        shareTotal = 0;
    }
}
