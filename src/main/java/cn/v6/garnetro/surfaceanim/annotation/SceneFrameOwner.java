/*
 * The annotation is retained at runtime and targets types, so the owner class name can be read
 * from a scene class through reflection.
 */
package cn.v6.garnetro.surfaceanim.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标明场景所属的帧类(类全名)
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SceneFrameOwner {

    String value();
}
