/*
 * Implements PushOperate on top of the JPush SDK. init starts the SDK and reports registration at
 * once, and the pause, resume, alias and tag calls go straight to JPushInterface. Register and
 * unregister report through the V6PushCallBack set on the base class, while the alias and tag
 * calls report nothing here.
 */
package cn.v6.push.config;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import java.util.HashSet;
import java.util.List;

/**
 * 极光推送
 */
public class JPushConfig extends PushConfig {
    /**
     * Every alias and tag call passes this same sequence number.
     */
    private static final int SEQUENCE = 1;

    public JPushConfig(Context context) {
        super(context);
    }

    @Override
    public void init() {
        JPushInterface.init(context);
        // The registration result is reported only if setV6PushCallBack was called before init.
        register();
    }

    @Override
    public void destory() {
        // Only drops the callback; no SDK call is made.
        v6PushCallBack = null;
    }

    /**
     * 注册ID为空表示注册失败
     */
    @Override
    public void register() {
        String regId = JPushInterface.getRegistrationID(context);
        if (v6PushCallBack != null) {
            boolean success = !TextUtils.isEmpty(regId);
            // Success and failure map to codes 0 and -1, and regId is passed either way.
            v6PushCallBack.onRegister(success ? "success" : "fail", success ? 0 : -1, regId);
        }
    }

    @Override
    public void unregister() {
        JPushInterface.stopPush(context);
        if (v6PushCallBack != null) {
            // Unregister always reports success, because stopPush returns nothing to check.
            v6PushCallBack.onUnRegister("success", 0);
        }
    }

    @Override
    public void pausePush() {
        JPushInterface.stopPush(context);
    }

    @Override
    public void resumePush() {
        JPushInterface.resumePush(context);
    }

    /**
     * 极光只有一个别名，取第一个
     */
    @Override
    public void setAliases(List<String> aliases) {
        if (aliases != null && !aliases.isEmpty()) {
            // Only the first alias is set, and a null or empty list sets nothing.
            JPushInterface.setAlias(context, SEQUENCE, aliases.get(0));
        }
    }

    @Override
    public void unsetAliases(List<String> aliases) {
        // The list is ignored because JPush deletes its single alias.
        JPushInterface.deleteAlias(context, SEQUENCE);
    }

    @Override
    public void setTags(List<String> tags) {
        // A null list throws NullPointerException from the HashSet constructor, and duplicate tags
        // collapse into one.
        JPushInterface.setTags(context, SEQUENCE, new HashSet<>(tags));
    }

    @Override
    public void unsetTags(List<String> tags) {
        // Only the listed tags are removed.
        JPushInterface.deleteTags(context, SEQUENCE, new HashSet<>(tags));
    }
}
