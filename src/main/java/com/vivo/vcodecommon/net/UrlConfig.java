/*
 * Holds request settings for a subclass that supplies host and path, and joins them into a URL.
 * Setters return this so calls can chain, and the scheme is https unless useHttps(false) is
 * called.
 */
package com.vivo.vcodecommon.net;

public abstract class UrlConfig {
    public enum HttpMethod {
        GET,POST;
    }


    private static final String SCHEME_HTTPS = "https";
    private static final String SCHEME_HTTP = "http";

    /**
     * Null until setMethod is called.
     */
    private HttpMethod mMethod;
    private String mContentType;
    private boolean mIsUseHttps = true;//默认开启https

    public UrlConfig setMethod(HttpMethod method){
        mMethod = method;
        return this;
    }

    public UrlConfig setContentType(String contentType){
        mContentType = contentType;
        return this;
    }


    public UrlConfig useHttps(boolean isUse){
        mIsUseHttps = isUse;
        return this;
    }

    public String getContentType() {
        return mContentType;
    }

    public HttpMethod getMethod() {
        return mMethod;
    }

    public abstract String getHost();
    public abstract String getPath();

    /**
     * 构建完整Url
     */
    public String build(){
        // Nothing is inserted between host and path, so the separating slash must come from one of
        // them.
        StringBuilder urlBuilder = new StringBuilder();
        if(mIsUseHttps){
            urlBuilder.append(SCHEME_HTTPS).append("://");
        }else{
            urlBuilder.append(SCHEME_HTTP).append("://");
        }
        urlBuilder.append(getHost()).append(getPath());
        return urlBuilder.toString();
    }
}
