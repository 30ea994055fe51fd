/*
 * Callback that delivers a RenderRect when the drawing surface changes.
 */
package cn.v6.garnetro.surfaceanim.animinterface;

import cn.v6.giftanim.bean.RenderRect;

public interface ISurfaceChangedListener {

    void surfaceChanged(RenderRect renderRect);
}
