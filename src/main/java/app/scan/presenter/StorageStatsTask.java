/*
 * Measures free space on external storage, stores it in MmkvStore and reports it to the scanner
 * view.
 */
package app.scan.presenter;

import android.os.Environment;
import android.os.StatFs;

import app.storage.MmkvStore;

import scan.view.ScannerView;

public class StorageStatsTask implements Runnable {

    public final ScannerPresenter presenter;

    public StorageStatsTask(ScannerPresenter scannerPresenter) {
        this.presenter = scannerPresenter;
    }

    @Override
    public void run() {
        // presenter.view must be a ScannerView, or this assignment throws.
        ScannerView scannerView = presenter.view;
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        long blockSize = statFs.getBlockSizeLong();
        // Free bytes are the available blocks times the block size.
        long availableBytes = statFs.getAvailableBlocksLong() * blockSize;
        // Reset the acquisition time when the free space changed and is above 1 GB
        if (availableBytes != MmkvStore.instance.getLong("current_device_memory", 0L) && availableBytes > 1073741824L
                && MmkvStore.instance.getLong("memory_acquisition_time", 0L) != 0L) {
            // The zeroing is skipped when the stored acquisition time is already 0.
            MmkvStore.instance.putInt("memory_acquisition_time", 0);
        }
        // The latest figure is always stored, so the next run compares against it.
        MmkvStore.instance.putLong("current_device_memory", availableBytes);
        scannerView.onMemoryChanged(availableBytes);
    }
}
