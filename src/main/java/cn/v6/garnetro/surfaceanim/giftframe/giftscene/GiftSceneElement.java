/*
 * Base gift element whose draw hands straight to drawElement, leaving any per-frame control to the
 * subclass.
 */
package cn.v6.garnetro.surfaceanim.giftframe.giftscene;

import android.graphics.Canvas;

import cn.v6.garnetro.surfaceanim.AnimScene;
import cn.v6.garnetro.surfaceanim.AnimSceneElement;

/**
 * 礼物场景元素：帧控制由元素在drawElement中自行调用
 */
public abstract class GiftSceneElement extends AnimSceneElement {

    public GiftSceneElement(AnimScene animScene) {
        super(animScene);
    }

    @Override
    public void draw(Canvas canvas) {
        drawElement(canvas);
    }
}
