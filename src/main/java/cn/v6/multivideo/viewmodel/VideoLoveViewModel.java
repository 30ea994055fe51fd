/*
 * Exposes two public observable fields, a RoomIdBean holder and a Boolean isGetMic holder, for
 * callers to set and observe.
 */
package cn.v6.multivideo.viewmodel;

import cn.v6.multivideo.bean.RoomIdBean;

import com.common.base.event.V6SingleLiveEvent;

public class VideoLoveViewModel extends MultiBaseViewModel {
    public V6SingleLiveEvent<RoomIdBean> mRoomIdBean = new V6SingleLiveEvent<>();
    public V6SingleLiveEvent<Boolean> isGetMic = new V6SingleLiveEvent<>();
}
