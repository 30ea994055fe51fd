/*
 * Turns the pixels CameraRenderer read back into a PNG file, off the GL thread. It reads
 * pixelBuffer, viewWidth and viewHeight from the renderer when it runs and builds an ARGB_8888
 * bitmap of that size. It then creates the target directory if it is absent and writes the bitmap
 * at full quality.
 */
package com.garnetro.v6live;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;

final class ScreenshotSaver
implements Runnable {
    final CameraRenderer renderer;

    ScreenshotSaver(CameraRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public final void run() {
        long s = System.currentTimeMillis();
        Bitmap bitmap = Bitmap.createBitmap(this.renderer.viewWidth, this.renderer.viewHeight, Bitmap.Config.ARGB_8888);
        ((Buffer)this.renderer.pixelBuffer).rewind();
        // Copies bytes without conversion. The RGBA bytes from glReadPixels match ARGB_8888's
        // in-memory byte order, and the rewind just above starts the copy at the first pixel.
        bitmap.copyPixelsFromBuffer(this.renderer.pixelBuffer);
        new StringBuilder().append(System.currentTimeMillis() - s).append("------------");
        FileOutputStream fos = null;
        try {
            File dir = new File("/sdcard/test/");
            if (!dir.exists()) {
                File dir2 = new File("/sdcard/test/");
                dir2.mkdirs();
            }
            // screenshotCount is read and incremented in one expression, numbering files from 0
            // upward. If the file cannot be opened, the method returns without writing.
            fos = new FileOutputStream("/sdcard/test/screen" + this.renderer.screenshotCount++ + ".png");
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        try {
            fos.flush();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }
}
