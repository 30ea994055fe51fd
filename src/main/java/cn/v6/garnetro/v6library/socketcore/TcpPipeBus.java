/*
 * Process-wide hub between the socket pipe and the app: callers register a BaseMsg class per
 * numeric type id, and postMsg later parses JSON for that id with Gson and posts it on V6RxBus. It
 * also keeps per-class message buffers, with room chat capped at 1000 entries and the logged-in
 * user's own messages kept at the front, and a shared Bundle that request converters read.
 * sendTcpCmd posts a converted request and returns the responses fed in by receiverResponse whose
 * askId matches, with a five-second timeout.
 */
package cn.v6.garnetro.v6library.socketcore;

import android.os.Bundle;

import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.socketcore.common.TcpRequestConverter;
import cn.v6.garnetro.v6library.socketcore.common.TcpResponse;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.bus.BaseEvent;
import com.common.bus.BaseMsg;
import com.common.bus.V6RxBus;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.TimeUnit;

public class TcpPipeBus {

	//volatile:在多处理器开发中保证了共享变量的“可见性”
	private static volatile TcpPipeBus inst = null;
	/**
	 * Filled by toObservable(typeId, clazz); postMsg ignores any id that was never registered or
	 * has been cleared.
	 */
	private ConcurrentMap<Integer, Class<? extends BaseMsg>> typeIdClasses = new ConcurrentHashMap<>();
	
	/**
	 * Subject：把服务器的响应通知给等待中的请求
	 */
	private Subject<TcpResponse> responseSubject = PublishSubject.create();
	private Gson gson = new Gson();
	private Bundle publicCache = new Bundle();
	/**
	 * Keyed by message class name; each value is a synchronized linked list created on first use.
	 */
	private Map<String, List<BaseMsg>> msgBuff = new ConcurrentHashMap<>();

	//单例模式
	public static TcpPipeBus getInstance() {
		// Fast path without locking; the second check inside the lock stops two threads from both
		// creating an instance.
		if (inst != null) {
			return inst;
		} else {
			synchronized (TcpPipeBus.class) {
				if(inst != null) {
					return inst;
				} else {
					inst = new TcpPipeBus();
					return inst;
				}
			}
		}
	}

	public void addBffMsg(BaseMsg msg) {
		if (!msgBuff.containsKey(msg.getClass().getName())) {
			msgBuff.put(msg.getClass().getName(), Collections.synchronizedList(new LinkedList<BaseMsg>()));
		}
		if(msg instanceof RoommsgBean) {
			int maxSize = 1000;
			//限制聊天buff大小,优先容纳自己的聊天
			RoommsgBean roomMsgBean = (RoommsgBean) msg;
			List<BaseMsg> list = msgBuff.get(msg.getClass().getName());
			// Messages from or to the logged-in user go to the front and push the oldest tail
			// entry out once over 1000; other messages are appended only while fewer than 1000 are
			// held, so at 1000 a message between other users is dropped.
			if(UserInfoUtils.getLoginUID().equals(roomMsgBean.getFid()) || UserInfoUtils.getLoginUID().equals(roomMsgBean.getToid())) {
				list.add(0, msg);
				if(list.size() > maxSize) {
					list.remove(list.size() - 1);
				}
			} else {
				//最多保留maxSize条消息
				if(list.size() < maxSize) {
					list.add(msg);
				}
			}
			LogUtils.d("TcpPipeBus", "add buff size ==" + list.size());
		} else {
			msgBuff.get(msg.getClass().getName()).add(msg);
		}
	}

	public void clearMsgBuff() {
		msgBuff.clear();
	}

	/**
	 *
	 * @param typeId 消息类型ID
	 */
    public void clearObservableByTypeId(int typeId) {
		// After this, postMsg calls for the id are ignored until it is registered again.
		typeIdClasses.remove(typeId);
        V6RxBus.INSTANCE.clearObservableByHolderId(typeId + "");
    }

	/**
	 * 取出指定消息类型的缓存，没有则创建
	 */
    public <T extends BaseMsg> List<T> getBuffMsg(Class<T> clazz) {
		if (!msgBuff.containsKey(clazz.getName())) {
			msgBuff.put(clazz.getName(), Collections.synchronizedList(new LinkedList<BaseMsg>()));
		}
		return (List<T>)msgBuff.get(clazz.getName());
	}

	public Bundle getPublicCache() {
		return publicCache;
	}

	public void postMsg(int typeId, String json) {
		Class<? extends BaseMsg> clazz = typeIdClasses.get(typeId);
		if (clazz != null) {
			BaseMsg msg = gson.fromJson(json, clazz);
			// The id is set from the argument, so the message carries the registered id whatever
			// the JSON holds.
			msg.setTypeId(typeId);
			V6RxBus.INSTANCE.postEvent(msg);
		}
	}

	public void receiverResponse(TcpResponse response) {
		responseSubject.onNext(response);
	}

	public Observable<TcpResponse> sendTcpCmd(final TcpRequestConverter converter) {
		//转换TcpRequest
		BaseEvent event = converter.convert(publicCache);
		//发送
		V6RxBus.INSTANCE.postEvent(event);
		// Matching on askId lets several pending requests share one subject; only responses
		// emitted after subscription reach the filter, because a PublishSubject does not replay.
		return responseSubject.filter(new Predicate<TcpResponse>() {
			@Override
			public boolean test(TcpResponse response) throws Exception {
				//接收到服务器发送的response需要和请求的进行判断
				LogUtils.e("TcpPipeBus", "sendTcpCmd = filter: " + response.getAskId().equals(converter.getAskId()));
				return response.getAskId().equals(converter.getAskId());
			}
		}).timeout(5, TimeUnit.SECONDS);
	}

	/**
	 * 登记消息类型对应的类，并返回该类型消息的观察对象
	 *
	 * @param typeId
	 * @param clazz  传进来的都是BaseMsg的子类
	 * @param <T>
	 * @return
	 */
	public <T extends BaseMsg> Observable<T> toObservable(final int typeId, final Class<T> clazz) {
		// Replaces any class previously mapped to this id; the id's string form is the V6RxBus
		// holder id.
		typeIdClasses.put(typeId, clazz);
		return V6RxBus.INSTANCE.toObservable(typeId + "", clazz);
	}

	public <T extends BaseEvent> Observable<T> toObservable(final Class<T> clazz) {
		// Events of this class are observed under the fixed holder name TcpPipeBus rather than
		// under a type id.
		return V6RxBus.INSTANCE.toObservable("TcpPipeBus", clazz);
	}
}
