/*
 * Reacts to a created Folder on the picture scan edit screen. A folder with a parent id hands
 * FolderUpdateTask to ThreadUtils.execute. If FeatureFlags.disabled is set, the flag is cleared,
 * the DocScanner is released and the activity finishes. Otherwise the code navigates to the
 * completion screen and posts a sync tip event.
 */
package app.file.ui.listeners;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Observer;

import app.config.FeatureFlags;
import app.doc.engine.DocScanner;
import app.util.StringUtils;
import com.dorrador.bigbang.ocr.common.utils.ThreadUtils;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.ui.activity.PictureScanEditActivity;
import com.xiaojinzi.component.impl.service.ServiceManager;

import java.util.Objects;

/**
 * 功    能：PictureScanEditActivity 文件夹创建完成观察者。
 */
public final class PictureScanFolderObserver implements Observer {
    public final PictureScanEditActivity activity;

    public PictureScanFolderObserver(PictureScanEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        PictureScanEditActivity activity = this.activity;
        Folder folder = (Folder) o;
        Objects.requireNonNull(activity);
        // A null folder, or one without a parent file id, skips the update task but still goes on
        // to the flag check and navigation.
        if(folder != null && !TextUtils.isEmpty(folder.getParentFileId())) {
            ThreadUtils.execute(new FolderUpdateTask(activity, folder));
        }
        if(FeatureFlags.disabled) {
            // The flag is cleared first, so the early exit happens once per time the flag is set.
            FeatureFlags.disabled = false;
            DocScanner docScanner = ServiceManager.get(DocScanner.class);
            // With no DocScanner, only a debug log is written and the activity stays open; either
            // way the method returns without navigating.
            if(docScanner == null) {
                LogUtils.logTagged(Log.DEBUG, "PictureScanEditActivity", "createFolderSuccess: scan model api is null");
            }
            else {
                docScanner.release();
                activity.finish();
            }
            return;
        }
        // 文件夹创建完成后跳转
        activity.buildCompleteNavigator(folder).afterAction(new PictureScanEditFinishAction(activity)).forward();
        // 发送同步提示事件
        StringUtils.postEvent("sync_tip_dialog", 1014, org.greenrobot.eventbus.EventBus.getDefault());
    }
}
