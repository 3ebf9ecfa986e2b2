package app.file.ui.listeners;

import android.view.View;

import androidx.lifecycle.Observer;

import app.share2.ScaleHelper;

import com.dorrador.bigbang.ocr.file.ui.activity.PictureEditActivity;

public final class PictureEditDataObserver implements Observer {

    public final PictureEditActivity activity;

    public PictureEditDataObserver(PictureEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        // The posted value is ignored and the adapter reloads scanFiles. Scrolling is posted so
        // it runs after the pager lays out the new data.
        activity.pagerAdapter.setScanFiles(activity.scanFiles);
        ScaleHelper.scheduleScale(activity.mPagerRecyclerView);
        activity.initToolbar();
        activity.mPagerRecyclerView.post(new PictureEditRefreshRunnable(activity));
        activity.setBottomBarVisibility(View.VISIBLE);
    }
}
