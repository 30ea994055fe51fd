package cn.v6.garnetro.koom

/**
 * 内存泄漏报告：作为捕获异常上报到bugly
 */
class KOOMException(message: String) : Exception(message)
