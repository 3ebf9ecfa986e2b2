/*
 * Shows or hides the folder take-shoot tips in the main fragment when the soft keyboard appears or
 * hides. It acts only when AppInfo.flag is set, the file container fragment exists and is not
 * detached, and the current file fragment is a FileFolderFragment; otherwise nothing happens.
 */
package app.main.ui;

import androidx.fragment.app.Fragment;

import app.common.ui.AppInfo;
import app.keyboard.KeyboardVisibilityListener.KeyboardVisibilityCallback;

import com.dorrador.bigbang.ocr.file.ui.fragment.FileFolderFragment;
import com.dorrador.bigbang.ocr.fragment.MainFragment;

import java.util.Objects;

public final class FolderStateListener implements KeyboardVisibilityCallback {
    public final MainFragment fragment;

    public FolderStateListener(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }

    @Override
    public final void onKeyboardVisibilityChanged(boolean visible, int height) {
        MainFragment mainFragment = this.fragment;
        Objects.requireNonNull(mainFragment);
        if (AppInfo.flag) {
            Fragment fragment = mainFragment.fileContainerFragment;
            if (fragment != null && !fragment.isDetached()) {
                Fragment currentFileFragment = mainFragment.getCurrentFileFragment();
                if (currentFileFragment instanceof FileFolderFragment) {
                    FileFolderFragment fileFolderFragment = (FileFolderFragment) currentFileFragment;
                    // Tips show only once the keyboard is hidden and the folder is not in
                    // selection mode; a visible keyboard or an active selection dismisses them.
                    if (!visible && !fileFolderFragment.isSelecting()) {
                        mainFragment.showFolderFileTakeShootTips();
                    } else {
                        mainFragment.dismissTipsPopup();
                    }
                }
            }
        }
    }
}
