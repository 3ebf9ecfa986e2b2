package core.app.base.module.file.task;

import android.graphics.Point;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.ui.presenter.A4PictureDetailPresenter;
import com.dorrador.bigbang.ocr.file.ui.presenter.CropTask;
import com.dorrador.bigbang.ocr.file.viewmodel.A4AdjustViewModel;

import java.util.List;

/** The pictures cropped to their corners, as the card detail page crops (no page to tell: the view model reports). */
public final class CropFilesTask implements Runnable {
    public final A4AdjustViewModel viewModel;
    public final List<ScanFile> files;
    public final List<Point[]> crops;

    public CropFilesTask(A4AdjustViewModel viewModel, List<ScanFile> files, List<Point[]> crops) {
        this.viewModel = viewModel;
        this.files = files;
        this.crops = crops;
    }

    @Override
    public void run() {
        for (int i = 0; i < files.size(); i++) {
            new CropTask(new A4PictureDetailPresenter(), files.get(i), crops.get(i)).run();
            viewModel.cropResult.postValue(files.get(i));
        }
    }
}
