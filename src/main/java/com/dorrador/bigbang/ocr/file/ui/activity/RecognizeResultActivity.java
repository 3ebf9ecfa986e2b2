/*
 * Shows OCR and scan results for a list of ScanFile items passed in the launching intent, one page
 * at a time in a snapping RecyclerView, and offers actions chosen by the type of the first item:
 * word, excel, recognize, or certificate/doc_scan. initData uses the views, adapter and snap
 * helper created in initView, so initView has to run first. Clicks funnel through onClick into
 * presenter recognition, clipboard copy, the save dialog, export, or routing to the edit and
 * document-list screens. The current page is read from the snapped view, and copy, export and save
 * act on that page. The wordExported flag links the Word export button to the confirmation shown
 * by onSaveRequested.
 */
package com.dorrador.bigbang.ocr.file.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrador.bigbang.ocr.common.base.ui.mvp.activity.BaseMvpActivity;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.ui.adapter.RecognizeRecyclerAdapter;
import com.dorrador.bigbang.ocr.file.views.EditStyleDialog;
import com.dorrador.bigbang.ocr.file.views.RecognizeRecyclerView;
import com.xiaojinzi.component.anno.RouterAnno;
import com.xiaojinzi.component.impl.Router;
import com.xiaojinzi.component.impl.service.ServiceManager;
import com.xiaojinzi.component.support.Action;

import app.util.AppUtils;
import app.thread.ThreadPool;
import app.ui.loading.LoadingDialog;
import app.bitmap.util.BitmapUtil;
import com.dorrador.bigbang.ocr.common.utils.ResourceUtils;
import app.common.ui.TapThrottle;
import app.common.ui.ToastUtils;
import base.ocr.app.core.common.helper.ViewUtils;
import ext.ocr.app.core.file.ui.activity.DocEditResultCallback;
import ext.ocr.app.core.file.ui.activity.AdapterItemClickListener;
import ext.ocr.app.core.file.ui.activity.DialogCancelListener;
import ext.ocr.app.core.file.ui.activity.SaveClickListener;
import ext.ocr.app.core.file.ui.activity.LookWordListener;
import ext.ocr.app.core.file.ui.view.RecognizeView;
import ext.ocr.app.core.file.ui.presenter.ScanFilesTask;
import ext.ocr.app.core.file.ui.presenter.CreateFolderTask;
import ext.ocr.app.core.file.ui.presenter.RecognizePresenter;
import scanner.lib.app.core.service.exit.ExitInterceptor;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:  文字识别的结果界面
 */

@Deprecated
@RouterAnno(
        path = "recognize_result_activity",
        desc = "文字识别结果界面"
)
public class RecognizeResultActivity extends BaseMvpActivity<RecognizePresenter> implements View.OnClickListener, RecognizeView {


    /**
     * Fallback page when no view is snapped, for example before the first layout or with an empty
     * list; callers then act on the first item.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Filled from the "path_data_list" extra in initData and may stay null if that extra is
     * missing; onDestroy recycles each item's temp bitmap, then empties and nulls it.
     */
    public ArrayList<ScanFile> scanFiles; // 文件的列表

    /**
     * Not assigned in this class; when empty, a recognize export shares the current file's
     * recognize value instead.
     */
    public String filePath; // 图片的地址
    /**
     * Copied from the first file's type in initData; it selects the bottom layout, the export
     * behaviour and where the top action button leads.
     */
    public String resultType; // 结果的类型
    public Folder folder; // 文件夹信息
    /**
     * Read from the "from_activity" extra with a default of 0; the value 3 hides the action
     * button.
     */
    public int fromActivity;
    /**
     * Set to true by the Word export button and reset to false after a Word export, so
     * onSaveRequested prompts unless an export was just started.
     */
    public boolean wordExported = false;

    public ImageView backButton; // 返回按钮
    public TextView actionButton; // 发送按钮
    public RecognizeRecyclerView recyclerView; // 图片展示
    public RecognizeRecyclerAdapter adapter; // 适配器
    /**
     * Its currently snapped child defines the page that copy, export and save operate on.
     */
    public PagerSnapHelper snapHelper; // 确定展示居中

    public LinearLayout excelLayout, wordLayout, literacyLayout; // Excel、Word、普通文字布局
    public TextView excelRecognize, excelSave, excelExport; // Excel的三个button
    public TextView wordRecognize, wordCopy, wordSave, wordExport;// word的识别、复制、保存功能,word结果转换
    public TextView literacyRecognize, literacyCrop, literacyCopy, literacyShare; // 普通文字的功能

    /**
     * Built lazily on the first showSaveDialog call and reused until onDestroy.
     */
    public EditStyleDialog styleDialog; // 保存文件的弹框
    public LoadingDialog loadingDialog; // 加载的弹框

    /**
     * The recognize type exports an image (filePath or the current page's recognize value); excel
     * and word export the document at savePath; any other type does nothing.
     */
    public final void exportByType(String savePath) {
        switch (resultType) {
            case "recognize":
                // 普通类型的分享
                if (TextUtils.isEmpty(filePath)) {
                    ViewUtils.exportImage(this, scanFiles.get(getCurrentPosition()).recognize);
                } else {
                    ViewUtils.exportImage(this, filePath);
                }
                break;
            case "excel":
                ViewUtils.exportDocument(this, savePath);
                break;
            case "word":
                ViewUtils.exportDocument(this, savePath);
                // Resets the flag so the next save request shows the confirmation dialog again.
                wordExported = false;
                break;
        }
    }

    @Override
    public void onSaveRequested(String savePath) {
        // When the flag is false, a confirmation dialog is shown and LookWordListener receives
        // savePath; when it is true, the file is exported directly, and that export clears the
        // flag.
        if (!wordExported) {
            AppUtils.showConfirmDialog(this, getString(R.string.word_save_tips),
                    getString(R.string.look_word), getString(R.string.cancel),
                    new LookWordListener(this, savePath),
                    DialogCancelListener.INSTANCE);
        } else {
            exportByType(savePath);
        }
    }

    /**
     * 刷新文件列表
     *
     * @param scanFiles 扫描结果列表
     */
    @Override
    public void showScanFiles(List<ScanFile> scanFiles) {
        // Replaces the adapter's contents instead of appending; nothing happens if initView has
        // not yet created the adapter.
        if (adapter != null) {
            adapter.scanFiles.clear();
            adapter.scanFiles.addAll(scanFiles);
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onFolderSelected(Folder folder) {
        navigateToFolder(folder);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Any tap arriving within 100 ms of the previous one is dropped before dispatch, for every
        // button handled here.
        if (TapThrottle.isRapidTapWithin(100L)) {
            return;
        }
        if (R.id.recognition_result_back == id) {
            // 返回按钮
            onBackPressed();
        } else if (R.id.tv_word_copy == id) {
            // 复制
            copyText();
        } else if (R.id.tv_word_export == id) {
            // 导出word
            presenter.startRecognize(scanFiles, false);
            // Set after recognition starts so that the following save request exports directly
            // without asking.
            wordExported = true;
        } else if (R.id.tv_word_recognize == id) {
            // 文字识别
            presenter.startRecognize(this.scanFiles, true);
        } else if (R.id.tv_word_save == id) {
            // 保存
            showSaveDialog();
        } else if (R.id.tv_excel_export == id) {
            // 导出Excel
            if (this.scanFiles != null && this.scanFiles.size() > 0 && !TextUtils.isEmpty(this.scanFiles.get(getCurrentPosition()).excelPath)) {
                exportByType(this.scanFiles.get(getCurrentPosition()).excelPath);
            } else {
                ToastUtils.show(getString(R.string.no_file));
            }
        } else if (R.id.tv_excel_save == id) {
            // 保存
            showSaveDialog();
        } else if (R.id.tv_excel_recognize == id) {
            // 文字识别
            presenter.startRecognize(this.scanFiles, true);
        } else if (R.id.tv_literacy_copy == id) {
            // 复制
            copyText();
        } else if (R.id.tv_literacy_recognize == id) {
            // 文字识别
            presenter.startRecognize(this.scanFiles, true);
        } else if (R.id.tv_literacy_crop == id) {
            // Opens the document editor for a result, passing the whole list and the result type;
            // DocEditResultCallback handles what comes back.
            Router.with(this)
                    .host("file")
                    .path("doc_edit_activity")
                    .putParcelableArrayList("path_data_list", scanFiles)
                    .putString("type", resultType)
                    .putString("from_doc_list_activity", "from_doc_list_activity")
                    .requestCodeRandom()
                    .forwardForResult(new DocEditResultCallback(this));
        } else if (R.id.tv_literacy_share == id) {
            // 按照类型分享
            exportByType("");
        } else if (R.id.recognition_result_export == id) {
            // Only recognize results create a new folder; every other type returns to the folder
            // that came in the intent.
            if ("recognize".equals(resultType)) {
                // 按类型确定文件夹名称
                String folderName = getString(R.string.document_scanning);
                // Under the enclosing check resultType is "recognize", so this switch leaves
                // folderName as the take_recognize string.
                switch (resultType) {
                    case "word":
                        folderName = getString(R.string.switch_word);
                        break;
                    case "excel":
                        folderName = getString(R.string.switch_excel);
                        break;
                    case "doc_scan":
                        folderName = getString(R.string.document_scanning);
                        break;
                    case "recognize":
                        folderName = getString(R.string.take_recognize);
                        break;
                    case "certificate":
                        folderName = getString(R.string.certificate);
                        break;
                    default:
                        break;
                }
                LogUtils.logTagged(Log.DEBUG, "cz", "createFolder");
                // The task is stored on the presenter and run on the shared thread pool, not on
                // the UI thread.
                presenter.createFolderTask = new CreateFolderTask(presenter, scanFiles, folderName);
                ThreadPool.getInstance().execute(presenter.createFolderTask);
            } else {
                // 文件传递的使用原来的folder
                navigateToFolder(folder);
            }
        }

    }

    @Override
    public void onDestroy() {
        // Dismissing the loading dialog and the style dialog here keeps their windows from
        // outliving the activity.
        super.onDestroy();
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
            this.loadingDialog = null;
        }
        if (this.scanFiles != null) {
            for (ScanFile file : scanFiles) {
                // Each file's temp bitmap is recycled before the list is dropped; afterwards
                // getCurrentFile returns null.
                BitmapUtil.recycleBitmap(file.tempBitmap);
            }
            this.scanFiles.clear();
            this.scanFiles = null;
        }
        if (styleDialog != null) {
            styleDialog.dismiss();
            styleDialog = null;
        }
    }

    @Override
    public String getResultType() {
        // Lets the view interface report the type picked in initData.
        return resultType;
    }


    // MVP 初始化
    @Override
    public void createPresenter() {
        presenter = new RecognizePresenter();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_recognize_result;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Everything below depends on the intent; without one, the adapter stays empty and no scan
        // task starts.
        Intent intent = getIntent();
        if (intent != null) {
            scanFiles = intent.getParcelableArrayListExtra("path_data_list");
            folder = (Folder) intent.getSerializableExtra("folder");
            fromActivity = intent.getIntExtra("from_activity", 0);

            if (null != scanFiles && scanFiles.size() > 0) {
                //获取检测类型
                resultType = scanFiles.get(0).type;
                // An empty type on the first file returns early, which skips the adapter refresh,
                // the scan task and the action button visibility setup.
                if (TextUtils.isEmpty(resultType)) {
                    LogUtils.log(Log.DEBUG, "type is Empty and return");
                    return;
                }

                // 展示不同的操作
                switch (resultType) {
                    // Each case shows one bottom layout and hides the other two; a type not listed
                    // here changes nothing, so the action button keeps its layout text.
                    case "word":
                        // 展示word识别结果提示、逻辑处理
                        actionButton.setText(getString(R.string.finish));
                        wordLayout.setVisibility(View.VISIBLE);
                        excelLayout.setVisibility(View.GONE);
                        literacyLayout.setVisibility(View.GONE);

                        wordRecognize.setOnClickListener(this);
                        wordCopy.setOnClickListener(this);
                        wordSave.setOnClickListener(this);
                        wordExport.setOnClickListener(this);
                        break;
                    case "excel":
                        // 展示excel识别结果提示、逻辑处理
                        actionButton.setText(getString(R.string.finish));
                        wordLayout.setVisibility(View.GONE);
                        excelLayout.setVisibility(View.VISIBLE);
                        literacyLayout.setVisibility(View.GONE);

                        excelRecognize.setOnClickListener(this);
                        excelSave.setOnClickListener(this);
                        excelExport.setOnClickListener(this);
                        break;
                    // Certificate and doc_scan results only relabel the action button to "send";
                    // no bottom layout is toggled.
                    case "certificate":
                    case "doc_scan":
                        actionButton.setText(getString(R.string.send));
                        break;
                    case "recognize":
                        actionButton.setText(getString(R.string.finish));
                        wordLayout.setVisibility(View.GONE);
                        excelLayout.setVisibility(View.GONE);
                        literacyLayout.setVisibility(View.VISIBLE);

                        literacyRecognize.setOnClickListener(this);
                        literacyCrop.setOnClickListener(this);
                        literacyCopy.setOnClickListener(this);
                        literacyShare.setOnClickListener(this);
                        break;
                }
            }

            // 刷新adapter
            adapter.scanFiles.clear();
            if (scanFiles != null) {
                adapter.scanFiles.addAll(scanFiles);
            }
            adapter.notifyDataSetChanged();

            // The task receives the same list, which may be null, and runs on the thread pool.
            presenter.scanFilesTask = new ScanFilesTask(scanFiles);
            ThreadPool.getInstance().execute(presenter.scanFilesTask);

            // fromActivity 3 hides the top action button; every other value shows it.
            if (3 == fromActivity) {
                actionButton.setVisibility(View.GONE);
            } else {
                actionButton.setVisibility(View.VISIBLE);
            }

        }
    }


    @Override
    public void initView() {
        // Every view that initData touches is looked up here, so this must run before initData.
        backButton = findViewById(R.id.recognition_result_back);
        recyclerView = findViewById(R.id.recognition_rv);
        actionButton = findViewById(R.id.recognition_result_export);

        // initial Excel UI
        excelLayout = findViewById(R.id.ll_recognize_excel);
        excelRecognize = findViewById(R.id.tv_excel_recognize);
        excelSave = findViewById(R.id.tv_excel_save);
        excelExport = findViewById(R.id.tv_excel_export);

        // 普通文字识别
        literacyLayout = findViewById(R.id.ll_recognize_literacy);
        literacyRecognize = findViewById(R.id.tv_literacy_recognize);
        literacyCrop = findViewById(R.id.tv_literacy_crop);
        literacyCopy = findViewById(R.id.tv_literacy_copy);
        literacyShare = findViewById(R.id.tv_literacy_share);

        wordLayout = findViewById(R.id.ll_recognize_word);
        wordRecognize = findViewById(R.id.tv_word_recognize);
        wordCopy = findViewById(R.id.tv_word_copy);
        wordSave = findViewById(R.id.tv_word_save);
        wordExport = findViewById(R.id.tv_word_export);

        // PagerSnapHelper settles one item at a time, which getCurrentPosition relies on to find
        // the page on screen.
        adapter = new RecognizeRecyclerAdapter(this);
        recyclerView.setAdapter(adapter);
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);

        // These listeners are attached for every type; initData attaches them again for the
        // matching type, and attaching the same listener twice has no extra effect.
        literacyRecognize.setOnClickListener(this);
        literacyShare.setOnClickListener(this);
        wordExport.setOnClickListener(this);
        backButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        adapter.itemListener = new AdapterItemClickListener(this);
        // Created once here; showLoading and cancelLoading expect it to exist, so they work only
        // between initView and onDestroy.
        loadingDialog = new LoadingDialog.Builder(this).create();
    }


    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void cancelLoading() {
        loadingDialog.cancel();
    }

    /**
     * word复制
     * 复制 recognize内容
     */
    public final void copyText() {
        // Copies the recognized text of the page on screen; does nothing when there is no current
        // file.
        ScanFile scanFile = getCurrentFile();
        if (scanFile != null) {
            AppUtils.copyToClipboard(getApplicationContext(), scanFile.recognize, ResourceUtils.getString(R.string.clip_success));
        }
    }

    public final ScanFile getCurrentFile() {
        int position = getCurrentPosition();

        // Guards against an empty or released list, where the fallback index 0 would be out of
        // range.
        if (this.scanFiles != null && position < scanFiles.size()) {
            return this.scanFiles.get(position);
        }

        return null;
    }


    public final int getCurrentPosition() {
        // After swiping to the third page, the snapped view is adapter item 2, so 2 is returned;
        // with nothing snapped the result is 0.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        View snap = snapHelper.findSnapView(manager);
        if (snap != null) {
            return manager.getPosition(snap);
        }
        return DEFAULT_INDEX;
    }


    /**
     * 跳转到文档列表
     *
     * @param folder 文件夹
     */
    public final void navigateToFolder(Folder folder) {
        // After forwarding to the document list, any DocumentEditActivity is closed, the
        // ExitInterceptor service is notified and this screen finishes.
        Router.with(this)
                .host("file")
                .path("doc_list_activity")
                .putSerializable("folder", folder)
                .afterAction(new Action() {
                    @Override
                    public void run() {
                        AppUtils.finishActivity(DocumentEditActivity.class);
                        ServiceManager.get(ExitInterceptor.class).onExit();
                        finish();
                    }
                }).forward();
    }


    public final void showSaveDialog() {
        // Built only once, so the title, path text and buttons are fixed by the first call.
        if (styleDialog == null) {
            EditStyleDialog.Builder builder = new EditStyleDialog.Builder(this);
            // The displayed save location is the external storage root plus "/inote".
            String path = AppUtils.getExternalStoragePath() + "/inote";
            styleDialog = builder.setTitle(getString(R.string.save_file))
                    .setShowFilePath(View.VISIBLE, String.format(getString(R.string.save_path), path))
                    .setLeftButton(getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancel closes the dialog through the builder and saves nothing.
                            builder.cancelDialog();
                        }
                    })
                    .setRightButton(getString(R.string.save), new SaveClickListener(this, builder))
                    .create();
        }

        // Skips the call while the dialog is open; otherwise it refreshes the default name from
        // the current page each time it is shown.
        if (styleDialog != null && !styleDialog.isShowing()) {
            ScanFile scanFile = getCurrentFile();
            // 按文件类型确定默认名称
            String defaultName = getString(R.string.document_scanning);
            // A current file of type "excel" gets the switch_excel string as its default name; an
            // unknown type keeps document_scanning.
            switch (scanFile.type) {
                case "word":
                    defaultName = getString(R.string.switch_word);
                    break;
                case "excel":
                    defaultName = getString(R.string.switch_excel);
                    break;
                case "doc_scan":
                    defaultName = getString(R.string.document_scanning);
                    break;
                case "recognize":
                    defaultName = getString(R.string.take_recognize);
                    break;
                case "certificate":
                    defaultName = getString(R.string.certificate);
                    break;
                default:
                    break;
            }
            styleDialog.setDefaultContent(defaultName);
            styleDialog.show();
        }
    }
}
