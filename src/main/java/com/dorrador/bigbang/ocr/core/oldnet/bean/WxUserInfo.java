/*
 * Carries a user profile (ids, nickname, sex, location, avatar URL, privilege list) and moves it
 * across Android Parcels. writeToParcel writes the fields in one fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in exactly that order, so the two must
 * change together. toString prints every field for logging.
 */
package com.dorrador.bigbang.ocr.core.oldnet.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 用户基本信息
 */
public class WxUserInfo implements Parcelable {
    //普通用户的标识
    public String openId;
    //普通用户昵称
    public String nickname;
    //普通用户性别
    public int sex;
    //普通用户个人资料填写的省份
    public String province;
    //普通用户个人资料填写的城市
    public String city;
    //国家
    public String country;
    //用户头像
    public String headImgUrl;
    //用户特权信息
    public List<String> privilege;
    /**
     * 用户统一标识
     */
    public String unionId;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("WxUserInfo{");
        sb.append("openid='").append(openId).append('\'');
        sb.append(", nickname='").append(nickname).append('\'');
        sb.append(", sex=").append(sex);
        sb.append(", province='").append(province).append('\'');
        sb.append(", city='").append(city).append('\'');
        sb.append(", country='").append(country).append('\'');
        sb.append(", headimgurl='").append(headImgUrl).append('\'');
        sb.append(", unionid='").append(unionId).append('\'');
        sb.append(", privilege=").append(privilege);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is openId, nickname, sex, province, city, country, headImgUrl, unionId,
     * privilege. unionId comes before privilege, unlike the field declarations, and the Parcel
     * constructor mirrors that order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.openId);
        dest.writeString(this.nickname);
        dest.writeInt(this.sex);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.country);
        dest.writeString(this.headImgUrl);
        dest.writeString(this.unionId);
        dest.writeStringList(this.privilege);
    }

    public WxUserInfo() {
    }

    /**
     * Reads must follow writeToParcel one for one. A misplaced read shifts every later field, for
     * example putting the nickname into openId.
     */
    public WxUserInfo(Parcel in) {
        this.openId = in.readString();
        this.nickname = in.readString();
        this.sex = in.readInt();
        this.province = in.readString();
        this.city = in.readString();
        this.country = in.readString();
        this.headImgUrl = in.readString();
        this.unionId = in.readString();
        // A null list written by writeStringList comes back as null here, while an empty one comes
        // back as an empty ArrayList.
        this.privilege = in.createStringArrayList();
    }

    public static final Parcelable.Creator<WxUserInfo> CREATOR = new Parcelable.Creator<WxUserInfo>() {
        @Override
        public WxUserInfo createFromParcel(Parcel source) {
            return new WxUserInfo(source);
        }

        @Override
        public WxUserInfo[] newArray(int size) {
            return new WxUserInfo[size];
        }
    };
}
