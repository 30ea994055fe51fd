/*
 * Factory contract that turns an arbitrary message object into an array of AnimScene instances.
 */
package cn.v6.garnetro.surfaceanim.animinterface;

import cn.v6.garnetro.surfaceanim.AnimScene;

/**
 * 根据消息数据生成动画场景，不处理的数据返回null
 */
public interface IAnimSceneFactory {

    AnimScene[] generateAnimScene(Object data);
}
