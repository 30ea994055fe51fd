/*
 * Lazily created singleton holding the latest join-group message parsed from JSON.
 * setImJoinGroupMessageBean replaces it, and clearAll or clearImJoinGroupMessageBean set it to
 * null, so the getter returns null until the next set.
 */
package cn.v6.garnetro.manager.IM;

import cn.v6.garnetro.bean.im.ImJoinGroupMessageBean;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

/**
 * IM群成员数据管理器
 */

 public class IMGroupUserListManage extends IMBaseManager {

    private volatile static IMGroupUserListManage instance = null;
    private ImJoinGroupMessageBean joinGroupMessage;

    /**
     * Protected rather than private, so subclasses in the same package can build their own
     * instances.
     */
    protected IMGroupUserListManage() {
    }

    public static IMGroupUserListManage getInstance() {
        if (null == instance) {
            synchronized (IMGroupUserListManage.class) {
                if (null == instance) {
                    instance = new IMGroupUserListManage();
                }
            }
        }
        return instance;
    }


    @Override
    public void clearAll() {
        clearImJoinGroupMessageBean();
    }

    public void clearImJoinGroupMessageBean(){
        joinGroupMessage = null;
    }

    public ImJoinGroupMessageBean getImJoinGroupMessageBean() {
        return joinGroupMessage;
    }

    public void setImJoinGroupMessageBean(String uidStr) {
        // Each call replaces the previous bean outright with the parsed result.
        joinGroupMessage = JsonParseUtils.json2Obj(uidStr, ImJoinGroupMessageBean.class);
    }
}
