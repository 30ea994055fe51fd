/*
 * Base pipe that buffers received events and fans them out to listeners. Producers enqueue with
 * addRecEvent, and the poller started by dispatchRecEvent drains the queue oldest-first through
 * takeHeaderRecEvent, passing each event to every registered ReceiveListener through
 * fireOnReceive. The queue and listener methods are synchronized on the pipe object. stop ends
 * polling by disposing compositeDisposable, and getNextAddress cycles through the configured
 * server addresses.
 */
package cn.v6.garnetro.v6library.socketcore;

import cn.v6.garnetro.v6library.basecoder.Base64;
import cn.v6.garnetro.v6library.bean.AddressBean;
import cn.v6.garnetro.v6library.socketcore.common.SocketUtil;
import cn.v6.garnetro.v6library.socketcore.common.TcpCommand;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

/**
 * Socket管道基类
 */
public class TcpPipe extends TcpBase {

    protected List<AddressBean> addressBeans = null;
    protected transient Vector recListener = null;
    private int nextAddressIndex = 0;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * sendCmd and start do nothing in this class.
     */
    public void sendCmd(String s) throws InterruptedException {
    }

    public void start() {
    }


    protected synchronized void addRecEvent(ReceiveEvent recEvent) {
        if (null == receiveEvents) {
            receiveEvents = Collections.synchronizedList(new LinkedList<ReceiveEvent>());
        }
        // More than bufSize (10000) queued events makes the next add drop them all first: with
        // 10001 queued, adding one leaves only that event.
        if (receiveEvents.size() > bufSize) {
            receiveEvents.clear();
        }
        receiveEvents.add(recEvent);
    }

    /**
     * 增加数据接收侦听器
     *
     * @param rl 数据接收侦听器
     */
    public synchronized void addReceiveListener(ReceiveListener rl) {
        if (recListener == null) {
            recListener = new Vector(2);
        }
        // A listener already present is not added again, so it is not called twice per event.
        if (!recListener.contains(rl)) {
            recListener.add(rl);
        }
    }

    protected void clearCompositeDisposable() {
        if (null != compositeDisposable) {
            compositeDisposable.dispose();
        }
        // Once this is null, dispatchRecEvent does nothing until getCompositeDisposable makes a
        // new container.
        compositeDisposable = null;
    }

    /**
     * 每10毫秒在计算线程上分发接收到的事件
     */
    protected void dispatchRecEvent() {
        // Each call that passes this check adds another poller, so two calls give two
        // subscriptions draining the same queue.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            Disposable disposable = Observable.interval(10, TimeUnit.MILLISECONDS)
                    .observeOn(Schedulers.computation())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            ReceiveEvent receiveEvent = takeHeaderRecEvent();
                            // One tick empties the queue, including events added while the loop
                            // runs.
                            while (receiveEvent != null) {
                                LogUtils.d("TcpPipe", "dispatchRecEvent===========onReceiver ");
                                fireOnReceive(receiveEvent);
                                receiveEvent = takeHeaderRecEvent();
                            }
                        }
                    });
            compositeDisposable.add(disposable);
        }else {
            LogUtils.d("TcpPipe", "dispatchRecEvent===========end ");
        }

    }

    /**
     * Listeners run in registration order on the calling thread while the pipe's lock is held, so
     * a slow listener also holds up addRecEvent and the listener add and remove methods.
     */
    protected synchronized void fireOnReceive(ReceiveEvent re) {
        if (recListener != null) {
            for (int i = 0; i < recListener.size(); i++) {
                try {//这里不捕获异常会导致dispatchRecEvent中的subscribe取消订阅
                    ((ReceiveListener) recListener.get(i)).onReceive(re);
                } catch (Exception e) {
                    LogUtils.d("TcpPipe", "fireOnReceive error " + SocketUtil.decryptContent(re.getRecCmd().getContentValue(), re.getRecCmd().getEncBoolValue()));
                }
            }
        }
    }

    protected CompositeDisposable getCompositeDisposable() {
        if (null == compositeDisposable) {
            compositeDisposable = new CompositeDisposable();
        }
        return compositeDisposable;
    }

    protected AddressBean getNextAddress() {
        AddressBean result = null;

        if (addressBeans == null || addressBeans.isEmpty()) {
            return result;
        }

        // Wraps once the index reaches the list size, including after a shorter list was set; with
        // three addresses, calls return entries 0, 1, 2, 0, 1 and so on.
        if (addressBeans.size() <= nextAddressIndex) {
            nextAddressIndex = 0;
        }

        result = addressBeans.get(nextAddressIndex);
        nextAddressIndex++;

        return result;
    }

    /**
     * Delivers a locally built frame straight to listeners on the calling thread, skipping the
     * queue. The frame has typeID -2 and content LoginSuccess, Base64-encoded into a buffer::-1
     * frame marked enc=no and command=local.
     */
    protected void notifyLoginSuccess() {//通知界面登录成功
        JsonObject jo = new JsonObject();
        jo.addProperty("typeID", "-2");
        jo.addProperty("content", "LoginSuccess");
        String send = "buffer::-1\r\nenc=no\r\ncommand=local\r\ncontent=" + new String(Base64.encodeBase64(jo.toString().getBytes(), false)) + "\r\n";
        TcpCommand cmd = null;
        cmd = new TcpCommand(send);
        fireOnReceive(new ReceiveEvent(this, cmd));
    }

    public synchronized void removeReceiveListener(ReceiveListener rl) {
        if (recListener != null) {
            recListener.remove(rl);
        }
    }

    public void setAddressBeans(List<AddressBean> addressBeans) {
        this.addressBeans = addressBeans;
    }

    public void stop() {
        clearCompositeDisposable();
    }

    /**
     * Removes and returns the oldest event, or null if the queue is empty or not yet created.
     */
    protected synchronized ReceiveEvent takeHeaderRecEvent() {
        if (null != receiveEvents && receiveEvents.size() > 0) {
            ReceiveEvent re = this.receiveEvents.get(0);
            receiveEvents.remove(0);
            LogUtils.d("TcpPipe", "takeHeaderRecEvent===========receiveEvent ");
            return re;
        } else {
            return null;
        }
    }
}
