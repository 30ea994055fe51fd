package cn.v6.garnetro.exception;

/**
 * 重复初始化
 */
public class DuplicateInitException extends Exception {
}
