package cn.v6.garnetro.manager;

import cn.v6.garnetro.bean.CoupleOrderBean;
import cn.v6.garnetro.listener.OrderListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An eagerly created singleton. The listener list is copy-on-write, so listeners can be added or
 * removed while it is being iterated.
 */
public class CoupleOrderManager {
    private static CoupleOrderManager instance = new CoupleOrderManager();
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

    /**
     * Returns the live list, not a copy, so changes by callers are seen by everyone.
     */
    public List<CoupleOrderBean> getOrderList() {
        return orderList;
    }

    public void operateOrder(CoupleOrderBean orderBean, boolean add) {
    }

    public void updateOrder() {
    }
}
