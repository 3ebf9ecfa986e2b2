/*
 * Shows OCR results as a horizontally paged list, where each page pairs one scanned picture with
 * its recognized text, and lets the user copy, translate, check, share, save, retake or
 * re-recognize that text. initData reads the picture list and the caller path from the intent,
 * fills the adapter and runs a RecognitionResultTask on the thread pool. The presenter answers
 * through the view callbacks, most of which post a small Runnable task to the UI thread. checkMode
 * is mirrored into the adapter and decides how pages are drawn, while fromActivityPath decides
 * which buttons show and where finish and back lead. Click counters build up across clicks until
 * reportEventTracking reports them and resets them.
 */
package com.dorrador.bigbang.ocr.file.ui.activity;

import app.common.ui.DensityUtils;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;
import com.dorrador.bigbang.ocr.common.base.bean.SingleTranslationResult;
import app.thread.ThreadPool;
import com.dorrador.bigbang.ocr.common.base.ui.mvp.activity.BaseMvpActivity;
import app.ui.loading.LoadingDialog;
import app.fileops.VCodeTracker;
import base.ocr.app.core.common.helper.ViewUtils;
import com.dorrador.bigbang.ocr.common.ui.widget.ImgButton;
import app.common.ui.TapThrottle;
import app.common.ui.ToastUtils;
import com.dorrador.bigbang.ocr.common.utils.ResourceUtils;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import app.share2.FolderRenamer;
import app.share2.ShareHandler;
import app.folder.FolderBusiness;
import com.dorrador.bigbang.ocr.file.bean.ShareType;
import com.dorrador.bigbang.ocr.file.ui.adapter.RecognitionResultRecyclerAdapter;
import com.dorrador.bigbang.ocr.file.ui.adapter.RecognitionResultRecyclerAdapter.CheckAndTranslationMode;
import com.dorrador.bigbang.ocr.file.ui.callback.RvViewPageChangeListener;
import com.dorrador.bigbang.ocr.file.ui.contract.RecognitionResultView;
import com.dorrador.bigbang.ocr.file.ui.presenter.RecognitionResultPresenter;
import com.dorrador.bigbang.ocr.file.ui.presenter.RecognitionResultTask;
import com.dorrador.bigbang.ocr.file.views.CommonShareDialog;
import com.dorrador.bigbang.ocr.file.views.RecognizeRecyclerView;
import com.xiaojinzi.component.anno.RouterAnno;
import com.xiaojinzi.component.impl.Router;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字识别结果界面
 */
@Deprecated
@RouterAnno(
        desc = "\u65b0\u6587\u5b57\u8bc6\u522b\u7ed3\u679c\u754c\u9762",
        path = "recognition_result_activity"
)
public class RecognitionResultActivity extends BaseMvpActivity<RecognitionResultPresenter> implements View.OnClickListener, RecognitionResultView {
    /**
     * 获取不到当前位置时默认的 position
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * 返回按钮
     */
    public ImgButton backButton;
    /**
     * 当前页码 / 总页数
     */
    public TextView indexTextView;
    /**
     * 按钮栏的分割线
     */
    public View buttonDivider;
    /**
     * 全部的待识别图片集合
     */
    public ArrayList<ScanFile> pictures;
    /**
     * 当前显示的是第几张照片
     */
    public int currentPage = 1;
    /**
     * 文档类型（取第一张图片的 type）
     */
    public String documentType;
    /**
     * Destination folder taken from the "folder" extra. When it is set, its name becomes the
     * export file name and the "folder_rename" result, ahead of any pending rename.
     */
    public Folder folder;
    /**
     * 功能操作按钮：取消 重新识别 重拍 完成
     */
    public TextView cancelButton, recognizeAgainButton, retakeButton, finishButton;
    /**
     * 文字功能操作按钮：复制 翻译 纠错 分享
     */
    public TextView copyButton, translateButton, checkButton, saveOrShareButton;
    /**
     * 文字类型的操作按钮栏
     */
    public LinearLayout wordLayout;
    /**
     * 导出文件的名称
     */
    public FolderRenamer exportNameHolder;
    /**
     * 等待进度条
     */
    public LoadingDialog progressDialog;
    /**
     * 识别结果的横向页卡列表
     */
    public RecognizeRecyclerView recognizeRecyclerView;
    /**
     * 按页居中显示 Helper
     */
    public PagerSnapHelper pagerSnapHelper;
    /**
     * 识别结果的adapter，文字识别结果图+文字集合
     */
    public RecognitionResultRecyclerAdapter adapter;
    /**
     * 识别中、翻译中的 loading 弹框
     */
    public LoadingDialog recognizingDialog, translatingDialog;
    /**
     * Cleared when the re-recognize button is clicked.
     */
    public boolean isRecognizing;
    /**
     * 纠错 / 翻译 模式
     */
    public CheckAndTranslationMode checkMode = CheckAndTranslationMode.NORMAL;
    public String pageTitle;
    /**
     * Zero-based page from the "retake_pos" extra, defaulting to 0. initData turns it into the
     * one-based currentPage, so 2 opens page 3.
     */
    public int retakePosition;
    public int selectedPosition;
    /**
     * 有修改时返回的提示弹框
     */
    public Dialog exitDialog;
    /**
     * 保存提示弹框
     */
    public Dialog saveNoticeDialog;
    /**
     * 返回确认弹框、取消编辑弹框
     */
    public AlertDialog backConfirmDialog, editCancelDialog;
    /**
     * Set to true whenever a left or right arrow click scrolls the list.
     */
    public boolean isScrollingByArrow;
    /**
     * 来源页面的路径
     */
    public String fromActivityPath;
    /**
     * Source value passed to trackRecognizeResult. It is assigned only when initData finds a
     * non-empty picture list, and in that branch it is "0".
     */
    public String sourceTag;
    /**
     * Taken from the "page_id" extra, or "page_recpro" when that extra is empty. It is sent with
     * the exposure report, and it picks which click event the finish button reports.
     */
    public String pageId;
    /**
     * Reset on every onResume. reportEventTracking measures scanTime from it when no retake start
     * time is stored in AppUtils.
     */
    public long startTime; //页面可见时的时间
    /**
     * When true, pressing back outside the camera path opens the exit confirmation dialog instead
     * of finishing straight away.
     */
    public boolean hasEdits;
    /**
     * 这张 照片 是否 识别到了 文字
     */
    public boolean hasRecognizedText;
    /**
     * From the "is_recognition_again" extra. On the picture-detail paths it makes the finish
     * button ask for save confirmation instead of returning the list at once.
     */
    public boolean isRecognitionAgain;
    /**
     * 翻译结果集合
     */
    public List<SingleTranslationResult> translationResults = new ArrayList<>();
    /**
     * Index into translation results and pictures. Click handlers and the single-page branch set
     * it to the snapped page, and a batch result is checked at this index.
     */
    public int translatePosition;
    /**
     * Number of retake clicks on this instance. Each click copies it into AppUtils so that a later
     * screen can report it.
     */
    public int retakeCount;
    //重新识别的次数
    public int recognizeAgainCount = 0;
    //重新识别次数 * 图片数
    public int recognizeAgainTotal = 0;
    //复制的次数
    public int copyCount = 0;
    //复制的总次数
    public int copyTotal = 0;
    //纠错的次数
    public int checkCount = 0;
    //纠错次数 * 图片数
    public int checkTotal = 0;
    //分享的次数
    public int shareCount = 0;
    //分享次数 * 图片数
    public int shareTotal = 0;
    //翻译的次数
    public int translateCount = 0;
    //翻译次数 * 图片数
    public int translateTotal = 0;
    /**
     * 导出 word/pdf 并分享文字
     */
    public ShareHandler wordExportTask;
    /**
     * Set when the re-recognize button is clicked.
     */
    public long recognizeStartTime;
    /**
     * Set to false before each translate request. A null result shows the error toast only while
     * it is false; otherwise the null result just clears the flag.
     */
    public boolean isTranslated;

    public RecognitionResultActivity() {
        new Gson();
    }

    /**
     * 获取 当前position
     *
     * @return int 当前position
     */
    public final int getCurrentPosition() {
        // Asks the PagerSnapHelper which child is snapped and converts that view to an adapter
        // position. When nothing is snapped, for example before the first layout or with an empty
        // list, the result falls back to DEFAULT_INDEX, which is 0.
        int position = DEFAULT_INDEX;
        RecyclerView.LayoutManager layoutManager = recognizeRecyclerView.getLayoutManager();
        View targetView = pagerSnapHelper.findSnapView(layoutManager);
        if (targetView != null) {
            position = layoutManager.getPosition(targetView);
        }
        return position;
    }

    /**
     * 获取 当前view item
     *
     * @return View  当前view
     */
    public final View getCurrentSnapView() {
        // Returns null when no child is snapped. Callers such as the arrow handlers check for null
        // before looking up the EditText.
        RecyclerView.LayoutManager layoutManager = recognizeRecyclerView.getLayoutManager();
        return pagerSnapHelper.findSnapView(layoutManager);
    }

    /**
     * 收集全部图片的文字（翻译模式下为翻译结果）
     */
    public final ArrayList<String> collectAllTexts() {
        // Builds the list of texts for export. In translation mode it holds every non-empty
        // translation in page order. Otherwise it holds the user's edited text as a single entry,
        // or, when that is blank, each page's non-blank recognized text. With no adapter the list
        // stays empty.
        ArrayList<String> texts = new ArrayList<>();

        RecognitionResultRecyclerAdapter adapter = this.adapter;
        if (adapter != null) {
            //当前的显示方式是翻译的结果
            if (checkMode == CheckAndTranslationMode.IS_TRANSLATION) {
                //获取翻译的结果
                for (SingleTranslationResult singleResult : translationResults) {
                    if (singleResult != null) {
                        String translation = singleResult.getTranslation();
                        if (!TextUtils.isEmpty(translation)) {
                            texts.add(translation);
                        }
                    }
                }
            } else {
                //用户编辑后的文字
                String allPicInOneText = adapter.getEditedText();
                // Whitespace-only edited text counts as no edit. For example, with no edits and
                // pages "a", " ", "b", the list becomes ["a", "b"].
                if (!TextUtils.isEmpty(allPicInOneText.trim())) {
                    texts.add(allPicInOneText);
                } else {
                    //按照页面添加单个识别的结果
                    for (int i = 0; i < pictures.size(); i++) {
                        String recognizedText = pictures.get(i).recognize;
                        if (recognizedText != null && !TextUtils.isEmpty(recognizedText.trim())) {
                            texts.add(recognizedText);
                        }
                    }
                }
            }
        }
        return texts;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recognition_result;  //识别结果页面
    }

    @Override
    public void onConvertSuccess(String code, String userRecognizeFile) {
        // Hands the conversion code to the share handler that is waiting for it and then drops the
        // handler, so one export is shared only once. The next share click creates a new handler.
        LogUtils.log(Log.DEBUG, "convertWordOrPdfSuccess and isNowShare =" + false);
        if (wordExportTask != null) {
            wordExportTask.shareCurrent(code);
            wordExportTask = null;
        }
    }


    @Override
    public void initView() {
        // Binds views, builds the adapter and the snap helper, and creates the loading dialogs.
        // initData uses the adapter, wordLayout and the buttons assigned here, so this has to run
        // before initData.
        backButton = findViewById(R.id.btn_back); //返回按钮

        //操作按钮：取消 重新识别 重拍 完成，以及页码和分割线
        recognizeAgainButton = findViewById(R.id.tv_recognize_again);
        retakeButton = findViewById(R.id.tv_retake);
        finishButton = findViewById(R.id.tv_finish);
        cancelButton = findViewById(R.id.tv_cancel);
        indexTextView = findViewById(R.id.tv_index);
        buttonDivider = findViewById(R.id.button_layout_divider);

        //文字类型的操作按钮：复制 翻译 纠错 分享
        wordLayout = findViewById(R.id.ll_recognize_word);
        copyButton = findViewById(R.id.tv_word_copy);
        translateButton = findViewById(R.id.tv_translate);
        checkButton = findViewById(R.id.tv_word_check);
        saveOrShareButton = findViewById(R.id.tv_word_save_or_share);

        LinearLayout colorLayout = findViewById(R.id.color_layout);  //图片颜色类型的 底部layout

        //横向 识别结果 页卡集合
        recognizeRecyclerView = findViewById(R.id.recognition_rv);
        //识别结果的adapter，文字识别结果图+文字集合
        adapter = new RecognitionResultRecyclerAdapter(this);
        recognizeRecyclerView.setAdapter(adapter);
        // Invoked by the adapter when the user changes the language pair on one page. Only that
        // page's recognized text is sent, with the single flag set to true, so the reply goes to
        // the single-page branch of onTranslationResult.
        adapter.languageChangeListener = new RecognitionResultRecyclerAdapter.OnLanguageChangeListener() {
            @Override
            public void onLanguageChanged(int position, String from, String to) {
                LogUtils.log(Log.DEBUG, "position=" + position + ";from=" + from + ";to=" + to);
                String currentText = pictures.get(position).recognize;
                //识别文字结果不为空时，执行翻译请求
                if (!TextUtils.isEmpty(currentText)) {
                    ArrayList<String> texts = new ArrayList<>();
                    texts.add(currentText);
                    // The translating dialog is shown before the request is sent, and
                    // TranslateFinishTask in onTranslationResult is what takes it down.
                    runOnUiThread(new TranslateLoadingTask(RecognitionResultActivity.this));
                    isTranslated = false;
                    RecognitionResultActivity.this.presenter.translate(texts, from, to, true, "translation_tag");
                } else {
                    // A page with no recognized text sends no request; EmptyTextTranslateTask
                    // handles the UI side instead.
                    runOnUiThread(new EmptyTextTranslateTask(RecognitionResultActivity.this));
                    LogUtils.log(Log.ERROR, "change language on translation and text is null");
                }
            }
        };
        //居中显示
        pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(recognizeRecyclerView);
        // The scroll listener uses the same snap helper to detect when the settled page changes
        // and reports that to PageChangeCallback.
        recognizeRecyclerView.addOnScrollListener(new RvViewPageChangeListener(pagerSnapHelper, new PageChangeCallback(this)));
        adapter.itemListener = new ResultItemListener(this);
        //识别中 进度条loading
        LoadingDialog.Builder recognizeDialogBuilder = new LoadingDialog.Builder(this);
        recognizeDialogBuilder.cancelable = true;
        recognizeDialogBuilder.message = getString(R.string.recognizing);
        recognizeDialogBuilder.canceledOnTouchOutside = true;
        recognizeDialogBuilder.cancelCallback = new RecognizingDialogListener(this);
        recognizingDialog = recognizeDialogBuilder.create();
        //翻译中
        LoadingDialog.Builder translateDialogBuilder = new LoadingDialog.Builder(this);
        translateDialogBuilder.cancelable = true;
        translateDialogBuilder.message = getString(R.string.translating);
        translateDialogBuilder.canceledOnTouchOutside = true;
        translateDialogBuilder.cancelCallback = new TranslatingDialogListener(this);
        translatingDialog = translateDialogBuilder.create();

        //前后翻页 按钮
        findViewById(R.id.iv_left_arrow).setOnClickListener(this);
        findViewById(R.id.iv_right_arrow).setOnClickListener(this);
        //文字类型操作按钮
        checkButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        translateButton.setOnClickListener(this);
        saveOrShareButton.setOnClickListener(this);
        //操作类按钮
        finishButton.setOnClickListener(this); //完成
        recognizeAgainButton.setOnClickListener(this);  //重新识别
        backButton.setOnClickListener(this);  //返回按钮
        cancelButton.setOnClickListener(this); //取消
        retakeButton.setOnClickListener(this);  //重拍

        //通用loading弹框
        progressDialog = new LoadingDialog.Builder(this).create();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        //初始化 照片
        Intent intent = getIntent();
        if (intent != null) {
            //待识别图片集合
            pictures = intent.getParcelableArrayListExtra("path_data_list");

            intent.getIntExtra("from_activity", 0);
            //标识从哪个页面跳转到当前界面
            fromActivityPath = intent.getStringExtra("from_activity_path");
            retakePosition = intent.getIntExtra("retake_pos", 0);
            folder = (Folder) intent.getSerializableExtra("folder");
            intent.getStringExtra("retake_from");
            isRecognitionAgain = intent.getBooleanExtra("is_recognition_again", false);
            LogUtils.log(Log.DEBUG, "mPictures = " + pictures + ";fromType = ");

            // The first picture's type decides the layout for all pages, and the word button bar
            // is shown only for "word". An empty type returns at once, so the adapter stays empty
            // and no recognition task starts.
            if (pictures != null && pictures.size() > 0) {
                //按照 第一张照片的type 类型来显示 word 类型功能操作按钮
                documentType = pictures.get(0).type;
                if (TextUtils.isEmpty(documentType)) {
                    LogUtils.log(Log.DEBUG, "type is Empty and return");
                    return;
                }
                if (documentType.equals("word")) {
                    wordLayout.setVisibility(View.VISIBLE);
                }

                sourceTag = pictures.size() > 0 ? "0" : "2";
            }

            //将识别文字结果和相应的照片同时显示在adapter中
            adapter.scanFiles.clear();
            adapter.scanFiles.addAll(pictures);
            adapter.notifyDataSetChanged();

            // currentPage is one-based while list positions are zero-based.
            currentPage = retakePosition + 1;
            if (fromActivityPath != null) {
                // For the six detail, filter and list callers, the "current_position" extra
                // replaces retake_pos, and the cancel button and its divider are hidden. For
                // example, current_position 1 gives page 2.
                switch (fromActivityPath) {
                    case "picture_detail_activity":
                    case "color_filter_activity":
                    case "a4_color_filter_activity":
                    case "a4picture_detail_activity":
                    case "scan_file_list_activity":
                    case "doc_list_activity":
                        LogUtils.log(Log.DEBUG, "recognitionResultActivity created from mFromActivityPath=" + fromActivityPath);
                        //识别结果显示position index = intent的position + 1 index从1开始
                        currentPage = intent.getIntExtra("current_position", 0) + 1;
                        //取消按钮 和 分割线不用显示
                        cancelButton.setVisibility(View.GONE);
                        buttonDivider.setVisibility(View.GONE);
                        break;
                }
            }
            // The label reads as page over total, for example "2/5".
            indexTextView.setText(currentPage + "/" + pictures.size());

            //滚动到 具体的 position
            recognizeRecyclerView.scrollToPosition(currentPage - 1);

            // The presenter receives the same list instance that the adapter and this activity
            // hold.
            presenter.setScanFiles(pictures);

            //执行识别任务 recognize
            presenter.recognizeTask = new RecognitionResultTask(presenter, pictures);
            ThreadPool.getInstance().execute(presenter.recognizeTask);

            //是否 识别到文字
            int index = currentPage - 1;
            if (pictures != null) {
                ScanFile scanFile = pictures.get(index);
                if (scanFile != null) {
                    String recognizedText = scanFile.recognize;
                    boolean hasText = (recognizedText != null && !recognizedText.isEmpty());
                    if (hasText) {
                        enableWordButtons();
                    } else {
                        disableWordButtons();
                    }
                    hasRecognizedText = hasText;
                }
            }

            //完成按钮 文字显示为 保存
            if (fromActivityPath != null) {
                switch (fromActivityPath) {
                    case "picture_detail_activity":
                    case "color_filter_activity":
                    case "a4_color_filter_activity":
                    case "a4picture_detail_activity":
                    case "scan_file_list_activity":
                    case "doc_list_activity":
                        finishButton.setText(getString(R.string.save));
                }
            }
            if (TextUtils.isEmpty(intent.getStringExtra("page_id"))) {
                pageId = "page_recpro";
            } else {
                pageId = intent.getStringExtra("page_id");
            }

            // The six callers get re-recognize instead of retake; any other non-null path gets
            // retake. When the path is null neither switch runs, so both buttons keep their layout
            // defaults.
            if (fromActivityPath != null) {
                switch (fromActivityPath) {
                    case "picture_detail_activity":
                    case "color_filter_activity":
                    case "a4_color_filter_activity":
                    case "a4picture_detail_activity":
                    case "scan_file_list_activity":
                    case "doc_list_activity":
                        retakeButton.setVisibility(View.GONE);
                        recognizeAgainButton.setVisibility(View.VISIBLE);
                        break;
                    default:
                        retakeButton.setVisibility(View.VISIBLE);
                        recognizeAgainButton.setVisibility(View.GONE);
                        break;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        startTime = System.currentTimeMillis();  //用于 上报时计算耗时
        // Reports page exposure with the number of pictures, or 0 when the list is null.
        VCodeTracker.INSTANCE.reportPageExposure(pageId, DensityUtils.getPageSource(), pictures != null ? pictures.size() : 0, "");
    }

    @Override
    public void onLoadStart() {
        // Posted to the UI thread because the presenter may call this from its worker.
        runOnUiThread(new LoadStartTask(this));
    }

    @Override
    public void onRecognizeError() {
        // Posted to the UI thread for the same reason as onLoadStart.
        runOnUiThread(new RecognizeErrorTask(this));
    }

    @Override
    public void onLoadEnd() {
    }

    @Override
    public void onNoData() {
    }

    @Override
    public void onTaskFinished() {
    }

    /**
     * 文件保存完成 之后的回调
     *
     * @param folder Folder 保存完成之后的文件夹
     */
    @Override
    public void onFolderSaved(Folder folder) {
        // List callers get the activity's own folder and its name back as the result and the
        // screen closes. Every other caller moves on to the completion screen with the saved
        // folder passed in.
        if (fromActivityPath != null) {
            switch (fromActivityPath) {
                case "scan_file_list_activity":
                case "doc_list_activity":
                    Intent backIntent = new Intent();
                    backIntent.putExtra("folder", this.folder);
                    backIntent.putExtra("folder_rename", this.folder.getName());
                    setResult(RESULT_OK, backIntent);
                    finish();
                    return;
            }
        }
        // CompleteAfterAction runs once the router has started the completion screen.
        Router.with(this).host("file").path("scan_file_complete_activity").putSerializable("folder", folder).afterAction(new CompleteAfterAction(this))
                .forward();
    }

    /**
     * 单张图片识别文字更新
     *
     * @param success 是否成功
     * @param value   String 识别后的文字
     * @param picture 对应的图片
     */
    @Override
    public void onSingleTextUpdated(boolean success, String value, ScanFile picture) {
        // The picture, its text and the success flag are handed to a task that updates the page on
        // the UI thread.
        runOnUiThread(new SingleTextUpdateTask(this, value, success, picture));
    }

    @Override
    public void onFilesChanged(List<ScanFile> sourceFiles) {
    }

    @Override
    public void onFileChanged(ScanFile file) {
    }

    @Override
    public void onTranslateStart(boolean hasData) {
        // Unlike the other posted tasks, this one gets only the flag and no reference to the
        // activity.
        runOnUiThread(new TranslateStartTask(hasData));
    }


    @Override
    public void showProgress() {
        // The null check matters because onDestroy clears this dialog.
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    @Override
    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }

    @Override
    public void createPresenter() {
        // The presenter gets the application context rather than the activity.
        presenter = new RecognitionResultPresenter(getApplicationContext());
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onDismissed() {
    }

    @Override
    public void onCancelled() {
    }

    @Override
    public void onTranslateError(boolean hasData) {
        runOnUiThread(new TranslateErrorTask(this, hasData));
    }

    /**
     * 翻译结果回调
     *
     * @param code     结果码
     * @param results  翻译结果
     * @param isSingle 是否只翻译了当前页
     */
    @Override
    public void onTranslationResult(int code, List<SingleTranslationResult> results, boolean isSingle) {
        // The translating dialog is taken down before anything else, so it closes on every path,
        // including the null-result path.
        runOnUiThread(new TranslateFinishTask(this));
        if (results == null) {
            LogUtils.log(Log.ERROR, "translationResults is null ");
            if (!isTranslated) {
                ToastUtils.show(getString(R.string.sync_error_tip));
            } else {
                isTranslated = false;
            }
            return;
        }
        SingleTranslationResult currentResult;
        // A single-page reply carries only one result, at index 0. A batch reply is checked at
        // translatePosition, the page that was current when translate was clicked. For example, on
        // page 2 of 3, results.get(1) decides whether translation mode starts.
        if (isSingle) {
            currentResult = results.get(0);
        } else {
            currentResult = results.get(translatePosition);
        }
        if (currentResult != null) {
            String translation = currentResult.getTranslation();
            if (!TextUtils.isEmpty(translation)) {
                // Single-page replies update only the snapped page in the adapter and the matching
                // saved result. This needs translationResults to already hold an entry at that
                // index from an earlier batch translation.
                if (isSingle) {
                    translatePosition = getCurrentPosition();
                    View snapView = getCurrentSnapView();
                    adapter.updateTranslation(translatePosition, currentResult, snapView);
                    SingleTranslationResult savedResult = translationResults.get(translatePosition);
                    if (savedResult != null) {
                        savedResult.setTranslation(translation);
                    }
                } else {
                    //进入翻译模式
                    checkMode = CheckAndTranslationMode.IS_TRANSLATION;
                    translateButton.setText(getString(R.string.cancel_translate));
                    recognizeAgainButton.setAlpha(0.25f);
                    recognizeAgainButton.setEnabled(false);
                    checkButton.setAlpha(0.25f);
                    checkButton.setEnabled(false);
                    adapter.translationResults.clear();
                    adapter.translationResults.addAll(results);
                    adapter.translationCache.clear();
                    adapter.mode = checkMode;
                    adapter.notifyDataSetChanged();
                    translationResults.clear();
                    translationResults.addAll(results);
                }
            } else if (isSingle) {
                translatePosition = getCurrentPosition();
                LogUtils.log(Log.ERROR, "get single translation result is empty");
                View snapView = getCurrentSnapView();
                adapter.updateTranslation(translatePosition, currentResult, snapView);
                SingleTranslationResult savedResult = translationResults.get(translatePosition);
                if (savedResult != null) {
                    savedResult.setTranslation(translation);
                }
            } else {
                LogUtils.log(Log.ERROR, "get current translation result is empty on multiple pages");
            }
        } else {
            LogUtils.log(Log.ERROR, "currentResult is null");
        }
    }

    /**
     * Returns the pending name from the export name holder, or null when there is no holder or the
     * name is empty.
     */
    public final String getFolderRename() {
        if (exportNameHolder != null) {
            String docName = exportNameHolder.pendingName;
            if (!TextUtils.isEmpty(docName)) {
                return docName;
            }
        }
        return null;
    }

    /**
     * 获取当前显示view的文字结果(可能是编辑后)
     */
    public final String getCurrentText() {
        // Prefers the adapter's edited text and falls back to the recognized text of the snapped
        // page.
        String text = "";
        if (adapter != null) {
            text = adapter.getEditedText();
            //如果为空（用户未编辑）取出当前的页面文字
            if (TextUtils.isEmpty(text)) {
                int position = getCurrentPosition();
                ScanFile scanFile = null;
                if (pictures != null && position < pictures.size()) {
                    scanFile = pictures.get(position);
                }
                text = scanFile.recognize;
            }
        }
        return text;
    }

    /**
     * Arrow clicks clear focus from the current page's text field, report a page-flip event and
     * scroll one page. Every click that reaches the rapid-tap check and comes within 100 ms of the
     * previous one stops there.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left_arrow) {
            View snapView = getCurrentSnapView();
            //翻页前让当前页的输入框失去焦点
            if (snapView != null) {
                EditText contentView = snapView.findViewById(R.id.recognize_result_content);
                if (contentView != null) {
                    contentView.clearFocus();
                }
            }
            VCodeTracker.INSTANCE.reportClick("click_flipover");
            // Moves left only when the list is not on the first page. getCurrentPosition still
            // returns the old zero-based index right after scrollToPosition, and that number
            // equals the new one-based page: from index 2 the list goes to index 1 and the label
            // shows 2.
            if (getCurrentPosition() - 1 >= 0) {
                isScrollingByArrow = true;
                recognizeRecyclerView.scrollToPosition(getCurrentPosition() - 1);
                currentPage = getCurrentPosition();
                indexTextView.setText(currentPage + "/" + pictures.size());
            }
        } else if (id == R.id.iv_right_arrow) {
            View snapView = getCurrentSnapView();
            if (snapView != null) {
                EditText contentView = snapView.findViewById(R.id.recognize_result_content);
                if (contentView != null) {
                    contentView.clearFocus();
                }
            }
            VCodeTracker.INSTANCE.reportClick("click_flipover");
            // Moves right only when a next page exists. With the same stale index, old index + 2
            // is the new one-based page: from index 2 the list goes to index 3 and the label shows
            // 4.
            if (getCurrentPosition() + 1 < pictures.size()) {
                isScrollingByArrow = true;
                recognizeRecyclerView.scrollToPosition(getCurrentPosition() + 1);
                currentPage = getCurrentPosition() + 2;
                indexTextView.setText(currentPage + "/" + pictures.size());
            }
        }
        //防止快速重复点击
        if (TapThrottle.isRapidTapWithin(100L)) {
            return;
        }
        // Share counts the click, reports it by mode and builds a new ShareHandler. The share text
        // joins translations, the edited text or the non-blank per-page texts with no separator,
        // while shareTextList keeps them as separate entries from collectAllTexts.
        if (id == R.id.tv_word_save_or_share) {
            shareCount++;
            if (checkMode == CheckAndTranslationMode.IS_TRANSLATION) {
                VCodeTracker.INSTANCE.reportClick("share_trans");
            } else {
                VCodeTracker.INSTANCE.reportClick("share");
            }
            wordExportTask = new ShareHandler(RecognitionResultActivity.this);

            //1.获取用户编辑后的文本 内容
            String currentText = "";
            StringBuilder showString = new StringBuilder();
            if (adapter != null) {
                if (checkMode == CheckAndTranslationMode.IS_TRANSLATION) {
                    //获取翻译的结果
                    for (SingleTranslationResult singleResult : translationResults) {
                        if (singleResult != null) {
                            String translation = singleResult.getTranslation();
                            if (!TextUtils.isEmpty(translation)) {
                                showString.append(translation);
                            }
                        }
                    }
                    currentText = showString.toString();
                } else {
                    currentText = adapter.getEditedText();
                    if (TextUtils.isEmpty(currentText.trim())) {
                        for (int i = 0; i < pictures.size(); i++) {
                            String text = pictures.get(i).recognize;
                            if (text != null && !TextUtils.isEmpty(text.trim())) { //跳过空白的识别结果
                                showString.append(text);
                            }
                        }
                        currentText = showString.toString();
                    }
                }
            }
            wordExportTask.shareText = currentText;
            wordExportTask.progressCallback = new ExportCallback(RecognitionResultActivity.this);
            //分享类型为 word
            wordExportTask.shareTypes.add(ShareType.WORD);
            wordExportTask.wordCallback = new ShareTypeListener(this);
            // The export file name is the folder's name when a folder is set, and otherwise a name
            // built from the first picture.
            wordExportTask.setFileName(folder != null ? folder.getName() : FolderBusiness.buildFileName(pictures.get(0), this)); //导出文件的名称
            wordExportTask.localSaveCallback = new ExportListener(RecognitionResultActivity.this);
            ArrayList<String> texts = collectAllTexts();
            List<String> exportTexts = wordExportTask.shareTextList;
            // The handler's text list is emptied before the collected texts are added.
            if (exportTexts != null) {
                exportTexts.clear();
            }
            wordExportTask.shareTextList.addAll(texts);
            wordExportTask.shareDataType = 1;
            wordExportTask.show();
        } else if (id == R.id.tv_finish) { //完成按钮
            // A page id of "page_recpro" reports the finish event; any other page id reports a
            // save event.
            if ("page_recpro".equals(pageId)) {
                VCodeTracker.INSTANCE.reportClick("recpro_finish");
            } else {
                VCodeTracker.INSTANCE.reportClick("save");
            }
            if (fromActivityPath != null) {
                LogUtils.log(Log.DEBUG, "finish and save on " + "mFromActivityPath =" + fromActivityPath);
                // List callers save with the false flag and any pending rename. Picture-detail
                // callers ask for confirmation after a re-recognition and otherwise return the
                // list. Filter callers always return the list. Any other path, and a null path,
                // reports result type "1" and saves with the true flag.
                switch (fromActivityPath) {
                    case "scan_file_list_activity":
                    case "doc_list_activity":
                        presenter.saveFiles(pictures, getApplicationContext(), false, getFolderRename());
                        break;
                    case "picture_detail_activity":
                    case "a4picture_detail_activity":
                        if (isRecognitionAgain) {
                            //弹窗确认是否保存
                            if (saveNoticeDialog == null) {
                                saveNoticeDialog = AppUtils.createConfirmDialog(this,
                                        getString(R.string.save_notice_dialog_msg), getString(R.string.cancel), getString(R.string.conform),
                                        new SaveNoticeCancelListener(this), new SaveNoticeConfirmListener(this));
                            }
                            if (!saveNoticeDialog.isShowing()) {
                                saveNoticeDialog.show();
                            }
                        } else {
                            returnResult(pictures);
                        }
                        break;
                    case "color_filter_activity":
                    case "a4_color_filter_activity":
                        returnResult(pictures);
                        break;
                    default:
                        LogUtils.log(Log.DEBUG, "finish and save on " + "default ");
                        reportEventTracking("1");
                        presenter.saveFiles(pictures, getApplicationContext(), true, getFolderRename());
                        break;
                }
            } else {
                LogUtils.log(Log.DEBUG, "finish and save on " + "mFromActivityPath is null ");
                reportEventTracking("1");
                presenter.saveFiles(pictures, getApplicationContext(), true, getFolderRename());
            }
        } else if (id == R.id.tv_word_copy) {
            // Copy counts the click and reports it even when there is nothing to copy. The
            // clipboard is written only for non-empty text.
            copyCount++;
            String text = "";
            if (checkMode == CheckAndTranslationMode.IS_TRANSLATION) {
                //获取翻译的结果
                translatePosition = getCurrentPosition();
                text = translationResults.get(translatePosition).getTranslation();
            } else {
                text = getCurrentText();
            }
            if (!TextUtils.isEmpty(text)) {
                AppUtils.copyToClipboard(this.getApplicationContext(), text, ResourceUtils.getString(R.string.clip_success));
            }
            VCodeTracker.INSTANCE.reportClick("copy");
        } else if (id == R.id.tv_word_check) {
            //普通模式 切换为 纠错模式
            if (checkMode == CheckAndTranslationMode.NORMAL) {
                checkCount++;
                checkMode = CheckAndTranslationMode.IS_CHECKED;
                checkButton.setText(getString(R.string.cancel_check));
                translateButton.setAlpha(0.25f);
                translateButton.setEnabled(false);
                VCodeTracker.INSTANCE.reportClick("check");
                //纠错模式 切换回 普通模式
            } else if (checkMode == CheckAndTranslationMode.IS_CHECKED) {
                checkMode = CheckAndTranslationMode.NORMAL;
                checkButton.setText(getString(R.string.check));
                translateButton.setAlpha(1f);
                translateButton.setEnabled(true);
                VCodeTracker.INSTANCE.reportClick("cancel_check");
            }
            // The adapter draws pages from its own copy of the mode, so it is updated and redrawn
            // after every check click.
            adapter.mode = checkMode;
            adapter.notifyDataSetChanged();
        } else if (id == R.id.tv_translate) {
            // In NORMAL mode every page's recognized text is sent with automatic languages and the
            // single flag false, so the reply goes to the batch branch of onTranslationResult. In
            // translation mode the click returns to NORMAL and re-enables re-recognize and check,
            // while the stored results stay in place.
            translatePosition = getCurrentPosition();
            LogUtils.log(Log.DEBUG, "click tv translate");
            //普通模式 下 翻译全部图片的文字
            if (checkMode == CheckAndTranslationMode.NORMAL) {
                VCodeTracker.INSTANCE.reportClick("translate");
                translateCount++;
                runOnUiThread(new TranslateLoadingTask(RecognitionResultActivity.this));
                ArrayList<String> texts = new ArrayList<>();
                for (int i = 0; i < pictures.size(); i++) {
                    texts.add(pictures.get(i).recognize);
                }
                isTranslated = false;
                presenter.translate(texts, "auto", "auto", false, "translation_tag");

                //翻译模式 切换回 普通模式
            } else if (checkMode == CheckAndTranslationMode.IS_TRANSLATION) {
                VCodeTracker.INSTANCE.reportClick("cancel_trans");
                checkMode = CheckAndTranslationMode.NORMAL;
                translateButton.setText(getString(R.string.translate));
                recognizeAgainButton.setAlpha(1f);
                recognizeAgainButton.setEnabled(true);
                checkButton.setAlpha(1f);
                checkButton.setEnabled(true);
                adapter.mode = checkMode;
                adapter.notifyDataSetChanged();
            }
        } else if (id == R.id.tv_recognize_again) {
            // Counts the click, records the current page and disables the button until it is
            // enabled again elsewhere. It also clears isRecognizing and stamps recognizeStartTime.
            VCodeTracker.INSTANCE.reportClick("rerec");
            recognizeAgainCount++;
            translatePosition = getCurrentPosition();
            recognizeAgainButton.setEnabled(false); //重新识别的时候，设置按钮不可点击
            isRecognizing = false;
            recognizeStartTime = System.currentTimeMillis();
        } else if (id == R.id.btn_back) {
            VCodeTracker.INSTANCE.reportClick("back");
            // Goes through onBackPressed so the back button and the system back key follow the
            // same rules.
            onBackPressed();
        } else if (id == R.id.tv_cancel) {
            VCodeTracker.INSTANCE.reportClick("cancel");
            // The cancel dialog is created once and reused. Its dismiss listener is a shared
            // instance, and confirming goes to EditCancelConfirmListener.
            if (editCancelDialog == null) {
                editCancelDialog = AppUtils.createConfirmDialog(this,
                        getString(R.string.edit_cancel_dialog_msg), getString(R.string.cancel), getString(R.string.conform),
                        EditCancelDismissListener.INSTANCE, new EditCancelConfirmListener(this));
            }
            if (!editCancelDialog.isShowing()) {
                editCancelDialog.show();
            }
        } else if (id == R.id.tv_retake) {
            // The start time and the retake count are stored in AppUtils so the screen opened
            // after the retake can report them; reportEventTracking resets them.
            retakeCount++;
            AppUtils.retakeStartTime = startTime;
            AppUtils.retakeCount = retakeCount;

            VCodeTracker.INSTANCE.reportClick("rephoto");
            // The scan screen receives the current page index, that page's picture and card type,
            // the full list and the caller path, so it can replace one page and come back.
            int position = getCurrentPosition();
            ScanFile retake = pictures.get(position);
            Router.with(this).hostAndPath("scan/main")
                    .putString("type", "type_retake")
                    .putInt("retake_pos", position)
                    .putString("retake_from", "retake_from_activity_recognition_on_text")
                    .putString("document_type", documentType)
                    .putInt("card_type", retake.cardType)
                    .putParcelable("retake", retake)
                    .putParcelableArrayList("path_data_list", pictures)
                    .putString("from_activity_path", fromActivityPath)
                    .forward();
        }
    }

    /**
     * Sends one usage report and then resets all counters. For the six detail, filter and list
     * callers it returns early, so their counters are neither reported nor reset.
     */
    public final void reportEventTracking(String resultType) {
        if (fromActivityPath != null && (fromActivityPath.equals("picture_detail_activity")
                || fromActivityPath.equals("color_filter_activity")
                || fromActivityPath.equals("a4_color_filter_activity")
                || fromActivityPath.equals("a4picture_detail_activity")
                || fromActivityPath.equals("scan_file_list_activity")
                || fromActivityPath.equals("doc_list_activity"))) {
            return; //这些不上报
        }


        if (pictures == null) {
            LogUtils.logTagged(Log.DEBUG, "RecognitionResultActivity",
                    "error : calculateEventTrackingValue : mCopyPictures == null || mPictures == null");
        } else {
            // Totals are count times page count, except copies, whose total is the raw count. For
            // example, three check clicks on 2 pages give "3-6".
            recognizeAgainTotal = recognizeAgainCount * pictures.size();
            copyTotal = copyCount;
            checkTotal = checkCount * pictures.size();
            shareTotal = shareCount * pictures.size();
            translateTotal = translateCount * pictures.size();
        }
        String isCopy = "0";
        // isCopy is "1" when anything was copied or when resultType is neither "2" nor "3". For
        // example, a back press, which reports "3", with no copies sends "0", and a save, which
        // reports "1", always sends "1".
        if (copyCount > 0 || (!resultType.equals("3") && !resultType.equals("2"))) {
            isCopy = "1";
        }

        // Elapsed time runs from the stored retake start when one exists, and otherwise from this
        // screen's last onResume.
        String scanTime = String.valueOf(System.currentTimeMillis() - (AppUtils.retakeStartTime == 0 ? startTime : AppUtils.retakeStartTime));
        String retakeCountToReport;
        if (AppUtils.retakeStartTime == 0) {
            retakeCountToReport = String.valueOf(retakeCount);
        } else {
            retakeCountToReport = String.valueOf(AppUtils.retakeCount);
        }
        String picCount = "0";
        if (pictures != null) {
            picCount = String.valueOf(pictures.size());
        }
        String rerec = recognizeAgainCount + "-" + recognizeAgainTotal;
        String copy = copyCount + "-" + copyTotal;
        String check = checkCount + "-" + checkTotal;
        String share = shareCount + "-" + shareTotal;
        String translate = translateCount + "-" + translateTotal;
        // Both halves of the retake range carry the same value.
        String retakeCountRang = retakeCountToReport + "-" + retakeCountToReport;
        VCodeTracker.INSTANCE.trackRecognizeResult(picCount, resultType, isCopy, scanTime,
                rerec, copy, check, share, translate, retakeCountRang, sourceTag, "", "");
        // The shared retake values are cleared so the next report starts from this screen's own
        // counts.
        AppUtils.retakeStartTime = 0L;
        AppUtils.retakeCount = 0;
        recognizeAgainCount = 0;
        recognizeAgainTotal = 0;
        copyCount = 0;
        copyTotal = 0;
        checkCount = 0;
        checkTotal = 0;
        shareCount = 0;
        shareTotal = 0;
        translateCount = 0;
        translateTotal = 0;
    }

    /**
     * The camera path, and a null path, always show a confirmation dialog. Its message depends on
     * whether there is more than one picture, and it is fixed when the dialog is first created.
     * Other callers see the exit dialog when there are edits, or finish straight away.
     */
    @Override
    public void onBackPressed() {
        //从拍照主界面进入
        if (fromActivityPath == null || "scan/main".equals(fromActivityPath)) {
            if (backConfirmDialog == null) {
                backConfirmDialog = AppUtils.createConfirmDialog(this,
                        (pictures != null && pictures.size() > 1) ? getString(R.string.more_edit_back_dialog_msg) : getString(R.string.edit_back_dialog_msg),
                        getString(R.string.cancel), getString(R.string.conform), new BackDialogCancelListener(this), new BackDialogConfirmListener(this));
            }
            if (!backConfirmDialog.isShowing()) {
                backConfirmDialog.show();
            }
            VCodeTracker.INSTANCE.reportRenamed("back", "other");
        } else {
            if (hasEdits) {
                if (exitDialog == null) {
                    exitDialog = AppUtils.createConfirmDialog(this,
                            getString(R.string.correct_tips_dialog_msg), getString(R.string.cancel), getString(R.string.conform),
                            new CorrectTipsCancelListener(this), new CorrectTipsConfirmListener(this));
                }
                if (!exitDialog.isShowing()) {
                    exitDialog.show();
                }
            } else {
                LogUtils.log(Log.DEBUG, "finish and save on " + "default ");
                // RESULT_OK is set only when a rename extra was actually added; otherwise the
                // screen finishes with the default result. The usage report runs as result type
                // "3" before finishing.
                Intent backIntent = new Intent();
                if (putFolderRenameExtra(backIntent)) {
                    setResult(RESULT_OK, backIntent);
                }
                reportEventTracking("3");
                super.onBackPressed();
            }
        }
    }

    /**
     * 返回图片列表给调用方
     *
     * @param currentPictures List
     */
    public void returnResult(ArrayList<ScanFile> currentPictures) {
        // Posted to the UI thread so that callers on other threads can also use it. The list goes
        // back under "text_recognize_list", together with a rename when one is available.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent back = new Intent();
                back.putExtra("text_recognize_list", currentPictures);
                putFolderRenameExtra(back);
                setResult(RESULT_OK, back);
                finish();
            }
        });
    }

    /**
     * @param intent insert extra to this intent if condition is met
     * @return true if put extra to intent
     */
    public final boolean putFolderRenameExtra(Intent intent) {
        // The folder's name wins over a pending rename. With neither available, nothing is added
        // and false is returned.
        if (folder != null) {
            intent.putExtra("folder_rename", folder.getName());
            return true;
        } else {
            String docRename = getFolderRename();
            if (!TextUtils.isEmpty(docRename)) {
                intent.putExtra("folder_rename", docRename);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        // This two-argument overload only delegates to the superclass.
        super.onCreate(savedInstanceState, persistentState);
    }


    @Override
    public void onDestroy() {
        // Dismisses every dialog and clears the fields, so a late callback finds null and the
        // null-checked methods skip their work. Detaching the language listener keeps the adapter
        // from calling back into this activity after it is destroyed.
        super.onDestroy();
        if (recognizingDialog != null) {
            recognizingDialog.dismiss();
            recognizingDialog = null;
        }
        if (editCancelDialog != null) {
            editCancelDialog.dismiss();
            editCancelDialog = null;
        }
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
        if (exportNameHolder != null) {
            exportNameHolder.dismissDialog();
        }

        if (wordExportTask != null) {
            wordExportTask.dismissDialogs();
        }

        if (translatingDialog != null) {
            translatingDialog.dismiss();
            translatingDialog = null;
        }
        if (translationResults != null) {
            translationResults.clear();
            translationResults = null;
        }
        if (exitDialog != null) {
            exitDialog.dismiss();
            exitDialog = null;
        }
        if (saveNoticeDialog != null) {
            saveNoticeDialog.dismiss();
            saveNoticeDialog = null;
        }
        if (adapter != null && adapter.languageChangeListener != null) {
            adapter.languageChangeListener = null;
        }
        if (backConfirmDialog != null) {
            backConfirmDialog.dismiss();
            backConfirmDialog = null;
        }
    }

    //禁用 文字操作按钮
    public final void disableWordButtons() {
        // A disabled button is both greyed to 0.25 alpha and made unclickable, matching how the
        // mode switches disable buttons.
        copyButton.setAlpha(0.25f);
        copyButton.setEnabled(false);

        translateButton.setAlpha(0.25f);
        translateButton.setEnabled(false);

        checkButton.setAlpha(0.25f);
        checkButton.setEnabled(false);

        saveOrShareButton.setAlpha(0.25f);
        saveOrShareButton.setEnabled(false);
    }

    //启用 文字操作按钮
    public final void enableWordButtons() {
        // Restores full alpha and clickability on all four text buttons, without regard to the
        // current check or translation mode.
        copyButton.setAlpha(1f);
        copyButton.setEnabled(true);

        translateButton.setAlpha(1f);
        translateButton.setEnabled(true);

        checkButton.setAlpha(1f);
        checkButton.setEnabled(true);

        saveOrShareButton.setAlpha(1f);
        saveOrShareButton.setEnabled(true);
    }

}
