/*
 * Builds a PPTX from a list of scan files and shares it. run decodes each file's image, scaled
 * down and compressed, into a byte list, along with a matching list of each original bitmap's
 * shorter side. It sends both lists to NetworkRepository.generatePpt, writes the base64 answer to
 * a .pptx file, registers that file with the media scanner and posts a ShareTask to the main
 * handler. Between steps it asks presenter.checkPptGenerate whether to stop; a true answer ends
 * the task after logging, with nothing posted. An empty image list or an empty server answer posts
 * PptFailNotifier instead.
 */
package app.file.scan;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import app.bitmap.util.BitmapUtil;
import app.network.NetworkRepository;
import app.util.AppUtils;
import app.util.StringUtils;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.core.net.bean.GeneratePPTResult;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.ui.presenter.ScanCompletePresenter;

import java.util.ArrayList;
import java.util.List;

public final class GeneratePptTask implements Runnable {
    public final ScanCompletePresenter presenter;
    public final List scanFiles;
    public final String fileName;
    public final ScanCompletePresenter.ShareType shareType;

    public GeneratePptTask(ScanCompletePresenter presenter, List scanFiles, String filename,
            ScanCompletePresenter.ShareType share) {
        this.presenter = presenter;
        this.scanFiles = scanFiles;
        this.fileName = filename;
        this.shareType = share;
    }

    @Override
    public final void run() {
        presenter.pendingPath = "generate_ppt";
        presenter.actionTags.remove("generate_ppt");

        // convert bitmap to bytes

        final ArrayList fileBytes = new ArrayList();
        // Parallel to fileBytes: entry i holds min(width, height) of the bitmap before scaling, so
        // a 3000x4000 image adds 3000. Both lists grow together, and only for files whose bitmap
        // could be read, so their indices stay aligned.
        final ArrayList<Integer> index = new ArrayList<>();
        List scanFilesCopy = scanFiles;
        for (int i = 0; i < scanFilesCopy.size(); i++) {
            ScanFile file = (ScanFile) scanFilesCopy.get(i);
            // a4ImgPath is used when it is set, and ocrFilePath is the fallback. When both are
            // empty, decoding is skipped, so the file is logged and left out.
            String filePath = TextUtils.isEmpty(file.a4ImgPath) ? file.ocrFilePath : file.a4ImgPath;
            Bitmap bitmap = TextUtils.isEmpty(filePath) ? null : BitmapUtil.decodeFile(filePath);
            if (bitmap == null) {
                StringBuilder sb = new StringBuilder();
                sb.append("generatePPTFile can not read bitmap for file: ");
                sb.append(file);
                LogUtils.logTagged(Log.ERROR, presenter.tag, sb.toString());
            } else {
                // The byte entry comes from the scaled copy, while the size entry below is read
                // from the unscaled bitmap.
                Bitmap scaled = BitmapUtil.scaleDown(bitmap, 1024);
                fileBytes.add(BitmapUtil.compressAndRecycle(scaled, 100));
                index.add(Integer.valueOf(Math.min(bitmap.getWidth(), bitmap.getHeight())));
                // This is checked once per decoded image, so a cancel stops the loop before the
                // next decode starts.
                if (presenter.checkPptGenerate()) {
                    LogUtils.logTagged(Log.ERROR, presenter.tag, "generatePPTFile cancel when pre handle bitmap");
                    return;
                }
            }
        }
        // Reached when every file failed to decode or the list was empty, so there is nothing to
        // send.
        if (fileBytes.isEmpty()) {
            LogUtils.logTagged(Log.ERROR, presenter.tag, "generatePPTFile no list, return");
            presenter.mainHandler.post(new PptFailNotifier(presenter));
        } else {
            // The call returns its result directly, so this thread waits for it; the cancel check
            // right after catches a stop requested in the meantime.
            GeneratePPTResult result = NetworkRepository.getInstance().generatePpt(
                    "generate_ppt", fileBytes, index);
            if (presenter.checkPptGenerate()) {
                LogUtils.logTagged(Log.ERROR, presenter.tag, "generatePPTFile cancel when call network");
            } else if (result == null || TextUtils.isEmpty(result.pptStr)) {
                LogUtils.logTagged(Log.ERROR, presenter.tag, "generatePPTFile failed");
                presenter.mainHandler.post(new PptFailNotifier(presenter));
            } else {
                // The given name goes through checkValidShareName before it becomes the file name,
                // and the file gets the pptx extension under a ppt folder.
                String shareName = presenter.checkValidShareName(fileName);
                String path = AppUtils.makeFilePath(
                        StringUtils.concat(StringUtils.appendAll(new StringBuilder(), "/", "HupoScanner", "/ppt/")), shareName,
                        "pptx").getPath();
                StringUtils.log("generatePPTFile success, file path: ", path, Log.INFO, presenter.tag);
                AppUtils.decodeBase64ToFile(result.pptStr, path, null, null);
                // The file is already written when this check fires, so a stop here leaves it on
                // disk without a media scan or a share.
                if (presenter.checkPptGenerate()) {
                    LogUtils.logTagged(Log.ERROR, presenter.tag, "generatePPTFile cancel when decode base64");
                    return;
                }
                // The media scan runs first; the share is then posted so the view work runs on the
                // main thread.
                presenter.scanMediaFile(path);
                presenter.mainHandler.post(new ShareTask(presenter, shareType, path));
            }
        }
    }
}
