/*
 * Two no-argument hooks; implementers receive no Bundle and no Activity reference.
 */
package cn.v6.garnetro.view.interfaces;

/**
 * 跟随宿主Activity的创建和销毁
 */
public interface OnActivityListener {
    void onActivityCreate();

    void onActivityDestrory();
}
