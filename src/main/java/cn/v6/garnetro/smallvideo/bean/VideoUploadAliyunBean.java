/*
 * Serializable holder for three STS credential strings. It has no setters or constructor, so
 * values can arrive only by reflective filling such as JSON parsing; otherwise each getter returns
 * null.
 */
package cn.v6.garnetro.smallvideo.bean;

import java.io.Serializable;

/**
 * 上传凭证（STS）
 */
public class VideoUploadAliyunBean implements Serializable {
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }
}
