/*
 * Read-only Serializable reply for an image upload; the link sits one level down in UrlBean, so
 * callers must check url for null before reading it.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;

/**
 * 上传图片的返回：url.link 为图片地址
 */
public class IMUploadPicBean implements Serializable {
    private UrlBean url;

    public UrlBean getUrl() {
        return url;
    }

    public static class UrlBean implements Serializable {
        private String link;

        public String getLink() {
            return link;
        }
    }
}
