/*
 * Starts a video chat with another user and delivers the StartChatBean result to the observer
 * given at construction. The script is named through padapi in the query, and the credential
 * travels in a separate header map. Failures other than ServerException are retried up to three
 * times, one second apart, through RetryHandler.
 */
package cn.v6.garnetro.request;

import android.text.TextUtils;

import cn.v6.garnetro.bean.voicechat.StartChatBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.request.api.OnStartChatApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;

import io.reactivex.Observable;

import java.util.HashMap;

/**
 * <p>Description:开启视频聊天<p>
 */
public class OnStartVideoChatRequest {
	/**
	 * Every call to startVideoChat on this instance subscribes this same observer.
	 */
	private ObserverCancelableImpl<StartChatBean> observer;
	public OnStartVideoChatRequest(ObserverCancelableImpl<StartChatBean> observer){
		this.observer = observer;
	}
	
	public void startVideoChat(String toUid,int from){
		OnStartChatApi onStartChatApi= RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE)
				  			.create(OnStartChatApi.class);
		HashMap<String, String> parammaps = new HashMap<String, String>();
		parammaps.put("padapi", "videoChat-startChat.php");
		// A blank target uid is left out of the request.
		if(!TextUtils.isEmpty(toUid)){
			parammaps.put("tuid", toUid);
		}
		// from is sent as a decimal string, e.g. 2 becomes "2".
		parammaps.put("from", from+"");
		
		HashMap<String,String> headers = new HashMap<>();
		headers.put("encpass",Provider.readEncpass());
		Observable<HttpContentBean<StartChatBean>> observable = onStartChatApi.startChat(parammaps,headers);

		// retryWhen sits after the scheduler switch, so each retry resubscribes the whole
		// upstream, the network call included.
		observable.compose(RxSchedulersUtil.rxSchedulerToMain())
				  .retryWhen(new RetryHandler(this))
				  .subscribe(observer);
	}
}
