/*
 * Maps a gift SceneType to the matching SingleRailScene subclass; each scene receives the same
 * parameter object.
 */
package cn.v6.garnetro.surfaceanim.giftframe.giftscene.util;

import cn.v6.garnetro.surfaceanim.AnimScene;
import cn.v6.garnetro.surfaceanim.giftframe.SingleRailScene.SingleLevel1Scene;
import cn.v6.garnetro.surfaceanim.giftframe.SingleRailScene.SingleLevel2Scene;
import cn.v6.garnetro.surfaceanim.giftframe.SingleRailScene.SingleLevel3Scene;
import cn.v6.garnetro.surfaceanim.giftframe.SingleRailScene.SingleScene;
import cn.v6.garnetro.surfaceanim.util.SceneType;

/**
 * 按礼物等级生成场景，特殊数量(SP)与同等级场景相同
 */
public class GiftSceneBuilder {

    public static AnimScene createScene(SceneType sceneType, SingleScene.GiftSceneParameter parameter) {
        // NONE returns null, so callers must handle a missing scene; a null sceneType throws
        // NullPointerException at the switch.
        switch (sceneType) {
            case SCENE_LEVEL1:
                return new SingleLevel1Scene(parameter);
            case SCENE_LEVEL2:
            case SCENE_LEVEL2_SP:
                return new SingleLevel2Scene(parameter);
            case SCENE_LEVEL3:
            case SCENE_LEVEL3_SP:
                return new SingleLevel3Scene(parameter);
            default:
                return null;
        }
    }
}
