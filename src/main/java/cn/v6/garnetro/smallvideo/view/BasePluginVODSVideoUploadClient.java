/*
 * Abstract FrameLayout contract for uploading a video together with its image. The host supplies
 * VideoUploadParams and the STS credentials in a VideoUploadAliyunBean. Every result comes back
 * through the VODSVideoUploadCallback given to uploadWithVideoAndImg, not through a return value.
 */
package cn.v6.garnetro.smallvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.v6.garnetro.smallvideo.bean.VideoUploadAliyunBean;
import cn.v6.garnetro.smallvideo.bean.VideoUploadParams;

/**
 * Base view for the plugin's upload client: init, setUpVideoToAliyun with the STS credentials,
 * then uploadWithVideoAndImg.
 */
public abstract class BasePluginVODSVideoUploadClient extends FrameLayout {

    public BasePluginVODSVideoUploadClient(Context context) {
        super(context);
    }

    public BasePluginVODSVideoUploadClient(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Success yields a video id and image url, while failure and retry carry a code and message.
     * Progress comes as uploaded and total sizes; for example, 5 of 20 is 25%.
     */
    public interface VODSVideoUploadCallback {
        void onUploadSucceed(String videoId, String imageUrl);

        void onUploadFailed(String code, String message);

        void onUploadProgress(long uploadedSize, long totalSize);

        /**
         * Token expiry is reported here; refreshSTSToken is the matching method that accepts a new
         * key id, secret, token and expiry time, all as strings.
         */
        void onSTSTokenExpried();

        void onUploadRetry(String code, String message);

        void onUploadRetryResume();
    }

    public abstract void init();

    public abstract void setUpVideoToAliyun(VideoUploadParams params, VideoUploadAliyunBean auth);

    public abstract void uploadWithVideoAndImg(VODSVideoUploadCallback callback);

    public abstract void refreshSTSToken(String accessKeyId, String accessKeySecret, String securityToken, String expriedTime);

    public abstract void pause();

    public abstract void resume();

    public abstract void release();
}
