/*
 * Writes text to a file at a path built by the view model and reports the result. The content plus
 * a CRLF overwrites any previous file content. On IOException a failure toast is posted and the
 * method returns early, while the loading indicator is hidden on every path. On success the media
 * scanner is notified and the path is posted to saveFileData.
 */
package app.file.task;

import android.text.TextUtils;
import android.util.Log;

import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.viewmodel.SlideRecognitionResultViewModel;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import app.util.StringUtils;

/**
 * 写文本文件异步任务
 */
public final class WriteTextFileTask implements Runnable {
    public final SlideRecognitionResultViewModel viewModel;
    public final String filePath;
    public final String content;

    @Override
    public final void run() { // java.lang.Runnable
        SlideRecognitionResultViewModel viewModel = this.viewModel;
        String name = this.filePath;
        String content = this.content;

        // The filePath field is only a name input here; the path actually written comes from
        // buildOutputPath.
        String filePath = viewModel.buildOutputPath(4, name);
        String fileContent = StringUtils.concat(content, "\r\n");

        RandomAccessFile raf = null;
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                LogUtils.logTagged(Log.DEBUG, "SlideRecognitionResultViewModel", "create file : " + filePath);
                // create file
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            // write to file
            raf = new RandomAccessFile(file, "rwd");
            // Truncating first stops bytes of a longer earlier file from trailing the new content;
            // "rwd" mode writes content updates to storage synchronously.
            raf.setLength(0L);
            raf.seek(0L);
            // getBytes uses the platform default charset.
            raf.write(fileContent.getBytes());
        } catch (IOException e) {
            LogUtils.logTagged(Log.ERROR, "SlideRecognitionResultViewModel", "writer error: " + e.toString());
            viewModel.toastData.postValue(viewModel.getString(R.string.generator_txt_fail));
            return;
        } finally {
            // This runs after the catch's return too, so loading is hidden on both success and
            // failure.
            viewModel.setLoadingVisible(false);
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (!TextUtils.isEmpty(filePath)) {
            viewModel.notifyMediaScanner(filePath);
            viewModel.saveFileData.postValue(filePath);
        }
    }

    public WriteTextFileTask(final SlideRecognitionResultViewModel viewModel,
                             final String filePath, String content) {
        this.viewModel = viewModel;
        this.filePath = filePath;
        this.content = content;
    }
}
