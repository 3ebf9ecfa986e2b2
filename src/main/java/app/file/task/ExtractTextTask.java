/*
 * Sends one text-recognition request for the whole selection and hands the outcome to
 * ScanFileListViewModel. The files go through copyFilesForFolder, are decoded into paths and
 * bitmaps, encoded to bytes and uploaded through NetworkRepository under the key "extract_text". A
 * null reply ends the run with either a toast or a log line, chosen by the view model's
 * pendingSet.
 */
package app.file.task;

import android.graphics.Bitmap;
import android.util.Log;
import android.util.Pair;

import app.bitmap.util.BitmapUtil;
import app.common.ui.ToastUtils;
import app.network.NetworkRepository;
import app.util.AppUtils;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.core.net.bean.UploadImageRecognizeResult;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.viewmodel.ScanFileListViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Handles business logic for extract text.
 * Uploads all pages for recognition in one request, applies the
 * recognized paragraphs to the pages and posts them with the tag.
 */
public final class ExtractTextTask implements Runnable {
    public final ScanFileListViewModel viewModel;
    public final List<ScanFile> files;
    public final String tag;

    public ExtractTextTask(ScanFileListViewModel viewModel, List<ScanFile> files, String tag) {
        this.viewModel = viewModel;
        this.files = files;
        this.tag = tag;
    }

    @Override
    public final void run() {
        String requestId = "extract_text";
        viewModel.pageName = requestId;
        // Clears any mark left by an earlier run, so an entry present after the upload can only
        // have been added by other code while this request ran.
        viewModel.pendingSet.remove(requestId);

        List<ScanFile> copies = viewModel.copyFilesForFolder(files, "recognize");

        // Upload one request for all pages and apply the resulting paragraphs
        ArrayList<String> filePaths = new ArrayList<>();
        ArrayList<Bitmap> bitmaps = new ArrayList<>();
        // Fills the two empty lists from the copies; the paths and the encoded bitmaps are sent
        // side by side in the request.
        AppUtils.decodeAndRotateBitmaps(copies, filePaths, bitmaps);
        ArrayList<byte[]> bytesList = BitmapUtil.bitmapsToBytes(bitmaps);
        HashMap<String, String> params = new HashMap<>();
        params.put("recg_type", "text");
        List<UploadImageRecognizeResult.ResultBean> textResults = NetworkRepository.getInstance().recognizeText(requestId, params, filePaths, bytesList, "img");
        if (textResults == null) {
            // Stop silently on cancel; otherwise show an error
            if (!viewModel.pendingSet.contains(requestId)) {
                ToastUtils.show(viewModel.getString(R.string.sync_error_tip));
            } else {
                LogUtils.logTagged(Log.ERROR, "ScanFileListViewModel", "recognition text cancel ");
            }
            return;
        }

        AppUtils.applyParagraphResults(textResults, copies);
        // Posts the copies that applyParagraphResults just filled, paired with the caller's tag.
        viewModel.secondFileListData.postValue(new Pair<>(tag, copies));
    }
}
