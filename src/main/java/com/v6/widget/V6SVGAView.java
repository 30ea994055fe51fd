package com.v6.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.opensource.svgaplayer.SVGAImageView;

/**
 * The app's SVGA animation view, used in layouts for gift layers.
 */
public class V6SVGAView extends SVGAImageView {

    public V6SVGAView(Context context) {
        super(context);
    }

    public V6SVGAView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public V6SVGAView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
