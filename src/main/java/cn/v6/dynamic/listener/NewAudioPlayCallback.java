/*
 * Callback contract for the dynamic-item audio player. State changes such as loading, playing,
 * pause, resume, stop, track change, completion and errors each carry the DynamicItemBean being
 * played, so a listener can tell which item to update. Duration, position and buffering reports
 * carry only numbers.
 */
package cn.v6.dynamic.listener;

import cn.v6.dynamic.bean.DynamicItemBean;

/**
 * Play states of the dynamic audio player, each with the item it plays.
 */
public interface NewAudioPlayCallback {
    void loading(DynamicItemBean dynamicItemBean);

    void playing(DynamicItemBean dynamicItemBean);

    void pause(DynamicItemBean dynamicItemBean);

    void resume(DynamicItemBean dynamicItemBean);

    void stopped(DynamicItemBean dynamicItemBean);

    void changeMusic(DynamicItemBean dynamicItemBean);

    void onPlayComplete(DynamicItemBean dynamicItemBean);

    void error(int stage, DynamicItemBean dynamicItemBean);

    void handleErrorInfo(String flag, String msg, DynamicItemBean itemBean);

    void reportDuration(int duration);

    void reportCurrentTime(int time);

    void onBufferingUpdate(int bufferingProgress);
}
