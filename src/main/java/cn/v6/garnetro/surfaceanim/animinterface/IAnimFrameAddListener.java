/*
 * Single-method callback that receives a RenderRect through onAnimFrameAdd.
 */
package cn.v6.garnetro.surfaceanim.animinterface;

import cn.v6.giftanim.bean.RenderRect;

public interface IAnimFrameAddListener {

    void onAnimFrameAdd(RenderRect renderRect);
}
