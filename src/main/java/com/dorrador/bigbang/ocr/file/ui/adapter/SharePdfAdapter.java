/*
 * Lists scan pages as full-width page previews for a PDF share. Binding loads the page's
 * a4ImgPath, or ocrFilePath when that is empty. When paperType is 1 and no a4ImgPath exists yet,
 * it first renders the source image centred on a white page of PageRenderer width and adds any
 * watermark. It then saves the page beside the scan and stores the new path on the ScanFile
 * through the image service, so later binds load the saved file instead of rendering again. Each
 * row's height is set from the screen width when its holder is made.
 */
package com.dorrador.bigbang.ocr.file.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.share2.PageRenderer;
import app.bitmap.util.BitmapUtil;
import app.bitmap.util.StringImageSource;
import app.common.ui.DensityUtils;
import app.common.ui.ScreenUtils;
import app.util.AppUtils;
import app.util.StringUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.R;

import app.storage.MmkvStore;

import java.util.List;

public class SharePdfAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<ScanFile> files;

    public SharePdfAdapter(Context context, List<ScanFile> files) {
        this.context = context;
        this.files = files;
    }

    @NonNull
    public ViewHolder createPdfViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_share_pdf, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return files == null ? 0 : files.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        int type;
        ViewHolder viewHolder = (ViewHolder) holder;
        ScanFile scanFile = files.get(position);
        type = files.get(position).paperType;
        String a4ImgPath = scanFile.a4ImgPath;
        // bitmapPath is what Glide finally loads: a4ImgPath, else ocrFilePath; it is replaced
        // below only if a new page image is saved.
        String bitmapPath = a4ImgPath;
        if (TextUtils.isEmpty(bitmapPath)) {
            bitmapPath = scanFile.ocrFilePath;
        }
        // A page is rendered here only for paper type 1 with no saved page image; every other row
        // loads its existing path directly.
        if (type == 1 && TextUtils.isEmpty(a4ImgPath)) {
            LogUtils.logTagged(Log.DEBUG, "SharePdfAdapter", "on pdf onBindViewHolder create new A4 bitmap and type =" + type);
            // The in-memory tempBitmap is preferred, and ocrFilePath is decoded only when it is
            // absent; if both give null nothing is rendered and bitmapPath stays as chosen above.
            Bitmap bitmapSrc = scanFile.tempBitmap;
            if (bitmapSrc == null) {
                bitmapSrc = BitmapUtil.decodeFile(scanFile.ocrFilePath);  // 加载原图
            }
            if (bitmapSrc != null) {
                LogUtils.logTagged(Log.DEBUG, "SharePdfAdapter", "on pdf onBindViewHolder bitmap not null");
                int contentWidth = PageRenderer.getPageWidth();
                // Page height is width times 1.4142857, cut to an int: a width of 1000 gives 1414.
                int contentHeight = (int) (contentWidth * 1.4142857f);
                // Net rotation from the initial angle; it decides below whether the card box turns
                // sideways.
                int rotationDegree = scanFile.angle - scanFile.initAngle;
                int paperType = scanFile.paperType;
                String watermark = scanFile.watermark;
                // A4 作为打印纸
                Bitmap a4ImgBitmap = Bitmap.createBitmap(contentWidth, contentHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(a4ImgBitmap);
                // 设置白底
                canvas.drawColor(Color.WHITE);
                int screenWidth = PageRenderer.getPageWidth();
                int cardWidth = 1;
                int cardHeight = 1;
                // The card box is a share of the page width, with a fixed height ratio for each
                // paper type. This branch runs only for paperType 1, so the 0/1/8 group applies: a
                // page width of 1000 gives 429 wide and (int)(429 * 0.63084114) = 270 high. A type
                // outside the listed cases would keep the 1 by 1 default.
                switch (paperType) {
                    case 0:
                    case 1:
                    case 8:
                        cardWidth = (int) (screenWidth * 0.42907268f);
                        cardHeight = (int) (cardWidth * 0.63084114f);
                        break;
                    case 3:
                        cardWidth = (int) (screenWidth * 0.74185467f);
                        cardHeight = (int) (cardWidth * 2 * 0.7297297f);
                        break;
                    case 4:
                        cardWidth = (int) (screenWidth * 0.6265664f);
                        cardHeight = (int) (2 * cardWidth * 0.704f);
                        break;
                    case 5:
                        cardWidth = (int) (screenWidth * 0.30075186f);
                        cardHeight = (int) (2 * cardWidth * 0.73333335f);
                        break;
                    case 6:
                        cardWidth = (int) (screenWidth * 0.30075186f);
                        cardHeight = (int) (2 * cardWidth * 0.6666667f);
                        break;
                    case 7:
                        cardWidth = (int) (screenWidth * 0.74185467f);
                        cardHeight = (int) (cardWidth * 0.7297297f);
                        break;
                }
                Size outCardSize = new Size(cardWidth, cardHeight);
                int outCardWidth = outCardSize.getWidth();
                int outCardHeight = outCardSize.getHeight();

                // An odd number of quarter turns swaps the box sides: 90 or -90 gives times 1 or
                // -1, both odd, so 429x270 becomes 270x429. 180 keeps the box as it is, and any
                // angle smaller than 90 in size gives 0 turns.
                int times = rotationDegree / 90;
                if (times % 2 != 0) {
                    outCardWidth = outCardSize.getHeight();
                    outCardHeight = outCardSize.getWidth();
                }

                LogUtils.logTagged(Log.DEBUG, "ProcessA4FormatUtils", "initCardWidth = " + outCardWidth + ";initCardHeight =" + outCardHeight);
                // The image is fitted inside the box with its aspect kept: if it is relatively
                // wider than the box, width is pinned to the box, otherwise height is. For a
                // 4000x3000 image in a 270x429 box the rates are 1.33 and 0.63, so width is 270
                // and height is 270*3000/4000 = 202.
                float srcRate = (float) bitmapSrc.getWidth() / (float) bitmapSrc.getHeight();
                float dstRate = (float) outCardWidth / (float) outCardHeight;
                int width, height;
                if (srcRate >= dstRate) {
                    width = outCardWidth;
                    height = width * bitmapSrc.getHeight() / bitmapSrc.getWidth();
                    LogUtils.logTagged(Log.DEBUG, "ProcessA4FormatUtils",
                            "width bigger than height and width = " + width
                                    + ";height =" + height + ";bitmap.getWidth() = " + bitmapSrc.getWidth()
                                    + ";bitmap.getHeight()=" + bitmapSrc.getHeight());
                } else {
                    height = outCardHeight;
                    width = bitmapSrc.getWidth() * height / bitmapSrc.getHeight();
                    LogUtils.logTagged(Log.DEBUG, "ProcessA4FormatUtils",
                            "width not bigger than height and width = " + width + ";height =" + height
                                    + ";bitmap.getWidth() = " + bitmapSrc.getWidth()
                                    + ";bitmap.getHeight()=" + bitmapSrc.getHeight());
                }

                // The image is centred on the page; continuing the example, left = (1000-270)/2 =
                // 365 and top = (1414-202)/2 = 606.
                int left = (contentWidth - width) / 2;
                int top = (contentHeight - height) / 2;
                // The source rect covers the whole image, so the image is scaled into dstRect
                // rather than cropped.
                Rect srcRect = new Rect(0, 0, bitmapSrc.getWidth(), bitmapSrc.getHeight());
                Rect dstRect = new Rect(left, top, left + width, top + height);

                canvas.drawBitmap(bitmapSrc, srcRect, dstRect, null);
                // 增加水印
                if (!TextUtils.isEmpty(watermark)) {
                    // The watermark is drawn on the same canvas after the image, so it is painted
                    // over it.
                    PageRenderer.drawWatermark(bitmapSrc, canvas, contentWidth, watermark);
                }
                if (a4ImgBitmap != null) {
                    LogUtils.logTagged(Log.DEBUG, "SharePdfAdapter", "a4ImgBitmap not null");
                    // The file goes in the scan directory for this createTime, which is created if
                    // missing; the file name is the current time in milliseconds followed by .vsc.
                    String scanFilePath = DensityUtils.getPathProvider().getScanFileDir(scanFile.createTime);
                    if (!AppUtils.isFileExists(scanFilePath)) {
                        AppUtils.ensureDirectoryPath(scanFilePath);
                    }
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(scanFilePath);
                    String a4TempPath = stringBuilder.append(System.currentTimeMillis()).append(".vsc").toString();
                    // Only a successful save switches bitmapPath and persists a4ImgPath through
                    // updateScanFile; after that the row is not rendered again, because a4ImgPath
                    // is no longer empty. On failure the fallback path chosen above is loaded.
                    if (BitmapUtil.saveBitmap(a4ImgBitmap, a4TempPath)) {
                        bitmapPath = a4TempPath;
                        scanFile.a4ImgPath = bitmapPath;
                        AppUtils.getImageService().updateScanFile(scanFile);
                    }
                    // Both bitmaps are passed to recycleBitmap once the file is written, since
                    // Glide loads from a path below and not from these bitmaps.
                    BitmapUtil.recycleBitmap(a4ImgBitmap);
                }
                BitmapUtil.recycleBitmap(bitmapSrc);
            }
        }

        // Encrypted paths go through StringImageSource, and the glide_cache_key signature makes a
        // change of that stored value load afresh instead of reusing earlier results. Unlike the
        // picture adapters, no size override or cache settings are applied here.
        Glide.with(viewHolder.pdfImage.getContext()).load(BitmapUtil.isEncryptedPath(bitmapPath) ?
                new StringImageSource(bitmapPath) : bitmapPath)
                .signature(new ObjectKey(StringUtils.getCacheKey(MmkvStore.instance, "glide_cache_key"))).into(viewHolder.pdfImage);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createPdfViewHolder(parent);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView pdfImage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            pdfImage = itemView.findViewById(R.id.iv_pdf);
            // Row height is 297/210 of the screen width using integer division: a 1080 px screen
            // gives 320760 / 210 = 1527 px. This relies on layout params being present, which
            // inflating against the parent provides.
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.height = (297 * ScreenUtils.getScreenWidth()) / 210;
            itemView.setLayoutParams(layoutParams);
        }
    }
}
