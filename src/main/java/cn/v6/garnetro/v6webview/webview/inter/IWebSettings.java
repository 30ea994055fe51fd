package cn.v6.garnetro.v6webview.webview.inter;

/**
 * Engine-neutral settings. The cache constants below are passed unchanged to the platform, so
 * their values must stay equal to WebSettings' values (-1, 0, 1, 2, 3).
 */
public interface IWebSettings {
    /**
     * 加载自动图像
     */
    void setLoadsImagesAutomatically(boolean flag);

    /**
     * 获取是否自动加载图片
     * @return
     */
    boolean getLoadsImagesAutomatically();

    /**
     * 是否支持 JavaScript
     * @param flag
     */
    void setJavaScriptEnabled(boolean flag);

    /**
     * 设置缓存模式
     * @param mode
     */
    void setCacheMode(int mode);

    /**
     * 设置布局算法
     */
    enum LayoutAlgorithm {
        /**
         * SystemWebSettings maps these to the platform enum. TEXT_AUTOSIZING becomes NORMAL below
         * API 19.
         */
        NORMAL,
        /**
         * The deprecated values are still passed through as the platform values of the same name.
         */
        @Deprecated
        SINGLE_COLUMN,
        @Deprecated
        NARROW_COLUMNS,
        TEXT_AUTOSIZING
    }

    /**
     * Takes this interface's enum rather than the platform one, so callers need no engine types.
     */
    void setLayoutAlgorithm(LayoutAlgorithm l);

    /**
     * 设置是否支持页面缩放
     * @param support
     */
    void setBuiltInZoomControls(boolean support);

    /**
     * 设置是否显示网页缩放容器
     * @param enabled
     */
    void setDisplayZoomControls(boolean enabled);

    /**
     * 设置是否启用 DOM storage
     * @param domStorageEnabled
     */
    void setDomStorageEnabled(boolean domStorageEnabled);

    /**
     * 是否使用宽视口
     * @param use
     */
    void setUseWideViewPort(boolean use);

    /**
     * 是否缩小content
     * @param overview
     */
    void setLoadWithOverviewMode(boolean overview);

    /**
     * 设置混合加载http/https模式
     * @param mode
     */
    void setMixedContentMode(int mode);

    /**
     * 设置 user-agent
     * @param ua
     */
    void setUserAgentString(String ua);

    /**
     * Obsolete, use {@link #LOAD_DEFAULT} instead.
     *
     * @see #LOAD_DEFAULT
     */
    @Deprecated
    int LOAD_NORMAL = 0;

    /**
     * Default cache usage mode.
     * Use with {@link #setCacheMode}.
     */
    int LOAD_DEFAULT = -1;

    /**
     * Use cached resources when they are available, even if they have expired. Otherwise load resources from the network.
     * Use with {@link #setCacheMode}.
     */
    int LOAD_CACHE_ELSE_NETWORK = 1;

    /**
     * Don't use the cache, load from the network.
     * Use with {@link #setCacheMode}.
     */
    int LOAD_NO_CACHE = 2;
    /**
     * 不使用网络只读取本地缓存数据
     * Don't use the network, load from the cache.
     * Use with {@link #setCacheMode}.
     */
    int LOAD_CACHE_ONLY = 3;  // 不使用网络，只读取本地缓存数据

}
