/*
 * Shares scan images as one SEND_MULTIPLE chooser intent of media store content uris. Each file's
 * path is its A4 image, or its OCR file when that is empty. An existing media row matched by path
 * is reused; otherwise a row is inserted and the decoded picture is written into it as JPEG. Every
 * path is also loaded by Glide's downloadOnly into a FileResourceTarget at dstPath. Files whose
 * row cannot be created or filled are left out of the share.
 */
package app.share2;

import android.graphics.Bitmap;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import app.bitmap.util.BitmapUtil;
import app.bitmap.util.StringImageSource;
import app.util.StringUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class ShareImagesTask implements Runnable {
    public final Context context;
    public final List<ScanFile> files;

    @Override // java.lang.Runnable
    public final void run() {
        List<ScanFile> files = this.files;
        Context context = this.context;
        ArrayList shareImageUris = new ArrayList();
        for (int i = 0; i < files.size(); i++) {
            ScanFile scanFile = files.get(i);
            String imagePathStr = null;
            if (TextUtils.isEmpty(scanFile.a4ImgPath)) {
                imagePathStr = scanFile.ocrFilePath;
            } else {
                imagePathStr = scanFile.a4ImgPath;
            }
            Object imageSource = imagePathStr;
            Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{imagePathStr}, null);
            Uri contentUri = null;
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    contentUri = Uri.withAppendedPath(Uri.parse("content://media/external/images/media"), "" + cursor.getInt(cursor.getColumnIndex("_id")));
                }
                cursor.close();
            }
            String fileName = scanFile.fileName;
            String dstPath = imagePathStr;
            if (BitmapUtil.isEncryptedPath(imagePathStr)) {
                if (BitmapUtil.isEncryptedPath(fileName)) {
                    // replace changes every .vsc in the name, so a.vsc becomes a.jpg, which then
                    // becomes the last part of dstPath.
                    fileName = fileName.replace(".vsc", ".jpg");
                }
                dstPath = StringUtils.concat(StringUtils.newBuilder(StringUtils.appendAll(new StringBuilder(), "/", "HupoScanner", "/image/")), fileName);
            }
            RequestBuilder<File> builder = Glide.with(context).downloadOnly();
            if (BitmapUtil.isEncryptedPath(imagePathStr)) {
                // Encrypted files are given to Glide wrapped in StringImageSource rather than as a
                // bare path string.
                imageSource = new StringImageSource(imagePathStr);
            }
            builder.load(imageSource).into(new FileResourceTarget(dstPath));
            if (contentUri == null) {
                // The media store takes no path from the app (_data) since Android 10: the row
                // gets a name and the picture is written through its uri.
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, new File(dstPath).getName());
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                contentUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (contentUri == null) {
                    // If insert returns null, the file is skipped and not shared.
                    continue;
                }
                // Encrypted sources go through decodeEncryptedFile, so the row receives a plain
                // picture, written at JPEG quality 90.
                Bitmap picture = BitmapUtil.isEncryptedPath(imagePathStr) ? BitmapUtil.decodeEncryptedFile(imagePathStr) : BitmapUtil.decodeFile(imagePathStr);
                try (java.io.OutputStream out = context.getContentResolver().openOutputStream(contentUri)) {
                    // A missing picture or stream is turned into an exception, so the catch below
                    // deletes the empty row and skips this file.
                    if (picture == null || out == null) {
                        throw new java.io.IOException("image could not be written");
                    }
                    out.write(BitmapUtil.compressJpeg(picture, 90));
                } catch (Exception e) {
                    e.printStackTrace();
                    context.getContentResolver().delete(contentUri, null, null);
                    continue;
                }
            }
            shareImageUris.add(contentUri);
        }
        Intent shareIntent = new Intent("android.intent.action.SEND_MULTIPLE");
        // Needed because context need not be an Activity.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.setType("image/*");
        // The list may be empty if every file was skipped; the chooser is still started.
        shareIntent.putParcelableArrayListExtra("android.intent.extra.STREAM", shareImageUris);
        context.startActivity(Intent.createChooser(shareIntent, "分享图片"));
    }

    public ShareImagesTask(List<ScanFile> files, Context context) {
        this.files = files;
        this.context = context;
    }
}
