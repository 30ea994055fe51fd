package cn.v6.garnetro.v6streamer.opengl;

import android.graphics.Bitmap;

/**
 * 截图回调
 */
public interface CallbackCatchPhoto {

    void onCatchPhoto(Bitmap bitmap);
}
