/*
 * A platform web view on SystemBaseWebView whose only change is setting the default cache mode,
 * -1, in addSetting. The base class init calls addSetting during construction.
 */
package com.common.sonic.system;

import android.content.Context;
import android.util.AttributeSet;

import com.common.widget.SystemBaseWebView;

public class SonicSystemWebView extends SystemBaseWebView {

    public SonicSystemWebView(Context context) {
        super(context);
    }

    public SonicSystemWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SonicSystemWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs from the base constructor before this class's fields are initialised, so it must not
     * depend on any of them.
     */
    @Override
    public void addSetting() {
        this.getSettings().setCacheMode(-1);
    }

}
