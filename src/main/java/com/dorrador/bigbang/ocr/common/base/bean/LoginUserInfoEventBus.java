/*
 * Carries a user's avatar URL, nickname, phone number and login flag; each field can be changed
 * after construction through its setter.
 */
package com.dorrador.bigbang.ocr.common.base.bean;

import app.model.PlaceholderBean;

public class LoginUserInfoEventBus extends PlaceholderBean {

    private String mHeadUrl;
    private String mNickName;
    private String mPhoneNumber;
    /**
     * 是否登陆过，默认未登录
     */
    private boolean mIsLogin;

    /**
     * Sets only the login flag; the three text fields stay null until their setters run.
     */
    public LoginUserInfoEventBus(boolean isLogin) {
        mIsLogin = isLogin;
    }

    public LoginUserInfoEventBus(String headUrl, String nickName, String phoneNumber, boolean isLogin) {
        mHeadUrl = headUrl;
        mNickName = nickName;
        mPhoneNumber = phoneNumber;
        mIsLogin = isLogin;
    }

    public String getHeadUrl() {
        return mHeadUrl;
    }

    public String getNickName() {
        return mNickName;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    public boolean isLogin() {
        return mIsLogin;
    }

    public void setHeadUrl(String headUrl) {
        mHeadUrl = headUrl;
    }

    public void setIsLogin(boolean login) {
        mIsLogin = login;
    }

    public void setNickName(String nickName) {
        mNickName = nickName;
    }

    public void setPhoneNumber(String phoneNumber) {
        mPhoneNumber = phoneNumber;
    }

    /**
     * 注意，对象的方法必须是 toString(),如果是 tostring()大小写不同，则访问不到对象的内容
     *
     * @return 对象属性值
     */
    @Override
    public String toString() {
        // The login flag is left out, so two objects that differ only in mIsLogin print the same;
        // a null field prints as null inside the quotes.
        return "LoginUserInfoEventBus{" +
                "mHeadUrl='" + mHeadUrl + '\'' +
                ", mNickName='" + mNickName + '\'' +
                ", mPhoneNumber='" + mPhoneNumber + '\'' +
                '}';
    }
}
