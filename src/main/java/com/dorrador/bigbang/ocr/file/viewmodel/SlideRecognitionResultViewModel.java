/*
 * Backs a recognition result screen over the scanFiles list. It starts translation tasks with
 * loading-dialog options and cancels an in-flight translation call. It requests generated
 * documents from NetworkRepository and saves them through a posted task, builds export paths under
 * external storage, and reports generation failures as a toast plus an event. It also creates
 * PDFs, rewrites a file's table JSON from edited cells, and updates folder times in the
 * background. reportSaveResult, buildOutputPath and showGenerateError share the same export type
 * codes; buildOutputPath also accepts 4.
 */
package com.dorrador.bigbang.ocr.file.viewmodel;

import android.app.Application;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.common.ui.DensityUtils;
import app.common.ui.ToastUtils;
import ffpm.model.EventPayload;
import app.alvalio.FfpmEventFactory;
import app.file.task.SaveGeneratedDocTask;
import app.file.task.TranslateTextTask;
import app.network.NetworkRepository;
import app.share2.PageItem;
import app.share2.PdfCreator;
import app.util.AppUtils;

import com.google.gson.Gson;

import com.dorrador.bigbang.ocr.common.base.ui.mvvm.viewmodel.BaseViewModel;
import com.dorrador.bigbang.ocr.common.model.TableCell;
import com.dorrador.bigbang.ocr.common.model.TableRecg;
import com.dorrador.bigbang.ocr.common.utils.ThreadUtils;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.common.base.bean.SingleTranslationResult;
import com.dorrador.bigbang.ocr.core.net.bean.UploadWordOfPdfResult;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.core.ModuleApplication;
import com.dorrador.bigbang.ocr.file.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

public class SlideRecognitionResultViewModel extends BaseViewModel {

    private static final String TAG = "SlideRecognitionResultViewModel";
    public final static int INITIAL_CODE;

    /**
     * Compared against "translation_calling" in reportTranslationCalling; no other value is
     * checked here.
     */
    public String pendingAction;
    /**
     * Receives "translation_calling" each time reportTranslationCalling cancels that call.
     */
    public final HashSet<Object> pendingActionSet = new HashSet<>();
    public ArrayList<ScanFile> scanFiles;


    public final MutableLiveData<ArrayList<ScanFile>> scanFilesData = new MutableLiveData<>();
    public final MutableLiveData<Object> messageData = new MutableLiveData<>();
    public final MutableLiveData<String> toastData = new MutableLiveData<>();
    public final MutableLiveData<SingleTranslationResult> translationData = new MutableLiveData<>();
    public final MutableLiveData<Integer> selectedIndexData = new MutableLiveData<>();
    public final MutableLiveData<String> saveFileData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loadingData = new MutableLiveData<>();
    public final MutableLiveData<Pair<Integer, Integer>> progressData = new MutableLiveData<>();
    public final MutableLiveData<Object> finishData = new MutableLiveData<>();

    static {
        INITIAL_CODE = 0;
    }

    public SlideRecognitionResultViewModel(@NonNull Application application) {
        super(application);
        new Gson();
    }

    /**
     * The bundle carries loading-dialog options (show, file size 1, single time 300, a style name)
     * and is passed to postWithData together with the task.
     */
    public void startTask(String originTarget, String fromLang, String toLang) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("loading_show", true);
        bundle.putInt("loading_file_size", 1);
        bundle.putInt("loading_dialog_single_time", 300);
        bundle.putString("loading_dialog_style", "progress_b_style");
        TranslateTextTask task = new TranslateTextTask(this, originTarget, fromLang, toLang);
        postWithData(task, bundle);
    }

    /**
     * A null pendingAction returns early before equals is called. Only the exact value
     * "translation_calling" records the action and cancels the network call that has the same tag.
     */
    public void reportTranslationCalling() {
        if (pendingAction == null) {
            return;
        }
        if (pendingAction.equals("translation_calling")) {
            pendingActionSet.add("translation_calling");
            NetworkRepository.getInstance().cancelCall("translation_calling");
        }
    }

    /**
     * Type 1 maps to save_word, 2 to save_pdf and 3 to save_excel; any other type leaves the label
     * null. For example, type 3 sends {label: save_excel, input_list: input}.
     */
    public final void reportSaveResult(int exportType, String input, String outputUri) {
        String action = null;
        HashMap<String, String> params = new HashMap<>();
        switch (exportType) {
            case 1:
                action = "save_word";
                break;
            case 2:
                action = "save_pdf";
                break;
            case 3:
                action = "save_excel";
                break;
            default:
                break;
        }
        params.put("label", action);
        params.put(exportType == 3 ? "input_list" : "paragraphs_list", input);
        // generateDoc is called directly on the caller's thread, before the task is posted; its
        // result bean is then handed to SaveGeneratedDocTask with the type and output URI.
        UploadWordOfPdfResult.ResultBean resultBean = NetworkRepository.getInstance().generateDoc(action, params);
        SaveGeneratedDocTask task = new SaveGeneratedDocTask(this, exportType, outputUri, resultBean);
        postHeavyTaskWithLoading(task);
    }

    /**
     * Returns null instead of throwing when scanFiles is null or the index lies outside 0 to size
     * minus one.
     */
    public final ScanFile getScanFile(int index) {
        ScanFile file = null;
        if (scanFiles != null && index >= 0 && index < scanFiles.size()) {
            file = scanFiles.get(index);
        }
        return file;
    }

    /**
     * Types 1 to 4 map to a subfolder and an extension, and any other type returns null before
     * touching storage. The root directory is ensured before the file path is built from docName
     * and the extension.
     */
    public final String buildOutputPath(int exportType, String docName) {
        String folder;
        String ext;
        switch (exportType) {
            case 1:
                folder = "word/";
                ext = "docx";
                break;
            case 2:
                folder = "pdf/";
                ext = "pdf";
                break;
            case 3:
                folder = "excel/";
                ext = "xls";
                break;
            case 4:
                folder = "txt";
                ext = "txt";
                break;
            default:
                return null;
        }
        String rootPath = Environment.getExternalStorageDirectory().toString() + "/HupoScanner/" + folder;
        AppUtils.ensureDirectoryPath(rootPath);
        File file = AppUtils.makeFilePath(rootPath, docName, ext);
        return file.getPath();
    }

    /**
     * Broadcasting ACTION_MEDIA_SCANNER_SCAN_FILE with the file URI asks the system media scanner
     * to index the new file.
     */
    public final void notifyMediaScanner(String path) {
        File file = new File(path);
        Uri uri = Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
        ModuleApplication.getApplication().sendBroadcast(intent);
    }

    /**
     * Types other than 1 to 3 return right after the switch, with no toast, log or event. For
     * handled types, the toast is posted first and the error is logged next. An event is reported
     * only for error codes 1001 to 1005. For example, type 1 with code 1003 reports category
     * 10112_7 and event 10112_7_4.
     */
    public final void showGenerateError(int exportType, int errorCode, String errorMsg) {
        String errorEvent = "";
        String fileType = null;
        switch (exportType) {
            case 1:
                toastData.postValue(getString(R.string.toast_create_word_fail));
                fileType = "word";
                break;
            case 2:
                toastData.postValue(getString(R.string.toast_create_pdf_fail));
                fileType = "paf";
                break;
            case 3:
                toastData.postValue(getString(R.string.toast_create_excel_fail));
                fileType = "excel";
                break;
            default:
                return;
        }
        String message = "generateOfficeFile(" + fileType + ") failed, " + errorMsg;
        LogUtils.logTagged(Log.ERROR, TAG, message);
        // Excel exports (type 3) use their own category; every other handled type shares the
        // second one.
        String category = (exportType == 3) ? "10112_8" : "10112_7";
        switch (errorCode) {
            case 1001:
                errorEvent = (exportType == 3) ? "10112_8_2" : "10112_7_6";
                break;
            case 1002:
                // Codes 1002 and 1004 have an event name only for type 3; for other types
                // errorEvent stays empty, but the event is still built and reported.
                if (exportType == 3) {
                    errorEvent = "10112_8_3";
                }
                break;
            case 1003:
                errorEvent = (exportType == 3) ? "10112_8_4" : "10112_7_4";
                break;
            case 1004:
                if (exportType == 3) {
                    errorEvent = "10112_8_5";
                }
                break;
            case 1005:
                errorEvent = (exportType == 3) ? "10112_8_7" : "10112_7_2";
                break;
            default:
                // Unknown error codes return here, after the toast and the log but before any
                // event.
                return;
        }
        EventPayload operation = FfpmEventFactory.buildEvent(3, 1, category, errorEvent);
        operation.addParam(1, message);
        operation.report();
    }

    /**
     * Same flow as the list screen's createPdf, but the path is posted to saveFileData and
     * canShare is passed to PdfCreator.createPdf.
     */
    public void createPdf(List<ScanFile> files, String fileName, boolean canShare) {
        if (files == null) {
            return;
        }
        if (files.size() == 0) {
            return;
        }
        // canShare fills the argument slot that the list screen's createPdf uses for deleteFolder.
        PdfCreator.getInstance().createPdf(files, fileName, new PdfCreator.PdfCallback() {
            @Override
            public void onStart() {
                int initialCode = SlideRecognitionResultViewModel.INITIAL_CODE;
                ToastUtils.show(getApplication().getString(R.string.toast_create_pdf_fail));
                loadingData.postValue(false);
            }

            @Override
            public void onSuccess(String pdfPath) {
                saveFileData.postValue(pdfPath);
                loadingData.postValue(false);
            }

            @Override
            public void onCancel() {
                loadingData.postValue(false);

            }

            @Override
            public void onProgress(int pTotalSize, int pCurrentIndex) {
                // The pair holds (total, current), as in the list screen.
                progressData.postValue(Pair.create(pTotalSize, pCurrentIndex));
            }

            @Override
            public void onFinish() {
                loadingData.postValue(true);
            }
        }, canShare, "SlideRecognitionResultViewModel");
    }

    /**
     * Rebuilds a file's table JSON from edited cells. The stored grid lines are kept, and the cell
     * map is replaced with one built from the edited cells. Only the in-memory file.excelResult
     * changes here. Returns false for a missing file, for unparsable stored JSON or when an
     * exception is thrown.
     */
    public boolean saveTableContent(String cellJsonStr, int fileIndex) {
        ScanFile file = getScanFile(fileIndex);
        if (file == null) {
            LogUtils.logTagged(Log.ERROR, TAG, "saveH5Content get null file");
            return false;
        }
        TableRecg object = TableRecg.parse(file.excelResult);
        if (object == null) {
            LogUtils.logTagged(Log.ERROR, TAG, "saveH5Content failed, parse tableRecg null");
            return false;
        }
        LogUtils.logTagged(Log.DEBUG, TAG, "saveH5Content start, json is " + file.excelResult);

        try {
            TableRecg rs = new TableRecg();
            rs.vBox = object.vBox;
            rs.hBox = object.hBox;
            HashMap<Point, TableCell> map = new HashMap<>();
            // The highest indices are one less than the number of grid lines; for example, 5
            // horizontal lines give rowMax 4, and a null list gives 0.
            final int rowMax = (rs.hBox == null) ? 0 : rs.hBox.size() - 1;
            final int colMax = (rs.vBox == null) ? 0 : rs.vBox.size() - 1;
            LinkedHashMap<Point, PageItem> userMap = DensityUtils.parseCellMap(cellJsonStr);
            // LinkedHashMap keeps insertion order, so cells are processed in the order the parser
            // produced them.
            for (Point point : userMap.keySet()) {
                PageItem item = userMap.get(point);
                if (item == null) {
                    continue;
                }
                boolean isMergeItem = (item.colSpan > 1) || (item.rowSpan > 1);
                // Empty cells are dropped unless they span several rows or columns, because a
                // merge must be kept even without text.
                if (TextUtils.isEmpty(item.content) && !isMergeItem) {
                    continue;
                }
                // point.x is taken as the row and point.y as the column. For example, point (2, 1)
                // with rowSpan 2 and colSpan 1 covers rows 2 to 3 and column 1, and counts as a
                // merge.
                int dstRowMin = point.x;
                int dstRowMax = dstRowMin + item.rowSpan - 1;
                int dstColMin = point.y;
                int dstColMax = dstColMin + item.colSpan - 1;
                Point targetPoint = new Point(dstRowMin, dstColMin);
                // An existing cell is looked up in the stored map by its top-left corner and
                // reused, which keeps its loc.
                TableCell cell = object.map.get(targetPoint);
                if (cell == null) {
                    if (isMergeItem) {
                        LogUtils.logTagged(Log.DEBUG, TAG, "saveH5Content can not find old cell for merge item("
                                + dstRowMin + ", " + dstRowMax + ", " + dstColMin + ", " + dstColMax + ")");
                        continue;
                    } else if ((dstRowMax >= rowMax) || (dstColMax >= colMax)) {
                        LogUtils.logTagged(Log.DEBUG, TAG, "saveH5Content out of range<" + rowMax + ", " + colMax
                                + "> for cell(" + dstRowMin + ", " + dstRowMax + ", " + dstColMin + ", " + dstColMax + ")");
                        continue;
                    } else {
                        cell = new TableCell();
                    }
                }
                // Cells without a stored position get four zeros, so loc is never null in the
                // output.
                if (cell.loc == null) {
                    cell.loc = Arrays.asList(0, 0, 0, 0);
                }
                cell.merge = isMergeItem;
                cell.rowCol = Arrays.asList(dstRowMin, dstRowMax, dstColMin, dstColMax);
                // The word list is always replaced, so earlier text is discarded, and a merge cell
                // with no text ends up with an empty list.
                cell.word = new ArrayList<>();
                if (!TextUtils.isEmpty(item.content)) {
                    String content = item.content;
                    int start = 0;
                    ArrayList<String> paragraphs = new ArrayList<>();
                    final int max = content.length();
                    // Split the cell text into lines, keeping empty lines
                    for (int i = 0; i < max; ++i) {
                        if ('\n' == content.charAt(i)) {
                            if (start >= i) {
                                paragraphs.add("");
                            } else {
                                paragraphs.add(content.substring(start, i));
                            }
                            start = i + 1;
                        }
                    }
                    if (start >= max) {
                        paragraphs.add("");
                    } else {
                        paragraphs.add(content.substring(start, max));
                    }
                    for (String paragraph : paragraphs) {
                        // A newline is appended back to each line before it is stored as [0, 0, 0,
                        // 0, text, length]; for example, "a" becomes "a\n" with length 2.
                        paragraph += "\n";
                        List temp = Arrays.asList(0, 0, 0, 0, paragraph, paragraph.length());
                        cell.word.add(temp);
                    }
                }
                // Only cells from the edited map are written, so stored cells that are absent from
                // it do not appear in the new map.
                map.put(targetPoint, cell);
            }
            rs.map = map;
            file.excelResult = TableRecg.toJsonString(rs);

            LogUtils.logTagged(Log.DEBUG, TAG, "saveH5Content end, json is " + file.excelResult);
            return true;
        } catch (Exception e) {
            LogUtils.logTagged(Log.ERROR, TAG, "saveH5Content exception: " + e.toString());
        }
        return false;
    }

    /**
     * A null folder returns at once. The background task sets the folder's update time, saves the
     * folder, and then updates the parent's time with a second clock read, so the two times can
     * differ by a few milliseconds.
     */
    public void updateFolderTime(Folder folder) {
        if (folder == null) {
            return;
        }
        ThreadUtils.execute(new ThreadUtils.Task() {
            @Override
            public Object doInBackground() throws Throwable {
                folder.setUpdateTime(System.currentTimeMillis());
                AppUtils.getScanService().updateFolder(folder);
                AppUtils.getScanService().updateFolderTime(folder.getParentFileId(), System.currentTimeMillis());
                return Boolean.TRUE;
            }
        });
    }


}
