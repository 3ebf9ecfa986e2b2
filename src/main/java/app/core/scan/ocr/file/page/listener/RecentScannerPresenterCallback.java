package app.core.scan.ocr.file.page.listener;

import com.dorrador.bigbang.ocr.file.bean.ScanFolderFile;
import com.dorrador.bigbang.ocr.file.ui.adapter.ScanFolderFileAdapter;
import com.dorrador.bigbang.ocr.file.ui.fragment.RecentScannerFragment;
import com.dorrador.bigbang.ocr.file.utils.FolderNameValidator;
import com.xiaojinzi.component.impl.Router;

/**
 * A tapped item of the recent-scan tab: the first entry opens the office documents list, a folder
 * the folder page, a document goes through the presenter. Long presses do nothing here (the tab
 * turns them off).
 */
public final class RecentScannerPresenterCallback implements ScanFolderFileAdapter.ItemActionListener {
    public final RecentScannerFragment fragment;

    public RecentScannerPresenterCallback(RecentScannerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(ScanFolderFile bean, int position) {
        if ("type_transform_office".equals(bean.getType())) {
            Router.with(fragment.context).host("file").path("office_transform_folder").forward();
        } else if (FolderNameValidator.isFolder(bean)) {
            Router.with(fragment.context).host("file").path("file_detail_list_activity")
                    .putSerializable("folder", bean)
                    .putString("parent_folder_id", bean.getId())
                    .forward();
        } else {
            fragment.presenter.openFolder(bean);
        }
    }

    @Override
    public void onItemLongClick(ScanFolderFile bean) {
    }
}
