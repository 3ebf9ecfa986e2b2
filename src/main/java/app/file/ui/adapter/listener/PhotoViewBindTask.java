/*
 * Runnable that copies a photo view's current width and height onto its pager adapter, logs them,
 * and then loads the scan file's bitmap into that view. The size is read when run executes, so it
 * only reflects a real size once the view has been laid out; before layout both values are zero.
 */
package app.file.ui.adapter.listener;

import android.util.Log;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.ui.adapter.PicturePagerAdapter;
import com.dorrador.bigbang.ocr.file.views.AdjustPhotoView;

import app.util.StringUtils;

public final class PhotoViewBindTask implements Runnable {
    public final PicturePagerAdapter adapter;

    public final AdjustPhotoView photoView;

    public final ScanFile file;

    public PhotoViewBindTask(PicturePagerAdapter picturePagerAdapter, AdjustPhotoView adjustPhotoView, ScanFile scanFile) {
        this.adapter = picturePagerAdapter;
        this.photoView = adjustPhotoView;
        this.file = scanFile;
    }

    @Override
    public final void run() {
        PicturePagerAdapter picturePagerAdapter = this.adapter;
        AdjustPhotoView adjustPhotoView = this.photoView;
        ScanFile scanFile = this.file;
        // Width and height go into fields shared by the whole adapter, so each run overwrites the
        // values left by the previous page, and setBitmapToPhoneView runs only after both are set.
        picturePagerAdapter.widthPixels = adjustPhotoView.getWidth();
        picturePagerAdapter.heightPixels = adjustPhotoView.getHeight();
        StringBuilder message = StringUtils.newBuilder("onBindViewHolder: photo view width=");
        message.append(picturePagerAdapter.widthPixels);
        message.append(", height=");
        message.append(picturePagerAdapter.heightPixels);
        LogUtils.logTagged(Log.INFO, "PicturePagerAdapter", message.toString());
        picturePagerAdapter.setBitmapToPhoneView(adjustPhotoView, scanFile);
    }
}
