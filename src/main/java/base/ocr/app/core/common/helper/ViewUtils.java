package base.ocr.app.core.common.helper;

import android.app.Activity;
import android.content.Intent;

import app.folder.FolderBusiness;
import app.storage.MmkvStore;
import app.util.AppUtils;
import base.ocr.app.core.login.manager.LoginManager;

import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.bean.ScanFolderFile;
import com.dorrador.bigbang.ocr.file.utils.FolderNameValidator;

import java.util.ArrayList;
import java.util.List;

/**
 * State the file pages share for their reports.
 */
public final class ViewUtils {

    /**
     * Which list the current document was opened from: 1 scan files, 2 archive, 3 the home page,
     * 0 when none was recorded.
     */
    public static int getRecentDocument() {
        return MmkvStore.instance.getInt("_vcode_recent_doc", 0);
    }

    /** Keeps the kind of the last export ("card", ...) for the reports. */
    public static void recordExport(String type) {
        MmkvStore.instance.putString("_vcode_export_type", type);
    }

    /** Offers the pages' shown pictures to any app that takes pictures. */
    public static void shareImages(Activity activity, List<ScanFile> scanFiles) {
        List<String> paths = new ArrayList<>();
        for (ScanFile scanFile : scanFiles) {
            paths.add(scanFile.ocrFilePath);
        }
        AppUtils.shareImages(activity, null, paths, null, null);
    }

    /** Offers the file to any app that takes the MIME type. */
    public static void shareFile(Activity activity, String path, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, AppUtils.getFileUri(path));
        intent.setType(mimeType);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "Share"));
    }

    /** Records which list the next document is opened from (see getRecentDocument). */
    public static void setSourceType(int source) {
        MmkvStore.instance.putInt("_vcode_recent_doc", source);
    }

    private static LoginManager loginManager;

    /** The one sender of the sign-in requests. */
    public static synchronized LoginManager loginManager() {
        return loginManager != null ? loginManager : (loginManager = new LoginManager());
    }

    /**
     * A document item whose cover file is missing gets its cover again from its first page, as
     * FolderBusiness does for the folder row.
     */
    public static void updateCoverPath(ScanFolderFile bean) {
        Folder folder = FolderNameValidator.toFolder(bean);
        FolderBusiness.updateCoverIfMissing(folder);
        bean.setCoverPath(folder.getCoverPath());
    }
    /** The document the older picture list shows, for the reports (reset clears it). */
    public static void setCurrentFolderId(String folderId) {
        MmkvStore.instance.putString("_vcode_folder_id", folderId);
    }

    public static void reset() {
        MmkvStore.instance.putString("_vcode_folder_id", "");
    }
    /** Size a card is shown at on the older detail page: an ID card's 85.6:54 at 4/5 of the page width. */
    public static android.util.Size getCardSize(int cardType) {
        int width = com.dorrador.bigbang.ocr.file.utils.ScreenLayoutUtils.getContentWidth() * 4 / 5;
        return new android.util.Size(width, (int) (width * 54 / 85.6f));
    }
    /** The older picture detail page's pager: pages change in place, without item animations. */
    public static void setupRecyclerView(androidx.recyclerview.widget.RecyclerView recyclerView) {
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);
    }

    public static void refreshRecyclerView(androidx.recyclerview.widget.RecyclerView recyclerView) {
        recyclerView.requestLayout();
    }

    /** An edit bar opens on the older picture detail page: the title bar and the button row give way. */
    public static void enterEditAnimation(android.view.View topBar, android.view.View bottomBar) {
        topBar.setVisibility(android.view.View.INVISIBLE);
        bottomBar.setVisibility(android.view.View.GONE);
    }

    public static void exitEditAnimation(android.view.View topBar, android.view.View bottomBar) {
        topBar.setVisibility(android.view.View.VISIBLE);
        bottomBar.setVisibility(android.view.View.VISIBLE);
    }

    /** The recognition bar opens: the title (when given) and the page index give way. */
    public static void enterRecognizeAnimation(android.view.View title, android.view.View checkbox, android.view.View index) {
        if (title != null) {
            title.setVisibility(android.view.View.GONE);
        }
        if (index != null) {
            index.setVisibility(android.view.View.INVISIBLE);
        }
    }

    public static void exitRecognizeAnimation(android.view.View title, android.view.View checkbox, android.view.View index) {
        if (title != null) {
            title.setVisibility(android.view.View.VISIBLE);
        }
        if (checkbox != null) {
            checkbox.setVisibility(android.view.View.GONE);
        }
        if (index != null) {
            index.setVisibility(android.view.View.VISIBLE);
        }
    }

    // colourA: the older recognition result page's share of its text or picture and of its document
    /** Offers the picture at that path, or else the text itself, to other apps. */
    public static void exportImage(Activity activity, String content) {
        if (content != null && new java.io.File(content).isFile()) {
            shareFile(activity, content, "image/*");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        intent.setType("text/plain");
        activity.startActivity(Intent.createChooser(intent, "Share"));
    }

    /** Offers the document at that path to other apps. */
    public static void exportDocument(Activity activity, String path) {
        shareFile(activity, path, "*/*");
    }
}
