/*
 * Returns the same two fixed texts as BindStrategy, as its own type for the in-room case.
 */
package cn.v6.garnetro.login.jverify;

/**
 * 房间内一键绑定手机
 */
public class RoomBindStrategy implements Strategy {

    @Override
    public String getDesc() {
        return "绑定";
    }

    @Override
    public String goToSMSWayString() {
        return "其他手机号码绑定";
    }
}
