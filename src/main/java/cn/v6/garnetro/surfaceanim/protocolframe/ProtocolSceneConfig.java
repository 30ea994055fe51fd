/*
 * Process-wide registry mapping integer scene ids to protocol scenes, held in one static
 * SparseArray.
 */
package cn.v6.garnetro.surfaceanim.protocolframe;

import android.util.SparseArray;

/**
 * <b>功能说明:  协议动画类动画场景配置类</b>
 */
public class ProtocolSceneConfig {

    private static SparseArray<ProtocolScene> scenes = new SparseArray<>(); //特殊动画列表

    /**
     * 根据动画id得到相应的特殊场景
     */
    public static ProtocolScene getSpecialScene(int sceneId) {
        // Returns null for an id never registered or since cleared, which is also how
        // isNativeSpecialScene answers false.
        return scenes.get(sceneId);
    }

    public static void registerSpecialScene(int sceneId, ProtocolScene protocolScene) {
        // The latest registration for an id wins.
        scenes.put(sceneId, protocolScene);
    }

    /**
     * 判断动画id是否是特殊动画
     */
    public static boolean isNativeSpecialScene(int sceneId) {
        return scenes.get(sceneId) != null;
    }

    public static void clearSpecialScenes() {
        scenes.clear();
    }
}
