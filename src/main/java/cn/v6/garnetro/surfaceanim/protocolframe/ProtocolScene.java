/*
 * Base scene for protocol-driven animations: it reports no frame type, looks up bitmaps by its
 * scene type in the shared resource manager, and frees all bitmaps of that type on release.
 */
package cn.v6.garnetro.surfaceanim.protocolframe;

import android.graphics.Bitmap;

import cn.v6.garnetro.surfaceanim.AnimScene;
import cn.v6.garnetro.surfaceanim.annotation.SceneFrameOwner;
import cn.v6.garnetro.surfaceanim.util.AnimSceneResManager;
import cn.v6.garnetro.surfaceanim.util.FrameType;

/**
 * <b>功能说明:  协议特效场景基类(多图片)</b>
 */
@SceneFrameOwner("cn.v6.garnetro.surfaceanim.protocolframe.ProtocolSceneFrame")
public abstract class ProtocolScene extends AnimScene {

    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    protected int mLayerId;  //需要显示的层id

    public ProtocolScene() {
        // Without a parameter, the scene gets a fresh default SceneParameter.
        super(new SceneParameter());
    }

    public ProtocolScene(AnimScene.SceneParameter parameter) {
        super(parameter);
    }

    @Override
    public FrameType getFrameType() {
        return FrameType.NONE;
    }

    @Override
    protected void releaseResources() {
        AnimSceneResManager.getInstance().clearSceneBitmaps(getSceneType());
    }

    /**
     * 根据图片名得到图片
     */
    public Bitmap getBitmap(String name) {
        return AnimSceneResManager.getInstance().getBitmap(getSceneType(), name);
    }

    public int getLayerId() {
        return mLayerId;
    }

    public void setLayerId(int layerId) {
        this.mLayerId = layerId;
    }
}
