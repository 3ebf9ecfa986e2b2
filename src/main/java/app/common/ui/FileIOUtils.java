/*
 * Reads whole files into memory and writes streams to files, both through 512 KiB buffers. The
 * public readFile decodes the bytes returned by the private byte reader. writeFile first makes
 * sure the target is a regular file, creating parent directories and the file if needed, and then
 * copies the stream. Failures are printed or logged and reported through the return value rather
 * than thrown.
 */
package app.common.ui;

import android.util.Log;

import app.util.AppUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

/**
 * <p>Utility class for file operation.</p>
 */
@SuppressWarnings("unused")
public final class FileIOUtils {

    /**
     * 524288 bytes (512 KiB) sizes both the buffered streams and the copy arrays.
     */
    private static final int K_BUFFER_SIZE = 524288;

    /**
     * Read the file and transform it into string.
     *
     * @param file    path of file
     * @param charset charset
     * @return result string of file, {@code null} if the file could not be read
     */
    public static String readFile(File file, String charset) {
        byte[] bytes = readFile(file);
        if (bytes == null) {
            return null;
        }
        // An empty or null charset decodes with the platform default charset.
        if (DensityUtils.isNullOrEmpty(charset)) {
            return new String(bytes);
        }
        try {
            // An unknown charset name returns "", which differs from the null returned when the
            // file can't be read.
            return new String(bytes, charset);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Write the input stream into the file, overwriting its content.
     *
     * @param filePath file path
     * @param content  content
     * @return whether write file successfully.
     */
    public static boolean writeFile(String filePath, InputStream content) {
        File file = AppUtils.toFile(filePath);
        boolean fileFound = false;
        if (file != null) {
            // An existing path counts only if it is a regular file; a directory of that name makes
            // the write fail.
            if (file.exists()) {
                fileFound = file.isFile();
            } else {
                // Parent directories are created first, and the file is created only if that
                // succeeds.
                if (AppUtils.ensureDirectoryPath(file.getParentFile())) {
                    try {
                        fileFound = file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        if (!fileFound) {
            Log.e("FileIOUtils", "create file <" + file + "> failed.");
            return false;
        }

        boolean ret = false;
        BufferedOutputStream outputStream = null;

        try {
            // false opens the file for truncation, so old content is replaced.
            outputStream = new BufferedOutputStream(new FileOutputStream(file, false), K_BUFFER_SIZE);
            byte[] data = new byte[K_BUFFER_SIZE];
            int len;
            while ((len = content.read(data)) != -1) {
                outputStream.write(data, 0, len);
            }
            ret = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // The input stream is closed here in every case, including failures, so callers
                // must not use it afterwards.
                content.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }

    /**
     * Read the file and transform it into bytes.
     *
     * @param file path of file
     * @return byte array of file
     */
    private static byte[] readFile(File file) {
        // Goes on if the File exists or if AppUtils.isFileOrUriExists accepts its absolute path;
        // otherwise returns null without opening anything.
        if (!file.exists() && !AppUtils.isFileOrUriExists(file.getAbsolutePath())) {
            return null;
        }
        BufferedInputStream inputStream = null;
        try {
            inputStream = new BufferedInputStream(new FileInputStream(file), K_BUFFER_SIZE);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] b = new byte[K_BUFFER_SIZE];
            int len;
            try {
                while ((len = inputStream.read(b, 0, K_BUFFER_SIZE)) != -1) {
                    outputStream.write(b, 0, len);
                }
                // The whole file is returned as one array, so memory use grows with file size; a
                // read error falls through to the null return.
                return outputStream.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
