package ext.lib.app.core.file.action;

import android.os.Handler;

import com.dorrador.bigbang.ocr.file.ui.activity.DocPictureListActivity;
import com.dorrador.bigbang.ocr.file.ui.activity.ScanFileListActivity;
import com.xiaojinzi.component.support.Action;

import app.util.AppUtils;

/**
 * Runs once the folder the pictures were archived into has opened: the list screens the pictures
 * were archived from close, as they do when the pictures go to the top level.
 */
public final class OpenFolderAction implements Action {
    public final Handler.Callback callback;

    public OpenFolderAction(Handler.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        AppUtils.finishActivity(DocPictureListActivity.class);
        AppUtils.finishActivity(ScanFileListActivity.class);
    }
}
