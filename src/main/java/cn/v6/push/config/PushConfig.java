/*
 * Serves as the base for push SDK adapters, keeping the Context and the optional result callback
 * that subclasses report to.
 */
package cn.v6.push.config;

import android.content.Context;

/**
 * 推送SDK配置，结果通过 V6PushCallBack 回调
 */
public abstract class PushConfig implements PushOperate {
    protected Context context;
    /**
     * Stays null until setV6PushCallBack is called, so subclasses check it before reporting.
     */
    protected V6PushCallBack v6PushCallBack;

    public PushConfig(Context context) {
        this.context = context;
    }

    public void setV6PushCallBack(V6PushCallBack v6PushCallBack) {
        this.v6PushCallBack = v6PushCallBack;
    }

    /**
     * Does nothing unless a subclass overrides it.
     */
    @Override
    public void getNotificationStatus() {

    }
}
