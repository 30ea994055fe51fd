/*
 * Contract for a player that queues AnimScene objects, notifies draw listeners, and can drop
 * queued scenes or reset its drawing space.
 */
package cn.v6.giftanim.animinterface;

import cn.v6.garnetro.surfaceanim.AnimScene;
import cn.v6.garnetro.surfaceanim.animinterface.IOnAnimDrawListener;

/**
 * 动画播放器
 */
public interface AnimRenderManager {

    void addAnimScene(AnimScene animScene);

    void addAnimDrawListener(IOnAnimDrawListener listener);

    /**
     * 清理待播放的场景
     */
    void clearAnims();

    void resetRenderSpace();
}
