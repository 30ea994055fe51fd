/*
 * A MutableContextWrapper that each web view base wraps its context in, so the base context can
 * later be swapped through setBaseContext. It adds only a settable name that starts as null.
 */
package com.common.widget;

import android.content.Context;
import android.content.MutableContextWrapper;

public class WebViewContext extends MutableContextWrapper {

    private String name = null;

    public WebViewContext(Context base) {
        super(base);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
