/*
 * Shows the folder take-shoot tips popup above photoIv. It builds the popup on first use and
 * stores it on the fragment for reuse.
 */
package app.main.ui;

import app.ui.popup.SubFolderNoticePopup;

import com.jalteza.scanner.R;
import com.dorrador.bigbang.ocr.fragment.MainFragment;

public final class ShowShootFolderTipsTask implements Runnable {
    public final MainFragment fragment;

    public ShowShootFolderTipsTask(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }

    @Override
    public final void run() {
        MainFragment mainFragment = this.fragment;
        int dimensionPixelSize = mainFragment.getResources().getDimensionPixelSize(R.dimen.dp_290);
        // The text, key and dp_290 size are fixed when the popup is first built; later runs reuse
        // the stored popup unchanged.
        if (mainFragment.tipsPopup == null) {
            SubFolderNoticePopup subFolderNoticePopup = new SubFolderNoticePopup(mainFragment.getActivity(), mainFragment.getString(R.string.folder_shoot_tips), "file_folder_take_shoot_tips", dimensionPixelSize);
            mainFragment.tipsPopup = subFolderNoticePopup;
        }
        mainFragment.tipsPopup.showAboveView(mainFragment.photoIv);
    }
}
