/*
 * Loads a room notice and delivers a RoomNoticeBean to the observer given at construction. isVoice
 * picks between the voice-room script and the ordinary room script.
 */
package cn.v6.garnetro.request;

import cn.v6.garnetro.bean.RoomNoticeBean;
import cn.v6.garnetro.request.api.GetRoomNoticeApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;

import java.util.HashMap;

/**
 * 房间公告
 */
public class GetRoomNoticeRequest{

	private ObserverCancelableImpl<RoomNoticeBean> observer;

	public GetRoomNoticeRequest(ObserverCancelableImpl<RoomNoticeBean> observer) {
		this.observer = observer;
	}

	
	public void getRoomNotice(String t,boolean isVoice){
		GetRoomNoticeApi api = RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(GetRoomNoticeApi.class);
		
		HashMap<String, String> maps = new HashMap<>();
        // isVoice true selects videoLove-voice-getRoomNotice.php, and false selects
        // room-getRoomNotice.php. t is passed through unchanged in both cases.
        maps.put("padapi", isVoice?"videoLove-voice-getRoomNotice.php":"room-getRoomNotice.php");
        maps.put("t", t);
        
        api.getRoomNotice(maps)
        .compose(RxSchedulersUtil.rxSchedulerToMain())
        .subscribe(observer);
	}
}
