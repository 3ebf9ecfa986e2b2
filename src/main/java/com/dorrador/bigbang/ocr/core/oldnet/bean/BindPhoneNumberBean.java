/*
 * Carries one token string, filled from the token JSON key and passed between components as a
 * Parcel.
 */
package com.dorrador.bigbang.ocr.core.oldnet.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BindPhoneNumberBean implements Parcelable {

    @SerializedName("token")
    public String token;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(token);
    }

    /**
     * This is the only constructor, so other code cannot write new BindPhoneNumberBean(); it reads
     * back the single string that writeToParcel wrote.
     */
    public BindPhoneNumberBean(Parcel in) {
        token = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BindPhoneNumberBean> CREATOR = new Creator<BindPhoneNumberBean>() {
        @Override
        public BindPhoneNumberBean createFromParcel(Parcel in) {
            return new BindPhoneNumberBean(in);
        }

        @Override
        public BindPhoneNumberBean[] newArray(int size) {
            return new BindPhoneNumberBean[size];
        }
    };
}
