package cn.v6.push.utils;

/**
 * Push settings share Logan's preferences file, where ShowNewMessageUtils reads them too.
 */
public class PreferenceUtil extends com.dianping.logan.PreferenceUtil {
}
