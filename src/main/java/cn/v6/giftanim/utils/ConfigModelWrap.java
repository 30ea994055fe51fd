/*
 * Holds one shared ConfigModel, loaded by JsonUtil.parseConfigModelAssets the first time
 * getInstance is called; setConfigModel replaces it for every later caller.
 */
package cn.v6.giftanim.utils;

import com.ss.ugc.android.alphavideoplayer.model.ConfigModel;

public class ConfigModelWrap {
    private volatile static ConfigModelWrap instance;
    private ConfigModel configModel;


    private ConfigModelWrap() {
        configModel = JsonUtil.parseConfigModelAssets();
    }

    public static ConfigModelWrap getInstance() {
        // Double-checked locking on the volatile field builds only one instance, even when threads
        // race on the first call.
        if (instance == null) {
            synchronized (ConfigModelWrap.class) {
                if (instance == null) {
                    instance = new ConfigModelWrap();
                }
            }
        }
        return instance;
    }

    public ConfigModel getConfigModel() {
        return configModel;
    }

    public void setConfigModel(ConfigModel configModel) {
        this.configModel = configModel;
    }
}
