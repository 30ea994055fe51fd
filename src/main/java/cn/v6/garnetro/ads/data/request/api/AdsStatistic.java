/*
 * Builds pop-up statistic records and sends them as GET query parameters, but only when the
 * "event_pop_log" preference is "1". The public uploadStatisticLog overloads reduce popup items to
 * their event names. buildEventLog joins those names into a comma-separated string and adds the
 * event fields. sendSysPopLog then adds device and user fields and fires an asynchronous call
 * whose outcome is only logged. The StringDef annotations limit arguments to the listed constants
 * at lint time only.
 */
package cn.v6.garnetro.ads.data.request.api;

import androidx.annotation.StringDef;

import cn.v6.garnetro.ads.event.bean.GetActivitiesBean;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 统计上传数据
 */
public class AdsStatistic {

    public static final String MSG_TYPE_APP_TO_BACKGROUND = "app_background";
    public static final String MSG_TYPE_319 = "319";
    public static final String MSG_TYPE_320 = "320";
    public static final String MSG_TYPE_321 = "321";
    public static final String MSG_TYPE_322 = "322";
    public static final String MSG_TYPE_GET_EVENT_POP = "getEventPop";

    /**
     * Checked by lint only; any string still compiles.
     */
    @StringDef({MSG_TYPE_APP_TO_BACKGROUND, MSG_TYPE_319, MSG_TYPE_320, MSG_TYPE_321, MSG_TYPE_322, MSG_TYPE_GET_EVENT_POP})
    public @interface MsgType {
    }


    public static final String ACTION_RECEIVE = "receive";
    public static final String ACTION_APP_BACKGROUND = "background";
    public static final String ACTION_MATCH = "match";
    public static final String ACTION_CANCEL = "cancel";
    public static final String ACTION_WEBVIEW = "webview";
    public static final String ACTION_ANALYSIS = "analysis";

    @StringDef({ACTION_RECEIVE, ACTION_APP_BACKGROUND, ACTION_MATCH, ACTION_CANCEL, ACTION_WEBVIEW, ACTION_ANALYSIS})
    public @interface Action {
    }

    public static final String ERROR_NUM_SUCCESS = "0";
    public static final String ERROR_NUM_CLIENT = "1";
    public static final String ERROR_NUM_CHANNEL = "2";
    public static final String ERROR_NUM_APP_NAME = "3";
    public static final String ERROR_NUM_TIME_INVALID = "4";
    public static final String ERROR_NUM_ROLE = "5";
    public static final String ERROR_NUM_TPL_TYPE = "6";
    public static final String ERROR_NUM_PAGE = "7";
    public static final String ERROR_NUM_SHOW_TIMES = "8";
    public static final String ERROR_NUM_OTHER = "-1";

    @StringDef({ERROR_NUM_SUCCESS, ERROR_NUM_CLIENT, ERROR_NUM_CHANNEL, ERROR_NUM_APP_NAME, ERROR_NUM_TIME_INVALID, ERROR_NUM_ROLE, ERROR_NUM_TPL_TYPE, ERROR_NUM_PAGE, ERROR_NUM_SHOW_TIMES, ERROR_NUM_OTHER})
    public @interface ErrorNo {
    }


    /**
     * 上传系统弹窗播放统计数据
     */
    private static void sendSysPopLog(HashMap<String, String> body) {

        // The gate is checked at send time, so a record is fully built before it is dropped.
        if (!isPopLogEnabled()) {
            return;
        }

        String uuid = AppInfoUtils.getUUID();

        String deviceVersion = AppInfoUtils.getAppVersFion();

        String type = AppInfoUtils.getIPhone();

        String from = AppInfoUtils.getNumber();

        // "0" stands in for the user id when nobody is logged in.
        String uid = "0";
        if (UserInfoUtils.isLogin()) {
            uid = UserInfoUtils.getLoginUID();
        }

        // 获取房间id取值的字段
        String ruid = StatisticValue.getInstance().getRoomPageId();

        HashMap<String, String> mParam = new HashMap<>();
        mParam.put("act", "syspop");
        mParam.put("uuid", uuid);
        mParam.put("ver", deviceVersion);
        mParam.put("type", type);
        mParam.put("from", from);
        mParam.put("uid", uid);
        mParam.put("ruid", ruid);
        // The body goes in last, so a body key with the same name as a common field overrides that
        // field.
        mParam.putAll(body);
        LogUtils.d("AdsStatistic", "uploadLog : " + mParam);
        // Sent asynchronously with no retry; the response code or error is only written to the
        // debug log.
        RetrofitUtils.getAsyncRetrofit(AdsStatisticApi.HOST)
                .create(AdsStatisticApi.class)
                .uploadAdsPopLog(mParam)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(@NotNull Call<ResponseBody> call, @NotNull Response<ResponseBody> response) {
                        LogUtils.d("AdsStatistic", "upLoad Ads pop Log code ： " + response.code());
                    }

                    @Override
                    public void onFailure(@NotNull Call<ResponseBody> call, @NotNull Throwable t) {
                        LogUtils.d("AdsStatistic", "upLoad Ads pop Log error ：" + t);
                    }
                });
    }

    /**
     * Wraps the single item in a list so both overloads share one path.
     */
    public static void uploadStatisticLog(GetActivitiesBean.PopupItem item, @MsgType String msgType, @Action String action, @ErrorNo String errorNo, String errMsg, Map<String, String> otherBody) {
        ArrayList<GetActivitiesBean.PopupItem> popupItems = new ArrayList<>();
        popupItems.add(item);
        uploadStatisticLog(popupItems, msgType, action, errorNo, errMsg, otherBody);
    }

    /**
     * A null list produces an empty eventname field.
     */
    public static void uploadStatisticLog(List<GetActivitiesBean.PopupItem> items, @MsgType String msgType, @Action String action, @ErrorNo String errorNo, String errMsg, Map<String, String> otherBody) {
        ArrayList<String> eventNames = new ArrayList<>();
        if (items != null) {
            for (GetActivitiesBean.PopupItem item : items) {
                eventNames.add(item.getEventname());
            }
        }
        buildEventLog(eventNames, msgType, action, errorNo, errMsg, otherBody);
    }

    /**
     * Defaults to "0", so logging stays off until the preference is set to "1".
     */
    private static boolean isPopLogEnabled() {
        return "1".equals(SharedPreferencesUtils.get("event_pop_log", "0"));
    }

    private static void buildEventLog(ArrayList<String> eventNames, @MsgType String msgType, @Action String action, @ErrorNo String errorNo, String errMsg, Map<String, String> otherBody) {
        StringBuilder eventNameWrapper = new StringBuilder();
        if (eventNames != null && eventNames.size() > 0) {
            for (String eventName : eventNames) {
                eventNameWrapper.append(eventName).append(",");
            }
            // Drops the trailing separator; for example, ["A","B"] builds "A,B," and ends as
            // "A,B".
            eventNameWrapper.deleteCharAt(eventNameWrapper.lastIndexOf(","));
        }

        HashMap<String, String> body = new HashMap<>();
        body.put("eventname", eventNameWrapper.toString());
        body.put("msgtype", msgType);
        body.put("action", action);
        body.put("errno", errorNo);
        body.put("errmsg", errMsg);
        // Extra fields are applied last and can replace any of the standard event fields.
        if (otherBody != null) {
            body.putAll(otherBody);
        }
        sendSysPopLog(body);
    }
}
