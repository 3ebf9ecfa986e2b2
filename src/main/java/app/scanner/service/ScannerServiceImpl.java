/*
 * Adapts the scanner contract onto two app services: detection and perspective correction go to
 * AppUtils.getFileService() after null guards, and each filter method goes one-to-one to
 * AppUtils.getGeneralService(), several under different names. Exiting and release both finish
 * every open ScannerActivity, using whichever of the two activity stacks ActivityStackManager
 * keeps, and drop those entries from that stack. No state is held here; each call fetches the
 * service or manager afresh.
 */
package app.scanner.service;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;

import app.doc.engine.DocScanner;
import app.document.engine.ActivityStackHolder;
import app.document.engine.ActivityStackManager;
import app.util.AppUtils;

import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;
import com.dorrador.doc.jni.DocPoint;
import com.xiaojinzi.component.anno.ServiceAnno;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.Stack;

import scanner.lib.app.core.service.exit.ExitInterceptor;

/**
 * Registered as the DocScanner implementation, and as the older pages' ExitInterceptor (leaving
 * closes the scanner, as release does), through the component service annotation.
 */
@ServiceAnno({DocScanner.class, ExitInterceptor.class})
public class ScannerServiceImpl implements DocScanner, ExitInterceptor {
    @Override
    public DocPoint[] detectCorners(Bitmap bitmap) {
        // A null bitmap yields null before any logging or service call, so callers must handle a
        // null result.
        if (bitmap == null) return null;
        // The width and height are logged at debug level under the scanner tag before detection.
        LogUtils.logTagged(
                Log.DEBUG,
                "ScannerServiceImpl",
                "documentCheckNullablePointsAlbum width==" + bitmap.getWidth());
        LogUtils.logTagged(
                Log.DEBUG,
                "ScannerServiceImpl",
                "documentCheckNullablePointsAlbum height==" + bitmap.getHeight());
        return AppUtils.getFileService().detectCorners(bitmap);
    }

    @Override
    public Bitmap cropByCorners(Bitmap bitmap, DocPoint[] points) {
        // Cropping is perspective correction with 0 as the third argument.
        return correctPerspective(bitmap, points, 0);
    }

    @Override
    public Bitmap correctPerspective(Bitmap originBitmap, DocPoint[] points, int threadNum) {
        // A null bitmap or null points returns null without calling the service.
        if (originBitmap == null) {
            return null;
        }
        if (points == null) {
            return null;
        }
        // The third argument is passed through unchanged.
        return AppUtils.getFileService().correctPerspective(originBitmap, points, threadNum);
    }

    @Override
    public Bitmap whiten(Bitmap bitmap) {
        return AppUtils.getGeneralService().whiten(bitmap);
    }

    @Override
    public Bitmap adjustBrightness(Bitmap bitmap) {
        // Brightness adjustment is served by the contrast filter.
        return AppUtils.getGeneralService().adjustContrast(bitmap);
    }

    @Override
    public Bitmap denoise(Bitmap bitmap) {
        // Denoising is served by the shadow-removal filter.
        return AppUtils.getGeneralService().removeShadow(bitmap);
    }

    @Override
    public Bitmap sharpen(Bitmap bitmap) {
        return AppUtils.getGeneralService().sharpen(bitmap);
    }

    @Override
    public Bitmap binarize(Bitmap bitmap) {
        // Binarizing is served by the gray filter.
        return AppUtils.getGeneralService().toGray(bitmap);
    }

    @Override
    public DocPoint[] detectBorders(Bitmap mEdit) {
        // Same null guard and dimension logging as detectCorners, then border detection on the
        // file service.
        if (null == mEdit) {
            return null;
        }
        LogUtils.logTagged(Log.DEBUG, "ScannerServiceImpl", "width==" + mEdit.getWidth());
        LogUtils.logTagged(Log.DEBUG, "ScannerServiceImpl", "height==" + mEdit.getHeight());
        return AppUtils.getFileService().detectBorders(mEdit);
    }

    @Override
    public void onExit() {
        // Leaving the older pages triggers the same cleanup as release.
        release();
    }

    /** 关闭活动栈中所有的 ScannerActivity。 */
    @Override
    public void release() {
        Activity activity;
        ActivityStackManager manager = ActivityStackManager.getInstance();
        // The manager keeps either a stack of weak references or a plain stack; only the one this
        // flag selects is scanned.
        if (manager.useWeakReferences) {
            Stack<WeakReference<Activity>> weakStack = manager.stackHolder.weakActivities;
            if (weakStack != null) {
                for (Iterator<WeakReference<Activity>> it = weakStack.iterator(); it.hasNext(); ) {
                    // Cleared references are pruned as a side effect, and a live ScannerActivity
                    // is removed through the iterator before finish, so the stack drops it before
                    // it closes.
                    Activity temp = it.next().get();
                    if (temp == null) {
                        it.remove();
                    } else if (temp.getClass().equals(ScannerActivity.class)) {
                        it.remove();
                        temp.finish();
                    }
                }
            }
        } else {
            Stack<Activity> activityStack = manager.activityStack;
            if (activityStack == null) {
                return;
            }
            // 遍历副本，循环中会从原栈移除元素
            for (Activity temp : new ArrayList<>(activityStack)) {
                // Same exact class match as in the weak-reference branch.
                if (temp.getClass().equals(ScannerActivity.class)) {
                    activity = temp;
                    if (!manager.useWeakReferences) {
                        Stack<Activity> stack = manager.activityStack;
                        // The contains check covers an entry that has already left the stack.
                        if (stack != null && stack.contains(activity)) {
                            manager.activityStack.remove(activity);
                        }
                    } else {
                        ActivityStackHolder holder = manager.stackHolder;
                        Objects.requireNonNull(holder);
                        Stack<WeakReference<Activity>> elements = holder.weakActivities;
                        for (Iterator<WeakReference<Activity>> it = elements.iterator();
                                it.hasNext();
                                ) {
                            Activity ac = it.next().get();
                            if (ac == null) {
                                it.remove();
                            } else if (ac == activity) {
                                it.remove();
                            }
                        }
                    }
                    // finish runs after the stack entry has been removed.
                    activity.finish();
                }
            }
        }
    }
}
