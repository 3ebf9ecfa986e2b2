// Stand-in for Luban (top.zibin.luban, not served here): shrinks pictures to about 1280 px on the longer side, JPEG quality 60.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class Luban {
    private static final int LONG_SIDE = 1280;
    private static final int QUALITY = 60;
    private static final AtomicInteger SEQUENCE = new AtomicInteger();

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private final List<Object> sources = new ArrayList<>();
        private int ignoreKb = 100;
        private String targetDir;
        private OnCompressListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder load(String path) {
            sources.add(new File(path));
            return this;
        }

        public Builder load(File file) {
            sources.add(file);
            return this;
        }

        public Builder load(Uri uri) {
            sources.add(uri);
            return this;
        }

        /** Each item a String path, a File or a Uri. */
        public Builder load(List<?> list) {
            for (Object item : list) {
                if (item instanceof String) {
                    load((String) item);
                } else if (item instanceof File || item instanceof Uri) {
                    sources.add(item);
                } else {
                    throw new IllegalArgumentException("not a String, File or Uri: " + item);
                }
            }
            return this;
        }

        /** Files of at most this many KB are handed back as they are. */
        public Builder ignoreBy(int kb) {
            ignoreKb = kb;
            return this;
        }

        public Builder setTargetDir(String dir) {
            targetDir = dir;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        /** Compresses on a worker thread; the listener hears of each picture on the main thread. */
        public void launch() {
            Handler main = new Handler(Looper.getMainLooper());
            List<Object> work = new ArrayList<>(sources);
            if (listener != null) {
                main.post(listener::onStart);
            }
            new Thread(() -> {
                for (Object source : work) {
                    try {
                        File out = compress(source);
                        if (listener != null) {
                            main.post(() -> listener.onSuccess(out));
                        }
                    } catch (IOException | RuntimeException e) {
                        if (listener != null) {
                            main.post(() -> listener.onError(e));
                        }
                    }
                }
            }, "Luban").start();
        }

        private File compress(Object source) throws IOException {
            if (source instanceof File && ((File) source).length() <= ignoreKb * 1024L) {
                return (File) source;
            }
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = open(source)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            int longer = Math.max(bounds.outWidth, bounds.outHeight);
            if (longer <= 0) {
                throw new IOException("not a picture: " + source);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // After this power-of-two sampling the stub also scales the longer side down to 1280
            // px, whereas the library only samples, with a sample size chosen from the picture's
            // proportions.
            while (longer / (options.inSampleSize * 2) >= LONG_SIDE) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap;
            try (InputStream in = open(source)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null) {
                throw new IOException("cannot decode: " + source);
            }
            Matrix matrix = new Matrix();
            int sampledLonger = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (sampledLonger > LONG_SIDE) {
                float scale = (float) LONG_SIDE / sampledLonger;
                matrix.postScale(scale, scale);
            }
            // The stub reads EXIF rotation for every source, whereas the library reads it only for
            // JPEG input.
            try (InputStream in = open(source)) {
                matrix.postRotate(rotation(new ExifInterface(in)));
            }
            Bitmap out = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            File dir = targetDir != null ? new File(targetDir) : new File(context.getCacheDir(), "luban_disk_cache");
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            File target = new File(dir, System.currentTimeMillis() + "_" + SEQUENCE.incrementAndGet() + ".jpg");
            try (OutputStream os = new FileOutputStream(target)) {
                // The stub always writes JPEG, whereas the library writes PNG to keep transparency
                // when focus alpha is set, which this builder has no way to set.
                out.compress(Bitmap.CompressFormat.JPEG, QUALITY, os);
            } finally {
                if (out != bitmap) {
                    out.recycle();
                }
                bitmap.recycle();
            }
            return target;
        }

        private static int rotation(ExifInterface exif) {
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        }

        private InputStream open(Object source) throws IOException {
            if (source instanceof Uri) {
                InputStream in = context.getContentResolver().openInputStream((Uri) source);
                if (in == null) {
                    throw new IOException("cannot open " + source);
                }
                return in;
            }
            return new FileInputStream((File) source);
        }
    }
}
