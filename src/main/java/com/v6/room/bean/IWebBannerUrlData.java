/*
 * Abstract type whose one contract is getUrl, implemented by subclasses.
 */
package com.v6.room.bean;

public abstract class IWebBannerUrlData {

    /**
     * 返回展示信息
     */
    public abstract String getUrl();
}
