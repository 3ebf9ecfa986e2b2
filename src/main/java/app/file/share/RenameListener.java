package app.file.share;

import app.share2.FolderRenamer;

import com.dorrador.bigbang.ocr.file.ui.fragment.SlideRecognitionResultFragment;

/**
 * The exported file was renamed: the new name becomes the result's file name.
 */
public final class RenameListener implements FolderRenamer.RenameCallback {
    public final SlideRecognitionResultFragment fragment;

    public RenameListener(SlideRecognitionResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSearchQueryChanged(String newName) {
        fragment.folderNameOverride = newName;
        if (fragment.shareHandler != null) {
            fragment.shareHandler.setFileName(newName);
        }
    }
}
