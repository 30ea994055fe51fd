// Stand-in for the small-video plugin's effect view (layout "layout_plugin_effect" of the RePlugin plugin "small_video_plugin", another program that is not to be had): it has no beauty effect and passes each frame on unchanged.
package smallvideoplugin;

import android.content.Context;

import cn.v6.garnetro.v6streamer.effect.PluginEffectInterface;

public class PluginEffectView extends PluginEffectInterface {

    public PluginEffectView(Context context) {
        super(context);
    }

    @Override
    public int initEffect() {
        return 0;
    }

    @Override
    public void setFront(boolean front) {
    }

    @Override
    public void destroy() {
    }

    @Override
    public void onSurfaceChanged(int surfaceWidth, int surfaceHeight) {
    }

    /** The frame's texture comes back as it went in. */
    @Override
    public int processTexture(int textureIn, int textureOut, int width, int height, boolean isEffective, long traceId) {
        return textureIn;
    }

    @Override
    public int setComposeNodes() {
        return 0;
    }

    @Override
    public int updateComposeNode(int type, float progress, boolean enable) {
        return 0;
    }

    @Override
    public void recoverStatus() {
    }

    @Override
    public void startSensor() {
    }

    @Override
    public void stopSensor() {
    }
}
