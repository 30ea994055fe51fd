/*
 * Single-method callback that passes one heat mission message bean to implementers.
 */
package cn.v6.garnetro.socket.chat;

import cn.v6.garnetro.bean.HeatMessageBean;

public interface HeatMissionCallback {
    void onReceiveHeatMissionMessage(HeatMessageBean heatMessageBean);
}
