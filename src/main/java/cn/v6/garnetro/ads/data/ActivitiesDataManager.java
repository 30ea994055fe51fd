/*
 * Fetches activity pop-up data from the server, publishes it through one process-wide LiveData and
 * keeps the last result in SharedPreferences under "app_event_ad". Each request cancels the
 * previous one and creates a new ActivitiesDataRequest. That request's callback picks the path: a
 * fetch with no event name replaces both the cache and the LiveData value, while a fetch for one
 * event name patches the matching popup and chartlet entries in the data already held. Failures
 * upload a statistic log and, when the caller asks for it, clear both the cache and the LiveData.
 * release() drops the singleton and cancels any request still running.
 */
package cn.v6.garnetro.ads.data;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import cn.v6.garnetro.ads.data.request.api.AdsStatistic;
import cn.v6.garnetro.ads.event.bean.GetActivitiesBean;
import cn.v6.garnetro.ads.manager.AdsConfig;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取活动弹窗数据
 */
public class ActivitiesDataManager {

    private static final String TAG = ActivitiesDataManager.class.getSimpleName();

    /**
     * volatile is required for the double-checked locking in getInstance, so other threads never
     * see a partly built manager.
     */
    private static volatile ActivitiesDataManager instance;

    /**
     * The success path calls setValue, which is only legal on the main thread; the request
     * delivers results through rxSchedulerToMain. The error callbacks are reached from retryWhen
     * off the main thread, so they use postValue.
     */
    private MutableLiveData<GetActivitiesBean> activitiesLiveData;

    /**
     * Holds the request in flight; onSucceed sets it to null so later cancel calls skip a finished
     * request.
     */
    private ActivitiesDataRequest request;

    public static ActivitiesDataManager getInstance() {
        if (instance == null) {
            synchronized (ActivitiesDataManager.class) {
                if (instance == null) {
                    instance = new ActivitiesDataManager();
                }
            }
        }
        return instance;
    }

    private ActivitiesDataManager() {
        activitiesLiveData = new MutableLiveData<>();
    }

    public MutableLiveData<GetActivitiesBean> getUserLevelActivitiesLiveData() {
        return this.activitiesLiveData;
    }

    /**
     * Full refresh: no event name, stale data kept on failure, init sent as "1".
     */
    public void getUserLevelData() {
        requestActivities(null, false, "1");
    }

    public void resetUserLevelData(String eventname, boolean clearOldDataWhenDataIsNull, String init) {
        LogUtils.wToFile(TAG + " : reset http data");
        requestActivities(eventname, clearOldDataWhenDataIsNull, init);
    }

    /**
     * After this, getInstance builds a new manager with an empty LiveData, and observers still
     * bound to the old LiveData receive nothing more.
     */
    public void release() {
        instance = null;
        if (request != null) {
            request.cancel();
        }
    }

    /**
     * Returns null when deserialising throws; both exceptions are swallowed after printing.
     */
    private GetActivitiesBean getCachedActivities() {
        GetActivitiesBean result = null;
        try {
            result = (GetActivitiesBean) SharedPreferencesUtils
                    .getObject("app_event_ad");
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    private void requestActivities(String eventname, boolean clearOldDataWhenDataIsNull, String init) {
        LogUtils.wToFile(TAG + " : to get http server data");
        // Cancelling first keeps an older response from arriving later and overwriting newer data.
        if (request != null) {
            request.cancel();
        }
        request = new ActivitiesDataRequest();
        request.setObserver(new ObserverCancelableImpl<>(new RetrofitCallBack<GetActivitiesBean>() {
            @Override
            public void onSucceed(GetActivitiesBean data) {
                request = null;
                LogUtils.wToFile(TAG + " : getServerData success ->" + data);
                // A response without pop_cht is logged as "data_is_null" and leaves the LiveData
                // and cache untouched.
                boolean isDataValid = data != null && data.getPop_cht() != null;
                if (isDataValid) {
                    // The carousel config is updated for every valid response, whether full or
                    // partial.
                    AdsConfig.getInstance().setChartletCarouselConfig(data.getPop_cht().getChartlet_sec());
                    List<GetActivitiesBean.PopupItem> remotePopups = data.getPop_cht().getPopup();
                    AdsStatistic.uploadStatisticLog(remotePopups, AdsStatistic.MSG_TYPE_GET_EVENT_POP, AdsStatistic.ACTION_RECEIVE, AdsStatistic.ERROR_NUM_SUCCESS, "success", null);
                    // An empty or null event name means a full refresh.
                    if (TextUtils.isEmpty(eventname)) {
                        cacheActivities(data);
                        activitiesLiveData.setValue(data);
                    } else {
                        List<GetActivitiesBean.ChartletItem> remoteChartlets = data.getPop_cht().getChartlet();
                        boolean needNotifyData = false;
                        // Prefers the live value and falls back to the cache; a cached copy is
                        // patched and saved again but never pushed to the LiveData, because
                        // needNotifyData stays false.
                        GetActivitiesBean old = activitiesLiveData.getValue();
                        if (old == null) {
                            old = getCachedActivities();
                        } else {
                            // 数据来自LiveData时，更新后需要重新通知
                            needNotifyData = true;
                        }
                        // With nothing to merge into, the partial result is dropped.
                        if (old == null || old.getPop_cht() == null) {
                            return;
                        }
                        List<GetActivitiesBean.PopupItem> oldPopups = old.getPop_cht().getPopup();
                        if (oldPopups != null && remotePopups != null && remotePopups.size() > 0) {
                            // Only the first remote popup is used, and it replaces the first old
                            // entry with an equal event name. For example, old [A,B,C] and remote
                            // [B'] give [A,B',C]. If no name matches, the list is unchanged and
                            // the new popup is not appended.
                            GetActivitiesBean.PopupItem newPopup = remotePopups.get(0);
                            for (int i = 0; i < oldPopups.size(); i++) {
                                GetActivitiesBean.PopupItem oldPopup = oldPopups.get(i);
                                if (oldPopup == null) {
                                    continue;
                                }
                                if (newPopup.getEventname().equals(oldPopup.getEventname())) {
                                    oldPopups.set(i, newPopup);
                                    break;
                                }
                            }
                        }
                        List<GetActivitiesBean.ChartletItem> oldChartlets = old.getPop_cht().getChartlet();
                        if (oldChartlets != null && remoteChartlets != null && remoteChartlets.size() > 0) {
                            GetActivitiesBean.ChartletItem newChartlet = remoteChartlets.get(0);
                            for (int i = 0; i < oldChartlets.size(); i++) {
                                GetActivitiesBean.ChartletItem oldChartlet = oldChartlets.get(i);
                                if (oldChartlet == null) {
                                    continue;
                                }
                                // TextUtils.equals treats two null names as equal and does not
                                // throw on null.
                                if (TextUtils.equals(newChartlet.getEventname(), oldChartlet.getEventname())) {
                                    oldChartlets.set(i, newChartlet);
                                    break;
                                }
                            }
                        }
                        // The merged bean is written back even when no entry matched.
                        cacheActivities(old);
                        // old was mutated in place, so setValue with the same object is what makes
                        // observers see the change.
                        if (needNotifyData) {
                            activitiesLiveData.setValue(old);
                        }
                    }
                } else {
                    AdsStatistic.uploadStatisticLog(new ArrayList<>(), AdsStatistic.MSG_TYPE_GET_EVENT_POP,
                            AdsStatistic.ACTION_RECEIVE, AdsStatistic.ERROR_NUM_OTHER, "data_is_null", null);
                }
            }

            @Override
            public void error(Throwable e) {
                String errMsg = "get server data unknown error";
                if (e != null) {
                    errMsg = e.toString();
                }
                LogUtils.wToFile(TAG + " : " + errMsg);
                // getUserLevelData passes false, so a failed full refresh keeps the previous data.
                if (clearOldDataWhenDataIsNull) {
                    activitiesLiveData.postValue(null);
                    cacheActivities(null);
                }
                // Spaces become underscores in the message sent as errmsg.
                AdsStatistic.uploadStatisticLog(new ArrayList<>(), AdsStatistic.MSG_TYPE_GET_EVENT_POP, AdsStatistic.ACTION_RECEIVE, AdsStatistic.ERROR_NUM_OTHER, errMsg.replace(" ", "_"), null);
            }

            @Override
            public void handleErrorInfo(String errorNo, String errorMsg) {
                LogUtils.e(TAG, "handleErrorInfo : " + errorMsg);
                if (clearOldDataWhenDataIsNull) {
                    activitiesLiveData.postValue(null);
                    cacheActivities(null);
                }
                AdsStatistic.uploadStatisticLog(new ArrayList<>(), AdsStatistic.MSG_TYPE_GET_EVENT_POP, AdsStatistic.ACTION_RECEIVE, errorNo, errorMsg.replace(" ", "_"), null);
            }
        }));
        // Must follow setObserver; requestEventPop returns without doing anything when no observer
        // is set.
        request.requestEventPop(eventname, init);
    }

    /**
     * The old entry is always removed first, so passing null clears the cache.
     */
    private void cacheActivities(GetActivitiesBean data) {
        try {
            SharedPreferencesUtils.remove("app_event_ad");
            if (data != null) {
                SharedPreferencesUtils.putObject("app_event_ad", data);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
