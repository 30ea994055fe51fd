package cn.v6.garnetro.bean;

import java.io.Serializable;

public class VeilBean implements Serializable {
    private String cover_image_url;
    private String preview_image_url;

    public String getCover_image_url() {
        return cover_image_url;
    }

    public String getPreview_image_url() {
        return preview_image_url;
    }
}
