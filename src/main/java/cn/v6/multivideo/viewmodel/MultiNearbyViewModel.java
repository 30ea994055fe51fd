/*
 * Holds the state behind a nearby-users list: age and area filters, the fetched pages, and the
 * result of greeting a user. requestDataList reads the three filter fields set through the setters
 * and posts each loaded page to nearbyList, while failures go to the throwable and error results
 * inherited from MultiBaseViewModel. sayHello sends a greeting, but once the server has flagged
 * that further greetings cost money it first shows a pay dialog, at most once per stored key. The
 * dialog calls back through onPaySayHello, which resends without an activity so the request goes
 * through. Both flows share one lazily created MultiNearbyRequest.
 */
package cn.v6.multivideo.viewmodel;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import cn.v6.multivideo.bean.MultiNearbyListBean;
import cn.v6.multivideo.bean.NearbyConditionBean;
import cn.v6.multivideo.bean.SayHelloContentBean;
import cn.v6.multivideo.bean.WrapErrorBean;
import cn.v6.multivideo.dialog.MultiSayHelloNextPayDialogFragment;
import cn.v6.multivideo.listener.OnPaySayHelloListener;
import cn.v6.multivideo.request.MultiNearbyRequest;
import cn.v6.garnetro.v6library.bean.MultiSayHelloUserBean;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.utils.TimeUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

public class MultiNearbyViewModel extends MultiBaseViewModel implements OnPaySayHelloListener {

    /**
     * Created on first use by either requestDataList or sayHello and then reused by both.
     */
    private MultiNearbyRequest request;
    /**
     * The filters start as empty strings and are passed to the list request as they stand; the
     * setters change them before the next requestDataList call.
     */
    private String minAge = "";
    private String maxAge = "";
    private String area = "";

    // 附近列表
    private MutableLiveData<MultiNearbyListBean> nearbyList;

    // 筛选条件
    private MutableLiveData<NearbyConditionBean> nearbyCondition;

    // 打招呼结果
    private MutableLiveData<SayHelloContentBean> sayHelloContent;

    /**
     * Reads the flag written by markNeedShowPayDialog. The key joins a fixed prefix, the value of
     * TimeUtils.getCurentTimeDT() and the uid, so a stored flag only counts while that time value
     * and user match. With no user or an empty uid it returns false.
     */
    private boolean needShowPayDialog() {
        if (UserInfoUtils.getMultiUserBean() != null && !TextUtils.isEmpty(UserInfoUtils.getMultiUserBean().getUid())) {
            return (Boolean) SharedPreferencesUtils.get("key_sayhello_need_show_pay_dialog_" + TimeUtils.getCurentTimeDT() + UserInfoUtils.getMultiUserBean().getUid(), false);
        }
        return false;
    }

    private void markNeedShowPayDialog() {
        if (UserInfoUtils.getMultiUserBean() != null && !TextUtils.isEmpty(UserInfoUtils.getMultiUserBean().getUid())) {
            SharedPreferencesUtils.put("key_sayhello_need_show_pay_dialog_" + TimeUtils.getCurentTimeDT() + UserInfoUtils.getMultiUserBean().getUid(), true);
        }
    }

    /**
     * Uses the same key scheme as needShowPayDialog with its own prefix. With no user or an empty
     * uid it returns true, which together with needShowPayDialog returning false keeps the dialog
     * from ever showing for that case.
     */
    private boolean hasShowedPayDialog() {
        if (UserInfoUtils.getMultiUserBean() != null && !TextUtils.isEmpty(UserInfoUtils.getMultiUserBean().getUid())) {
            return (Boolean) SharedPreferencesUtils.get("key_sayhello_showed_pay_dialog_" + TimeUtils.getCurentTimeDT() + UserInfoUtils.getMultiUserBean().getUid(), false);
        }
        return true;
    }

    private void markShowedPayDialog() {
        if (UserInfoUtils.getMultiUserBean() != null && !TextUtils.isEmpty(UserInfoUtils.getMultiUserBean().getUid())) {
            SharedPreferencesUtils.put("key_sayhello_showed_pay_dialog_" + TimeUtils.getCurentTimeDT() + UserInfoUtils.getMultiUserBean().getUid(), true);
        }
    }

    public String getCurArea() {
        return area;
    }

    public String getCurMaxAge() {
        return maxAge;
    }

    public String getCurMinAge() {
        return minAge;
    }

    public MutableLiveData<MultiNearbyListBean> getNearbyList() {
        if (nearbyList == null) {
            nearbyList = new MutableLiveData<>();
        }
        return nearbyList;
    }

    public MutableLiveData<SayHelloContentBean> getSayHelloContent() {
        if (sayHelloContent == null) {
            sayHelloContent = new MutableLiveData<>();
        }
        return sayHelloContent;
    }

    public MutableLiveData<NearbyConditionBean> onClickCondition() {
        if (nearbyCondition == null) {
            nearbyCondition = new MutableLiveData<>();
        }
        return nearbyCondition;
    }

    /**
     * Called by the pay dialog after the user agrees; the null activity makes sayHello skip the
     * dialog check and send the request, keeping the original list position.
     */
    @Override
    public void onPaySayHello(String content, int position) {
        sayHello(content, null, null, position);
    }

    /**
     * Sends the current filters and the page number as text, e.g. page 2 becomes "2". On success
     * the bean is posted to nearbyList and a list-load event is tracked under "nearby" with the
     * same page text.
     */
    public void requestDataList(final int page) {
        if (request == null) {
            request = new MultiNearbyRequest();
        }
        request.getDataList(minAge, maxAge, area, String.valueOf(page), new ObserverCancelableImpl<>(new RetrofitCallBack<MultiNearbyListBean>() {
            @Override
            public void onSucceed(MultiNearbyListBean multiNearbyListBean) {
                // Covers a result that arrives before any getNearbyList call has created the
                // LiveData.
                if (nearbyList == null) {
                    nearbyList = new MutableLiveData<>();
                }
                nearbyList.setValue(multiNearbyListBean);
                StatiscProxy.setEventTrackOfLivelistLoadEvent("nearby", String.valueOf(page), "");
            }

            @Override
            public void error(Throwable throwable) {
                getThrowableResult().setValue(throwable);
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                getErrorResult().setValue(new WrapErrorBean(code, msg));
            }
        }));
    }

    /**
     * Passes no activity, so this overload never shows the pay dialog, and it tags the result with
     * position -1.
     */
    public void sayHello(String content) {
        sayHello(content, null, null, -1);
    }


    public void setCurArea(String area) {
        this.area = area;
    }

    public void setCurMaxAge(String maxAge) {
        this.maxAge = maxAge;
    }

    public void setCurMinAge(String minAge) {
        this.minAge = minAge;
    }

    /**
     * 发送招呼语
     *
     * @param content    招呼上容
     * @param baseActity activity 用于显示弹窗
     */
    public void sayHello(String content, FragmentActivity baseActity, MultiSayHelloUserBean bean, int position) {
        boolean needShowPayDialog = needShowPayDialog();
        boolean hasShowedPayDialog = hasShowedPayDialog();
        // The dialog shows only when the need flag is set, the shown flag is not, and an activity
        // is available. Trace: a first greeting returns useMoneyNext "1" and sets the need flag;
        // the next call with an activity shows the dialog, sets the shown flag and returns without
        // sending; later calls under the same key send directly.
        if (needShowPayDialog && !hasShowedPayDialog && baseActity != null) {
            // 需要弹窗 没有弹过窗 activity
            MultiSayHelloNextPayDialogFragment.newInstance(content, bean, position).setPaySayHelloListener(this).show(baseActity.getSupportFragmentManager(), "");
            // Marked before returning, so the dialog is not offered again under this key even if
            // the user dismisses it.
            markShowedPayDialog();
            return;
        }

        if (request == null) {
            request = new MultiNearbyRequest();
        }
        request.sayHello(content, new ObserverCancelableImpl<>(new RetrofitCallBack<SayHelloContentBean>() {
            @Override
            public void onSucceed(SayHelloContentBean sayHelloContentBean) {
                // 单条消息计费通道
                if (sayHelloContentBean.getUseMoneyNext().equals("1")) {
                    // Reached only when useMoneyNext is "1"; any other value leaves both stored
                    // flags unchanged.
                    markNeedShowPayDialog();
                }
                // The position is copied onto the response so observers can tell which list item
                // the greeting belonged to.
                sayHelloContentBean.setPosition(position);
                getSayHelloContent().setValue(sayHelloContentBean);
            }

            @Override
            public void error(Throwable throwable) {
                getThrowableResult().setValue(throwable);
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                getErrorResult().setValue(new WrapErrorBean(code, msg));
            }
        }));
    }
}
