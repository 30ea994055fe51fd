package cn.v6.garnetro.v6library.utils.log;

import cn.v6.garnetro.v6library.utils.LogUtils;

/**
 * Error log of the SDK configuration helpers, written through LogUtils.
 */
class LogFile {

    static void error(String tag, String msg) {
        LogUtils.e(tag, msg);
    }

    static void exception(String tag, Throwable e) {
        LogUtils.e(tag, String.valueOf(e));
    }
}
