/*
 * When a save path is ready, hands it to FolderRenamer.rename for the fragment's folder. The
 * renamer is created on first use and then kept on the fragment.
 */
package app.file.share;

import com.dorrador.bigbang.ocr.file.ui.fragment.SlideRecognitionResultFragment;

import app.share2.FolderRenamer;
import app.share2.ShareHandler;

public final class PathPickerListener implements ShareHandler.LocalSaveCallback {

    public final SlideRecognitionResultFragment fragment;

    public PathPickerListener(SlideRecognitionResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPathReady(String path) {
        // It is built only once, so later calls reuse the activity, folder and RenameListener
        // captured on the first call.
        if (fragment.folderRenamer == null) {
            fragment.folderRenamer = new FolderRenamer(fragment.getActivity(), fragment.folder,
                    new RenameListener(fragment));
        }
        fragment.folderRenamer.rename(path);
    }
}
