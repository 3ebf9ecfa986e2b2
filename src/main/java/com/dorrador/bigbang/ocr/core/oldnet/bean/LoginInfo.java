/*
 * Login result holding a token and an int tel_ret value, mapped by Gson and parcelled as the
 * string first and then the int.
 */
package com.dorrador.bigbang.ocr.core.oldnet.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LoginInfo implements Parcelable {

    @SerializedName("token")
    public String token;

    @SerializedName("tel_ret")
    public int telRet;

    /**
     * This and the token-only constructor build an instance without a Parcel, with telRet left at
     * 0.
     */
    public LoginInfo() {

    }

    public LoginInfo(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "LoginInfo{" +
                "token='" + token + '\'' +
                ", telRet=" + telRet +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(token);
        dest.writeInt(telRet);
    }

    /**
     * Order must match writeToParcel: the token string first, then the telRet int.
     */
    public LoginInfo(Parcel in) {
        token = in.readString();
        telRet = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LoginInfo> CREATOR = new Creator<LoginInfo>() {
        @Override
        public LoginInfo createFromParcel(Parcel in) {
            return new LoginInfo(in);
        }

        @Override
        public LoginInfo[] newArray(int size) {
            return new LoginInfo[size];
        }
    };
}
