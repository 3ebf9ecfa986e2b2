/*
 * Runnable that measures a crop page's root layout, stores the usable width and height on the
 * recognize-crop adapter, logs them, and then loads the page's photo with the scan file's stored
 * angle. The sizes are read when run executes, so they are only meaningful after the root layout
 * has been laid out.
 */
package app.file.ui.adapter.listener;

import android.util.Log;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.ui.adapter.RecognizeCropPagerAdapter;

import app.util.StringUtils;

public final class RecognizeCropBindTask implements Runnable {
    public final int position;

    public final ScanFile file;

    public final RecognizeCropPagerAdapter adapter;

    public final RecognizeCropPagerAdapter.Holder holder;

    public RecognizeCropBindTask(RecognizeCropPagerAdapter recognizeCropPagerAdapter, RecognizeCropPagerAdapter.Holder holder, ScanFile scanFile, int position) {
        this.adapter = recognizeCropPagerAdapter;
        this.holder = holder;
        this.file = scanFile;
        this.position = position;
    }

    @Override
    public final void run() {
        RecognizeCropPagerAdapter cropAdapter = this.adapter;
        RecognizeCropPagerAdapter.Holder holder = this.holder;
        ScanFile scanFile = this.file;
        int position = this.position;
        // The width excludes the start and end padding: a 1080 px root with 32 px padding on each
        // side gives 1016.
        cropAdapter.pageWidth = holder.rootLayout.getWidth() - holder.rootLayout.getPaddingStart() - holder.rootLayout.getPaddingEnd();
        // The height subtracts the adapter's currentPage value from the root height: 1600 minus
        // 120 gives 1480.
        cropAdapter.pageHeight = holder.rootLayout.getHeight() - cropAdapter.currentPage;
        StringBuilder message = StringUtils.newBuilder("onBindViewHolder: photo view width=");
        message.append(cropAdapter.pageWidth);
        message.append(", height=");
        message.append(cropAdapter.pageHeight);
        LogUtils.logTagged(Log.INFO, "RecognizeCropPagerAdapter", message.toString());
        // loadPhoto is called last, after both size fields are written, and gets the position and
        // the file's saved rotation angle.
        cropAdapter.loadPhoto(scanFile, holder, position, scanFile.angle);
    }
}
