/*
 * Finishes a share from the scan complete screen according to its share type. WECHAT sends the PDF
 * at filePath to that app through a chooser, and PDF shows a dialog with the saved location. Any
 * other type hands the path to the activity's share helper.
 */
package app.file.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.util.AppUtils;
import app.common.ui.DensityUtils;
import app.common.ui.ToastUtils;
import app.share2.NoOpClickListener;
import app.share2.ShareHandler;
import scanner.lib.app.core.file.ui.action.PdfViewClickListener;

import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.ui.activity.ScanCompleteActivity;
import com.dorrador.bigbang.ocr.file.ui.presenter.ScanCompletePresenter;

import java.io.File;

public final class ShareTask implements Runnable {

    public final ScanCompleteActivity activity;
    public final ScanCompletePresenter.ShareType shareType;
    public final String filePath;

    public ShareTask(ScanCompleteActivity activity, ScanCompletePresenter.ShareType shareType, String filePath) {
        this.activity = activity;
        this.shareType = shareType;
        this.filePath = filePath;
    }

    @Override
    public final void run() {
        if (ScanCompletePresenter.ShareType.WECHAT == shareType) {
            // When the target app is not installed, only a toast is shown.
            if (!AppUtils.isAppInstalled(activity, "com.tencent.mm")) {
                ToastUtils.show(R.string.share_app_msg_not_install_wechat);
            } else if (!AppUtils.isAppInstalled(activity, "com.tencent.mm")) {
                ToastUtils.show(DensityUtils.getString(com.dorrador.bigbang.ocr.lib.base.R.string.share_app_msg_not_install_wechat_on_utils));
            } else if (!TextUtils.isEmpty(filePath)) {
                AppUtils.beforeShare();
                Intent intent = new Intent("android.intent.action.SEND");
                // The intent is limited to that one package and carries the file as a file Uri in
                // EXTRA_STREAM.
                intent.setPackage("com.tencent.mm");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File(filePath)));
                intent.setType("application/pdf");
                activity.startActivity(Intent.createChooser(intent, "\u5206\u4eab"));
            }
        } else if (ScanCompletePresenter.ShareType.PDF == shareType) {
            // show the storage root as "Sdcard" in the saved-path message
            String rootPath = app.util.AppUtils.getExternalStoragePath();
            // For example, root "/storage/emulated/0" and path "/storage/emulated/0/Docs/a.pdf"
            // give "Sdcard/Docs/a.pdf"; an empty root keeps the full path.
            String displayPath = !TextUtils.isEmpty(rootPath) ? filePath.replace(rootPath, "Sdcard") : filePath;
            // The finish button gets NoOpClickListener, while the view button opens the full,
            // unshortened filePath through PdfViewClickListener.
            app.util.AppUtils.buildDialog(activity, activity.getString(R.string.pdf_save_dialog_msg),
                    activity.getString(R.string.pdf_save_path, displayPath), activity.getString(R.string.finish),
                    activity.getString(R.string.dialog_btn_view), 0, NoOpClickListener.INSTANCE,
                    new PdfViewClickListener(activity, filePath)).show();
        } else {
            ShareHandler shareHandler = activity.shareHelper;
            if (shareHandler != null) {
                shareHandler.shareFileToTarget(shareHandler.shareType, shareHandler.shareBean, filePath);
                // The helper is cleared after one share, so a later run with another type does
                // nothing until a new helper is set.
                activity.shareHelper = null;
            }
        }
    }
}
