/*
 * Wraps a Uri.Builder to append query parameters and to switch a URL between development and
 * release form. mUrl, mUri and mBuilder are kept in step: append, build and setUrl all rebuild
 * them together. build switches the scheme to http and the public hosts to their dev hosts when
 * AppDeveloperUtils.isAppDev() is true, and does the reverse otherwise. Other hosts keep their
 * authority and only get the scheme switched.
 */
package cn.v6.garnetro.v6library.widget;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.v6.garnetro.v6library.utils.AppDeveloperUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

import java.util.Map;

public class H5UrlBuilder {

    public static final String DEV_H5_HOST_M = "dev.m.live.example";
    public static final String DEV_H5_HOST_V = "dev.v.live.example";
    public static final String H5_HOST_M = "m.live.example";
    public static final String H5_HOST_V = "v.live.example";
    private static final String logTag = "H5UrlBuilder";
    private String mUrl;
    private Uri mUri;
    private Uri.Builder mBuilder;

    /**
     * 构造方法
     *
     * @param url 初始url，可以为空字符串
     */
    public H5UrlBuilder(@NonNull String url) {
        mUrl = url;
        mUri = Uri.parse(url);
        if (mUri != null) {
            mBuilder = mUri.buildUpon();
        }
    }

    /**
     * 追加键值对
     */
    public H5UrlBuilder append(@NonNull String pKey, String pValue) {
        if (mBuilder != null) {
            // Opaque URIs such as "mailto:" cannot take query parameters, so nothing is appended,
            // but the URI is still rebuilt below.
            if (!mUri.isOpaque()) {
                LogUtils.d(logTag, "Key = " + pKey + ", Value = " + pValue);
                LogUtils.d(logTag, "Key = " + pKey + ", TextUtils.isEmpty(mUri.getQueryParameter(pKey)) = " + TextUtils.isEmpty(mUri.getQueryParameter(pKey)));
                if (!TextUtils.isEmpty(pKey) && !TextUtils.isEmpty(pValue) && TextUtils.isEmpty(mUri.getQueryParameter(pKey))) {
                    mBuilder.appendQueryParameter(pKey, pValue);
                }
            } else {
                LogUtils.d(logTag, "append--mUri==" + mUri.toString());
            }
            // Rebuilding mUri after every append lets the duplicate check above see keys added
            // earlier in the same chain.
            mUri = mBuilder.build();
            mUrl = mUri.toString();
        }
        return this;
    }

    /**
     * 构建完整Url方法
     */
    public String build() {
        if (mUri != null) {
            // Scheme and authority are read before any change, so each branch tests the URL as it
            // stood before this call.
            String scheme = mUri.getScheme();
            String authority = mUri.getAuthority();
            if (AppDeveloperUtils.isAppDev()) {
                if (TextUtils.equals("https", scheme)) {
                    mBuilder.scheme("http");
                }
                if (TextUtils.equals(H5_HOST_M, authority)) {
                    mBuilder.authority(DEV_H5_HOST_M);
                }
                if (TextUtils.equals(H5_HOST_V, authority)) {
                    mBuilder.authority(DEV_H5_HOST_V);
                }
            } else {
                if (TextUtils.equals("http", scheme)) {
                    mBuilder.scheme("https");
                }
                if (TextUtils.equals(DEV_H5_HOST_M, authority)) {
                    mBuilder.authority(H5_HOST_M);
                }
                if (TextUtils.equals(DEV_H5_HOST_V, authority)) {
                    mBuilder.authority(H5_HOST_V);
                }
            }
            mUri = mBuilder.build();
            mUrl = mUri.toString();
        }

        // After setUrl(null), mUri is null, so the conversion is skipped and null is returned.
        return mUrl;
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * Sets a new URL; mUri and mBuilder are parsed again from it, so the next append or build
     * starts from this URL.
     */
    public void setUrl(String url) {
        mUrl = url;
        mUri = url == null ? null : Uri.parse(url);
        mBuilder = mUri != null ? mUri.buildUpon() : null;
    }

    @NonNull
    @Override
    public String toString() {
        return "H5UrlBuilder{" +
                "mUrl='" + mUrl + '\'' +
                '}';
    }

    /**
     * Each entry goes through append(key, value), so the same empty-value and duplicate-key
     * filtering applies. A null map throws NullPointerException.
     */
    public H5UrlBuilder append(Map<String, String> map) {
        for (Map.Entry<String, String> entry : map.entrySet()) {
            append(entry.getKey(), entry.getValue());
        }
        return this;
    }
}
