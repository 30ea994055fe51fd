/*
 * Mirrors the signature of Activity.onKeyDown, so the host can forward the key code and event
 * unchanged.
 */
package cn.v6.garnetro.view.interfaces;

import android.view.KeyEvent;

/**
 * 宿主Activity把按键交给Fragment处理，返回true表示已处理
 */
public interface IOnKeyDownListener {
    boolean onKeyDown(int keyCode, KeyEvent event);
}
