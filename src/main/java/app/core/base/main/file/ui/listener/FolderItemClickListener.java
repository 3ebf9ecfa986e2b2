package app.core.base.main.file.ui.listener;

import com.dorrador.bigbang.ocr.file.bean.ScanFolderFile;
import com.dorrador.bigbang.ocr.file.ui.adapter.ScanFolderFileAdapter;
import com.dorrador.bigbang.ocr.file.ui.fragment.FolderClassifyFragment;
import com.dorrador.bigbang.ocr.file.utils.FolderNameValidator;
import com.xiaojinzi.component.impl.Router;

/**
 * A tapped item of the archive tab: a folder opens in the folder page, a document through the
 * presenter; a long press starts select mode with it.
 */
public final class FolderItemClickListener implements ScanFolderFileAdapter.ItemActionListener {
    public final FolderClassifyFragment fragment;

    public FolderItemClickListener(FolderClassifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(ScanFolderFile bean, int position) {
        if (FolderNameValidator.isFolder(bean)) {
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
        fragment.enterSelectMode(bean);
    }
}
