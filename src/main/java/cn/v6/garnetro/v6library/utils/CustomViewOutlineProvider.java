package cn.v6.garnetro.v6library.utils;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Clips a view to a rounded rectangle of the given corner radius (px); the view also needs
 * setClipToOutline(true).
 */
public class CustomViewOutlineProvider extends ViewOutlineProvider {

    private final float radius;

    public CustomViewOutlineProvider(float radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
