/*
 * Rails are PointI start points taken through getValidRail and passed back through setAvailRail;
 * the manager also holds a RenderRect that callers set and read.
 */
package cn.v6.garnetro.surfaceanim.animinterface;

import cn.v6.garnetro.surfaceanim.protocol.PointI;
import cn.v6.giftanim.bean.RenderRect;

/**
 * 轨道管理器，给场景分配绘制起点
 */
public interface IFrameRailManager {

    PointI getValidRail();

    void setAvailRail(PointI rail);

    void resetRail();

    void setRenderRect(RenderRect rect);

    RenderRect getRenderRect();
}
