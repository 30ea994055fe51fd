/*
 * An X5 web view on X5BaseWebView whose only change is setting the default cache mode, -1, in
 * addSetting. The base class init calls addSetting during construction.
 */
package com.common.sonic.x5;

import android.content.Context;
import android.util.AttributeSet;

import com.common.widget.X5BaseWebView;

public class SonicX5WebView extends X5BaseWebView {

    public SonicX5WebView(Context context) {
        super(context);
    }

    public SonicX5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SonicX5WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs inside the base constructor, so it cannot rely on fields of this class being
     * initialised.
     */
    @Override
    public void addSetting() {
        this.getSettings().setCacheMode(-1);
    }
}
