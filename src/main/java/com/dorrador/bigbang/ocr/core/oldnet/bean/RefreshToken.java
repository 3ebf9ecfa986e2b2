/*
 * Carries one token string, filled from the token JSON key and passed between components as a
 * Parcel.
 */
package com.dorrador.bigbang.ocr.core.oldnet.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RefreshToken implements Parcelable {

    @SerializedName("token")
    public String token;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(token);
    }

    /**
     * This is the only constructor; it reads back the single string that writeToParcel wrote.
     */
    public RefreshToken(Parcel in) {
        token = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RefreshToken> CREATOR = new Creator<RefreshToken>() {
        @Override
        public RefreshToken createFromParcel(Parcel in) {
            return new RefreshToken(in);
        }

        @Override
        public RefreshToken[] newArray(int size) {
            return new RefreshToken[size];
        }
    };
}
