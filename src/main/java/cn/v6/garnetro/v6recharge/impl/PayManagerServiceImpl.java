/*
 * Runs one payment flow at a time through a PayManager and publishes every outcome as an
 * OrderStatusBean on V6RxBus. payOrder destroys any earlier manager, creates a new one with a
 * callback that posts to the bus, starts the order and returns an Observable filtered by the
 * activity's holder id. onActivityResult forwards intents to the current manager, and onDestroy
 * releases it; both do nothing when no manager exists.
 */
package cn.v6.garnetro.v6recharge.impl;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import cn.v6.api.recharge.PayManagerService;
import cn.v6.frameworks.recharge.bean.OrderStatusBean;
import cn.v6.router.facade.annotation.Route;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6recharge.manager.PayManager;
import cn.v6.garnetro.v6recharge.pay.PayResultCallback;

import com.common.bus.V6RxBus;

import io.reactivex.Observable;

@Route(path = "/v6recharge/paymanager")
public class PayManagerServiceImpl implements PayManagerService {

    /**
     * Null before the first payOrder and again after onDestroy; at most one manager is held at a
     * time.
     */
    private PayManager payManager;


    @Override
    public void init(Context context) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the intent is forwarded; requestCode and resultCode are not checked, so every
        // activity result reaches the manager.
        if (null != payManager) {
            payManager.onActivityResult(data);
        }
    }

    @Override
    public void onDestroy() {
        LogUtils.d("PayManagerServiceImpl", "===onDestroy" );
        if (null != payManager) {
            LogUtils.d("PayManagerServiceImpl", "===mPayManager" );
            payManager.onDestroy();
            payManager = null;
        }
    }

    @Override
    public Observable<OrderStatusBean> payOrder(@NonNull FragmentActivity activity, int coinType, @NonNull String rid, @NonNull String productId,
                                                @NonNull String productName, @Nullable String productUnit, @Nullable String pageName, boolean isSixCoin, @Nullable String mobile) {
        LogUtils.d("PayManagerServiceImpl", "----payOrder===" );
        // The earlier manager is destroyed before its replacement is built, so a second payOrder
        // call leaves only the new flow.
        if (null != payManager) {
            payManager.onDestroy();
            payManager = null;
        }
        payManager = new PayManager(activity, new PayResultCallback() {
            @Override
            public void onPayResult(OrderStatusBean orderStatusBean, int payType) {
                V6RxBus.INSTANCE.postEvent(orderStatusBean);
            }

            @Override
            public void onPayErrorResult(String flag, String content) {
                // Error paths still post an OrderStatusBean, so subscribers handle a single event
                // type and tell outcomes apart by flag.
                OrderStatusBean statusBean = new OrderStatusBean();
                statusBean.setFlag(flag);
                statusBean.setContent(content);
                V6RxBus.INSTANCE.postEvent(statusBean);
            }

            @Override
            public void onPayError(int code) {
                OrderStatusBean statusBean = new OrderStatusBean();
                // The int code is carried as the flag string, e.g. code 1006 becomes flag "1006",
                // with no content set.
                statusBean.setFlag(code+"");
                V6RxBus.INSTANCE.postEvent(statusBean);
            }

            @Override
            public void onPaySdkInfo(int result, int payType) {
                LogUtils.d("PayManagerServiceImpl", "----onPaySdkInfo===" );
                // A result of 0 posts nothing; any other value posts a bean with that value as the
                // flag, plus the pay type.
                if (result != 0) {
                    OrderStatusBean statusBean = new OrderStatusBean();
                    statusBean.setFlag(result+"");
                    statusBean.setPayType(payType);
                    LogUtils.d("PayManagerServiceImpl", "----onPaySdkInfo===" + statusBean);
                    V6RxBus.INSTANCE.postEvent(statusBean);
                }
            }
        }, isSixCoin);
        payManager.payOrder(coinType, rid, productName, productUnit, pageName, mobile);
        // The activity must be a BaseFragmentActivity or the cast throws ClassCastException; the
        // stream is keyed by its holder id.
        return V6RxBus.INSTANCE.toObservable(((BaseFragmentActivity) activity).getHolderId(), OrderStatusBean.class);
    }
}
