/*
 * Loads the ordinary room notice with the same script as GetRoomNoticeRequest, but builds Retrofit
 * with the STRING converter so the observer receives the response as a String.
 */
package cn.v6.garnetro.request;

import cn.v6.garnetro.request.api.GetRoomNoticeApi2;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl2;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;

import java.util.HashMap;

/**
 * 房间公告
 * 
 */
public class GetRoomNoticeRequest2{

	private ObserverCancelableImpl2 observer;

	public GetRoomNoticeRequest2(ObserverCancelableImpl2 observer) {
		this.observer = observer;
	}

	
	public void getRoomNotice(String t){
		// The STRING converter is what makes the response a String. The explicit <String> on
		// rxSchedulerToMain below fixes that type for the raw ObserverCancelableImpl2.
		GetRoomNoticeApi2 api = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.STRING,UrlStrs.URL_MOBILE).create(GetRoomNoticeApi2.class);
		
		HashMap<String, String> maps = new HashMap<>();
        maps.put("padapi", "room-getRoomNotice.php");
        maps.put("t", t);
        
        api.getRoomNotice(maps)
        .compose(RxSchedulersUtil.<String>rxSchedulerToMain())
        .subscribe(observer);
	}
}
