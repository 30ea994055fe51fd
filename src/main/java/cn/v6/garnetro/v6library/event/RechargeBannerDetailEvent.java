/*
 * Immutable event carrying a banner's URL and a module string, both set through the constructor.
 */
package cn.v6.garnetro.v6library.event;

public class RechargeBannerDetailEvent {

    private String url;
    private String module;//跳转充值页面会用到

    public RechargeBannerDetailEvent(String url, String module) {
        this.url = url;
        this.module = module;
    }

    public String getModule() {
        return module;
    }

    public String getUrl() {
        return url;
    }
}
