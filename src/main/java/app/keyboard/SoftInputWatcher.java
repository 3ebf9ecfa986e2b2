/*
 * Watches the Activity's decor view for changes in visible frame height to react to the soft
 * keyboard. The first layout only records the height. After that, a shrink of more than 200 px
 * tells the recognition fragment to report an edit event. A growth of more than 200 px clears
 * focus from the EditText of the current text item. callback is cast to RecognitionResultBinder
 * before use.
 */
package app.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import app.file.share.RecognitionResultBinder;

import com.dorrador.bigbang.ocr.file.ui.fragment.SlideRecognitionResultFragment;
import com.dorrador.bigbang.ocr.file.ui.fragment.SlideTextResultItem;

/**
 * 软键盘观察
 */
public class SoftInputWatcher {

    public View decorView;

    /**
     * Visible frame height last accepted; 0 means none has been measured yet.
     */
    public int lastHeight;

    public SoftInputListener callback;

    /**
     * Static, so each new watcher replaces this reference, while earlier listeners stay registered
     * on their own decor views.
     */
    public static ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public SoftInputWatcher(Activity activity) {
        decorView = activity.getWindow().getDecorView();
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int displayHeight = rect.height();
                if (lastHeight == 0) {
                    lastHeight = displayHeight;
                } else {
                    // Changes of 200 px or less leave lastHeight as it is, so small steps add up
                    // until their total passes 200.
                    if (lastHeight != displayHeight) {
                        // 键盘弹起
                        if (lastHeight - displayHeight > 200) {
                            if (callback != null) {
                                RecognitionResultBinder binder = (RecognitionResultBinder) callback;
                                SlideRecognitionResultFragment fragment = binder.fragment;
                                fragment.reportEditEvent();
                            }
                            // The next comparison then starts from the keyboard-up height.
                            lastHeight = displayHeight;
                            return;
                        }
                        // 键盘隐藏
                        if (displayHeight - lastHeight > 200) {
                            if (callback != null) {
                                RecognitionResultBinder binder = (RecognitionResultBinder) callback;
                                SlideRecognitionResultFragment fragment = binder.fragment;
                                SlideTextResultItem item = fragment.getTextItem(
                                        fragment.currentPosition);
                                if (item != null) {
                                    EditText editText = item.editText;
                                    if (editText != null) {
                                        editText.clearFocus();
                                    }
                                }
                            }
                            lastHeight = displayHeight;
                        }
                    }
                }
            }
        };
        // Registered in the constructor, so the listener runs on every global layout with no
        // further call needed.
        decorView.getViewTreeObserver()
                .addOnGlobalLayoutListener(layoutListener);
    }

    public interface SoftInputListener {
    }
}
