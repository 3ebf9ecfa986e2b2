/*
 * Holds one scanned page or document as a Room row in the scanFile table and carries it between
 * Android components as a Parcelable. Most fields are persisted columns. Those marked @Ignore
 * (album path, in-memory bitmap and its bytes, measured size, selection flags) live only in
 * memory, and some of them still travel through the parcel. createEmpty and the long constructor
 * build rows from positional arguments. writeToParcel and the Parcel constructor must keep the
 * same field order. setTempBitmapBytes fills tempWidth and tempHeight by reading only the image
 * header.
 */
package com.dorrador.bigbang.ocr.core.db.entity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;

import android.util.Log;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import app.common.ui.DensityUtils;

import com.dorrador.bigbang.ocr.core.record.log.LogUtils;

import java.util.Objects;

/**
 * function:扫描文件实体类
 */
@Entity(tableName = "scanFile")
public class ScanFile implements Parcelable, Cloneable {
    /**
     * 标志id
     */
    @PrimaryKey(autoGenerate = false)
    @NonNull
    @ColumnInfo(name = "fileId")
    public String fileId = "";
    /**
     * 名字
     */
    @ColumnInfo(name = "fileName")
    public String fileName = "";
    /**
     * 账号
     */
    @ColumnInfo(name = "user")
    public String user = "";
    /**
     * 封面图片地址
     */
    @ColumnInfo(name = "coverURL")
    public String coverUrl = "";
    /**
     * 文件下载地址
     */
    @ColumnInfo(name = "fileDownloadUrl")
    public String fileDownloadUrl = "";
    /**
     * 类型
     */
    @ColumnInfo(name = "type")
    public String type = "";
    /**
     * 文件标签
     */
    @ColumnInfo(name = "label")
    public String label = "";
    /**
     * 文件类型
     */
    @ColumnInfo(name = "tabType")
    public int tabType = 1;
    /**
     * 父级文件Id
     */
    @ColumnInfo(name = "parentFileId")
    public String parentFileId = "";
    /**
     * 原图
     */
    @ColumnInfo(name = "originPictureUrl")
    public String originPictureUrl = "";
    /**
     * ocr图片地址
     */
    @ColumnInfo(name = "ocrPictureUrl")
    public String ocrPictureUrl = "";
    /**
     * ocr result
     */
    @ColumnInfo(name = "ocrResult")
    public String ocrResult = "";
    /**
     * 格式化的ocr结果
     */
    @ColumnInfo(name = "formatOcrResult")
    public String formatOcrResult = "";

    /**
     * 表格识别结果
     */
    @ColumnInfo(name = "excelResult")
    public String excelResult = "";

    /**
     * excel 地址
     */
    @ColumnInfo(name = "excelUrl")
    public String excelUrl = "";

    /**
     * 剪切坐标
     */
    @ColumnInfo(name = "coords")
    public String coords = "";

    /**
     * OCR图片剪切坐标
     */
    @ColumnInfo(name = "cropCoords")
    public String cropCoords = "";

    /**
     * 颜色
     */
    @ColumnInfo(name = "color")
    public int color;

    /**
     * 旋转角度
     */
    @ColumnInfo(name = "angle")
    public int angle;

    /**
     * 图片水印
     */
    @ColumnInfo(name = "watermark")
    public String watermark = "";

    /**
     * 版本号
     */
    @ColumnInfo(name = "ver")
    public String ver = "";

    /**
     * 临时地址
     */
    @ColumnInfo(name = "tempPath")
    public String tempPath = "";

    /**
     * 文件存储地址
     */
    @ColumnInfo(name = "path")
    public String path = "";


    /**
     * 识别后的文件路径
     */
    @ColumnInfo(name = "ocrFilePath")
    public String ocrFilePath = "";

    /**
     * 识别标志
     */
    @ColumnInfo(name = "recognize")
    public String recognize = "";

    /**
     * ocr比对数据
     */
    @ColumnInfo(name = "words")
    public String words = "";

    /**
     * excel 文件路径
     */
    @ColumnInfo(name = "excelPath")
    public String excelPath = "";

    /**
     * 相册图片路径
     */
    @Ignore
    public String albumPath = "";
    /**
     * 操作类型
     */
    @ColumnInfo(name = "operatingType")
    public int operatingType = 0;

    // 图片分组
    @ColumnInfo(name = "groupId")
    public String groupId = "";

    /**
     * 修复标志
     */
    @ColumnInfo(name = "repairFlag")
    public int repairFlag = 0;

    /**
     * 优质图片大小Byte
     */
    @ColumnInfo(name = "classyQualityByte")
    public long classyQualityByte = 0;

    /**
     * 劣质图片大小Byte
     */
    @ColumnInfo(name = "inferiorQualityByte")
    public long inferiorQualityByte = 0;
    /**
     * 签名
     */
    @ColumnInfo(name = "signatures")
    public String signatures = "";

    /**
     * These three longs have no initializer, so they start at 0, and createEmpty also passes 0 for
     * each. In the parcel they are written right after user, ahead of the remaining strings.
     */
    @ColumnInfo(name = "createTime")
    public long createTime;

    @ColumnInfo(name = "updateTime")
    public long updateTime;

    @ColumnInfo(name = "fileSize")
    public long fileSize;

    /**
     * 计数
     */
    @ColumnInfo(name = "count")
    public int count;

    /**
     * 临时的bitmap，不保存到数据库
     */
    @Ignore
    public Bitmap tempBitmap;

    /**
     * 临时的bitmap bytes，不保存到数据库
     */
    @Ignore
    public byte[] tempBitmapBytes;

    /**
     * 临时bitmap的宽，不保存到数据库
     */
    @Ignore
    public int tempWidth = DEFAULT_VALUE;
    /**
     * 临时bitmap的高，不保存到数据库
     */
    @Ignore
    public int tempHeight = DEFAULT_VALUE;

    /**
     * The sentinel -1 means the temporary bitmap size is not known yet. It is static, so it is
     * already set when the tempWidth and tempHeight initializers above run. setTempBitmapBytes
     * overwrites both once it gets a non-empty byte array.
     */
    private static final int DEFAULT_VALUE = -1;

    /**
     * 临时的图片方向
     */
    @ColumnInfo(name = "tempAngle")
    public int tempAngle;

    /**
     * 选中标志
     */
    @Ignore
    public boolean selected = false;

    /**
     * 是否自动选中
     */
    @Ignore
    public boolean isAutoSelected = false;

    /**
     * 是否存在额外信息
     */
    @Ignore
    public boolean hasExtraFlag = false;

    /**
     * 卡片类型
     */
    @ColumnInfo(name = "cardType")
    public int cardType;

    /**
     * A4排版图片地址
     */
    @ColumnInfo(name = "a4ImgPath")
    public String a4ImgPath;

    /**
     * 初始图片方向
     */
    @ColumnInfo(name = "initAngle")
    public int initAngle = 0x0;

    /**
     * Builds a row with a fresh fileId from DensityUtils.generateId() and empty strings and zeros
     * everywhere else. Arguments follow the long constructor's order, where path and ocrFilePath
     * sit right after parentFileId. signatures stays "", cardType 0 and a4ImgPath null because
     * that constructor does not set them.
     */
    public static ScanFile createEmpty() {
        return new ScanFile(DensityUtils.generateId(), "", "", 0, 0, 0,
                "", "", "", "", 0, 0, "",
                "", "", "", "",
                "", "", "", "", "",
                "", 0, 0, "", "",
                "", "", "", "", 0, "",
                0, "", 0, 0L, 0L);
    }

    /**
     * Hashes the same fields that equals compares, so equal objects hash alike. Both methods leave
     * out cardType, a4ImgPath, initAngle, hasExtraFlag, tempWidth and tempHeight. Because selected
     * and isAutoSelected are included, toggling a selection changes the hash, so an instance must
     * not change while it is a HashSet member or HashMap key. tempBitmapBytes goes through
     * Objects.hash, which uses the array's identity hash rather than its contents.
     */
    @Override
    public int hashCode() {
        return Objects.hash(fileId, fileName, user, createTime, updateTime, fileSize, coverUrl, fileDownloadUrl, type, label, count, tabType, parentFileId, originPictureUrl, ocrPictureUrl, ocrResult, formatOcrResult, excelResult, excelUrl, coords, cropCoords, color, angle, watermark, ver, tempPath, path, ocrFilePath, recognize, words, excelPath, tempAngle, selected, tempBitmap, tempBitmapBytes, albumPath, isAutoSelected, operatingType, groupId, repairFlag, classyQualityByte, inferiorQualityByte, signatures);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ScanFile scanFile = (ScanFile) o;
        return createTime == scanFile.createTime && updateTime == scanFile.updateTime && fileSize == scanFile.fileSize && count == scanFile.count && tabType == scanFile.tabType && color == scanFile.color && angle == scanFile.angle && tempAngle == scanFile.tempAngle && selected == scanFile.selected && isAutoSelected == scanFile.isAutoSelected && repairFlag == scanFile.repairFlag && inferiorQualityByte == scanFile.inferiorQualityByte && classyQualityByte == scanFile.classyQualityByte && fileId.equals(scanFile.fileId) && Objects.equals(fileName, scanFile.fileName) && Objects.equals(user, scanFile.user) && Objects.equals(coverUrl, scanFile.coverUrl) && Objects.equals(fileDownloadUrl, scanFile.fileDownloadUrl) && Objects.equals(type, scanFile.type) && Objects.equals(label, scanFile.label) && Objects.equals(parentFileId, scanFile.parentFileId) && Objects.equals(originPictureUrl, scanFile.originPictureUrl) && Objects.equals(ocrPictureUrl, scanFile.ocrPictureUrl) && Objects.equals(ocrResult, scanFile.ocrResult) && Objects.equals(formatOcrResult, scanFile.formatOcrResult) && Objects.equals(excelResult, scanFile.excelResult) && Objects.equals(excelUrl, scanFile.excelUrl) && Objects.equals(coords, scanFile.coords) && Objects.equals(cropCoords, scanFile.cropCoords) && Objects.equals(watermark, scanFile.watermark) && Objects.equals(ver, scanFile.ver) && Objects.equals(tempPath, scanFile.tempPath) && Objects.equals(path, scanFile.path) && Objects.equals(ocrFilePath, scanFile.ocrFilePath) && Objects.equals(recognize, scanFile.recognize) && Objects.equals(words, scanFile.words) && Objects.equals(excelPath, scanFile.excelPath) && Objects.equals(tempBitmap, scanFile.tempBitmap) && Objects.equals(tempBitmapBytes, scanFile.tempBitmapBytes) && Objects.equals(albumPath, scanFile.albumPath) && Objects.equals(operatingType, scanFile.operatingType) && Objects.equals(groupId, scanFile.groupId) && Objects.equals(signatures, scanFile.signatures);
    }

    /**
     * super.clone makes a shallow field-by-field copy. Strings, tempBitmap and tempBitmapBytes are
     * shared with the original, so recycling the bitmap or editing the byte array affects both
     * objects. The class implements Cloneable, so Object.clone does not throw here and the catch
     * only logs.
     */
    @NonNull
    @Override
    public ScanFile clone() throws CloneNotSupportedException {
        ScanFile cloneObj = null;
        try {
            cloneObj = (ScanFile) super.clone();
        } catch (CloneNotSupportedException e) {
            LogUtils.logTagged(Log.ERROR, "ScanFile", e.toString());
        }
        return cloneObj;
    }

    /**
     * Stores the array as given, without copying, and measures the image only when the array is
     * non-empty. For null or a zero-length array, tempWidth and tempHeight keep whatever values
     * they had (-1 on a fresh object) instead of being reset.
     */
    public void setTempBitmapBytes(@Nullable byte[] tempBitmapBytes) {
        this.tempBitmapBytes = tempBitmapBytes;
        if (this.tempBitmapBytes != null && this.tempBitmapBytes.length > 0) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // 只解码图像的尺寸信息
            bounds.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, the call returns no Bitmap and allocates no pixels; it
            // only fills outWidth and outHeight. If the bytes cannot be decoded, BitmapFactory
            // sets both to -1, which equals DEFAULT_VALUE. For example, a 4000x3000 JPEG yields
            // tempWidth 4000 and tempHeight 3000 without building the 48,000,000-byte ARGB_8888
            // pixel buffer.
            BitmapFactory.decodeByteArray(this.tempBitmapBytes, 0, this.tempBitmapBytes.length, bounds);
            tempWidth = bounds.outWidth;
            tempHeight = bounds.outHeight;
            LogUtils.logTagged(Log.DEBUG, "ScanFile", "setTempBitmapBytes: w = " + tempWidth + ", w = " + tempHeight);
        }
    }

    /**
     * Prints most fields for logging. tempBitmapBytes appears as the array's type and identity
     * hash, not its bytes. hasExtraFlag, a4ImgPath, initAngle, tempWidth and tempHeight are not
     * printed, and path appears under the label mPath.
     */
    @Override
    public String toString() {
        return "ScanFile{"
                + "fileId='" + fileId + '\''
                + ", fileName='" + fileName + '\''
                + ", user='" + user + '\''
                + ", createTime=" + createTime
                + ", updateTime=" + updateTime
                + ", fileSize=" + fileSize
                + ", coverURL='" + coverUrl + '\''
                + ", fileDownloadUrl='" + fileDownloadUrl + '\''
                + ", type='" + type + '\''
                + ", cardType='" + cardType + '\''
                + ", label='" + label + '\''
                + ", count=" + count
                + ", tabType=" + tabType
                + ", parentFileId='" + parentFileId + '\''
                + ", originPictureUrl='" + originPictureUrl + '\''
                + ", ocrPictureUrl='" + ocrPictureUrl + '\''
                + ", ocrResult='" + ocrResult + '\''
                + ", formatOcrResult='" + formatOcrResult + '\''
                + ", excelResult='" + excelResult + '\''
                + ", excelUrl='" + excelUrl + '\''
                + ", coords='" + coords + '\''
                + ", cropCoords='" + cropCoords + '\''
                + ", color=" + color
                + ", angle=" + angle
                + ", watermark='" + watermark + '\''
                + ", ver='" + ver + '\''
                + ", tempPath='" + tempPath + '\''
                + ", mPath='" + path + '\''
                + ", ocrFilePath='" + ocrFilePath + '\''
                + ", recognize='" + recognize + '\''
                + ", words='" + words + '\''
                + ", excelPath='" + excelPath + '\''
                + ", tempAngle=" + tempAngle
                + ", selected=" + selected
                + ", tempBitmap=" + tempBitmap
                + ", tempBitmapBytes=" + tempBitmapBytes
                + ", albumPath='" + albumPath + '\''
                + ", isAutoSelected=" + isAutoSelected
                + ", operatingType=" + operatingType
                + ", groupId=" + groupId
                + ", repairFlag=" + repairFlag
                + ", classyQualityByte=" + classyQualityByte
                + ", inferiorQualityByte=" + inferiorQualityByte
                + ", signatures=" + signatures
                + '}';
    }

    /**
     * Returns 0 because the parcel holds only strings and primitives and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in a fixed order that the Parcel constructor reads back one for one, so
     * adding, removing or reordering a write without the matching read shifts every later value.
     * Booleans go out as one byte, 1 or 0. tempBitmap, tempBitmapBytes, tempWidth and tempHeight
     * are not written, so an unparcelled copy has no image and -1 sizes. Non-persisted selected,
     * isAutoSelected, hasExtraFlag and albumPath do survive the trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fileId);
        dest.writeString(this.fileName);
        dest.writeString(this.user);
        dest.writeLong(this.createTime);
        dest.writeLong(this.updateTime);
        dest.writeLong(this.fileSize);
        dest.writeString(this.coverUrl);
        dest.writeString(this.fileDownloadUrl);
        dest.writeString(this.type);
        dest.writeString(this.label);
        dest.writeInt(this.count);
        dest.writeInt(this.tabType);
        dest.writeString(this.parentFileId);
        dest.writeString(this.originPictureUrl);
        dest.writeString(this.ocrPictureUrl);
        dest.writeString(this.ocrResult);
        dest.writeString(this.formatOcrResult);
        dest.writeString(this.excelResult);
        dest.writeString(this.excelUrl);
        dest.writeString(this.coords);
        dest.writeString(this.cropCoords);
        dest.writeInt(this.color);
        dest.writeInt(this.angle);
        dest.writeString(this.watermark);
        dest.writeString(this.ver);
        dest.writeString(this.tempPath);
        dest.writeString(this.path);
        dest.writeString(this.ocrFilePath);
        dest.writeString(this.recognize);
        dest.writeString(this.words);
        dest.writeString(this.excelPath);
        dest.writeInt(this.tempAngle);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeString(this.albumPath);
        dest.writeByte(this.isAutoSelected ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasExtraFlag ? (byte) 1 : (byte) 0);
        dest.writeInt(this.operatingType);
        dest.writeInt(this.cardType);
        dest.writeString(this.a4ImgPath);
        dest.writeInt(this.initAngle);
        dest.writeString(this.groupId);
        dest.writeInt(this.repairFlag);
        // inferiorQualityByte is written before classyQualityByte, the reverse of their
        // declaration order, and the reader uses this same order.
        dest.writeLong(this.inferiorQualityByte);
        dest.writeLong(this.classyQualityByte);
        dest.writeString(this.signatures);
    }

    /**
     * Leaves every field at its declared default: strings empty except a4ImgPath, which is null;
     * tabType 1; other numbers 0; tempWidth and tempHeight -1. Callers must set fileId themselves.
     */
    public ScanFile() {
    }

    /**
     * Sets every persisted column except signatures, cardType and a4ImgPath, which keep their
     * defaults, and initAngle, which is fixed at 0. It also sets the in-memory albumPath. Its
     * parameter order differs from both the fields and the parcel: path and ocrFilePath come right
     * after parentFileId, so positional callers such as createEmpty must follow this list.
     */
    public ScanFile(String fileId, String fileName, String user, long createTime, long updateTime, long fileSize, String coverUrl, String fileDownloadUrl, String type, String label, int count,
                    int tabType, String parentFileId, String path, String ocrFilePath, String originPictureUrl, String ocrPictureUrl, String ocrResult, String formatOcrResult, String excelResult,
                    String excelUrl, String coords, String cropCoords, int color, int angle, String watermark, String ver, String tempPath, String recognize, String words, String excelPath,
                    int tempAngle, String albumPath, int operatingType, String groupId, int repairFlag, long classyQualityByte, long inferiorQualityByte) {
        this.fileId = fileId;
        this.fileName = fileName;
        this.user = user;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.fileSize = fileSize;
        this.coverUrl = coverUrl;
        this.fileDownloadUrl = fileDownloadUrl;
        this.type = type;
        this.label = label;
        this.count = count;
        this.tabType = tabType;
        this.parentFileId = parentFileId;
        this.path = path;
        this.ocrFilePath = ocrFilePath;
        this.originPictureUrl = originPictureUrl;
        this.ocrPictureUrl = ocrPictureUrl;
        this.ocrResult = ocrResult;
        this.formatOcrResult = formatOcrResult;
        this.excelResult = excelResult;
        this.excelUrl = excelUrl;
        this.coords = coords;
        this.cropCoords = cropCoords;
        this.color = color;
        this.angle = angle;
        this.watermark = watermark;
        this.ver = ver;
        this.tempPath = tempPath;
        this.recognize = recognize;
        this.words = words;
        this.excelPath = excelPath;
        this.tempAngle = tempAngle;
        this.albumPath = albumPath;
        this.initAngle = 0;
        this.operatingType = operatingType;
        this.groupId = groupId;
        this.repairFlag = repairFlag;
        this.classyQualityByte = classyQualityByte;
        this.inferiorQualityByte = inferiorQualityByte;
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them, and string fields take whatever
     * was written, including null. Field initializers still run first, so tempBitmap is null and
     * tempWidth and tempHeight are -1 after unparcelling.
     */
    public ScanFile(Parcel in) {
        this.fileId = in.readString();
        this.fileName = in.readString();
        this.user = in.readString();
        this.createTime = in.readLong();
        this.updateTime = in.readLong();
        this.fileSize = in.readLong();
        this.coverUrl = in.readString();
        this.fileDownloadUrl = in.readString();
        this.type = in.readString();
        this.label = in.readString();
        this.count = in.readInt();
        this.tabType = in.readInt();
        this.parentFileId = in.readString();
        this.originPictureUrl = in.readString();
        this.ocrPictureUrl = in.readString();
        this.ocrResult = in.readString();
        this.formatOcrResult = in.readString();
        this.excelResult = in.readString();
        this.excelUrl = in.readString();
        this.coords = in.readString();
        this.cropCoords = in.readString();
        this.color = in.readInt();
        this.angle = in.readInt();
        this.watermark = in.readString();
        this.ver = in.readString();
        this.tempPath = in.readString();
        this.path = in.readString();
        this.ocrFilePath = in.readString();
        this.recognize = in.readString();
        this.words = in.readString();
        this.excelPath = in.readString();
        this.tempAngle = in.readInt();
        this.selected = in.readByte() != 0;
        this.albumPath = in.readString();
        this.isAutoSelected = in.readByte() != 0;
        this.hasExtraFlag = in.readByte() != 0;
        this.operatingType = in.readInt();
        this.cardType = in.readInt();
        this.a4ImgPath = in.readString();
        this.initAngle = in.readInt();
        this.groupId = in.readString();
        this.repairFlag = in.readInt();
        this.inferiorQualityByte = in.readLong();
        this.classyQualityByte = in.readLong();
        this.signatures = in.readString();
    }

    /**
     * Android uses this to rebuild instances through the Parcel constructor and to create typed
     * arrays; newArray returns an array of null slots.
     */
    public static final Parcelable.Creator<ScanFile> CREATOR = new Parcelable.Creator<ScanFile>() {
        @Override
        public ScanFile createFromParcel(Parcel source) {
            return new ScanFile(source);
        }

        @Override
        public ScanFile[] newArray(int size) {
            return new ScanFile[size];
        }
    };
}
