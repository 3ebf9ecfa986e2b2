package lib.scanner.app.core.file.ui.controller;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorrador.bigbang.ocr.file.R;

import app.edit.recognize.ActivityResourceHelper;

/**
 * The picture detail page's recognition bar in its bottom bar; its close button leaves it.
 */
public class RecognizeController extends ActivityResourceHelper {
    public interface Callback {
        void onClose();
    }

    public final Callback callback;
    public final View menuView;

    public RecognizeController(AppCompatActivity activity, ViewGroup container, Callback callback) {
        this(activity, container, callback, R.string.a4_detail_recognition);
    }

    /** The same bar under another title (the repair bar). */
    protected RecognizeController(AppCompatActivity activity, ViewGroup container, Callback callback, int titleRes) {
        super(activity);
        this.callback = callback;
        menuView = LayoutInflater.from(activity).inflate(R.layout.legacy_detail_menu, container, false);
        ((TextView) menuView.findViewById(R.id.tv_menu_title)).setText(titleRes);
        menuView.setVisibility(View.GONE);
        container.addView(menuView);
        menuView.findViewById(R.id.iv_menu_close).setOnClickListener(v -> callback.onClose());
    }

    public void setVisible(boolean visible) {
        menuView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public boolean isActive() {
        return menuView.getVisibility() == View.VISIBLE;
    }

    // colourA: the older colour adjust page opens and closes the bar by its editing state
    public boolean isEditing;

    public void setEditing(boolean editing) {
        isEditing = editing;
        setVisible(editing);
    }
}
