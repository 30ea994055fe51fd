/*
 * Bridges H5 pages in a WebView to the host BaseBindingActivity. It handles direct and
 * dialog-based sharing, two recharge paths, IM and drawer navigation, and relaying page messages
 * to the room chat socket. Direct pay goes through PayUseCase: startRecharge subscribes an
 * order-status observer and shows a progress dialog. That dialog is hidden by the result, by an
 * error, or by the lifecycle observer on the next resume. A successful order reloads the WebView
 * and may finish the activity. setRoomActivityBusiness must be called before socket relaying can
 * work. onDestroy clears the activity, dialog, observer and use case.
 */
package cn.v6.garnetro.listener;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import cn.v6.api.recharge.RechargeService;
import cn.v6.api.weight.V6CommonH5DialogService;
import cn.v6.frameworks.recharge.bean.OrderStatusBean;
import cn.v6.im6moudle.utils.IM6IntentUtils;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.bean.EventShareBean;
import cn.v6.garnetro.dialog.BannerShareDialog;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.ui.phone.V6H5RechargeActivity;
import cn.v6.garnetro.usecase.PayUseCase;
import cn.v6.garnetro.v6library.base.SocketJsCallback;
import cn.v6.garnetro.v6library.base.ViewJsCallback;
import cn.v6.garnetro.v6library.bean.AppPayDirectBean;
import cn.v6.garnetro.v6library.bean.RShareBean;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6webview.webview.inter.IWebView;
import cn.v6.garnetro.widgets.phone.EventSharePage;

import com.common.base.ui.BaseBindingActivity;
import com.common.bus.FilterTakeObserver;

import io.reactivex.Observable;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Webview中和H5交互的业务::App与H5之间的业务逻辑
 *
 */
public class SixRoomJsCallbackImpl implements ViewJsCallback {
    private static final String TAG = "SixRoomJsCallbackImpl";
    /**
     * Host activity, cast from the constructor argument and cleared in onDestroy.
     */
    private BaseBindingActivity<?> activity;
    /**
     * Subscriber for the current payment; the previous one is released before each new
     * startRecharge subscription and again in onDestroy.
     */
    private FilterTakeObserver<OrderStatusBean> orderStatusObserver;
    /**
     * Obtained from the activity in the constructor; turns pay requests into an order-status
     * Observable and receives activity results.
     */
    private PayUseCase payUseCase;
    /**
     * Lazily created "submitting" dialog shared by the pay flow and the resume observer.
     */
    private Dialog mProgressDialog;
    /**
     * Reported to H5 by getIsRankGame; false until setRankGame is called.
     */
    private boolean isRankGame = false;
    /**
     * 和H5交互的聊天Socket接口
     */
    private SocketJsCallback socketJsCallback;
    /**
     * 用于传递聊天Socket给H5页面
     */
    private RoomActivityBusinessable roomActivityBusiness;
    /**
     * Kept so that the same instance can be removed in unregisterLifecycleObserver.
     */
    private LifecycleObserver lifecycleObserver;

    @Override
    public BaseBindingActivity getActivity() {
        return activity;
    }

    /**
     * The argument must be a BaseBindingActivity, or the cast throws ClassCastException.
     */
    public SixRoomJsCallbackImpl(Activity activity) {
        this.activity = (BaseBindingActivity) activity;
        payUseCase = this.activity.obtainUseCase(PayUseCase.class);
        // Builds the socket relay now; it reads roomActivityBusiness on each message, so setting
        // the business later still takes effect.
        initSocketCallback();
        registerLifecycleObserver();
    }

    private void registerLifecycleObserver () {
        // A finishing or destroyed activity gets no observer, and lifecycleObserver stays null.
        if (isActivityDestroyed()){
            return;
        }
        if (activity != null) {
            // On every resume it hides the progress dialog, so a dialog left open by startRecharge
            // closes when the activity returns to the foreground even if no order status has
            // arrived.
            lifecycleObserver = new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                public void onResume () {
                    LogUtils.d(TAG, "LifecycleObserver----onResume");
                    dismissProgressDialog();
                }
            };
            activity.getLifecycle().addObserver(lifecycleObserver);
        }
    }

    /**
     * 取消注册生命周期Observer
     */
    private void unregisterLifecycleObserver () {
        // If the activity is already null, finishing or destroyed, the observer is not removed.
        if (isActivityDestroyed()){
            return;
        }
        if (activity != null && lifecycleObserver != null) {
            activity.getLifecycle().removeObserver(lifecycleObserver);
        }
    }

    /**
     * Parses the JSON into an EventShareBean and dispatches on its to field. An empty or non-JSON
     * string, a null bean, an empty target or an unknown target all fall through to the failure
     * toast.
     */
    private void handleEventShare (String jsonData) {
        LogUtils.d(TAG, "parseShareJsonData : " + jsonData);
        boolean isShare = false;
        if (!TextUtils.isEmpty(jsonData) && JsonParseUtils.isJson(jsonData)) {
            EventShareBean eventShareBean = JsonParseUtils.json2Obj(jsonData, EventShareBean.class);
            if (eventShareBean != null) {
                EventSharePage eventSharePage = new EventSharePage(activity, eventShareBean);
                if (!TextUtils.isEmpty(eventShareBean.getTo())) {
                    switch (eventShareBean.getTo()) {
                        case "wechat-friend"://微信好友
                            eventSharePage.shareWeixin(0);
                            isShare = true;
                            break;
                        case "wechat-moment"://微信朋友圈
                            eventSharePage.shareWeixin(1);
                            isShare = true;
                            break;
                        case "weibo"://微博
                            eventSharePage.shareWeibo();
                            isShare = true;
                            break;
                        case "qq"://QQ
                            eventSharePage.shareQQ();
                            isShare = true;
                            break;
                        case "qzone"://QQ空间
                            eventSharePage.shareToQzone();
                            isShare = true;
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        // Example: {"to":"email"} parses, but it matches no case, so isShare stays false and the
        // toast shows.
        if (!isShare) {
            ToastUtils.showToast("分享失败，请稍后重试");
        }
    }


    /**
     * Builds the relay only once. On each message it checks the business and its chat socket, so a
     * message sent before setRoomActivityBusiness or after onDestroy is dropped instead of
     * throwing.
     */
    private void initSocketCallback () {
        if (socketJsCallback == null) {
            socketJsCallback = message -> {
                // Only JSON text is forwarded; plain strings from the page are ignored.
                if (JsonParseUtils.isJson(message) && roomActivityBusiness != null && roomActivityBusiness.getChatSocket() != null) {
                    roomActivityBusiness.getChatSocket().h5SendSocketByApp(message);
                }
            };
        }
    }

    /**
     * This hook and the two after it have empty bodies, so calls from the page have no effect.
     */
    @Override
    public void animComplete(String svgType, long width, long height) {

    }

    @Override
    public void appToLoadUserInfo() {

    }

    @Override
    public void appShootIDCard(String jsonData) {

    }

    /**
     * Unlike appShare, this opens a dialog where the user picks the platform. Invalid JSON or a
     * null parse result only shows the failure toast.
     */
    @Override
    public void showShareDialog (String jsonData) {
        LogUtils.d(TAG, "showShareDialog : " + jsonData);
        boolean isShow = false;
        if (!TextUtils.isEmpty(jsonData) && JsonParseUtils.isJson(jsonData)) {
            RShareBean rShareBean = JsonParseUtils.json2Obj(jsonData, RShareBean.class);

            if (rShareBean != null) {
                BannerShareDialog bannerShareDialog = new BannerShareDialog(activity, rShareBean);
                bannerShareDialog.show();
                isShow = true;
            }
        }
        if (!isShow) {
            ToastUtils.showToast("分享失败，请稍后重试");
        }
    }

    /**
     * Shares straight to the platform named in the JSON, without a chooser.
     */
    @Override
    public void appShare (String jsonData) {
        handleEventShare(jsonData);
    }

    @Override
    public void hideTipsPopup () {

    }

    @Override
    public void showTipsPopup (String isHaveInteraction) {

    }

    @Override
    public String getPlayerBottom () {
        // Always reports a bottom offset of "0" to the page.
        return "0";
    }

    /**
     * Direct pay runs through PayUseCase with the progress dialog and order observer, unlike
     * appPayNew.
     */
    @Override
    public void appPayDirect (AppPayDirectBean bean) {
        startRecharge(bean);
    }

    @Override
    public void appPayNew (int pAmount, String pModule, @AppPayDirectBean.CoinType String pCoinType, String pXuid) {
        LogUtils.e(TAG, "appPayNew : pAmount =  " + pAmount + "; module : " + pModule);
        // Hands the whole flow to the routed RechargeService; no progress dialog or order observer
        // is involved.
        V6Router.getInstance().navigation(RechargeService.class).openRechargeForH5(activity, pAmount, pModule, pCoinType, pXuid);
    }

    @Override
    public void onDestroy () {
        roomActivityBusiness = null;
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        // Runs while activity is still set, because unregisterLifecycleObserver reads it.
        unregisterLifecycleObserver();
        activity = null;
        LogUtils.d(TAG, "===onDestroy");
        if (orderStatusObserver != null) {
            orderStatusObserver.release();
            orderStatusObserver = null;
        }
        payUseCase = null;

    }

    @Override
    public String getUnreadImMessageCount() {
        // This host always reports an unread IM count of "0" to the page.
        return "0";
    }

    @Override
    public void openIMConversationView (String uid, String nickname) {
        // An empty uid is ignored; nickname is passed through unchecked.
        if (!TextUtils.isEmpty(uid)) {
            IM6IntentUtils.startIM6Conversation(activity, true, uid, nickname, null);
        }
    }

    @Override
    public void finish () {
        // Guards the case where onDestroy has already cleared activity.
        if (activity!=null){
            activity.finish();
        }
    }

    @Override
    public boolean getIsRankGame () {
        return isRankGame;
    }

    public void setRankGame (boolean rankGame) {
        isRankGame = rankGame;
    }

    @Override
    public SocketJsCallback getSocketJsCallback () {
        return socketJsCallback;
    }

    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent data) {
        // Forwards every activity result to PayUseCase without filtering.
        payUseCase.responseResult(requestCode, resultCode, data);
    }

    /**
     * Set by the host through setWebView; reloaded after a successful payment.
     */
    private IWebView webView;

    @Override
    public IWebView getWebView () {
        return webView;
    }

    @Override
    public void setWebView (IWebView webView) {
        this.webView = webView;
    }

    /**
     * 设置房间Socket业务
     */
    public void setRoomActivityBusiness (RoomActivityBusinessable roomActivityBusiness) {
        this.roomActivityBusiness = roomActivityBusiness;
        // Does nothing when the relay already exists; the existing relay picks up the new business
        // on its next message.
        initSocketCallback();
    }

    public RoomActivityBusinessable getRoomActivityBusinessable () {
        return roomActivityBusiness;
    }

    /**
     * 是否销毁
     *
     * @return 是否销毁
     */
    private boolean isActivityDestroyed () {
        // A null, finishing or destroyed activity counts as gone. isDestroyed exists only from API
        // 17, so older devices rely on isFinishing alone.
        if (activity == null) {
            return true;
        }
        if (activity.isFinishing()) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return activity.isDestroyed();
        }
        return false;
    }

    /**
     * 启动充值
     *
     * @param pBean 跳转充值直接参数
     */
    private void startRecharge(AppPayDirectBean pBean) {
        LogUtils.i("taitaitaimaitai", "SixRoomJsCallbackImp  recharge");
        // The money is passed twice: once raw, and once converted to a double times 100 as a
        // string. For example, money "6" gives "600.0" if it converts to 6.0. payWay becomes an
        // int, and coinType "1" becomes true.
        Observable<OrderStatusBean> observable = payUseCase.requestPay(
                activity,
                CharacterUtils.convertToInt(pBean.getPayWay()),
                pBean.getMoney(),
                pBean.getMoneyID(),
                CharacterUtils.convertToDoubleAll(pBean.getMoney()) * 100 + "",
                pBean.getPxuid(),
                pBean.getTno(),
                TextUtils.equals("1", pBean.getCoinType()),
                pBean.getOtheruid());
        // Drops the previous pay subscription before the new one is assigned.
        if (orderStatusObserver != null) {
            orderStatusObserver.release();
            orderStatusObserver = null;
        }
        observable.subscribe(orderStatusObserver = new FilterTakeObserver<OrderStatusBean>() {
            @Override
            public void onTake(OrderStatusBean pOrderStatusBean) {
                LogUtils.e(TAG, "onNext----pOrderStatusBean===" + pOrderStatusBean);
                // A result arriving after the activity is gone is ignored, and the dialog is not
                // touched.
                if (isActivityDestroyed()) {
                    return;
                }
                LogUtils.e(TAG, "onNext----isActivityDestory===");
                LogUtils.i("taitaitaimaitai", "onTake给关了loadingDialog");
                dismissProgressDialog();
                // A null status only closes the dialog.
                if (pOrderStatusBean == null) {
                    return;
                }
                // With flag "1" the page reloads, and a plain host activity then finishes while a
                // V6H5RechargeActivity stays open on the reloaded page. Any other flag only closes
                // the dialog.
                boolean isRechargeForH5Activity = activity instanceof V6H5RechargeActivity;
                if ("1".equals(pOrderStatusBean.getFlag())) {
                    if (webView != null) {
                        LogUtils.i("HuaweiRechargeViewModel", "webview reload了");
                        webView.reload();
                    }
                    if (!isRechargeForH5Activity) {   // 不是做充值页的H5
                        // Calls the outer finish, which checks activity for null.
                        SixRoomJsCallbackImpl.this.finish();
                    }
                }
            }

            @Override
            public void onThrowable(@NotNull Throwable pThrowable) {
                if (isActivityDestroyed()) {
                    return;
                }
                LogUtils.i("taitaitaimaitai", "onThrowable给关了loadingDialog");
                dismissProgressDialog();
            }
        });
        // Shown after subscribing; it is hidden by onTake, onThrowable or the next ON_RESUME.
        showProgressDialog();

    }

    /**
     * 显示加载框
     */
    private void showProgressDialog() {
        // Created once and reused afterwards, so creation needs a live activity the first time.
        if (mProgressDialog == null) {
            mProgressDialog = DialogUtils.createProgressDialog(activity,
                    "提交中···");
        }
        // Prevents showing the dialog twice when payments are requested back to back.
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    /**
     * 隐藏加载框
     */
    private void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void appOpenDrawerWebview(String data) {
        // Returns silently if the router has no dialog service. Malformed JSON is printed and
        // ignored.
        V6CommonH5DialogService v6Dialog = V6Router.getInstance().navigation(V6CommonH5DialogService.class);
        if (v6Dialog != null) {
            try {
                JSONObject dataJSON = new JSONObject(data);
                String openDrawerUrl = JsonParseUtils.getString(dataJSON, "url");
                v6Dialog.showDialog(activity, openDrawerUrl);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
