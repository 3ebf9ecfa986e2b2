/*
 * Carries one token string, filled from the token JSON key and passed between components as a
 * Parcel.
 */
package com.dorrador.bigbang.ocr.core.oldnet.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OneKeyLoginBean implements Parcelable {

    @SerializedName("token")
    public String token;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(token);
    }

    /**
     * This is the only constructor, so an instance comes from Gson or from a Parcel; it reads the
     * one string that writeToParcel wrote.
     */
    public OneKeyLoginBean(Parcel in) {
        token = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OneKeyLoginBean> CREATOR = new Creator<OneKeyLoginBean>() {
        @Override
        public OneKeyLoginBean createFromParcel(Parcel in) {
            return new OneKeyLoginBean(in);
        }

        @Override
        public OneKeyLoginBean[] newArray(int size) {
            return new OneKeyLoginBean[size];
        }
    };
}
