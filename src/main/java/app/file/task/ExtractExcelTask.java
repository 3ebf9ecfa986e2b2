/*
 * Runs table recognition for a set of files. It copies them into the table folder, decodes and
 * rotates their bitmaps and sends them as bytes through the network repository. On success it
 * writes the table results into the copied files and posts them with the caller's tag to
 * secondFileListData. A null result is handled as either a cancellation or a sync error.
 */
package app.file.task;

import android.graphics.Bitmap;
import android.util.Log;
import android.util.Pair;

import app.bitmap.util.BitmapUtil;
import app.common.ui.ToastUtils;
import app.network.NetworkRepository;
import app.util.AppUtils;

import com.dorrador.bigbang.ocr.core.net.bean.TableRecognizeResult;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.viewmodel.ScanFileListViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ExtractExcelTask implements Runnable {
    public final List files;
    public final String tag;
    public final ScanFileListViewModel viewModel;

    @Override
    public final void run() {
        ScanFileListViewModel viewModel = this.viewModel;
        List files = this.files;
        String tag = this.tag;
        viewModel.pageName = "extract_excel";
        // Removing the key before the request clears any earlier cancel mark; if the key is
        // present again when a null result comes back, the null is taken as a cancellation and
        // only logged, and otherwise the sync error toast is shown.
        viewModel.pendingSet.remove("extract_excel");
        ArrayList filesForFolder = viewModel.copyFilesForFolder(files, "table");
        ArrayList<String> fileNames = new ArrayList<>();
        ArrayList<Bitmap> bitmaps = new ArrayList<>();

        AppUtils.decodeAndRotateBitmaps(filesForFolder, fileNames, bitmaps);
        ArrayList images = BitmapUtil.bitmapsToBytes(bitmaps);

        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("recg_type", "table");
        // recognizeTable returns its result directly, so the request runs on the thread that calls
        // run().
        List<TableRecognizeResult.TableResult> recognizeResult = NetworkRepository.getInstance().recognizeTable("extract_excel", paramMap, fileNames, images, "img");

        if (recognizeResult == null) {
            if (viewModel.pendingSet.contains("extract_excel")) {
                LogUtils.logTagged(Log.ERROR, "ScanFileListViewModel", "recognition table cancel ");
            } else {
                ToastUtils.show(viewModel.getString(R.string.sync_error_tip));
            }
        } else {
            AppUtils.applyTableResults(recognizeResult, filesForFolder);
            viewModel.secondFileListData.postValue(new Pair<>(tag, filesForFolder));
        }
    }

    public ExtractExcelTask(ScanFileListViewModel viewModel, List files, String tag) {
        this.viewModel = viewModel;
        this.files = files;
        this.tag = tag;
    }
}
