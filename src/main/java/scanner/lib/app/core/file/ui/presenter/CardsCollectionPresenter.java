package scanner.lib.app.core.file.ui.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.bitmap.util.BitmapUtil;
import app.common.ui.DensityUtils;
import app.document.engine.DocumentFilterImpl;
import app.mvp.model.Model;
import app.mvp.presenter.BaseModelPresenter;
import app.thread.ThreadPool;
import app.util.AppUtils;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import scanner.lib.app.core.file.ui.contract.CardsCollectionView;

/**
 * Presenter of the old card page: re-colours the cards, writes the page as a PDF and hands files
 * out.
 */
public class CardsCollectionPresenter extends BaseModelPresenter<Model, CardsCollectionView> {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public FileRenameRunnable renameRunnable;
    public PdfShareRunnable shareRunnable;
    public ArrayList<ScanFile> scanFiles;

    public CardsCollectionPresenter(CardsCollectionView view) {
        this.view = view;
    }

    /**
     * Runs on the UI thread unless the screen is gone.
     */
    public final void post(Runnable runnable) {
        mainHandler.post(() -> {
            if (view != null) {
                runnable.run();
            }
        });
    }

    /**
     * Colour filter of the cards: 0 original, 1 light, 2 heighten, 3 gray, 4 soft. Each card's
     * straightened picture (tempPath) is filtered into its shown picture (ocrFilePath), the choice
     * is stored, and the covers are drawn again.
     */
    public void applyFilter(int filter, List<ScanFile> files) {
        if (files == null || files.isEmpty()) {
            return;
        }
        view.showProgressDialog();
        ThreadPool.getInstance().execute(() -> {
            DocumentFilterImpl filters = AppUtils.getGeneralService();
            for (ScanFile file : files) {
                Bitmap source = BitmapUtil.decodeFile(file.tempPath);
                if (source == null) {
                    LogUtils.log(6, "applyFilter: cannot decode " + file.tempPath);
                    continue;
                }
                BitmapUtil.saveBitmap(filter(filters, source, filter), file.ocrFilePath, true);
                file.color = filter;
                AppUtils.getImageService().updateScanFile(file);
            }
            post(() -> {
                view.dismissProgressDialog();
                view.showCardCovers(files);
            });
        });
    }

    /**
     * The picture through colour filter 0 original, 1 light, 2 heighten, 3 gray, 4 soft; the
     * picture itself when the filter gives none.
     */
    public static Bitmap filter(DocumentFilterImpl filters, Bitmap source, int filter) {
        Bitmap filtered;
        switch (filter) {
            case 1:
                filtered = filters.sharpen(source);
                break;
            case 2:
                filtered = filters.adjustContrast(source);
                break;
            case 3:
                filtered = filters.toGray(source);
                break;
            case 4:
                filtered = filters.removeShadow(source);
                break;
            default:
                filtered = source;
                break;
        }
        return filtered == null ? source : filtered;
    }

    public Uri getFileUri(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
    }

    /**
     * Writes the cards' pictures as a PDF named displayName into the app's PDF folder.
     */
    public void saveToFile(RecyclerView recyclerView, String displayName, List<ScanFile> files) {
        view.showProgressDialog();
        ThreadPool.getInstance().execute(() -> {
            List<Bitmap> pages = new ArrayList<>();
            for (ScanFile file : files) {
                Bitmap page = BitmapUtil.decodeFile(file.ocrFilePath);
                if (page != null) {
                    pages.add(page);
                }
            }
            String path = writePdf(pages, displayName);
            BitmapUtil.recycleBitmaps(pages);
            ArrayList<ScanFile> saved = new ArrayList<>(files);
            post(() -> {
                view.dismissProgressDialog();
                if (path != null) {
                    view.onPdfSaved(path, saved);
                }
            });
        });
    }

    /**
     * One PDF page a picture, each page the picture's size; the path, or null when it could not be
     * written.
     */
    public static String writePdf(List<Bitmap> pages, String name) {
        File dir = new File(DensityUtils.getPathProvider().getPdfDir());
        dir.mkdirs();
        File out = new File(dir, name + ".pdf");
        PdfDocument document = new PdfDocument();
        try {
            for (int i = 0; i < pages.size(); i++) {
                Bitmap bitmap = pages.get(i);
                PdfDocument.Page page = document.startPage(new PdfDocument.PageInfo.Builder(bitmap.getWidth(), bitmap.getHeight(), i + 1).create());
                page.getCanvas().drawBitmap(bitmap, 0, 0, null);
                document.finishPage(page);
            }
            try (FileOutputStream stream = new FileOutputStream(out)) {
                document.writeTo(stream);
            }
            return out.getAbsolutePath();
        } catch (IOException e) {
            LogUtils.log(6, "writePdf: " + e);
            return null;
        } finally {
            document.close();
        }
    }

    @Override
    public void release() {
        renameRunnable = null;
        shareRunnable = null;
        view = null;
    }
}
