/*
 * Contract for an animation entity that paints itself onto a given Canvas.
 */
package cn.v6.garnetro.surfaceanim.animinterface;

import android.graphics.Canvas;

/**
 * 场景元素中可绘制的动画实体
 */
public interface IAnimEntity {

    void draw(Canvas canvas);
}
