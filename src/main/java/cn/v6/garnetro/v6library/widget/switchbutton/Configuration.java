/*
 * Holds what SwitchButton reads on each draw: an optional thumb drawable, the track colours for on
 * and off, and the thumb colour.
 */
package cn.v6.garnetro.v6library.widget.switchbutton;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * SwitchButton 的外观：滑块图、开和关时的底色
 */
public class Configuration {

    /**
     * When null, SwitchButton draws a circle in thumbColor instead.
     */
    Drawable thumbDrawable;
    int onColor = Color.parseColor("#FF4C3F");
    int offColor = Color.parseColor("#E5E5E5");
    int thumbColor = Color.WHITE;

    public void setThumbDrawable(Drawable thumbDrawable) {
        this.thumbDrawable = thumbDrawable;
    }
}
