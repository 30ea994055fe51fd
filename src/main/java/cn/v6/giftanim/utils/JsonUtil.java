/*
 * Loads the alpha-video layout config from a bundled asset file with Gson. A missing file, bad
 * JSON or an empty document all result in a new default ConfigModel, so callers always get an
 * object, never null.
 */
package cn.v6.giftanim.utils;

import com.google.gson.Gson;
import com.ss.ugc.android.alphavideoplayer.model.ConfigModel;

import java.io.InputStreamReader;
import java.io.Reader;

import cn.v6.garnetro.v6library.ContextHolder;

public class JsonUtil {

    /** 透明mp4礼物的布局配置(assets) */
    private static final String CONFIG_MODEL_ASSETS = "alpha_gift_config.json";

    /**
     * 解析assets中的透明视频配置，文件缺失或格式错误时返回默认配置
     */
    public static ConfigModel parseConfigModelAssets() {
        // try-with-resources closes the reader, and with it the asset stream, on every path.
        try (Reader reader = new InputStreamReader(ContextHolder.getContext().getAssets().open(CONFIG_MODEL_ASSETS), "UTF-8")) {
            ConfigModel model = new Gson().fromJson(reader, ConfigModel.class);
            if (model != null) {
                return model;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ConfigModel();
    }
}
