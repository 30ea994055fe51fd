/*
 * Shows activity popups as H5 dialog fragments, or opens an activity page instead when the pop
 * type is "newtag" or "room", and uploads show, success and error statistics for each attempt.
 * Dialogs started through a state machine are tracked in dialogsByBean, and ad hoc popups from the
 * URL-based showPopup are tracked in tempDialogsByKey. In both cases an entry is added only after
 * a fragment was shown, and it is removed by that dialog's dismiss callback, not by the cancel
 * methods. Both paths look for a FragmentManager from the page the event subscribed to and end in
 * showH5DialogFragment, which builds the fragment through the router.
 */
package cn.v6.garnetro.ads.event;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import cn.v6.api.garnetro.StatusListenerSetAble;
import cn.v6.api.garnetro.V6DialogStatusListener;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.ads.data.request.api.AdsStatistic;
import cn.v6.garnetro.ads.event.annotation.ActivitiesElementType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesPageType;
import cn.v6.garnetro.ads.event.bean.ActivitiesBean;
import cn.v6.garnetro.ads.event.bean.GetActivitiesBean;
import cn.v6.garnetro.ads.event.bean.PopupActivitiesBean;
import cn.v6.garnetro.ads.event.bean.SubscribePageInfo;
import cn.v6.garnetro.ads.manager.AdSystem;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 弹窗/贴图展示工具类
 */
public class ActivitiesDisplayUtil {

    private static final String logTag = "ActivitiesDisplayUtil";

    /**
     * Keyed by the bean's equals and hashCode, so an equal bean built later reaches the same
     * dialog. Filled in openPopupByPosition and emptied by that popup's onDismiss.
     */
    private static final HashMap<ActivitiesBean, DialogFragment> dialogsByBean = new HashMap<>();
    /**
     * Keys are the plain concatenation eventName + url, e.g. event "spring" with url "/a" gives
     * "spring/a". cancelTempDialog must build the key the same way.
     */
    private static final HashMap<String, DialogFragment> tempDialogsByKey = new HashMap<>();

    /**
     * Only dismisses. Entries stay in the map until each dialog's onDismiss callback removes them.
     * A fragment whose Dialog is still null, because show was committed but the dialog was not yet
     * created, is skipped.
     */
    public static void cancelAllTempDialog() {
        for (DialogFragment fragment : tempDialogsByKey.values()) {
            if (fragment != null && fragment.getDialog() != null) {
                fragment.dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Has no effect when the bean has no tracked dialog or its dialog has not been created yet.
     * The map entry is removed later by the dismiss callback.
     */
    public static void cancelDialog(ActivitiesBean event) {
        if (dialogsByBean.containsKey(event)) {
            DialogFragment dialogFragment = dialogsByBean.get(event);
            if (dialogFragment != null && dialogFragment.getDialog() != null) {
                dialogFragment.dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Needs the same eventName and url the popup was shown with, since the key is rebuilt by
     * concatenation.
     */
    public static void cancelTempDialog(@NonNull String eventName, @NonNull String url) {
        String key = eventName + url;
        if (tempDialogsByKey.containsKey(key)) {
            DialogFragment dialogFragment = tempDialogsByKey.get(key);
            if (dialogFragment != null && dialogFragment.getDialog() != null) {
                dialogFragment.dismissAllowingStateLoss();
            }
        }
    }

    public static void showChartlet(ActivitiesBean event) {

    }

    /**
     * Only events of type POPUP are handled, and any other type returns silently. For "newtag" and
     * "room" the URL opens a page: the listener gets no callbacks and nothing is tracked for a
     * later cancel.
     */
    public static void showPopup(@NonNull IActivitiesMachine machine,
            @NonNull V6DialogStatusListener listener) {
        if (machine.getEvent().getType() == ActivitiesElementType.POPUP) {
            PopupActivitiesBean event = (PopupActivitiesBean) machine.getEvent();
            // A missing pop type or URL is logged and dropped without telling the listener.
            if (event == null || event.getPopType() == null || event.getUrl() == null) {
                LogUtils.e(logTag, "show popup error! " + event);
                return;
            }

            if ("newtag".equals(event.getPopType())) {
                IntentUtils.startEventActivity(event.getUrl());
            } else if ("room".equals(event.getPopType())) {
                IntentUtils.startRoomActivity(event.getUrl());
            } else {
                openPopupByPosition(event, machine, listener);
            }
        }
    }

    /**
     * Uploads nothing when subscribePageInfo is null. For INDEX pages, user_type and room_type are
     * sent as empty strings. For ROOM pages they are the page's values turned into text by string
     * concatenation. Any other page type sends an empty parameter map. The source is the
     * data-source tag, and act names the step, e.g. "web_view_show_pop_success".
     */
    private static void uploadPopupStatistic(String eventName,
            SubscribePageInfo subscribePageInfo, String source, String act) {
        GetActivitiesBean.PopupItem item = new GetActivitiesBean.PopupItem();
        item.setEventname(eventName);

        Map<String, String> eventParams = new HashMap<>();
        if (subscribePageInfo != null) {
            if (subscribePageInfo.getPageType() == ActivitiesPageType.INDEX) {
                eventParams.put("page", "index");
                eventParams.put("user_type", "");
                eventParams.put("room_type", "");
            } else if (subscribePageInfo.getPageType() == ActivitiesPageType.ROOM) {
                eventParams.put("page", "room");
                eventParams.put("user_type", subscribePageInfo.getUserType() + "");
                eventParams.put("room_type", subscribePageInfo.getRoomType() + "");
            }
            AdsStatistic.uploadStatisticLog(item, source, "webview",
                    "0", act, eventParams);
        }
    }

    /**
     * Picks where to show the dialog: the subscribed fragment's child FragmentManager first,
     * otherwise the subscribed activity's support FragmentManager. If that host is gone or
     * finishing, the popup is only logged and no statistic is uploaded.
     */
    private static void openPopupByPosition(PopupActivitiesBean event,
            IActivitiesMachine machine, @NonNull V6DialogStatusListener listener) {
        LogUtils.d(logTag, "openEventPopByPosition==showDialog");
        LogUtils.wToFile(logTag + " : event : " + event);

        final FragmentManager fragmentManager;
        Fragment subscribeFragment = AdSystem.getInstance()
                .getSubscribeFragment(event.getPageClass());
        LogUtils.wToFile(logTag + " : subscribeFragment ： " + subscribeFragment);
        if (subscribeFragment != null) {
            if (subscribeFragment.getActivity() == null || subscribeFragment.getActivity()
                    .isFinishing()) {
                fragmentManager = null;
            } else {
                fragmentManager = subscribeFragment.getChildFragmentManager();
            }
        } else {
            FragmentActivity subscribeActivity = AdSystem.getInstance()
                    .getSubscribeActivity(event.getPageClass());
            LogUtils.wToFile(logTag + " : subscribeActivity ： " + subscribeActivity);
            if (subscribeActivity == null || subscribeActivity.isFinishing()) {
                fragmentManager = null;
            } else {
                fragmentManager = subscribeActivity.getSupportFragmentManager();
            }
        }

        if (fragmentManager != null) {
            final SubscribePageInfo pageInfo = AdSystem.getInstance()
                    .getSubscribePageInfo(event.getPageClass());

            long stepTime = event.getStepTime();
            if (pageInfo != null) {
                // A step time of 0 marks the event as shown once for this page or room. This is
                // recorded before the dialog is created, so it holds even when showing fails
                // later.
                if (stepTime == 0) {
                    // 每页/房间 仅弹一次
                    pageInfo.addHasShowOncePop(event.getEventName());
                }
            }

            // Maps the data source to the statistic source: "320" and "322" pass through, while
            // "http" and any other value become "getEventPop".
            final String tag;
            switch (event.getDataSource()) {
                case "http":
                    tag = "getEventPop";
                    break;
                case "320":
                    tag = "320";
                    break;
                case "322":
                    tag = "322";
                    break;
                default:
                    tag = "getEventPop";
                    break;
            }

            // Wraps the caller's listener. urlFinished makes the success statistic go out once per
            // showing, even if the page reports loading finished several times. onShow and
            // onDismiss reset it so the next showing reports again. Load errors are only logged
            // and counted, not forwarded.
            V6DialogStatusListener callbackListener = new V6DialogStatusListener() {
                private boolean urlFinished = false;
                @Override
                public void onDismiss() {
                    urlFinished = false;
                    LogUtils.wToFile(logTag + " : onDismiss : ");
                    listener.onDismiss();
                    // Frees the tracking entry so cancelDialog no longer finds this fragment.
                    dialogsByBean.remove(event);
                }

                @Override
                public void onLoadUrlError() {
                    LogUtils.wToFile(logTag + " : onLoadUrlError : ");
                    uploadPopupStatistic(event.getEventName(), pageInfo, tag,
                            "web_view_show_pop_error");
                }

                @Override
                public void onLoadUrlFinished() {
                    LogUtils.wToFile(logTag + " : onLoadUrlFinished : ");
                    listener.onLoadUrlFinished();
                    if (!urlFinished) {
                        uploadPopupStatistic(event.getEventName(), pageInfo, tag,
                                "web_view_show_pop_success");
                    }
                    urlFinished = true;
                }

                @Override
                public void onShow() {
                    urlFinished = false;
                    LogUtils.wToFile(logTag + " : onShow : ");
                    listener.onShow();
                }
            };

            // A delay of 0 is passed, so machine-driven popups get no timed dismissal from this
            // argument.
            DialogFragment dialogFragment = showH5DialogFragment(fragmentManager, event.getUrl(),
                    event.getPopType(), 0, event.getEventName(), callbackListener, pageInfo);

            // A null fragment means the router gave no DialogFragment or there was no place to
            // show it, and this is reported as a show error.
            if (dialogFragment != null) {
                dialogsByBean.put(event, dialogFragment);
                uploadPopupStatistic(event.getEventName(), pageInfo, tag,
                        "web_view_show_pop");
            } else {
                uploadPopupStatistic(event.getEventName(), pageInfo, tag,
                        "web_view_show_pop_error");
            }
        } else {
            LogUtils.wToFile(logTag + " : fragmentManager is null, don't need to show !!!");
        }
    }

    /**
     * Shows an ad hoc popup that no state machine owns. An empty or null popType falls back to
     * position "align". There is no caller listener: the callbacks only update tempDialogsByKey
     * and upload statistics with the given source.
     */
    public static void showPopup(String url, String eventName, String popType, long dismissDelayTime,
            SubscribePageInfo pageInfo, String source) {
        final String position;
        if (TextUtils.isEmpty(popType)) {
            position = "align";
        } else {
            position = popType;
        }

        if ("newtag".equals(position)) {
            IntentUtils.startEventActivity(url);
        } else if ("room".equals(position)) {
            IntentUtils.startRoomActivity(url);
        } else {
            V6DialogStatusListener callbackListener = new V6DialogStatusListener() {
                private boolean urlFinished = false;
                @Override
                public void onDismiss() {
                    urlFinished = false;
                    LogUtils.wToFile(logTag + " : onDismiss : ");
                    tempDialogsByKey.remove(eventName + url);
                }

                @Override
                public void onLoadUrlError() {
                    LogUtils.wToFile(logTag + " : onLoadUrlError");
                    uploadPopupStatistic(eventName, pageInfo, source,
                            "web_view_show_pop_error");
                }

                @Override
                public void onLoadUrlFinished() {
                    if (!urlFinished) {
                        uploadPopupStatistic(eventName, pageInfo, source,
                                "web_view_show_pop_success");
                    }
                    urlFinished = true;
                }

                @Override
                public void onShow() {
                    urlFinished = false;
                    LogUtils.wToFile(logTag + " : onShow");
                }
            };

            // With no pageInfo, or when the subscribed host is gone or finishing, fragmentManager
            // stays null and showH5DialogFragment falls back to the top activity.
            final FragmentManager fragmentManager;
            if (pageInfo != null) {
                Fragment subscribeFragment = AdSystem.getInstance()
                        .getSubscribeFragment(pageInfo.getPageClass());
                LogUtils.wToFile(logTag + " : subscribeFragment ： " + subscribeFragment);
                if (subscribeFragment != null) {
                    if (subscribeFragment.getActivity() == null || subscribeFragment.getActivity()
                            .isFinishing()) {
                        fragmentManager = null;
                    } else {
                        fragmentManager = subscribeFragment.getChildFragmentManager();
                    }
                } else {
                    FragmentActivity subscribeActivity = AdSystem.getInstance()
                            .getSubscribeActivity(pageInfo.getPageClass());
                    LogUtils.wToFile(logTag + " : subscribeActivity ： " + subscribeActivity);
                    if (subscribeActivity == null || subscribeActivity.isFinishing()) {
                        fragmentManager = null;
                    } else {
                        fragmentManager = subscribeActivity.getSupportFragmentManager();
                    }
                }
            } else {
                fragmentManager = null;
            }
            DialogFragment dialogFragment = showH5DialogFragment(fragmentManager, url, position,
                    dismissDelayTime, eventName, callbackListener, pageInfo);
            // Unlike the machine path, a failed show uploads no error statistic here.
            if (dialogFragment != null) {
                tempDialogsByKey.put(eventName + url, dialogFragment);
                uploadPopupStatistic(eventName, pageInfo, source,
                        "web_view_show_pop");
            }
        }
    }

    /**
     * Builds the fragment through the router path and returns null if the result is not a
     * DialogFragment. The delay goes under "delay_dismiss" with TimeUnit.SECONDS, so
     * dismissDelayTime counts seconds, e.g. 5 means five seconds. The listener is attached only
     * when the fragment implements StatusListenerSetAble. show() commits a transaction tagged with
     * eventName, so the returned fragment's Dialog may not exist yet.
     */
    private static DialogFragment showH5DialogFragment(FragmentManager fragmentManager, String url,
            String position, long dismissDelayTime, String eventName,
            V6DialogStatusListener listener, SubscribePageInfo pageInfo) {
        Object o = V6Router.getInstance().build("/garnetro/v6_h5_dialog_fragment").navigation();

        LogUtils.wToFile(
                logTag + " : dialog fragment ： " + o + "; fragmentManager : " + fragmentManager);
        if (o instanceof DialogFragment) {
            Bundle args = new Bundle();
            args.putString("mUrl", url);
            args.putString("position", position);
            args.putLong("delay_dismiss", dismissDelayTime);
            args.putSerializable("timeUnit", TimeUnit.SECONDS);
            if (o instanceof StatusListenerSetAble) {
                ((StatusListenerSetAble) o).setV6DialogStatusListener(listener);
            }
            DialogFragment dialogFragment = (DialogFragment) o;
            dialogFragment.setArguments(args);
            if (fragmentManager != null) {
                dialogFragment.show(fragmentManager, eventName);
                return dialogFragment;
            } else {
                // The fallback host is the top activity's support FragmentManager. It is used only
                // when that activity is a FragmentActivity and not finishing; otherwise null is
                // returned and nothing is shown.
                Activity topActivity = AdSystem.getInstance().getTopActivity();
                LogUtils.wToFile(logTag + " : showH5DialogFragment topActivity = " + topActivity);
                if (topActivity == null || topActivity.isFinishing()) {
                    return null;
                }
                if (topActivity instanceof FragmentActivity) {
                    LogUtils.wToFile(logTag + " : showH5DialogFragment last step");
                    dialogFragment.show(
                            ((FragmentActivity) topActivity).getSupportFragmentManager(), eventName);
                    return dialogFragment;
                } else {
                    return null;
                }
            }
        }
        return null;
    }
}
