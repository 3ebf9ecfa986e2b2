/*
 * Token response mapped by Gson from access_token, expires_in and refresh_token, with scope,
 * sessionKey and sessionSecret matched by their own field names, and passed between components as
 * a Parcel.
 */
package com.dorrador.bigbang.ocr.core.oldnet.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AccessTokenSuccessBean implements Parcelable {

    @SerializedName("access_token")
    public String accessToken;

    @SerializedName("expires_in")
    public int expiresIn;

    @SerializedName("refresh_token")
    public String refreshToken;

    public String scope;

    public String sessionKey;

    public String sessionSecret;

    /**
     * Gives a way to build an instance without a Parcel, with every field left at its default.
     */
    public AccessTokenSuccessBean() {}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accessToken);
        dest.writeInt(expiresIn);
        dest.writeString(refreshToken);
        dest.writeString(scope);
        dest.writeString(sessionKey);
        dest.writeString(sessionSecret);
    }

    /**
     * Reads the six fields in exactly the order writeToParcel writes them, one int after the first
     * string and then four more strings; moving any single read or write shifts every later field.
     */
    public AccessTokenSuccessBean(Parcel in) {
        accessToken = in.readString();
        expiresIn = in.readInt();
        refreshToken = in.readString();
        scope = in.readString();
        sessionKey = in.readString();
        sessionSecret = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AccessTokenSuccessBean> CREATOR = new Creator<AccessTokenSuccessBean>() {
        @Override
        public AccessTokenSuccessBean createFromParcel(Parcel in) {
            return new AccessTokenSuccessBean(in);
        }

        @Override
        public AccessTokenSuccessBean[] newArray(int size) {
            return new AccessTokenSuccessBean[size];
        }
    };
}
