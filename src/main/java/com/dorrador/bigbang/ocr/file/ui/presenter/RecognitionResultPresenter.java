package com.dorrador.bigbang.ocr.file.ui.presenter;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Observer;

import com.dorrador.bigbang.ocr.common.base.bean.SingleTranslationResult;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.ui.contract.RecognitionResultView;
import com.dorrador.bigbang.ocr.file.viewmodel.SlideRecognitionResultViewModel;

import java.util.ArrayList;
import java.util.List;

import app.file.task.TranslateTextTask;
import app.folder.FolderBusiness;
import app.mvp.model.Model;
import app.mvp.presenter.BaseModelPresenter;
import app.thread.ThreadPool;
import app.util.AppUtils;

/**
 * Presenter of the older text recognition result page: reads the pages' texts, stores them (as a
 * new document when the page was opened from the scanner) and translates them through the
 * recognition panel's translation call.
 */
public class RecognitionResultPresenter extends BaseModelPresenter<Model, RecognitionResultView> {

    public final Context context;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public List<ScanFile> scanFiles;
    public RecognitionResultTask recognizeTask;
    public SlideRecognitionResultViewModel translator;

    public RecognitionResultPresenter(Context context) {
        this.context = context;
    }

    public void post(java.util.function.Consumer<RecognitionResultView> action) {
        mainHandler.post(() -> {
            if (view != null) {
                action.accept(view);
            }
        });
    }

    public void setScanFiles(List<ScanFile> scanFiles) {
        this.scanFiles = scanFiles;
    }

    /**
     * Stores the pages' texts; newDocument makes them a new document (named rename when given),
     * otherwise the pages are updated where they are. The page hears of the document either way.
     */
    public void saveFiles(List<ScanFile> files, Context context, boolean newDocument, String rename) {
        view.showProgress();
        ThreadPool.getInstance().execute(() -> {
            Folder folder = null;
            if (newDocument) {
                folder = FolderBusiness.createFolder(files, context, rename == null ? "" : rename);
            } else {
                AppUtils.getImageService().updateScanFiles(files.toArray(new ScanFile[0]));
            }
            Folder saved = folder;
            post(v -> {
                v.dismissProgress();
                v.onFolderSaved(saved);
            });
        });
    }

    /**
     * Translates each text (from and to languages, "auto" to detect) one after another; the page
     * gets all results in order, or an error when a call gives none.
     */
    public void translate(List<String> texts, String from, String to, boolean isSingle, String tag) {
        view.onTranslateStart(!texts.isEmpty());
        if (translator == null) {
            translator = new SlideRecognitionResultViewModel((Application) context.getApplicationContext());
        }
        List<SingleTranslationResult> results = new ArrayList<>();
        boolean[] listening = {false};
        List<Observer<String>> errorObservers = new ArrayList<>();
        Observer<SingleTranslationResult> resultObserver = new Observer<SingleTranslationResult>() {
            @Override
            public void onChanged(SingleTranslationResult result) {
                if (!listening[0]) {
                    return;
                }
                results.add(result);
                if (results.size() == texts.size()) {
                    translator.translationData.removeObserver(this);
                    translator.toastData.removeObserver(errorObservers.get(0));
                    if (view != null) {
                        view.onTranslationResult(0, results, isSingle);
                    }
                }
            }
        };
        Observer<String> errorObserver = new Observer<String>() {
            @Override
            public void onChanged(String message) {
                if (!listening[0]) {
                    return;
                }
                translator.toastData.removeObserver(this);
                translator.translationData.removeObserver(resultObserver);
                if (view != null) {
                    view.onTranslateError(!results.isEmpty());
                }
            }
        };
        translator.translationData.observeForever(resultObserver);
        errorObservers.add(errorObserver);
        translator.toastData.observeForever(errorObserver);
        listening[0] = true;
        ThreadPool.getInstance().execute(() -> {
            for (String text : texts) {
                new TranslateTextTask(translator, text, from, to).run();
            }
        });
    }

    @Override
    public void release() {
        recognizeTask = null;
        view = null;
    }
}
