/*
 * Lists the operations each push SDK adapter provides, from SDK start-up through registration,
 * pausing, and alias and tag changes.
 */
package cn.v6.push.config;

import java.util.List;

/**
 * 推送操作
 */
public interface PushOperate {
    void init();

    void destory();

    void register();

    void unregister();

    void pausePush();

    void resumePush();

    void setAliases(List<String> aliases);

    void unsetAliases(List<String> aliases);

    void setTags(List<String> tags);

    void unsetTags(List<String> tags);

    /**
     * Returns nothing, and PushConfig implements it as a no-op.
     */
    void getNotificationStatus();
}
