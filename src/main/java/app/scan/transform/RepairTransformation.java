/*
 * Sends the image to a network repair service, de-moire for mode 1 or de-shadow for mode 2, then
 * downloads the repaired image from the returned URL and decodes it as the result. Each network
 * call is registered under TAG with NetworkRepository, and its Call is stored on the trace, which
 * is removed in finally. Cancellation is checked between stages. On failure handleFailure either
 * rolls the mode back to 0 and re-adds this step to the chain, or shows a toast and throws
 * ApplyFailedException.
 */
package app.scan.transform;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import app.bitmap.util.BitmapUtil;
import app.common.ui.ToastUtils;
import app.network.NetworkRepository;
import ffpm.model.EventPayload;
import app.alvalio.FfpmEventFactory;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.core.net.bean.DeMoireResult;
import com.dorrador.bigbang.ocr.core.net.bean.DeShadowResult;
import com.dorrador.bigbang.ocr.core.net.bean.RspMsg;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.transform.Transformation;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Repairs the image (moire or shadow removal) through the network service
 * and downloads the repaired result.
 */
public class RepairTransformation extends Transformation {
    /**
     * 0 means no repair, 1 means de-moire and 2 means de-shadow; the value is mirrored in
     * ScanFile.repairFlag.
     */
    public int repairMode = 0;
    private static final String TAG = "RepairTransformation";

    public RepairTransformation(int repairMode) {
        this.repairMode = repairMode;
    }

    public RepairTransformation(ScanFile scanFile) {
        checkScanFile(scanFile);
    }

    @Override
    public boolean isApplicable() {
        return repairMode == 1
                || repairMode == 2;
    }

    @Override
    public Bitmap transformBitmap(Bitmap srcBitmap) {
        Bitmap bitmap = srcBitmap;
        // The upload is capped at 2560 pixels on the longer side; images within that size are sent
        // unscaled.
        int maxSize = 2560;
        int iw = bitmap.getWidth();
        int ih = bitmap.getHeight();
        int nw;
        int nh;
        if (iw > maxSize || ih > maxSize) {
            float scale = 1.0F;
            // Example: 4000x3000 gives scale 0.75 and an upload of 2560x1920, and 3000x4000 gives
            // 1920x2560. Equal sides take the else branch, so 3000x3000 becomes 2560x2560.
            if (iw > ih) {
                scale = (float) ih / (float) iw;
                nw = maxSize;
                nh = (int) ((float) maxSize * scale);
            } else {
                scale = (float) iw / (float) ih;
                nw = (int) ((float) maxSize * scale);
                nh = maxSize;
            }

            bitmap = Bitmap.createScaledBitmap(srcBitmap, nw, nh, true);
            // Once a scaled copy exists, the original bitmap is recycled only after a successful
            // repair, since failures return it.
        }


        byte[] bytes = BitmapUtil.compressJpeg(bitmap, 100);
        // After encoding, only the scaled copy is recycled. srcBitmap must stay valid because
        // every failure path below returns it.
        if (bitmap != srcBitmap) {
            BitmapUtil.recycleBitmap(bitmap);
        }

        // Checks for cancellation before any network call is made.
        assertNotCancelled();

        String deMoireUrl = null;
        if (repairMode == 1) {
            TransformationModel.logInfo("apply RepairTransformation deMoire");
            NetworkRepository networkRepository = NetworkRepository.getInstance();
            // The Call is stored on the trace registered under TAG, the same key reset passes to
            // cancelCall.
            networkRepository.registerCall(TAG, "repair_moire");
            Call<RspMsg<List<DeMoireResult>>> call = networkRepository.api.deMoire(networkRepository.createImageBody(bytes));
            NetworkRepository.CallTrace callTrace = networkRepository.callTraces.get(TAG);
            if (callTrace != null) {
                callTrace.call = call;
            }
            List<DeMoireResult> moireResultList = null;
            try {
                LogUtils.logTagged(Log.DEBUG, "NetworkRepository", "start deMoire <" + TAG + ">");
                // An IOException leaves the list null, which is handled as a failure below.
                moireResultList = networkRepository.getListResult(TAG, call.execute(), "RepairTransformation deMoire");
            } catch (IOException e) {
                LogUtils.logTagged(Log.ERROR, "NetworkRepository", TAG + " deMoire exception: " + e.toString());
            } finally {
                // The trace is removed in finally, so the TAG entry does not outlive this request
                // whether it succeeded or threw.
                networkRepository.callTraces.remove(TAG);
            }

            assertNotCancelled();
            if (moireResultList != null) {
                // Only the first result's URL is used.
                deMoireUrl = moireResultList.get(0).demoireUrl;
            } else {
                LogUtils.logTagged(Log.ERROR, "TransformationModel", "apply RepairTransformation deMoire failed");
                handleFailure();
                return srcBitmap;
            }
        } else if (repairMode == 2) {
            TransformationModel.logInfo("apply RepairTransformation deShadow");
            NetworkRepository networkRepository = NetworkRepository.getInstance();
            networkRepository.registerCall(TAG, "repair_shadow");
            Call<RspMsg<List<DeShadowResult>>> call = networkRepository.api.deShadow(networkRepository.createImageBody(bytes));
            NetworkRepository.CallTrace callTrace = networkRepository.callTraces.get(TAG);
            if (callTrace != null) {
                callTrace.call = call;
            }
            List<DeShadowResult> shadowResultList = null;
            try {
                LogUtils.logTagged(Log.DEBUG, "NetworkRepository", "start deShadow <" + TAG + ">");
                shadowResultList = networkRepository.getListResult(TAG, call.execute(), "RepairTransformation deShadow");
            } catch (IOException e) {
                LogUtils.logTagged(Log.ERROR, "NetworkRepository", TAG + " deShadow exception: " + e.toString());
            } finally {
                networkRepository.callTraces.remove(TAG);
            }

            assertNotCancelled();
            if (shadowResultList != null) {
                // The de-shadow URL goes into the same variable, so the download below serves both
                // modes.
                deMoireUrl = shadowResultList.get(0).deshadowUrl;
            } else {
                LogUtils.logTagged(Log.ERROR, "TransformationModel", "apply RepairTransformation deShadow failed");
                handleFailure();
                return srcBitmap;
            }
        } else {
            // Any other mode only logs; the URL stays null and the empty-URL check below handles
            // it as a failure.
            TransformationModel.logInfo("apply RepairTransformation invalid repair flag: " + repairMode);
        }

        // An empty URL from either service returns the source bitmap, unless handleFailure throws
        // first.
        if (TextUtils.isEmpty(deMoireUrl)) {
            LogUtils.logTagged(Log.ERROR, "TransformationModel", "apply RepairTransformation get a empty url");
            handleFailure();
            return srcBitmap;
        } else {
            LogUtils.logTagged(Log.INFO, "TransformationModel", "apply RepairTransformation success, url is " + deMoireUrl);
        }

        InputStream inputStream = null;
        NetworkRepository networkRepository = NetworkRepository.getInstance();
        // The download is registered under the same TAG and the same mode label as the upload, so
        // reset reaches it too.
        networkRepository.registerCall(TAG, repairMode == 1 ? "repair_moire" : repairMode == 2 ? "repair_shadow" : "");
        Call<ResponseBody> call = networkRepository.api.downloadFile(deMoireUrl);
        NetworkRepository.CallTrace callTrace = networkRepository.callTraces.get(TAG);
        if (callTrace != null) {
            callTrace.call = call;
        }

        try {
            LogUtils.logTagged(Log.DEBUG, "NetworkRepository", "start downloadFile <" + TAG + ">");
            // A null body and an IOException both leave inputStream null, report a failed result
            // and raise an event; the else branch further down then handles the failure.
            ResponseBody body = networkRepository.extractBody(call.execute());
            if (body != null) {
                LogUtils.logTagged(Log.DEBUG, "NetworkRepository", TAG + " downloadFile success, content length is " + body.contentLength());
                networkRepository.reportResult(TAG, true, "", 1);
                inputStream = body.byteStream();
            } else {
                networkRepository.reportResult(TAG, false, "body is null", 1);
                EventPayload event = FfpmEventFactory.buildEvent(3, 1, "10112_13", "10112_13_1");
                event.addParam(1, "body is null");
                event.report();
            }
        } catch (IOException e) {
            LogUtils.logTagged(Log.ERROR, "NetworkRepository", TAG + " downloadFile exception: " + e.toString());
            EventPayload event = FfpmEventFactory.buildEvent(3, 1, "10112_13", "10112_13_2");
            event.addParam(1, " downloadFile exception: " + e.getMessage());
            event.report();
            networkRepository.reportResult(TAG, false, "downloadFile exception: " + e.toString(), 1);
        } finally {
            networkRepository.callTraces.remove(TAG);
        }

        try {
            // If cancellation was requested during the download, the open stream is closed before
            // the exception is rethrown.
            assertNotCancelled();
        } catch (RuntimeException e) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
            throw e;
        }

        if (inputStream != null) {
            Bitmap resultBitmap = null;
            try {
                if ((resultBitmap = BitmapFactory.decodeStream(inputStream)) != null) {
                    // A bitmap decoded after cancellation is recycled, and null is returned
                    // instead.
                    if (cancelRequested) {
                        BitmapUtil.recycleBitmap(resultBitmap);
                        return null;
                    }
                    LogUtils.logTagged(Log.INFO, "TransformationModel", "apply RepairTransformation downloadFile success");
                    // When the upload used a scaled copy, srcBitmap is recycled now that a result
                    // exists; an unscaled source is not recycled here.
                    if (bitmap != srcBitmap) {
                        BitmapUtil.recycleBitmap(srcBitmap);
                    }
                    return resultBitmap;
                } else {
                    LogUtils.logTagged(Log.ERROR, "TransformationModel", "apply RepairTransformation decode bitmap failed");
                    EventPayload event = FfpmEventFactory.buildEvent(3, 1, "10112_13", "10112_13_3");
                    event.addParam(1, "apply RepairTransformation decode bitmap failed");
                    event.report();
                    handleFailure();
                    return srcBitmap;
                }
            } finally {
                // The stream is closed on every decode outcome, including the early returns.
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        } else {
            LogUtils.logTagged(Log.ERROR, "TransformationModel", "apply RepairTransformation downloadFile failed");
            handleFailure();
            return srcBitmap;
        }
    }

    @Override
    public void reset() {
        // Only cancels whichever call is registered under TAG; repairMode and other fields are
        // untouched.
        LogUtils.logTagged(Log.INFO, "TransformationModel", "cancel RepairTransformation");
        NetworkRepository networkRepository = NetworkRepository.getInstance();
        networkRepository.cancelCall(TAG);
    }

    @Override
    public Transformation copy() {
        return new RepairTransformation(repairMode);
    }

    @Override
    public boolean canMerge(Transformation other) {
        // Equal repair modes do not merge; different modes, or any other transformation type, do.
        return !(other instanceof RepairTransformation) || repairMode != ((RepairTransformation) other).repairMode;
    }

    @Override
    public String getTypeName() {
        return "RepairTransformation";
    }

    @Override
    public void updateScanFile(ScanFile scanFile) {
        scanFile.repairFlag = repairMode;
    }

    @Override
    public boolean checkScanFile(ScanFile scanFile) {
        int oldMode = repairMode;
        // Example: repairMode 0 with repairFlag 2 sets the mode to 2 and returns true.
        repairMode = scanFile.repairFlag;
        return oldMode != repairMode;
    }

    /**
     * Returns silently once cancellation is requested. With a transformChain attached, the failure
     * is softened: a rollback toast is shown, the mode is reset to 0 and this step is re-added to
     * the chain, so the caller gets srcBitmap back. Without a chain, it shows a mode-specific
     * toast and throws ApplyFailedException.
     */
    public final void handleFailure() {
        if (cancelRequested) return;
        boolean ignorable = transformChain != null;
        if (ignorable) {
            ToastUtils.show(R.string.tips_rollback_repair_failed);
            repairMode = 0;
            if (transformChain != null) {
                transformChain.add(this);
            }
        } else {
            if (repairMode == 1) {
                ToastUtils.show(R.string.tips_demoire_failed);
            } else if (repairMode == 2) {
                ToastUtils.show(R.string.tips_deshadow_failed);
            }
            throw new ApplyFailedException("apply " + TAG + " failed:" + repairMode);
        }
    }
}
