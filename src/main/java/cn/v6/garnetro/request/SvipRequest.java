/*
 * Each action builds a map with its act and the login credentials, adds its own fields, and posts
 * to one svip padapi through a Gson Retrofit service. Info and dress list have typed replies, and
 * the five write actions return String and share send. Each request subscribes the observer its
 * field holds at call time. The matching setter, or the constructor for info, must run first,
 * because RxJava throws when asked to subscribe a null observer. onDestory cancels every observer
 * that was set.
 */
package cn.v6.garnetro.request;

import cn.v6.garnetro.bean.SvipBean;
import cn.v6.garnetro.bean.SvipDressBean;
import cn.v6.garnetro.request.api.SvipApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.HashMap;
import java.util.TreeMap;

/**
 * SVIP 信息与设置（冠名、粉丝广播、特权、房间装扮、车队）。各结果走对应 setXxxCallBack 设置的 observer
 */
public class SvipRequest {

    private static final String PADAPI = "coop-mobile-svip.php";

    /**
     * No setter exists for this field, so only the one-argument constructor gives getSvipInfo an
     * observer.
     */
    private ObserverCancelableImpl<SvipBean> infoObserver;
    private ObserverCancelableImpl<TreeMap<String, SvipDressBean>> roomDressObserver;
    private ObserverCancelableImpl<String> applyObserver;
    private ObserverCancelableImpl<String> fansObserver;
    private ObserverCancelableImpl<String> privilegeObserver;
    private ObserverCancelableImpl<String> dressObserver;
    private ObserverCancelableImpl<String> fleetObserver;

    public SvipRequest() {
    }

    public SvipRequest(ObserverCancelableImpl<SvipBean> infoObserver) {
        this.infoObserver = infoObserver;
    }

    public void setRoomDressCallback(ObserverCancelableImpl<TreeMap<String, SvipDressBean>> observer) {
        roomDressObserver = observer;
    }

    public void setApplyCallBack(ObserverCancelableImpl<String> observer) {
        applyObserver = observer;
    }

    public void setFansCallBack(ObserverCancelableImpl<String> observer) {
        fansObserver = observer;
    }

    public void setPrivilegeCallBack(ObserverCancelableImpl<String> observer) {
        privilegeObserver = observer;
    }

    public void setDressCallBack(ObserverCancelableImpl<String> observer) {
        dressObserver = observer;
    }

    public void setFleetCallBack(ObserverCancelableImpl<String> observer) {
        fleetObserver = observer;
    }

    public void getSvipInfo(String uid) {
        HashMap<String, String> params = params("info");
        params.put("uid", uid);
        api().getSvipInfo(PADAPI, params).compose(RxSchedulersUtil.rxSchedulerToMain()).subscribe(infoObserver);
    }

    public void getRoomDress() {
        // The reply is a TreeMap, so dress entries come back ordered by their string keys.
        api().getRoomDress(PADAPI, params("dressList")).compose(RxSchedulersUtil.rxSchedulerToMain()).subscribe(roomDressObserver);
    }

    public void sendApplyName(String name) {
        HashMap<String, String> params = params("applyName");
        params.put("name", name);
        send(params, applyObserver);
    }

    public void sendFansBroadcast(String msg, String rid) {
        HashMap<String, String> params = params("fansBroadcast");
        params.put("msg", msg);
        params.put("rid", rid);
        send(params, fansObserver);
    }

    public void sendPrivilege(String msg, String rid) {
        HashMap<String, String> params = params("privilege");
        params.put("msg", msg);
        params.put("rid", rid);
        send(params, privilegeObserver);
    }

    /**
     * The arguments are rid then msg, the reverse of sendPrivilege's msg then rid, although both
     * end up as the same two form fields.
     */
    public void saveRoomDress(String rid, String msg) {
        HashMap<String, String> params = params("saveDress");
        params.put("rid", rid);
        params.put("msg", msg);
        send(params, dressObserver);
    }

    public void sendFleet(String msg) {
        HashMap<String, String> params = params("fleet");
        params.put("msg", msg);
        send(params, fleetObserver);
    }

    /**
     * 取消所有已设置的回调
     */
    public void onDestory() {
        // Every non-null slot is cancelled, including observers set but never used. Null slots are
        // skipped.
        ObserverCancelableImpl[] observers = {infoObserver, roomDressObserver, applyObserver, fansObserver,
                privilegeObserver, dressObserver, fleetObserver};
        for (ObserverCancelableImpl observer : observers) {
            if (observer != null) {
                observer.cancel();
            }
        }
    }

    /**
     * The five write actions share this path and differ only in act, extra fields and observer.
     */
    private void send(HashMap<String, String> params, ObserverCancelableImpl<String> observer) {
        api().send(PADAPI, params).compose(RxSchedulersUtil.rxSchedulerToMain()).subscribe(observer);
    }

    private SvipApi api() {
        // Asks for the GSON converter explicitly and creates a new SvipApi proxy on each call.
        return RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE).create(SvipApi.class);
    }

    /**
     * Returns a fresh map each call, so one request's added fields never reach another.
     */
    private HashMap<String, String> params(String act) {
        HashMap<String, String> params = new HashMap<>();
        params.put("act", act);
        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass());
        return params;
    }
}
