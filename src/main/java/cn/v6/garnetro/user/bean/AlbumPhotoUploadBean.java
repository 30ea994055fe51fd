/*
 * Read-only holder whose url field is a nested object; that object's link string is exposed
 * through getLink.
 */
package cn.v6.garnetro.user.bean;

/**
 * 照片上传结果，url为上传后的图片信息
 */
public class AlbumPhotoUploadBean {
    private PhotoInfo url;

    public PhotoInfo getUrl() {
        return url;
    }

    public static class PhotoInfo {
        private String link;

        public String getLink() {
            return link;
        }
    }
}
