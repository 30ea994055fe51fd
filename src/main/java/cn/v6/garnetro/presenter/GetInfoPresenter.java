/*
 * Fetches the logged-in user's configuration through GetInfoEngine, writes its fields into shared
 * preferences and then reports the outcome to registered UpdateInfoable listeners. One lazily
 * created instance owns a single engine, whose callback is an inner class that reads the
 * presenter's listener list. getInfo passes the login UID and the stored encpass, and the engine
 * later calls error or result. onDestroy clears the listeners and drops the instance, so the next
 * getInstance builds a new presenter and engine.
 */
package cn.v6.garnetro.presenter;

import android.text.TextUtils;

import cn.v6.garnetro.engine.GetInfoEngine;
import cn.v6.garnetro.presenter.runnable.UpdateInfoable;
import cn.v6.garnetro.v6library.bean.ConfigureInfoBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class GetInfoPresenter {

    /**
     * Marked volatile for the double-checked locking in getInstance, so another thread never sees
     * a reference to a presenter whose construction is not yet visible.
     */
    private volatile static GetInfoPresenter instance;
    private GetInfoEngine engine;
    /**
     * Copy-on-write, so the callbacks can iterate while register or unregister run on other
     * threads; each loop sees a snapshot of the list taken when it started.
     */
    private CopyOnWriteArrayList<UpdateInfoable> listeners = new CopyOnWriteArrayList<>();

    private GetInfoPresenter() {
        initEngine();
    }

    public static GetInfoPresenter getInstance() {

        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each building a presenter.
        if (instance == null) {
            synchronized (GetInfoPresenter.class) {
                if (instance == null) {
                    instance = new GetInfoPresenter();
                }
            }
        }

        return instance;
    }


    public void getInfo() {
        engine.getInfo(UserInfoUtils.getLoginUID(), Provider.readEncpass());
    }

    /**
     * Callers that still hold the old reference keep its engine but have no listeners. getInstance
     * will build a new presenter after this.
     */
    public void onDestroy() {
        listeners.clear();
        instance = null;
    }

    public void register(UpdateInfoable updateInfoable) {
        // The contains check keeps each listener in the list at most once, so it is notified once
        // per response.
        if (!listeners.contains(updateInfoable)) {
            listeners.add(updateInfoable);
        }
    }

    public void unregister(UpdateInfoable updateInfoable) {
        listeners.remove(updateInfoable);
    }

    private void initEngine() {
        if (engine == null) {
            engine = new GetInfoEngine(new CallBack());
        }
    }

    private class CallBack implements GetInfoEngine.CallBack {

        @Override
        public void error(int errorCode) {
            if (listeners.size() > 0) {
                // Every registered listener receives the same error code. Nothing is written to
                // preferences on failure.
                for (UpdateInfoable infoable : listeners) {
                    infoable.updateInfoFailed(errorCode);
                }
            }
        }

        @Override
        public void result(ConfigureInfoBean configureInfoBean) {
            // Each field is stored under a fixed key that other code reads back, so renaming a key
            // here silently cuts that link.
            SharedPreferencesUtils.put(0, "gps_configer", configureInfoBean.getGps());
            SharedPreferencesUtils.put(0, "codec_configer", configureInfoBean.getLivesize());
            SharedPreferencesUtils.put(0, "soundSwitch", configureInfoBean.getBanzou());
            SharedPreferencesUtils.put(0, "AnchorLianmaiShow", configureInfoBean.getLinkmic());
            SharedPreferencesUtils.put(0, "UserLianmaiShow", configureInfoBean.getLinkusermic());
            SharedPreferencesUtils.put("h5gift", 0, "h5key", configureInfoBean.getH5flag());
            SharedPreferencesUtils.put(0, "voice_switch", configureInfoBean.getYl());
            SharedPreferencesUtils.put(0, "radio_switch", configureInfoBean.getVoiceflag());
            SharedPreferencesUtils.put(0, "video_switch", configureInfoBean.getMinivideo());
            SharedPreferencesUtils.put(0, "jpush", configureInfoBean.getCh());
            SharedPreferencesUtils.put(0, "delete_user", configureInfoBean.getDeleteUser());
            SharedPreferencesUtils.put(0, "shopUrl", configureInfoBean.getShopUrl());
            // The list is shown only when video-love info is present and its audit flag is exactly
            // "0". A null info or any other value, such as "1", stores true and hides the list.
            if (configureInfoBean.getVideoLoveInfo() != null && "0".equals(configureInfoBean.getVideoLoveInfo().getIsAudit())){
                SharedPreferencesUtils.put(0, "is_hide_love_list", false);
            }else {
                SharedPreferencesUtils.put(0, "is_hide_love_list", true);
            }
            SharedPreferencesUtils.put("publicMsgInterval", configureInfoBean.getPublicMsgInterval());
            SharedPreferencesUtils.put("dynamic_like_switch", configureInfoBean.getMessageRecommend());
            SharedPreferencesUtils.put("daily_task_switch", configureInfoBean.getFragment());
            SharedPreferencesUtils.put("event_pop_log", configureInfoBean.getEventPopLog());
            SharedPreferencesUtils.put("webview_x5_support", configureInfoBean.getWebview_x5_support());
            // The naming entries are written only when that config is present; otherwise the
            // values from an earlier response stay in place.
            if (configureInfoBean.getVoiceNamingConfig() != null){
                SharedPreferencesUtils.put(0, "name_name",configureInfoBean.getVoiceNamingConfig().getTitle());
                SharedPreferencesUtils.put(0, "name_border_index",configureInfoBean.getVoiceNamingConfig().getBorder_index());
                SharedPreferencesUtils.put(0, "name_border_top",configureInfoBean.getVoiceNamingConfig().getBorder_top());
                SharedPreferencesUtils.put(0, "name_border_tips",configureInfoBean.getVoiceNamingConfig().getBorder_tips());
                SharedPreferencesUtils.put(0, "name_icon",configureInfoBean.getVoiceNamingConfig().getIcon());
            }
            // putObject can throw IOException. A failure there skips the remaining writes in this
            // block, but listeners are still notified below.
            try {
                SharedPreferencesUtils.putObject("radio_pk_config", configureInfoBean.getVoiceTeamPkConfig());
                SharedPreferencesUtils.putObject("getinfo", configureInfoBean);
                HashMap<String, String> miniVideo = configureInfoBean.getMiniVideo();
                if (miniVideo != null){
                    String frameRateStr = miniVideo.get("frameRate");
                    String bitRateStr = miniVideo.get("bitRate");
                    String widthStr = miniVideo.get("width");
                    String heightStr = miniVideo.get("height");

                    // Each dimension is stored only when its key exists, parsed to an int; for
                    // example "30" is stored as 30. Integer.parseInt throws NumberFormatException
                    // on non-numeric text, which this catch does not handle, so result() would
                    // exit before the listeners run.
                    if (frameRateStr != null){
                        SharedPreferencesUtils.put(0, "frameRate", Integer.parseInt(frameRateStr));
                    }
                    if (bitRateStr != null){
                        SharedPreferencesUtils.put(0, "bitRate", Integer.parseInt(bitRateStr));
                    }
                    if (widthStr != null){
                        SharedPreferencesUtils.put(0, "width", Integer.parseInt(widthStr));
                    }
                    if (heightStr != null){
                        SharedPreferencesUtils.put(0, "height",  Integer.parseInt(heightStr));
                    }
                }
                if (configureInfoBean.getPrivacy_statement() != null){
                    SharedPreferencesUtils.putObject("privacy_policy_info", configureInfoBean.getPrivacy_statement());
                }
                // An empty or null ratio leaves any previously stored HeapRatio unchanged.
                if (!TextUtils.isEmpty(configureInfoBean.getHeapRatio())){
                    SharedPreferencesUtils.put("HeapRatio", CharacterUtils.convertToFloat(configureInfoBean.getHeapRatio()));
                }

            } catch (IOException e) {
                e.printStackTrace();
            }


            // Listeners run only after all preferences are written, so they can read the new
            // values straight away.
            for (UpdateInfoable infoable : listeners) {
                infoable.updateInfoSuccess(configureInfoBean);
            }

        }
    }

}
