/*
 * A single no-argument callback, so the implementer cannot report whether it consumed the press.
 */
package cn.v6.garnetro.view.interfaces;

/**
 * 宿主Activity把返回键交给Fragment处理
 */
public interface IOnBackPressedListener {
    void onBackPressed();
}
