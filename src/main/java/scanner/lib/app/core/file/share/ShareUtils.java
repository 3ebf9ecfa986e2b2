package scanner.lib.app.core.file.share;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

import java.util.ArrayList;

import scanner.lib.app.core.file.model.ShareTarget;

/**
 * Sharing of the old card page.
 */
public final class ShareUtils {

    /** Hears which target the user chose for the pages. */
    public interface ShareTargetListener {
        void shareTo(ShareTarget shareTarget, ArrayList<ScanFile> scanFiles);
    }

    private ShareUtils() {
    }
}
