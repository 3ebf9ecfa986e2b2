/*
 * Builds upload bytes for each preview page, sends them in one generatePpt call and writes the
 * returned base64 text to a pptx file. The key "PPTPreviewModel-G" marks the request active, names
 * the network call and is looked up in cancelledRequests, so all three uses must match. Loading,
 * tip and error state go out through the model's LiveData.
 */
package app.file.task;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import app.scan.model.ImageTask;
import app.network.NetworkRepository;
import app.util.AppUtils;

import com.dorrador.bigbang.ocr.core.net.bean.GeneratePPTResult;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.core.ModuleApplication;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.viewmodel.PPTPreviewModel;

import java.io.File;
import java.util.ArrayList;

/**
 * Worker responsible for executing the remote PPT composition and persisting the
 * resulting binary object to local disk storage.
 */
public final class PptGenerateTask implements Runnable {

    public final PPTPreviewModel model;

    public PptGenerateTask(PPTPreviewModel model) {
        this.model = model;
    }

    @Override
    public final void run() {
        model.setRequestActive("PPTPreviewModel-G", true);
        model.loadingLiveData.postValue(true);
        ArrayList<byte[]> imageBytes = new ArrayList<>();
        ArrayList<Integer> imageSizes = new ArrayList<>();
        for (int i = 0; i < model.previewItems.size(); i++) {
            // The item's lock is held while its bytes are generated, so other code synchronizing
            // on the same ImageTask waits meanwhile.
            synchronized (model.previewItems.get(i)) {
                ImageTask itm = model.previewItems.get(i);
                boolean success = model.generateUploadBytes(itm);
                if (success) {
                    // Collect page data for PPT generation
                    imageBytes.add(itm.data);
                    // Pages whose bytes fail are skipped in both lists, keeping each size at the
                    // same index as its bytes; a 1080x1920 page adds 1080.
                    imageSizes.add(Math.min(itm.width, itm.height));
                }
                // Check cancellation after processing each item
                if (model.cancelledRequests.contains("PPTPreviewModel-G")) {
                    LogUtils.logTagged(Log.DEBUG, "PPTPreviewModel", "cancel when prepare generate ppt");
                    model.loadingLiveData.postValue(false);
                    // An empty tip marks the run as ended with no file.
                    model.tipLiveData.postValue("");
                    model.setRequestActive("PPTPreviewModel-G", false);
                    return;
                }
            }
        }

        LogUtils.logTagged(Log.DEBUG, "PPTPreviewModel", "start generate ppt");
        // Stays empty on cancel or failure, so tipLiveData then receives "".
        String returnPath = "";
        GeneratePPTResult result = NetworkRepository.getInstance().generatePpt("PPTPreviewModel-G", imageBytes, imageSizes);
        // Cancellation is checked again after the call, so a reply that arrives after cancel is
        // dropped.
        if (model.cancelledRequests.contains("PPTPreviewModel-G")) {
            LogUtils.logTagged(Log.DEBUG, "PPTPreviewModel", "generatePPT request cancel");
        } else if (result == null || TextUtils.isEmpty(result.pptStr)) {
            model.errorLiveData.postValue(model.appContext.getString(R.string.ppt_generate_failed));
            LogUtils.logTagged(Log.DEBUG, "PPTPreviewModel", "generatePPTFile failed");
        } else {
            // Colons become hyphens in the file name, e.g. "Scan 10:30" gives "Scan 10-30".
            String pptName = model.folder.getName().replaceAll(":", "-");
            File pptFile = AppUtils.makeFilePath(Environment.getExternalStorageDirectory() + "/" + "HupoScanner" + "/ppt/", pptName, "pptx");
            returnPath = pptFile.getPath();
            LogUtils.logTagged(Log.DEBUG, "PPTPreviewModel", "generatePPTFile success, file path: " + returnPath);
            AppUtils.decodeBase64ToFile(result.pptStr, returnPath, null, null);
            Uri uri = Uri.fromFile(new File(returnPath));
            // Asks the media scanner to index the new file.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            ModuleApplication.getApplication().sendBroadcast(intent);
        }
        model.loadingLiveData.postValue(false);
        model.tipLiveData.postValue(returnPath);
        model.setRequestActive("PPTPreviewModel-G", false);
    }

}
