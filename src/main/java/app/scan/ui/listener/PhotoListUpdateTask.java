/*
 * Applies a batch of newly captured photos to the scanner screen. It appends them to the
 * activity's scannedFiles and then branches on documentType. Document scans may open the crop view
 * or leave single-photo mode; certificates render a HollowCardView into a thumbnail bitmap; other
 * types show the batch's last photo as the thumbnail. It logs the time since the last shot, and in
 * retake mode it writes the new photos into pathDataList at retakePosition and may start
 * processing. Last, it asks the presenter to post a page-limit update.
 */
package app.scan.ui.listener;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.bitmap.util.BitmapUtil;
import app.bitmap.util.StringImageSource;
import app.common.ui.DensityUtils;
import app.scan.presenter.ScannerPresenter;
import app.util.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;
import com.dorrador.bigbang.ocr.scan.ui.view.HollowCardView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

public final class PhotoListUpdateTask implements Runnable {
    public final ScannerActivity activity;
    public final ArrayList photos;

    public PhotoListUpdateTask(ScannerActivity activity, ArrayList photos) {
        this.activity = activity;
        this.photos = photos;
    }

    @Override
    public final void run() {
        // 执行 scannedFiles 添加操作
        activity.scannedFiles.addAll(photos);

        // 只有文档类型才需要进入裁边模式
        if ("doc_scan".equals(activity.documentType)) {
            // With exactly one file in total, the crop view opens on it at once: the original is
            // decoded into processedBitmap and its saved points are passed in. Example: the first
            // doc shot into an empty list gives size 1 and opens crop.
            if (activity.scannedFiles.size() == 1) {
                ScanFile scanFile = activity.scannedFiles.get(0);
                activity.processedBitmap = BitmapUtil.decodeFile(scanFile.path);
                activity.showCropView(activity.readPointList(scanFile));
            } else if (!"type_retake".equals(activity.actionType)) {
                // With more files, unless retaking, the screen leaves single-photo mode and hides
                // the mode switch. Because isSinglePhotoMode has just been set to false,
                // updateSlideBlock receives false.
                if (activity.scannedFiles != null && activity.scannedFiles.size() > 0) {
                    activity.isSinglePhotoMode = false;
                    activity.setPhotoModeVisible(false);
                    if (activity.isSinglePhotoMode) {
                        activity.updateSlideBlock(true);
                    } else {
                        activity.updateSlideBlock(false);
                    }
                }
            }
        }

        // An empty batch restores the idle capture state: touch on the selector is re-enabled, the
        // album entry is shown and the completed-picture layout is hidden.
        if (photos.size() == 0) {
            activity.mHorizontalSelectedView.setDisallowTouch(false);
            activity.scanAlbumLayout.setVisibility(View.VISIBLE);
            activity.completedPicLayout.setVisibility(View.INVISIBLE);
        } else {
            if (activity.documentType.equals("certificate")) {
                // 隐藏证件提示
                activity.rlCardTips.setVisibility(View.GONE);
                // 更新控件上最小化缩略图的值
                ScannerPresenter presenter1 = activity.presenter;
                // Presenter and activity state is copied into locals. The block below renders the
                // latest capture or captures into a4BackgroundBitmap, which stays null if the view
                // or list is missing or holds too few files.
                int sliverBgId = activity.cardType;
                HollowCardView hollowCardView = activity.hollowCardView;
                ArrayList<ScanFile> photoList = activity.scannedFiles;
                boolean isTwowsideCard = activity.isTwoSidedCard;
                Bitmap a4BackgroundBitmap = null;
                Objects.requireNonNull(presenter1);
                if (hollowCardView == null) {
                    LogUtils.logTagged(Log.WARN, "ScannerPresenter", "getA4BackgroundBitmap() : hollowCardView is null !");
                } else if (photoList == null) {
                    LogUtils.logTagged(Log.WARN, "ScannerPresenter", "getA4BackgroundBitmap() : mAllPhotoList is null !");
                } else {
                    // Clearing first drops any bitmaps left from the previous render before the
                    // card type and new images are set.
                    hollowCardView.clearBitmaps();
                    hollowCardView.setCardType(sliverBgId);
                    // 没有可绘制的图片时不生成缩略图
                    boolean hasSource = true;
                    // Two-sided cards need the last two files, drawn top and bottom from their
                    // temp paths; with fewer than two nothing is drawn. Example: a list of 3 uses
                    // entries 1 and 2.
                    if (isTwowsideCard) {
                        if (photoList.size() < 2) {
                            hasSource = false;
                        } else {
                            String path1 = (photoList.get(photoList.size() - 2)).tempPath;
                            String path2 = (photoList.get(photoList.size() - 1)).tempPath;
                            hollowCardView.setTopBitmap(BitmapUtil.decodeFile(path1));
                            hollowCardView.setBottomBitmap(BitmapUtil.decodeFile(path2));
                        }
                    } else {
                        // Single-sided cards draw only the last file, in the center slot.
                        if (photoList.size() < 1) {
                            LogUtils.logTagged(Log.WARN, "ScannerPresenter"
                                    , "getA4BackgroundBitmap() : mAllPhotoList size less than 1 !");
                            hasSource = false;
                        } else {
                            hollowCardView.setCenterBitmap(BitmapUtil.decodeFile((photoList.get(photoList.size() - 1)).tempPath));
                        }
                    }
                    if (hasSource) {
                        hollowCardView.requestLayout();
                        // The view is measured and laid out off-screen at the presenter's image
                        // size with exact specs (1073741824 is MeasureSpec.EXACTLY). This fixes
                        // its width and height before it is drawn into an RGB_565 bitmap of the
                        // same size.
                        hollowCardView.measure(View.MeasureSpec.makeMeasureSpec(presenter1.imageWidth, 1073741824), View.MeasureSpec.makeMeasureSpec(presenter1.imageHeight, 1073741824));
                        hollowCardView.layout(0, 0, hollowCardView.getMeasuredWidth(), hollowCardView.getMeasuredHeight());
                        a4BackgroundBitmap = Bitmap.createBitmap(hollowCardView.getWidth(), hollowCardView.getHeight(), Bitmap.Config.RGB_565);
                        Canvas canvas = new Canvas(a4BackgroundBitmap);
                        hollowCardView.draw(canvas);
                    }
                }

                // Bitmaps on the view are cleared after drawing, whether or not a thumbnail was
                // produced.
                if (hollowCardView != null) {
                    hollowCardView.clearBitmaps();
                }

                // A retake that leaves exactly one scanned file opens the crop view for it, as in
                // the document branch.
                if ("type_retake".equals(activity.actionType) && activity.scannedFiles.size() == 1) {
                    ScanFile scanFile = activity.scannedFiles.get(0);
                    activity.processedBitmap = BitmapUtil.decodeFile(scanFile.path);
                    activity.showCropView(activity.readPointList(scanFile));
                }
                // For two-sided cards, the count and thumbnail refresh only when
                // certificateSideCount is even or a specific retake page is selected.
                if (activity.isTwoSidedCard) {
                    // 双面证件
                    if ((activity.certificateSideCount % 2 == 0) || TextUtils.equals(activity.retakeSelectPage, "select_first_page")
                        || TextUtils.equals(activity.retakeSelectPage, "select_second_page")) {
                        // pageOffset grows by half the batch, one step per front-and-back pair;
                        // integer division means a batch of 2 or 3 adds 1.
                        activity.pageOffset += (photos.size() / 2);
                        activity.completedPicLayout.setVisibility(View.VISIBLE);
                        int count = activity.getCurrentPhotoCount();
                        activity.picCountView.setText(String.valueOf(count));
                        Glide.with(activity)
                                .asBitmap()
                                .load(a4BackgroundBitmap)
                                .apply(RequestOptions.circleCropTransform())
                                .into(activity.thumbnailView);
                    }
                } else {
                    // 单面证件，拍完一张更新计数
                    activity.completedPicLayout.setVisibility(View.VISIBLE);
                    int count = activity.getCurrentPhotoCount();
                    activity.picCountView.setText(String.valueOf(count));
                    Glide.with(activity)
                            .asBitmap()
                            .load(a4BackgroundBitmap)
                            .apply(RequestOptions.circleCropTransform())
                            .into(activity.thumbnailView);
                }
            } else {
                if ("type_retake".equals(activity.actionType) && activity.scannedFiles.size() == 1) {
                    ScanFile scanFile = activity.scannedFiles.get(0);
                    activity.processedBitmap = BitmapUtil.decodeFile(scanFile.path);
                    activity.showCropView(activity.readPointList(scanFile));
                }
                activity.completedPicLayout.setVisibility(View.VISIBLE);
                // Other types show the full scannedFiles size as the count, not the size of this
                // batch.
                activity.picCountView.setText(String.valueOf(activity.scannedFiles.size()));
                // The thumbnail is the last photo of this batch. Encrypted paths are wrapped in
                // StringImageSource, and plain paths are passed as strings.
                String path = ((ScanFile) photos.get(photos.size() - 1)).path;
                Glide.with(activity)
                        .load(BitmapUtil.isEncryptedPath(path) ? new StringImageSource(path) : path)
                        .apply(RequestOptions.circleCropTransform())
                        .into(activity.thumbnailView);

            }

            // 记录拍照时间
            long currentTime = System.currentTimeMillis();
            // Example: a lastShootTime of 1000 and a current time of 1800 logs 800 ms.
            // lastShootTime is reset to 0 afterwards, so it must be set again before the next
            // capture for the gap to mean anything.
            long dTime = currentTime - activity.lastShootTime;
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String dateTime = dateFormat.format(new Date(currentTime));
            DensityUtils.appendLog(activity, dateTime + "\n拍照时间(毫秒): " + dTime + "\n----------------\n");
            activity.lastShootTime = 0;


            if ("type_retake".equals(activity.actionType)) {
                // A retake that came from one of these edit or recognition screens clears
                // hasExtraFlag on every entry. From anywhere else, the first new photo and every
                // existing entry are flagged.
                if ("from_color_adjust_activity".equals(activity.retakeSource)
                        || "doc_scan_edit_activity".equals(activity.retakeSource)
                        || "a4_scan_edit_activity".equals(activity.retakeSource)
                        || "ppt_scan_edit_activity".equals(activity.retakeSource)
                        || "retake_from_activity_recognition_on_text".equals(activity.retakeSource)
                        || "retake_from_activity_table_recognition_on_text".equals(activity.retakeSource)) {
                    for (int i = 0; i < activity.pathDataList.size(); i++) {
                        activity.pathDataList.get(i).hasExtraFlag = false;
                    }
                } else {
                    ((ScanFile) photos.get(0)).hasExtraFlag = true;
                    for (int i = 0; i < activity.pathDataList.size(); i++) {
                        activity.pathDataList.get(i).hasExtraFlag = true;
                    }
                }

                // A batch of two or more replaces the slot at retakePosition and the slot after
                // it, each only if that index is inside the list; any further photos are not
                // placed. Example: with list size 4 and position 3, only slot 3 is replaced.
                if (photos.size() > 1) {
                    if (activity.retakePosition < activity.pathDataList.size()) {
                        ((ArrayList) activity.pathDataList).set(activity.retakePosition, photos.get(0));
                        activity.pathDataList.get(activity.retakePosition).hasExtraFlag = true;
                    }
                    if (activity.retakePosition + 1 < activity.pathDataList.size()) {
                        ((ArrayList) activity.pathDataList).set(activity.retakePosition + 1, photos.get(1));
                        activity.pathDataList.get(activity.retakePosition + 1).hasExtraFlag = true;
                    }
                } else {
                    // For a single photo, the groupId at retakePosition is saved first so it can
                    // be put back after the replacement for two-sided certificates.
                    String savedGroupId = "";
                    if (AppUtils.isValidIndex(activity.retakePosition, activity.pathDataList)) {
                        savedGroupId = activity.pathDataList.get(activity.retakePosition).groupId;
                    }
                    // When certificatePageCount is 0, the photo replaces retakePosition; on later
                    // shots it replaces the next slot, and retakePosition only gets its flag.
                    // Example: with position 2, the first shot replaces slot 2 and the second
                    // replaces slot 3.
                    if (activity.certificatePageCount == 0) {
                        if (activity.retakePosition < activity.pathDataList.size()) {
                            ((ArrayList) activity.pathDataList).set(activity.retakePosition, photos.get(0));
                            activity.pathDataList.get(activity.retakePosition).hasExtraFlag = true;
                        }
                    } else {
                        if (activity.retakePosition < activity.pathDataList.size()) {
                            activity.pathDataList.get(activity.retakePosition).hasExtraFlag = true;
                        }
                        if (activity.retakePosition + 1 < activity.pathDataList.size()) {
                            ((ArrayList) activity.pathDataList).set(activity.retakePosition + 1, photos.get(0));
                            activity.pathDataList.get(activity.retakePosition + 1).hasExtraFlag = true;
                        }
                    }
                    if (activity.documentType.equals("certificate")
                            && "type_retake".equals(activity.actionType)
                            && activity.isTwoSidedCard
                            && AppUtils.isValidIndex(activity.retakePosition, activity.pathDataList)) {
                        // Restoring the saved groupId keeps the replaced entry in the same card
                        // group as before.
                        activity.pathDataList.get(activity.retakePosition).groupId = savedGroupId;
                    }
                    // The per-shot counter advances once for each single-photo batch, and it is
                    // compared with retakeSize below.
                    activity.certificatePageCount++;
                    activity.switchRetakeFile(0);
                }

                // A retake that leaves one scanned file only logs, since the crop view was opened
                // above. Non-document types start processing once either the per-shot counter or
                // this batch size equals retakeSize.
                if ("type_retake".equals(activity.actionType) && activity.scannedFiles.size() == 1) {
                    LogUtils.logTagged(Log.INFO, ScannerActivity.TAG, "retake shoot one for show crop view");
                } else if (!"doc_scan".equals(activity.documentType) && (activity.certificatePageCount == activity.retakeSize || photos.size() == activity.retakeSize)) {
                    activity.startPhotoProcessing(activity.pathDataList, "type_retake");
                }
            }

        }

        // The page-limit update runs whenever any files exist, even after an empty batch.
        // Two-sided certificates double photoLimit; for example, a limit of 5 becomes 10.
        if (activity.scannedFiles != null && activity.scannedFiles.size() > 0) {
            // 证件判断页码
            if (activity.documentType.equals("certificate") && activity.isTwoSidedCard)  // 证件双面扫描
            {
                activity.presenter.postUpdate(activity.photoLimit * 2, activity.allowedCount, true);
            } else {

                activity.presenter.postUpdate(activity.photoLimit, activity.allowedCount, true);
            }
        }
    }
}
