/*
 * Drives sharing and saving on the scan complete screen. share turns a page list either into a PDF
 * built by PdfCreator, with a PdfCreateCallback reporting back to this presenter, or, for
 * recognized text, into a SaveAsPdfAction carrying that text as JSON for the view to show. release
 * drops the model and view, clears pending main-thread callbacks and cancels the PDF and share
 * tasks. The helpers check actionTags, build an image path, clean share names and ask the media
 * scanner to index a written file.
 */
package com.dorrador.bigbang.ocr.file.ui.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.mvp.model.Model;
import app.mvp.presenter.BaseModelPresenter;
import app.alvalio.FfpmEventFactory;
import app.thread.HeavyworkThreadHelper;
import app.thread.TimedTask;
import app.share2.PdfCreator;
import app.file.scan.PdfCreateCallback;
import app.file.scan.SaveAsPdfAction;
import ocr.file.contract.ScanCompleteView;
import com.google.gson.Gson;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.core.ModuleApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ScanCompletePresenter extends BaseModelPresenter<Model, ScanCompleteView> {

    /**
     * Tags of actions already done; checkPptGenerate looks for "generate_ppt" here.
     */
    public final HashSet<Object> actionTags = new HashSet<>();
    public Context context;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public String pendingPath;
    public boolean hasPendingAction;
    public TimedTask shareTask;
    public TimedTask currentTask;
    public TimedTask pdfTask;

    public ScanCompletePresenter(Context context) {
        new Gson();
        this.context = context;
    }

    @Override
    public void release() {
        model = null;
        view = null;
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        if (pdfTask != null) {
            HeavyworkThreadHelper.cancelJob(pdfTask);
        }
        if (shareTask != null) {
            HeavyworkThreadHelper.cancelJob(shareTask);
        }
    }

    public interface OnCompleteListener {
        void onComplete();
    }

    /**
     * Handed unchanged to PdfCreateCallback or SaveAsPdfAction along with the share.
     */
    public enum ShareType {
        PDF,
        WECHAT,
        QQ,
        MORE,
        EMPTY;
    }

    /**
     * 若已生成PPT，直接提示保存成功
     *
     * @return 是否已生成PPT
     */
    public final boolean checkPptGenerate() {
        if (actionTags.contains("generate_ppt")) {
            if (view != null) {
                view.showSaveSuccess();
            }
            return true;
        }
        return false;
    }

    /**
     * 得到图片保存路径
     */
    public final String getImagePath(String imageName) {
        // Under the external storage, as the page grid's gallery save: "a.jpg" ends in
        // "/HupoScanner/image/a.jpg".
        return android.os.Environment.getExternalStorageDirectory() + "/" + "HupoScanner" + "/image/" + imageName;
    }

    /**
     * 将文件名中的 : 替换为 -
     *
     * @param fileName
     * @return
     */
    public final String checkValidShareName(String fileName) {
        // Null or empty names come back as given; otherwise every colon becomes a hyphen, so
        // "12:30 scan" gives "12-30 scan".
        if (!TextUtils.isEmpty(fileName)) {
            if (fileName.contains(":")) {
                fileName = fileName.replaceAll(":", "-");
            }
        }
        return fileName;
    }

    public void share(List<ScanFile> files, String shareFileNmae, ShareType shareType, boolean isWatermark,
                      boolean isSharePdf) {
        // A null list and an empty list each report an event with its own parameter and share
        // nothing.
        if (files == null) {
            ffpm.model.EventPayload ffpmEventPayload = FfpmEventFactory.buildEvent(3, 1, "10112_6", "10112_6_1");
            ffpmEventPayload.addParam(1, "ScanCompleteActivity_1");
            ffpmEventPayload.report();
            return;
        }

        if (files.size() == 0) {
            ffpm.model.EventPayload ffpmEventPayload = FfpmEventFactory.buildEvent(3, 1, "10112_6", "10112_6_1");
            ffpmEventPayload.addParam(1, "ScanCompleteActivity_2");
            ffpmEventPayload.report();
            return;
        }

        if (view == null) {
            return;
        }
        // Only the first page's type picks the branch, so a mixed list follows its first page.
        String docType = files.get(0).type;
        shareFileNmae = checkValidShareName(shareFileNmae);
        if ("recognize".equals(docType)) {
            ArrayList<String> texts = new ArrayList<>();
            for (int i = 0; i < files.size(); i++) {
                String googleResult = files.get(i).recognize;
                // Blank texts are skipped, so pages with no recognized text add nothing to the
                // JSON.
                if (!TextUtils.isEmpty(googleResult.trim())) {
                    texts.add(googleResult);
                }
            }

            String jsonString = "";
            final ArrayList<ArrayList<String>> arrayList = new ArrayList<>();
            if (texts.size() >= 1) {

                for (int i = 0; i < texts.size(); i++) {
                    String temp = texts.get(i);
                    if (!TextUtils.isEmpty(temp)) {
                        ArrayList<String> strings = new ArrayList<>();
                        String simpleText = temp.substring(0, temp.length());
                        strings.add(simpleText);
                        arrayList.add(strings);
                    }
                }

                if (arrayList.size() > 0) {
                    // Each text becomes a one-element list. Gson writes a newline as backslash n,
                    // and the replace turns that into quote, comma, quote, splitting lines into
                    // separate elements. Texts "a", newline, "b" and "c" give [["a\nb"],["c"]] and
                    // then [["a","b"],["c"]].
                    jsonString = new Gson().toJson(arrayList);
                    jsonString = jsonString.replace("\\n", "\",\"");
                }
            }

            // With no usable text, or when a PDF is asked for, the pages go to PdfCreator;
            // otherwise the view shows the share info with the JSON text.
            if (TextUtils.isEmpty(jsonString) || isSharePdf) {
                PdfCreator.getInstance().createPdf(files, shareFileNmae,
                        new PdfCreateCallback(this, isSharePdf, shareType),
                        isWatermark, "ScanCompleteActivity");
            } else {
                if (view != null) {
                    view.showShareInfo(new SaveAsPdfAction(this, jsonString, shareFileNmae, shareType));
                }
            }
        } else {
            // Any type other than recognize is shared as a PDF.
            PdfCreator.getInstance().createPdf(files, shareFileNmae,
                    new PdfCreateCallback(this, isSharePdf, shareType),
                    isWatermark, "ScanCompleteActivity");
        }
    }

    /**
     * 更新多媒体数据
     *
     * @param pdfPath
     */
    public final void scanMediaFile(String pdfPath) {
        // Broadcasts a media scanner request for the file's URI from the application context, so
        // the file appears to apps that read the media store.
        Uri data = Uri.fromFile(new File(pdfPath));
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data);
        ModuleApplication.getApplication().sendBroadcast(intent);
    }
}
