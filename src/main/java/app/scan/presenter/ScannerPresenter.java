/*
 * Drives a document-scanner screen on top of CameraX and an album importer. startCamera chooses a
 * 4:3 JPEG size near 8 or 5 megapixels, or reuses the saved one, and then waits for the camera
 * provider. bindPreview binds the preview, capture and analysis use cases, with analysis and
 * capture sharing one single-thread executor. Each analysed frame goes through processImage, which
 * packs it as NV21, detects corners and posts them as handler message 0; ScannerHandler passes
 * them back to the executor. processPhoto walks selectedPhotos one at a time, writing three image
 * copies and a ScanFile per photo, while release tears all of this down.
 */
package app.scan.presenter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Size;
import android.view.Gravity;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.AspectRatio;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import app.bitmap.util.BitmapUtil;
import app.geometry.PointConstants;
import app.common.ui.DensityUtils;
import app.common.ui.ScreenUtils;
import app.common.ui.ToastUtils;
import app.doc.engine.DocScanner;
import app.folder.PathVersion;
import app.mvp.presenter.BaseModelPresenter;
import app.scan.model2.ScannerViewStub;
import scan.view.ScannerView;
import app.storage.MmkvStore;
import app.thread.ScannerThreadHolder;
import app.util.AppUtils;
import app.util.StringUtils;

import com.dorrador.bigbang.ocr.common.model.DocumentPoint;
import com.dorrador.bigbang.ocr.common.model.PointList;
import com.dorrador.bigbang.ocr.common.ui.views.CropImageView;
import com.dorrador.bigbang.ocr.core.db.entity.SavingPath;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.dorrador.bigbang.ocr.scan.ModuleApp;
import com.dorrador.bigbang.ocr.scan.R;
import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;
import com.dorrador.doc.jni.DocPoint;
import com.xiaojinzi.component.impl.service.ServiceManager;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 扫描presenter类
 */
public class ScannerPresenter extends BaseModelPresenter<ScannerViewStub, ScannerView> implements ScaleGestureDetector.OnScaleGestureListener {
    /**
     * Message code for a capture timeout. ScannerHandler only acts on it when the message's long
     * task id still equals currentTaskId; it then resets the view and shows a failure toast, and
     * it ignores stale ids.
     */
    private static final int TAKE_PICTURE_FAIL_TIMEOUT_WHAT = 100;
    private static final String TAG = "ScannerPresenter";

    /**
     * Read once from the "check_document" preference. When true, processImage forwards detected
     * corners to the handler; when false, it clears the overlay on every frame.
     */
    public boolean checkDocument;
    /**
     * Set to true each time clearCanvas runs, even when no surface is available to clear.
     */
    public boolean needsClear = true;
    @Nullable
    public Bitmap cachedBitmap;
    /**
     * processPhoto sets this to false whenever an album run finishes or is cancelled.
     */
    public boolean processing;
    public Paint circlePaint;
    public Paint fillPaint;
    public Canvas canvas;
    /**
     * Polled by processPhoto before and between its slow steps. Once it is true, the run stops,
     * resultFiles is emptied and the view content is shown again.
     */
    public boolean cancelled;
    /**
     * Linear zoom in the range 0 to 1, accumulated across pinch events by onScale and sent to
     * CameraControl.
     */
    public float zoomLevel;
    public ScaleGestureDetector scaleDetector;
    public Camera camera;
    public ProcessCameraProvider cameraProvider;
    public com.google.common.util.concurrent.ListenableFuture<ProcessCameraProvider> cameraProviderFuture;
    public ImageAnalysis imageAnalysis;
    public Preview preview;
    public ImageCapture imageCapture;
    public Size previewSize;
    /**
     * One worker thread shared by the frame analyzer, the ImageCapture I/O and PointsUpdateTask,
     * so corner updates never run alongside frame analysis. release shuts it down and sets it to
     * null, and ScannerHandler checks for both states.
     */
    public ExecutorService executor;
    public ObjectAnimator shakeAnimator;
    public ValueAnimator valueAnimator;
    /**
     * Four task fields kept so that release can remove whatever is still queued on the
     * ScannerThreadHolder handler.
     */
    public Runnable imageProcessTask;
    public Runnable cropTask;
    public Runnable storageStatsTask;
    public Runnable recropImageTask;

    /**
     * Static, so it is shared by every presenter. release decrements it and shuts CameraX down
     * only when the count reaches zero.
     */
    public static int cameraRefCount;
    public Context context;
    public ScannerHandler handler;
    public float touchDownY;
    public float touchDownX;
    /**
     * Id of the capture that may still time out; -1 until one is assigned. It is compared with the
     * id carried by timeout messages.
     */
    public long currentTaskId = -1;
    public ScanFile currentFile;
    /**
     * Filter index for "doc_scan" imports, defaulting to 2, which applyFilter maps to
     * adjustBrightness.
     */
    public int docColorFilter = MmkvStore.instance.mmkv.decodeInt("doc_color_filter", 2);
    /**
     * Filter index for "certificate" imports. Its default of 0 makes processPhoto skip applyFilter
     * and save the unfiltered image.
     */
    public int cardColorFilter = MmkvStore.instance.mmkv.decodeInt("card_color_filter", 0);
    public com.google.gson.Gson gson = new com.google.gson.Gson();
    /**
     * Static page limit, overwritten by each constructor: engine version 0 gives 2 and any other
     * version gives 7.
     */
    public static int pageLimit = 2;
    public final int sdkMode = AppUtils.getFileService().getEngineVersion();

    public ArrayList<ScanFile> scanFiles = new ArrayList<>();
    public ArrayList<ScanFile> resultFiles = new ArrayList<>();
    public ArrayList<Photo> selectedPhotos;
    public int[] cropPoints = new int[4];
    public int[] defaultCorners = new int[]{-98, -98, -98, -98};
    public String lastDocName = "";
    public String lastType = "";
    public String lastTag = "";
    public float dragThresholdX = 300.0f;
    public float dragThresholdY = 300.0f;
    public AtomicInteger counter = new AtomicInteger(0);
    public Long lastTimestamp = 0L;
    public long lastActionTime = 0L;
    public HashMap<String, ValueAnimator> animators = new HashMap<>();
    public final HashSet<Object> activeTags = new HashSet<>();
    public boolean touchMoved;
    /**
     * Size of the last analysed frame, recorded by processImage together with the rotation it
     * passes to corner detection.
     */
    public int imageWidth = 0;
    public int imageHeight = 0;
    public int imageRotation = 0;
    public int[] lastCorners;
    public int[] cornerOffsets;
    public long startTime = 0;
    public int pendingCount;
    public boolean previewActive = true;
    public Size[] supportedSizes;
    public String fhdSizeText = "";
    public String hdSizeText = "";
    public String sdSizeText = "";


    /**
     * 扫描Presenter 构造方法
     *
     * @param context 上下文
     * @param model   model
     * @param view    view
     */
    public ScannerPresenter(Context context, ScannerViewStub model, ScannerView view) {
        // Creates the shared single-thread executor, reads the document-check preference, and
        // builds the pinch detector and the handler.
        super(model, view);
        this.model = model;
        this.view = view;
        this.executor = Executors.newSingleThreadExecutor();
        this.checkDocument = MmkvStore.instance.mmkv.decodeBool("check_document", false);
        this.context = context;
        scaleDetector = new ScaleGestureDetector(this.context, this);
        // Built here, so the handler uses the looper of the thread that constructs the presenter.
        handler = new ScannerHandler(this);
        // The last presenter constructed decides the static limit for all of them, for example 7
        // when getEngineVersion returns 1.
        pageLimit = sdkMode != 0 ? 7 : 2;

    }

    /**
     * Reads the Camera2 stream configuration of camera id "0" and returns its JPEG output sizes.
     * Returns null if CameraAccessException is thrown.
     */
    public Size[] getSizes(Context context) {
        CameraManager camera2 = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            CameraCharacteristics cameraCharacteristics = camera2.getCameraCharacteristics(Integer.toString(0));
            StreamConfigurationMap map = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            return map.getOutputSizes(ImageFormat.JPEG);
        } catch (CameraAccessException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The JPEG sizes of camera "0", kept in supportedSizes for the resolution menu.
     */
    public Size[] getCameraSizes(Context context) {
        supportedSizes = getSizes(context);
        return supportedSizes;
    }

    /**
     * Of the 4:3 sizes in sizes, the one whose pixel count is nearest to size (a later entry wins
     * a tie), or null when there is none.
     */
    public final Size findClosestSize(Size[] sizes, int size) {
        if (sizes == null || sizes.length == 0) {
            return null;
        }
        int minValue = Integer.MAX_VALUE;
        int pos = -1;
        for (int i = 0; i < sizes.length; i++) {
            // Only exact 4:3 sizes pass: 4000x3000 gives 3000/4000 = 0.75 and is kept, while
            // 1920x1080 gives 0.5625 and is skipped.
            if ((float) sizes[i].getHeight() / sizes[i].getWidth() == 0.75) {
                int temp = Math.abs(sizes[i].getHeight() * sizes[i].getWidth() - size);
                // Using <= means a later size at the same distance replaces an earlier one. For a
                // target of 8,000,000, 4000x3000 (distance 4,000,000) loses to 3264x2448
                // (7,990,272, distance 9,728).
                if (temp <= minValue) {
                    minValue = temp;
                    pos = i;
                }
            }
        }
        return pos >= 0 ? sizes[pos] : null;
    }

    /**
     * Stops the live outline: pending detection results are dropped and the canvas is cleared.
     */
    public void stopDetection() {
        // Removing the queued what-0 messages drops corner sets that are not yet handed to the
        // executor, so none of them redraws the outline after the clear below.
        handler.removeMessages(0);
        clearCanvas();
    }

    /**
     * Shows the page-limit tip for the current document type in tipView and shakes it.
     */
    public void showLimitTip(TextView tipView) {
        tipView.setVisibility(View.VISIBLE);
        tipView.setText(getMaxNumTips(view.getDocumentType()));
        shakeView(tipView);
    }

    /**
     * The animator is created once and bound to the first view passed in; later calls restart that
     * same animator over 800 ms, swinging ±25, ±15 and ±6 px before settling at 0.
     */
    public void shakeView(final View view) {
        if (shakeAnimator == null) {
            shakeAnimator = ObjectAnimator.ofFloat(view, "translationX", 0.0f, 25.0f, -25.0f, 25.0f, -25.0f, 15.0f, -15.0f, 6.0f, -6.0f, 0.0f);
        }
        // Cancelling first makes a tip that is shaken again restart from its rest offset.
        shakeAnimator.cancel();
        shakeAnimator.setDuration(800);
        shakeAnimator.start();
    }

    /**
     * Linear blend from points toward corners by alpha, truncated toward zero: alpha 0 returns
     * points and alpha 1 returns corners. For example, 100 toward 200 at 0.25 gives 125. corners
     * must be at least as long as points.
     */
    public final int[] interpolate(int[] points, int[] corners, float alpha) {
        int[] resultPoints = new int[points.length];
        for (int i = 0; i < points.length; i++) {
            resultPoints[i] = (int) (points[i] + (corners[i] - points[i]) * alpha);
        }
        return resultPoints;
    }

    /**
     * 相机坐标系转换为屏幕
     *
     * @return DocumentPoint[]
     */
    public final DocumentPoint[] toDocumentPoints(int rotation, int width, int height, DocPoint[] points) {
        // A quarter turn swaps the frame's width and height so that its orientation matches the
        // on-screen surface.
        if (Math.abs(rotation) == 90 || Math.abs(rotation) == 270) {
            int tWidth = width;
            width = height;
            height = tWidth;
        }
        int vWidth = -1;
        int vHeight = -1;
        if (view != null && view.getSurfaceView() != null) {
            vWidth = view.getSurfaceView().getWidth();
            vHeight = view.getSurfaceView().getHeight();
        }
        DocumentPoint[] coords = new DocumentPoint[points.length];
        // Centre-crop mapping. If the frame is relatively taller than the view, it is scaled to
        // the view width and shifted up by half the overflow; otherwise it is scaled to the view
        // height and shifted left. For a 3000x4000 frame in a 1080x1920 view, the ratio 1.33 <
        // 1.78 takes the else branch: scale 0.48, addW 180, so x = 1000 maps to 300.
        if ((float) height * 1.0f / width > ((float) vHeight * 1.0f) / vWidth) {
            float scale = ((float) vWidth * 1.0f) / width;
            int addH = (int) ((height * scale - vHeight) / 2.0f);
            for (int i = 0; i < points.length; i++) {
                coords[i] = new DocumentPoint((int) (points[i].getX() * scale), (int) (points[i].getY() * scale) - addH);
            }
        } else {
            float scale = ((float) vHeight * 1.0f) / height;
            int addW = (int) ((width * scale - vWidth) / 2.0f);
            for (int i = 0; i < points.length; i++) {
                coords[i] = new DocumentPoint((int) (points[i].getX() * scale) - addW, (int) (points[i].getY() * scale));
            }
        }
        // Points that fall in the cropped-away margins are clamped to the surface edges, 0 to
        // vWidth and 0 to vHeight.
        for (DocumentPoint point : coords) {
            if (point.getX() < 0) {
                point.setX(0);
            } else if (point.getX() > vWidth) {
                point.setX(vWidth);
            }
            if (point.getY() < 0) {
                point.setY(0);
            } else if (point.getY() > vHeight) {
                point.setY(vHeight);
            }
        }
        return coords;
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void release() {
        // Resets the last action time so that a new session starts without an earlier timestamp.
        lastActionTime = 0L;
        // 取消所有未执行的任务
        handler.removeCallbacksAndMessages(null);
        // 重置所有状态
        postReset();
        if (imageProcessTask != null) {
            ScannerThreadHolder.getHandler().removeCallbacks(imageProcessTask);
        }
        if (cropTask != null) {
            ScannerThreadHolder.getHandler().removeCallbacks(cropTask);
        }
        if (storageStatsTask != null) {
            ScannerThreadHolder.getHandler().removeCallbacks(storageStatsTask);
        }
        if (recropImageTask != null) {
            ScannerThreadHolder.getHandler().removeCallbacks(recropImageTask);
        }
        // 关闭线程池
        if (executor != null) {
            // shutdown lets a running task finish but accepts no new ones. Setting the field to
            // null makes ScannerHandler skip any later corner updates.
            executor.shutdown();
            executor = null;
        }
        // 释放 CameraProvider
        if (cameraProvider != null) {
            cameraProvider.unbindAll();
            // CameraX is shut down only when the last presenter sharing the static count releases;
            // earlier releases just unbind their use cases.
            if (--cameraRefCount == 0) {
                LogUtils.logTagged(Log.DEBUG, TAG, "CameraX shutdown");
                cameraProvider.shutdown();
            }
            cameraProvider = null;
        }
        // 清空分析器
        if (imageAnalysis != null) {
            // Detaches FrameAnalyzer so that no more frames reach processImage.
            imageAnalysis.clearAnalyzer();
            imageAnalysis = null;
        }
        if (imageCapture != null) {
            imageCapture = null;
        }
        // 清空存储结果的集合
        if (scanFiles != null) {
            scanFiles.clear();
        }
        if (resultFiles != null) {
            resultFiles.clear();
        }
        // 清空状态变量
        if (preview != null) {
            preview = null;
        }
        if (selectedPhotos != null) {
            selectedPhotos.clear();
            selectedPhotos = null;
        }
        // 释放动画和资源
        if (shakeAnimator != null) {
            shakeAnimator.cancel();
        }
        // Cancels every animator stored by key before the map is emptied, so none keeps running
        // against a released view.
        for (ValueAnimator animator : animators.values()) {
            if (animator != null) {
                animator.cancel();
            }
        }
        animators.clear();
    }


    /**
     * Clamps each corner in place to [0, width] x [0, height] and returns the same array; null
     * passes through. For example, (-5, 4100) on a 3000x4000 bitmap becomes (0, 4000).
     */
    public final DocPoint[] clampPoints(Bitmap bitmap, DocPoint[] corners) {
        if (corners == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        for (DocPoint point : corners) {
            if (point.getX() < 0) {
                point.setX(0);
            }
            if (point.getY() < 0) {
                point.setY(0);
            }
            if (point.getX() > width) {
                point.setX(width);
            }
            if (point.getY() > height) {
                point.setY(height);
            }
        }
        return corners;
    }

    public final void copyArray(int[] source, int[] target) {
        if (source.length != target.length) {
            return;
        }
        System.arraycopy(target, 0, source, 0, target.length);
    }

    @SuppressLint("RestrictedApi")
    public final void bindPreview(int rotation) {
        LogUtils.logTagged(Log.INFO, TAG, "bindPreview rotation = " + rotation);
        preview = new Preview.Builder()
                .setCameraSelector(CameraSelector.DEFAULT_BACK_CAMERA)
                .setTargetAspectRatio(AspectRatio.RATIO_4_3)
                .setTargetRotation(rotation)
                .build();
        imageAnalysis = new ImageAnalysis.Builder()
                .setTargetResolution(previewSize)
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .setTargetRotation(Surface.ROTATION_90)
                .build();
        FrameAnalyzer analyzer = new FrameAnalyzer(this);
        imageAnalysis.setAnalyzer(executor, analyzer);
        // The initial flash mode comes from the "flashlight" preference; setFlash changes it
        // later.
        boolean flashLight = MmkvStore.instance.mmkv.decodeBool("flashlight", false);
        imageCapture = new ImageCapture.Builder()
                .setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY)
                .setTargetResolution(previewSize)
                .setFlashMode(flashLight ? ImageCapture.FLASH_MODE_ON : ImageCapture.FLASH_MODE_OFF)
                .setIoExecutor(executor)
                .setTargetRotation(Surface.ROTATION_90)
                .build();
        if (view != null) {
            view.getPreviewView().setOnTouchListener(new FocusTouchListener(this));
        }
        // Clears any earlier binding so that the three new use cases replace the old ones instead
        // of being added to them.
        cameraProvider.unbindAll();
        if (view == null) {
            return;
        }
        // Binding to the view as a LifecycleOwner ties the camera to that screen's lifecycle; the
        // surface provider is attached after binding.
        camera = cameraProvider.bindToLifecycle((LifecycleOwner) view, CameraSelector.DEFAULT_BACK_CAMERA, preview, imageCapture, imageAnalysis);
        preview.setSurfaceProvider(view.getPreviewView().getSurfaceProvider());
        // Each bind starts at linear zoom 0, the widest view.
        camera.getCameraControl().setLinearZoom(0f);
    }

    /**
     * Copies the Y, U and V plane buffers into arrays, packs them into an NV21-sized buffer of
     * width*height*3/2 bytes (640x480 gives 460,800), then runs corner detection on it.
     */
    public final void processImage(ImageProxy image) {
        byte[] bytes = null;
        if (image == null) {
            LogUtils.logTagged(Log.WARN, "YuvUtil", "image is null ...");
        } else {
            // 某平台上 获取ImageProxy中Plane个数为3个， 按照Y、U、V分别进行获取
            ByteBuffer byteBufferY = image.getPlanes()[0].getBuffer();
            ByteBuffer byteBufferU = image.getPlanes()[1].getBuffer();
            // 通过 ImageProxy.PlaneProxy.getRowStride() 和 ImageProxy.PlaneProxy.getPixelStride()
            // 结合图像宽高 可以算出y、u、v 三个分量在PlaneProxy.getBuffer()中开始位置和取值步长
            image.getPlanes()[1].getPixelStride();
            image.getPlanes()[1].getRowStride();

            ByteBuffer byteBufferV = image.getPlanes()[2].getBuffer();
            int vPixelStride = image.getPlanes()[2].getPixelStride();
            int vRowStride = image.getPlanes()[2].getRowStride();

            int width = image.getWidth();
            int height = image.getHeight();

            int ySize = width * height;
            //手机格式是nv21
            byte[] nv21 = new byte[ySize * 3 / 2];
            // remaining() gives each plane's readable length, so each array holds exactly what its
            // buffer still contains.
            int ybufferSize = byteBufferY.remaining();
            int ubufferSize = byteBufferU.remaining();
            int vbufferSize = byteBufferV.remaining();

            byte[] ybytes = new byte[ybufferSize];
            byte[] ubytes = new byte[ubufferSize];
            byte[] vbytes = new byte[vbufferSize];

            byteBufferY.get(ybytes);
            byteBufferU.get(ubytes);
            byteBufferV.get(vbytes);

            if (vPixelStride == width) {
                int uvrowSize = vRowStride * height;
                // both Y and UV plane is continuous
                System.arraycopy(ybytes, 0, nv21, 0, uvrowSize);
                System.arraycopy(vbytes, 0, nv21, uvrowSize, uvrowSize / 2 - 1);
            } else {
                byte[] yBuffer = new byte[ySize];
                byte[] uBuffer = new byte[ySize / 2 - 1];
                byte[] vBuffer = new byte[ySize / 2 - 1];
                try {
                    for (int row = 0; row < height; row++) {
                        int yStartPos = row * vRowStride;
                        int yDestPos = row * width;
                        System.arraycopy(ybytes, yStartPos, yBuffer, yDestPos, width);
                        // it is necessary to insert one uv element per four y, as the uv plane has one
                        // 2x2 block per four pixels.
                        if (row % 2 == 0) {
                            int uvStartPos = yStartPos / 2;
                            int uvDestPos = yDestPos / 2;
                            if (row == height - 2) {//The last two lines must be placed
                                System.arraycopy(vbytes, uvStartPos, vBuffer, uvDestPos, width - 1);
                            } else {
                                System.arraycopy(vbytes, uvStartPos, vBuffer, uvDestPos, width);
                            }
                        }
                    }
                    System.arraycopy(yBuffer, 0, nv21, 0, ySize);
                    System.arraycopy(vBuffer, 0, nv21, ySize, ySize / 2 - 1);
                } catch (Exception e) {
                    LogUtils.logTagged(Log.ERROR, "YuvUtil", e.getMessage());
                }
            }
            bytes = nv21;
        }

        view.isCapturing();
        // Records the frame size and the fixed rotation of 90 that detection uses to interpret the
        // NV21 data.
        imageWidth = image.getWidth();
        imageHeight = image.getHeight();
        imageRotation = 90;
        DocPoint[] point = AppUtils.getFileService().detectCornersFromNv21(bytes, imageWidth, imageHeight, imageRotation, false);

        // Message what 0 carries the corners to the handler's thread, which hands them to the
        // executor. Without document checking, the overlay is wiped every frame instead.
        if (checkDocument) {
            Message message = Message.obtain(null, 0);
            message.obj = point;
            handler.sendMessage(message);
        } else {
            clearCanvas();
        }
    }

    /**
     * Both lists are emptied only when the view is attached, and the view is told the new count of
     * 0. startTime is always reset, so the next getStartTime call stamps a fresh timestamp.
     */
    public void clearResults() {
        if (scanFiles != null && resultFiles != null && view != null) {
            scanFiles.clear();
            resultFiles.clear();
            view.onPhotosCleared(scanFiles.size());
        }
        startTime = 0;
    }

    /**
     * The flag is set before the checks, so it is true even when there is no view or surface to
     * clear.
     */
    public void clearCanvas() {
        needsClear = true;
        if (view == null) {
            return;
        }

        if (view.getSurfaceHolder() == null) {
            return;
        }

        // lockCanvas can return null while the surface is not ready; in that case nothing is
        // drawn.
        Canvas canvas = view.getSurfaceHolder().lockCanvas();
        if (canvas == null) {
            return;
        }
        // CLEAR mode writes fully transparent pixels, which removes the old outline and leaves the
        // camera preview visible beneath.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        view.getSurfaceHolder().unlockCanvasAndPost(canvas);
    }

    public void releaseBitmap() {
        BitmapUtil.recycleBitmap(cachedBitmap);
        cachedBitmap = null;
    }

    /**
     * Imports selectedPhotos[index] and then calls itself with index + 1. Each call decodes the
     * photo, rotates it by its EXIF tag, detects borders and writes three files: the upright
     * original, the corrected or card-rotated copy in the temp folder, and the OCR copy with its
     * colour filter. Every cancel check ends the run the same way.
     */
    public final void processPhoto(int index, long currentTime) {
        if (cancelled) {
            processing = false;
            resultFiles.clear();
            view.showContent();
            return;
        }
        // Reached only when the last photo could not be decoded, because a successful last photo
        // returns at the index == size - 1 check further down.
        if (index == selectedPhotos.size()) {
            if (view != null) {
                view.showContent();
                processing = false;
                view.onAlbumPhotos(resultFiles);
                return;
            }
        }
        if (view != null) {
            view.onScaleChanged(index, selectedPhotos.size());
        }
        DocScanner docScanner = ServiceManager.get(DocScanner.class);
        // Only the 90, 180 and 270 EXIF orientations rotate; mirrored or unknown tags, and read
        // errors, leave the rotation at 0.
        int rotationDegrees = 0;
        try {
            ExifInterface inf = new ExifInterface(selectedPhotos.get(index).path);
            int orientation = inf.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                rotationDegrees = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                rotationDegrees = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                rotationDegrees = 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        String albumPath = selectedPhotos.get(index).path;
        int screenWidth = ScreenUtils.getRealScreenWidth();
        int screenHeight = ScreenUtils.getRealScreenHeight();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(albumPath, options);
        Bitmap tempBitmap;
        // Photos up to twice the screen size in both dimensions are decoded whole; larger ones are
        // decoded with a power-of-two sample size.
        if (options.outWidth <= screenWidth * 2 && options.outHeight <= screenHeight * 2) {
            tempBitmap = BitmapUtil.decodeFile(albumPath);
        } else {
            // 按屏幕尺寸计算采样率
            int inSampleSize = 1;
            if (options.outHeight > screenHeight || options.outWidth > screenWidth) {
                int halfHeight = options.outHeight / 2;
                int halfWidth = options.outWidth / 2;
                // For a 1080x2340 screen and a 4000x6000 photo, the halves are 2000 and 3000. At
                // size 1 both are at least the screen size, so the size doubles to 2; then 1000 <
                // 1080 stops the loop, and the photo decodes at 2000x3000.
                while (halfHeight / inSampleSize >= screenHeight && halfWidth / inSampleSize >= screenWidth) {
                    inSampleSize *= 2;
                }
            }
            options.inSampleSize = inSampleSize;
            options.inJustDecodeBounds = false;
            // Content-URI paths are decoded through BitmapUtil.decodeUri, and plain file paths
            // through BitmapFactory.
            if (BitmapUtil.isUriPath(albumPath)) {
                tempBitmap = BitmapUtil.decodeUri(albumPath, options);
            } else {
                tempBitmap = BitmapFactory.decodeFile(albumPath, options);
            }
        }
        // A missing or undecodable photo only produces a toast; the run moves on to the next index
        // with the same timestamp.
        if (tempBitmap == null) {
            ToastUtils.show(context.getString(R.string.this_pic_is_not_exist));
            processPhoto(index + 1, currentTime);
            return;
        }
        Bitmap rotateBitmap = AppUtils.rotateBitmap(rotationDegrees, tempBitmap);
        // Borders are detected on the already rotated bitmap, so the stored corners are in upright
        // image coordinates.
        DocPoint[] points = docScanner.detectBorders(rotateBitmap);
        points = clampPoints(rotateBitmap, points);
        Point[] pts;
        // When no corners are found, four (0,0) points are stored, and perspective correction is
        // skipped further down.
        if (points == null) {
            pts = new Point[4];
            for (int i = 0; i < 4; i++) {
                pts[i] = new Point(0, 0);
            }
        } else {
            pts = new Point[points.length];
            for (int i = 0; i < points.length; i++) {
                pts[i] = new Point((int) points[i].getX(), (int) points[i].getY());
            }
        }
        if (cancelled) {
            processing = false;
            resultFiles.clear();
            view.showContent();
            return;
        }
        PointList pointList = new PointList();
        pointList.setPoints(pts);
        // The same JSON is stored as both the detected and the crop coordinates of the new
        // ScanFile.
        String coordinate = gson.toJson(pointList);
        String fileName;
        String itemDir;
        long id;
        // The source type picks the document id and file name. "type_add" uses the open document's
        // id with a new .vsc name; "type_retake" reuses the retaken file's name and advances the
        // view to the next retake file. Any other source uses currentTime, so one import shares a
        // single folder and timestamp.
        if ("type_add".equals(view.getSourceType())) {
            id = view.getDocumentId();
            itemDir = DensityUtils.getPathProvider().getPhotoPath(id);
            fileName = StringUtils.buildFileName(new StringBuilder(), ".vsc");
        } else if ("type_retake".equals(view.getSourceType())) {
            id = view.getDocumentId();
            itemDir = DensityUtils.getPathProvider().getPhotoPath(id);
            fileName = view.getRetakeFile().fileName;
            view.switchRetakeFile(1);
        } else {
            id = currentTime;
            itemDir = DensityUtils.getPathProvider().getPhotoPath(id);
            fileName = StringUtils.buildFileName(new StringBuilder(), ".vsc");
        }
        if (cancelled) {
            processing = false;
            resultFiles.clear();
            view.showContent();
            return;
        }
        String photoPath = StringUtils.concat(itemDir, fileName);
        AppUtils.ensureDirectoryPath(itemDir);
        // When retaking outside "select_all", the existing file is renamed to its name plus .bak,
        // and that backup path is recorded before the new image overwrites the path.
        if ("type_retake".equals(view.getSourceType())) {
            if (!TextUtils.equals(view.getSelectMode(), "select_all")) {
                AppUtils.renameFile(photoPath, fileName + ".bak");
                LogUtils.logTagged(Log.INFO, TAG, "retake and back file path is =" + photoPath + ".bak");
                SavingPath path = new SavingPath(photoPath + ".bak", "path", PathVersion.getInstance().version);
                AppUtils.getTaskService().insertSavingPath(path);
            }
        }
        // Each saved path is registered as a SavingPath with a kind label ("path", "tempPath" or
        // "ocrFilePath") and the current PathVersion version.
        BitmapUtil.saveBitmapAsJpg(rotateBitmap, photoPath);
        SavingPath recordPath = new SavingPath(photoPath, "path", PathVersion.getInstance().version);
        AppUtils.getTaskService().insertSavingPath(recordPath);

        ScanFile scanFile = ScanFile.createEmpty();
        scanFile.path = photoPath;
        scanFile.createTime = id;
        scanFile.updateTime = id;
        //原图路径
        scanFile.albumPath = selectedPhotos.get(index).path;
        scanFile.coords = coordinate;
        scanFile.cropCoords = coordinate;
        scanFile.fileName = fileName;
        scanFile.cardType = view.getCardType();
        scanFile.type = view.getDocumentType();
        // A non-empty image path from the view makes this page a child of that file, with tabType
        // 2.
        if (!TextUtils.isEmpty(view.getImagePath())) {
            scanFile.parentFileId = view.getImagePath();
            scanFile.tabType = 2;
        }
        Bitmap correctedBitmap = null;
        if (rotateBitmap != null && !rotateBitmap.isRecycled()) {
            //透视矫正
            if (null != points) {
                if ("certificate".equals((view.getDocumentType()))) {
                    if (0 != points[2].getY() || 0 != points[3].getY()) {
                        correctedBitmap = docScanner.correctPerspective(rotateBitmap, points, view.isCertificateMode() ? 1 : 0);
                    } else {
                        correctedBitmap = rotateBitmap;
                    }
                } else {
                    if (0 != points[2].getY() || 0 != points[3].getY()) {
                        correctedBitmap = docScanner.correctPerspective(rotateBitmap, points, view.isCertificateMode() ? 1 : 0);
                    } else {
                        correctedBitmap = rotateBitmap;
                    }
                }
            } else {
                correctedBitmap = rotateBitmap;
            }
        }
        // In certificate mode the corrected image may be turned upright; otherwise the same bitmap
        // comes back. This returns null if the view is gone.
        Bitmap certificateBitmap = rotateForCertificate(view.getCardType(), correctedBitmap);
        String tempPhotoPath = DensityUtils.getPathProvider().getTempPath(scanFile.createTime);

        tempPhotoPath = StringUtils.concat(tempPhotoPath, fileName);
        if ("type_retake".equals(view.getSourceType())) {
            if (!TextUtils.equals(view.getSelectMode(), "select_all")) {
                AppUtils.renameFile(tempPhotoPath, fileName + ".bak");
                SavingPath path = new SavingPath(tempPhotoPath + ".bak", "tempPath", PathVersion.getInstance().version);
                AppUtils.getTaskService().insertSavingPath(path);
            }
        }

        BitmapUtil.saveBitmap(certificateBitmap, tempPhotoPath, true);

        SavingPath tempPathRecord = new SavingPath(tempPhotoPath, "tempPath", PathVersion.getInstance().version);
        AppUtils.getTaskService().insertSavingPath(tempPathRecord);

        scanFile.tempPath = tempPhotoPath;

        String ocrPhotoPath = DensityUtils.getPathProvider().getTempPhotoPath(id);
        AppUtils.ensureDirectoryPath(ocrPhotoPath);
        if (cancelled) {
            processing = false;
            resultFiles.clear();
            view.showContent();
            return;
        }
        // Document scans take docColorFilter and certificates take cardColorFilter; other types
        // keep the colour set by ScanFile.createEmpty.
        if ("doc_scan".equals(view.getDocumentType())) {
            scanFile.color = docColorFilter;
        } else if ("certificate".equals(view.getDocumentType())) {
            scanFile.color = cardColorFilter;
        }
        LogUtils.logTagged(Log.DEBUG, TAG, "dealPhoto recoverColor :" + scanFile.color);
        ocrPhotoPath = ocrPhotoPath + fileName;

        // A nonzero colour saves a filtered copy as the OCR image and recycles it right after
        // saving; colour 0 saves the card-rotated image unfiltered.
        if (scanFile.color != 0) {
            Bitmap recoverColorBitmap = applyFilter(certificateBitmap, scanFile.color, docScanner);

            if ("type_retake".equals(view.getSourceType())) {
                if (!TextUtils.equals(view.getSelectMode(), "select_all")) {
                    AppUtils.renameFile(ocrPhotoPath, fileName + ".bak");
                    SavingPath path = new SavingPath(ocrPhotoPath + ".bak", "ocrFilePath", PathVersion.getInstance().version);
                    AppUtils.getTaskService().insertSavingPath(path);
                }
            }
            BitmapUtil.saveBitmapAsJpg(recoverColorBitmap, ocrPhotoPath);

            BitmapUtil.recycleBitmap(recoverColorBitmap);
        } else {
            if ("type_retake".equals(view.getSourceType())) {
                if (!TextUtils.equals(view.getSelectMode(), "select_all")) {
                    AppUtils.renameFile(ocrPhotoPath, fileName + ".bak");
                    SavingPath path = new SavingPath(ocrPhotoPath + ".bak", "ocrFilePath", PathVersion.getInstance().version);
                    AppUtils.getTaskService().insertSavingPath(path);
                }
            }
            BitmapUtil.saveBitmapAsJpg(certificateBitmap, ocrPhotoPath);
        }

        SavingPath ocrFilePathRecord = new SavingPath(ocrPhotoPath, "ocrFilePath", PathVersion.getInstance().version);
        AppUtils.getTaskService().insertSavingPath(ocrFilePathRecord);

        scanFile.ocrFilePath = ocrPhotoPath;

        // The intermediate bitmaps are recycled only after all three files have been written.
        BitmapUtil.recycleBitmap(correctedBitmap);
        BitmapUtil.recycleBitmap(certificateBitmap);
        BitmapUtil.recycleBitmap(tempBitmap);
        BitmapUtil.recycleBitmap(rotateBitmap);
        if (cancelled) {
            processing = false;
            resultFiles.clear();
            view.showContent();
            return;
        }
        resultFiles.add(scanFile);
        // After the last photo, progress is shown as size/size and the collected results are
        // handed to the view; the method then returns instead of recursing.
        if (index == selectedPhotos.size() - 1) {
            if (view != null) {
                view.onScaleChanged(selectedPhotos.size(), selectedPhotos.size());
                view.showContent();
                processing = false;
                view.onAlbumPhotos(resultFiles);
                return;
            }
        }
        // Passes id: for the default source this is the unchanged timestamp, while add and retake
        // read their id from the view again in the next call.
        processPhoto(index + 1, id);
    }

    /**
     * Clears the surface, strokes straight edges from each point to the next and back to the
     * first, then fills the same closed polygon with a translucent colour. xCoords and yCoords
     * must have equal length and a surface must be available.
     */
    public final void drawOutline(int[] xCoords, int[] yCoords) {
        if (canvas == null) {
            canvas = new Canvas();
        }

        canvas = view.getSurfaceHolder().lockCanvas();

        if (canvas == null) {
            return;
        }

        if (circlePaint == null) {
            circlePaint = new Paint();
        }

        // The stroke colour comes from app resources and the width is 2 dp; the fill colour is the
        // translucent variant.
        circlePaint.setColor(ContextCompat.getColor(ModuleApp.getApplication(), R.color.scanner_circle_txt_bg));
        circlePaint.setStrokeWidth(DensityUtils.dp2px(2f));
        circlePaint.setAntiAlias(true);

        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        Path polyPath = new Path();
        for (int i = 0; i < xCoords.length; i++) {
            float currentX = xCoords[i];
            float currentY = yCoords[i];

            // quadTo with the control point on the segment's start draws a straight edge, so for
            // four corners the path runs p0, p1, p2, p3 and back to p0.
            if (i == 0) {
                polyPath.moveTo(xCoords[i], yCoords[i]);
            }

            if (i == xCoords.length - 1) {
                polyPath.quadTo(currentX, currentY, xCoords[0], yCoords[0]);
            } else {
                polyPath.quadTo(currentX, currentY, xCoords[i + 1], yCoords[i + 1]);
            }

            float nextX;
            float nextY;
            if (i == xCoords.length - 1) {
                nextX = xCoords[0];
                nextY = yCoords[0];
            } else {
                nextX = xCoords[i + 1];
                nextY = yCoords[i + 1];
            }
            canvas.drawLine(currentX, currentY, nextX, nextY, circlePaint);
        }
        polyPath.close();
        if (fillPaint == null) {
            fillPaint = new Paint();
        }
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(ContextCompat.getColor(ModuleApp.getApplication(), R.color.scanner_circle_txt_bg_alpha));
        canvas.drawPath(polyPath, fillPaint);

        view.getSurfaceHolder().unlockCanvasAndPost(canvas);
    }

    /**
     * A document id of 0 means no document yet. The first call assigns startTime and writes it
     * back to the view, so later calls return the same id until clearResults resets startTime.
     */
    public final long getOrCreateTaskId() {
        long taskId = view.getDocumentId();
        if (taskId == 0) {
            taskId = getStartTime();
            view.setDocumentId(taskId);
        }
        return taskId;
    }

    public final long getStartTime() {
        // The start time is stamped lazily on first use and stays fixed until clearResults sets it
        // back to 0.
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
        return startTime;
    }

    public final void notifyView(boolean isSuccess, String msg, ArrayList imgPaths, String imgPath) {
        if (view != null) {
            view.onSaveFinished(isSuccess, msg, imgPaths, imgPath);
        }
    }

    /**
     * Parses PointList JSON. An empty or null string gives null, and malformed JSON makes Gson
     * throw, which is not caught here.
     */
    public Point[] parsePoints(String points) {
        if (!TextUtils.isEmpty(points)) {
            PointList pointList = new com.google.gson.Gson().fromJson(points, PointList.class);
            if (pointList != null) {
                return pointList.getPoints();
            }
        }
        return null;
    }

    /**
     * Applies the same 4:3 nearest-pixel-count rule as findClosestSize, but to a fresh camera
     * query that is not stored in supportedSizes. startCamera tries 8,000,000 and then 5,000,000.
     */
    public final Size findPreviewSize(Context context, int size) {
        Size[] cameraSizeList = getSizes(context);
        if (cameraSizeList == null) {
            return null;
        }
        int minValue = Integer.MAX_VALUE;
        int pos = -1;
        for (int i = 0; i < cameraSizeList.length; i++) {
            Size cameraSize = cameraSizeList[i];
            if (((float) cameraSize.getHeight() / cameraSize.getWidth() == 0.75)) {
                int temp = Math.abs(cameraSize.getHeight() * cameraSize.getWidth() - size);
                if (temp <= minValue) {
                    minValue = temp;
                    pos = i;
                }
            }
        }
        if (pos >= 0) {
            return cameraSizeList[pos];
        }
        return null;
    }

    /**
     * 按文档类型获取最大张数提示
     *
     * @param type 文档类型
     * @return 提示字符串
     */
    public final String getMaxNumTips(String type) {
        // Switching on a null type throws NullPointerException. Document scans use quantity 30 and
        // certificates quantity 10; any other type selects the plural by the current photo count
        // and formats it with 10.
        switch (type) {
            case "doc_scan":
                return context.getResources().getQuantityString(R.plurals.scan_max_num_common_tips, 30, 30);
            case "certificate":
                return context.getResources().getQuantityString(R.plurals.cetificate_max_num_common_tips, 10, 10);
            default:
                return context.getResources().getQuantityString(R.plurals.scan_max_num_common_tips, view.getCurrentPhotoCount(), 10);
        }
    }

    public final Bitmap applyFilter(Bitmap bitmap, int index, DocScanner docScanner) {
        Bitmap tempBitmap = null;
        if (bitmap == null) {
            LogUtils.logArgs(Log.WARN, "ScannerPresenter", "DocumentEditPresenter", "bitmap is  null !");
            return null;
        }
        // Index 1 sharpens, 2 adjusts brightness, 3 binarizes, 4 denoises and 5 whitens. Any other
        // index, or a null result from the scanner, returns the input bitmap itself.
        switch (index) {
            case 1:
                tempBitmap = docScanner.sharpen(bitmap);
                break;
            case 2:
                tempBitmap = docScanner.adjustBrightness(bitmap);
                break;
            case 3:
                tempBitmap = docScanner.binarize(bitmap);
                break;
            case 4:
                tempBitmap = docScanner.denoise(bitmap);
                break;
            case 5:
                tempBitmap = docScanner.whiten(bitmap);
                break;
            default:
                break;
        }
        if (tempBitmap != null) {
            return tempBitmap;
        }
        return bitmap;
    }

    /**
     * Returns null when either the bitmap or the view is missing. In certificate mode, a nonzero
     * angle from AppUtils produces a rotated bitmap through BitmapUtil.rotate; otherwise the input
     * is returned.
     */
    public final Bitmap rotateForCertificate(int cardType, Bitmap correctedBitmap) {
        if (correctedBitmap == null) {
            return null;
        }
        if (view == null) {
            return null;
        }
        if (view.isCertificateMode()) {
            int cardRotate = AppUtils.getCertificateAngle("certificate", cardType, correctedBitmap);
            int rotateBitmap = (cardRotate == 0) ? 0 : cardRotate;
            if (rotateBitmap != 0) {
                return BitmapUtil.rotate(correctedBitmap, rotateBitmap);
            }
        }
        return correctedBitmap;
    }

    /**
     * Rotates corner points by a quarter or half turn inside a width x height image and shifts the
     * index so the corners keep their order. Multiples of 360 return the same array, and unlisted
     * angles such as 45 or 450 also return it unchanged.
     */
    public final DocPoint[] rotatePoints(int rotationDegrees, DocPoint[] points, int width, int height) {
        if (points == null) {
            return null;
        }
        if ((rotationDegrees % 360) == 0) {
            // 0, 360 等是不需要转换的
            return points;
        }
        int size = points.length;
        DocPoint[] corners = new DocPoint[size];
        switch (rotationDegrees) {
            case 270:
            case -90:
                for (int i = 0; i < size; i++) {
                    int index = (i + size - 1) % size;
                    corners[i] = new DocPoint(height - points[index].getY(), points[index].getX());
                }
                return corners;
            // For 90 degrees, corners[i] = (y, width - x) of points[i + 1]. With width 4000, the
            // point (4000, 0) at index 1 becomes corners[0] = (0, 0).
            case 90:
            case -270:
                for (int i = 0; i < size; i++) {
                    int index = (i + 1) % size;
                    corners[i] = new DocPoint(points[index].getY(), width - points[index].getX());
                }
                return corners;
            case -180:
            case 180:
                for (int i = 0; i < size; i++) {
                    int index = (i + 2) % size;
                    corners[i] = new DocPoint(width - points[index].getX(), height - points[index].getY());
                }
                return corners;
            default:
                // 其他度数不需要转换
                break;
        }
        return points;
    }

    /**
     * Only calls coming from OCR with real points apply them to the crop view; a null list, null
     * points or PointConstants.DEFAULT_POINTS reset the view.
     */
    public void setCropView(CropImageView mCropView, PointList pointList, boolean isFromOcr) {
        if (isFromOcr) {
            if (pointList == null) {
                mCropView.resetCropPoints();
            } else {
                Point[] ps = pointList.getPoints();
                // Points equal to PointConstants.DEFAULT_POINTS count as no crop and reset the view.
                if (ps == null || Arrays.equals(PointConstants.DEFAULT_POINTS, ps)) {
                    ps = pointList.getPoints();
                    if (ps == null || Arrays.equals(PointConstants.DEFAULT_POINTS, ps)) {
                        mCropView.resetCropPoints();
                    } else {
                        mCropView.setCropPoints(ps);
                    }
                } else {
                    mCropView.setCropPoints(ps);
                }
            }
        } else {
            // 不是从OCR 过来 则重置点位
            mCropView.resetCropPoints();
        }
    }

    /**
     * Does nothing before the capture use case exists. Turning flash on only changes the capture
     * flash mode; turning it off cancels focus and metering and posts TorchOffTask, so that path
     * needs a bound camera.
     */
    public void setFlash(boolean flash) {
        if (imageCapture == null) {
            return;
        }
        if (flash) {
            imageCapture.setFlashMode(ImageCapture.FLASH_MODE_ON);
        } else {
            camera.getCameraControl().cancelFocusAndMetering();
            handler.post(new TorchOffTask(this));
        }
    }

    /**
     * 顶部提示
     *
     * @param tip 提示字符串
     */
    public void showToast(String tip) {
        // Places the toast 80 dp below the top with the custom background and white text before
        // showing it.
        ToastUtils.setGravity(Gravity.TOP, 0, DensityUtils.dp2px(80f));
        ToastUtils.iconRes = R.drawable.custom_toast_bg;
        ToastUtils.textColor = context.getResources().getColor(R.color.white, null);
        ToastUtils.show(tip);
    }

    public void postUpdate(int equal, int qualified, boolean status) {
        // Runs ScanTipTask on the handler's thread with the two counts and the status.
        handler.post(new ScanTipTask(this, qualified, equal, status));
    }

    @SuppressLint("RestrictedApi")
    public void startCamera(Context context, int rotation) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (view != null) {
            view.getPreviewView().getDisplay().getRealMetrics(displayMetrics);
        }

        // The "size" preference is stored as "WIDTHxHEIGHT". When it is empty, the 4:3 size
        // nearest 8 MP is chosen, then the one nearest 5 MP; if neither exists, a toast is shown
        // and the scanner activity is closed.
        String sizeStr = (String) DensityUtils.getPreference(context, "size", "");
        if (TextUtils.isEmpty(sizeStr)) {
            previewSize = findPreviewSize(context, 8000000);
            if (previewSize == null) {
                previewSize = findPreviewSize(context, 5000000);
            }
            if (previewSize == null) {
                ToastUtils.show(context.getString(R.string.camera_exception));
                AppUtils.finishActivity(ScannerActivity.class);
                return;
            }
        } else {
            try {
                if (sizeStr != null && sizeStr.contains("x")) {
                    // A stored "4000x3000" becomes Size(4000, 3000); the chosen size is written
                    // back so later launches skip the camera query.
                    String[] size = sizeStr.split("x");
                    previewSize = new Size(Integer.valueOf(size[0]), Integer.valueOf(size[1]));
                } else {
                    previewSize = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                previewSize = null;
            }
        }
        DensityUtils.savePreference(context, "size", previewSize.getWidth() + "x" + previewSize.getHeight());
        // PreviewBinder runs on the main thread once the CameraX provider future completes.
        cameraProviderFuture = ProcessCameraProvider.getInstance(this.context);
        PreviewBinder previewBinder = new PreviewBinder(this, rotation);
        cameraProviderFuture.addListener(
                previewBinder,
                ContextCompat.getMainExecutor(this.context));
    }

    /**
     * Both branches amount to zoomLevel += scaleFactor - 1: a factor of 1.1 at 0.5 gives 0.6 and
     * 0.9 gives 0.4, and the result is clamped to [0, 1].
     */
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();
        if (scaleFactor > 1) {
            zoomLevel += scaleFactor - 1;
        } else {
            zoomLevel -= 1 - scaleFactor;
        }

        if (zoomLevel < 0) {
            zoomLevel = 0;
        }

        if (zoomLevel > 1) {
            zoomLevel = 1;
        }

        if (camera != null) {
            try {
                camera.getCameraControl().setLinearZoom(zoomLevel);
            } catch (Exception exception) {
                LogUtils.logTagged(Log.ERROR, TAG, "onScale: setLinearZoom error");
            }
        }

        // Returning true tells the detector the event was used, so the next scale factor is
        // measured from this event rather than from the gesture's start.
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true lets the detector keep delivering onScale for this gesture.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    public void postReset() {
        // HideTipTask runs on the handler's thread, after whatever is already queued.
        handler.post(new HideTipTask(this));
    }

    /**
     * Holds the presenter weakly, so queued messages do not keep it alive; once it has been
     * collected, messages are ignored.
     */
    public static final class ScannerHandler extends Handler {

        public WeakReference<ScannerPresenter> presenterRef;

        private ScannerHandler(ScannerPresenter presenter) {
            presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            ScannerPresenter presenter = presenterRef.get();
            if (presenter == null) {
                return;
            }

            // Corners go to the executor only while it exists and is not shut down, which stops
            // updates after release.
            if (msg.what == 0) {
                if (presenter.executor != null) {
                    DocPoint[] points = (DocPoint[]) msg.obj;
                    if (!presenter.executor.isShutdown()) {
                        presenter.executor.execute(new PointsUpdateTask(presenter, points));
                    }
                }
            } else if (msg.what == TAKE_PICTURE_FAIL_TIMEOUT_WHAT) {
                // The timeout message carries a boxed long task id; a message for an older capture
                // is ignored.
                long taskId = (long) msg.obj;
                if (taskId == presenter.currentTaskId) {
                    LogUtils.logTagged(Log.INFO, TAG, "[" + taskId + "] TakePicture timeout...");
                    ScannerView view = presenter.view;
                    if (view != null) {
                        view.showContent();
                        view.resetScan();
                        ToastUtils.show(R.string.camera_request_failed);
                    }
                }
            }
        }
    }

}
