// Stand-in for SVGAPlayer-Android (com.opensource.svgaplayer): images and texts the caller puts into named
// layers of an animation.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.util.HashMap;
import java.util.Map;

public class SVGADynamicEntity {
    final Map<String, Bitmap> dynamicImage = new HashMap<>();
    final Map<String, String> dynamicImageUrl = new HashMap<>();
    final Map<String, String> dynamicText = new HashMap<>();
    final Map<String, TextPaint> dynamicTextPaint = new HashMap<>();

    public void setDynamicImage(Bitmap bitmap, String forKey) {
        dynamicImage.put(forKey, bitmap);
    }

    /**
     * This stub only records the url and never fetches it, so nothing is drawn for forKey;
     * SVGAPlayer downloads the image and sets it as the bitmap for that key.
     */
    public void setDynamicImage(String url, String forKey) {
        dynamicImageUrl.put(forKey, url);
    }

    /** The url's image for forKey, showing defaultBitmap meanwhile. */
    public void setDynamicImage(String url, String forKey, Bitmap defaultBitmap) {
        dynamicImageUrl.put(forKey, url);
        dynamicImage.put(forKey, defaultBitmap);
    }

    public void setDynamicText(String text, TextPaint textPaint, String forKey) {
        dynamicText.put(forKey, text);
        dynamicTextPaint.put(forKey, textPaint);
    }

    public void setDynamicText(StaticLayout layoutText, String forKey) {
        dynamicText.put(forKey, layoutText.getText().toString());
        dynamicTextPaint.put(forKey, layoutText.getPaint());
    }
}
