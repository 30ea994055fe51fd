/*
 * Builds analytics events (in, load, click, showbtn, H5 click, loop and showlist) as query
 * parameters on one stats endpoint and fires each one as an asynchronous request whose reply is
 * ignored. Each event method reads the logged-in user from UserInfoUtils into URL-encoded JSON,
 * adds shared session values read from the StatisticValue singleton (watchid, pagecode, recSrc,
 * from_recid and others), builds the URL with UrlUtils and hands it to NetworkServiceSingleton.
 * The load event calls StatisticValue's updateWatchId before reading the watch id; the other
 * events only read it. Exposure data goes a different way: a list of ShowAnchorBean is cut into
 * runs of the same module, each run is turned into JSON by Gson on an IO thread, and the request
 * is sent back on the main thread. Exceptions are caught and printed, so a failed event never
 * reaches the caller.
 */
package cn.v6.garnetro.v6library.statistic;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.statistic.bean.ShowAnchorBean;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Holds no instance fields; every event reads its shared state from StatisticValue and
 * UserInfoUtils at call time, so the order of calls to those singletons decides what gets
 * reported.
 */
public class StatisticManager {
    private static final String TAG = StatisticManager.class.getSimpleName();


    //项目请求参数
    public static final String YIBAN_KEY = "project";
    public static final String YIBAN_VALUE = "yiban";
    /**
     * Sent as the "ver" parameter on every event type built here.
     */
    public static final String VER = "2.0";
    private static final String PLAT_FORM = "android";


    /**
     * Uses the holder-class idiom: StatisticManagerHolder is initialized on the first call, and
     * the JVM's class initialization makes that first creation thread-safe without locking.
     */
    public static StatisticManager getInstance(){
        return StatisticManagerHolder.mInstance;
    }


    /**
     * load事件上报，rid为空
     */
    public void sendEventTrackOfLoadEvent(String from_module, String page, String pageid, String module,
                                          String page_num, String from_pageid, String from_recid,
                                          String recid) {
        // Passes an empty rid, which the nine-argument version treats as absent; on the vplay page
        // the video owner uid may still be sent as rid.
        sendEventTrackOfLoadEvent(from_module, page, pageid, module, page_num, from_pageid, from_recid,
                recid,"");


    }



    /**
     * @param from_module 上一个页面的模块
     * @param page        当前页面
     * @param module      当前模块
     * @param recid       推荐算法id
     * @param pageid      当前页面的pageid
     * @param toPageId    进入页面的pageId
     * @param rid         房间ID号，为空时不上报
     */
    public void sendEventTrackOfInEvent(String from_module, String page, String module, String recid,
                                        String pageid, String toPageId, String rid){
        // Any failure while building the parameters (JSONException, encoding) is caught below and
        // printed, and then no request is sent.
        try {
            String userdata ="";
            // With no user bean, "data" is sent as an empty string instead of the JSON object.
            if(UserInfoUtils.getUserBean()!=null){
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("uid", ""+ UserInfoUtils.getUserBean().getId());
                jsonObject.put("coinrank", ""+UserInfoUtils.getUserBean().getCoin6rank());
                jsonObject.put("wealthrank", ""+UserInfoUtils.getUserBean().getWealthrank());
                // The single-argument URLEncoder.encode uses the platform default charset, unlike
                // the H5 click event, which names utf-8.
                userdata = URLEncoder.encode(jsonObject.toString());
            }
            List<BasicNameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("uuid", AppInfoUtils.getUUID()));
            params.add(new BasicNameValuePair("page", page));
            params.add(new BasicNameValuePair("event", "in"));
            params.add(new BasicNameValuePair("data", userdata));
            params.add(new BasicNameValuePair("module", module));
            params.add(new BasicNameValuePair("ver", VER));
            params.add(new BasicNameValuePair("recSrc", StatisticValue.getInstance().getRecSrc()));
            params.add(new BasicNameValuePair("from_recSrc", StatisticValue.getInstance().getFromRecsrc()));
            params.add(new BasicNameValuePair("recid", recid));
            params.add(new BasicNameValuePair("from_recid", StatisticValue.getInstance().getFromRecid()));
            params.add(new BasicNameValuePair("from_module", from_module));

            params.add(new BasicNameValuePair("pageid", pageid));
            params.add(new BasicNameValuePair("topageid", toPageId));
            params.add(new BasicNameValuePair("topage", StatisticValue.getInstance().getTopage()));

            params.add(new BasicNameValuePair("platform", PLAT_FORM));
            params.add(new BasicNameValuePair(YIBAN_KEY, YIBAN_VALUE));

            params.add(new BasicNameValuePair("watchid",   StatisticValue.getInstance().getWatchid()+""));
            params.add(new BasicNameValuePair("pagecode", StatisticValue.getInstance().getPageCode()));

            // The in event only uses the rid passed by the caller; it does not look at the video
            // owner uid the way the load and click events do.
            if (!TextUtils.isEmpty(rid)) {
                params.add(new BasicNameValuePair("rid", rid));
            }
            String url = UrlUtils.getUrl("https://stats.example/s.html", params);
            // A new main-looper Handler is made per request; its handleMessage only calls super,
            // so whatever the network layer posts back is dropped.
            Handler handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                }
            };
            // The empty third argument is passed the same way by every event sender in this class.
            NetworkServiceSingleton.createInstance().sendAsyncRequest(handler, url, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the seven-argument version with rid left empty, so no rid parameter is sent.
     */
    public void sendEventTrackOfInEvent(String from_module, String page, String module, String recid,
                                        String pageid, String toPageId) {
        sendEventTrackOfInEvent(from_module, page, module, recid, pageid, toPageId, "");
    }


    /**
     * @param from_module 上一个页面的模块
     * @param page        当前页面
     * @param module      当前模块
     * @param pageid      当前页面pageid
     * @param url         点击的链接
     */
    public void sendEventTrackOfClickEvent(String from_module, String page,
                                           String module, String pageid, String url) {
        // Reuses the generic click builder with event "click" and no rid, so rid comes only from
        // the video owner uid, if one is set.
        sendEventTrackOfClickEvent("click", from_module, page, module, pageid, url, "");
    }


    public void sendEventTrackOfLoadEvent(String from_module, String page, String pageid, String module,
                                          String page_num, String from_pageid, String from_recid,
                                          String recid, String rid) {
        try {
            // Refreshes the watch id before the read further down, so this load and the events
            // that follow it report the value set here.
            StatisticValue.getInstance().updateWatchId();
            String userdata = "";
            if (UserInfoUtils.getUserBean() != null) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("uid", "" + UserInfoUtils.getUserBean().getId());
                jsonObject.put("coinrank", "" + UserInfoUtils.getUserBean().getCoin6rank());
                jsonObject.put("wealthrank", "" + UserInfoUtils.getUserBean().getWealthrank());
                userdata = URLEncoder.encode(jsonObject.toString());
            }
            List<BasicNameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("uuid", AppInfoUtils.getUUID()));
            params.add(new BasicNameValuePair("page", page));
            params.add(new BasicNameValuePair("pageid", pageid));
            params.add(new BasicNameValuePair("event", "load"));
            params.add(new BasicNameValuePair("from_recid", from_recid));
            params.add(new BasicNameValuePair("from_pageid", from_pageid));
            params.add(new BasicNameValuePair("from_recSrc", StatisticValue.getInstance().getFromRecsrc()));
            params.add(new BasicNameValuePair("data", userdata));
            params.add(new BasicNameValuePair("from_module", from_module));
            params.add(new BasicNameValuePair("module", module));
            // page_num is passed through as given; nothing here checks or parses it.
            params.add(new BasicNameValuePair("page_num", page_num));
            params.add(new BasicNameValuePair("ver", VER));
            params.add(new BasicNameValuePair("platform", PLAT_FORM));
            params.add(new BasicNameValuePair(YIBAN_KEY, YIBAN_VALUE));
            params.add(new BasicNameValuePair("watchid",   StatisticValue.getInstance().getWatchid()+""));
            params.add(new BasicNameValuePair("pagecode", StatisticValue.getInstance().getPageCode()));
            // 视频页优先上报视频作者的uid
            boolean isVideoPage = "vplay".equals(StatisticValue.getInstance().getCurrentPage());
            String videoOwnerUid = StatisticValue.getInstance().getVideoOwnerUid();
            if (isVideoPage && !TextUtils.isEmpty(videoOwnerUid)) {
                params.add(new BasicNameValuePair("rid", videoOwnerUid));
            } else if (!TextUtils.isEmpty(rid)) {
                params.add(new BasicNameValuePair("rid", rid));
            }
            String url = UrlUtils.getUrl("https://stats.example/s.html", params);
            Handler handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                }
            };
            NetworkServiceSingleton.createInstance().sendAsyncRequest(handler, url, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * H5点击事件上报
     */
    public void sendEventTrackOfH5ClickEvent(String from_module, String page, String module, String pageid,
                                             String url, String extras) {
        // Unlike the generic click builder, this one adds no recid or from_recid and no
        // from_pageid, and it can carry an extras string.
        try {
            String userdata = "";
            if (UserInfoUtils.getUserBean() != null) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("uid", "" + UserInfoUtils.getUserBean().getId());
                jsonObject.put("coinrank", "" + UserInfoUtils.getUserBean().getCoin6rank());
                jsonObject.put("wealthrank", "" + UserInfoUtils.getUserBean().getWealthrank());
                userdata = URLEncoder.encode(jsonObject.toString());
            }
            List<BasicNameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("uuid", AppInfoUtils.getUUID()));
            params.add(new BasicNameValuePair("page", page));
            params.add(new BasicNameValuePair("event", "click"));
            params.add(new BasicNameValuePair("data", userdata));
            params.add(new BasicNameValuePair("module", module));
            params.add(new BasicNameValuePair("ver", VER));
            params.add(new BasicNameValuePair("recSrc", StatisticValue.getInstance().getRecSrc()));
            params.add(new BasicNameValuePair("from_recSrc", StatisticValue.getInstance().getFromRecsrc()));
            params.add(new BasicNameValuePair("from_module", from_module));
            params.add(new BasicNameValuePair("pageid", pageid));
            params.add(new BasicNameValuePair("platform", PLAT_FORM));
            params.add(new BasicNameValuePair(YIBAN_KEY, YIBAN_VALUE));
            params.add(new BasicNameValuePair("watchid",   StatisticValue.getInstance().getWatchid()+""));
            params.add(new BasicNameValuePair("pagecode", StatisticValue.getInstance().getPageCode()));
            if (!TextUtils.isEmpty(url)) {
                params.add(new BasicNameValuePair("url", URLEncoder.encode(substringUrlDomain(url), "utf-8")));
            }
            // Here the video owner uid is used as rid on any page, and there is no fallback to a
            // caller-supplied rid.
            String videoOwnerUid = StatisticValue.getInstance().getVideoOwnerUid();
            if (!TextUtils.isEmpty(videoOwnerUid)) {
                params.add(new BasicNameValuePair("rid", videoOwnerUid));
            }
            if (!TextUtils.isEmpty(extras)) {
                // extras is added as given, without URL encoding at this point.
                params.add(new BasicNameValuePair("datamini_extras", extras));
            }
            String urlString = UrlUtils.getUrl("https://stats.example/s.html", params);
            Handler handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                }
            };
            NetworkServiceSingleton.createInstance().sendAsyncRequest(handler, urlString, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendEventTrackOfShowBtEvent(String from_module, String page, String module,
                                            String pageid, String url, String rid) {
        // A showbtn event is a click-shaped event that differs only in its event name and in
        // carrying a caller rid as fallback.
        sendEventTrackOfClickEvent("showbtn", from_module, page, module, pageid, url, rid);
    }

    /**
     * 观看时长上报，tm为0时不上报
     */
    public void sendEventTrackOfLoopEvent(String page, String from_module, String module, String pageid,
                                          String from_pageid, long tm, long looktm, String lookType) {
        // Returns before any work when tm is zero; negative values are not filtered and are sent
        // as they are.
        if (tm == 0L) {
            return;
        }
        try {
            String userdata = "";
            if (UserInfoUtils.getUserBean() != null) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("uid", "" + UserInfoUtils.getUserBean().getId());
                jsonObject.put("coinrank", "" + UserInfoUtils.getUserBean().getCoin6rank());
                jsonObject.put("wealthrank", "" + UserInfoUtils.getUserBean().getWealthrank());
                userdata = URLEncoder.encode(jsonObject.toString());
            }
            List<BasicNameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("uuid", AppInfoUtils.getUUID()));
            params.add(new BasicNameValuePair("event", "loop"));
            params.add(new BasicNameValuePair("page", page));
            params.add(new BasicNameValuePair("data", userdata));
            params.add(new BasicNameValuePair("from_module", from_module));
            params.add(new BasicNameValuePair("module", module));
            // recid is always sent empty for loop events, while from_recid still comes from
            // StatisticValue.
            params.add(new BasicNameValuePair("recid", ""));
            params.add(new BasicNameValuePair("from_recid", StatisticValue.getInstance().getFromRecid()));
            params.add(new BasicNameValuePair("from_pageid", from_pageid));
            params.add(new BasicNameValuePair("from_recSrc", StatisticValue.getInstance().getFromRecsrc()));
            params.add(new BasicNameValuePair("pageid", pageid));
            // Both durations are sent as plain decimal strings of the long values.
            params.add(new BasicNameValuePair("tm", "" + tm));
            params.add(new BasicNameValuePair("looktm", "" + looktm));
            params.add(new BasicNameValuePair("ver", VER));
            params.add(new BasicNameValuePair("platform", PLAT_FORM));
            params.add(new BasicNameValuePair(YIBAN_KEY, YIBAN_VALUE));
            params.add(new BasicNameValuePair("watchid",   StatisticValue.getInstance().getWatchid()+""));
            params.add(new BasicNameValuePair("pagecode", StatisticValue.getInstance().getPageCode()));
            String videoOwnerUid = StatisticValue.getInstance().getVideoOwnerUid();
            if (!TextUtils.isEmpty(videoOwnerUid)) {
                params.add(new BasicNameValuePair("rid", videoOwnerUid));
            }
            // lookType is added on every loop event, even when the caller passes null or an empty
            // string.
            params.add(new BasicNameValuePair("lookType", lookType));
            String urlString = UrlUtils.getUrl("https://stats.example/s.html", params);
            Handler handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                }
            };
            NetworkServiceSingleton.createInstance().sendAsyncRequest(handler, urlString, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 按模块分组后批量上报曝光事件
     */
    public void prepareSendEventTrackOfShowlistEvent(List<ShowAnchorBean> reqList) {
        // A null or empty list sends nothing.
        if (reqList == null || reqList.size() == 0) {
            return;
        }
        // Cuts only adjacent runs: modules [A, A, B, A] give three batches, [A, A], [B] and [A],
        // not two.
        List<ShowAnchorBean> list = new ArrayList<>();
        String mModule = "";
        for (ShowAnchorBean bean : reqList) {
            // A cut happens only when the last module seen is non-empty, the current bean is
            // non-null and its module differs. Example [A, A, B, null, C]: [A, A] is sent when B
            // arrives; null is added and resets the module to ""; C then joins without a cut, so
            // [B, null, C] is sent at the end.
            if (!TextUtils.isEmpty(mModule) && bean != null && !mModule.equals(bean.getModule())) {
                if (!list.isEmpty()) {
                    // The first non-null bean of the batch decides isLive for the whole batch. An
                    // empty v means live, and all fields are serialized.
                    sendEventTrackOfShowlistEvent(isLiveBatch(list), list);
                    list.clear();
                }
            }

            // A null bean, or a bean with an empty module, resets the tracked module to "", so the
            // next bean always joins the current batch.
            if (bean != null) {
                mModule = bean.getModule();
            } else {
                mModule = "";
            }
            // Null beans are kept in the batch; the sender skips them only when it picks the bean
            // that supplies the request-level fields.
            list.add(bean);
        }

        // Sends the last run, which the loop never flushes because a cut only happens when a new
        // module arrives.
        if (!list.isEmpty()) {
            sendEventTrackOfShowlistEvent(isLiveBatch(list), list);
        }
    }

    /**
     * A list made only of null entries returns true, but such a batch is then dropped by the
     * sender because it has no non-null bean.
     */
    private static boolean isLiveBatch(List<ShowAnchorBean> list) {
        for (ShowAnchorBean bean : list) {
            if (bean != null) {
                return TextUtils.isEmpty(bean.getV());
            }
        }
        return true;
    }

    /**
     *
     * @param isLive v为空时为true；为false时序列化去除recid、rs字段
     * @param ridlist 整理好的数据
     */
    private void sendEventTrackOfShowlistEvent(boolean isLive, List<ShowAnchorBean> ridlist) {
        // Guards the direct call path; from prepareSendEventTrackOfShowlistEvent the list is never
        // empty here.
        if (ridlist == null || ridlist.size() == 0) {
            return;
        }
        //筛选出第一条非空的数据
        ShowAnchorBean mShowAnchorBean = null;
        for (int i = 0; i < ridlist.size(); i++) {
            ShowAnchorBean showAnchorBean = ridlist.get(i);
            if (showAnchorBean != null) {
                mShowAnchorBean = showAnchorBean;
                break;
            }
        }
        if (mShowAnchorBean == null) {
            return;
        }

        // A final copy is needed so the anonymous Observer can capture the bean.
        final ShowAnchorBean finalMShowAnchorBean = mShowAnchorBean;
        // just emits the list once, so the map step below runs exactly once per batch.
        Observable<List<ShowAnchorBean>> just = Observable.just(ridlist);
        just.map(new Function<List<ShowAnchorBean>, String>() {
            @Override
            public String apply(@NonNull List<ShowAnchorBean> showAnchorBeans) throws Exception {
                LogUtils.e(TAG, "sendEventTrackOfShowlistEvent()---  Single - map -- "+Thread.currentThread().getName());
                GsonBuilder gsonBuilder = new GsonBuilder();
                // For non-live batches, any field named recid or rs is left out, in every class
                // Gson meets while serializing, because the check looks only at the field name.
                if (!isLive) {
                    gsonBuilder.setExclusionStrategies(new ExclusionStrategy() {
                        @Override
                        public boolean shouldSkipField(FieldAttributes f) {
                            return ("recid".equals(f.getName()) || "rs".equals(f.getName()));
                        }

                        @Override
                        public boolean shouldSkipClass(Class<?> clazz) {
                            return false;
                        }
                    });
                }
                // A fresh Gson is built on every call, so the exclusion rule never carries over
                // from one batch to another.
                Gson gson = gsonBuilder.create();
                return gson.toJson(showAnchorBeans);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    private Disposable disposable;
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(String s) {
                        // Disposes right after the single item arrives, so onComplete is not
                        // delivered; the send below still runs.
                        if (disposable != null && !disposable.isDisposed()) {
                            disposable.dispose();
                        }
                        LogUtils.e(TAG, "onNext()--- "+ s);
                        sendShowListEvent(finalMShowAnchorBean, s);
                    }

                    // A serialization error ends here and no showlist request is sent.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 上报曝光事件，ridlist为序列化后的曝光数据
     */
    private void sendShowListEvent(@NonNull ShowAnchorBean showAnchorMgr, @NonNull String ridlist) {
        // Logs the full JSON and thread name at error level on every exposure send.
        LogUtils.e(TAG, "上报: " + ridlist+"   "+Thread.currentThread().getName());
        try {
            String userdata = "";
            if (UserInfoUtils.getUserBean() != null) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("uid", "" + UserInfoUtils.getUserBean().getId());
                jsonObject.put("coinrank", "" + UserInfoUtils.getUserBean().getCoin6rank());
                jsonObject.put("wealthrank", "" + UserInfoUtils.getUserBean().getWealthrank());
                userdata = URLEncoder.encode(jsonObject.toString());
            }

            // Page comes from the bean, not from StatisticValue's current page, unlike most other
            // events.
            String page = showAnchorMgr.getCurrentPage();

            List<BasicNameValuePair> paramList = new ArrayList<>();
            paramList.add(new BasicNameValuePair("uuid", AppInfoUtils.getUUID()));
            paramList.add(new BasicNameValuePair("event", "showlist"));
            paramList.add(new BasicNameValuePair("page", page));
            paramList.add(new BasicNameValuePair("data", userdata));
            paramList.add(new BasicNameValuePair("module", showAnchorMgr.getModule()));
            // The JSON is added as Gson produced it; no URLEncoder call is applied to it here,
            // unlike "data".
            paramList.add(new BasicNameValuePair("ridlist", ridlist));
            paramList.add(new BasicNameValuePair("ver", VER));

            paramList.add(new BasicNameValuePair("platform", PLAT_FORM));
            paramList.add(new BasicNameValuePair(YIBAN_KEY, YIBAN_VALUE));

            paramList.add(new BasicNameValuePair("watchid",   StatisticValue.getInstance().getWatchid()+""));
            paramList.add(new BasicNameValuePair("pagecode", StatisticValue.getInstance().getPageCode()));

            // func and the from_* values are read from the bean, whereas the other events take
            // from_recid and from_recSrc from StatisticValue.
            paramList.add(new BasicNameValuePair("func", showAnchorMgr.getFunc()));
            paramList.add(new BasicNameValuePair("from_recid", showAnchorMgr.getFromRecid()));
            paramList.add(new BasicNameValuePair("from_pageid", showAnchorMgr.getFromPageid()));
            paramList.add(new BasicNameValuePair("from_recSrc", showAnchorMgr.getFromRecSrc()));
            paramList.add(new BasicNameValuePair("from_module", showAnchorMgr.getFromModule()));

            String urlString = UrlUtils.getUrl("https://stats.example/s.html", paramList);
            Handler handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                }
            };
            NetworkServiceSingleton.createInstance().sendAsyncRequest(handler, urlString, "");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 去掉url中的协议和域名，只保留路径部分；没有路径时原样返回
     *
     * @param urlString
     * @return
     */
    private String substringUrlDomain(String urlString) {
        // Null or empty input returns an empty string, so callers never get null back.
        if (TextUtils.isEmpty(urlString)) {
            return "";
        }
        try {
            if (urlString.contains("//")) {
                String withoutScheme = urlString.substring(urlString.indexOf("//") + 2);
                int pathIndex = withoutScheme.indexOf("/");
                // When the host has no path, the original string is kept, not the host.
                if (pathIndex != -1) {
                    urlString = withoutScheme.substring(pathIndex);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return urlString;
    }


    /**
     * 点击事件上报
     */
    public void sendEventTrackOfClickEvent(String from_module, String page, String module, String pageid) {
        // Click with no url and no rid; rid is then sent only if a video owner uid is set.
        sendEventTrackOfClickEvent("click", from_module, page, module, pageid, "", "");
    }


    /**
     *
     * @param event       事件名称
     * @param from_module 上一个页面的模块
     * @param page        当前页面
     * @param module      当前模块
     * @param pageid      当前页面pageid
     * @param url         点击的链接，为空时不上报
     * @param rid         房间ID号，没有视频作者uid时上报
     */
    public void sendEventTrackOfClickEvent(String event, String from_module, String page, String module,
                                           String pageid, String url, String rid) {

        // Shared builder for click and showbtn events; it adds recid (always empty), recSrc,
        // from_recid and a from_pageid chosen by the current page.
        try {
            String userdata = "";
            if (UserInfoUtils.getUserBean() != null) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("uid", "" + UserInfoUtils.getUserBean().getId());
                jsonObject.put("coinrank", "" + UserInfoUtils.getUserBean().getCoin6rank());
                jsonObject.put("wealthrank", "" + UserInfoUtils.getUserBean().getWealthrank());
                userdata = URLEncoder.encode(jsonObject.toString());
            }

            List<BasicNameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("uuid", AppInfoUtils.getUUID()));
            params.add(new BasicNameValuePair("page", page));
            params.add(new BasicNameValuePair("event", event));
            params.add(new BasicNameValuePair("data", userdata));
            params.add(new BasicNameValuePair("module", module));
            params.add(new BasicNameValuePair("ver", VER));


            params.add(new BasicNameValuePair("recid", ""));
            params.add(new BasicNameValuePair("recSrc", StatisticValue.getInstance().getRecSrc()));
            params.add(new BasicNameValuePair("from_recid", StatisticValue.getInstance().getFromRecid()));
            params.add(new BasicNameValuePair("from_recSrc", StatisticValue.getInstance().getFromRecsrc()));
            params.add(new BasicNameValuePair("from_module", from_module));
            params.add(new BasicNameValuePair("pageid", pageid));
            params.add(new BasicNameValuePair("platform", PLAT_FORM));


            // Uses the literal key "project", which matches YIBAN_KEY, so the parameter is the
            // same as in the other events.
            params.add(new BasicNameValuePair("project", YIBAN_VALUE));

            params.add(new BasicNameValuePair("watchid",   StatisticValue.getInstance().getWatchid()+""));
            params.add(new BasicNameValuePair("pagecode", StatisticValue.getInstance().getPageCode()));

            if (!TextUtils.isEmpty(url)) {
                // Encodes with the single-argument URLEncoder.encode (default charset), while the
                // H5 click event names utf-8.
                params.add(new BasicNameValuePair("url", URLEncoder.encode(substringUrlDomain(url))));
            }
            // 房间页和视频页各自记录上一个页面的pageid
            String from_pageid = "room".equals(StatisticValue.getInstance().getCurrentPage())
                    ? StatisticValue.getInstance().getFromPageId()
                    : StatisticValue.getInstance().getFromPageIdForVideo();
            // Example: on current page "room" the room from-pageid is sent; on "vplay" or any
            // other page, the video one is sent.
            params.add(new BasicNameValuePair("from_pageid", from_pageid));
            // The video owner uid wins on any page here, unlike the load event, which prefers it
            // only on vplay; the caller rid is used only when no owner uid is set.
            String videoOwnerUid = StatisticValue.getInstance().getVideoOwnerUid();
            if (!TextUtils.isEmpty(videoOwnerUid)) {
                params.add(new BasicNameValuePair("rid", videoOwnerUid));
            } else if (!TextUtils.isEmpty(rid)) {
                params.add(new BasicNameValuePair("rid", rid));
            }

            String urlString = UrlUtils.getUrl("https://stats.example/s.html", params);
            Handler handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                }
            };
            NetworkServiceSingleton.createInstance().sendAsyncRequest(handler, urlString, "");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the single instance; it is loaded only when getInstance first touches it.
     */
    private static class StatisticManagerHolder {
        static final StatisticManager mInstance = new StatisticManager();
    }

}
