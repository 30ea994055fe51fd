package cn.v6.dynamic.bean;

public class DynamicImgMsg extends DynamicBaseMsg {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
