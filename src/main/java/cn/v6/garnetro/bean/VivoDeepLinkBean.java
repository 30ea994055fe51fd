package cn.v6.garnetro.bean;

import java.io.Serializable;

/**
 * vivo渠道的回流链接
 */
public class VivoDeepLinkBean implements Serializable {
    private VivoDataBean data;

    public VivoDataBean getData() {
        return data;
    }

    public static class VivoDataBean implements Serializable {
        private String deeplink;

        public String getDeeplink() {
            return deeplink;
        }
    }
}
