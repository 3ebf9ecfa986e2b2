/*
 * Holds an image-recognition response: code, cost time, message and a list of per-image results,
 * each with an image URL, index and paragraph strings. It can pass through a Parcel, but only the
 * three scalar fields are written to it.
 */
package com.dorrador.bigbang.ocr.common.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UploadImageRecognizeResult implements Parcelable {
    private int code;
    private String cost_time;
    private String msg;
    private List<ResultBean> result;

    /**
     * Reads code, cost_time and msg in the order writeToParcel writes them; result is not read, so
     * a copy made from a Parcel has a null result list.
     */
    public UploadImageRecognizeResult(Parcel in) {
        code = in.readInt();
        cost_time = in.readString();
        msg = in.readString();
    }

    public int getCode() {
        return code;
    }

    public String getCost_time() {
        return cost_time;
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

    public void setCost_time(String cost_time) {
        this.cost_time = cost_time;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One entry per image, holding its URL, its index and its paragraph strings.
     */
    public static class ResultBean {
        private String img_url;
        private int index;
        private List<String> paragraphs;

        public String getImg_url() {
            return img_url;
        }

        public int getIndex() {
            return index;
        }

        public List<String> getParagraphs() {
            return paragraphs;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setParagraphs(List<String> paragraphs) {
            this.paragraphs = paragraphs;
        }
    }

    /**
     * Builds instances through the Parcel constructor when the object is read back from a Parcel.
     */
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

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Changing the write order or adding a field here needs the same change in the Parcel
     * constructor, or the values read back shift into the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(cost_time);
        dest.writeString(msg);
    }
}
