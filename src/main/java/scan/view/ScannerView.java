/*
 * View contract that the scanner presenter and its tasks call back into. It exposes the preview
 * and overlay surfaces and scan state such as page counts, source type, select mode and document
 * type. It also offers hooks for corner points, tips, the shooting control and recognition
 * results. Tasks read this state to decide what to show and then call the update methods, some of
 * them from runnables posted to the UI thread.
 */
package scan.view;

import android.graphics.Bitmap;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import androidx.camera.view.PreviewView;

import app.mvp.view.LoadingView;

import com.dorrador.bigbang.ocr.common.model.DocumentPoint;
import com.dorrador.bigbang.ocr.common.model.PointList;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.scan.ui.view.StringScrollPicker;

import java.util.ArrayList;

public interface ScannerView extends LoadingView {
    /**
     * 获取预览view引用
     *
     * @return PreviewView
     */
    PreviewView getPreviewView();

    /**
     * DetectRetryTask restarts scanning by calling stopScan and then startScan.
     */
    void startScan();

    void stopScan();

    void showPoints(PointList points);

    /**
     * Called when converted corners differ from the defaults; showPoints is used in all other
     * cases.
     */
    void updatePoints(DocumentPoint[] points, PointList pointList);

    /**
     * While true, frame analysis clears the overlay instead of processing frames.
     */
    boolean isCapturing();

    void resetScan();

    ArrayList<ScanFile> getScanFiles();

    String getSourceType();

    SurfaceView getSurfaceView();

    SurfaceHolder getSurfaceHolder();

    /**
     * Compared with threshold and maxCount to decide which shooting tip appears.
     */
    int getPageCount();

    String getImagePath();

    /**
     * 获取角点。
     *
     * @return DocumentPoint[]
     */
    DocumentPoint[] getPoints();

    /**
     * 获取需要进行的动作
     */
    String getSelectMode();

    TextView getTipView();

    int getCardType();

    /**
     * Used instead of getPageCount for the certificate limit check.
     */
    int getCurrentPhotoCount();

    int getDeviceOrientation();

    long getDocumentId();

    String getDocumentType();

    int getPhotoLimit();

    ScanFile getRetakeFile();

    StringScrollPicker getScrollPicker();

    long getTimeStamp();

    boolean isCertificateMode();

    void onAlbumPhotos(ArrayList<ScanFile> scanFiles);

    void onEditRequested();

    void onMemoryChanged(long remainingBytes);

    void onPhotoCountUpdated(int count);

    void onPhotosCleared(int count);

    void onPhotosReady(ArrayList<ScanFile> files, Bitmap bitmap, Bitmap cropBitmap);

    void onPreviewStarted();

    void onSaveFinished(boolean empty, String key, ArrayList<ScanFile> files, String path);

    void onScaleChanged(int first, int second);

    void setDocumentId(long docId);

    /**
     * Receives 0.3 when a limit is reached and 1.0 otherwise.
     */
    void setShootAlpha(float alpha);

    void showRecognizeDialog(ArrayList<ScanFile> files, String fromParams, String fromType, String sourcePath);

    /**
     * Receives 1 for select_all retakes and 0 for every other mode.
     */
    void switchRetakeFile(int offset);

    /**
     * The display rotation (0 to 3, Surface.ROTATION_*).
     */
    int getSensorRotation();
}
