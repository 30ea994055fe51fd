/*
 * A platform web view on BaseWebView that only sets the default cache mode, -1, in addSetting; the
 * base class init calls it during construction.
 */
package com.common.widget;

import android.content.Context;
import android.util.AttributeSet;

public class SonicBaseWebView extends BaseWebView {

    public SonicBaseWebView(Context context) {
        super(context);
    }

    public SonicBaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SonicBaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addSetting() {
        this.getSettings().setCacheMode(-1);
    }

}
