package ext.ocr.app.base.file.ui.page;

import android.util.Size;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

import java.util.HashMap;
import java.util.List;

/**
 * A card page's size in the pager (the card's width, the height of its type) and where each of its
 * pictures sits on it (one picture fills it, two share it top and bottom).
 */
public class PageItem {
    public final String type;
    public final int cardType;
    public final int width;
    public final int height;
    public final HashMap<String, FileLayout> fileLayouts = new HashMap<>();

    public static class FileLayout {
        public final int top;
        public final int height;

        public FileLayout(int top, int height) {
            this.top = top;
            this.height = height;
        }
    }

    public PageItem(String type, Size pageSize, int cardType, List<ScanFile> files) {
        this.type = type;
        this.cardType = cardType;
        width = pageSize.getWidth();
        // An A4 sheet, 210 x 297.
        height = width * 297 / 210;
        int share = files.isEmpty() ? height : height / files.size();
        for (int i = 0; i < files.size(); i++) {
            fileLayouts.put(files.get(i).fileId, new FileLayout(i * share, share));
        }
    }
}
