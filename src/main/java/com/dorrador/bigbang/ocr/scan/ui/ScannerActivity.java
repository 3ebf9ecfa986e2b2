/*
 * Runs the camera screen for document, PPT, card, text and table scanning. initListener reads the
 * launching intent into actionType (retake, add, append or default), documentType and the retake
 * fields, then builds the shutter bar, mode picker and card menu; ScanStartRunnable is posted only
 * from onPermissionsGranted. A shot goes from onClick to the presenter's image capture, and the
 * presenter answers through the ScannerView methods such as updatePoints, showPoints,
 * onPhotosReady and onSaveFinished, which either fly the preview into the thumbnail or open the
 * crop editor. scannedFiles holds this session's pages, certificateSideCount and pageOffset let a
 * two-sided card count as one page, and documentType and actionType steer most branches. Results
 * from other threads come back through runOnUiThread, and background tasks are posted to the
 * ScannerThreadHolder handler.
 */
package com.dorrador.bigbang.ocr.scan.ui;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.Size;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.camera.core.Preview;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.doc.state.ScanFlags;
import app.api.service.photopick.helper.IPhotoPickHelper;
import app.photo.pick.PickerConfig;
import app.bitmap.util.BitmapUtil;
import app.bitmap.util.StringImageSource;
import app.ui.loading.LoadingDialog;
import app.image.glide.GlideImageLoader;
import app.network.tip.MobileDataTip;
import app.popup.FlashlightSelectPopup;
import app.common.ui.DensityUtils;
import app.common.ui.ScreenUtils;
import app.common.ui.TapThrottle;
import app.common.ui.ToastUtils;
import app.model.PixelSelectItem;
import app.core.permission.record.PermissionRecorder;
import app.storage.MmkvStore;
import app.thread.ScannerThreadHolder;
import app.fileops.VCodeTracker;
import app.scan.ui.listener.CameraSizeItemClickListener;
import app.scan.ui.listener.CancelDialogListener;
import app.scan.ui.listener.CaptureResultRunnable;
import app.scan.ui.listener.CardSelectCallback;
import app.scan.ui.listener.CheckDocumentAnimatorListener;
import app.scan.ui.listener.CropImageAnimationStarter;
import app.scan.ui.listener.CropPhotoLayoutRunnable;
import app.scan.ui.listener.CropPhotoRefreshRunnable;
import app.scan.ui.listener.DismissDialogRunnable;
import app.scan.ui.listener.DocumentPointsAnimatorUpdate;
import app.scan.ui.listener.EmptyClickListener;
import app.scan.ui.listener.ExitClickListener;
import app.scan.ui.listener.FailedShootDialogRunnable;
import app.scan.ui.listener.FinishClickListener;
import app.scan.ui.listener.FlashWhiteAnimationRunnable;
import app.scan.ui.listener.HideCropOriginRunnable;
import app.scan.ui.listener.LoadingStyleTask;
import app.scan.listener.LowMemoryRunnable;
import app.scan.ui.listener.MemoryWarningRunnable;
import app.scan.ui.listener.NoOpClickListener;
import app.scan.ui.listener.PhotoListUpdateTask;
import app.scan.listener.PhotoProcessTask;
import app.scan.ui.listener.PopupPositionTask;
import app.scan.ui.listener.ProgressDialogRunnable;
import app.scan.ui.listener.ProgressUpdateRunnable;
import app.scan.ui.listener.RecognitionResultRunnable;
import app.scan.ui.listener.ResetScanRunnable;
import app.scan.ui.listener.RouteToRecognitionRunnable;
import app.scan.listener.ScaleChangedRunnable;
import app.scan.ui.listener.ScanStartRunnable;
import app.scan.ui.listener.ScannerAdapterCallback;
import app.scan.ui.listener.ShootButtonTouchListener;
import app.scan.ui.listener.ShowDialogRunnable;
import app.scan.ui.listener.SlideInAnimationRunnable;
import app.scan.ui.listener.SlideOutAnimationRunnable;
import app.scan.listener.ThumbnailAnimationListener;
import app.scan.ui.listener.ToggleScanRunnable;
import app.scan.ui.listener.UndoClickListener;
import app.ui.memoryhint.ButlerLaunchClickListener;
import app.ui.memoryhint.QuitClickListener;
import app.scan.model2.ScannerViewStub;
import app.scan.presenter.DelayedStartTask;
import app.scan.presenter.RecropImageTask;
import app.scan.presenter.RecognizeTask;
import app.scan.presenter.RotationAnimatorListener;
import app.scan.presenter.CropAnimationListener;
import app.scan.presenter.ScannerPresenter;
import app.scan.presenter.StorageStatsTask;
import app.scan.presenter.TakePictureCallback;
import scan.view.ScannerView;
import app.util.AppUtils;
import ext.drawable.CircleBitmapDrawable;
import com.google.gson.Gson;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.vivo.responsivecore.DeviceInfo;
import com.dorrador.bigbang.ocr.common.base.ui.mvp.activity.BaseMvpActivity;
import com.dorrador.bigbang.ocr.common.model.DocumentPoint;
import com.dorrador.bigbang.ocr.common.model.PointList;
import com.dorrador.bigbang.ocr.common.model.ScanFileList;
import com.dorrador.bigbang.ocr.common.ui.views.CropImageView;
import com.dorrador.bigbang.ocr.common.ui.widget.CusRelativeLayout;
import com.dorrador.bigbang.ocr.common.ui.widget.ImgButton;
import com.dorrador.bigbang.ocr.common.utils.ThreadUtils;
import com.dorrador.bigbang.ocr.scan.ui.view.FrameImageView;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.dorrador.bigbang.ocr.scan.R;
import com.dorrador.bigbang.ocr.scan.ui.adapter.CardsSelectAdapter;
import com.dorrador.bigbang.ocr.scan.ui.view.CardScanTextTipsView;
import com.dorrador.bigbang.ocr.scan.ui.view.GridSurfaceView;
import com.dorrador.bigbang.ocr.scan.ui.view.HollowCardView;
import com.dorrador.bigbang.ocr.scan.ui.view.StringScrollPicker;
import com.dorrador.bigbang.ocr.scan.ui.widget.MemoryHintDialog;
import com.xiaojinzi.component.anno.RouterAnno;
import com.xiaojinzi.component.impl.service.ServiceManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 扫描主页面，负责：
 * <ul>
 *   <li>底部工具栏交互（模式切换、闪光灯、网格线、检测开关）</li>
 *   <li>画面裁剪 UI（旋转、全选/自动裁切等）</li>
 *   <li>照片采集流程（拍照缩放动画、相册导入、缩略图预览）</li>
 *   <li>拍照回调结果处理（自动裁剪、错误提示）</li>
 * </ul>
 */
@RouterAnno(path = "main")
public class ScannerActivity extends BaseMvpActivity<ScannerPresenter>
        implements ScannerView, EasyPermissions.PermissionCallbacks, View.OnClickListener, CusRelativeLayout.SizeChangedListener {
    /**
     * Length of one day in milliseconds (24 × 60 × 60 × 1000); onMemoryChanged shows the memory
     * warning only when at least this long has passed since the time stored under
     * memory_acquisition_time.
     */
    public static final long ONE_DAY_MILLIS = 86400000L;
    public static final String TAG = ScannerActivity.class.getSimpleName();
    /**
     * Room taken from the real screen width when sizing the crop photo view: 56dp in landscape or
     * on large screens, 30dp (SMALL_PADDING_PX) for portrait on small screens. A 1080px-wide
     * portrait phone at density 3 gets a crop view 1080 − 90 = 990px wide.
     */
    public static final int NARROW_PADDING_PX = DensityUtils.dp2px(56.0F);
    public static final int SMALL_PADDING_PX = DensityUtils.dp2px(30.0F);
    /**
     * Single-shot flag passed in by the caller; for retake and append sessions it replaces the
     * saved single_photo_select preference.
     */
    public boolean isSinglePhotoFromScan;
    /**
     * The two shutter bar variants are inflated lazily by updateBottomMenu; currentShootView
     * points at the one in use, and the album, thumbnail, count, shutter and back views are looked
     * up again from it on every switch.
     */
    public View verticalShootView;
    public View horizontalShootView;
    public View currentShootView;
    /**
     * Non-cancellable progress dialog built in initListener; hideContent shows it and showContent
     * dismisses it.
     */
    public LoadingDialog loadingDialog;
    public FrameLayout scanAlbumLayout;
    public AppCompatImageView albumIcon;
    public TextView albumText;
    public RelativeLayout completedPicLayout;
    public FrameLayout scanThumbnailLayout;
    public ImageView thumbnailView;
    /**
     * Page being replaced in a retake; its createTime overrides timeStamp, and switchRetakeFile
     * moves it along pathDataList.
     */
    public ScanFile retakeFile;
    public TextView picCountView;
    public SurfaceHolder surfaceHolder;
    public ImageView shootButton;
    /**
     * Index of the retaken page in pathDataList; goToEdit rewrites it for append sessions.
     */
    public int retakePosition;
    public View bottomBackView;
    /**
     * Creation time of the document being added to; 0 means none, in which case the shutter path
     * asks the presenter for a start time to name the photo directory.
     */
    public long timeStamp;
    /**
     * Builder of the resolution popup, kept so updateBottomMenu can post PopupPositionTask after
     * the shutter bar changes layout.
     */
    public FlashlightSelectPopup.Builder hdMenuBuilder;
    /**
     * Set by the presenter through setDocumentId and reset to 0 by onClearData.
     */
    public long documentId;
    /**
     * Photo count asked for in the intent; allowedCount is the smaller of it and photoLimit.
     */
    public int requestedPhotoCount;
    public ArrayList<ScanFile> pathDataList;
    public LoadingDialog exitDialog;
    public String retakeSelectPage;
    /**
     * Card position passed in the intent; setPickerItems treats it as a one-based index into the
     * card menu.
     */
    public int documentPosition;
    public MemoryHintDialog.DialogViews memoryHintDialog;
    public boolean isCertificateMode;
    public String fromActivityPath;
    public String folderId;
    public Dialog pendingDialog;
    /**
     * Last angle reported by orientationListener; the shutter path copies it into the presenter
     * just before takePicture.
     */
    public int deviceOrientation;
    public OrientationEventListener orientationListener;
    /**
     * Resolution choices, rebuilt each time the HD button is pressed.
     */
    public List<PixelSelectItem> hdSizeItems;
    public Size previewSize;
    /**
     * Set in onClick once a capture has been started.
     */
    public long lastShootTime;
    /**
     * Set in onClick as soon as the shutter is pressed, before the limit checks.
     */
    public long lastShootClickTime;
    @BindView(3143)
    public ImgButton cameraPxIv;
    @BindView(3016)
    public CropImageView cropOriginPhotoView;
    @BindView(3018)
    public CusRelativeLayout cropOriginPictureRootLayout;
    /**
     * Where a retake came from; onPhotosCleared empties it along with actionType.
     */
    public String retakeSource;
    /**
     * Nine card choices built in initListener; a position in this list is turned into a card type
     * by selectCardType.
     */
    public List<PixelSelectItem> cardMenuItems;
    public CardsSelectAdapter cardsAdapter;
    @BindView(2977)
    public CardScanTextTipsView groupCardTips;
    /**
     * How many pages a retake must supply: goToEdit refuses to continue while certificatePageCount
     * is below it, and the album picker limit for a retake is retakeSize minus the pages already
     * taken.
     */
    public int retakeSize;
    @BindView(3109)
    public HollowCardView hollowCardView;
    @BindView(3137)
    public ImageView ivCardGuide;
    @BindView(3140)
    public ImgButton ivFileDetection;
    @BindView(3141)
    public ImgButton ivFlashlight;
    @BindView(3142)
    public ImgButton ivGridLine;
    @BindView(3146)
    public FrameImageView ivPreview;
    @BindView(3147)
    public ImageView ivPreviewWhite;
    @BindView(3158)
    public ImageView ivSlideBlock;
    /**
     * Time at which a reading in the memory warning band was last seen; showMemoryHint copies it
     * into the dialog.
     */
    public long lastMemoryCheckTime;
    public int scanCounter;
    /**
     * True only for card types 2, 5, 7 and 9, as set by updateCardType; such cards are shot as a
     * front and back pair that counts as one page.
     */
    public boolean isTwoSidedCard;
    public int cancelCounter;
    /**
     * Set in onResume; reportExit sends the time since then as the session duration.
     */
    public long resumeTime;
    @BindView(3182)
    public LinearLayout llBack;
    @BindView(3186)
    public LinearLayout llFileDetection;
    @BindView(3187)
    public LinearLayout llFlashlight;
    @BindView(3188)
    public LinearLayout llGridLine;
    @BindView(3189)
    public LinearLayout llHd;
    @BindView(3190)
    public LinearLayout llPhotoModeSelect;
    public String fromRecognizePath;
    @BindView(2965)
    public FrameLayout mBottomShootView;
    @BindView(3529)
    public StringScrollPicker mHorizontalSelectedView;
    @BindView(3334)
    public FrameLayout mRightShootView;
    @BindView(3264)
    public TextView multiPhoto;
    /**
     * Last PhotoProcessTask posted to the scanner thread, kept so onDestroy can remove it if it
     * has not run yet.
     */
    public Runnable pendingTask;
    public int progressValue;
    public LoadingDialog processingDialog;
    public int outModeCount;
    public boolean cancelProcessing;
    public int retryScanCount;
    public ArrayList<ScanFile> scanPhotoList;
    /** The card outline's box as the capture animation leaves it: right, left, bottom, top. */
    public int transitionStartX;
    public int transitionStartY;
    public int transitionEndX;
    public int transitionEndY;
    public boolean autoCrop = true;
    /** The mode picker position a confirmed switch goes to, and the one a cancelled switch returns to. */
    public int pendingIndex;
    public int savedIndex;
    /**
     * Bitmaps handed over by onPhotosReady; showCropView loads processedBitmap into the crop
     * editor.
     */
    public Bitmap originalBitmap;
    @BindView(3336)
    public RelativeLayout rlCardTips;
    @BindView(3350)
    public RecyclerView rvCardMenu;
    public Bitmap processedBitmap;
    @BindView(3393)
    public TextView singlePhoto;
    @BindView(3433)
    public GridSurfaceView surfaceview;
    public int count;
    /**
     * Created the first time enterCardMode shows the card tips; onDestroy removes everything still
     * queued on it.
     */
    public ActivityWeakHandler cardTipsHandler;
    @BindView(3488)
    public TextView tvCropSelect;
    @BindView(3491)
    public TextView tvIKnow;
    @BindView(3502)
    public TextView tvScanTips;
    public int allowedCount;
    public boolean isSinglePhotoMode;
    @BindView(3528)
    public PreviewView viewFinder;
    /**
     * JSON of the crop corners currently chosen: set from the detected points when the crop editor
     * opens, replaced on every drag and on the crop-select toggle. isCropChanged compares it with
     * the file's cropCoords, and the next-page handler sends it to RecropImageTask.
     */
    public String cropPointsJson;
    /**
     * Map reused by getSharedReportParams, which clears and refills it on each call, so a map
     * taken earlier changes under whoever still holds it.
     */
    public HashMap<String, String> reportParams;
    /**
     * Crop-select toggle state: true uses the crop editor's own crop points and labels the button
     * select_all, false uses the full-image points. cancelCurrentPhoto sets it back to true.
     */
    public boolean isCropAll = true;
    /**
     * Time clicks were blocked, or -1 when they are not; together with allClicksDisabled it lets
     * dispatchTouchEvent drop touches for at most 8 seconds.
     */
    public long disableClickTime = -1L;
    public boolean allClicksDisabled = false;
    /**
     * Sides taken of the current two-sided card that are not yet part of a finished pair; 0 means
     * no half pair is waiting. needsNextPage checks whether it is even, and getCurrentPhotoCount
     * leaves out one file while it is non-zero.
     */
    public int certificateSideCount = 0;
    /**
     * Number of finished two-sided pairs in scannedFiles; each pair is two files but one page, so
     * page counts subtract it once.
     */
    public int pageOffset = 0;
    /**
     * Titles shown in the mode picker: the full scan_type list for fresh sessions, a single title
     * from addTitleForType for add and append.
     */
    public List<String> scanTypes = new ArrayList<>();
    /**
     * Per-mode capture limits; resetPhotoLimit sets the one for documentType and copies it into
     * photoLimit, which is 0 until the first reset.
     */
    public int docScanLimit = 30;
    public int certificateLimit = 10;
    public int recognizeLimit = 10;
    public int tableLimit = 10;
    public int pptLimit = 10;
    public int photoLimit = 0;
    /**
     * Pages taken or imported in this session; the last element is the page under crop or the
     * waiting first side of a card, and several handlers remove it.
     */
    public ArrayList<ScanFile> scannedFiles = new ArrayList<>();
    /**
     * Saved toggles read once when the activity is constructed; checkDocument and gridOn are
     * flipped by the toolbar, and flashOn decides whether the preview turns white after the
     * fly-to-thumbnail animation.
     */
    public boolean checkDocument = MmkvStore.instance.getBoolean("check_document", false);
    public boolean gridOn = MmkvStore.instance.getBoolean("grid_line", true);
    public String sourceName = DensityUtils.getSourceName();
    public boolean flashOn = MmkvStore.instance.getBoolean("shoot_flash_is_checked", true);
    /**
     * Session kind, replaced by the intent's type extra; onPhotosCleared sets it to an empty
     * string, after which none of the named branches match.
     */
    public String actionType = "type_default";
    public String documentType = "doc_scan";
    public ArrayList<Photo> albumPhotos = new ArrayList<>();
    /**
     * Position of the saved resolution in hdSizeItems; -1 means it has not been looked up yet.
     */
    public int hdSelectedIndex = -1;
    public int cardType = -1;
    /**
     * Compared with retakeSize in goToEdit; cancelling a certificate retake sets it back to 0.
     */
    public int certificatePageCount = 0;
    public Gson jsonConverter = new Gson();
    /**
     * Whether the single/multi shot switch may change; setPhotoModeVisible turns it off for
     * retakes and once any page exists.
     */
    public boolean photoModeAllowed = true;
    /**
     * Forces the next-page handler to recrop even when the corners match the stored ones; set by
     * rotation and by onClearData when it keeps the crop editor open, cleared by resetCropState.
     */
    public boolean cropPending = false;
    /**
     * Crop choice sent with crop reports: 2 for the crop points, 3 for the full image, 1 after a
     * manual drag.
     */
    public String cropCode = "2";

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_main;
    }

    @Override
    public void initView() {
        // The presenter is created here; initListener, onResume and the click handlers all use
        // presenter without a null check.
        presenter = new ScannerPresenter(this, new ScannerViewStub(), this);
    }

    /**
     * Adds exactly one picker title matching documentType, so add and append sessions show a
     * single mode; an unknown type gets the same scan_file title as doc_scan.
     */
    public final void addTitleForType() {
        switch (documentType) {
            case "doc_ppt":
                scanTypes.add(getString(R.string.ppt_scan));
                break;
            case "certificate":
                scanTypes.add(getString(R.string.menu_card));
                break;
            case "recognize":
                scanTypes.add(getString(R.string.recognize));
                break;
            case "table":
                scanTypes.add(getString(R.string.table_recognize));
                break;
            case "doc_scan":
                scanTypes.add(getString(R.string.scan_file));
                break;
            default:
                scanTypes.add(getString(R.string.scan_file));
                break;
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Only the permission request happens here; ScanStartRunnable is posted from
        // onPermissionsGranted once all three permissions are granted.
        requestCameraPermissions();
    }

    @Override
    public void initListener() {
        // Runs first because it inflates the shutter bar and assigns completedPicLayout,
        // picCountView, thumbnailView and shootButton, which the retake and append branches below
        // dereference.
        updateBottomMenu(isLargeScreen);
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras fall back to retake_pos 0, card_type 1, retake_size 1,
            // document_position 0 and time_stamp 0; missing string extras become null.
            actionType = intent.getStringExtra("type");
            retakePosition = intent.getIntExtra("retake_pos", 0);
            documentType = intent.getStringExtra("document_type");
            cardType = intent.getIntExtra("card_type", 1);
            retakeSource = intent.getStringExtra("retake_from");
            retakeSize = intent.getIntExtra("retake_size", 1);
            documentPosition = intent.getIntExtra("document_position", 0);

            retakeFile = intent.getParcelableExtra("retake");
            timeStamp = intent.getLongExtra("time_stamp", 0L);
            pathDataList = intent.getParcelableArrayListExtra("path_data_list");
            fromActivityPath = intent.getStringExtra("from_activity_path");
            // photoLimit is set before allowedCount because it starts at 0 and also serves as the
            // default for the requested count. For doc_scan with 50 requested, photoLimit becomes
            // 30 and allowedCount is min(50, 30) = 30; with no extra both are 30.
            resetPhotoLimit();
            allowedCount = Math.min(requestedPhotoCount = intent.getIntExtra("number_of_photos_allowed", photoLimit), photoLimit);
            // pathDataList 不为空 则 timestamp 取 pathDataList 第一条的时间戳
            if (pathDataList != null && pathDataList.size() > 0) {
                timeStamp = pathDataList.get(0).createTime;
                documentType = pathDataList.get(0).type;
            }
            // Checked after pathDataList, so a retake file's time and type win over those of the
            // list.
            if (retakeFile != null) {
                timeStamp = retakeFile.createTime;
                documentType = retakeFile.type;
            }
            if (documentType.equals("certificate")) {
                isCertificateMode = true;
            }
            fromRecognizePath = intent.getStringExtra("from_activity_path_to_recognize");
            LogUtils.logArgs(Log.DEBUG, TAG, actionType, retakePosition, retakeFile, timeStamp, pathDataList);
            isSinglePhotoFromScan = intent.getBooleanExtra("is_single_photo_from_scan", false);
            retakeSelectPage = intent.getStringExtra("retake_select_page");
            folderId = intent.getStringExtra("foler_fragment_folder_id");
        }
        // The task is stored on the presenter and run on the scanner thread; onRestart posts a
        // fresh one the same way.
        ScannerPresenter scannerPresenter = presenter;
        scannerPresenter.storageStatsTask = new StorageStatsTask(scannerPresenter);
        ScannerThreadHolder.getHandler().post(scannerPresenter.storageStatsTask);
        // Registration lets onClearData receive ScanFlags events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // Splits the real screen width evenly over the five toolbar items.
        layoutBottomViews(llBack, llFlashlight, llHd, llFileDetection, llGridLine);
        // 构建一个不可取消的进度对话框
        LoadingDialog.Builder loadingBuilder = new LoadingDialog.Builder(this);
        loadingBuilder.cancelable = false;
        loadingBuilder.canceledOnTouchOutside = false;
        loadingDialog = loadingBuilder.create();
        // Fresh sessions use the saved single-shot preference, defaulting to single; retake and
        // append keep the mode the caller passed.
        if (!"type_retake".equals(actionType) && !"type_append".equals(actionType)) {
            isSinglePhotoMode = MmkvStore.instance.getBoolean("single_photo_select", true);
        } else {
            isSinglePhotoMode = isSinglePhotoFromScan;
        }
        updateSlideBlock(isSinglePhotoMode);
        // A retake hides the completed-pages area, the shot-mode switch and the mode picker, so
        // the page is retaken in its original mode.
        if ("type_retake".equals(actionType)) {
            completedPicLayout.setVisibility(View.INVISIBLE);
            if (llPhotoModeSelect != null) {
                llPhotoModeSelect.setVisibility(View.GONE);
            }
            if (ivSlideBlock != null) {
                ivSlideBlock.setVisibility(View.GONE);
            }
            mHorizontalSelectedView.setVisibility(View.GONE);
            // Certificate retake: detection is turned off, the pair counters restart, and the card
            // outline and two-sided flag follow the intent's card_type.
            if (documentType.equals("certificate")) {
                presenter.checkDocument = false;
                certificateSideCount = 0;
                pageOffset = 0;
                updateCardType(cardType);
                hollowCardView.setCardType(cardType);

                // Retaking one side shows the step tips for that side; any other retake shows the
                // generic guide for the card.
                if (TextUtils.equals(retakeSelectPage, "select_first_page")) {
                    updateCardTipsWithPage(cardType, "page_type_one");
                } else if (TextUtils.equals(retakeSelectPage, "select_second_page")) {
                    updateCardTipsWithPage(cardType, "page_type_two");
                } else {
                    showCardGuide(cardType);
                }

                // Types 5 and 9 get their own hole drawable, as in selectCardType.
                if (cardType == 5) {
                    hollowCardView.setHoleDrawable(R.drawable.svg_yellow_car);
                } else if (cardType == 9) {
                    hollowCardView.setHoleDrawable(R.drawable.svg_national_emblem_small_yellow);
                }
                llFileDetection.setVisibility(View.GONE);
                llGridLine.setVisibility(View.GONE);
            } else if ("doc_scan".equals(documentType)) {
                setPhotoModeVisible(true);
            } else if ("doc_ppt".equals(documentType)) {
                enterDocPptMode();
            }
        } else if ("type_add".equals(actionType)) {
            addTitleForType();
        } else if ("type_append".equals(actionType)) {
            // Append: the pages already in the document go into scannedFiles, and every group of
            // more than one file counts as a finished pair. For five files grouped as 2, 1 and 2,
            // pageOffset is 2 and getCurrentPhotoCount gives 5 − 2 = 3.
            if (pathDataList != null && !pathDataList.isEmpty()) {
                scannedFiles.addAll(pathDataList);
                pageOffset = 0;
                ScanFileList fileList = ScanFileList.generate(scannedFiles);
                if (fileList != null) {
                    int groupCount = fileList.size();
                    for (int i = 0; i < groupCount; i++) {
                        ArrayList<ScanFile> group = fileList.get(i);
                        if (group != null && group.size() > 1) {
                            pageOffset++;
                        }
                    }
                }
                // The last existing page becomes the round thumbnail, with the page count beside
                // it.
                ScanFile latest = pathDataList.get(pathDataList.size() - 1);
                completedPicLayout.setVisibility(View.VISIBLE);
                int currentPhotoCount = getCurrentPhotoCount();
                picCountView.setText(String.valueOf(currentPhotoCount));
                String photoPath = latest.tempPath;
                // BitmapUtil.isEncryptedPath decides whether the path is wrapped. The time-based
                // signature and the skipped memory cache make Glide reload the file even for a
                // path shown before.
                Object glideSrc = BitmapUtil.isEncryptedPath(photoPath) ? new StringImageSource(photoPath) : photoPath;
                Glide.with(this).load(glideSrc).signature(new ObjectKey(System.currentTimeMillis())).skipMemoryCache(true).apply(RequestOptions.circleCropTransform()).into(thumbnailView);
            }
            addTitleForType();
        } else {
            // Default session: every scan mode is offered.
            scanTypes.addAll(Arrays.asList(getResources().getStringArray(R.array.scan_type)));
        }
        // The detection and flashlight icons start from the saved toggles.
        boolean detectionOn = MmkvStore.instance.getBoolean("check_document", false);
        boolean isFlash = MmkvStore.instance.getBoolean("flashlight", false); // 闪光灯状态
        if (detectionOn) {
            ivFileDetection.setImageResource(R.drawable.svg_scan_on);
        } else {
            ivFileDetection.setImageResource(R.drawable.svg_scan_off);
        }
        if (isFlash) {
            ivFlashlight.setImageResource(R.drawable.svg_flashlight_on);
        } else {
            ivFlashlight.setImageResource(R.drawable.svg_flashlight_off);
        }
        // The grid surface sits above the camera preview with a transparent pixel format, so only
        // the drawn lines cover the picture.
        surfaceview.setZOrderOnTop(true);
        surfaceview.getHolder().setFormat(PixelFormat.TRANSPARENT);
        surfaceHolder = surfaceview.getHolder();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvCardMenu.setLayoutManager(layoutManager);
        ArrayList<PixelSelectItem> _items = new ArrayList<>();
        // Drawables in card-menu order; they are paired with the card_name strings only when both
        // have the same length, otherwise the menu stays empty.
        int[] arr = new int[]{
                R.drawable.ic_new_bank_card, R.drawable.ic_new_id_card, R.drawable.ic_household_register,
                R.drawable.ic_household_register_joint, R.drawable.ic_passport, R.drawable.ic_driving_licence,
                R.drawable.ic_vehicle_license, R.drawable.ic_a4_single_card, R.drawable.ic_a4_multi_card
        };
        String[] names = getResources().getStringArray(R.array.card_name);
        if (arr.length == names.length) {
            for (int i = 0; i < arr.length; i++) {
                // Position 1 starts selected and, except in a retake, is applied at once through
                // selectCardType, which maps it to card type 9.
                if (i == 1) {
                    _items.add(new PixelSelectItem(names[i], arr[i], true));
                    if (!"type_retake".equals(actionType)) {
                        selectCardType(i, true);
                    }
                    continue;
                }
                _items.add(new PixelSelectItem(names[i], arr[i], false));
            }
        }
        cardMenuItems = _items;

        // Foldables show every card at once; other devices show 5.5 cards.
        float cardVisibleItemCount = AppUtils.isFoldable(getDeviceInfo(this)) ? _items.size() : 5.5f;

        cardsAdapter = new CardsSelectAdapter(this, cardMenuItems, cardVisibleItemCount);
        rvCardMenu.setAdapter(cardsAdapter);
        cardsAdapter.selectedCard = new CardSelectCallback(this);
        // Besides filling the picker, this selects the starting mode from documentType.
        setPickerItems(scanTypes);

        // Dialog with a close button whose cancel goes to CancelDialogListener; touches outside do
        // not close it.
        LoadingDialog.Builder exitBuilder = new LoadingDialog.Builder(this);
        exitBuilder.showCloseButton = true;
        exitBuilder.cancelCallback = new CancelDialogListener(this);
        exitBuilder.canceledOnTouchOutside = false;
        exitDialog = exitBuilder.create();

        // Layout size changes reach onSizeChanged, which refreshes the crop editor.
        if (cropOriginPictureRootLayout != null) {
            cropOriginPictureRootLayout.setSizeChangedListener(this);
        }
        // 裁剪编辑页 container 尺寸调整
        if (cropOriginPhotoView != null) {
            // Portrait on a small screen uses the 30dp padding, every other case 56dp.
            int padding;
            if (!isLandscape() && !isLargeScreen) {
                padding = SMALL_PADDING_PX;
            } else {
                padding = NARROW_PADDING_PX;
            }
            ViewGroup.LayoutParams photoParams = cropOriginPhotoView.getLayoutParams();
            photoParams.width = ScreenUtils.getRealScreenWidth() - padding;
            cropOriginPhotoView.setLayoutParams(photoParams);
        }

    }

    /**
     * Reports a crop-page click with a fresh map; crop_pic_type and crop_pic_stat are left out
     * when null or empty, and shot_mode is 1 for single shot, 2 for multi.
     */
    public final void trackCropPic(String popupType, String clickCode, String cropPicStat, String cropPicType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("sub_mode", DensityUtils.getSubMode());
        params.put("popup_type", popupType);
        if (!TextUtils.isEmpty(cropPicType)) {
            params.put("crop_pic_type", cropPicType);
        }
        params.put("shot_mode", isSinglePhotoMode ? "1" : "2");
        params.put("source", sourceName);
        if (!TextUtils.isEmpty(cropPicStat)) {
            params.put("crop_pic_stat", cropPicStat);
        }
        VCodeTracker.INSTANCE.reportClickWithExtras(clickCode, params);
        params.clear();
    }

    @Override
    public void updatePoints(DocumentPoint[] documentPoints, PointList pointList) {
        // Certificate: select_all retakes and ordinary shots get the card preview; other
        // certificate retakes open the crop editor when scannedFiles holds one page or a single
        // side is retaken. Non-certificate retakes and single-shot doc_scan open the crop editor;
        // everything else animates the corners over the captured frame.
        if (documentType.equals("certificate")) {
            if ("type_retake".equals(actionType)) {
                if (TextUtils.equals(retakeSelectPage, "select_all")) {
                    showCardPreview(documentPoints);
                    return;
                }
                boolean singlePage = scannedFiles != null && scannedFiles.size() == 1;
                if (singlePage || TextUtils.equals(retakeSelectPage, "select_first_page") || TextUtils.equals(retakeSelectPage, "select_second_page")) {
                    showCropView(pointList);
                } else {
                    showCardPreview(documentPoints);
                }
                return;
            }

            showCardPreview(documentPoints);
        } else if ("type_retake".equals(actionType)) {
            showCropView(pointList);
            return;
        } else if ("doc_scan".equals(documentType) && isSinglePhotoMode) {
            showCropView(pointList);
            return;
        } else {
            // Multi-shot path: the captured frame is shown in ivPreview and a 300ms animator runs
            // from 0 to 1, given the detected corners, one zeroed Point per corner and the surface
            // view's bounds, which are 0 when the view is null.
            if (ivPreview != null) {
                ivPreview.setImageBitmap(presenter.cachedBitmap);
                ivPreview.setVisibility(View.VISIBLE);
            }
            int _surfaceViewTop = surfaceview != null ? surfaceview.getTop() : 0;
            int _surfaceViewLeft = surfaceview != null ? surfaceview.getLeft() : 0;
            int _surfaceViewRight = surfaceview != null ? surfaceview.getRight() : 0;
            int _surfaceViewBottom = surfaceview != null ? surfaceview.getBottom() : 0;

            ValueAnimator _pointsValueAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
            Point[] _anchorPoints = createPointArray(documentPoints);
            _pointsValueAnimator.addUpdateListener(new DocumentPointsAnimatorUpdate(this,
                    documentPoints, _anchorPoints, _surfaceViewTop,
                    _surfaceViewLeft, _surfaceViewRight, _surfaceViewBottom));
            _pointsValueAnimator.addListener(new CheckDocumentAnimatorListener(this));
            _pointsValueAnimator.setDuration(300L);
            _pointsValueAnimator.start();
        }
    }

    @Override
    public DocumentPoint[] getPoints() {
        // Returns the capture outline in surface coordinates, clockwise from top-left, or null
        // outside certificate mode.
        if (!isCertificateMode) {
            return null;
        }
        // Two-sided card with the hollow outline showing: the hole rectangle is scaled by the
        // view's scale and shifted by half the space its scaled size leaves in the surface, since
        // a view scales about its centre by default.
        if (surfaceview != null && hollowCardView != null && hollowCardView.getVisibility() == View.VISIBLE && isTwoSidedCard) {
            Rect holeRect = hollowCardView.getHoleRect();
            int offsetY;
            float surfaceWidth;
            float cardSize;
            float scale;
            // With a -90 rotation the outline's width lies along the surface height, so the
            // vertical offset uses scaleX times width and the horizontal one uses the height with
            // scaleY.
            if ((int) hollowCardView.getRotation() == -90) {
                offsetY = (int) ((surfaceview.getHeight() - hollowCardView.getScaleX() * hollowCardView.getWidth()) / 2.0F);
                surfaceWidth = surfaceview.getWidth();
                cardSize = hollowCardView.getHeight();
                scale = hollowCardView.getScaleY();
            } else {
                offsetY = (int) ((surfaceview.getHeight() - hollowCardView.getScaleY() * hollowCardView.getHeight()) / 2.0F);
                surfaceWidth = surfaceview.getWidth();
                cardSize = hollowCardView.getWidth();
                scale = hollowCardView.getScaleX();
            }
            // Surface 1080 wide and outline 900 wide at scale 1.18 gives 1062, so offsetX = (1080
            // − 1062) / 2 = 9; a hole left of 50 becomes 59 + 9 = 68.
            int offsetX = (int) ((surfaceWidth - scale * cardSize) / 2.0F);
            int top = (int) (hollowCardView.getScaleY() * holeRect.top);
            int left = (int) (hollowCardView.getScaleX() * holeRect.left);
            int right = (int) (hollowCardView.getScaleX() * (holeRect.width() + holeRect.left));
            int bottom = (int) (hollowCardView.getScaleY() * (holeRect.height() + holeRect.top));
            float leftX = left + offsetX;
            float topY = top + offsetY;
            float rightX = offsetX + right;
            float bottomY = offsetY + bottom;

            return new DocumentPoint[]{
                    new DocumentPoint(leftX, topY),
                    new DocumentPoint(rightX, topY),
                    new DocumentPoint(rightX, bottomY),
                    new DocumentPoint(leftX, bottomY)
            };
        }
        // Without the guide view four zero points are returned instead of null.
        if (ivCardGuide == null) {
            LogUtils.logTagged(Log.ERROR, TAG, "get ivCardGuide is null");
            return new DocumentPoint[]{
                    new DocumentPoint(0.0F, 0.0F),
                    new DocumentPoint(0.0F, 0.0F),
                    new DocumentPoint(0.0F, 0.0F),
                    new DocumentPoint(0.0F, 0.0F)
            };
        }
        // Guide outline: the scaled size is centred on the layout centre. A 600×400 guide at left
        // 240, top 500 with scale 1.35 is 810×540 centred at (540, 700), giving a top-left corner
        // of (135, 430).
        int _width = (int) (ivCardGuide.getScaleX() * ivCardGuide.getWidth());
        int _height = (int) (ivCardGuide.getScaleY() * ivCardGuide.getHeight());
        int centerX = ivCardGuide.getWidth() / 2 + ivCardGuide.getLeft();
        int centerY = ivCardGuide.getHeight() / 2 + ivCardGuide.getTop();
        int halfWidth = _width / 2;
        int halfHeight = _height / 2;
        // 旋转 -90 度时宽高互换
        if ((int) ivCardGuide.getRotation() == -90) {
            halfWidth = _height / 2;
            halfHeight = _width / 2;
        }
        return new DocumentPoint[]{
                new DocumentPoint(centerX - halfWidth, centerY - halfHeight), // top-left
                new DocumentPoint(centerX + halfWidth, centerY - halfHeight), // top-right
                new DocumentPoint(centerX + halfWidth, centerY + halfHeight), // bottom-right
                new DocumentPoint(centerX - halfWidth, centerY + halfHeight)  // bottom-left
        };
    }

    public final void updateAllowedCount(int count) {
        // Sets requestedPhotoCount back to photoLimit and caps count by it; the callers here pass
        // photoLimit, so allowedCount ends equal to it.
        allowedCount = Math.min(requestedPhotoCount = photoLimit, count);
    }

    @Override
    public void resetScan() {
        // Returns the screen to ready-to-shoot: picker scrollable, clicks unblocked, shutter
        // enabled, preview cleared.
        if (mHorizontalSelectedView != null)
            mHorizontalSelectedView.setDisallowTouch(false);
        setClickBlocked(false, "6");
        if (shootButton != null)
            shootButton.setEnabled(true);
        if (ivPreview != null)
            ivPreview.setImageBitmap(null);
    }

    @Override
    public void onSaveFinished(boolean empty, String key, ArrayList<ScanFile> files, String path) {
        // runOnUiThread runs the handler at once on the UI thread and otherwise posts it there.
        runOnUiThread(new RecognitionResultRunnable(this, key, empty, files, path));
    }

    @Override
    public void setDocumentId(long docId) {
        documentId = docId;
    }

    @Override
    public int getPhotoLimit() {
        return photoLimit;
    }

    @Override
    public String getSelectMode() {
        return retakeSelectPage;
    }

    @Override
    public long getDocumentId() {
        return documentId;
    }

    @Override
    public void finish() {
        // Presenter results are cleared before the activity ends.
        presenter.clearResults();
        super.finish();
    }

    @Override
    public int getDeviceOrientation() {
        return deviceOrientation;
    }

    @Override
    public int getCurrentPhotoCount() { // 双面证件一组两张，计入页数时只算一次
        // A pair is two files but one page, so the count is size − pageOffset, and a waiting first
        // side is left out. Five files with pageOffset 2 and a first side waiting give 5 − 1 − 4 +
        // 2 = 2.
        if (isTwoSidedCard) {
            if (certificateSideCount != 0) {
                return scannedFiles.size() - 1 - pageOffset * 2 + pageOffset;
            }
        }
        return (scannedFiles.size() - pageOffset * 2 + pageOffset);
    }

    @Override
    public ArrayList<ScanFile> getScanFiles() {
        // Returns the intent's page list, not the pages of this session.
        return pathDataList;
    }

    @Override
    public StringScrollPicker getScrollPicker() {
        return mHorizontalSelectedView;
    }

    @NotNull
    public final Point[] createPointArray(DocumentPoint[] documentPoints) {
        // Only the length of documentPoints is used; each Point starts at (0, 0).
        Point[] points = new Point[documentPoints.length];
        for (int i = 0; i < documentPoints.length; i++) {
            points[i] = new Point();
        }

        return points;
    }

    public final void applyPointTransform(DocumentPoint[] documentPoints, Point[] points, int top, int left, int right, int bottom, float fraction) {
        // Moves each corner linearly from the matching surface edge to its detected point:
        // fraction 0 gives the surface corners, 1 the detected ones. With left 0, a detected x of
        // 200 and fraction 0.5, the top-left x is 100. Corner order is top-left, top-right,
        // bottom-right, bottom-left, as in getPoints.
        points[0].x = (int) (left + (documentPoints[0].getX() - left) * fraction);
        points[0].y = (int) (top + (documentPoints[0].getY() - top) * fraction);
        points[1].x = (int) (right + (documentPoints[1].getX() - right) * fraction);
        points[1].y = (int) (top + (documentPoints[1].getY() - top) * fraction);
        points[2].x = (int) (right + (documentPoints[2].getX() - right) * fraction);
        points[2].y = (int) (bottom + (documentPoints[2].getY() - bottom) * fraction);
        points[3].x = (int) (left + (documentPoints[3].getX() - left) * fraction);
        points[3].y = (int) (bottom + (documentPoints[3].getY() - bottom) * fraction);
    }

    public final void selectCardType(int index, boolean updateList) {
        int type;
        // Maps a card-menu position to a card type: 0→8, 1→9, 2→3, 3→7, 4→4, 5→6, 6→5, 8→2, and 7
        // or anything else →1. The outline, first-side tips and two-sided flag follow the new
        // type; when updateList is false the adapter's selection is also moved to index.
        switch (index) {
            case 0:
                type = 8;
                break;
            case 1:
                type = 9;
                break;
            case 2:
                type = 3;
                break;
            case 3:
                type = 7;
                break;
            case 4:
                type = 4;
                break;
            case 5:
                type = 6;
                break;
            case 6:
                type = 5;
                break;
            case 8:
                type = 2;
                break;
            default:
                type = 1;
                break;
        }
        cardType = type;
        hollowCardView.setCardType(type);
        if (5 == cardType) {
            hollowCardView.setHoleDrawable(R.drawable.svg_yellow_car);
        } else if (9 == cardType) {
            hollowCardView.setHoleDrawable(R.drawable.svg_national_emblem_small_yellow);
        }
        if (!updateList) {
            updateCardSelection(cardsAdapter, cardMenuItems, index);
        }
        updateCardTips(cardType, "page_type_one");
        updateCardType(cardType);
    }

    public final HashMap<String, String> getSharedReportParams() {
        // Fills shot_mode and source into the shared map; see reportParams for how it is reused.
        if (reportParams == null) {
            reportParams = new HashMap<>();
        }
        reportParams.clear();
        reportParams.put("shot_mode", isSinglePhotoMode ? "1" : "2");
        reportParams.put("source", sourceName);
        return reportParams;
    }

    public final boolean updateCardType(int type) {
        // Card types 2, 5, 7 and 9 are two-sided; any other value, including -1, is not.
        if (type != 2 && type != 5 && type != 7 && type != 9) {
            isTwoSidedCard = false;
        } else {
            isTwoSidedCard = true;
        }
        return isTwoSidedCard;
    }

    public final PointList readPointList(ScanFile file) {
        // A null file or empty coords yields null; otherwise Gson parses coords, and malformed
        // JSON makes Gson throw.
        if (file == null) {
            return null;
        }
        if (TextUtils.isEmpty(file.coords)) {
            return null;
        }
        return jsonConverter.fromJson(file.coords, PointList.class);
    }

    public final void showCardGuide(int type) {
        // Shows the guide and tips for the first side of the given type.
        ivCardGuide.setVisibility(View.VISIBLE);
        groupCardTips.setVisibility(View.VISIBLE);
        updateCardTips(type, "page_type_one");
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        (orientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                ScannerActivity.this.deviceOrientation = orientation;
            }
        }).enable();
        // COMPATIBLE mode makes the CameraX PreviewView draw through a TextureView.
        viewFinder.setImplementationMode(PreviewView.ImplementationMode.COMPATIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 23 is the request code passed to openAlbum.
        if (Activity.RESULT_OK == resultCode && requestCode == 23) {
            // EasyPhotos returns the picked photos under this key; a null list leaves everything
            // as it was.
            ArrayList photos = intent.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            if (photos != null) {
                albumPhotos.clear();
                albumPhotos.addAll(photos);
                // The album pages go to the presenter: it is marked busy with preview inactive,
                // told the count, its previous scan files are dropped, and DelayedStartTask then
                // runs on the scanner thread with a start time from the presenter.
                ScannerPresenter scannerPresenter = presenter;
                scannerPresenter.processing = true;
                scannerPresenter.previewActive = false;
                if (scannerPresenter.view != null) {
                    ((ScannerView) scannerPresenter.view).onPhotoCountUpdated(photos.size());
                }
                scannerPresenter.scanFiles.clear();
                scannerPresenter.selectedPhotos = photos;
                LogUtils.logArgs(Log.DEBUG, "ScannerPresenter", photos);
                long stamp = scannerPresenter.getStartTime();
                ScannerThreadHolder.getHandler().post(new DelayedStartTask(scannerPresenter, stamp));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Crop editor open: back cancels that page. Pages taken: a confirm dialog decides, with
        // ExitClickListener for certificates and FinishClickListener otherwise. No pages: a
        // cancelled retake is reported, the exit is reported with type 3 and the activity closes.
        if (cropOriginPictureRootLayout != null && cropOriginPictureRootLayout.getVisibility() == View.VISIBLE) {
            cancelCurrentPhoto();
            return;
        }
        if (scannedFiles != null && scannedFiles.size() > 0) {
            if (isCertificateMode) {
                if (scannedFiles != null && scannedFiles.size() > 0) {
                    AppUtils.showConfirmDialog(this, getString(R.string.take_pic_close_tips), getString(R.string.cancel),
                            getString(R.string.sure), NoOpClickListener.INSTANCE, new ExitClickListener(this));
                }
            } else {
                AppUtils.showConfirmDialog(this, getString(R.string.take_pic_close_tips), getString(R.string.cancel),
                        getString(R.string.sure), EmptyClickListener.instance, new FinishClickListener(this));
            }
        } else {
            if ("type_retake".equals(actionType)) {
                VCodeTracker.INSTANCE.reportClickWithSubMode("cancel_rephoto", true, getSharedReportParams());
            }
            reportExit("3");
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks within 100ms of the last are dropped. The album button opens the picker, the
        // shutter starts a capture, the bottom back button drops a waiting card side, and the
        // thumbnail, count and thumbnail area open the pages for editing.
        int id = view.getId();
        if (TapThrottle.isRapidTapWithin(100L)) {
            return;
        }
        if (id == R.id.ll_scan_album) {
            VCodeTracker.INSTANCE.reportClickWithSubMode("album", true, getSharedReportParams());
            // Ignored while the mode picker is still scrolling.
            if (!mHorizontalSelectedView.isMoving()) {
                IPhotoPickHelper photoPickHelper = ServiceManager.get(IPhotoPickHelper.class);
                if (photoPickHelper == null) {
                    LogUtils.logTagged(Log.ERROR, TAG, "selectPicFromAlbum but can not get IPhotoPickHelper");
                } else {
                    PickerConfig config = new PickerConfig();
                    // A retake may pick only the pages it still needs: retakeSize minus those
                    // taken.
                    if ("type_retake".equals(actionType)) {
                        config.maxCount = retakeSize - scannedFiles.size();
                    } else {
                        resetPhotoLimit();
                        int pageCount = getPageCount();
                        int photoCount = getCurrentPhotoCount();
                        // Certificates compare pages, counting a pair once; other modes compare
                        // raw files. The limit tip ends the click only when a presenter exists.
                        if ("certificate".equals(documentType)) {
                            if (photoCount >= photoLimit || photoCount >= allowedCount) {
                                if (presenter != null) {
                                    presenter.showLimitTip(tvScanTips);
                                    return;
                                }
                            }
                        } else if (pageCount >= photoLimit || pageCount >= allowedCount) {
                            if (presenter != null) {
                                presenter.showLimitTip(tvScanTips);
                                return;
                            }
                        }
                        // Two-sided cards count images, two per page. With allowedCount 10 and 3
                        // pages taken the picker allows 20 − 6 = 14; the result never goes below
                        // 0.
                        if ("certificate".equals(documentType)) {
                            int selected = getCurrentPhotoCount();
                            int limit;
                            if (isTwoSidedCard) {
                                limit = allowedCount * 2;
                                selected *= 2;
                            } else {
                                limit = allowedCount;
                            }
                            config.maxCount = Math.max(limit - selected, 0);
                            config.selectOriginal = false;
                        } else {
                            // Other modes allow allowedCount minus the files taken; at 0 the
                            // picker is not opened.
                            int max = Math.max(0, allowedCount - scannedFiles.size());
                            if (max == 0) {
                                return;
                            }
                            config.maxCount = max;
                            config.selectOriginal = false;
                        }
                    }
                    VCodeTracker.INSTANCE.reportPageOnly(DensityUtils.getString(R.string.vcode_page_pic_chopic));
                    // Photos are picked in pairs only for two-sided certificates that are not
                    // retaking a single side.
                    boolean pairMode = "certificate".equals(documentType) && !TextUtils.equals(retakeSelectPage, "select_first_page")
                            && !TextUtils.equals(retakeSelectPage, "select_second_page") ? isTwoSidedCard : false;
                    config.showCamera = false;
                    config.showGif = false;
                    config.pairMode = pairMode;
                    // Request code 23 is the one onActivityResult checks.
                    photoPickHelper.openAlbum(this, 23, config, GlideImageLoader.getInstance());
                }
            }
        } else if (id != R.id.iv_thumbnail && id != R.id.tv_pic_count && id != R.id.rl_scan_thumbnail) {
            if (id == R.id.iv_shoot) {
                if ("type_retake".equals(actionType)) {
                    VCodeTracker.INSTANCE.reportClickWithSubMode("rephoto", true, getSharedReportParams());
                } else {
                    // The capture report carries the flashlight, detection and grid settings as a
                    // JSON object of 1/0 strings.
                    VCodeTracker tracker = VCodeTracker.INSTANCE;
                    HashMap<String, String> settings = new HashMap<>();
                    settings.put("fls", MmkvStore.instance.getBoolean("flashlight", false) ? "1" : "0");
                    settings.put("doc_dect", MmkvStore.instance.getBoolean("check_document", false) ? "1" : "0");
                    settings.put("grid", !MmkvStore.instance.getBoolean("grid_line", true) ? "0" : "1");
                    String settingsJson = new Gson().toJson(settings);
                    HashMap<String, String> params = getSharedReportParams();
                    String subMode = DensityUtils.getSubMode();
                    tracker.reportPhoto("photo", MmkvStore.instance.getString("_vcode_take_phone_mode", "2"), "", "", -1, "", subMode, settingsJson, params);
                }
                lastShootClickTime = System.currentTimeMillis();
                // The shutter and picker are locked before anything else; if the picker is still
                // moving both are unlocked again and nothing is captured.
                shootButton.setEnabled(false);
                mHorizontalSelectedView.setDisallowTouch(true);
                if (mHorizontalSelectedView.isMoving()) {
                    shootButton.setEnabled(true);
                    mHorizontalSelectedView.setDisallowTouch(false);
                    return;
                }
                // Same limit rule as the album button, but the locks are released and the loading
                // dialog closed before the tip shows.
                resetPhotoLimit();
                int pageCount = getPageCount();
                int photoCount = getCurrentPhotoCount();
                if ("certificate".equals(documentType)) {
                    if (photoCount >= photoLimit || photoCount >= allowedCount) {
                        showContent();
                        mHorizontalSelectedView.setDisallowTouch(false);
                        shootButton.setEnabled(true);
                        presenter.showLimitTip(tvScanTips);
                        return;
                    }
                } else if (pageCount >= photoLimit || pageCount >= allowedCount) {
                    showContent();
                    mHorizontalSelectedView.setDisallowTouch(false);
                    shootButton.setEnabled(true);
                    presenter.showLimitTip(tvScanTips);
                    return;
                }
                if (ivPreview != null) {
                    ivPreview.setVisibility(View.VISIBLE);
                }
                // The white flash is posted to ivPreview so it starts after the view has been made
                // visible.
                FlashWhiteAnimationRunnable flashRunnable = new FlashWhiteAnimationRunnable(this);
                if (ivPreview != null) {
                    ivPreview.post(flashRunnable);
                }
                ScannerPresenter scannerPresenter = presenter;
                long stamp = timeStamp;
                ArrayList<ScanFile> files = pathDataList;
                if (scannerPresenter.view != null) {
                    // Detection stops before the shot is taken.
                    scannerPresenter.stopDetection();
                    String dir;
                    // Photos go in a directory named from the document time, or from a fresh start
                    // time when timeStamp is 0; the directory is created if needed.
                    if (stamp == 0L) {
                        long newStamp = scannerPresenter.getStartTime();
                        dir = DensityUtils.getPathProvider().getPhotoPath(newStamp);
                    } else {
                        dir = DensityUtils.getPathProvider().getPhotoPath(stamp);
                    }
                    AppUtils.ensureDirectoryPath(dir);
                    String fileName;
                    // File names: an add session with an existing list and any non-retake session
                    // use the current time plus .vsc, an add without a list uses 0.vsc, and a
                    // retake reuses the retaken page's file name.
                    if (scannerPresenter.view != null && "type_add".equals(((ScannerView) scannerPresenter.view).getSourceType())) {
                        if (files != null) {
                            fileName = new StringBuilder().append(System.currentTimeMillis()).append(".vsc").toString();
                        } else {
                            fileName = "0.vsc";
                        }
                    } else if (scannerPresenter.view == null || !"type_retake".equals(((ScannerView) scannerPresenter.view).getSourceType())) {
                        fileName = new StringBuilder().append(System.currentTimeMillis()).append(".vsc").toString();
                    } else if (scannerPresenter.view != null) {
                        fileName = ((ScannerView) scannerPresenter.view).getRetakeFile().fileName;
                    } else {
                        fileName = "0.vsc";
                    }
                    File file = new File(dir, fileName);
                    // The device angle at the moment of the shot is stored on the presenter.
                    scannerPresenter.pendingCount = scannerPresenter.view.getDeviceOrientation();
                    if (scannerPresenter.imageCapture != null) {
                        long currentTimeMillis = System.currentTimeMillis();
                        // Timeout guard: any earlier message 100 is removed and a new one carrying
                        // this capture's id fires after 5 seconds; the same id is stored as
                        // currentTaskId and handed to TakePictureCallback.
                        scannerPresenter.handler.removeMessages(100);
                        scannerPresenter.currentTaskId = currentTimeMillis;
                        Handler handler = scannerPresenter.handler;
                        handler.sendMessageDelayed(handler.obtainMessage(100, currentTimeMillis), 5000L);
                        LogUtils.logTagged(Log.INFO, "ScannerPresenter", "[" + currentTimeMillis + "] TakePicture start...");
                        scannerPresenter.imageCapture.takePicture(scannerPresenter.executor,
                                new TakePictureCallback(scannerPresenter, currentTimeMillis, stamp, file, fileName));
                    }
                }
                // Once a shot starts the shot-mode switch is hidden.
                setPhotoModeVisible(false);
                lastShootTime = System.currentTimeMillis();
            } else if (id == R.id.iv_bottom_back) {
                // Drops the waiting first side of a card: the guide, tips and album entry return
                // and the last file is removed. A retake reloads retakeFile from retakePosition
                // and keeps the card list hidden.
                certificateSideCount = 0;
                ivCardGuide.setVisibility(View.VISIBLE);
                groupCardTips.setVisibility(View.VISIBLE);
                hollowCardView.setVisibility(View.GONE);
                hollowCardView.clearBitmaps();
                scanAlbumLayout.setVisibility(View.VISIBLE);
                bottomBackView.setVisibility(View.INVISIBLE);
                if (scannedFiles != null) {
                    scannedFiles.remove(scannedFiles.size() - 1);
                }
                if ("type_retake".equals(actionType)) {
                    switchRetakeFile(0);
                    rvCardMenu.setVisibility(View.GONE);
                } else {
                    rvCardMenu.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // The report names the card kind; any type not listed, 9 included, is reported as
            // oneside.
            if (documentType.equals("certificate")) {
                VCodeTracker tracker = VCodeTracker.INSTANCE;
                String fileCount = String.valueOf(scannedFiles.size());
                String albumCount = String.valueOf(albumPhotos.size());
                String cardName;
                switch (cardType) {
                    case 2:
                        cardName = "twoside";
                        break;
                    case 3:
                        cardName = "rsdcbkt";
                        break;
                    case 4:
                        cardName = "passport";
                        break;
                    case 5:
                        cardName = "drvpmt";
                        break;
                    case 6:
                        cardName = "drvlcs";
                        break;
                    case 7:
                        cardName = "rsdcbkt_two";
                        break;
                    default:
                        cardName = "oneside";
                        break;
                }
                tracker.reportPicView("pic_view", true, fileCount, albumCount, cardName, getSharedReportParams());
            } else {
                VCodeTracker.INSTANCE.reportPicView("pic_view", true, String.valueOf(scannedFiles.size()),
                        String.valueOf(albumPhotos.size()), "", getSharedReportParams());
            }
            // A two-sided card with a side still waiting asks first and hands confirmation to
            // UndoClickListener; otherwise the pages go straight to the editor.
            if (documentType.equals("certificate") && isTwoSidedCard) {
                if (certificateSideCount == 0) {
                    goToEdit();
                } else {
                    AppUtils.showConfirmDialog(this, getString(R.string.abandon_pic_tips), getString(R.string.cancel),
                            getString(R.string.sure), NoOpClickListener.INSTANCE, new UndoClickListener(this));
                }
            } else {
                goToEdit();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cleanup: the toast and dialogs close, EventBus is unregistered, temp bitmaps of both
        // page lists are recycled, and queued work on the scanner thread and card-tips handler is
        // removed.
        super.onDestroy();
        if (ToastUtils.currentToast != null) {
            ToastUtils.currentToast.cancel();
            ToastUtils.currentToast = null;
        }
        if (memoryHintDialog != null && memoryHintDialog.dialog.isShowing()) {
            memoryHintDialog.dialog.dismiss();
        }

        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
            this.loadingDialog = null;
        }
        EventBus.getDefault().unregister(this);
        if (this.scanTypes != null) {
            this.scanTypes.clear();
            this.scanTypes = null;
        }
        if (this.scannedFiles != null) {
            for (ScanFile file : this.scannedFiles) {
                BitmapUtil.recycleBitmap(file.tempBitmap);
            }
            this.scannedFiles.clear();
        }

        if (this.pathDataList != null) {
            for (ScanFile file : this.pathDataList) {
                BitmapUtil.recycleBitmap(file.tempBitmap);
            }
            this.pathDataList.clear();
            this.pathDataList = null;
        }

        if (this.albumPhotos != null) {
            this.albumPhotos.clear();
            this.albumPhotos = null;
        }

        if (this.hdSizeItems != null) {
            this.hdSizeItems.clear();
            this.hdSizeItems = null;
        }

        if (this.pendingTask != null) {
            ScannerThreadHolder.getHandler().removeCallbacks(this.pendingTask);
        }

        if (this.processingDialog != null) {
            this.processingDialog.dismiss();
            this.processingDialog = null;
        }
        if (this.cardTipsHandler != null) {
            this.cardTipsHandler.removeCallbacksAndMessages(null);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks the presenter busy and stops orientation updates while paused; onResume reverses
        // both.
        this.presenter.processing = true;
        if (this.orientationListener != null) {
            this.orientationListener.disable();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // The memory dialog is always dropped here, so the check below always passes and storage
        // stats are gathered again.
        if (this.memoryHintDialog != null) {
            if (this.memoryHintDialog.dialog.isShowing()) {
                this.memoryHintDialog.dialog.dismiss();
            }
            this.memoryHintDialog = null;
        }
        if (this.memoryHintDialog == null) {
            ScannerPresenter scannerPresenter = this.presenter;
            scannerPresenter.storageStatsTask = new StorageStatsTask(scannerPresenter);
            ScannerThreadHolder.getHandler().post(scannerPresenter.storageStatsTask);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Session start used by the exit report's duration.
        this.resumeTime = System.currentTimeMillis();
        HashMap<String, String> pageParams = new HashMap<>();
        String _expType = MmkvStore.instance.getString("_vcode_exp_photo_type", "1");
        pageParams.put("exp_type", _expType);
        String _shootMode = !this.isSinglePhotoMode ? "2" : "1";
        pageParams.put("shot_mode", _shootMode);
        VCodeTracker.INSTANCE.reportPageWithExtras(DensityUtils.getString(R.string.vcode_page_pic), pageParams);
        pageParams.clear();

        if (this.orientationListener != null) {
            this.orientationListener.enable();
        }
        this.presenter.processing = false;
        this.shootButton.setEnabled(true);
        this.mHorizontalSelectedView.setDisallowTouch(false);
        // The current sensor rotation is pushed to the preview and the card guide.
        onRotationChanged(getSensorRotation());
    }

    @OnClick({3134, 3141, 3140, 3143, 3142, 3491, 3501, 3144, 3190, 3139, 3488})
    public void onViewClicked(View v) {
        // Toolbar and crop-editor clicks; as in onClick, taps within 100ms of the last are
        // ignored.
        int viewId = v.getId();
        if (TapThrottle.isRapidTapWithin(100L)) {
            return;
        }
        if (viewId == R.id.iv_back) {
            VCodeTracker.INSTANCE.reportClickWithSubMode("back", false, getSharedReportParams());
            onBackPressed();
        } else if (viewId == R.id.iv_flashlight) {
            VCodeTracker.INSTANCE.reportClickWithSubMode("fls", false, getSharedReportParams());
            // The flashlight state lives under the flashlight key; each press flips it, updates
            // the icon and tells the presenter.
            boolean _flashlightEnabled = MmkvStore.instance.getBoolean("flashlight", false);
            if (_flashlightEnabled) {
                // 保存闪光灯状态
                MmkvStore.instance.putBoolean("flashlight", false);
                ivFlashlight.setImageResource(R.drawable.svg_flashlight_off);
                presenter.setFlash(false);
                presenter.showToast(getString(R.string.flashlight_close));
            } else {
                // 保存闪光灯状态
                MmkvStore.instance.putBoolean("flashlight", true);
                ivFlashlight.setImageResource(R.drawable.svg_flashlight_on);
                presenter.setFlash(true);
                presenter.showToast(getString(R.string.flashlight_open));
            }
        } else if (viewId == R.id.iv_file_detection) { // 文档检测
            VCodeTracker.INSTANCE.reportClickWithSubMode("doc_dect", false, getSharedReportParams());

            // The field, the stored key and the presenter's flag are flipped together so detection
            // follows the icon.
            checkDocument = !checkDocument;
            if (checkDocument) {
                MmkvStore.instance.putBoolean("check_document", true);
                ivFileDetection.setImageResource(R.drawable.svg_scan_on);
                presenter.showToast(getString(R.string.document_detection_open));
                presenter.checkDocument = true;
            } else {
                MmkvStore.instance.putBoolean("check_document", false);
                // The closing toast is centred on screen.
                ToastUtils.setGravity(Gravity.CENTER, 0, 0);
                presenter.showToast(getString(R.string.document_detection_close));
                ivFileDetection.setImageResource(R.drawable.svg_scan_off);
                presenter.checkDocument = false;
            }

        } else if (viewId == R.id.iv_hd) {
            VCodeTracker.INSTANCE.reportClickWithSubMode("hd", false, getSharedReportParams());

            // Builds up to three resolution choices aimed at 12, 8 and 5 million pixels. The 8M
            // item is left out when its size text matches the 12M one, and the 5M item when it
            // matches the 8M one.
            Size[] hdSizes = presenter.getCameraSizes(this);
            ScannerPresenter scannerPresenter = presenter;
            ArrayList<PixelSelectItem> sizeList = new ArrayList<>();
            if (hdSizes != null && hdSizes.length != 0) {
                String savedSize = (String) DensityUtils.getPreference(this, "size", "");
                Size fhdSize = scannerPresenter.findClosestSize(scannerPresenter.supportedSizes, 12000000);
                if (fhdSize != null) {
                    String sizeText = scannerPresenter.fhdSizeText = fhdSize.getWidth() + "x" + fhdSize.getHeight();
                    PixelSelectItem item = new PixelSelectItem(sizeText, -1, false);
                    item.title = getString(R.string.fhd_million_pixels,
                            DensityUtils.getMillionPixels(fhdSize.getHeight(), fhdSize.getWidth()));
                    item.size = fhdSize;
                    // Selection follows the saved size: the 12M and 5M items are marked only when
                    // their path contains it, the 8M item unless a saved size exists that it does
                    // not contain. With nothing saved only the 8M item is marked.
                    item.selected = !TextUtils.isEmpty(savedSize) && item.path.contains(savedSize);
                    sizeList.add(item);
                }
                Size hdSize = scannerPresenter.findClosestSize(scannerPresenter.supportedSizes, 8000000);
                if (hdSize != null) {
                    String sizeText = scannerPresenter.hdSizeText = hdSize.getWidth() + "x" + hdSize.getHeight();
                    PixelSelectItem item = new PixelSelectItem(sizeText, -1, false);
                    item.title = getString(R.string.hd_million_pixels,
                            DensityUtils.getMillionPixels(hdSize.getHeight(), hdSize.getWidth()));
                    item.size = hdSize;
                    if (!TextUtils.isEmpty(savedSize) && !item.path.contains(savedSize)) {
                        item.selected = false;
                    } else {
                        item.selected = true;
                    }
                    if (!scannerPresenter.fhdSizeText.equalsIgnoreCase(scannerPresenter.hdSizeText)) {
                        sizeList.add(item);
                    }
                }
                Size sdSize = scannerPresenter.findClosestSize(scannerPresenter.supportedSizes, 5000000);
                if (sdSize != null) {
                    String sizeText = scannerPresenter.sdSizeText = sdSize.getWidth() + "x" + sdSize.getHeight();
                    PixelSelectItem item = new PixelSelectItem(sizeText, -1, false);
                    item.title = getString(R.string.sd_million_pixels,
                            DensityUtils.getMillionPixels(sdSize.getHeight(), sdSize.getWidth()));
                    item.size = sdSize;
                    if (!TextUtils.isEmpty(savedSize) && item.path.contains(savedSize)) {
                        item.selected = true;
                    } else {
                        item.selected = false;
                    }
                    if (!scannerPresenter.hdSizeText.equalsIgnoreCase(scannerPresenter.sdSizeText)) {
                        sizeList.add(item);
                    }
                }
            }
            hdSizeItems = sizeList;
            // Worked out once: the position of the item whose path equals the saved size, or 0.
            if (hdSelectedIndex == -1) {
                String savedSize = (String) DensityUtils.getPreference(this, "size", "");
                int indexOf = 0;
                if (!TextUtils.isEmpty(savedSize) && sizeList.size() != 0) {
                    for (PixelSelectItem item : sizeList) {
                        if (item != null && savedSize.equals(item.path)) {
                            indexOf = sizeList.indexOf(item);
                            break;
                        }
                    }
                }
                hdSelectedIndex = indexOf;
            }
            List<PixelSelectItem> sizeItems = hdSizeItems;
            LinearLayout anchor = this.llHd;
            // The popup opens at the HD button; CameraSizeItemClickListener receives the same
            // list.
            FlashlightSelectPopup.Builder builder = new FlashlightSelectPopup.Builder();
            hdMenuBuilder = builder;
            builder.context = this;
            builder.items = sizeItems;
            builder.itemClickListener = new CameraSizeItemClickListener(this, sizeItems);
            builder.show(this, anchor, false);
        } else if (viewId == R.id.iv_grid_line) { // 网格线
            gridOn = !gridOn;
            VCodeTracker.INSTANCE.reportClickWithSubMode("gird", false, getSharedReportParams());

            // The branch follows the surface's transparent state: transparent turns the grid on.
            // In certificate mode the grid and the card guide replace each other.
            if (surfaceview.transparent) {
                surfaceview.makeTranslucent();
                MmkvStore.instance.putBoolean("grid_line", true);
                presenter.showToast(getString(R.string.gridlines_open));
                ivGridLine.setImageResource(R.drawable.svg_grid_black_on);
                if (isCertificateMode) {
                    ivCardGuide.setVisibility(View.GONE);
                    groupCardTips.setVisibility(View.GONE);
                }

            } else {
                surfaceview.makeTransparent();
                MmkvStore.instance.putBoolean("grid_line", false);
                presenter.showToast(getString(R.string.gridlines_close));
                ivGridLine.setImageResource(R.drawable.svg_grid_black_off);
                if (isCertificateMode) {
                    ivCardGuide.setVisibility(View.VISIBLE);
                    groupCardTips.setVisibility(View.VISIBLE);
                }
            }
        } else if (viewId == R.id.tv_i_know) {
            // Dismissing the card tips is saved so enterCardMode does not show them again.
            rlCardTips.setVisibility(View.GONE);
            MmkvStore.instance.putBoolean("first_show_a4_card_scan_tips", false);
        } else if (viewId == R.id.ll_photo_mode_select) {
            // The switch works only while photoModeAllowed; the new mode is saved, the slider
            // moves and the choice is reported.
            if (photoModeAllowed) {
                isSinglePhotoMode = !isSinglePhotoMode;
                MmkvStore.instance.putBoolean("single_photo_select", isSinglePhotoMode);
                updateSlideBlock(isSinglePhotoMode);
                presenter.showToast(isSinglePhotoMode ? getString(R.string.photo_single_apply) : getString(R.string.photo_multi_apply));
                String _clickCode = isSinglePhotoMode ? "single_shot" : "continuous_shot";
                VCodeTracker.INSTANCE.reportClickWithSubMode(_clickCode, true, getSharedReportParams());

            } else {
                presenter.showToast(getString(R.string.disable_change_mode_in_this_situation));
            }

        } else if (viewId == R.id.iv_next_page) {
            // Continues from the crop editor with the last page. When a recrop is due it goes to
            // RecropImageTask with the current corners and the handler stops; otherwise retake
            // backups are deleted in the background and the pages go to the editor.
            if (scannedFiles != null && scannedFiles.size() > 0) {
                ScanFile _lastPage = scannedFiles.get(scannedFiles.size() - 1);
                boolean cropChanged = isCropChanged(_lastPage);
                trackCropPic("crop_pic", "crop_pic_continue", cropChanged ? "1" : "0", cropCode);

                // 如果切换了模式或者裁剪框有变化 则去裁剪
                if (cropChanged || cropPending) {
                    ScannerPresenter scannerPresenter = presenter;
                    String pointsJson = this.cropPointsJson;
                    // A null last page only logs; no recrop is posted.
                    if (_lastPage == null) {
                        LogUtils.logTagged(Log.ERROR, "ScannerPresenter",
                                "cropBitmaps: cropBitmaps fail scanPictures == null || scanPictures.size() == 0");
                    } else {
                        if (scannerPresenter.view != null) {
                            ((ScannerView) scannerPresenter.view).hideContent();
                        }
                        scannerPresenter.recropImageTask = new RecropImageTask(scannerPresenter, _lastPage, pointsJson);
                        ScannerThreadHolder.getHandler().post(scannerPresenter.recropImageTask);
                    }
                    return;
                }
                ThreadUtils.execute(new ThreadUtils.Task<Boolean>() {

                    @Override
                    public Boolean doInBackground() throws Throwable {
                        // Only for a retake of one page with that page present: the .bak copies of
                        // its image, temp and OCR files are deleted from disk and from the saving
                        // list.
                        ScanFile _retakeScanFile = AppUtils.getOrNull(retakePosition, pathDataList, null);
                        if ("type_retake".equals(actionType)
                                && !TextUtils.equals(retakeSelectPage, "select_all") && _retakeScanFile != null) {
                            AppUtils.deletePath(_retakeScanFile.path + ".bak");
                            AppUtils.getTaskService().deleteSavingPath(_retakeScanFile.path + ".bak");
                            AppUtils.deletePath(_retakeScanFile.tempPath + ".bak");
                            AppUtils.getTaskService().deleteSavingPath(_retakeScanFile.tempPath + ".bak");
                            AppUtils.deletePath(_retakeScanFile.ocrFilePath + ".bak");
                            AppUtils.getTaskService().deleteSavingPath(_retakeScanFile.ocrFilePath + ".bak");
                            return Boolean.TRUE;
                        }
                        return Boolean.FALSE;
                    }

                    @Override
                    public void onSuccess(Boolean result) {
                        LogUtils.logTagged(Log.INFO, TAG, "iv_next_page fromType:" + actionType + ",result:" + result);
                    }
                });
                goToEdit();
            }
        } else if (viewId == R.id.iv_crop_back) {
            cancelCurrentPhoto();
        } else if (viewId == R.id.tv_rotate_photo) {
            if (scannedFiles.size() <= 0) {
                return;
            }
            // A rotation always forces a recrop at the next-page step.
            cropPending = true;
            ScanFile _latestFile = scannedFiles.get(scannedFiles.size() - 1);
            trackCropPic("crop_pic", "left_rotation", isCropChanged(_latestFile) ? "1" : "0", null);
            ScannerPresenter scannerPresenter = presenter;
            CropImageView cropView = this.cropOriginPhotoView;
            if (_latestFile != null && cropView != null) {
                // A rotation still running for this file is ended first, so the new one starts
                // from its final angle.
                ValueAnimator runningAnimator = scannerPresenter.animators.get(_latestFile.fileId);
                if (runningAnimator != null && runningAnimator.isRunning()) {
                    runningAnimator.end();
                }
                int width = cropView.getWidth();
                int height = cropView.getHeight();
                float rotation = cropView.getRotation();
                int orientation = _latestFile.cardType;
                // Card types 3, 4, 5 and 7 turn 180° per press, everything else 90°, both
                // counter-clockwise. For -90, -90 / 90 % 2 is -1, so width and height swap; for
                // -180 it is 0 and they stay.
                int degrees = (orientation == 4 || orientation == 5 || orientation == 7 || orientation == 3 ? 180 : 90) * -1;
                int targetWidth;
                int targetHeight;
                if (degrees / 90 % 2 != 0) {
                    targetWidth = cropView.getHeight();
                    targetHeight = cropView.getWidth();
                } else {
                    targetWidth = cropView.getWidth();
                    targetHeight = cropView.getHeight();
                }
                // 100ms linear animation, stored on the presenter by file id;
                // RotationAnimatorListener receives the file and the angle.
                ValueAnimator rotateAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
                scannerPresenter.animators.put(_latestFile.fileId, rotateAnimator);
                rotateAnimator.addUpdateListener(new CropAnimationListener(width, targetWidth, height, targetHeight,
                        cropView, rotation, degrees));
                rotateAnimator.setDuration(100L);
                rotateAnimator.setInterpolator(new LinearInterpolator());
                rotateAnimator.addListener(new RotationAnimatorListener(scannerPresenter, _latestFile, degrees));
                rotateAnimator.start();
            }
        } else if (viewId == R.id.tv_crop_select) {
            if (scannedFiles.size() <= 0) {
                return;
            }
            // Flips between the crop points and the full image, stores the chosen corners as JSON,
            // and switches the button text and icon to match; cropCode becomes 2 or 3.
            isCropAll = !isCropAll;
            cropCode = isCropAll ? "2" : "3";
            ScanFile _lastScanFile = scannedFiles.get(scannedFiles.size() - 1);
            trackCropPic("crop_pic", "auto_selected", isCropChanged(_lastScanFile) ? "1" : "0", null);
            PointList _readCorners = readPointList(_lastScanFile);
            presenter.setCropView(cropOriginPhotoView, _readCorners, isCropAll);
            PointList _selectedCorners = new PointList();
            _selectedCorners.setPoints(isCropAll ? cropOriginPhotoView.getCropPoints() : cropOriginPhotoView.getFullImgCropPoints());
            cropPointsJson = jsonConverter.toJson(_selectedCorners);
            tvCropSelect.setText(isCropAll ? R.string.select_all : R.string.select_auto);
            Drawable _selectDrawable = ContextCompat.getDrawable(this, isCropAll ? R.drawable.svg_edit_select_all : R.drawable.svg_edit_crop_auto);
            tvCropSelect.setCompoundDrawablesWithIntrinsicBounds(null, _selectDrawable, null, null);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While clicks are blocked every touch is consumed, unless 8 seconds have passed since
        // blocking: then the touch goes through with a warning. Blocked at t and touched at t +
        // 9000 passes; abs turns a negative difference after a clock change positive.
        if (allClicksDisabled) {
            long disabledMillis = Math.abs(System.currentTimeMillis() - disableClickTime);
            if (disabledMillis >= 8000L) {
                LogUtils.logTagged(Log.WARN, TAG, "Ignore disableAllClick due to timeout! disableAllClickTime = " + disableClickTime);
            } else {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void showPoints(PointList pointList) {
        // Certificate: the coincident-edges tip shows, the last side is removed and the side count
        // drops by one; the card list returns when no side waits, except in a retake. Other modes:
        // single-shot doc_scan opens the crop editor, the rest fly the preview into the thumbnail.
        if (documentType.equals("certificate")) { // 反面或正面
            showContent();
            setClickBlocked(false, "5");
            if (ivPreview != null) {
                ivPreview.clearImage();
            }
            presenter.releaseBitmap();
            ivPreviewWhite.setVisibility(View.GONE);
            // The guide comes back only when no second side is expected.
            boolean _single = !needsNextPage();
            if (_single) {
                showCardGuide(cardType);
            }
            ToastUtils.show(getString(R.string.coincident_edges_tips));
            certificateSideCount = certificateSideCount - 1;
            if (scannedFiles != null) {
                scannedFiles.remove(scannedFiles.size() - 1);
            }
            if (certificateSideCount == 0 && !"type_retake".equals(actionType)) {
                rvCardMenu.setVisibility(View.VISIBLE);
            }
        } else {
            if ("type_retake".equals(actionType)) {
                startFlightAnimation(ivPreview, null);
            } else if ("doc_scan".equals(documentType) && isSinglePhotoMode) {
                // 屏蔽形状检测
                presenter.checkDocument = false;
                showCropView(pointList);
            } else {
                startFlightAnimation(ivPreview, null);
            }
        }
    }

    @Override
    public void onPhotosReady(ArrayList<ScanFile> files, Bitmap bitmap, Bitmap cropBitmap) {
        // Stores the result bitmaps and appends the new pages; the reset runs on the UI thread
        // unless the activity is finishing.
        scanPhotoList = files;
        originalBitmap = bitmap;
        processedBitmap = cropBitmap;
        if (mHorizontalSelectedView != null)
            mHorizontalSelectedView.setDisallowTouch(false);
        if (scannedFiles != null) {
            scannedFiles.addAll(files);
        }
        if (!isFinishing()) {
            runOnUiThread(new ResetScanRunnable(this));
        }
    }

    @Override
    public void stopScan() {
        runOnUiThread(new ProgressUpdateRunnable(this));
    }

    @Override
    public void onPhotosCleared(int count) {
        // A count of 0 or less clears the session: pages and album picks are dropped, the album
        // entry returns, and actionType and retakeSource are emptied. A fresh doc_scan session
        // also runs ToggleScanRunnable on the UI thread.
        if (count <= 0) {
            completedPicLayout.setVisibility(View.INVISIBLE);
            scanAlbumLayout.setVisibility(View.VISIBLE);
            if (this.albumPhotos != null) {
                this.albumPhotos.clear();
            }
            if (scannedFiles != null) {
                scannedFiles.clear();
                if ("doc_scan".equals(documentType) && !"type_append".equals(actionType)
                        && !"type_retake".equals(actionType)) {
                    runOnUiThread(new ToggleScanRunnable(this));
                }
                mHorizontalSelectedView.setDisallowTouch(false);
            }
            retakeSource = "";
            actionType = "";
        }
    }

    @Override
    public void onPhotoCountUpdated(int count) {
        runOnUiThread(new LoadingStyleTask(this, count));
    }

    @Override
    public void onScaleChanged(int first, int second) {
        runOnUiThread(new ScaleChangedRunnable(this, first, second));
    }

    @Override
    public void onSizeChanged() {
        //刷新裁剪页面
        if (this.cropOriginPictureRootLayout != null
                && this.cropOriginPictureRootLayout.getVisibility() == View.VISIBLE) {
            // Posted so the crop layout is redone after the new size has been laid out.
            this.cropOriginPictureRootLayout.post(new CropPhotoLayoutRunnable(this));
        }
    }

    @Override
    public void startScan() {
        // Only shows the no-network tip.
        ToastUtils.show(getString(R.string.sync_no_net_tip));
    }

    @Override
    public void onEditRequested() {
        goToEdit();
    }

    @Override
    public void onAlbumPhotos(ArrayList<ScanFile> scanFiles) {
        runOnUiThread(new PhotoListUpdateTask(this, scanFiles));
    }

    @Override
    public TextView getTipView() {
        return tvScanTips;
    }

    @Override
    public PreviewView getPreviewView() {
        return viewFinder;
    }

    @Override
    public SurfaceView getSurfaceView() {
        return surfaceview;
    }

    @Override
    public SurfaceHolder getSurfaceHolder() {
        return surfaceHolder;
    }

    public final boolean isCropChanged(ScanFile file) {
        // False for a null file; otherwise the file's stored crop corners are compared with
        // cropPointsJson through AppUtils.samePoints.
        if (file == null) return false;
        Point[] _cropPoints = presenter.parsePoints(file.cropCoords);
        return !AppUtils.samePoints(presenter.parsePoints(cropPointsJson), _cropPoints);
    }

    public final void setSelectModeByIndex(int mode) {
        // Positions match the picker order used in setPickerItems: 0 ppt, 1 card, 2 document, 3
        // text recognition, 4 table; any other value changes nothing. Each sets the report
        // sub-mode, visible toolbar items, documentType, detection and limits, and non-card modes
        // reset the two-sided flag with type 1.
        switch (mode) {
            case 0:
                DensityUtils.setSubMode("ppt");
                // 进入 ppt 扫描模式
                enterDocPptMode();
                updateCardType(1);
                resetPhotoLimit();
                updateAllowedCount(photoLimit);
                break;
            case 1:
                DensityUtils.setSubMode("card");
                // 进入证件模式
                enterCardMode();
                // Card mode also asks the presenter for a reset through postReset.
                presenter.postReset();
                updateCardType(cardType);
                resetPhotoLimit();
                updateAllowedCount(photoLimit);
                break;
            case 2:
                DensityUtils.setSubMode("doc");
                // 进入文档扫描模式
                boolean docCheck = MmkvStore.instance.getBoolean("check_document", false);
                rvCardMenu.setVisibility(View.GONE);
                rlCardTips.setVisibility(View.GONE);
                ivCardGuide.setVisibility(View.GONE);
                groupCardTips.setVisibility(View.GONE);
                llFileDetection.setVisibility(View.VISIBLE);
                setPhotoModeVisible(true);
                llGridLine.setVisibility(View.VISIBLE);
                isCertificateMode = false;

                ivCardGuide.setVisibility(View.GONE);
                groupCardTips.setVisibility(View.GONE);
                presenter.checkDocument = docCheck;
                documentType = "doc_scan";
                updateGridLine();
                updateCardType(1);
                resetPhotoLimit();
                updateAllowedCount(photoLimit);
                break;
            case 3:
                // 文字识别
                DensityUtils.setSubMode("text");
                LogUtils.logTagged(Log.DEBUG, TAG, "TextRecognitionMode selected");
                boolean textCheck = MmkvStore.instance.getBoolean("check_document", false);
                rvCardMenu.setVisibility(View.GONE);
                rlCardTips.setVisibility(View.GONE);
                ivCardGuide.setVisibility(View.GONE);
                groupCardTips.setVisibility(View.GONE);
                llFileDetection.setVisibility(View.VISIBLE);
                setPhotoModeVisible(false);
                llGridLine.setVisibility(View.VISIBLE);
                isCertificateMode = false;

                ivCardGuide.setVisibility(View.GONE);
                groupCardTips.setVisibility(View.GONE);
                presenter.checkDocument = textCheck;
                documentType = "recognize";
                updateGridLine();
                updateCardType(1);
                resetPhotoLimit();
                updateAllowedCount(photoLimit);
                break;
            case 4:
                // 表格识别
                DensityUtils.setSubMode("table");
                LogUtils.logTagged(Log.DEBUG, TAG, "ExcelRecognitionMode selected");
                boolean tableCheck = MmkvStore.instance.getBoolean("check_document", false);
                rvCardMenu.setVisibility(View.GONE);
                rlCardTips.setVisibility(View.GONE);
                ivCardGuide.setVisibility(View.GONE);
                groupCardTips.setVisibility(View.GONE);
                llFileDetection.setVisibility(View.VISIBLE);
                setPhotoModeVisible(false);
                llGridLine.setVisibility(View.VISIBLE);
                isCertificateMode = false;
                ivCardGuide.setVisibility(View.GONE);
                groupCardTips.setVisibility(View.GONE);
                presenter.checkDocument = tableCheck;
                documentType = "table";
                updateGridLine();
                updateCardType(1);
                resetPhotoLimit();
                updateAllowedCount(photoLimit);
                break;
        }
    }

    public final void setPickerItems(List<String> items) {
        // Loads the titles into the picker centred on the middle entry (2 of 5), and adds the
        // selection callback only when there is more than one title.
        StringScrollPicker picker = this.mHorizontalSelectedView;
        if (items == null) {
            picker.data = new ArrayList<>();
        } else {
            picker.data.clear();
            picker.data.addAll(items);
        }
        picker.centerPosition = picker.data.size() / 2;
        if (picker.cachedItem != null) {
            picker.cachedItem = null;
        }
        picker.invalidate();
        picker.setData(items);
        if (items.size() > 1) {
            mHorizontalSelectedView.setOnSelectedListener(new ScannerAdapterCallback(this));
        }
        // Outside a retake the starting position follows documentType. Certificates select
        // position 1 and documentPosition picks the card: position 2 gives menu index 1 and card
        // type 9. Add and append certificate sessions also enter card mode.
        if (!"type_retake".equals(actionType)) {
            if ("doc_scan".equals(documentType)) {
                this.mHorizontalSelectedView.setSelectedPosition(2);
                this.setPhotoModeVisible(true);
                updateGridLine();
            } else if ("recognize".equals(documentType)) {
                this.mHorizontalSelectedView.setSelectedPosition(3);
                this.setPhotoModeVisible(false);
                updateGridLine();
            } else if ("table".equals(documentType)) {
                mHorizontalSelectedView.setSelectedPosition(4);
                this.setPhotoModeVisible(false);
                this.updateGridLine();
            } else if ("doc_ppt".equals(documentType)) {
                this.mHorizontalSelectedView.setSelectedPosition(0);
                this.enterDocPptMode();
            } else {
                this.mHorizontalSelectedView.setSelectedPosition(1);
                this.selectCardType((this.cardType = documentPosition) - 1, true);
                this.updateCardSelection(this.cardsAdapter, this.cardMenuItems, documentPosition - 1);
                this.updateCardTips(this.cardType, "page_type_one");
                this.surfaceview.makeTransparent();
                if ("type_add".equals(this.actionType) || "type_append".equals(this.actionType)) {
                    this.enterCardMode();
                    this.presenter.postReset();
                }
            }
        }
    }

    @Override
    public int getCardType() {
        return cardType;
    }

    @Override
    public String getDocumentType() {
        return documentType;
    }

    public boolean needsNextPage() {
        // True for a two-sided type when an even number of sides has been taken, or when one side
        // is being retaken. Type 9 with 0 sides gives true; with 1 side it gives false unless a
        // single side is retaken.
        int type = this.cardType;
        return (type == 2 || type == 7 || type == 5 || type == 9) && (certificateSideCount % 2 == 0
                || TextUtils.equals(retakeSelectPage, "select_first_page")
                || TextUtils.equals(retakeSelectPage, "select_second_page"));
    }

    @Override
    public boolean isCapturing() {
        // Reports whether the shutter is enabled; false while it is not bound.
        if (shootButton == null) return false;
        return shootButton.isEnabled();
    }

    @Override
    public long getTimeStamp() {
        return timeStamp;
    }

    @Override
    public ScanFile getRetakeFile() {
        return retakeFile;
    }

    @Override
    public String getSourceType() {
        return actionType;
    }

    @Override
    public String getImagePath() {
        // The folder id, or an empty string when none was passed.
        return TextUtils.isEmpty(folderId) ? "" : folderId;
    }

    @Override
    public boolean isCertificateMode() {
        return isCertificateMode;
    }

    @Override
    public void onPreviewStarted() {
        // Runs FailedShootDialogRunnable on the UI thread.
        runOnUiThread(new FailedShootDialogRunnable(this));
    }

    @Override
    public void setShootAlpha(float alpha) {
        if (shootButton == null) return;
        shootButton.setAlpha(alpha);
    }

    @Override
    public void hideContent() {
        // Shows the loading dialog only if it is not already showing; showContent dismisses it
        // only if it is.
        if (!loadingDialog.isShowing()) {
            runOnUiThread(new ShowDialogRunnable(this));
        }
    }

    @Override
    public void showContent() {
        if (loadingDialog.isShowing()) {
            runOnUiThread(new DismissDialogRunnable(this));
        }
    }

    @Override
    public void showRecognizeDialog(ArrayList<ScanFile> files, String fromParams, String fromType, String sourcePath) {
        // Asks about mobile data first. Proceeding shows a progress dialog sized to the file
        // count, closes the loading dialog and runs RecognizeTask on the scanner thread;
        // cancelling calls onPreviewStarted. The recognize title is used only when fromParams is
        // recognize.
        MobileDataTip.showMobileDataTip(this, fromParams.equals("recognize") ? getString(R.string.take_recognize) : getString(R.string.table_recognize), new MobileDataTip.MobileDataTipListener() {

            @Override
            public void onProceed() {
                ScannerActivity activity = ScannerActivity.this;
                activity.runOnUiThread(new ProgressDialogRunnable(activity, files.size()));
                ScannerActivity.this.showContent();
                RecognizeTask recognizeTask = new RecognizeTask(ScannerActivity.this.presenter, files, fromParams, fromType, sourcePath);
                ScannerThreadHolder.getHandler().post(recognizeTask);
            }

            @Override
            public void onCancel() {
                ScannerActivity.this.onPreviewStarted();
            }

        });
    }

    @Override
    public int getPageCount() {
        // Images counted for limits: raw files outside certificates. For a two-sided card with no
        // side waiting each page counts twice, so four files in two pairs give 2 pages and 4; with
        // a side waiting it equals getCurrentPhotoCount.
        if (scannedFiles == null) return 0;
        if (documentType.equals("certificate")) {
            if (isTwoSidedCard) {
                if (certificateSideCount != 0) {
                    return scannedFiles.size() - 1 - pageOffset * 2 + pageOffset;
                } else {
                    return getCurrentPhotoCount() * 2;
                }
            }
            return getCurrentPhotoCount();
        }
        return scannedFiles.size();
    }

    @Override
    public void onMemoryChanged(long remainingBytes) {
        // Warning band: more than 512 MiB and at most 1 GiB left, shown only when a day has passed
        // since the stored time. 512 MiB or less runs LowMemoryRunnable on every call. 700 MiB
        // with the stored time 30 hours back shows the warning.
        long warningMemoryBytes = 1024 * 1024 * 1024;
        long lowMemoryBytes = 1024 * 1024 * 512;
        if (warningMemoryBytes >= remainingBytes && remainingBytes > lowMemoryBytes) {
            lastMemoryCheckTime = System.currentTimeMillis();
            long sinceLastHintMillis = lastMemoryCheckTime - MmkvStore.instance.getLong("memory_acquisition_time", 0L);
            if (sinceLastHintMillis >= ONE_DAY_MILLIS) {
                runOnUiThread(new MemoryWarningRunnable(this));
            }
        } else if (remainingBytes <= lowMemoryBytes) {
            runOnUiThread(new LowMemoryRunnable(this));
        }
    }

    @Override
    public void switchRetakeFile(int offset) {
        // Moves retakeFile to retakePosition + offset and takes its time, when that index is below
        // the list size.
        if (retakePosition + offset < pathDataList.size()) {
            timeStamp = (retakeFile = pathDataList.get(retakePosition + offset)).createTime;
        }
    }

    /**
     * 按当前模式重置拍摄数量上限
     */
    public final void resetPhotoLimit() {
        // Limits are 10 for certificate, table, ppt and recognize and 30 for doc_scan; any other
        // type leaves photoLimit unchanged.
        if (documentType.equals("certificate")) {
            certificateLimit = 10;
            photoLimit = 10;
        } else {
            switch (documentType) {
                case "table":
                    tableLimit = 10;
                    photoLimit = 10;
                    break;
                case "doc_ppt":
                    pptLimit = 10;
                    photoLimit = 10;
                    break;
                case "doc_scan":
                    docScanLimit = 30;
                    photoLimit = 30;
                    break;
                case "recognize":
                    recognizeLimit = 10;
                    photoLimit = 10;
                    break;
            }
        }
    }

    public final void updateCardTipsWithPage(int type, String page) {
        // Like showCardGuide, but for a chosen side.
        ivCardGuide.setVisibility(View.VISIBLE);
        groupCardTips.setVisibility(View.VISIBLE);
        updateCardTips(type, page);
    }

    public final void updateCardTips(int type, String page) {
        // Sets tip text, tip rotation, step indicator and guide image per card type. Two-sided
        // types 2, 5, 7 and 9 show the step, 2 on the second side; 5 and 9 switch guide image
        // there and 7 switches tip text. 5 and 6 rotate the tips 90°. Unknown types change nothing
        // here, but the scale is still updated.
        boolean isSecondPage = TextUtils.equals(page, "page_type_two");
        switch (type) {
            case 0:
            case 1:
                this.groupCardTips.setRotation(0);
                this.groupCardTips.setTipsText(getString(R.string.please_fit_your_id_card));
                this.groupCardTips.setStepVisibility(View.GONE);
                this.ivCardGuide.setImageResource(R.drawable.ic_guide_only_card);
                break;
            case 2:
                this.groupCardTips.setRotation(0);
                this.groupCardTips.setTipsText(getString(R.string.please_fit_your_id_card));
                this.groupCardTips.setStep(isSecondPage ? 2 : 1);
                this.groupCardTips.setStepVisibility(View.VISIBLE);
                this.ivCardGuide.setImageResource(R.drawable.ic_guide_only_card);
                break;
            case 3:
                this.groupCardTips.setRotation(0);
                this.groupCardTips.setTipsText(getString(R.string.please_fit_your_id_card));
                this.groupCardTips.setStepVisibility(View.GONE);
                this.ivCardGuide.setImageResource(R.drawable.ic_guide_household_multi);
                break;
            case 4:
                this.groupCardTips.setRotation(0);
                this.groupCardTips.setTipsText(getString(R.string.please_fit_your_id_card));
                this.groupCardTips.setStepVisibility(View.GONE);
                this.ivCardGuide.setImageResource(R.drawable.ic_guide_passport);
                break;
            case 5:
                int _licenceResId = R.drawable.ic_vehicle_licence1;
                if (isSecondPage) {
                    _licenceResId = R.drawable.ic_vehicle_licence2;
                }
                this.groupCardTips.setRotation(90);
                this.groupCardTips.setTipsText(getString(R.string.please_fit_your_id_card));
                this.groupCardTips.setStep(isSecondPage ? 2 : 1);
                this.groupCardTips.setStepVisibility(View.VISIBLE);
                this.ivCardGuide.setImageResource(_licenceResId);
                break;
            case 6:
                this.groupCardTips.setRotation(90);
                this.groupCardTips.setTipsText(getString(R.string.please_fit_your_id_card));
                this.groupCardTips.setStepVisibility(View.GONE);
                this.ivCardGuide.setImageResource(R.drawable.ic_guide_driving_licence);
                break;
            case 7:
                String _householdTip = getString(R.string.please_fit_your_id_card_protagonist);
                if (isSecondPage) {
                    _householdTip = getString(R.string.please_fit_your_id_card_personage);
                }
                this.groupCardTips.setRotation(0);
                this.groupCardTips.setTipsText(_householdTip);
                this.groupCardTips.setStep(isSecondPage ? 2 : 1);
                this.groupCardTips.setStepVisibility(View.VISIBLE);
                this.ivCardGuide.setImageResource(R.drawable.ic_guide_household);
                break;
            case 8:
                this.groupCardTips.setRotation(0);
                this.groupCardTips.setTipsText(getString(R.string.please_fit_your_id_card));
                this.groupCardTips.setStepVisibility(View.GONE);
                this.ivCardGuide.setImageResource(R.drawable.ic_guide_bank);
                break;
            case 9:
                int _ivCardResId = R.drawable.ic_guide_id_1;
                if (isSecondPage) {
                    _ivCardResId = R.drawable.ic_guide_id_2;
                }
                this.groupCardTips.setRotation(0);
                this.groupCardTips.setTipsText(getString(R.string.please_fit_your_id_card));
                this.groupCardTips.setStep(isSecondPage ? 2 : 1);
                this.groupCardTips.setStepVisibility(View.VISIBLE);
                this.ivCardGuide.setImageResource(_ivCardResId);
                break;
            default:
                break;
        }
        updateCardGuideScale(isLargeScreen);
    }

    public final void updateCardSelection(CardsSelectAdapter adapter, List<PixelSelectItem> tabs, int selectedIndex) {
        // Marks only selectedIndex as selected; an index outside the list leaves none selected.
        if (tabs != null && adapter != null) {
            for (int i = 0; i < tabs.size(); i++) {
                tabs.get(i).selected = selectedIndex == i;
                adapter.notifyDataSetChanged();
            }
        }

    }

    public final void updateCardGuideScale(boolean _large) {
        // Only in certificate mode. Types 5 and 6 turn the guide and outline by -90° on large
        // screens and the tips by 90° on small ones; the rest sit upright. Rotation reads the
        // isLargeScreen field, scale the _large argument, which onRotationChanged fills from the
        // foldable check.
        if (!isCertificateMode) {
            return;
        }
        boolean _isLandscape = isLandscape();

        if (cardType != 6 && cardType != 5) {
            ivCardGuide.setRotation(0.0F);
            groupCardTips.setRotation(0);
            hollowCardView.setRotation(0.0F);
        } else {
            ivCardGuide.setRotation(isLargeScreen ? -90.0F : 0.0F);
            groupCardTips.setRotation(isLargeScreen ? 0 : 90);
            hollowCardView.setRotation(isLargeScreen ? -90.0F : 0.0F);
        }
        if (cardType == 0 || cardType == 1 || cardType == 8) {
            ivCardGuide.setScaleX(_large ? 1.35f : 1);
            ivCardGuide.setScaleY(_large ? 1.35f : 1);
            hollowCardView.setScaleX(1f);
            hollowCardView.setScaleY(1f);
        } else if (cardType == 2) {
            ivCardGuide.setScaleX(_large ? 1.35f : 1);
            ivCardGuide.setScaleY(_large ? 1.35f : 1);
            hollowCardView.setScaleX(_large && !_isLandscape ? 1.18f : 1);
            hollowCardView.setScaleY(_large && !_isLandscape ? 1.18f : 1);
        } else if (cardType == 3) {
            ivCardGuide.setScaleX(_large ? (_isLandscape ? 0.90f : 1.1f) : 1);
            ivCardGuide.setScaleY(_large ? (!_isLandscape ? 1.1f : 0.90f) : 1);
            hollowCardView.setScaleX(1f);
            hollowCardView.setScaleY(1f);
        } else if (cardType == 7) {
            ivCardGuide.setScaleX(_large ? 1.2f : 1);
            ivCardGuide.setScaleY(_large ? 1.2f : 1);
            hollowCardView.setScaleX(_large && !_isLandscape ? 1.18f : 1);
            hollowCardView.setScaleY(_large && !_isLandscape ? 1.18f : 1);
        } else if (cardType == 4) {
            ivCardGuide.setScaleX(_large ? (_isLandscape ? 0.90f : 1.1f) : 1);
            ivCardGuide.setScaleY(_large ? (!_isLandscape ? 1.1f : 0.90f) : 1);
            hollowCardView.setScaleX(1f);
            hollowCardView.setScaleY(1f);
        } else if (cardType == 6) {
            ivCardGuide.setScaleX(_large ? (_isLandscape ? 1.35f : 1.2f) : 1);
            ivCardGuide.setScaleY(_large ? (!_isLandscape ? 1.2f : 1.35f) : 1);
            hollowCardView.setScaleX(_isLandscape ? 1.2f : 1f);
            hollowCardView.setScaleY(_isLandscape ? 1.2f : 1);
        } else if (cardType == 5) {
            ivCardGuide.setScaleX(_large ? (_isLandscape ? 1.35f : 1.2f) : 1);
            ivCardGuide.setScaleY(_large ? (!_isLandscape ? 1.2f : 1.35f) : 1);
            hollowCardView.setScaleX(_isLandscape ? 1.2f : 1f);
            hollowCardView.setScaleY(_isLandscape ? 1.2f : 1);
        } else if (cardType == 9) {
            ivCardGuide.setScaleX(_large ? 1.35f : 1);
            ivCardGuide.setScaleY(_large ? 1.35f : 1);
            hollowCardView.setScaleX(_large && !_isLandscape ? 1.18f : 1);
            hollowCardView.setScaleY(_large && !_isLandscape ? 1.18f : 1);
        } else {
            ivCardGuide.setScaleX(_large ? 1.2f : 1);
            ivCardGuide.setScaleY(_large ? 1.2f : 1);
            hollowCardView.setScaleX(1f);
            hollowCardView.setScaleY(1f);
        }
    }

    public final void setPhotoModeVisible(boolean _visible) {
        // Shows or hides the switch and slider; when shown, the switch is allowed only outside a
        // retake while scannedFiles is empty, and setPhotoModeEnabled runs only when that
        // allowance changes.
        int visibility = _visible ? View.VISIBLE : View.GONE;
        if (llPhotoModeSelect != null) { llPhotoModeSelect.setVisibility(visibility); }
        if (ivSlideBlock != null) { ivSlideBlock.setVisibility(_visible ? View.VISIBLE : View.GONE); }
        if (_visible) {
            updateSlideBlock(isSinglePhotoMode);
            // 重拍或已有照片时不允许切换单拍/连拍
            boolean _enabled = "type_retake".equals(actionType)
                    ? false : (scannedFiles == null || scannedFiles.size() <= 0);
            if (photoModeAllowed != _enabled) {
                photoModeAllowed = _enabled;
                if (_enabled) { setPhotoModeEnabled(true); } else { setPhotoModeEnabled(false); }
            }
        }
    }

    public final void setPhotoModeEnabled(boolean _enabled) {
        // Disabling also hides the switch and slider; enabling moves the slider to the current
        // mode but leaves visibility alone.
        if (llPhotoModeSelect == null) { return; }
        if (_enabled) {
            llPhotoModeSelect.setEnabled(true);
            updateSlideBlock(isSinglePhotoMode);
        } else {
            llPhotoModeSelect.setEnabled(false);
            if (llPhotoModeSelect != null) { llPhotoModeSelect.setVisibility(View.GONE); }
            if (ivSlideBlock != null) { ivSlideBlock.setVisibility(View.GONE); }
        }
    }

    public final void updateGridLine() {
        // Applies gridOn to the surface and icon without saving it.
        if (gridOn) {
            surfaceview.makeTranslucent();
            ivGridLine.setImageResource(R.drawable.svg_grid_black_on);
            return;
        }
        surfaceview.makeTransparent();
        ivGridLine.setImageResource(R.drawable.svg_grid_black_off);
    }

    public void setClickBlocked(boolean blocked, String callerFrom) {
        // callerFrom is only logged, to tell the callers apart.
        if (blocked) {
            disableClickTime = System.currentTimeMillis();
        } else {
            disableClickTime = -1L;
        }
        this.allClicksDisabled = blocked;
        LogUtils.logTagged(Log.INFO, TAG, "disableAllClick: " + blocked + ", time = " + disableClickTime + ", callerFrom = " + callerFrom);
    }

    public void startPhotoProcessing(ArrayList<ScanFile> files, String type) {
        pendingTask = new PhotoProcessTask(this, files, type);
        ScannerThreadHolder.getHandler().post(pendingTask);
    }

    public final void routeToRecognition(ArrayList<ScanFile> files, String fromParams, String fromPath, boolean needFinish) {
        // Routing runs on the UI thread.
        runOnUiThread(new RouteToRecognitionRunnable(this, fromPath, files, fromParams, needFinish));
    }

    public final void enterCardMode() {
        rvCardMenu.setVisibility(View.VISIBLE);
        // The card tips show until dismissed; their confirm button is enabled and recoloured 2
        // seconds after they appear.
        if (MmkvStore.instance.getBoolean("first_show_a4_card_scan_tips", true)) {
            rlCardTips.setVisibility(View.VISIBLE);
            if (cardTipsHandler == null) {
                cardTipsHandler = new ActivityWeakHandler(this);
            }
            cardTipsHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ScannerActivity.this.tvIKnow.setEnabled(true);
                    ScannerActivity activity = ScannerActivity.this;
                    activity.tvIKnow.setTextColor(activity.getResources().getColor(R.color.Brand_function));
                }
            }, 2000L);
        }
        ivCardGuide.setVisibility(View.VISIBLE);
        groupCardTips.setVisibility(View.VISIBLE);
        showCardGuide(cardType);
        // Card mode hides detection, grid and shot-mode controls, turns detection off and clears
        // the grid look without changing the saved grid setting.
        llFileDetection.setVisibility(View.GONE);
        llGridLine.setVisibility(View.GONE);
        setPhotoModeVisible(false);
        isCertificateMode = true;
        ivCardGuide.setVisibility(View.VISIBLE);
        groupCardTips.setVisibility(View.VISIBLE);
        presenter.checkDocument = false;
        documentType = "certificate";
        surfaceview.makeTransparent();
        ivGridLine.setImageResource(R.drawable.svg_grid_black_off);
        updateCardGuideScale(isLargeScreen);
    }

    public final void enterDocPptMode() {
        // PPT mode keeps the detection button with its saved setting but hides the grid, shot-mode
        // switch and card views.
        boolean detectionOn = MmkvStore.instance.getBoolean("check_document", false);
        rvCardMenu.setVisibility(View.GONE);
        rlCardTips.setVisibility(View.GONE);
        ivCardGuide.setVisibility(View.GONE);
        groupCardTips.setVisibility(View.GONE);
        llFileDetection.setVisibility(View.VISIBLE);
        setPhotoModeVisible(false);
        llGridLine.setVisibility(View.GONE);
        isCertificateMode = false;
        ivCardGuide.setVisibility(View.GONE);
        groupCardTips.setVisibility(View.GONE);
        presenter.checkDocument = detectionOn;
        documentType = "doc_ppt";
        surfaceview.makeTransparent();
    }

    /**
     * 拍照后缩略图飞入动画
     */
    public final void startFlightAnimation(final View view, final Bitmap _bitmap) {
        // Shrinks view to nothing towards a pivot taken from the thumbnail's window position: its
        // horizontal centre, and its top raised by its height plus 20dp. A 120px thumbnail at
        // (900, 2000) with 20dp = 60px gives (960, 1820).
        if (thumbnailView == null || view == null) {
            LogUtils.logTagged(Log.WARN, TAG, "startFlightAnimation : error : ivThumbnail is null or view is null");
            return;
        }
        int[] _startLocation = new int[2];
        thumbnailView.getLocationInWindow(_startLocation);
        float _endX = _startLocation[0] + thumbnailView.getWidth() / 2f;
        float _endY = _startLocation[1] - (thumbnailView.getHeight() + DensityUtils.dp2px(20.0F));
        ScaleAnimation _scale = new ScaleAnimation(1.0f, 0f, 1.0f, 0f,
                Animation.ABSOLUTE, _endX, Animation.ABSOLUTE, _endY);
        _scale.setDuration(300L);
        _scale.setFillBefore(true);
        _scale.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // After the shrink: clicks unblock, the source view hides, its bitmaps are
                // released by view type, the thumbnail and count bounce, and CaptureResultRunnable
                // runs with the bitmap. Outside a retake a certificate shows the card list again
                // with no side waiting.
                setClickBlocked(false, "2");
                if (view != null) {
                    view.setVisibility(View.GONE);
                }

                if (ivPreview != null && flashOn) {
                    ivPreview.setImageDrawable(ContextCompat.getDrawable(ScannerActivity.this, R.color.white));
                }
                if (view instanceof FrameImageView) {
                    ((FrameImageView) view).clearImage();
                    presenter.releaseBitmap();
                }
                if (view instanceof HollowCardView) {
                    showCardGuide(cardType);
                    hollowCardView.clearBitmaps();
                }
                final Animation thumbnailAnimation = AnimationUtils.loadAnimation(ScannerActivity.this,
                        R.anim.thumbnail_scale_animation);
                final Animation picCountAnimation = AnimationUtils.loadAnimation(ScannerActivity.this,
                        R.anim.pic_num_scale_animation);

                thumbnailAnimation.setAnimationListener(new ThumbnailAnimationListener(ScannerActivity.this));
                completedPicLayout.startAnimation(thumbnailAnimation);
                picCountView.startAnimation(picCountAnimation);
                runOnUiThread(new CaptureResultRunnable(ScannerActivity.this, _bitmap));
                if (documentType.equals("certificate") && !"type_retake".equals(actionType)) {
                    rvCardMenu.setVisibility(View.VISIBLE);
                    certificateSideCount = 0;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

        });

        view.startAnimation(_scale);
    }

    /**
     * 清空页面数据
     */
    @Subscribe
    public void onClearData(ScanFlags event) {
        // In doc_scan with the crop editor open, an event without enabled only asks for
        // permissions again and marks a recrop pending, keeping the session; with enabled the
        // editor closes and the reset continues.
        if ("doc_scan".equals(documentType)) {
            if (cropOriginPictureRootLayout != null && cropOriginPictureRootLayout.getVisibility() == View.VISIBLE) {
                if (event == null || !event.enabled) {
                    requestCameraPermissions();
                    cropPending = true;
                    return;
                }
                resetCropState();
                resetCropRotation();
                if (cropOriginPictureRootLayout != null) {
                    cropOriginPictureRootLayout.post(new HideCropOriginRunnable(this));
                }
            }
        }
        // The rest resets the session: detection from the saved setting for non-certificate modes,
        // presenter results, document id, counters and thumbnail. Add and append sessions left
        // with one mode get two back, documents and cards.
        if (!"certificate".equals(documentType)) {
            boolean detectionOn = MmkvStore.instance.getBoolean("check_document", false);
            presenter.checkDocument = detectionOn;
        }
        presenter.clearResults();
        documentId = 0L;
        mHorizontalSelectedView.setVisibility(View.VISIBLE);
        if ("type_add".equals(actionType) || "type_append".equals(actionType)) {
            if (scanTypes != null && scanTypes.size() < 2) {
                scanTypes.clear();
                scanTypes.add(getString(R.string.scan_file));
                scanTypes.add(getString(R.string.menu_card));
                setPickerItems(scanTypes);
            }
        }
        // Permissions are asked again, and a grant posts ScanStartRunnable through
        // onPermissionsGranted.
        requestCameraPermissions();
        presenter.postReset();
        hollowCardView.clearBitmaps();
        hollowCardView.setVisibility(View.GONE);
        if (documentType.equals("certificate")) {
            rvCardMenu.setVisibility(View.VISIBLE);
            showCardGuide(cardType);
            certificateSideCount = 0;
            pageOffset = 0;
        }
        picCountView.setText("");
        thumbnailView.setImageBitmap(null);
        setShootAlpha(1.0F);
    }


    /**
     * After the first side of a two-sided card is dropped: the card guide and album entry come
     * back, and the pages taken so far go to the editor.
     */
    public void refreshAfterUndo() {
        // Unlike the bottom back button, this keeps the last file in scannedFiles.
        certificateSideCount = 0;
        ivCardGuide.setVisibility(View.VISIBLE);
        groupCardTips.setVisibility(View.VISIBLE);
        hollowCardView.setVisibility(View.GONE);
        hollowCardView.clearBitmaps();
        scanAlbumLayout.setVisibility(View.VISIBLE);
        bottomBackView.setVisibility(View.INVISIBLE);
        goToEdit();
    }

    public final void showMemoryHint(String _title, String _message, String _positiveText, String _negativeText) {
        // Fills and shows the memory dialog: the negative button goes to
        // ButlerLaunchClickListener, the positive to QuitClickListener. The window takes the
        // dialog's fixed width, wraps its height, is centred and gets a transparent background.
        memoryHintDialog = new MemoryHintDialog.DialogViews(this);
        memoryHintDialog.titleTextView.setText(_title);
        memoryHintDialog.contentTextView.setText(_message);
        memoryHintDialog.shownAt = lastMemoryCheckTime;
        memoryHintDialog.disagreeButton.setText(_negativeText);
        memoryHintDialog.disagreeButton.setOnClickListener(new ButlerLaunchClickListener(memoryHintDialog, _negativeText, this));
        memoryHintDialog.agreeButton.setText(_positiveText);
        memoryHintDialog.agreeButton.setOnClickListener(new QuitClickListener(memoryHintDialog, _positiveText, this));
        Window window = memoryHintDialog.dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = memoryHintDialog.dialog.getFixedWidth();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(params);
        memoryHintDialog.dialog.show();

    }

    /**
     * 根据选择的模式进入编辑页面
     */
    public final void goToEdit() {
        if ("type_retake".equals(actionType)) {
            // Retake: continues only once certificatePageCount has reached retakeSize, deleting
            // the .bak copies in the background and processing pathDataList as a retake.
            if (certificatePageCount < retakeSize) {
                ToastUtils.show(getString(R.string.retake_err_msg));
            } else {
                ThreadUtils.execute(new ThreadUtils.Task<Boolean>() {
                    @Override
                    public Boolean doInBackground() throws Throwable {
                        ScanFile _retakeScanFile = AppUtils.getOrNull(retakePosition, pathDataList, null);
                        if ("type_retake".equals(actionType)
                                && !TextUtils.equals(retakeSelectPage, "select_all") && _retakeScanFile != null) {
                            AppUtils.deletePath(_retakeScanFile.path + ".bak");
                            AppUtils.getTaskService().deleteSavingPath(_retakeScanFile.path + ".bak");
                            AppUtils.deletePath(_retakeScanFile.tempPath + ".bak");
                            AppUtils.getTaskService().deleteSavingPath(_retakeScanFile.tempPath + ".bak");
                            AppUtils.deletePath(_retakeScanFile.ocrFilePath + ".bak");
                            AppUtils.getTaskService().deleteSavingPath(_retakeScanFile.ocrFilePath + ".bak");
                            return Boolean.TRUE;
                        }

                        return Boolean.FALSE;
                    }

                    @Override
                    public void onSuccess(Boolean result) {
                        LogUtils.logTagged(Log.INFO, TAG, "goToEdit fromType:" + actionType + ",result:" + result);
                    }
                });
                startPhotoProcessing(pathDataList, "type_retake");
            }
            return;
        }
        // Append: retakePosition points at the first new page, or at the last old one when nothing
        // was added. With 4 old pages and 6 in scannedFiles it becomes 4.
        if ("type_append".equals(actionType) && pathDataList != null && !pathDataList.isEmpty()) {
            int _size = pathDataList.size();
            if (_size < scannedFiles.size()) {
                retakePosition = _size;
            } else {
                retakePosition = _size - 1;
            }
        }
        startPhotoProcessing(scannedFiles, "type_default");

    }

    public final void reportExit(String exitType) {
        // Exit report with the page count and the time since onResume; exitType tells the exit
        // paths apart, 3 being back with no pages.
        String duration = String.valueOf(System.currentTimeMillis() - resumeTime);
        VCodeTracker tracker = VCodeTracker.INSTANCE;
        String picNum = String.valueOf(scannedFiles == null ? 0 : scannedFiles.size());
        HashMap<String, String> params = new HashMap<>();
        params.put("pic_num", picNum);
        params.put("duration", duration);
        params.put("exit_type", exitType);
        tracker.sendEvent("A553|6|1|14", params);
    }

    public final void showCardPreview(DocumentPoint[] documentPoints) {
        // Empty points or a missing white overlay just unblock clicks. The overlay shows only when
        // no second side is expected, and the animation is posted so it starts after the
        // visibility change is laid out.
        if (documentPoints == null || documentPoints.length == 0) {
            setClickBlocked(false, "4");
            return;
        }
        if (ivPreviewWhite == null) {
            setClickBlocked(false, "7");
            return;
        }

        ivPreviewWhite.setVisibility(needsNextPage() ? View.GONE : View.VISIBLE);
        ivPreviewWhite.post(new CropImageAnimationStarter(this, documentPoints));
    }

    public final void showCropView(PointList pointList) {
        // Opens the crop editor unless the activity is ending: preview released, detection
        // stopped, crop exposure reported only when the editor turns visible, and cropPointsJson
        // set from the detected points so isCropChanged stays false until a corner moves.
        if (!isFinishing() && !isDestroyed()) {
            if (ivPreview != null) {
                ivPreview.clearImage();
                presenter.releaseBitmap();
            }
            ScannerPresenter scannerPresenter = presenter;
            scannerPresenter.checkDocument = false;
            scannerPresenter.stopDetection();
            boolean wasVisible = DensityUtils.isVisible(this.cropOriginPictureRootLayout);
            if (cropOriginPictureRootLayout != null) {
                cropOriginPictureRootLayout.setVisibility(View.VISIBLE);
            }
            if (!wasVisible && DensityUtils.isVisible(this.cropOriginPictureRootLayout)) {
                HashMap<String, String> params = new HashMap<>();
                params.put("shot_mode", isSinglePhotoMode ? "1" : "2");
                params.put("source", sourceName);
                VCodeTracker.INSTANCE.reportExposure("crop_pic", true, params);
                params.clear();
            }
            cropPointsJson = jsonConverter.toJson(pointList);
            // The time signature makes Glide load processedBitmap afresh; setCropView runs once
            // the bitmap is in the view.
            Glide.with(this).asBitmap().load(processedBitmap)
                    .signature(new ObjectKey(System.currentTimeMillis())).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                    CropImageView cropView = ScannerActivity.this.cropOriginPhotoView;
                    if (cropView != null) {
                        cropView.setImageBitmap(bitmap);
                        ScannerActivity.this.cropOriginPhotoView.setVisibility(View.VISIBLE);
                        ScannerActivity activity = ScannerActivity.this;
                        activity.presenter.setCropView(activity.cropOriginPhotoView, pointList, activity.isCropAll);
                    }
                }
            });
            // Each drag stores the new corners and marks the crop as manual with code 1.
            cropOriginPhotoView.setMoveListener(new CropImageView.MoveListener() {
                @Override
                public void onMove(Point[] points) {
                    PointList movedPoints = new PointList();
                    movedPoints.setPoints(points);
                    ScannerActivity activity = ScannerActivity.this;
                    activity.cropPointsJson = activity.jsonConverter.toJson(movedPoints);
                    ScannerActivity.this.cropCode = "1";
                }
            });
            setClickBlocked(false, "3");
            // Taps on the editor background go to onViewClicked, and being clickable the layout
            // consumes them.
            this.cropOriginPictureRootLayout.setOnClickListener(this::onViewClicked);
            this.cropOriginPictureRootLayout.setClickable(true);
        }
    }

    public final void cancelCurrentPhoto() {
        ThreadUtils.execute(new ThreadUtils.Task<Boolean>() {

            @Override
            public Boolean doInBackground() throws Throwable {
                // Background part, retake of one page only: each of the image, temp and OCR files
                // is deleted, its .bak is renamed to the page's file name, and the .bak is dropped
                // from the saving list.
                ScanFile _retakeScanFile = AppUtils.getOrNull(retakePosition, pathDataList, null);

                if ("type_retake".equals(actionType)
                        && !TextUtils.equals(retakeSelectPage, "select_all") && _retakeScanFile != null) {
                    // 取消重拍时用 .bak 备份恢复原文件
                    AppUtils.deletePath(_retakeScanFile.path);
                    boolean _fileRenamed = AppUtils.renameFile(_retakeScanFile.path + ".bak", _retakeScanFile.fileName);
                    AppUtils.getTaskService().deleteSavingPath(_retakeScanFile.path + ".bak");
                    AppUtils.deletePath(_retakeScanFile.tempPath);
                    AppUtils.renameFile(_retakeScanFile.tempPath + ".bak", _retakeScanFile.fileName);
                    AppUtils.getTaskService().deleteSavingPath(_retakeScanFile.tempPath + ".bak");
                    AppUtils.deletePath(_retakeScanFile.ocrFilePath);
                    AppUtils.renameFile(_retakeScanFile.ocrFilePath + ".bak", _retakeScanFile.fileName);
                    AppUtils.getTaskService().deleteSavingPath(_retakeScanFile.ocrFilePath + ".bak");
                    LogUtils.logTagged(Log.INFO, TAG, "cancelPhotoOnSinglePhotoMode retake reName:" + _fileRenamed);

                    return Boolean.TRUE;
                }

                return Boolean.FALSE;
            }

            @Override
            public void onSuccess(Boolean result) {
                LogUtils.logTagged(Log.INFO, TAG, "cancelPhotoOnSinglePhotoMode fromType:" + actionType + ",result:" + result);
            }
        });
        // UI part: the last page is reported and removed, and the thumbnail is cleared and hidden.
        // A fresh doc_scan shows the shot-mode switch again; a certificate retake resets its page
        // count and shows the tips for the side being retaken.
        if (scannedFiles != null && scannedFiles.size() > 0) {
            ScanFile lastPhoto = AppUtils.getOrNull(scannedFiles.size() - 1, scannedFiles, null);
            if (lastPhoto != null) {
                trackCropPic("crop_pic", "crop_pic_cancel", isCropChanged(lastPhoto) ? "1" : "0", null);
            }
            scannedFiles.remove(scannedFiles.size() - 1);
            if ("doc_scan".equals(documentType)
                    && !"type_retake".equals(actionType)) {
                setPhotoModeVisible(true);
            }

            if ("type_retake".equals(actionType) && "certificate".equals(documentType)) {
                certificatePageCount = 0;
                if (TextUtils.equals(retakeSelectPage, "select_first_page")) {
                    updateCardTipsWithPage(cardType, "page_type_one");
                } else if (TextUtils.equals(retakeSelectPage, "select_second_page")) {
                    updateCardTipsWithPage(cardType, "page_type_two");
                } else {
                    showCardGuide(cardType);
                }
            }
            picCountView.setText("");
            thumbnailView.setImageBitmap(null);
            completedPicLayout.setVisibility(View.INVISIBLE);

        }
        // Whether or not a page was removed, the crop toggle, rotation and editor are reset.
        isCropAll = true;
        resetCropRotation();
        resetCropState();
    }

    /**
     * Holds the activity weakly so queued callbacks do not keep it alive; onDestroy clears its
     * queue.
     */
    public static class ActivityWeakHandler extends Handler {

        public final WeakReference<Activity> activityRef;

        public ActivityWeakHandler(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }


        @Override
        public void handleMessage(Message msg) {
            if (this.activityRef.get() == null) {
            }
        }

    }

    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        // The content view is padded by entries 1 and 3 of the system bar insets from AppUtils,
        // the crop view refreshes on a post, and the shutter margins are redone; insets are
        // returned unchanged.
        int[] _params = AppUtils.getSystemBarInsets(this, insets);
        View _contentView = getContentView();

        if (_contentView != null) {
            _contentView.setPadding(0, _params[1], 0, _params[3]);
            _contentView.requestLayout();
        }
        if (cropOriginPhotoView != null) {
            cropOriginPhotoView.post(new CropPhotoRefreshRunnable(this));
        }
        updateShootMargin();
        return insets;
    }

    public void requestCameraPermissions() {
        // Request code 0 is the one onPermissionsGranted checks.
        EasyPermissions.requestPermissions(this, getString(R.string.permission_title), 0,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        );
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // ScanStartRunnable is posted only when this callback lists camera, read and write storage
        // together.
        PermissionRecorder.record(perms);
        if (requestCode == 0 && perms.contains(Manifest.permission.CAMERA) && perms.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) && perms.contains(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            viewFinder.post(new ScanStartRunnable(this));
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
    }

    /**
     * 退出裁切页面并恢复拍摄状态
     */
    public void resetCropState() {
        // Leaving the crop editor: the shooting page is reported again, detection returns to its
        // saved setting, and the editor hides with no recrop pending.
        HashMap<String, String> pageParams = new HashMap<>();
        String _expType = MmkvStore.instance.getString("_vcode_exp_photo_type", "1");
        pageParams.put("exp_type", _expType);
        String _shootMode = !isSinglePhotoMode ? "2" : "1";
        pageParams.put("shot_mode", _shootMode);
        VCodeTracker.INSTANCE.reportPageWithExtras(DensityUtils.getString(R.string.vcode_page_pic), pageParams);
        pageParams.clear();
        boolean detectionOn = MmkvStore.instance.getBoolean("check_document", false);
        presenter.checkDocument = detectionOn;
        cropOriginPictureRootLayout.setVisibility(View.GONE);
        cropOriginPhotoView.setVisibility(View.GONE);
        cropPending = false;
    }

    @Override
    public void onRotationChanged(int rotation) {
        // The preview's target rotation follows the sensor, and the guide scale is redone with the
        // foldable check.
        ScannerPresenter scannerPresenter = presenter;
        if (scannerPresenter != null) {
            Preview preview = scannerPresenter.preview;
            if (preview != null) {
                preview.setTargetRotation(rotation);
                LogUtils.logTagged(Log.INFO, "ScannerPresenter", "updateRotation rotation = " + rotation);
            }
        }
        updateCardGuideScale(AppUtils.isFoldable(getDeviceInfo(this)));
    }

    // 重置裁切图片的旋转角度
    public final void resetCropRotation() {
        if (cropOriginPhotoView == null) {
            return;
        }
        float rotation = cropOriginPhotoView.getRotation();
        int _rotate = 90;
        // Dimensions are swapped back when the rotation is an odd multiple of 90°: -90 gives -1,
        // so width and height trade; -180 gives 0 and they stay.
        boolean _isReverse = rotation / _rotate % 2 != 0;
        if (_isReverse) {
            int _width = cropOriginPhotoView.getWidth();
            int _height = cropOriginPhotoView.getHeight();
            RelativeLayout.LayoutParams _params = (RelativeLayout.LayoutParams) cropOriginPhotoView.getLayoutParams();
            _params.width = _height;
            _params.height = _width;
            cropOriginPhotoView.setLayoutParams(_params);
        }
        cropOriginPhotoView.setRotation(0.0F);
    }

    public final void updateShootMargin() {
        // Large screens get 16dp above and below the shutter in landscape and 44dp in portrait;
        // others get 0.
        if (shootButton == null) { return; }
        int _marginTop = 0;
        if (isLargeScreen) { _marginTop = isLandscape() ? DensityUtils.dp2px(16.0F) : DensityUtils.dp2px(44.0F); }
        ViewGroup.MarginLayoutParams _layoutParams = (ViewGroup.MarginLayoutParams) shootButton.getLayoutParams();
        _layoutParams.setMargins(_layoutParams.leftMargin, _marginTop, _layoutParams.rightMargin, _marginTop);
        shootButton.setLayoutParams(_layoutParams);
    }

    public final void layoutBottomViews(View... views) {
        // One LayoutParams object is shared by all views; each gets the screen width divided by
        // the number of arguments, nulls included. Five items on a 1080px screen get 216px each.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        for (View view : views) {
            if (view != null) {
                params.width = ScreenUtils.getRealScreenWidth() / views.length;
                view.setLayoutParams(params);
            }
        }
    }

    @Override
    public void onScreenStateChanged(DeviceInfo info, boolean screenSizeStateChanged, boolean orientationChanged) {
        // A size-state change redoes the shutter bar, guide scale, margins and toolbar widths. An
        // orientation change also refreshes the card list and the tips' side margins (40dp
        // landscape, 8dp portrait) in certificate mode.
        if (screenSizeStateChanged) {
            updateBottomMenu(isLargeScreen);
            updateCardGuideScale(isLargeScreen);
            updateShootMargin();
            layoutBottomViews(llBack, llFlashlight, llHd, llFileDetection, llGridLine);
        }
        if (orientationChanged) {
            if (isCertificateMode) {
                RecyclerView.Adapter adapter = cardsAdapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    RelativeLayout tipsLayout = rlCardTips;
                    if (tipsLayout == null) {
                        LogUtils.logTagged(Log.ERROR, TAG, "rlCardTips is null ");
                    } else {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tipsLayout.getLayoutParams();
                        if (isLandscape()) {
                            params.setMargins(DensityUtils.dp2px(40.0F), params.topMargin, DensityUtils.dp2px(40.0F), params.bottomMargin);
                        } else {
                            params.setMargins(DensityUtils.dp2px(8.0F), params.topMargin, DensityUtils.dp2px(8.0F), params.bottomMargin);
                        }
                        rlCardTips.setLayoutParams(params);
                    }
                }
            }
            layoutBottomViews(llBack, llFlashlight, llHd, llFileDetection, llGridLine);
        }
    }

    public final void updateBottomMenu(boolean _isVertical) {
        // Switches the shutter bar between the right column (_isVertical true; callers pass
        // isLargeScreen) and the bottom row, returning at once when the wanted one is already in
        // use.
        if (currentShootView != null) {
            if (_isVertical && currentShootView == verticalShootView) {
                return;
            }
            if (!_isVertical && currentShootView == horizontalShootView) {
                return;
            }
        }

        // Card list width: every card, or 7 when the list is missing, in the right-column layout,
        // and 5.5 otherwise.
        if (cardsAdapter != null && rvCardMenu != null) {
            float cVisibleItemCount;
            if (_isVertical) {
                cVisibleItemCount = cardMenuItems == null ? 7f : cardMenuItems.size();
            } else {
                cVisibleItemCount = 5.5f;
            }
            cardsAdapter.spanCount = cVisibleItemCount;
            cardsAdapter.notifyDataSetChanged();
        }
        if (hdMenuBuilder != null && llHd != null) {
            llHd.post(new PopupPositionTask(this));
        }
        Bitmap bitmap = null;
        String _picCount = "";
        if (thumbnailView != null && picCountView != null) {
            Drawable drawable = thumbnailView.getDrawable();
            // The thumbnail and count from the old layout carry over to the new one. The drawable
            // has to be a CircleBitmapDrawable or a BitmapDrawable.
            if (drawable instanceof CircleBitmapDrawable || drawable instanceof BitmapDrawable) {
                Bitmap _bgBitmap = drawable instanceof CircleBitmapDrawable
                        ? ((CircleBitmapDrawable) drawable).bitmap : ((BitmapDrawable) drawable).getBitmap();
                _picCount = picCountView.getText().toString();
                bitmap = _bgBitmap;
            }
        }

        // The back button's visibility is read from the old bar before the switch.
        int _safeVisibility = bottomBackView != null ? bottomBackView.getVisibility() : View.INVISIBLE;
        RelativeLayout.LayoutParams _layoutParams = (RelativeLayout.LayoutParams) mHorizontalSelectedView.getLayoutParams();

        // The wanted bar is inflated once and reused; the picker shows 7 titles beside the right
        // column and 5 above the bottom row.
        if (_isVertical) {
            mBottomShootView.setVisibility(View.GONE);
            if (verticalShootView == null) {
                verticalShootView = LayoutInflater.from(this).inflate(R.layout.scanner_vertical_shoot_view, mBottomShootView, false);
                mRightShootView.addView(verticalShootView);
            }
            currentShootView = verticalShootView;
            mRightShootView.setVisibility(View.VISIBLE);
            mHorizontalSelectedView.setVisibleItemCount(7);
            _layoutParams.bottomMargin = DensityUtils.dp2px(6.0F);
        } else {
            if (mRightShootView != null) {
                mRightShootView.setVisibility(View.GONE);
            }
            if (horizontalShootView == null) {
                horizontalShootView = LayoutInflater.from(this).inflate(R.layout.scanner_horizontal_shoot_view, mBottomShootView, false);
                mBottomShootView.addView(horizontalShootView);
            }
            currentShootView = horizontalShootView;
            mBottomShootView.setVisibility(View.VISIBLE);
            mHorizontalSelectedView.setVisibleItemCount(5);
            _layoutParams.bottomMargin = DensityUtils.dp2px(0.0F);
        }
        mHorizontalSelectedView.setLayoutParams(_layoutParams);

        // The child views are looked up again from the bar in use and their listeners set, so the
        // handlers work on the visible bar.
        if (currentShootView != null) {
            if (currentShootView != null) {
                LinearLayout _linearLayout = currentShootView.findViewById(R.id.ll_bottom_menu);
                scanAlbumLayout = currentShootView.findViewById(R.id.ll_scan_album);
                albumIcon = currentShootView.findViewById(R.id.iv_album);
                albumText = currentShootView.findViewById(R.id.tv_album);
                completedPicLayout = currentShootView.findViewById(R.id.rl_completed_pic);
                scanThumbnailLayout = currentShootView.findViewById(R.id.rl_scan_thumbnail);
                thumbnailView = currentShootView.findViewById(R.id.iv_thumbnail);
                picCountView = currentShootView.findViewById(R.id.tv_pic_count);
                shootButton = currentShootView.findViewById(R.id.iv_shoot);
                bottomBackView = currentShootView.findViewById(R.id.iv_bottom_back);
            }
            //拍摄底部统一按钮
            scanAlbumLayout.setOnClickListener(this);
            completedPicLayout.setOnClickListener(this);
            scanThumbnailLayout.setOnClickListener(this);
            thumbnailView.setOnClickListener(this);
            picCountView.setOnClickListener(this);
            shootButton.setOnClickListener(this);
            bottomBackView.setOnClickListener(this);
            shootButton.setOnTouchListener(new ShootButtonTouchListener(this));
            // When a thumbnail carried over it is shown with its count, and with pages present the
            // presenter gets the limits again, doubled for two-sided cards.
            if (bitmap != null && thumbnailView != null) {
                if (completedPicLayout != null) {
                    completedPicLayout.setVisibility(View.VISIBLE);
                }
                if (picCountView != null) {
                    picCountView.setText(_picCount);
                }
                Glide.with(this).asBitmap().load(bitmap).apply(RequestOptions.circleCropTransform()).into(thumbnailView);
                if (scannedFiles != null && scannedFiles.size() > 0) {
                    if ("certificate".equals(documentType) && isTwoSidedCard) {
                        presenter.postUpdate(photoLimit * 2, allowedCount, false);
                    } else {
                        presenter.postUpdate(photoLimit, allowedCount, false);
                    }
                }
            } else if (completedPicLayout != null) {
                completedPicLayout.setVisibility(View.INVISIBLE);
            }
            // A visible back button hides the album entry; a hidden one shows it.
            if (View.VISIBLE == _safeVisibility) {
                bottomBackView.setVisibility(_safeVisibility);
                scanAlbumLayout.setVisibility(View.INVISIBLE);
            } else if (View.INVISIBLE == _safeVisibility || View.GONE == _safeVisibility) {
                bottomBackView.setVisibility(_safeVisibility);
                scanAlbumLayout.setVisibility(View.VISIBLE);
            }
            // Icons follow the saved settings, and every control is enabled again.
            boolean detectionOn = MmkvStore.instance.getBoolean("check_document", false);

            boolean flashlightOn = MmkvStore.instance.getBoolean("flashlight", false);
            boolean _isFoldable = AppUtils.isFoldable(getDeviceInfo(this));

            shootButton.setAlpha(1.0F);

            if (_isFoldable) {
                albumIcon.setImageResource(R.drawable.svg_scan_album_white);
                albumText.setTextColor(getColor(R.color.white));
            } else {
                albumIcon.setImageResource(R.drawable.svg_scan_album);
                albumText.setTextColor(getColor(R.color.Secondary_info));
            }
            cameraPxIv.setImageResource(R.drawable.svg_black_hd);
            if (gridOn) {
                ivGridLine.setImageResource(R.drawable.svg_grid_black_on);
            } else {
                ivGridLine.setImageResource(R.drawable.svg_grid_black_off);
            }
            if (detectionOn) {
                this.ivFileDetection.setImageResource(R.drawable.svg_scan_on);
            } else {
                this.ivFileDetection.setImageResource(R.drawable.svg_scan_off);
            }
            if (flashlightOn) {
                this.ivFlashlight.setImageResource(R.drawable.svg_flashlight_on);
            } else {
                this.ivFlashlight.setImageResource(R.drawable.svg_flashlight_off);
            }
            setPhotoModeEnabled(true);
            cameraPxIv.setEnabled(true);
            ivGridLine.setEnabled(true);
            ivFileDetection.setEnabled(true);
            ivFlashlight.setEnabled(true);
            shootButton.setEnabled(true);
            scanAlbumLayout.setEnabled(true);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The slider is placed again for the new configuration.
        updateSlideBlock(isSinglePhotoMode);
    }

    public final void updateSlideBlock(boolean _isSinglePhoto) {
        // Posted so the slide runs after layout.
        if (_isSinglePhoto) {
            ivSlideBlock.post(new SlideInAnimationRunnable(this));
        } else {
            ivSlideBlock.post(new SlideOutAnimationRunnable(this));
        }
    }

    @Override
    public boolean supportsSensorRotation() {
        return true;
    }
}
