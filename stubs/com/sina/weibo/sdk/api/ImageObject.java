// Stand-in for the Weibo SDK 3.x share and auth API (not served in a fitting version): sign-in and share answer "cancelled", Weibo is installed when the device has com.sina.weibo.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class ImageObject {
    public byte[] imageData;

    /** Keeps the picture as JPEG bytes, so the bitmap may be recycled afterwards. */
    public void setImageObject(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        imageData = out.toByteArray();
    }
}
