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

/**
 * Contract the presenter tasks drive; several tasks check for a null view first, so calls can
 * arrive after the view is gone.
 */
public interface ScannerView extends LoadingView {
    /**
     * 获取预览view引用
     *
     * @return PreviewView
     */
    PreviewView getPreviewView();

    void startScan();

    void stopScan();

    void showPoints(PointList points);

    void updatePoints(DocumentPoint[] points, PointList pointList);

    long getDelayTime();

    long getTimestamp();

    void setTimestamp(long time);

    void showScanFiles(ArrayList<ScanFile> scanFiles);

    void onScanFilesReady(ArrayList<ScanFile> scanFiles, String modelDir, String sdCardDir, String type);

    void hideProgress();

    boolean isCapturing();

    /**
     * 显示扫描结果
     */
    void showResult(boolean result, String msg, ArrayList<ScanFile> scanFiles, String tag);

    /**
     * 显示裁切结果
     */
    void showCropResult(ArrayList<ScanFile> scanFiles, Bitmap cropBitmap, Bitmap originBitmap);

    void setPreviewSize(int width, int height);

    void setRotation(int rotation);

    boolean isFlashOn();

    void resetScan();

    ArrayList<ScanFile> getScanFiles();

    String getSourceType();

    String getDocType();

    void setStartTime(long startTime);

    /**
     * Callers multiply this by 90 to get degrees, so 3 steps means 270.
     */
    int getRotationSteps();

    void setScanState(int scanIdentityPic);

    SurfaceView getSurfaceView();

    SurfaceHolder getSurfaceHolder();

    int getCurrentIndex();

    int getImageCount();

    void setTipAlpha(float alpha);

    /**
     * 卡证类型的图片数量。
     *
     * @return int
     */
    int getCertificateCount();

    int getPageCount();

    ScanFile getCurrentScanFile();

    /**
     * Takes an int while getSelectMode returns a string; retake handling maps the string modes
     * onto 0 or 1.
     */
    void setSelectMode(int itemSelectMode);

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

    int getMaxCount();

    TextView getTipView();

    StringScrollPicker getPicker();

    void releaseCamera();
}
