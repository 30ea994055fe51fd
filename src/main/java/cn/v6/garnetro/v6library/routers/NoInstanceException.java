package cn.v6.garnetro.v6library.routers;

/**
 * Routers.getModuleInstance found no class, or no instance, for the name it was given.
 */
public class NoInstanceException extends Exception {
}
