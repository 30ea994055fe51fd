/*
 * Sends a quick chat message into a room as the current user or visitor, and announces success on
 * the app's event bus. sendMsg merges ruid, uid and msg with the room statistics parameters and
 * posts them to "room-guestSendMsg.php" on an IO thread. The reply is handled on the main thread.
 * Server code "203" opens a login dialog, other codes and transport failures go to
 * HandleErrorUtils, and a successful reply fires a RoomChatEvent flagged as quick speak.
 */
package cn.v6.garnetro.v6library.request;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.RoomChatEvent;
import cn.v6.garnetro.v6library.network.BaseObserver;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.request.api.GuestSendApi;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class GuestSendRequest {
    /**
     * Used for the login dialog and also cast to Activity for error handling, so callers must pass
     * an Activity or the error paths throw ClassCastException.
     */
    private final Context context;
    public static final String TAG = "GuestSendRequest";

    public GuestSendRequest(Context context) {
        this.context = context;
    }

    public void sendMsg(@NonNull String ruid, @NonNull String msg) {

        HashMap<String, String> map = new HashMap<>();
        map.put("ruid", ruid);
        map.put("uid", UserInfoUtils.getUidWithVisitorId());
        map.put("msg", msg);
        // putAll runs last, so a statistics key named ruid, uid or msg would replace the value set
        // above.
        map.putAll(StatiscProxy.getStatisticParamMapOfRoomDefault("quick_speak"));

        RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON,
                UrlStrs.URL_MOBILE).
                create(GuestSendApi.class).
                sendMsg("room-guestSendMsg.php", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpContentBean<String>>() {
                    @Override
                    public void onServerError(String code, String msg) {
                        // For code "203", the login dialog appears only when the server sent
                        // message text; with an empty message nothing is shown.
                        if ("203".equals(code)) {
                            if (!TextUtils.isEmpty(msg)) {
                                HandleErrorUtils.showLoginDialog(context, msg);
                            }
                        } else {
                            HandleErrorUtils.handleErrorResult(code, msg, (Activity) context);
                        }
                    }

                    @Override
                    public void onSystemError(Throwable e) {
                        HandleErrorUtils.showSystemErrorByRetrofit(e, (Activity) context);
                    }

                    @Override
                    public void onNext(HttpContentBean<String> result) {
                        RoomChatEvent event = new RoomChatEvent();
                        event.setQuickSpeak(true);
                        // The reply body is not read: any successful response fires the event,
                        // passed with a null second argument.
                        EventManager.getDefault().nodifyObservers(event, null);
                    }
                });
    }
}
