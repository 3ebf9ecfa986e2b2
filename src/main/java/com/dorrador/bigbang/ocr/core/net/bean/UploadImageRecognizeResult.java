/*
 * Recognition response that can cross Android component boundaries as a Parcel: a top-level code,
 * cost time and message, plus a list of per-image results holding an image URL, an index and
 * paragraph strings. writeToParcel and the Parcel constructor must stay in step field by field,
 * and CREATOR is what the platform calls to rebuild an instance from a Parcel.
 */
package com.dorrador.bigbang.ocr.core.net.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class UploadImageRecognizeResult implements Parcelable {

    private int code;
    private String costTime;
    private String msg;

    private List<ResultBean> result;

    /**
     * Reads code, costTime, msg and result in exactly the order writeToParcel writes them. Changing one
     * side without the other shifts every later field.
     */
    public UploadImageRecognizeResult(Parcel in) {
        code = in.readInt();
        costTime = in.readString();
        msg = in.readString();
        // A negative size is the marker writeToParcel writes for a null list, so result stays null
        // rather than empty and the two cases survive the round trip. For example, a size of 2
        // reads two beans, each as imgUrl, index and then paragraphs.
        int size = in.readInt();
        if (size >= 0) {
            result = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                // ResultBean is not Parcelable, so its fields are read inline here in the same
                // order that the write loop emits them.
                ResultBean bean = new ResultBean();
                bean.imgUrl = in.readString();
                bean.index = in.readInt();
                // createStringArrayList returns null when writeStringList was given null, so a
                // bean with null paragraphs keeps them null.
                bean.paragraphs = in.createStringArrayList();
                result.add(bean);
            }
        }
    }

    public static final Creator<UploadImageRecognizeResult> CREATOR = new Creator<UploadImageRecognizeResult>() {
        @Override
        public UploadImageRecognizeResult createFromParcel(Parcel in) {
            return new UploadImageRecognizeResult(in);
        }

        @Override
        public UploadImageRecognizeResult[] newArray(int size) {
            return new UploadImageRecognizeResult[size];
        }
    };

    public int getCode() {
        return code;
    }

    public String getCostTime() {
        return costTime;
    }

    public String getMsg() {
        return msg;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCostTime(String costTime) {
        this.costTime = costTime;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }


    @Override
    public int describeContents() {
        // No file descriptors are written, so the contents flag is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(costTime);
        dest.writeString(msg);
        if (result == null) {
            // Writing -1 instead of a count lets the reader tell a null list apart from an empty
            // one, which writes 0.
            dest.writeInt(-1);
        } else {
            dest.writeInt(result.size());
            for (ResultBean bean : result) {
                dest.writeString(bean.imgUrl);
                dest.writeInt(bean.index);
                dest.writeStringList(bean.paragraphs);
            }
        }
    }


    /**
     * Plain holder with no Parcelable support of its own; the outer class writes and reads its
     * three fields by hand.
     */
    public static class ResultBean {

        private String imgUrl;
        private int index;
        private List<String> paragraphs;

        public String getImgUrl() {
            return imgUrl;
        }

        public int getIndex() {
            return index;
        }

        public List<String> getParagraphs() {
            return paragraphs;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setParagraphs(List<String> paragraphs) {
            this.paragraphs = paragraphs;
        }
    }
}
