/*
 * Wraps a single URL string, fixed at construction, and returns it through the overridden getUrl
 * so it can be passed wherever an IWebBannerUrlData is expected.
 */
package cn.v6.garnetro.bean;

import androidx.annotation.NonNull;

import com.v6.room.bean.IWebBannerUrlData;

import java.io.Serializable;

public class AdvertisementBean  extends IWebBannerUrlData implements Serializable {

    public AdvertisementBean(String url) {
        this.url = url;
    }

    /**
     * There is no setter, so the value passed to the constructor is the only one getUrl ever
     * returns.
     */
    private String url;

    @Override
    public String getUrl() {
        return url;
    }

    @NonNull
    @Override
    public String toString() {
        return "AdvertisementBean{" +
                "url='" + url + '\'' +
                '}';
    }
}
