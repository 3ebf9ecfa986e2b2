/*
 * Handles confirming exit from the picture scan edit screen. Depending on two flags, it posts
 * ScanFlags or releases the DocScanner, then finishes the activity. It then reports the click, an
 * optional retake-back operation and a page-stay event carrying sub mode, picture count and
 * duration. Last, it saves with status "3".
 */
package app.file.ui.listeners;

import android.view.View;

import app.common.ui.DensityUtils;
import app.doc.engine.DocScanner;
import app.doc.state.ScanFlags;
import app.fileops.VCodeTracker;
import app.util.StringUtils;
import app.util.AppUtils;
import com.dorrador.bigbang.ocr.file.ui.activity.PictureScanEditActivity;
import com.xiaojinzi.component.impl.service.ServiceManager;

import java.util.HashMap;
import java.util.Objects;

/**
 * 功    能：PictureScanEditActivity 退出按钮回调。
 */
public final class PictureScanExitClickListener implements View.OnClickListener {
    public final PictureScanEditActivity activity;
    /**
     * When true, a default ScanFlags is posted and deleteFolder is ignored.
     */
    public final boolean saveFirst;
    /**
     * Used only when saveFirst is false: true releases the DocScanner instead of posting
     * ScanFlags.
     */
    public final boolean deleteFolder;

    public PictureScanExitClickListener(PictureScanEditActivity activity, boolean saveFirst, boolean deleteFolder) {
        this.activity = activity;
        this.saveFirst = saveFirst;
        this.deleteFolder = deleteFolder;
    }

    @Override
    public void onClick(View view) {
        PictureScanEditActivity activity = this.activity;
        boolean saveFirst = this.saveFirst;
        boolean deleteFolder = this.deleteFolder;
        Objects.requireNonNull(activity);
        if (saveFirst) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new ScanFlags());
            activity.finish();
        } else {
            if (deleteFolder) {
                DocScanner docScanner = ServiceManager.get(DocScanner.class);
                if (docScanner != null) {
                    docScanner.release();
                }
            } else {
                ScanFlags scanFlags = new ScanFlags();
                // Single-photo edits post flags with enabled false; multi-photo edits post them
                // with enabled true.
                scanFlags.enabled = !activity.isSinglePhoto;
                org.greenrobot.eventbus.EventBus.getDefault().post(scanFlags);
            }
            activity.finish();
        }
        VCodeTracker.INSTANCE.reportClick("dialog_del_define", "", false);
        // The retake edit type also reports the rephoto_back file operation with the current sub
        // mode.
        if ("type_retake".equals(activity.editType)) {
            VCodeTracker vCodeTracker = VCodeTracker.INSTANCE;
            Objects.requireNonNull(vCodeTracker);
            vCodeTracker.reportFileOp("rephoto_back", "", "", "", -1, "", DensityUtils.getSubMode());
        }
        final long timestamp = System.currentTimeMillis();
        // The shared AppUtils.timestamp marks the page start, and a zero value falls back to the
        // activity's enterTime. For example, now 12000 and a start of 10000 give a duration of
        // "2000".
        long pageStartTimestamp = AppUtils.timestamp;
        if (pageStartTimestamp == 0) {
            pageStartTimestamp = activity.enterTime;
        }
        String pageStayTime = String.valueOf(timestamp - pageStartTimestamp);
        String currentSubMode = DensityUtils.getSubMode();
        // A null file list counts as zero pictures.
        String pageNum = String.valueOf(activity.getAllFiles() == null ? 0 : activity.getAllFiles().size());
        HashMap<String, String> trackParams = StringUtils.mapOf("sub_mode", currentSubMode, "pic_num", pageNum);
        trackParams.put("duration", pageStayTime);
        trackParams.put("exit_type", String.valueOf(3));
        VCodeTracker.INSTANCE.sendEvent("A553|7|1|14", (HashMap<String, String>) trackParams);
        // The shared timestamp is reset after use, so the next exit uses its own enterTime unless
        // the timestamp is set again.
        AppUtils.timestamp = 0;
        // Runs after finish() has been called on the activity, on every path.
        activity.saveWithStatus("3");
    }
}
