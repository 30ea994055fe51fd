/*
 * Keeps two day-scoped markers in shared preferences and wraps three network calls: mini-game
 * state, the logged-in user's multi-video info, and going off mic. The markers are the date of the
 * last app exit, stored as yyyy-MM-dd, and a flag for whether the user went on mic. setExitTime
 * and setIsUpMicOnCurrentToday write the values that checkIsSameDay and getIsUpMicOnCurrentToday
 * read back. Each network method builds or reuses an engine or request and reports through the
 * callback it is given, if any.
 */
package cn.v6.multivideo.presenter;

import cn.v6.multivideo.bean.MultVideoMiniGameBean;
import cn.v6.garnetro.engine.LiveRoomEngine;
import cn.v6.garnetro.engine.MultVideoGameEngine;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.request.MultiUserInfoRequest;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MultiCallPresenter {
    /**
     * Created lazily by offlineMultiCall and reused on later calls; its offline listener is
     * replaced on each call.
     */
    private LiveRoomEngine liveRoomEngine;
    /**
     * Replaced by a new engine on every loadMiniGameState call.
     */
    private MultVideoGameEngine multVideoGameEngine;

    /**
     * 获取退出APP的时间
     */
    private String getExitTime() {
        // When nothing has been saved yet, the fixed default date is returned, which will not
        // match a current date, so checkIsSameDay returns false. The cast holds because
        // setExitTime stores a String.
        return (String) SharedPreferencesUtils.get("multi_app_exit_time", "1979-01-01");
    }

    /**
     * 判断是否同一天退出的
     *
     * @return true - 同一天
     */
    public boolean checkIsSameDay() {
        String exitTime = getExitTime();
        // Uses the same pattern as setExitTime in the default time zone, so the comparison is by
        // calendar day: an exit saved at 23:59 and a check at 00:01 the next day give different
        // strings and return false.
        String currentTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        return exitTime.equals(currentTime);
    }

    /**
     * 获取是否当天有上麦操作记录
     */
    public boolean getIsUpMicOnCurrentToday() {
        // Defaults to false when the key was never written; the value is stored as a boolean by
        // setIsUpMicOnCurrentToday.
        boolean isUpMicOnCurrentDay = (boolean) SharedPreferencesUtils.get("multi_is_up_mic_current_day", false);
        return isUpMicOnCurrentDay;
    }

    /**
     * 获取小游戏状态
     */
    public void loadMiniGameState(String uid, final MultVideoGameCallback listener) {
        // The wrapper drops a null result instead of forwarding it, and a null listener silently
        // swallows every outcome.
        multVideoGameEngine = new MultVideoGameEngine(new MultVideoGameCallback() {
            @Override
            public void onGetGameStateSucess(MultVideoMiniGameBean result) {
                if (listener != null && result != null) {
                    listener.onGetGameStateSucess(result);
                }
            }

            @Override
            public void error(int errorCode) {
                if (listener != null) {
                    listener.error(errorCode);
                }
            }

            @Override
            public void handleErrorInfo(String flag, String content) {
                if (listener != null) {
                    listener.handleErrorInfo(flag, content);
                }
            }
        });
        multVideoGameEngine.loadGameState(uid);
    }

    /**
     * 获取多人视频的用户信息
     */
    public void loadMultiUserLoveInfo(final MultiUserInfoCallback listener) {
        MultiUserInfoRequest multiUserInfoRequest = new MultiUserInfoRequest();
        // Only success reaches the listener; server and network errors call nothing, so the
        // listener hears nothing on failure.
        multiUserInfoRequest.getMutilInfo(UserInfoUtils.getLoginUID(), new ObserverCancelableImpl<>(new RetrofitCallBack<MultiUserBean>() {
            @Override
            public void onSucceed(MultiUserBean bean) {
                if (listener != null) {
                    listener.onLoadMultiUserInfoSuccess(bean);
                }
            }

            @Override
            public void handleErrorInfo(String flag, String content) {

            }

            @Override
            public void error(Throwable e) {

            }
        }));
    }

    /**
     * 下麦
     */
    public void offlineMultiCall() {
        if (liveRoomEngine == null) {
            liveRoomEngine = new LiveRoomEngine();
        }
        // All three listener methods are empty, so the caller gets no notice of the outcome.
        liveRoomEngine.setOfflineListener(new LiveRoomEngine.OfflineListener() {
            @Override
            public void finish() {
            }

            @Override
            public void error(int errorCode) {
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
            }
        });
        // The logged-in uid is passed as both the first and the third argument, together with the
        // stored encpass.
        liveRoomEngine.offLive(UserInfoUtils.getLoginUID(), Provider.readEncpass(), UserInfoUtils.getLoginUID());
    }

    /**
     * 设置退出APP的时间
     */
    public void setExitTime() {
        String currentTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Overwrites the previous date, so a later checkIsSameDay on the same calendar day returns
        // true.
        SharedPreferencesUtils.put("multi_app_exit_time", currentTime);
    }

    /**
     * 设置当天是否有上麦操作
     */
    public void setIsUpMicOnCurrentToday(boolean isUpMic) {
        // The flag carries no date of its own; only the separately stored exit date ties it to a
        // day.
        SharedPreferencesUtils.put("multi_is_up_mic_current_day", isUpMic);
    }

    /**
     * Filled in by loadMiniGameState's wrapper; onGetGameStateSucess is only called with a
     * non-null result.
     */
    public interface MultVideoGameCallback {

        void onGetGameStateSucess(MultVideoMiniGameBean result);

        void error(int errorCode);

        void handleErrorInfo(String flag, String content);
    }

    /**
     * Called only on success by loadMultiUserLoveInfo.
     */
    public interface MultiUserInfoCallback {
        void onLoadMultiUserInfoSuccess(MultiUserBean multiUserBean);
    }
}
