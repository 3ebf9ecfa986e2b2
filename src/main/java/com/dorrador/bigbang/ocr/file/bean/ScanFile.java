/*
 * Holds one scanned document or folder record as a Room row in table scanFile, keyed by the string
 * fileId that callers supply, and also carries that record between Android components as a
 * Parcelable. Fields marked @Ignore (the selection flags, the in-memory Bitmap and albumPath) live
 * only in the object, and all of them except tempBitmap still travel through the Parcel.
 * writeToParcel and the Parcel constructor must keep exactly the same field order, because a
 * Parcel is read back by position. createDefault builds a blank record through the long
 * constructor, while equals, hashCode and clone work on the whole in-memory object, including some
 * fields that are never persisted.
 */
package com.dorrador.bigbang.ocr.file.bean;

import app.common.ui.DensityUtils;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import app.util.AppUtils;

import java.util.Objects;

/**
 * 文档文件数据类
 */
@Entity(tableName = "scanFile")
public class ScanFile implements Parcelable,Cloneable {
    /**
     * 文件id
     */
    @NonNull
    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = "fileId")
    public String fileId = "";

    /**
     *文本名字
     */
    @ColumnInfo(name = "fileName")
    public String fileName = "";
    /**
     * 用户
     */
    @ColumnInfo(name = "user")
    public String user = "";
    /**
     *创建日期
     */
    @ColumnInfo(name = "createTime")
    public long createTime;
    /**
     * 修改时间
     */
    @ColumnInfo(name = "updateTime")
    public long updateTime;

    /**
     * 文件大小
     */
    @ColumnInfo(name = "fileSize")
    public long fileSize;
    /**
     * 封面地址
     */
    @ColumnInfo(name = "coverURL")
    public String coverURL = "";

    /**
     *url 下载地址
     */
    @ColumnInfo(name = "fileDownloadUrl")
    public String fileDownloadUrl = "";

    /**
     * file 类型
     */
    @ColumnInfo(name = "type")
    public String type = "";

    /**
     * 分类 文件夹名称
     */
    @ColumnInfo(name = "label")
    public String label = "";

    /**
     * 包含的图片数量
     */
    @ColumnInfo(name = "count")
    public int count;
    /**
     * 是文件还是文件夹
     */
    @ColumnInfo(name = "tabType")
    public int tabType = 1;

    /**
     * 所属文件夹id
     */
    @ColumnInfo(name = "parentFileId")
    public String parentFileId = "";

    /**
     * 原始图片地址
     */
    @ColumnInfo(name = "originPictureUrl")
    public String originPictureUrl = "";
    /**
     * ocr填充图片地址
     */
    @ColumnInfo(name = "ocrPictureUrl")
    public String ocrPictureUrl = "";

    /**
     * ocr结果
     */
    @ColumnInfo(name = "ocrResult")
    public String ocrResult = "";

    /**
     * 整理结果，序列化格式化文字
     */
    @ColumnInfo(name = "formatOcrResult")
    public String formatOcrResult = "";

    /**
     * 文本编辑内容
     */
    @ColumnInfo(name = "excelResult")
    public String excelResult = "";

    /**
     * 编辑文本地址
     */
    @ColumnInfo(name = "excelUrl")
    public String excelUrl = "";
    /**
     * 框座标
     */
    @ColumnInfo(name = "coords")
    public String coords = "";
    /**
     *裁切摆正框
     */
    @ColumnInfo(name = "cropCoords")
    public String cropCoords = "";

    /**
     * filter 滤镜号
     */
    @ColumnInfo(name = "color")
    public int color;

    /**
     * 旋转角度
     */
    @ColumnInfo(name = "angle")
    public int angle;
    /**
     * 水印
     */
    @ColumnInfo(name = "watermark")
    public String watermark = "";

    /**
     * 版本号
     */
    @ColumnInfo(name = "ver")
    public String ver = "";


    /**
     * 本地相对地址
     */
    @ColumnInfo(name = "tempPath")
    public String tempPath = "";


    /**
     * 图片本地绝对地址
     */
    @ColumnInfo(name = "path")
    public String path = "";
    /**
     * OCR 地址，OCR识别后的图片路径
     */
    @ColumnInfo(name = "ocrFilePath")
    public String ocrFilePath = "";


    /**
     * ocr识别时传递的参数
     */
    @ColumnInfo(name = "recognize")
    public String recognize = "";

    /**
     * OCR 序列化结果
     */
    @ColumnInfo(name = "words")
    public String words = "";

    /**
     * excel Path
     */
    @ColumnInfo(name = "excelPath")
    public String excelPath = "";

    /**
     * 切图角度
     */
    @ColumnInfo(name = "tempAngle")
    public int tempAngle;

    /**
     * 是否是选中的item
     */
    @Ignore
    public boolean selected;
    /**
     *临时数据不存数据库
     */
    @Ignore
    public Bitmap tempBitmap;
    /**
     * 照片路径
     */
    @Ignore
    public String albumPath = "";

    /**
     * 是否自动选中
     */
    @Ignore
    public boolean isAutoSelected;

    /**
     * 操作类型
     * */
    @ColumnInfo(name = "operatingType")
    public int operatingType = 0;
    /**
     * 分组ID
     */
    @ColumnInfo(name = "groupId")
    public String groupId = "";

    /**
     * 修复标记
     */
    @ColumnInfo(name = "repairFlag")
    public int repairFlag = 0;

    /**
     * 卡片类型
     */
    @ColumnInfo(name = "cardType")
    public int cardType;
    /**
     * A4图像裁切后图片路径
     */
    @ColumnInfo(name = "a4ImgPath")
    public String a4ImgPath;
    /**
     * 初始角度
     */
    @ColumnInfo(name = "initAngle")
    public int initAngle;

    /**
     * 卡片是否被选中
     */
    @Ignore
    public boolean isSelectedFlag;

    /**
     * Leaves every field at its declared default: tabType is 1, a4ImgPath and tempBitmap are null,
     * and every other String field is an empty string.
     */
    public ScanFile() {
    }

    /**
     * Parameters use their own order, which differs from the Parcel order: path and ocrFilePath
     * come right after parentFileId, and albumPath sits between tempAngle and operatingType, so
     * callers such as createDefault must pass arguments in this sequence. cardType, a4ImgPath,
     * isSelectedFlag, selected, tempBitmap and isAutoSelected end up at their defaults (0, null,
     * false, false, null, false).
     */
    public ScanFile(String fileId, String fileName, String user, long createTime, long updateTime, long fileSize, String coverURL, String fileDownloadUrl, String type, String label, int count, int tabType, String parentFileId, String path, String ocrFilePath, String originPictureUrl, String ocrPictureUrl, String ocrResult, String formatOcrResult, String excelResult, String excelUrl, String coords, String cropCoords, int color, int angle, String watermark, String ver, String tempPath, String recognize, String words, String excelPath, int tempAngle, String albumPath, int operatingType, String groupId, int repairFlag) {
        this.fileId = fileId;
        this.fileName = fileName;
        this.user = user;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.fileSize = fileSize;
        this.coverURL = coverURL;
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
        this.selected = selected;
        this.tempBitmap = tempBitmap;
        this.albumPath = albumPath;
        this.isAutoSelected = isAutoSelected;
        this.operatingType = operatingType;
        // initAngle is not a parameter, so every instance built here starts with an initial angle
        // of 0.
        this.initAngle = 0;
        this.groupId = groupId;
        this.repairFlag = repairFlag;
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; adding, removing or reordering a
     * read here without the matching write shifts every later value into the wrong field.
     * tempBitmap is never parceled, so an instance rebuilt here has a null Bitmap even if the
     * sender had one.
     */
    public ScanFile(Parcel in) {
        // A String written as null comes back as null here and replaces the "" default; a null
        // fileId would then make equals throw.
        fileId = in.readString();
        fileName = in.readString();
        user = in.readString();
        createTime = in.readLong();
        updateTime = in.readLong();
        fileSize = in.readLong();
        coverURL = in.readString();
        fileDownloadUrl = in.readString();
        type = in.readString();
        label = in.readString();
        count = in.readInt();
        tabType = in.readInt();
        parentFileId = in.readString();
        originPictureUrl = in.readString();
        ocrPictureUrl = in.readString();
        ocrResult = in.readString();
        formatOcrResult = in.readString();
        excelResult = in.readString();
        excelUrl = in.readString();
        coords = in.readString();
        cropCoords = in.readString();
        color = in.readInt();
        angle = in.readInt();
        watermark = in.readString();
        ver = in.readString();
        tempPath = in.readString();
        path = in.readString();
        ocrFilePath = in.readString();
        recognize = in.readString();
        words = in.readString();
        excelPath = in.readString();
        tempAngle = in.readInt();
        // Booleans travel as one byte each, written as 1 or 0; any non-zero byte reads as true.
        selected = in.readByte() != 0;
        albumPath = in.readString();
        isAutoSelected = in.readByte() != 0;
        isSelectedFlag = in.readByte() != 0;
        operatingType = in.readInt();
        cardType = in.readInt();
        a4ImgPath = in.readString();
        initAngle = in.readInt();
        groupId = in.readString();
        repairFlag = in.readInt();
    }

    /**
     * Required by the Parcelable contract; Android uses it to rebuild ScanFile objects and
     * ScanFile arrays from a Parcel.
     */
    public static final Creator<ScanFile> CREATOR = new Creator<ScanFile>() {
        @Override
        public ScanFile createFromParcel(Parcel in) {
            return new ScanFile(in);
        }

        @Override
        public ScanFile[] newArray(int size) {
            // Returns an array of the requested length whose slots are all null.
            return new ScanFile[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the flattened form contains no special objects such as file descriptors.
        return 0;
    }

    /**
     * The write order is the contract that the Parcel constructor reads back; flags is not
     * consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileId);
        dest.writeString(fileName);
        dest.writeString(user);
        dest.writeLong(createTime);
        dest.writeLong(updateTime);
        dest.writeLong(fileSize);
        dest.writeString(coverURL);
        dest.writeString(fileDownloadUrl);
        dest.writeString(type);
        dest.writeString(label);
        dest.writeInt(count);
        dest.writeInt(tabType);
        dest.writeString(parentFileId);
        dest.writeString(originPictureUrl);
        dest.writeString(ocrPictureUrl);
        dest.writeString(ocrResult);
        dest.writeString(formatOcrResult);
        dest.writeString(excelResult);
        dest.writeString(excelUrl);
        dest.writeString(coords);
        dest.writeString(cropCoords);
        dest.writeInt(color);
        dest.writeInt(angle);
        dest.writeString(watermark);
        dest.writeString(ver);
        dest.writeString(tempPath);
        dest.writeString(path);
        dest.writeString(ocrFilePath);
        dest.writeString(recognize);
        dest.writeString(words);
        dest.writeString(excelPath);
        dest.writeInt(tempAngle);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeString(albumPath);
        dest.writeByte((byte) (isAutoSelected ? 1 : 0));
        dest.writeByte((byte) (isSelectedFlag ? 1 : 0));
        dest.writeInt(operatingType);
        dest.writeInt(cardType);
        dest.writeString(a4ImgPath);
        dest.writeInt(initAngle);
        dest.writeString(groupId);
        // Any new field needs a write here and a read at the same position in the Parcel
        // constructor; tempBitmap is the only field with neither.
        dest.writeInt(repairFlag);
    }

    /**
     * Builds an empty record with a fresh id from DensityUtils.generateId(). The 36 arguments are
     * matched by position to the constructor above. tabType is passed as 0 here, while a ScanFile
     * made with the no-arg constructor keeps the field default of 1.
     */
    public static ScanFile createDefault() {
        // Every String argument is "", but a4ImgPath is not a parameter and stays null. The three
        // zeros on the first line are createTime, updateTime and fileSize, so the record starts
        // with times of 0 until a caller sets them.
        return new ScanFile( DensityUtils.generateId(), "", "", 0, 0, 0,
                "", "", "", "", 0, 0,
                "", "", "", "", "", "", "", "", "", "",
                "", 0, 0, "", "", "", "", "",
                "", 0, "", 0, "", 0);
    }

    /**
     * Returns a shallow field-by-field copy from Object.clone, so the Strings and the tempBitmap
     * reference are shared with the original, and recycling or changing that Bitmap affects both
     * copies. Because the class implements Cloneable, super.clone does not throw; if it ever did,
     * the exception is only printed and null is returned.
     */
    @NonNull
    @Override
    public ScanFile clone() throws CloneNotSupportedException {
        ScanFile scanFile = null;
        try {
            scanFile = (ScanFile) super.clone();

        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return scanFile;
    }

    /**
     * Compares 39 fields, including selected, isAutoSelected, tempBitmap and albumPath, which are
     * kept out of the database, but not cardType, a4ImgPath, initAngle or isSelectedFlag. Records
     * that differ only in those four therefore count as equal, while two copies of one row with
     * different selection state do not.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ScanFile scanFile = (ScanFile) o;
        // fileId is compared with fileId.equals, so this call throws NullPointerException when
        // this object's fileId is null. Every other String goes through Objects.equals, where two
        // nulls are equal, and operatingType is boxed there but still compares by value.
        return createTime == scanFile.createTime &&
                updateTime == scanFile.updateTime &&
                fileSize == scanFile.fileSize &&
                count == scanFile.count &&
                tabType == scanFile.tabType &&
                color == scanFile.color &&
                angle == scanFile.angle &&
                tempAngle == scanFile.tempAngle &&
                selected == scanFile.selected &&
                isAutoSelected == scanFile.isAutoSelected &&
                repairFlag == scanFile.repairFlag &&
                fileId.equals(scanFile.fileId) &&
                Objects.equals(fileName, scanFile.fileName) &&
                Objects.equals(user, scanFile.user) &&
                Objects.equals(coverURL, scanFile.coverURL) &&
                Objects.equals(fileDownloadUrl, scanFile.fileDownloadUrl) &&
                Objects.equals(type, scanFile.type) &&
                Objects.equals(label, scanFile.label) &&
                Objects.equals(parentFileId, scanFile.parentFileId) &&
                Objects.equals(originPictureUrl, scanFile.originPictureUrl) &&
                Objects.equals(ocrPictureUrl, scanFile.ocrPictureUrl) &&
                Objects.equals(ocrResult, scanFile.ocrResult) &&
                Objects.equals(formatOcrResult, scanFile.formatOcrResult) &&
                Objects.equals(excelResult, scanFile.excelResult) &&
                Objects.equals(excelUrl, scanFile.excelUrl) &&
                Objects.equals(coords, scanFile.coords) &&
                Objects.equals(cropCoords, scanFile.cropCoords) &&
                Objects.equals(watermark, scanFile.watermark) &&
                Objects.equals(ver, scanFile.ver) &&
                Objects.equals(tempPath, scanFile.tempPath) &&
                Objects.equals(path, scanFile.path) &&
                Objects.equals(ocrFilePath, scanFile.ocrFilePath) &&
                Objects.equals(recognize, scanFile.recognize) &&
                Objects.equals(words, scanFile.words) &&
                Objects.equals(excelPath, scanFile.excelPath) &&
                Objects.equals(tempBitmap, scanFile.tempBitmap) &&
                Objects.equals(albumPath, scanFile.albumPath) &&
                Objects.equals(operatingType, scanFile.operatingType) &&
                Objects.equals(groupId, scanFile.groupId);
    }

    /**
     * Hashes exactly the fields that equals compares, so equal objects get equal hashes; any field
     * added to one method must be added to the other. Because selected and isAutoSelected are
     * included, toggling selection changes the hash, so an instance must not be changed that way
     * while it is held in a HashSet or used as a HashMap key.
     */
    @Override
    public int hashCode() {
        return Objects.hash(fileId, fileName, user, createTime, updateTime, fileSize, coverURL, fileDownloadUrl,
                type, label, count, tabType, parentFileId, originPictureUrl, ocrPictureUrl, ocrResult, formatOcrResult,
                excelResult, excelUrl, coords, cropCoords, color, angle, watermark, ver, tempPath, path, ocrFilePath,
                recognize, words, excelPath, tempAngle, selected, tempBitmap,albumPath,isAutoSelected,operatingType,groupId,repairFlag);
    }

    /**
     * Prints path under the label mPath and leaves out cardType, a4ImgPath, initAngle and
     * isSelectedFlag; tempBitmap appears through the Bitmap's own toString.
     */
    @Override
    public String toString() {
        return "ScanFile{" +
                "fileId='" + fileId + '\'' +
                ", fileName='" + fileName + '\'' +
                ", user='" + user + '\'' +
                ", createTime=" + createTime +
                ", updateTime=" + updateTime +
                ", fileSize=" + fileSize +
                ", coverURL='" + coverURL + '\'' +
                ", fileDownloadUrl='" + fileDownloadUrl + '\'' +
                ", type='" + type + '\'' +
                ", label='" + label + '\'' +
                ", count=" + count +
                ", tabType=" + tabType +
                ", parentFileId='" + parentFileId + '\'' +
                ", originPictureUrl='" + originPictureUrl + '\'' +
                ", ocrPictureUrl='" + ocrPictureUrl + '\'' +
                ", ocrResult='" + ocrResult + '\'' +
                ", formatOcrResult='" + formatOcrResult + '\'' +
                ", excelResult='" + excelResult + '\'' +
                ", excelUrl='" + excelUrl + '\'' +
                ", coords='" + coords + '\'' +
                ", cropCoords='" + cropCoords + '\'' +
                ", color=" + color +
                ", angle=" + angle +
                ", watermark='" + watermark + '\'' +
                ", ver='" + ver + '\'' +
                ", tempPath='" + tempPath + '\'' +
                ", mPath='" + path + '\'' +
                ", ocrFilePath='" + ocrFilePath + '\'' +
                ", recognize='" + recognize + '\'' +
                ", words='" + words + '\'' +
                ", excelPath='" + excelPath + '\'' +
                ", tempAngle=" + tempAngle +
                ", selected=" + selected +
                ", tempBitmap=" + tempBitmap +
                ", albumPath='" + albumPath + '\'' +
                ", isAutoSelected=" + isAutoSelected +
                ", operatingType=" + operatingType +
                ", groupId=" + groupId +
                ", repairFlag=" + repairFlag +
                '}';
    }
}
