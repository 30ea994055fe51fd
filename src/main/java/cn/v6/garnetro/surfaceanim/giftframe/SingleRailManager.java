/*
 * Hands every caller the same single rail point, built from the render area: x is its width and y
 * is its height minus the room's chat height. Returning a rail and resetting rails do nothing.
 */
package cn.v6.garnetro.surfaceanim.giftframe;

import cn.v6.garnetro.surfaceanim.animinterface.IFrameRailManager;
import cn.v6.garnetro.surfaceanim.animinterface.IRoomParameter;
import cn.v6.garnetro.surfaceanim.protocol.PointI;
import cn.v6.giftanim.bean.RenderRect;

/**
 * SingleRailManager 单轨道管理器，通过给定左下角的高度值，获取轨道
 */

public class SingleRailManager implements IFrameRailManager {

	/**
	 * Only one PointI exists, and it is handed out by reference. A later setRenderRect therefore
	 * moves the point for every holder.
	 */
	private PointI rail;
	private IRoomParameter roomParameter;

	public SingleRailManager(IRoomParameter roomParameter) {
		this.roomParameter = roomParameter;
		rail = new PointI();
	}

	/**
	 * 返回值总是默认
	 */
	@Override
	public synchronized PointI getValidRail() {
		return rail;
	}

	/**
	 * 不做任何处理
	 * 
	 * @param rail
	 *            公开的本类型没有进行任何操作
	 */
	@Override
	public synchronized void setAvailRail(PointI rail) {
	}

	/**
	 * 不做任何处理
	 */
	@Override
	public synchronized void resetRail() {
	}

	/**
	 * 设置默认的轨道值，高度为渲染区域高度减去聊天框高度
	 */
	@Override
	public synchronized void setRenderRect(RenderRect rect) {
		// For example, a 720×1000 render rect with chat height 300 gives the rail (720, 700).
		int y = rect.getHeight() - roomParameter.getChatHeightP();
		rail.y = y;
		rail.x = rect.getWidth();
	}

	@Override
	public RenderRect getRenderRect() {
		return null;
	}
}
