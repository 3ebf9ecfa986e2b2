/*
 * Holds an ordered chain of image nodes and transformations built from a ScanFile, and renders
 * bitmaps through it incrementally. The constructor fills steps and records each node's position
 * in typeToIndex or milestoneToIndex. Setters and update compare new settings against a
 * transformation and, on a change, mark every later image node as needing work through
 * setEnabled(true). applyTo walks back from a target node to the nearest usable node whose isReady
 * is false, then runs the later transformations forward, storing the bitmap into each usable node
 * it passes. Backups are stacked snapshots of transformation copies and node bitmaps, positioned
 * to match steps, that restoreBackup replays.
 */
package app.scan.transform;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;

import app.bitmap.util.BitmapUtil;
import app.common.ui.DensityUtils;
import app.util.AppUtils;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.transform.Transformation;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Stack;

public final class TransformationModel {
    private static final String TAG = "TransformationModel";

    // 变换类型常量定义
    private static final int TRANSFORMATION_CROP = 1;
    private static final int TRANSFORMATION_REPAIR = 2;
    private static final int TRANSFORMATION_COLOR = 3;
    private static final int TRANSFORMATION_ROTATE = 4;
    private static final int TRANSFORMATION_WATERMARK = 5;
    private static final int TRANSFORMATION_CARD_CORRECT = 6;
    private static final int TRANSFORMATION_SIGNATURE = 7;
    // 节点定义
    private static final int MILESTONE_START = 1000;    // 未变换
    private static final int MILESTONE_TEMP = 1001;     // 位图变换临时文件（裁剪+修复）
    private static final int MILESTONE_DISPLAY = 1002;  // 显示图
    private static final int MILESTONE_FINAL = 1003;    // 最终图

    // 链节点列表
    public final List<ChainNode> steps = new ArrayList<>();
    // 类型 -- 变换步骤 的映射关联
    public final SparseIntArray typeToIndex = new SparseIntArray();
    // 节点 -- 变换步骤 的映射关联
    public final SparseIntArray milestoneToIndex = new SparseIntArray();
    // 备份集合
    public Stack<List<ChainNode>> backups = new Stack<>();

    /**
     * Set true only once applyTo reaches its forward pass, and cleared on each of its exits after
     * that point.
     */
    public boolean applying = false;
    /**
     * Read and cleared by applyTo, so one cancel request aborts at most one apply.
     */
    public boolean canceled = false;
    /**
     * Chooses the display node type in the constructor: a LazyByteImageData when true, a
     * CachedMilestone otherwise. applyForDisplayBytes and getDisplayBytes need the display node to
     * be a ByteImageData.
     */
    public boolean cachedDisplay;      // 显示节点是否使用字节缓存

    /**
     * The transformation that applyTo is currently running, or null between transformations and
     * outside applyTo.
     */
    public Transformation activeTransformation;

    /**
     * Builds the full, non-preview chain with a CachedMilestone as the display node.
     */
    public static TransformationModel create(ScanFile scanFile) {
        // 创建模型
        return new TransformationModel(scanFile, false, false);
    }

    /**
     * Positions are assigned once here. A non-preview model lays out START 0, CROP 1, REPAIR 2,
     * TEMP 3, COLOR 4, SIGNATURE 5, ROTATE 6, WATERMARK 7, DISPLAY 8, FINAL 9. Preview inserts
     * CARD_CORRECT at 2, drops WATERMARK and shifts REPAIR through ROTATE up by one, which leaves
     * DISPLAY at 8 and FINAL at 9.
     */
    public TransformationModel(ScanFile scanFile, boolean preview, boolean cachedDisplay) {
        // 初始化节点
        int step = 0;
        // START reads scanFile.path directly; an empty or missing path makes it unusable, so a
        // render must then start from a later clean node.
        SourceMilestone milestoneStart = new SourceMilestone(scanFile.path);
        milestoneToIndex.put(MILESTONE_START, step);
        steps.add(milestoneStart);
        ++step;

        // init transformation Crop
        CropTransformation crop = new CropTransformation(scanFile);
        typeToIndex.put(TRANSFORMATION_CROP, step);
        steps.add(crop);
        ++step;

        // Card correction is part of preview chains only, placed right after cropping.
        if (preview) {
            CardCorrectTransformation cardCorrect
                    = new CardCorrectTransformation(scanFile.cardType);
            typeToIndex.put(TRANSFORMATION_CARD_CORRECT, step);
            steps.add(cardCorrect);
            ++step;
        }

        // init transformation Repair
        RepairTransformation repair = new RepairTransformation(scanFile);
        typeToIndex.put(TRANSFORMATION_REPAIR, step);
        steps.add(repair);
        ++step;

        // 位图变换临时文件（裁剪+修复），未指定路径时按目录和文件名拼接
        String tempPath = scanFile.tempPath;
        // A null or empty tempPath falls back to the provider's temp directory for the scan's
        // creation time, joined directly with the file name.
        FileImageData milestoneTemp = new FileImageData(TextUtils.isEmpty(tempPath)
                ? DensityUtils.getPathProvider().getTempPath(scanFile.createTime) + scanFile.fileName
                : tempPath);
        milestoneToIndex.put(MILESTONE_TEMP, step);
        steps.add(milestoneTemp);
        ++step;

        // init transformation Color
        ColorTransformation color = new ColorTransformation(scanFile);
        typeToIndex.put(TRANSFORMATION_COLOR, step);
        steps.add(color);
        ++step;

        // init transformation Signature
        SignatureTransformation signature = new SignatureTransformation(scanFile);
        typeToIndex.put(TRANSFORMATION_SIGNATURE, step);
        steps.add(signature);
        ++step;

        // init transformation Rotate
        RotateTransformation rotate = new RotateTransformation(scanFile);
        typeToIndex.put(TRANSFORMATION_ROTATE, step);
        steps.add(rotate);
        ++step;

        // Watermark exists only outside preview, so
        // getTransformationIndex(TRANSFORMATION_WATERMARK) throws on a preview model.
        if (!preview) {
            // init transformation Watermark
            WatermarkTransformation watermark = new WatermarkTransformation(scanFile);
            typeToIndex.put(TRANSFORMATION_WATERMARK, step);
            steps.add(watermark);
            ++step;
        }

        this.cachedDisplay = cachedDisplay;

        // 显示图（带缓存）
        ImageData milestoneDisplay =
                this.cachedDisplay ? new LazyByteImageData(DensityUtils.getResultPath(scanFile))
                        : new CachedMilestone(DensityUtils.getResultPath(scanFile));
        milestoneToIndex.put(MILESTONE_DISPLAY, step);
        steps.add(milestoneDisplay);
        ++step;
        // 最终图
        FileImageData milestoneFinal = new FileImageData(DensityUtils.getResultPath(scanFile));
        // FINAL shares the result path with DISPLAY, but it is not a CachedMilestone, so applyTo
        // keeps whatever fromCache value DISPLAY left.
        milestoneToIndex.put(MILESTONE_FINAL, step);
        steps.add(milestoneFinal);
    }

    public static class CompressedBackup {
        public byte[] bytes;
        public boolean compressed;
    }

    /**
     * When AppUtils.samePoints reports the points equal, the old points are kept and no node
     * changes. Otherwise the given array itself is stored and every image node after CROP is
     * marked as needing work.
     */
    public void setCropPoints(Point[] newPoints) {
        // 设置裁剪点，有变化时标记后续节点为脏
        int step = getTransformationIndex(TRANSFORMATION_CROP);
        CropTransformation crop = getStepAs(step, CropTransformation.class);
        boolean updated;
        if (AppUtils.samePoints(crop.points, newPoints)) {
            updated = false;
        } else {
            updated = true;
            crop.points = newPoints;
        }
        if (updated) {
            markDirtyAfter(step);
        }
    }

    /**
     * Follows the same pattern as setCropPoints for the raw signature list, stored by reference. A
     * change marks only DISPLAY and FINAL, since SIGNATURE lies after TEMP.
     */
    public void setSignatures(List signatureList) {
        int step = getTransformationIndex(TRANSFORMATION_SIGNATURE);
        SignatureTransformation signature = getStepAs(step, SignatureTransformation.class);
        boolean updated;

        if (AppUtils.isSameList(signature.signatures, signatureList)) {
            updated = false;
        } else {
            updated = true;
            signature.signatures = signatureList;
        }
        if (updated) {
            markDirtyAfter(step);
        }
    }

    public static void logInfo(String msg) {
        LogUtils.logTagged(Log.DEBUG, TAG, msg);
    }

    public interface ApplyCallback {
        void onResult(Bitmap bitmap);
    }

    public static class ApplyResult {
        public boolean succeeded;      // 应用规则是否成功
        public Bitmap bitmap;          // 应用规则后的位图
        public boolean fromCache;      // 该位图是否从 milestone 缓存中取出的，true 时，需要*保护*提取的位图，避免被回收

        /**
         * Leaves bitmap null and fromCache false.
         */
        public static ApplyResult failed() {
            ApplyResult result = new ApplyResult();
            result.succeeded = false;
            return result;
        }
    }

    /**
     * Renders up to DISPLAY and writes the settings of the transformations collected in updated
     * back to scanFile. The returned bitmap may be owned by the display CachedMilestone, and this
     * method does not tell the caller which.
     */
    public final Bitmap applyAndGetBitmap(ScanFile scanFile, boolean keepLog) {
        List<Transformation> updated = new ArrayList<>();
        ApplyResult result = applyTo(MILESTONE_DISPLAY, updated, keepLog);
        if (!updated.isEmpty()) {
            prepareTransformations(scanFile, updated);
        }
        return result.succeeded ? result.bitmap : null;
    }

    /**
     * getBytesMilestone throws unless the display node is byte-backed. An up-to-date display
     * returns its bytes directly. Otherwise the chain is rendered and the bitmap is recycled,
     * since only the bytes the node received through setBitmap are wanted. Returns null when
     * rendering fails.
     */
    public final byte[] applyForDisplayBytes(ScanFile scanFile, boolean keepLog) {
        ByteImageData bytesMilestone = getBytesMilestone(MILESTONE_DISPLAY);
        if (!bytesMilestone.isReady()) {
            if (!keepLog) {
                LogUtils.logTagged(Log.ERROR, TAG,
                        "applyAndGetDisplayBytes find bytesMilestone not dirty, just return");
            }
            return bytesMilestone.getData();
        }
        Bitmap bitmap = applyAndGetBitmap(scanFile, keepLog);
        if (bitmap != null) {
            BitmapUtil.recycleBitmap(bitmap);
            return bytesMilestone.getData();
        }
        return null;
    }

    /**
     * Example on a full model with TEMP clean and DISPLAY as target: the backward search passes
     * WATERMARK, ROTATE, SIGNATURE and COLOR and stops at TEMP, step 3. The forward pass then runs
     * COLOR through WATERMARK on TEMP's bitmap and stores the result in DISPLAY. updated is passed
     * to each applied transformation.
     */
    public final ApplyResult applyTo(int targetMilestone, List<Transformation> updated
            , boolean keepLog) {
        // 对目标节点，如果可用且脏，找出第一个脏的前驱干净节点 a，从 a 开始调用一系列变换，获得结果位图。
        // 成功时，申请的位图会缓存在 milestone 中，并不需要额外的回收
        int targetStep = getMilestoneIndex(targetMilestone);

        // 指定目标位图无效时，直接返回失败
        ImageData targetMS = getMilestone(targetStep);
        // An unusable target fails before canceled is looked at, so a pending cancel stays set for
        // the next call.
        if (!targetMS.isUsable()) {
            if (!keepLog) {
                LogUtils.logTagged(Log.ERROR, TAG,
                        "applyTo(" + nameOf(targetMilestone) + ") find milestone not valid");
            }
            return ApplyResult.failed();
        }

        // 指定目标位图是最新的时
        if (!targetMS.isReady()) {
            if (!keepLog) {
                logInfo("applyTo(" + nameOf(targetMilestone)
                        + ") directly get bitmap from target milestone");
            }
            // isReady false counts as up to date. The stored bitmap is returned as it is, with no
            // transformation run and updated left empty.
            ApplyResult result = new ApplyResult();
            result.succeeded = true;
            result.bitmap = targetMS.getBitmap();
            // 如果是从 milestone 缓存中取出的位图，则标记，后续使用时，需要保护使用
            result.fromCache = targetMS instanceof CachedMilestone;
            return result;
        }

        // 往前查找起点 milestone
        int i = targetStep - 1;
        // Unusable nodes and transformations are stepped over. The loop ends at the first usable
        // node whose isReady is false, or runs down to -1.
        while (i >= 0) {
            ChainNode node = null;
            node = steps.get(i);
            if (node instanceof ImageData) {
                ImageData milestone = (ImageData) node;
                // 非可用节点，则跳过
                if (!milestone.isUsable()) {
                    --i;
                    continue;
                }
                // 干净节点，中止往前查找
                if (!milestone.isReady()) {
                    break;
                }
            }
            // 其他类型或脏节点
            --i;
        }
        // 最多找到 start，找到时 i 停留在该位置上
        if (i < 0) {
            // SourceMilestone always reports not ready, so a usable START already stops the
            // search. This fallback matters only when START is unusable, which then fails just
            // below.
            i = 0;
        }

        // 检测中止标志
        if (canceled) {
            // A cancel requested before the forward pass is consumed here, so the next applyTo
            // runs normally.
            logInfo("applyTo(" + nameOf(targetMilestone) + ") but apply is canceled");
            canceled = false;
            return ApplyResult.failed();
        }
        applying = true;
        if (!keepLog) {
            logInfo("applyTo(" + nameOf(targetMilestone) + ") find last clean milestone: "
                    + getMilestoneName(i));
        }

        Bitmap bitmap;
        boolean fromCache = false;
        // 获取起点 milestone 的位图
        ImageData milestone = getMilestone(i);
        // A START read decodes a new bitmap each time, so fromCache is false there, while a
        // CachedMilestone start hands out its own bitmap.
        if (milestone.isUsable()) {
            bitmap = milestone.getBitmap();
            fromCache = milestone instanceof CachedMilestone;
        } else {
            ApplyResult result = ApplyResult.failed();
            applying = false;
            canceled = false;
            return result;
        }

        ApplyResult result = null;
        // i first advances to the node after the start, and the loop includes the target node
        // itself.
        while (++i <= targetStep) {
            // Checked before each node, so a cancel set during a transformation takes effect at
            // the next node. The working bitmap is recycled only when no CachedMilestone holds it.
            if (canceled) {
                // 中途取消时，释放非缓存持有的位图
                if (!fromCache) {
                    BitmapUtil.recycleBitmap(bitmap);
                }
                result = ApplyResult.failed();
                break;
            }
            ChainNode node = null;
            node = steps.get(i);

            if (node instanceof Transformation) {
                Transformation transformation = (Transformation) node;
                // A transformation that is not applicable is skipped, and the bitmap passes
                // through unchanged.
                if (transformation.isApplicable()) {
                    // 从缓存中提取的位图不能直接复用，先复制
                    if (fromCache) {
                        // Copying once is enough: fromCache becomes false, and later
                        // transformations work on the copy until another CachedMilestone stores
                        // it.
                        bitmap = DensityUtils.copyBitmap(bitmap);
                        fromCache = false;
                    }

                    activeTransformation = transformation;
                    try {
                        // The returned bitmap replaces the current one for all later steps.
                        bitmap = transformation.applyTransformation(bitmap, updated);
                    } catch (Transformation.ApplyFailedException
                            | Transformation.ApplyCancelException ex) {
                        result = ApplyResult.failed();
                        break;
                    } finally {
                        // Cleared in finally, so it is reset whether the transformation returns or
                        // throws.
                        activeTransformation = null;
                    }
                }
            } else if (node instanceof ImageData) {
                ImageData nextMilestone = (ImageData) node;
                // The same bitmap object is stored and then carried on to the next steps;
                // setEnabled(false) marks the node as up to date.
                if (nextMilestone.isUsable()) {
                    // 设置位图，模型会保存到缓存中
                    nextMilestone.setBitmap(bitmap);
                    nextMilestone.setEnabled(false);
                    // Once a CachedMilestone holds the bitmap, the next applicable transformation
                    // copies it first, and the caller receives it marked fromCache.
                    if (nextMilestone instanceof CachedMilestone) {
                        fromCache = true;
                    }
                }
            }
        }
        // result stays null only when every node up to the target was handled without a cancel or
        // an exception.
        if (result == null) {
            // 全部节点处理完成
            result = new ApplyResult();
            result.succeeded = true;
            result.bitmap = bitmap;
            result.fromCache = fromCache;
        }
        applying = false;
        canceled = false;
        return result;
    }

    /**
     * Renders to FINAL and hands the bitmap to callback, which must not recycle it or a
     * RuntimeException follows. Example: with a CachedMilestone display, DISPLAY sets fromCache
     * and FINAL leaves it set, so the bitmap stays with DISPLAY; with a byte display it is
     * recycled here after the callback. On failure the callback is skipped, but updated
     * transformations are still synced.
     */
    public boolean applyToFinal(ScanFile scanFile, ApplyCallback callback) {
        // 回调模式调用 applyTo()，不同之处：
        // 1. 回调参数回传 applyTo() 结果
        // 2. 目标节点固定为 FINAL
        List<Transformation> updated = new ArrayList<>();
        ApplyResult result = applyTo(MILESTONE_FINAL, updated, false);
        if (result.succeeded && callback != null) {
            callback.onResult(result.bitmap);
            if (result.bitmap.isRecycled()) {
                throw new RuntimeException("can not recycle result bitmap in ApplyCallback");
            }
        }
        // 不可回收缓存中取出的位图，后续操作会重用该位图
        if (!result.fromCache) {
            BitmapUtil.recycleBitmap(result.bitmap);
        }
        if (!updated.isEmpty()) {
            // 有变换更新时，同步到 ScanFile
            prepareTransformations(scanFile, updated);
        }
        return result.succeeded;
    }

    /**
     * Requires the target to be usable and up to date, meaning isReady is false. The snapshot has
     * one entry per step from START to the target, in step order, which restoreBackup uses to pair
     * entries with steps. It holds a copy() of each transformation and a BitmapHolder or
     * EncodedBitmap for each image node, with a null bitmap for START and for unusable nodes.
     */
    public final boolean backupToMilestone(int targetMilestone, boolean encodeBitmap,
                                       boolean keepLog) {
        // 储存一个备份点，用于后续恢复之前的状态位图快照。储存备份点时，同时复制对应的变换配置。
        int milestoneStep = getMilestoneIndex(targetMilestone);
        ImageData milestone = getMilestone(milestoneStep);
        if (!milestone.isUsable()) {
            logInfo("backupToMilestone(" + nameOf(targetMilestone) + ") find milestone not valid");
            return false;
        }
        // 指定目标位图已经是脏的
        if (milestone.isReady()) {
            logInfo("backupToMilestone(" + nameOf(targetMilestone) + ") find milestone dirty");
            return false;
        }

        List<ChainNode> backup = new ArrayList<>();
        for (int step = 0; step <= milestoneStep; ++step) {
            ChainNode node = steps.get(step);
            if (node instanceof Transformation) {
                if (!keepLog) {
                    logInfo("backupToMilestone add transformation copy: "
                            + getTransformationName(step));
                }
                backup.add(((Transformation) node).copy());
            } else if (node instanceof ImageData) {
                ImageData milestone2 = (ImageData) node;
                // 快照节点除了 START 之外，都需要有有效位图的时候记录位图
                Bitmap bitmap = null;
                if (step != 0 && milestone2.isUsable()) {
                    if (!keepLog) {
                        logInfo("backupToMilestone add backup milestone: "
                                + getMilestoneName(step));
                    }
                    bitmap = milestone2.getBitmap();
                    // 不复用 milestone 缓存中的位图
                    if (milestone2 instanceof CachedMilestone) {
                        // The copy keeps releaseBackup, which recycles snapshot bitmaps, from
                        // recycling the bitmap the node still holds.
                        bitmap = DensityUtils.copyBitmap(bitmap);
                    }
                }
                if (encodeBitmap) {
                    backup.add(new EncodedBitmap(bitmap));
                } else {
                    backup.add(new BitmapHolder(bitmap));
                }
            }
        }
        // The newest snapshot goes on top, and restoreBackup and discardBackup both take the top
        // one.
        backups.push(backup);
        return true;
    }

    public void reset() {
        // 调用 reset() 重置 milestone 的渲染位图（回收全部位图）及所有的快照备份点（并释放所有备份点的内存）。
        // 调用前，应确保没有变换正在使用模型的位图，否则可能导致异常
        for (ChainNode node : steps) {
            // Bitmap-based nodes recycle their bitmaps and byte-based nodes drop their array;
            // other nodes, such as SourceMilestone, are left as they are.
            if (node instanceof BitmapImageData) {
                ((BitmapImageData) node).recycle();
            } else if (node instanceof ByteImageData) {
                ((ByteImageData) node).data = null;
            }
        }
        // Empties the whole stack, releasing the bitmaps of every snapshot.
        while (!backups.isEmpty()) {
            releaseBackup(backups.pop());
        }
    }

    public void discardBackup() {
        // 丢弃最近一个快照，不会改变 milestone 渲染位图，仅回收该快照的内存占用
        if (!backups.isEmpty()) {
            releaseBackup(backups.pop());
        }
    }

    /**
     * Recycles each snapshot bitmap, including any EncodedBitmap bitmap decoded during a restore,
     * then empties the list. Transformation copies are simply dropped.
     */
    public final void releaseBackup(List<ChainNode> backup) {
        for (ChainNode node : backup) {
            if (node instanceof BitmapHolder) {
                BitmapHolder holder = (BitmapHolder) node;
                BitmapUtil.recycleBitmap(holder.bitmap);
            } else if (node instanceof EncodedBitmap) {
                EncodedBitmap eb = (EncodedBitmap) node;
                if (eb.bitmap != null) {
                    BitmapUtil.recycleBitmap(eb.bitmap);
                }
            }
        }
        backup.clear();
    }

    /**
     * Throws RuntimeException when the node at that type's step is not a ByteImageData, as with a
     * CachedMilestone display.
     */
    public final ByteImageData getBytesMilestone(int milestoneType) {
        int step = getMilestoneIndex(milestoneType);
        ChainNode node = steps.get(step);
        if (node instanceof ByteImageData) {
            return (ByteImageData) node;
        } else {
            throw new RuntimeException("getBytesMilestone find invalid class" +
                    ", milestoneType:" + milestoneType + ", index:" + step);
        }
    }

    /**
     * step is a list position, not a milestone type; a position that holds a transformation
     * throws.
     */
    public final ImageData getMilestone(int step) {
        ChainNode node = steps.get(step);
        if (node instanceof ImageData) {
            return (ImageData) node;
        } else {
            throw new RuntimeException("invalid milestone instance");
        }
    }

    /**
     * SparseIntArray returns the -1 default for an unregistered type, which throws here, as does
     * any position outside steps.
     */
    public final int getMilestoneIndex(int milestoneType) {
        int step = milestoneToIndex.get(milestoneType, -1);
        if (step < 0 || step >= steps.size()) {
            throw new RuntimeException("invalid milestone type: " + milestoneType);
        }
        return step;
    }

    /**
     * Looks up the type for a position through indexOfValue. A position holding a transformation
     * gives null, which then appears as "null" in log text.
     */
    public final String getMilestoneName(int step) {
        int index = milestoneToIndex.indexOfValue(step);
        if (index >= 0) {
            int type = milestoneToIndex.keyAt(index);
            return nameOf(type);
        }
        return null;
    }

    public final Transformation getTransformation(int step) {
        ChainNode node = steps.get(step);
        if (node instanceof Transformation) {
            return (Transformation) node;
        } else {
            throw new RuntimeException("invalid transformation instance");
        }
    }

    /**
     * Unlike applyForDisplayBytes, this never renders, so the caller gets null until the display
     * node is up to date.
     */
    public byte[] getDisplayBytes() {
        // 显示节点不脏时返回其字节数组，否则返回 null
        ByteImageData bytesMilestone = getBytesMilestone(MILESTONE_DISPLAY);
        if (!bytesMilestone.isReady()) {
            return bytesMilestone.getData();
        }
        LogUtils.logTagged(Log.ERROR, TAG, "getDisplayBytes find bytesMilestone dirty, return null");
        return null;
    }

    /**
     * Casts the node at step to type and throws for any other class; setCropPoints and
     * setSignatures use it to reach their typed fields.
     */
    @SuppressWarnings("unchecked")
    public final <T extends Transformation> T getStepAs(int step, Class<T> type) {
        ChainNode node = steps.get(step);
        if (type.isInstance(node)) {
            return (T) node;
        } else {
            throw new RuntimeException("invalid transformation instance");
        }
    }

    /**
     * Same lookup as getMilestoneIndex but over typeToIndex: WATERMARK on a preview model and
     * CARD_CORRECT on a full model both throw.
     */
    public final int getTransformationIndex(int transformationType) {
        int step = typeToIndex.get(transformationType, -1);
        if (step < 0 || step >= steps.size()) {
            throw new RuntimeException("invalid transformation type: " + transformationType);
        }
        return step;
    }

    /**
     * Returns null for positions that hold image nodes.
     */
    public final String getTransformationName(int step) {
        int index = typeToIndex.indexOfValue(step);
        if (index >= 0) {
            int type = typeToIndex.keyAt(index);
            return nameOf(type);
        }
        return null;
    }

    /**
     * Renders the TEMP bitmap through the transformations between TEMP and DISPLAY, skipping
     * SIGNATURE and WATERMARK, and stores nothing in any node. Example on a full model: TEMP 3 and
     * DISPLAY 8 give steps 4 to 7, of which COLOR 4 and ROTATE 6 run. The WATERMARK lookup throws
     * on a preview model.
     */
    public Bitmap getSubChainBitmap() {
        int[] exclusive = {TRANSFORMATION_SIGNATURE, TRANSFORMATION_WATERMARK};
        // 对 TEMP 位图应用 (TEMP, DISPLAY) 之间除签名和水印外的变换
        int source = getMilestoneIndex(MILESTONE_TEMP);
        int target = getMilestoneIndex(MILESTONE_DISPLAY);
        // 若 display 位置在 temp 之前，则无变换链可用
        if (target <= source) {
            LogUtils.logTagged(Log.ERROR, TAG,
                    "getSubChainBitmap target milestone is front of source milestone");
            return null;
        }

        ImageData sourceMS = getMilestone(source);
        if (!sourceMS.isUsable()) {
            // source 位图不可用
            LogUtils.logTagged(Log.ERROR, TAG, "getSubChainBitmap find source milestone("
                    + nameOf(MILESTONE_TEMP) + ") not valid");
            return null;
        } else if (sourceMS.isReady()) {
            // source 不是最新的
            LogUtils.logTagged(Log.ERROR, TAG, "getSubChainBitmap find source milestone("
                    + nameOf(MILESTONE_TEMP) + ") dirty");
            return null;
        }

        // 需要排除的变换所在位置
        Set<Integer> exclusiveList = new HashSet<>();
        for (int ex : exclusive) {
            int step = getTransformationIndex(ex);
            exclusiveList.add(step);
        }
        // 获取 source 到 target 之间的可用变换链
        List<Transformation> chain = new ArrayList<>();
        // Starts at source + 1 and stops before target, so both ends are excluded.
        for (int i = source; ++i < target; ) {
            ChainNode node = steps.get(i);
            if (node instanceof Transformation && !exclusiveList.contains(i)) {
                chain.add((Transformation) node);
            }
        }

        Bitmap bitmap = sourceMS.getBitmap();
        if (bitmap == null) {
            LogUtils.logTagged(Log.ERROR, TAG, "applyTransformationChain can't get bitmap for milestone");
            return null;
        } else if (sourceMS instanceof CachedMilestone) {
            // 不复用缓存中的位图
            bitmap = DensityUtils.copyBitmap(bitmap);
        }

        // updated is null here, so these runs collect nothing for prepareTransformations.
        for (Transformation transformation : chain) {
            try {
                if (transformation.isApplicable()) {
                    bitmap = transformation.applyTransformation(bitmap, null);
                }
            } catch (Transformation.ApplyFailedException
                    | Transformation.ApplyCancelException ex) {
                LogUtils.logTagged(Log.ERROR, TAG, "applyTransformationChain failed"
                        + ", exception occur from " + transformation.getTypeName() + ": " + ex);
                return null;
            }
        }
        return bitmap;
    }

    /**
     * Pairs each snapshot entry with the step at the same position, and any type mismatch throws
     * RuntimeException. The restore stops with false at the first transformation for which
     * canMerge on the snapshot copy returns true, or at the first dirty, usable, non-START node
     * whose snapshot bitmap is null. Nodes before that point keep what was already restored.
     */
    public boolean restoreBackup() {
        // 调用 restoreBackup() 恢复最近一个备份点。对于备份点的内存占用，不管是否恢复成功，都会被释放。
        if (backups.isEmpty()) {
            LogUtils.logTagged(Log.ERROR, TAG, "restoreBackup failed with no backup");
            return false;
        }

        boolean restored = true;
        List<ChainNode> backup = backups.pop();
        // Iterates over the snapshot's length, so steps after the snapshot's target are not
        // touched.
        for (int step = 0, size = backup.size(); step < size; ++step) {
            ChainNode node = steps.get(step);
            ChainNode nodeBackup = backup.get(step);
            if (node instanceof Transformation) {
                if (!(nodeBackup instanceof Transformation)) {
                    // backup 和 model 的节点类型应该是一一对应的，否则逻辑出问题
                    throw new RuntimeException("restoreBackup find transformation type not equal: "
                            + getTransformationName(step));
                }
                Transformation transformation = (Transformation) node;
                // 变换与快照不一致时停止恢复
                if (transformation.canMerge((Transformation) nodeBackup)) {
                    logInfo("restoreBackup find transformation diff: "
                            + getTransformationName(step));
                    restored = false;
                    break;
                }
            } else if (node instanceof ImageData) {
                boolean isBitmapBackup = nodeBackup instanceof BitmapHolder;
                if (!isBitmapBackup && !(nodeBackup instanceof EncodedBitmap)) {
                    throw new RuntimeException("restoreBackup find milestone type not equal: "
                            + getMilestoneName(step));
                }

                ImageData milestone = (ImageData) node;
                if (step != 0 && milestone.isUsable()) {
                    // step != 0: 非 START 节点
                    // milestone.isUsable(): 节点位图可用
                    if (!milestone.isReady()) {
                        // milestone 不脏时，不需要恢复
                        logInfo("restoreBackup find milestone not dirty not need to restore: "
                                + getMilestoneName(step));
                    } else {
                        // 获取备份快照的位图
                        Bitmap bitmap = null;
                        if (isBitmapBackup) {
                            bitmap = ((BitmapHolder) nodeBackup).bitmap;
                        } else if (nodeBackup instanceof EncodedBitmap) {
                            EncodedBitmap backupEB = (EncodedBitmap) nodeBackup;
                            // 从字节数组恢复位图
                            if (backupEB.bitmap == null && backupEB.encoded != null) {
                                backupEB.bitmap = BitmapUtil.decodeBytes(backupEB.encoded);
                            }
                            bitmap = backupEB.bitmap;
                        }

                        if (bitmap == null) {
                            // 备份为空时停止恢复
                            logInfo("restoreBackup find milestone backup is empty: "
                                    + getMilestoneName(step));
                            restored = false;
                            break;
                        } else {
                            // The copy is needed because releaseBackup recycles the snapshot
                            // bitmap right after this loop.
                            if (milestone instanceof CachedMilestone) {
                                // 不复用缓存的位图
                                bitmap = DensityUtils.copyBitmap(bitmap);
                            }
                            logInfo("restoreBackup bitmap " + getMilestoneName(step));
                            milestone.setBitmap(bitmap);
                            // Marks the restored node as up to date, the same way applyTo does
                            // after storing a bitmap.
                            milestone.setEnabled(false);
                        }
                    }
                }
            }
        }
        releaseBackup(backup);
        // 返回备份点恢复结果
        return restored;
    }

    /**
     * Accepts any ChainNode list and ignores entries that are not transformations.
     */
    public final void prepareTransformations(ScanFile scanFile, List<? extends ChainNode> updated) {
        // 将更新过的变换写回 ScanFile
        for (ChainNode node : updated) {
            if (node instanceof Transformation) {
                ((Transformation) node).updateScanFile(scanFile);
            }
        }
    }

    /**
     * Only a true result from checkScanFile marks later image nodes; no other transformation is
     * checked.
     */
    public final void updateTransformation(int transformationType, ScanFile scanFile) {
        // 更新对应变换，有变化时标记后续节点为脏
        int step = getTransformationIndex(transformationType);
        boolean stepDiff = getTransformation(step).checkScanFile(scanFile);
        if (stepDiff) {
            markDirtyAfter(step);
        }
    }

    /**
     * Example on a full model: marking after CROP at 1 marks TEMP, DISPLAY and FINAL as needing
     * work, while START before it is left alone.
     */
    public final void markDirtyAfter(int step) {
        // 将 step 之后的 milestone 标记为脏
        int size = steps.size();
        for (int i = step + 1; i < size; ++i) {
            ChainNode node = steps.get(i);
            if (node instanceof ImageData) {
                LogUtils.log(Log.ERROR, "markMilestoneDirty() set milestone dirty: " + getMilestoneName(i));
                ((ImageData) node).setEnabled(true);
            }
        }
    }

    /**
     * Every transformation is checked in order, and the first change sticks. All image nodes after
     * the earliest changed transformation are marked, even when later transformations report no
     * change. Returns whether any transformation changed.
     */
    public boolean update(ScanFile scanFile) {
        // 更新全部变换，变化之后的 milestone 标记为脏
        int size = steps.size();
        boolean dirty = false;
        for (int i = 0; i < size; ++i) {
            ChainNode node = steps.get(i);
            if (node instanceof Transformation) {
                if (((Transformation) node).checkScanFile(scanFile)) {
                    logInfo("update() transformation updated: " + getTransformationName(i));
                    dirty = true;
                }
            } else if (node instanceof ImageData) {
                if (dirty) {
                    logInfo("update() set milestone dirty: " + getMilestoneName(i));
                    ((ImageData) node).setEnabled(true);
                }
            }
        }
        return dirty;
    }

    /**
     * Takes a type key, not a list position. Transformation keys 1 to 7 and milestone keys 1000 to
     * 1003 do not overlap, so one switch names both, and unknown keys give null.
     */
    public static String nameOf(int step) {
        switch (step) {
            // 变换类型
            case TRANSFORMATION_CROP:
                return "TRANSFORMATION_CROP";
            case TRANSFORMATION_REPAIR:
                return "TRANSFORMATION_REPAIR";
            case TRANSFORMATION_COLOR:
                return "TRANSFORMATION_COLOR";
            case TRANSFORMATION_ROTATE:
                return "TRANSFORMATION_ROTATE";
            case TRANSFORMATION_WATERMARK:
                return "TRANSFORMATION_WATERMARK";
            case TRANSFORMATION_CARD_CORRECT:
                return "TRANSFORMATION_CARD_CORRECT";
            case TRANSFORMATION_SIGNATURE:
                return "TRANSFORMATION_SIGNATURE";

            // 节点
            case MILESTONE_START:
                return "MILESTONE_START";
            case MILESTONE_TEMP:
                return "MILESTONE_TEMP";
            case MILESTONE_DISPLAY:
                return "MILESTONE_DISPLAY";
            case MILESTONE_FINAL:
                return "MILESTONE_FINAL";

            default:
                return null;
        }
    }

    /**
     * A marker shared by transformations and image nodes so that both fit in steps; it declares no
     * methods.
     */
    public interface ChainNode {
    }
}
