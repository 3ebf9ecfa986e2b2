/*
 * Observes Pair values for ScanFileListActivity. Each value is cast to Pair and the activity is
 * required to be non-null; nothing else is changed.
 */
package app.file.ui.listeners;

import android.util.Pair;

import androidx.lifecycle.Observer;

import com.dorrador.bigbang.ocr.file.ui.activity.ScanFileListActivity;

import java.util.Objects;

public final class ScanFileListPairObserver implements Observer {
    public final ScanFileListActivity activity;

    public ScanFileListPairObserver(ScanFileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        ScanFileListActivity activity = this.activity;
        // A value that is not a Pair throws a ClassCastException here, and a null activity throws
        // a NullPointerException on the next line.
        Pair pair = (Pair) obj;
        Objects.requireNonNull(activity);
    }
}
