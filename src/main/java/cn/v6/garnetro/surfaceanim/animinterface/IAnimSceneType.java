/*
 * Exposes an integer identification, which AnimSceneResManager uses as the key that groups cached
 * scene bitmaps.
 */
package cn.v6.garnetro.surfaceanim.animinterface;

/**
 * 场景类型，资源按类型注册与清理
 */
public interface IAnimSceneType {

    int getIdentification();
}
