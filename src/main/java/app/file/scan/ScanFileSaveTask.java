/*
 * Commits pending edits for a list of pages on a background thread. Each page whose fileId is in
 * the owner's pendingPaths has its temporary rotation folded into its cached model; the model is
 * then applied to the final image, the update time is set and the record is saved. If at least one
 * page changed, and the pages form one certificate group whose card type is not 20, they are
 * rendered onto one A4 bitmap. That bitmap is saved as JPEG and its path is assigned to every
 * page. Finally pendingPaths is cleared and a view refresh is posted to the main handler.
 */
package app.file.scan;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Size;

import app.bitmap.util.BitmapUtil;
import app.cardlayout.CardPage;
import app.common.ui.DensityUtils;
import app.common.ui.ScreenUtils;
import app.scan.transform.TransformationModel;
import app.share2.PageRenderer;
import app.util.AppUtils;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public final class ScanFileSaveTask implements Runnable {
    /**
     *  业务模块
     */
    public final ScanFileBusiness business;
    /**
     *  待保存的文件列表
     */
    public final ArrayList scanFiles;

    @Override
    public final void run() {
        ScanFileBusiness business = this.business;//当前业务模块Model
        ArrayList files = this.scanFiles;//文件列表


        // business must be non-null, and scanFiles too, because iterator() is called on it next.
        Objects.requireNonNull(business);


        boolean appliedAny = false;

        Iterator scanFileIterator = files.iterator();

        while (scanFileIterator.hasNext()) {//遍历每一个ScanFile

            Object next = scanFileIterator.next();

            ScanFile scanFile = (ScanFile) next;
            //判断当前pendingPaths中是否包含这个文件的id
            if (business.pendingPaths.contains(scanFile.fileId)) {

                TransformationModel transformationModel = business.getPageModel(scanFile);//获得当前业务模块中的对应页的转化操作transformationModel
                // tempAngle is reset before updateTransformation runs, so the model receives the
                // page with angle 0. A page already at 0 skips this step.
                if (scanFile.tempAngle != 0) {
                    scanFile.tempAngle = 0;
                    transformationModel.updateTransformation(4, scanFile);//应用当前临时转向
                }
                // ClearTimestampCallback zeroes the page's two quality byte fields when the result
                // arrives.
                transformationModel.applyToFinal(scanFile, (TransformationModel.ApplyCallback) (new ClearTimestampCallback(scanFile)));
                scanFile.updateTime = System.currentTimeMillis();

                AppUtils.getImageService().updateScanFile(scanFile);

                // Pages not in pendingPaths are left untouched and do not set this flag.
                appliedAny = true;

            }
        }

        // Only the first page's type and cardType decide whether the composite page is built.
        if (appliedAny && files.size() > 0) {
            ScanFile firstFile = (ScanFile) files.get(0);
            if ("certificate".equals(firstFile.type) && 20 != firstFile.cardType) {
                //当前ScanFile的groupId
                String groupId = firstFile.groupId;

                //判断是否所有的ScanFile都在同一个组中
                Iterator iterator = files.iterator();
                // TextUtils.equals treats two null group ids as equal, so pages without a group
                // count as one group.
                boolean sameGroup = true;
                while (iterator.hasNext()) {
                    Object item = iterator.next();//当前文件
                    ScanFile itemFile = (ScanFile) item;
                    String itemGroupId = itemFile.groupId;
                    if (!TextUtils.equals(itemGroupId, groupId)) {
                        sameGroup = false;
                        break;
                    }
                }

                if (sameGroup) {
                    // The width is the real screen width minus 26 dp on each side, and the height
                    // is 0. Example: on a 1080 px screen where dp2px(26) gives 78, the width is
                    // 1080 - 156 = 924.
                    Size screen = new Size(ScreenUtils.getRealScreenWidth() - DensityUtils.dp2px(26.0F) * 2, 0);//指定-> Size大小
                    CardPage cardPage = new CardPage("A4", screen, firstFile.cardType, files);//指定->样式
                    Bitmap bitmap = PageRenderer.renderPage(cardPage, files, 3);
                    // Stays null when rendering fails, and every page then gets a null a4ImgPath
                    // below.
                    String a4ImgPath = null;
                    if (null != bitmap) {
                        a4ImgPath = ((ScanFile) files.get(0)).a4ImgPath;
                        // An existing path is written over in place; otherwise a new file name is
                        // built.
                        if (TextUtils.isEmpty(a4ImgPath)) {

                            String a4Dir = DensityUtils.getPathProvider().getA4Path(((ScanFile) files.get(0)).createTime);//解析产生->文件路径

                            if (!AppUtils.isFileOrUriExists(a4Dir)) {
                                AppUtils.ensureDirectoryPath(a4Dir);
                            }

                            StringBuilder pathBuilder = new StringBuilder();
                            pathBuilder.append(a4Dir);
                            pathBuilder.append(System.currentTimeMillis());
                            pathBuilder.append(".vsc");
                            // The time and ".vsc" are appended straight onto the directory string,
                            // e.g. "/x/a4/" and 123 give "/x/a4/123.vsc".
                            a4ImgPath = pathBuilder.toString();
                            BitmapUtil.saveBitmapAsJpg(bitmap, a4ImgPath);

                        }else{
                            BitmapUtil.saveBitmapAsJpg(bitmap,a4ImgPath);

                        }
                        //回收图像
                        BitmapUtil.recycleBitmap(bitmap);
                    }

                    // Every page gets the same path, including pages that had no pending edit.
                    Iterator iterator1 = files.iterator();
                    while (iterator1.hasNext()) {

                        Object next = iterator1.next();
                        ScanFile s = (ScanFile) next;

                        s.a4ImgPath = a4ImgPath;

                    }

                }
            }
        }

        BitmapUtil.recordCacheTime();
        // clear() drops every pending id, including ids of pages not in this list.
        business.pendingPaths.clear();//清除 pendingPaths
        business.mainHandler.post(new ScanFileSaveViewRefreshTask(business));


    }

    public ScanFileSaveTask(ScanFileBusiness business, ArrayList scanFiles) {
        this.business = business;
        this.scanFiles = scanFiles;
    }
}
