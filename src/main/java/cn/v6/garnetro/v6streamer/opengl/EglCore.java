package cn.v6.garnetro.v6streamer.opengl;

import android.opengl.EGLContext;

import com.garnetro.v6live.gl.EglCore2;

/**
 * EGL 显示、配置与上下文，见 EglCore2
 */
public class EglCore extends EglCore2 {

    public EglCore(EGLContext sharedContext, int flags) {
        super(sharedContext, flags);
    }
}
