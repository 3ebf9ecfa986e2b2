/*
 * Handles a tap on one share target in the PPT preview's share dialog. Once the tap passes a
 * repeat-tap throttle, the dialog callback is taken as the PPTPreviewActivity and a share event is
 * recorded with the scan-file count. Depending on the target's key, the generated file is then
 * shared or saved locally, or the activity is asked to generate it when it is missing. The dialog
 * is dismissed after every tap that passes the throttle, whatever the branch did.
 */
package app.file.folder;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.common.ui.DensityUtils;
import com.dorrador.bigbang.ocr.common.utils.ResourceUtils;
import app.common.ui.ShareUtils;
import app.common.ui.TapThrottle;
import app.common.ui.ToastUtils;
import app.file.ui.listeners.PPTPreviewSaveRunnable;
import app.fileops.VCodeTracker;
import app.util.StringUtils;
import app.thread.HeavyworkThreadHelper;
import app.thread.TimedTask;
import app.util.AppUtils;

import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.ui.activity.PPTPreviewActivity;
import com.dorrador.bigbang.ocr.file.ui.dialog.ShareTargetDialog;

import java.util.List;
import java.util.Objects;

public final class ShareTargetClickListener implements View.OnClickListener {

    public final ShareTargetDialog.ShareTargetAdapter adapter;
    /**
     * Fixed at construction: the branch taken depends on this target's key, while the view's tag
     * is only checked for its type.
     */
    public final ShareTargetDialog.ShareTarget target;

    public ShareTargetClickListener(ShareTargetDialog.ShareTargetAdapter shareTargetAdapter, ShareTargetDialog.ShareTarget shareTarget) {
        this.adapter = shareTargetAdapter;
        this.target = shareTarget;
    }

    @Override
    public final void onClick(View view) {
        ShareTargetDialog.ShareTargetAdapter shareTargetAdapter = this.adapter;
        ShareTargetDialog.ShareTarget shareTarget = this.target;
        // Throws NullPointerException before any other work if no adapter was given.
        Objects.requireNonNull(shareTargetAdapter);

        // Taps that TapThrottle reports as repeats for this view id within the 1000 window are
        // ignored, and the dialog is not dismissed for them.
        if (!TapThrottle.isRepeatedKey(1000, String.valueOf(view.getId()))) {

            if (view.getTag() instanceof ShareTargetDialog.ShareTarget) {
                ShareTargetDialog.ShareDialogCallback shareDialogCallback = shareTargetAdapter.dialog.callback;
                if (shareDialogCallback != null) {

                    // The callback is cast directly, so a callback that is not a
                    // PPTPreviewActivity fails with a ClassCastException.
                    PPTPreviewActivity pptPreviewActivity = (PPTPreviewActivity) shareDialogCallback;
                    List pathList = pptPreviewActivity.viewModel.scanFiles;
                    // The event value is the number of scan files as text; e.g. three files give
                    // "3", and a null list gives "0".
                    String size = String.valueOf(pathList == null ? 0 : pathList.size());
                    // A null target or an empty pptFilePath shows the share-error toast instead.
                    if (shareTarget != null && !TextUtils.isEmpty(pptPreviewActivity.pptFilePath)) {
                        String shareType = shareTarget.key;
                        if (TextUtils.equals(shareType, "share_type_wechat")) {
                            // The event is recorded before any check, so it is logged even when
                            // the share then fails or falls back to generation.
                            VCodeTracker.INSTANCE.trackShare("dialog_share_wx", true, "ppt", size, pptPreviewActivity.buildStatParams());
                            // Checks run in order: app installed, network connected, file present.
                            // The first failure decides, and a missing file leads to startGenerate
                            // instead of a share.
                            if (!ShareUtils.isAppInstalled(pptPreviewActivity, "com.tencent.mm")) {
                                ToastUtils.show(DensityUtils.getString(R.string.share_app_msg_not_install_wechat_on_utils));
                            } else if (!ResourceUtils.isNetworkConnected()) {
                                ToastUtils.show(R.string.sync_no_net_tip);
                            } else if (AppUtils.isFileExists(pptPreviewActivity.pptFilePath)) {
                                ShareUtils.shareToWechat(pptPreviewActivity, pptPreviewActivity.pptFilePath);
                            } else {
                                pptPreviewActivity.startGenerate();
                            }
                        } else if (TextUtils.equals(shareType, "share_type_qq")) {
                            VCodeTracker.INSTANCE.trackShare("dialog_share_qq", true, "ppt", size, pptPreviewActivity.buildStatParams());

                            if (!ShareUtils.isAppInstalled(pptPreviewActivity, "com.tencent.mobileqq")) {
                                ToastUtils.show(DensityUtils.getString(R.string.share_app_msg_not_install_qq));
                            } else if (!ResourceUtils.isNetworkConnected()) {
                                ToastUtils.show(R.string.sync_no_net_tip);
                            } else if (AppUtils.isFileExists(pptPreviewActivity.pptFilePath)) {
                                String pathName = pptPreviewActivity.pptFilePath;
                                if (!TextUtils.isEmpty(pathName)) {
                                    Uri uri = ShareUtils.getFileUri(pathName);
                                    Intent intent = new Intent("android.intent.action.SEND");
                                    // The read grant lets the receiving app read the content URI.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addCategory("android.intent.category.DEFAULT");
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    intent.putExtra("android.intent.extra.STREAM", uri);
                                    intent.setType(ShareUtils.getMimeType(pathName));

                                    // The intent targets the named activity in the checked package
                                    // and is then wrapped in a chooser.
                                    ComponentName comp = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
                                    intent.setComponent(comp);

                                    pptPreviewActivity.startActivity(Intent.createChooser(intent, "分享"));
                                }
                            } else {
                                pptPreviewActivity.startGenerate();
                            }
                        } else if (TextUtils.equals(shareType, "share_type_local")) {
                            VCodeTracker.INSTANCE.trackShare("dialog_share_local", true, "ppt", size, pptPreviewActivity.buildStatParams());

                            if (AppUtils.isFileExists(pptPreviewActivity.pptFilePath)) {
                                HeavyworkThreadHelper.postJob(new TimedTask("saveFileToLocal", new PPTPreviewSaveRunnable(pptPreviewActivity)));
                            } else {
                                pptPreviewActivity.startGenerate();
                            }
                        } else if (TextUtils.equals(shareType, "share_type_more")) {
                            VCodeTracker.INSTANCE.trackShare("dialog_share_more", true, "ppt", size, pptPreviewActivity.buildStatParams());

                            if (AppUtils.isFileExists(pptPreviewActivity.pptFilePath)) {
                                String pathName = pptPreviewActivity.pptFilePath;
                                if (!TextUtils.isEmpty(pathName)) {
                                    Uri fileUri = ShareUtils.getFileUri(pathName);
                                    Intent shareIntent = new Intent("android.intent.action.SEND");
                                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    shareIntent.putExtra("android.intent.extra.STREAM", fileUri);
                                    shareIntent.setType(ShareUtils.getMimeType(pathName));
                                    pptPreviewActivity.startActivity(Intent.createChooser(shareIntent, "分享"));
                                }
                            } else {
                                pptPreviewActivity.startGenerate();
                            }
                        } else {
                            // An unrecognised key is only logged at WARN, and no toast is shown.
                            StringUtils.log("not match share target shareType:", shareType, Log.WARN, "PPTPreviewActivity");
                        }
                    } else {
                        ToastUtils.show(R.string.share_app_msg_share_error);
                    }
                }
            }
            // Reached on every tap that passes the throttle, including when the tag is not a
            // ShareTarget or no callback is set.
            shareTargetAdapter.dialog.dismiss();
        }
    }

}
