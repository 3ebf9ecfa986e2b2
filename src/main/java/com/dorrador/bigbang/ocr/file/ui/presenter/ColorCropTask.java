package com.dorrador.bigbang.ocr.file.ui.presenter;

import android.graphics.Point;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.model.CropInfo;
import com.google.gson.Gson;

import java.util.ArrayList;

import lib.ocr.app.main.file.ui.presenter.CropPicturesTask;

/**
 * The crops kept on the colour adjust page: each picture is cropped to its corners and straightened
 * (as the document edit page crops) and its colour filtered again into its shown picture.
 */
public final class ColorCropTask implements Runnable {
    public final ColorAdjustPresenter presenter;
    public final ArrayList<ScanFile> files;
    public final ArrayList<Point[]> crops;

    public ColorCropTask(ColorAdjustPresenter presenter, ArrayList<ScanFile> files, ArrayList<Point[]> crops) {
        this.presenter = presenter;
        this.files = files;
        this.crops = crops;
    }

    @Override
    public void run() {
        Gson gson = new Gson();
        for (int i = 0; i < files.size(); i++) {
            ScanFile file = files.get(i);
            CropInfo cropInfo = new CropInfo();
            cropInfo.points = crops.get(i);
            file.cropCoords = gson.toJson(cropInfo);
            CropPicturesTask.cropPicture(file);
            ColorAdjustPresenter.filterPicture(file, file.color);
        }
        presenter.post(v -> {
            v.hideProgressDialog();
            v.onPicturesUpdated();
        });
    }
}
