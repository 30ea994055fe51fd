package cn.v6.garnetro.presenter.runnable;

/**
 * 房间页面的错误展示，由具体页面接口（如 SpectatorsViewable）扩展
 */
public interface BaseRoomActivityErrorable {
}
