/*
 * Turns PayManagerService's order-status callbacks into one Observable per payment request. onOpen
 * looks up the service, so it must run before requestPay, responseResult or releaseRequests.
 * requestPay starts the order right away, tags it with a random request id, and returns an
 * Observable whose emitter is stored under that id. When a status arrives, the status is shown,
 * then emitted to the stored emitter and completed. Destroying the activity clears all pending
 * emitters and destroys the service.
 */
package cn.v6.garnetro.usecase;

import android.annotation.SuppressLint;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import cn.v6.api.recharge.PayManagerService;
import cn.v6.frameworks.recharge.bean.OrderStatusBean;
import cn.v6.frameworks.recharge.manager.RechargeCodeManager;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.common.base.model.usecase.BaseUseCase;
import com.common.bus.FilterTakeObserver;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PayUseCase extends BaseUseCase {
    /**
     * Maps a request id to the emitter of the Observable returned for that request. An entry is
     * added when that Observable is subscribed and removed after it gets its one result. All
     * entries are cleared in releaseRequests.
     */
    private Map<String, ObservableEmitter> emitters = new HashMap<>();
    private PayManagerService payManagerService;

    @Override
    protected void onClose() {
        super.onClose();
    }

    @Override
    protected void onOpen() {
        // 获取支付管理服务
        payManagerService = V6Router.getInstance().navigation(PayManagerService.class);
        super.onOpen();
    }


    @SuppressLint("AutoDispose")
    public Observable<OrderStatusBean> requestPay(FragmentActivity activity, int payType, @NonNull String goodsId, @NonNull String goodsName, @NonNull String goodsPrice, @Nullable String extra_payapi, @Nullable String extra_price, boolean cancelJump, @Nullable String cancelJumpBean
    ) {
        LogUtils.i("taitaitaimaitai", "PayUseCase  requestPay");
        // Each call adds another observer to the activity. On ON_DESTROY, pending emitters are
        // dropped without completing and the service is destroyed.
        activity.getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
            public void onDestroy() {
                releaseRequests();
            }
        });

        final String requestId = UUID.randomUUID().toString();
        // The order is subscribed here, not when the caller subscribes. A status that arrives
        // before the returned Observable is subscribed finds no emitter and is only shown through
        // a toast or parseCode.
        payManagerService.payOrder(activity, payType, goodsId, goodsName, goodsPrice, extra_payapi, extra_price, cancelJump, cancelJumpBean).subscribe(new FilterTakeObserver<OrderStatusBean>() {
            @Override
            public void onTake(OrderStatusBean statusBean) {
                // Flag "1" means success. Any other flag is passed to
                // RechargeCodeManager.parseCode.
                if ("1".equals(statusBean.getFlag())) {
                    ToastUtils.showToast("充值成功");
                } else {
                    RechargeCodeManager.parseCode(statusBean);
                }

                // The emitter gets exactly one status followed by completion, and is then removed,
                // so later statuses for this id are not emitted.
                ObservableEmitter<OrderStatusBean> emitter = emitters.get(requestId);
                if (emitter != null) {
                    emitter.onNext(statusBean);
                    emitter.onComplete();

                    emitters.remove(requestId);
                }
            }
        });
        // Each subscription stores its emitter under the same requestId, so a second subscriber
        // replaces the first.
        return Observable.create(emitter -> emitters.put(requestId, emitter));
    }

    public void responseResult(int requestCode, int resultCode, Intent data) {
        LogUtils.i("taitaitaimaitai", "走了PayUseCase的onActivityResult====" + this);
        // Activity results from the payment flow must be forwarded here for the service to finish
        // its handling.
        payManagerService.onActivityResult(requestCode, resultCode, data);
    }


    private void releaseRequests() {
        emitters.clear();
        payManagerService.onDestroy();
    }
}
