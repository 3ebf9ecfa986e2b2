/*
 * Builds the colour menu inside the given container: five labelled options in a RecyclerView, a
 * tick that calls Callback.onClose, and a menu view that starts hidden until setVisible. A tap
 * highlights the option and reports the current page with the mapped filter code, so
 * setCurrentFile must run first; setCurrentFile also highlights the option whose code matches the
 * page's colour.
 */
package lib.scanner.app.core.file.ui.controller;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.ui.adapter.ColorMenuAdapter;

import java.util.ArrayList;
import java.util.List;

import app.edit.recognize.ActivityResourceHelper;
import app.share.ShareOption;

/**
 * The picture detail page's colour menu (original, soft, heighten, light, gray) in the page's
 * bottom bar: a choice filters the current page (filters 0, 4, 2, 1, 3); the tick closes it.
 */
public class ColorEditController extends ActivityResourceHelper {
    /**
     * Maps menu position to filter code, so soft at position 1 sends 4 and light at position 3
     * sends 1. The order must match the order of the options the constructor adds.
     */
    public static final int[] FILTERS = {0, 4, 2, 1, 3};

    public interface Callback {
        void onColorSelected(ScanFile scanFile, int filter);

        void onClose();
    }

    public final Callback callback;
    public final View menuView;
    public final ColorMenuAdapter adapter;
    public final List<ShareOption> options = new ArrayList<>();
    public List<ScanFile> scanFiles;
    public ScanFile currentFile;
    public int currentPosition;
    public boolean dataLoaded;
    /** The page lets its colours be changed (the A4 detail page sets it). */
    public boolean editable;

    public ColorEditController(AppCompatActivity activity, ViewGroup container, Callback callback) {
        super(activity);
        this.callback = callback;
        options.add(new ShareOption(getStringById(R.string.color_original), getDrawable(R.drawable.ic_color_original)));
        options.add(new ShareOption(getStringById(R.string.color_soft), getDrawable(R.drawable.ic_color_soft)));
        options.add(new ShareOption(getStringById(R.string.color_heighten), getDrawable(R.drawable.ic_color_heighten)));
        options.add(new ShareOption(getStringById(R.string.color_rise_light), getDrawable(R.drawable.ic_color_rise_light)));
        options.add(new ShareOption(getStringById(R.string.color_gray), getDrawable(R.drawable.ic_color_gray)));
        // The view is inflated without being attached, then added explicitly and left GONE so the
        // bottom bar is unchanged until setVisible(true).
        menuView = LayoutInflater.from(activity).inflate(R.layout.legacy_detail_color_menu, container, false);
        menuView.setVisibility(View.GONE);
        container.addView(menuView);
        adapter = new ColorMenuAdapter(activity, false, options);
        // Until setCurrentFile has run, currentFile is null, and that null is what the callback
        // receives.
        adapter.listener = (view, position) -> {
            select(position);
            callback.onColorSelected(currentFile, FILTERS[position]);
        };
        RecyclerView menu = menuView.findViewById(R.id.rv_color);
        menu.setAdapter(adapter);
        menuView.findViewById(R.id.iv_color_sure).setOnClickListener(v -> callback.onClose());
    }

    /**
     * Marks exactly one option; a position outside the list clears every mark.
     */
    public void select(int position) {
        for (int i = 0; i < options.size(); i++) {
            options.get(i).selected = i == position;
        }
        adapter.notifyDataSetChanged();
    }

    public void setDataLoaded(boolean dataLoaded) {
        this.dataLoaded = dataLoaded;
    }

    public void setCurrentFile(ScanFile scanFile, int position) {
        currentFile = scanFile;
        currentPosition = position;
        // A colour that matches no code leaves the previous highlight in place; colour 2, for
        // example, selects position 2 (heighten).
        for (int i = 0; i < FILTERS.length; i++) {
            if (FILTERS[i] == scanFile.color) {
                select(i);
            }
        }
    }

    public void setScanFiles(List<ScanFile> scanFiles) {
        this.scanFiles = scanFiles;
    }

    public void setVisible(boolean visible) {
        menuView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Active means the menu view is VISIBLE; GONE and INVISIBLE both count as inactive.
     */
    public boolean isActive() {
        return menuView.getVisibility() == View.VISIBLE;
    }
}
