/*
 * Shares couple-order state across the app through one eagerly made instance. It fetches the order
 * list and sends operations on a single order carrying an add flag. Each response is fanned out to
 * every registered OrderListener. Both requests send the value from Provider.readEncpass, and the
 * stored list changes only on a successful updateOrder.
 */
package cn.v6.garnetro.manager;

import cn.v6.garnetro.bean.CoupleListBean;
import cn.v6.garnetro.bean.CoupleOrderBean;
import cn.v6.garnetro.listener.OrderListener;
import cn.v6.garnetro.request.CoupleOrderListRequest;
import cn.v6.garnetro.request.CoupleOrderOperateRequest;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.provider.Provider;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CoupleOrderManager {
    private static CoupleOrderManager instance = new CoupleOrderManager();
    /**
     * Copy-on-write iteration runs over a snapshot, so a listener may add or remove listeners
     * inside its callback without disturbing the loop in progress.
     */
    private CopyOnWriteArrayList<OrderListener> listeners;
    private List<CoupleOrderBean> orderList;

    private CoupleOrderManager() {
        listeners = new CopyOnWriteArrayList<>();
        orderList = new ArrayList<>();
    }

    public static CoupleOrderManager getInstance() {
        return instance;
    }

    public void addListener(OrderListener listener) {
        listeners.add(listener);
    }

    public void removeListener(OrderListener listener) {
        listeners.remove(listener);
    }

    public List<CoupleOrderBean> getOrderList() {
        // Returns the live list, not a copy, so callers see it change after the next successful
        // updateOrder, and their own edits change the manager's list.
        return orderList;
    }

    public void operateOrder(CoupleOrderBean orderBean, boolean add) {
        new CoupleOrderOperateRequest(new RetrofitCallBack<String>() {
            @Override
            public void onSucceed(String content) {
                for (OrderListener listener : listeners) {
                    // The add flag is passed back unchanged so each listener can tell which kind
                    // of operation the result belongs to.
                    listener.onOperateOrder(true, add, content);
                }
            }

            @Override
            public void error(Throwable throwable) {
                for (OrderListener listener : listeners) {
                    // On a transport error the listener gets the throwable's message, which can be
                    // null, instead of response content.
                    listener.onOperateOrder(false, add, throwable.getMessage());
                }
            }

            @Override
            public void handleErrorInfo(String flag, String content) {
                for (OrderListener listener : listeners) {
                    listener.onOperateOrder(false, add, content);
                }
            }
        }).sendRequest(Provider.readEncpass(), add, orderBean.getOrderid());
    }

    public void updateOrder() {
        new CoupleOrderListRequest(new RetrofitCallBack<CoupleListBean>() {
            @Override
            public void onSucceed(CoupleListBean content) {
                // Clear followed by addAll replaces the whole list; the error paths leave the
                // previous list as it was.
                orderList.clear();
                orderList.addAll(content.getList());
                for (OrderListener listener : listeners) {
                    listener.onReceiveOrderList(content);
                }
            }

            @Override
            public void error(Throwable throwable) {
                for (OrderListener listener : listeners) {
                    listener.onOrderListError();
                }
            }

            @Override
            public void handleErrorInfo(String flag, String content) {
                for (OrderListener listener : listeners) {
                    listener.onOrderListError();
                }
            }
        }).sendRequest(Provider.readEncpass());
    }
}
