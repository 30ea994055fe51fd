/*
 * Callbacks that follow a room red packet from arrival to end, plus the success or failure of a
 * grab. Each callback is keyed by redid.
 */
package cn.v6.garnetro.listener;

/**
 * 房间烟花红包：抢到、没抢到、红包发完、到时结束
 */
public interface RedPackgeLisener {
    /**
     * 有新的烟花红包可抢
     *
     * @param type  1605 大烟花，1607 超级烟花
     */
    void onReceiveRedPackage(int type, String redid, String content);

    /**
     * 红包已抢完或已结束
     */
    void onRedPackageEnd(String redid);

    void onGetSuccResult(String redid, String msg);

    void onGetFailResult(String redid, String state, String msg);
}
