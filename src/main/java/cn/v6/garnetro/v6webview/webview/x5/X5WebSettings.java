/*
 * Adapts SDK WebSettings to IWebSettings, so setup code configures the engine through the shared
 * interface. Most methods forward their argument to the SDK setter of the same name. Int values
 * such as cache mode and mixed-content mode pass through unchanged, so they must already use the
 * SDK's numbering. The one translated value is the layout algorithm enum, which is mapped by
 * constant name.
 */
package cn.v6.garnetro.v6webview.webview.x5;

import cn.v6.garnetro.v6webview.webview.inter.IWebSettings;

import com.tencent.smtt.sdk.WebSettings;

public class X5WebSettings implements IWebSettings {

    private WebSettings webSettings;

    public X5WebSettings(WebSettings webSettings) {
        this.webSettings = webSettings;
    }

    @Override
    public boolean getLoadsImagesAutomatically() {
        return webSettings.getLoadsImagesAutomatically();
    }

    @Override
    public void setBuiltInZoomControls(boolean built) {
        webSettings.setBuiltInZoomControls(built);
    }

    @Override
    public void setCacheMode(int mode) {
        webSettings.setCacheMode(mode);
    }

    @Override
    public void setDisplayZoomControls(boolean enabled) {
        webSettings.setDisplayZoomControls(enabled);
    }

    @Override
    public void setDomStorageEnabled(boolean enabled) {
        webSettings.setDomStorageEnabled(enabled);
    }

    @Override
    public void setJavaScriptEnabled(boolean enabled) {
        webSettings.setJavaScriptEnabled(enabled);
    }

    @Override
    public void setLayoutAlgorithm(LayoutAlgorithm algorithm) {
        // Starts at NORMAL, so any interface value without a matching case below falls back to
        // normal layout instead of leaving temp unset.
        WebSettings.LayoutAlgorithm temp = WebSettings.LayoutAlgorithm.NORMAL;

        // Maps by name, e.g. SINGLE_COLUMN becomes WebSettings.LayoutAlgorithm.SINGLE_COLUMN; a
        // null algorithm throws NullPointerException here at the switch.
        switch (algorithm) {
            case NORMAL:
                temp = WebSettings.LayoutAlgorithm.NORMAL;
                break;
            case SINGLE_COLUMN:
                temp = WebSettings.LayoutAlgorithm.SINGLE_COLUMN;
                break;
            case NARROW_COLUMNS:
                temp = WebSettings.LayoutAlgorithm.NARROW_COLUMNS;
                break;
        }

        webSettings.setLayoutAlgorithm(temp);
    }

    @Override
    public void setLoadWithOverviewMode(boolean overview) {
        webSettings.setLoadWithOverviewMode(overview);
    }

    @Override
    public void setLoadsImagesAutomatically(boolean loadsImagesAutomatically) {
        webSettings.setLoadsImagesAutomatically(loadsImagesAutomatically);
    }

    @Override
    public void setMixedContentMode(int mode) {
        webSettings.setMixedContentMode(mode);
    }

    @Override
    public void setUseWideViewPort(boolean use) {
        webSettings.setUseWideViewPort(use);
    }

    @Override
    public void setUserAgentString(String agent) {
        webSettings.setUserAgentString(agent);
    }
}
