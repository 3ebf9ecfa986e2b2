package app.file.ui.listeners;

import com.dorrador.bigbang.ocr.file.ui.activity.ScanFileListActivity;
import com.dorrador.bigbang.ocr.file.ui.dialog.ScanFileListShowMoreDialog;

/**
 * It overrides no callbacks, so every ShowMoreListener method keeps its interface behaviour.
 */
public class ScanFileListShowMoreListener implements ScanFileListShowMoreDialog.ShowMoreListener {

    public final ScanFileListActivity activity;

    public ScanFileListShowMoreListener(ScanFileListActivity activity) {
        this.activity = activity;
    }
}
