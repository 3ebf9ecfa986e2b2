package lib.scanner.app.core.file.ui.repair;

import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.dorrador.bigbang.ocr.file.R;

import lib.scanner.app.core.file.ui.controller.RecognizeController;

/**
 * The picture detail page's repair bar (the repair itself runs as the bar opens): the recognition
 * bar under the repair title; its close button leaves it.
 */
public class RepairController extends RecognizeController {
    public RepairController(AppCompatActivity activity, ViewGroup container, Callback callback) {
        super(activity, container, callback, R.string.legacy_detail_repair);
    }
}
