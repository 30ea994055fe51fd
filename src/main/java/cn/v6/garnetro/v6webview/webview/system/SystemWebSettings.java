/*
 * Implements IWebSettings over a platform WebSettings by forwarding each setter and getter. It
 * also translates the library's LayoutAlgorithm enum to the platform one and skips calls the
 * running API level cannot take.
 */
package cn.v6.garnetro.v6webview.webview.system;

import android.os.Build;
import android.webkit.WebSettings;

import cn.v6.garnetro.v6webview.webview.inter.IWebSettings;

public class SystemWebSettings implements IWebSettings {
    private WebSettings webSettings;

    public SystemWebSettings(WebSettings webSettings) {
        this.webSettings = webSettings;
    }

    @Override
    public void setLoadsImagesAutomatically(boolean flag) {
        this.webSettings.setLoadsImagesAutomatically(flag);

    }

    @Override
    public boolean getLoadsImagesAutomatically() {
        return this.webSettings.getLoadsImagesAutomatically();
    }

    @Override
    public void setJavaScriptEnabled(boolean flag) {
        this.webSettings.setJavaScriptEnabled(flag);
    }

    @Override
    public void setCacheMode(int mode) {
        // The mode passes through without mapping. This works because the IWebSettings LOAD
        // constants carry the same values as the platform's cache modes.
        this.webSettings.setCacheMode(mode);
    }

    /**
     * Maps each enum constant to the platform constant of the same name. TEXT_AUTOSIZING needs API
     * 19, so on an older device it falls back to NORMAL. A null argument makes the switch throw
     * NullPointerException.
     */
    @Override
    public void setLayoutAlgorithm(LayoutAlgorithm l) {
        // The initial value keeps the variable definitely assigned, since the switch has no
        // default branch.
        WebSettings.LayoutAlgorithm algorithm = WebSettings.LayoutAlgorithm.NORMAL;
        switch (l) {
            case NORMAL:
                algorithm = WebSettings.LayoutAlgorithm.NORMAL;
                break;
            case TEXT_AUTOSIZING:
                if (Build.VERSION.SDK_INT >= 19) {
                    algorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING;
                } else {
                    algorithm = WebSettings.LayoutAlgorithm.NORMAL;
                }
                break;
            case SINGLE_COLUMN:
                algorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN;
                break;
            case NARROW_COLUMNS:
                algorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS;
                break;
        }
        this.webSettings.setLayoutAlgorithm(algorithm);
    }

    @Override
    public void setBuiltInZoomControls(boolean support) {
        this.webSettings.setBuiltInZoomControls(support);
    }

    @Override
    public void setDisplayZoomControls(boolean enabled) {
        this.webSettings.setDisplayZoomControls(enabled);
    }

    @Override
    public void setDomStorageEnabled(boolean domStorageEnabled) {
        this.webSettings.setDomStorageEnabled(domStorageEnabled);
    }

    @Override
    public void setUseWideViewPort(boolean use) {
        this.webSettings.setUseWideViewPort(use);
    }

    @Override
    public void setLoadWithOverviewMode(boolean overview) {
        this.webSettings.setLoadWithOverviewMode(overview);
    }

    /**
     * Below API 21 the mode is ignored without error, because WebSettings only gains
     * setMixedContentMode at that level.
     */
    @Override
    public void setMixedContentMode(int mode) {
        if (Build.VERSION.SDK_INT >= 21) {
            this.webSettings.setMixedContentMode(mode);
        }
    }

    @Override
    public void setUserAgentString(String ua) {
        this.webSettings.setUserAgentString(ua);
    }
}
