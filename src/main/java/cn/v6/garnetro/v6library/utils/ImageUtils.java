/*
 * Turns an image view's picture grey by applying a colour filter built from a matrix whose
 * saturation is zero.
 */
package cn.v6.garnetro.v6library.utils;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

public class ImageUtils {

    /**
     * Shows the image in grey.
     */
    public static void grayImage(ImageView imageView) {
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 removes all colour and keeps only each pixel's brightness.
        matrix.setSaturation(0);
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
    }
}
