/*
 * Holds three IM switches (friend, hid, group) in one lazily created instance, each read through a
 * getter; clearAll turns all three off.
 */
package cn.v6.garnetro.manager.IM;

/**
 * IM 设置：好友验证、隐身、群验证开关
 */
public class IMSettingsManager extends IMBaseManager {

    private static volatile IMSettingsManager instance = null;
    private boolean friend;
    private boolean hid;
    private boolean group;

    /**
     * Double-checked locking on the volatile field means concurrent first calls still get one
     * shared instance.
     */
    public static IMSettingsManager getInstance() {
        if (instance == null) {
            synchronized (IMSettingsManager.class) {
                if (instance == null) {
                    instance = new IMSettingsManager();
                }
            }
        }
        return instance;
    }

    public boolean getFriend() {
        return friend;
    }

    public boolean getHid() {
        return hid;
    }

    public boolean getGroup() {
        return group;
    }

    @Override
    public void clearAll() {
        friend = false;
        hid = false;
        group = false;
    }
}
