/*
 * Gift levels that GiftSceneBuilder maps to scene classes; NONE yields no scene.
 */
package cn.v6.garnetro.surfaceanim.util;

/**
 * 礼物场景等级，SP为特殊数量的礼物
 */
public enum SceneType {
    NONE,
    SCENE_LEVEL1,
    SCENE_LEVEL2,
    SCENE_LEVEL2_SP,
    SCENE_LEVEL3,
    SCENE_LEVEL3_SP
}
