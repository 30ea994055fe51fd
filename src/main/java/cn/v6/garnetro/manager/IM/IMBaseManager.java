package cn.v6.garnetro.manager.IM;

/**
 * IM 数据管理者的基类：IM 长连接断开（退出登录或切到后台）时清空各自的数据
 */
public abstract class IMBaseManager {

    public abstract void clearAll();
}
