/*
 * Registers 21 of the file module's Activity pages with the router. initMap fills the inherited
 * routerBeanMap with one RouterBean per route key, each holding a description, the Activity class
 * to open and an empty page-interceptor list. getHost reports "file" as the module's host. Every
 * key begins with "file/", the same text as HOST, followed by a page name. These entries appear in
 * the map only after initMap has run.
 */
package com.xiaojinzi.component.impl;

import androidx.annotation.Keep;

import com.dorrador.bigbang.ocr.file.ui.activity.A4AdjustActivity;
import com.dorrador.bigbang.ocr.file.ui.activity.A4ScanEditActivity;
import com.dorrador.bigbang.ocr.file.ui.activity.DocA4ListEditActivity;
import com.dorrador.bigbang.ocr.file.ui.activity.DocScanEditActivity;
import com.dorrador.bigbang.ocr.file.ui.activity.CardsCollectionActivity;
import com.dorrador.bigbang.ocr.file.ui.activity.ColorAdjustActivity;
import com.dorrador.bigbang.ocr.file.ui.activity.CropSingleActivity;
import com.dorrador.bigbang.ocr.file.ui.activity.DocPictureListActivity;
import com.dorrador.bigbang.ocr.file.ui.activity.DocumentEditActivity;
import com.dorrador.bigbang.ocr.file.ui.activity.FolderDetailListActivity;
import com.dorrador.bigbang.ocr.file.ui.activity.OfficeTransformFolderActivity;
import com.dorrador.bigbang.ocr.file.ui.activity.PPTListEditActivity;
import com.dorrador.bigbang.ocr.file.ui.activity.PPTPreviewActivity;
import com.dorrador.bigbang.ocr.file.ui.activity.PPTScanEditActivity;
import com.dorrador.bigbang.ocr.file.ui.activity.PictureDetailActivity;
import com.dorrador.bigbang.ocr.file.ui.activity.A4DetailActivity;
import com.dorrador.bigbang.ocr.file.ui.activity.RecognitionResultActivity;
import com.dorrador.bigbang.ocr.file.ui.activity.RecognitionResultEditActivity;
import com.dorrador.bigbang.ocr.file.ui.activity.RecognizeResultActivity;
import com.dorrador.bigbang.ocr.file.ui.activity.ScanCompleteActivity;
import com.dorrador.bigbang.ocr.file.ui.activity.ScanFileListActivity;
import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;
import com.xiaojinzi.component.bean.RouterBean;

import java.util.ArrayList;

@ComponentGeneratedAnno
@Keep
public final class FileRouterGenerated extends ModuleRouterImpl {

    /**
     * Returned by getHost; it matches the "file/" prefix shared by every key put in initMap, so a
     * new route should keep that prefix.
     */
    private static final String HOST = "file";

    /**
     * Only the pages that are built are registered; the others stand commented out until they
     * build.
     *
     * Each block must create a fresh RouterBean before filling it. Reusing one instance would
     * leave every key pointing at the same bean, which would hold only the last target class set.
     */
    @Override
    public void initMap() {
        // The base implementation runs before any entry is added, and the puts below all go into
        // the inherited routerBeanMap.
        super.initMap();
        RouterBean routerBean;

        // Each route block creates a bean, sets its description, target Activity and interceptors,
        // and only then puts it under its key.
        routerBean = new RouterBean();
        routerBean.setDesc("文档拍照图片编辑");
        routerBean.setTargetClass(DocScanEditActivity.class);
        // new ArrayList<>(0) gives each bean its own empty list with zero initial capacity, so no
        // route here has page interceptors and no two beans share a list.
        routerBean.setPageInterceptors(new ArrayList<>(0));
        // The key is the full string a navigation request must match; it names the route, not the
        // class, and all 21 keys in this method are distinct, so each put adds a separate route.
        routerBeanMap.put("file/doc_scan_edit_activity", routerBean);

        routerBean = new RouterBean();
        routerBean.setDesc("文档转PPT图片拍照编辑");
        routerBean.setTargetClass(PPTScanEditActivity.class);
        routerBean.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("file/ppt_scan_edit_activity", routerBean);

        routerBean = new RouterBean();
        routerBean.setDesc("卡证拍照图片编辑");
        routerBean.setTargetClass(A4ScanEditActivity.class);
        routerBean.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("file/a4_scan_edit_activity", routerBean);

        routerBean = new RouterBean();
        routerBean.setDesc("A4纸张类型颜色改变界面");
        routerBean.setTargetClass(A4AdjustActivity.class);
        routerBean.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("file/a4_color_filter_activity", routerBean);

        routerBean = new RouterBean();
        routerBean.setDesc("所有办公转换文档");
        routerBean.setTargetClass(OfficeTransformFolderActivity.class);
        routerBean.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("file/office_transform_folder", routerBean);

        routerBean = new RouterBean();
        routerBean.setDesc("图片列表页");
        routerBean.setTargetClass(ScanFileListActivity.class);
        routerBean.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("file/scan_file_list_activity", routerBean);

        routerBean = new RouterBean();
        routerBean.setDesc("文档转PPT图片列表编辑");
        routerBean.setTargetClass(PPTListEditActivity.class);
        routerBean.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("file/ppt_list_edit_activity", routerBean);

        // This description is also used for recognition_result_activity below, so descriptions
        // cannot tell entries apart; only the key does.
        routerBean = new RouterBean();
        routerBean.setDesc("新文字识别结果界面");
        routerBean.setTargetClass(RecognitionResultEditActivity.class);
        routerBean.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("file/recognition_result_edit_activity", routerBean);

        routerBean = new RouterBean();
        routerBean.setDesc("扫描完成页");
        routerBean.setTargetClass(ScanCompleteActivity.class);
        routerBean.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("file/scan_file_complete_activity", routerBean);

        routerBean = new RouterBean();
        routerBean.setDesc("列表详情图片便捷页");
        routerBean.setTargetClass(DocA4ListEditActivity.class);
        routerBean.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("file/doc_a4_list_edit_activity", routerBean);

        routerBean = new RouterBean();
        routerBean.setDesc("PPT预览界面");
        routerBean.setTargetClass(PPTPreviewActivity.class);
        routerBean.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("file/ppt_preview_activity", routerBean);

        // Keys and class names do not always match: this key maps to CropSingleActivity,
        // file_detail_list_activity maps to FolderDetailListActivity and
        // scan_file_complete_activity maps to ScanCompleteActivity, so look up a route by its key
        // string.
        routerBean = new RouterBean();
        routerBean.setDesc("详情界面");
        routerBean.setTargetClass(CropSingleActivity.class);
        routerBean.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("file/crop_list_activity", routerBean);

        routerBean = new RouterBean();
        routerBean.setDesc("证件归档");
        routerBean.setTargetClass(CardsCollectionActivity.class);
        routerBean.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("file/cards_collection_activity", routerBean);

        routerBean = new RouterBean();
        routerBean.setDesc("文档列表");
        routerBean.setTargetClass(FolderDetailListActivity.class);
        routerBean.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("file/file_detail_list_activity", routerBean);

        routerBean = new RouterBean();
        routerBean.setDesc("文档扫描图片详情界面");
        routerBean.setTargetClass(DocPictureListActivity.class);
        routerBean.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("file/doc_list_activity", routerBean);

        // Three entries share this description, for CropSingleActivity, PictureDetailActivity and
        // A4DetailActivity.
        routerBean = new RouterBean();
        routerBean.setDesc("详情界面");
        routerBean.setTargetClass(PictureDetailActivity.class);
        routerBean.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("file/picture_detail_activity", routerBean);

        // This key differs from recognize_result_activity at the end of the method by one word yet
        // opens RecognitionResultActivity, not RecognizeResultActivity; a key with the other word
        // reaches the other page.
        routerBean = new RouterBean();
        routerBean.setDesc("新文字识别结果界面");
        routerBean.setTargetClass(RecognitionResultActivity.class);
        routerBean.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("file/recognition_result_activity", routerBean);

        routerBean = new RouterBean();
        routerBean.setDesc("详情界面");
        routerBean.setTargetClass(A4DetailActivity.class);
        routerBean.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("file/a4picture_detail_activity", routerBean);

        routerBean = new RouterBean();
        routerBean.setDesc("文档扫描编辑界面");
        routerBean.setTargetClass(DocumentEditActivity.class);
        routerBean.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("file/doc_edit_activity", routerBean);

        routerBean = new RouterBean();
        routerBean.setDesc("颜色改变界面");
        routerBean.setTargetClass(ColorAdjustActivity.class);
        routerBean.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("file/color_filter_activity", routerBean);

        // Last entry; a new page goes in as another block of the same steps, with a fresh bean and
        // a key not already used above.
        routerBean = new RouterBean();
        routerBean.setDesc("文字识别结果界面");
        routerBean.setTargetClass(RecognizeResultActivity.class);
        routerBean.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("file/recognize_result_activity", routerBean);
    }

    @Override
    public String getHost() {
        return HOST;
    }

}
