package cn.v6.garnetro.smallvideo.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.v6.garnetro.smallvideo.bean.VideoCropParams;
import cn.v6.garnetro.smallvideo.bean.VideoInfo;

/**
 * Base view through which the plugin fills the intent of its crop screen for a local video.
 */
public abstract class BasePluginVideoInfo extends FrameLayout {

    public BasePluginVideoInfo(Context context) {
        super(context);
    }

    public BasePluginVideoInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract Intent getToLocalViewIntent(Intent intent, VideoInfo videoInfo, VideoCropParams params);
}
