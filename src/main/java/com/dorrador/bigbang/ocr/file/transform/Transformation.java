/*
 * Base for one step in a bitmap transformation chain. applyTransformation is the single entry
 * point: it runs the subclass's transformBitmap, decides which bitmap is recycled and which is
 * returned, and reports an event when a step yields null. cancelRequested and transformChain are
 * per-call state, set at the start and cleared in finally. Subclasses can call assertNotCancelled
 * during their work to abort with ApplyCancelException.
 */
package com.dorrador.bigbang.ocr.file.transform;

import android.graphics.Bitmap;
import android.util.Log;

import app.bitmap.util.BitmapUtil;
import app.alvalio.FfpmEventFactory;
import app.scan.transform.TransformationModel;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;

import java.util.List;

import ffpm.model.EventPayload;

public abstract class Transformation implements TransformationModel.ChainNode {
    public boolean cancelRequested;
    public List<Transformation> transformChain;

    public void reset() {
    }

    public abstract Transformation copy();

    public abstract String getTypeName();

    public abstract boolean canMerge(Transformation transform);

    public abstract boolean isApplicable();

    public abstract Bitmap transformBitmap(Bitmap srcBitmap);

    public abstract boolean checkScanFile(ScanFile scanFile);

    public abstract void updateScanFile(ScanFile scanFile);

    public final Bitmap applyTransformation(Bitmap srcBitmap, List<Transformation> transformChain) {
        // A null source returns null before any per-call state is touched.
        if (srcBitmap == null) {
            return null;
        }
        // A recycled source cannot be read, so this logs and returns null without running the
        // step.
        if (srcBitmap.isRecycled()) {
            final StringBuilder sb = new StringBuilder();
            sb.append("waring, apply ");
            sb.append(this.getClass().getSimpleName());
            sb.append(" but srcBitmap is recycled");
            LogUtils.logTagged(Log.ERROR, "TransformationModel", sb.toString());
            return null;
        }
        Bitmap resultBitmap = null;
        // Cleared first so a cancel left over from an earlier call cannot abort this one.
        this.cancelRequested = false;
        this.transformChain = transformChain;
        try {
            resultBitmap = this.transformBitmap(srcBitmap);
            // Checked after the step as well, so a cancel raised during transformBitmap aborts
            // even when a result exists; the catch then recycles both bitmaps.
            this.assertNotCancelled();
            if (resultBitmap != null) {
                // A new result replaces the source, which is recycled, so callers must not reuse
                // srcBitmap after success. If the step returns the same instance, it is kept.
                if (srcBitmap != resultBitmap) {
                    BitmapUtil.recycleBitmap(srcBitmap);
                }
                return resultBitmap;
            }
            // A null result is reported, then control falls through to return the untouched
            // source.
            EventPayload event = FfpmEventFactory.buildEvent(3, 1, "10112_11", "10112_11_1");
            event.addParam(1, "transformation failure on type :" + this.getTypeName());
            event.report();
        } catch (ApplyFailedException | ApplyCancelException ex) {
            BitmapUtil.recycleBitmap(srcBitmap);
            if (resultBitmap != null && resultBitmap != srcBitmap) {
                BitmapUtil.recycleBitmap(resultBitmap);
            }
            throw ex;
        } finally {
            // Runs on success, on failure and on exceptions, so the chain reference is never held
            // after the call.
            this.cancelRequested = false;
            this.transformChain = null;
        }
        return srcBitmap;
    }

    public final void assertNotCancelled() {
        if (this.cancelRequested) {
            LogUtils.logTagged(Log.DEBUG, "TransformationModel", "assertApplyNotCancel throw exception");
            throw new ApplyCancelException();
        }
    }

    public static class ApplyCancelException extends RuntimeException {
    }

    public static class ApplyFailedException extends RuntimeException {
        public ApplyFailedException(String msg) {
            super(msg);
        }
    }
}
