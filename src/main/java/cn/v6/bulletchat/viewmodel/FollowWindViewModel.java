/*
 * Turns three socket message types into UI events and sends the user's own actions back. The
 * instance initializer obtains FollowWindUseCase and subscribes to TcpPipeBus types 324 (danmu
 * text or a close signal), 326 (hold-fists, with a gift lookup) and 328 (fist danmu). Each handler
 * runs on the computation scheduler and posts to its own V6SingleLiveEvent. cnacelFollowWind goes
 * through the use case, holdFists through HoldFists, and followWind sends a FollowWindConvert
 * command over the bus; all three only log their results. onDestroy clears all three bus
 * observables.
 */
package cn.v6.bulletchat.viewmodel;

import android.text.TextUtils;

import cn.v6.bulletchat.model.DanmuBean;
import cn.v6.bulletchat.model.FistDanmuBean;
import cn.v6.bulletchat.model.HoldFistsDanmuMsg;
import cn.v6.bulletchat.model.HoldFistsMsg;
import cn.v6.bulletchat.socket.FollowWindConvert;
import cn.v6.bulletchat.usecase.FollowWindUseCase;
import cn.v6.bulletchat.usecase.HoldFists;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.utils.GiftJsonParser;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.common.base.event.V6SingleLiveEvent;
import com.common.base.util.RxLifecycleUtilsKt;
import com.common.base.viewmodel.BaseViewModel;
import com.v6.room.bean.HoldFistsBean;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FollowWindViewModel extends BaseViewModel {

    /**
     * Set in the initializer through obtainUseCase; only cnacelFollowWind uses it.
     */
    private FollowWindUseCase followWindUseCase;

    /**
     * Carries a one-element list per danmu message with non-empty text.
     */
    public V6SingleLiveEvent<List<DanmuBean>> aquiredDanmuListLiveData;

    /**
     * Posted with true only when a 324 message has empty text and a countdown of 0.
     */
    public V6SingleLiveEvent<Boolean> closeFollowWindLiveData;

    public V6SingleLiveEvent<FistDanmuBean> fistsDanmuData;

    public V6SingleLiveEvent<HoldFistsBean> holdFistsData;


    {
        followWindUseCase = obtainUseCase(FollowWindUseCase.class);
        aquiredDanmuListLiveData  = new V6SingleLiveEvent<>();
        closeFollowWindLiveData = new V6SingleLiveEvent<>();
        fistsDanmuData = new V6SingleLiveEvent<>();
        holdFistsData = new V6SingleLiveEvent<>();

        // The subscriptions sit in an instance initializer, so they start as soon as the view
        // model is constructed, before any observer attaches. postValue is used because the
        // handlers run on the computation scheduler, not the main thread.
        TcpPipeBus.getInstance().toObservable(324, DanmuBean.class)
                .observeOn(Schedulers.computation())
                .as(RxLifecycleUtilsKt.bindLifecycle(this))
                .subscribe(danmuBean -> {
                    LogUtils.i("FollowWindViewModel", "danmuBean===" + danmuBean.toString());
                    // Re-checks the type id carried inside the message and drops anything that
                    // isn't 324.
                    if (danmuBean.getTypeID() == 324) {
                        // A non-empty msg is a danmu to show, wrapped in a single-element list
                        // because the live data carries a list. An empty msg is a control message:
                        // only a countdown of exactly 0 posts the close event, so an empty message
                        // with countDownTm 5 is ignored.
                        if (!TextUtils.isEmpty(danmuBean.getContent().getMsg())) {
                            List<DanmuBean> danmuBeanList = new ArrayList<>();
                            danmuBeanList.add(danmuBean);
                            aquiredDanmuListLiveData.postValue(danmuBeanList);
                        } else {
                            if (danmuBean.getContent().getCountDownTm() == 0) {
                                closeFollowWindLiveData.postValue(true);
                            }
                        }
                    }
                });

        TcpPipeBus.getInstance().toObservable(326, HoldFistsMsg.class)
                .observeOn(Schedulers.computation())
                .as(RxLifecycleUtilsKt.bindLifecycle(this))
                .subscribe(holdFistsMsg -> {
                    LogUtils.i("FollowWindViewModel", String.format("holdFists id:%s ;info: %s",
                            holdFistsMsg.getTypeID(), holdFistsMsg.toString()));
                    if (holdFistsMsg.getTypeID() == 326) {
                        HoldFistsBean holdFistsBean = holdFistsMsg.getContent();
                        if (holdFistsBean != null) {
                            // The item id is resolved through GiftJsonParser. The bean is posted
                            // only when a gift is found, so every posted HoldFistsBean has had
                            // setGift called with a non-null gift. Unknown item ids are dropped
                            // without a log beyond the one above.
                            Gift gift = GiftJsonParser.getInstance().getGiftBeanById(holdFistsBean.getItem());
                            if (gift!=null){
                                holdFistsBean.setGift(gift);
                                holdFistsData.postValue(holdFistsBean);
                            }
                        }
                    }
                });

        /**
         * 握拳弹幕msg
         */
        TcpPipeBus.getInstance().toObservable(328, HoldFistsDanmuMsg.class)
                .observeOn(Schedulers.computation())
                .as(RxLifecycleUtilsKt.bindLifecycle(this))
                .subscribe(holdfistsDanmuMsg -> {
                    LogUtils.i("FollowWindViewModel", String.format("holdfistsDanmuMsg id:%s ;info: %s",
                            holdfistsDanmuMsg.getTypeID(), holdfistsDanmuMsg.toString()));
                    // Only a 328 message whose content is non-null reaches fistsDanmuData.
                    if (holdfistsDanmuMsg.getTypeID() == 328) {
                        FistDanmuBean fistDanmuBean = holdfistsDanmuMsg.getContent();
                        if (fistDanmuBean != null) {
                            fistsDanmuData.postValue(fistDanmuBean);
                        }
                    }
                });
    }
    /**
     * 取消飞屏
     */
    public void cnacelFollowWind(String flyFloatId) {
        // The outcome is only logged. No live data is updated here.
        followWindUseCase.cnacelFollowWind(flyFloatId).as(bindLifecycle()).subscribe(result -> {
            LogUtils.i("cancelFly", "取消飞屏的结果是===" + result);
        });
    }
    /**
     * 握拳
     */
    public void holdFists(String serverBrand,String flyfloatId) {

        // send is reached through the Kotlin companion object and takes the server brand and float
        // id. The returned result is logged as text.
        HoldFists.Companion.send(serverBrand,flyfloatId)
                .as(bindLifecycle())
                .subscribe(result -> {
                    LogUtils.i("holdfist-sendFlyFloat.php",result);
                });
    }
    /**
     * 通过socket发送跟风请求
     */
    public void followWind(){
        // A fresh FollowWindConvert is built for each call. The subscriber ignores the response,
        // and doOnDispose logs when the stream is disposed.
        FollowWindConvert followWindConvert = new FollowWindConvert();
        TcpPipeBus.getInstance().sendTcpCmd(followWindConvert)
                .doOnDispose(() -> LogUtils.d("FollowWindViewModel","doOnDispose"))
                .as(RxLifecycleUtilsKt.bindLifecycle(this))
                .subscribe(r -> {});
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each type id subscribed in the initializer is cleared here. A new subscription type
        // needs a matching clear.
        TcpPipeBus.getInstance().clearObservableByTypeId(324);
        TcpPipeBus.getInstance().clearObservableByTypeId(326);
        TcpPipeBus.getInstance().clearObservableByTypeId(328);
    }
}
