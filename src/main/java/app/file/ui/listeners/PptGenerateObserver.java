/*
 * For each emitted value, shows the mobile-data tip with the generate-PPT text as its title and
 * passes the emitted value to MobileDataTip as the tip's listener.
 */
package app.file.ui.listeners;

import android.app.Activity;

import androidx.lifecycle.Observer;

import app.network.tip.MobileDataTip;

import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.ui.activity.PPTPreviewActivity;

/**
 * 生成ppt时显示移动数据提示的观察者
 */
public final class PptGenerateObserver implements Observer {

    public final PPTPreviewActivity activity;

    @Override
    public final void onChanged(Object t) {
        Activity context = activity;
        // The emitted value must be a MobileDataTipListener; any other type fails the cast.
        MobileDataTip.showMobileDataTip(context, context.getString(R.string.generate_ppt), (MobileDataTip.MobileDataTipListener) t);
    }

    public PptGenerateObserver(PPTPreviewActivity activity) {
        this.activity = activity;
    }
}
