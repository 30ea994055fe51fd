/*
 * Reports whether a wired headset is plugged in, using the AudioManager from the app-wide context.
 */
package cn.v6.garnetro.utils;

import android.content.Context;
import android.media.AudioManager;

import cn.v6.garnetro.v6library.ContextHolder;

public class AudioUtil {

    /**
     * 是否插着有线耳机
     */
    public static boolean isWiredHeadsetOn() {
        AudioManager audioManager = (AudioManager) ContextHolder.getContext().getSystemService(Context.AUDIO_SERVICE);
        // A null AudioManager counts as no headset rather than failing.
        return audioManager != null && audioManager.isWiredHeadsetOn();
    }
}
