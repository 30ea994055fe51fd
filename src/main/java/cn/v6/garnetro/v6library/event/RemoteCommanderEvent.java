/*
 * Bus event carrying one router string, with constants for known router addresses. Constants
 * ending in "=" are prefixes that need a value appended. For example, ROUTER_SOFA + "3" ends in
 * "sofa?site=3".
 */
package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

public class RemoteCommanderEvent extends BaseEvent {
	public RemoteCommanderEvent(String router) {
		this.router = router;
	}
	/**
	 * 礼物盒子跳转协议
	 */
	public static final String ROUTER_GIFT_BOX = "router://ad/acivity/module/fgift?pid=";

	/**
	 * Prefix ending in "guardId=". A guard id is appended to form the full router string.
	 */
	public static final String ROUTER_BUY_GUARD = "router://ad/acivity/module/buy_guard?guardId=";
	/**
	 * 沙发任务跳转协议
	 */
	public static final String ROUTER_SOFA = "router://ad/acivity/module/sofa?site=";
	/**
	 * 粉丝勋章更多跳转主页面的协议
	 */
	public static final String ROUTER_MORE_FANS_BRAND = "router://ad/acivity/module/rmore_fansbrand";
	/**
	 * 粉丝勋章更多跳转我的背包页面的协议
	 */
	public static final String ROUTER_FVANGLE = "router://ad/acivity/module/fvangle";
	/**
	 * 榜单抽奖更多协议
	 */
	public static final String ROUTER_MORE_CHOUJIANG = "router://ad/acivity/module/rmore_choujiang";

	public String getRouter() {
		return router;
	}

	public void setRouter(String router) {
		this.router = router;
	}

	/**
	 * Declared after its accessors, which is legal in Java. It is set both by the constructor and
	 * by setRouter.
	 */
	private String router;
}
