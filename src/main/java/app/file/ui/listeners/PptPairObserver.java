package app.file.ui.listeners;

import android.util.Pair;

import androidx.lifecycle.Observer;

import com.dorrador.bigbang.ocr.file.ui.activity.PPTPreviewActivity;

public final class PptPairObserver implements Observer {

    public final PPTPreviewActivity activity;

    public PptPairObserver(PPTPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        // the value is only type-checked, nothing else is done with it
        Pair pair = (Pair) obj;
    }
}
