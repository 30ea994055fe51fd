/*
 * Empty abstract base for classes that implement IAnimSceneFactory.
 */
package cn.v6.garnetro.surfaceanim;

import cn.v6.garnetro.surfaceanim.animinterface.IAnimSceneFactory;

public abstract class AnimSceneFactory implements IAnimSceneFactory {
}
