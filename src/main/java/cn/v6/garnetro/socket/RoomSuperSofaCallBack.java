/*
 * Declares the callbacks a page implements to receive super-sofa events: a parsed status bean for
 * the header, a raw seating message, and a grab-success bean.
 */
package cn.v6.garnetro.socket;

import cn.v6.garnetro.bean.SuperSofaSuccessBean;

import com.v6.room.bean.RoomSuperSofaBean;

public interface RoomSuperSofaCallBack {
    /**
     * Json解析后的超级沙发数据 更新页面头部
     */
    void onRoomSuperSofaStatusUpdate(RoomSuperSofaBean roomSuperSofaBean);

    /**
     * 超级沙发入座消息，通知到页面处理
     */
    void onRoomSuperSofaMessage(String comeInfo);

    /**
     * 超级沙发抢座成功
     */
    void onSuperSofaSuccess(SuperSofaSuccessBean sofaSuccessBean);
}
