/*
 * Holds one image of a ScanFile, identified by index, with its size, data and result bytes.
 * markFinished moves state 0 or 1 to 2; both result checks are true only at state 2.
 */
package app.scan.model;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

public class ImageTask {

    public int state = 0;

    public final ScanFile scanFile;
    public final int index;

    public int width;
    public int height;
    public byte[] data;
    public byte[] result;

    public ImageTask(ScanFile scanFile, int index) {
        this.scanFile = scanFile;
        this.index = index;
    }

    public synchronized boolean isEmptyResult() {
        // A null result and a zero-length result both count as empty. Before state 2, neither
        // check is true.
        return state == 2 && (result == null || result.length == 0);
    }

    public synchronized boolean hasResult() {
        return state == 2 && result != null && result.length > 0;
    }

    public synchronized void markFinished() {
        if (state == 0 || state == 1) {
            state = 2;
        }
    }
}
