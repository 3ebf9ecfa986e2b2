/*
 * Carries one token string, filled from the token JSON key and passed between components as a
 * Parcel.
 */
package com.dorrador.bigbang.ocr.core.oldnet.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PhoneNumberLoginToken implements Parcelable {

    @SerializedName("token")
    public String token;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(token);
    }

    /**
     * This is the only constructor, so new PhoneNumberLoginToken() does not compile; it reads the
     * one string that writeToParcel wrote.
     */
    public PhoneNumberLoginToken(Parcel in) {
        token = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PhoneNumberLoginToken> CREATOR = new Creator<PhoneNumberLoginToken>() {
        @Override
        public PhoneNumberLoginToken createFromParcel(Parcel in) {
            return new PhoneNumberLoginToken(in);
        }

        @Override
        public PhoneNumberLoginToken[] newArray(int size) {
            return new PhoneNumberLoginToken[size];
        }
    };
}
