/*
 * Decodes, scales, rotates, JPEG-compresses, saves and recycles Android bitmaps. Files whose path
 * ends in ".vsc" use a framed format: the writers put the bytes of encryptHeader before the JPEG
 * data, and decodeFile and decodeFileWithOptions send such paths to readers that drop the first
 * encryptHeader.length() bytes before decoding. Several helpers recycle their input bitmap:
 * compressAndRecycle always, scaleDown when it scales, and rotateBitmap when asked. Callers must
 * stop using that input afterwards. Both save methods stamp the current time into MmkvStore
 * through recordCacheTime.
 */
package app.bitmap.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import app.common.ui.DensityUtils;
import app.network.config.BitmapUtils;
import app.storage.MmkvStore;
import app.util.AppUtils;

import com.dorrador.bigbang.ocr.core.ModuleApplication;

import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.lib.core.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BitmapUtil {
    public static final String TAG = "BitmapUtil";

    /**
     * Prefix string loaded from resources. The writers emit its getBytes() bytes before the JPEG,
     * and the readers skip encryptHeader.length() bytes of the first chunk they read.
     */
    public static final String encryptHeader = DensityUtils.getString(R.string.config_encrypt);

    static {
        new SimpleDateFormat("", Locale.SIMPLIFIED_CHINESE);
    }

    /**
     * Compresses first and recycles second, so the returned bytes outlive the bitmap. The photo is
     * recycled even when compressJpeg returns null for a bad quality.
     */
    public static byte[] compressAndRecycle(Bitmap photo, int quality) {
        byte[] bytes = compressJpeg(photo, quality);
        recycleBitmap(photo);
        return bytes;
    }

    public static Bitmap decodeBytes(byte[] originalJpeg) {
        Bitmap bitmap = null;
        // Null or empty input returns null without calling the decoder. Bytes BitmapFactory cannot
        // decode also give null.
        if (originalJpeg != null && originalJpeg.length > 0) {
            bitmap = BitmapFactory.decodeByteArray(originalJpeg, 0, originalJpeg.length);
        }
        return bitmap;
    }

    public static byte[] compressJpeg(Bitmap bitmap, int quality) {
        // A null bitmap, or a quality outside 0 to 100, returns null before compress would throw
        // IllegalArgumentException.
        if (bitmap == null || quality < 0 || quality > 100) return null;
        byte[] array = null;
        // The buffer is presized to the bitmap's raw byte count. Any exception during compression
        // is swallowed, leaving the result null.
        try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream(bitmap.getByteCount())) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            array = outputStream.toByteArray();
        } catch (Exception ignore) {

        }
        return array;
    }

    public static Bitmap scaleDown(Bitmap origin, int sideLenLimit) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        // Returns the same bitmap, unrecycled, when either side is already within the limit, so
        // the shorter side is never pushed below sideLenLimit.
        if (width <= sideLenLimit || height <= sideLenLimit) {
            return origin;
        }
        // The shorter side becomes sideLenLimit and the longer side keeps the aspect ratio,
        // truncated to an int. For example, 3000x4000 with limit 1000 gives a ratio of 1.333 and a
        // result of 1000x1333.
        if (width < height) {
            float ratio = height / (float) width;
            height = (int) (ratio * sideLenLimit);
            width = sideLenLimit;
        } else {
            float ratio = width / (float) height;
            width = (int) (ratio * sideLenLimit);
            height = sideLenLimit;
        }
        Bitmap result = Bitmap.createScaledBitmap(origin, width, height, true);
        // The original is recycled only after the scaled copy exists. Because both sides exceeded
        // the limit, the copy always differs in size, so callers must switch to the returned
        // bitmap.
        recycleBitmap(origin);
        return result;
    }


    /**
     * Whether path is a content:// address rather than a file path.
     */
    public static boolean isUriPath(String path) {
        return path != null && path.startsWith("content://");
    }

    /**
     * Decodes the picture behind a content:// address; null when it can't be read.
     */
    public static Bitmap decodeUri(String uri, BitmapFactory.Options options) {
        // Opens the stream through the application's ContentResolver, and try-with-resources
        // closes it. A null stream, an IOException such as FileNotFoundException, or a
        // SecurityException all give null.
        try (InputStream in = ModuleApplication.getApplication().getContentResolver().openInputStream(Uri.parse(uri))) {
            return in == null ? null : BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    /**
     * 文件解码（兼容解密）
     */
    public static Bitmap decodeFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // Paths ending in ".vsc" go through decodeEncryptedFile and readDecryptedBytes; all other
        // paths go straight to BitmapFactory.
        return isEncryptedPath(path) ? decodeEncryptedFile(path) : BitmapFactory.decodeFile(path);
    }

    /**
     * 文件解码（兼容解密）
     */
    public static Bitmap decodeFileWithOptions(String path, BitmapFactory.Options options) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // The options reach the decoder on both branches, so settings such as inJustDecodeBounds
        // or inSampleSize behave the same for framed files.
        return isEncryptedPath(path) ? decodeEncryptedFileWithOptions(path, options) :
                BitmapFactory.decodeFile(path, options);
    }

    public static ArrayList<byte[]> bitmapsToBytes(ArrayList<Bitmap> bitmapList) {
        ArrayList<byte[]> result = new ArrayList<>();
        // Each bitmap goes through BitmapUtils, a separate class, giving one byte array per input
        // in the same order. An empty list gives an empty result.
        for (int i = 0; i < bitmapList.size(); i++) {
            byte[] bytes = BitmapUtils.compressToBytes(BitmapUtils.scaleDown(bitmapList.get(i)));
            result.add(bytes);
        }
        return result;
    }

    public static Bitmap decodeEncryptedFile(String path) {
        Bitmap bitmap = null;
        // readDecryptedBytes returns null for an empty or missing path or a read failure, and that
        // null becomes a null bitmap here.
        byte[] bytes = readDecryptedBytes(path);
        if (bytes != null) {
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        return bitmap;
    }

    public static Bitmap decodeEncryptedFileWithOptions(String path, BitmapFactory.Options options) {
        Bitmap bitmap = null;
        // Repeats readDecryptedBytes' header-stripping loop inline so that the options can be
        // passed to decodeByteArray.
        if (!TextUtils.isEmpty(path) && AppUtils.isFileOrUriExists(path)) {
            FileInputStream fileInputStream = null;
            ByteArrayOutputStream byteArrayOutputStream = null;
            try {
                fileInputStream = new FileInputStream(path);
                byteArrayOutputStream = new ByteArrayOutputStream(1024);
                byte[] buffer = new byte[1024];
                int readLen = 0;
                int flag = 0;
                // Only the first chunk read (flag 0) loses its leading encryptHeader.length()
                // bytes; every later chunk is copied whole.
                while ((readLen = fileInputStream.read(buffer)) != -1) {
                    if (flag == 0) {
                        int head = encryptHeader.length();
                        byteArrayOutputStream.write(buffer, head, readLen - head);
                    } else {
                        byteArrayOutputStream.write(buffer, 0, readLen);
                    }
                    ++flag;
                }
                fileInputStream.close();
                byteArrayOutputStream.close();
                byte[] bytes = byteArrayOutputStream.toByteArray();
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closes again here to cover the exception path. Closing an already closed stream
                // has no effect under the Closeable contract.
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (byteArrayOutputStream != null) {
                    try {
                        byteArrayOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return bitmap;
    }


    public static byte[] readDecryptedBytes(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (!AppUtils.isFileOrUriExists(path)) {
            return null;
        }
        FileInputStream fileInputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            fileInputStream = new FileInputStream(path);
            byteArrayOutputStream = new ByteArrayOutputStream(1024);
            byte[] buffer = new byte[1024];
            int readLen = 0;
            int flag = 0;
            // Worked example: a 2500-byte file with a header of H bytes reads as chunks of 1024,
            // 1024 and 452. The loop keeps 1024 - H, 1024 and 452 of them, so 2500 - H bytes reach
            // the result.
            while ((readLen = fileInputStream.read(buffer)) != -1) {
                if (flag == 0) {
                    int head = encryptHeader.length();
                    byteArrayOutputStream.write(buffer, head, readLen - head);
                } else {
                    byteArrayOutputStream.write(buffer, 0, readLen);
                }
                ++flag;
            }
            fileInputStream.close();
            byteArrayOutputStream.close();
            // Returns from inside try, and the finally block still runs. Any exception skips this
            // return and falls through to the null at the end.
            return byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public static boolean isEncryptedPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // Only the case-sensitive ".vsc" suffix counts, so a path ending in ".VSC" is treated as a
        // plain file.
        return path.endsWith(".vsc");
    }

    /**
     * 回收位图
     */
    public static void recycleBitmap(Bitmap bitmap) {
        // Null and already-recycled bitmaps are skipped, so a second call does nothing more to the
        // bitmap. System.gc() below still runs on every call, even for null.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        //释放bitmap native内存
        System.gc();
    }

    public static void recycleBitmaps(List<Bitmap> bitmaps) {
        for (Bitmap bitmap : bitmaps) {
            recycleBitmap(bitmap);
        }
    }

    public static Bitmap rotate(Bitmap b, int degrees) {
        // Never recycles the input, even when a new rotated bitmap is returned.
        return rotateBitmap(b, degrees, false);
    }

    /**
     * 旋转图片
     * @param bitm      bitmap
     * @param rotate    旋转角度
     * @param isRecycly 是否回收原图
     */
    public static Bitmap rotateBitmap(Bitmap bitm, int rotate, boolean isRecycly) {
        // This check runs before the null test. Any multiple of 360, including 0 and -360, returns
        // the input as is, even if it is null or recycled, and never recycles it even when
        // isRecycly is true. By contrast, 450 leaves a remainder of 90 and is rotated.
        if (rotate % 360 == 0) {
            return bitm;
        }
        if (bitm == null) {
            LogUtils.logTagged(Log.WARN, "BitmapUtil", "rotationBitmap is null");
            return null;
        }

        if (bitm.isRecycled()) {
            LogUtils.logTagged(Log.WARN, "BitmapUtil", "rotationBitmap is isRecycled");
            return null;
        }

        Matrix m = new Matrix();
        // Rotates about the centre. createBitmap with this matrix sizes the result to the rotated
        // bounds, so 90 degrees turns 400x300 into 300x400.
        m.setRotate(rotate, (bitm.getWidth()) / 2f, (bitm.getHeight()) / 2f);
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(bitm, 0, 0, bitm.getWidth(), bitm.getHeight(), m, true);
        } catch (OutOfMemoryError ex) {
            // 内存不足时返回 null
        } finally {
            // Also runs after an OutOfMemoryError, so with isRecycly true the caller can get null
            // back along with a recycled original.
            if (isRecycly) {
                recycleBitmap(bitm);
            }
        }
        return bitmap;
    }

    public static boolean saveBitmap(Bitmap aBitmap, String fileFullPath, boolean scanNow) {
        if (scanNow) {
            // The cache time is stamped before any checks, so it is recorded even when the save
            // then fails.
            recordCacheTime();
        }
        if (aBitmap == null || aBitmap.isRecycled()) {
            LogUtils.logTagged(Log.ERROR, "BitmapUtil", "the saveBitmap bitmap is null or isrecycled");
            return false;
        }

        String state = Environment.getExternalStorageState();

        // Writes only when external storage reports MEDIA_MOUNTED, whichever directory
        // fileFullPath points to.
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            LogUtils.logTagged(Log.DEBUG, "BitmapUtil", "saveBitmap: failure : sdcard not mounted and return");
            return false;
        }
        FileOutputStream fos = null;
        try {
            File file = new File(fileFullPath);
            // Missing parent directories and the file are created first. An existing file is
            // truncated and overwritten by the FileOutputStream.
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            if (isEncryptedPath(fileFullPath)) {
                /*
                 * 1. 将 bitmap 转换为 byte[]
                 * 2. 之后再进行以 "文件头" + byte[] 写入文件
                 * */
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                aBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                byte[] bytes = baos.toByteArray();
                fos = new FileOutputStream(file);
                fos.write(encryptHeader.getBytes());
                fos.write(bytes);
            } else {
                fos = new FileOutputStream(file);
                aBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            }
            fos.flush();
        } catch (IOException e) {
            // Only an IOException yields false; otherwise the method returns true.
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * 保存bitmap 到磁盘 同时记录 glide 缓存时间
     */
    public static void saveBitmapAsJpg(Bitmap bitmap, String filePath) {
        // Unlike saveBitmap, the time is stamped unconditionally, even for a null bitmap.
        recordCacheTime();
        if (bitmap == null) {
            LogUtils.logTagged(Log.ERROR, "BitmapUtil", "the saveBitmap2JPG bitmap is null");
        } else {
            long start = System.currentTimeMillis();
            LogUtils.logArgs(Log.DEBUG, "BitmapUtil", "BitmapUtil Start ...", start);
            // Parent directories are not created here, so a missing directory makes
            // FileOutputStream throw FileNotFoundException. That exception is only printed, and
            // the caller is not told.
            File file = new File(filePath);
            FileOutputStream fileOutputStream = null;
            try {
                if (isEncryptedPath(filePath)) {
                    /*
                     * 1. 将 bitmap 转换为 byte[]
                     * 2. 之后再进行以 "文件头" + byte[] 写入文件
                     * */
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    byte[] bytes = baos.toByteArray();
                    fileOutputStream = new FileOutputStream(file);
                    fileOutputStream.write(encryptHeader.getBytes());
                    fileOutputStream.write(bytes);
                } else {
                    fileOutputStream = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                }
                fileOutputStream.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Start, end and elapsed milliseconds are logged whether or not the write succeeded.
            long end = System.currentTimeMillis();
            LogUtils.logArgs(Log.DEBUG, "BitmapUtil", "BitmapUtil end ...", end);
            LogUtils.logArgs(Log.DEBUG, "BitmapUtil", "BitmapUtil diff time ...", end - start);
        }
    }

    //将当前时间记录到本地
    public static void recordCacheTime() {
        MmkvStore store = MmkvStore.instance;
        long currentTimeMillis = System.currentTimeMillis();
        // Each call overwrites the key "glide_cache_key" in MmkvStore.instance with the current
        // time in milliseconds.
        store.putLong("glide_cache_key", currentTimeMillis);
    }
}
