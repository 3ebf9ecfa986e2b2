/*
 * Resets every given file's working turn, tempAngle, to its stored angle, so rotation edits begin
 * from the saved value; nothing is posted afterwards.
 */
package core.app.base.module.file.task;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.viewmodel.A4AdjustViewModel;

import java.util.List;

/** Each page's shown turn starts from its stored angle. */
public final class PrepareListTask implements Runnable {
    public final A4AdjustViewModel viewModel;
    public final List<ScanFile> files;

    public PrepareListTask(A4AdjustViewModel viewModel, List<ScanFile> files) {
        this.viewModel = viewModel;
        this.files = files;
    }

    @Override
    public void run() {
        for (ScanFile file : files) {
            file.tempAngle = file.angle;
        }
    }
}
