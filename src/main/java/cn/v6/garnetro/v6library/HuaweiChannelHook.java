/*
 * Finds a channel name and a customer name for this install and caches both in static fields. When
 * neither is cached, ChannelUtil.getChannelFromWalle must return "9401"; otherwise the getters
 * return null. In that case an app-market content provider is queried for this package's referrer,
 * which is split on "-" into channel and customer name. ContextHolder.initial must have run first,
 * because the query reads the context from there.
 */
package cn.v6.garnetro.v6library;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import cn.v6.garnetro.v6library.utils.ChannelUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;

import java.io.Closeable;

/**
 * <h1 style="color:red;font-size:50px">华为的渠道，走这里取</h1>
 *
 *
 */
public class HuaweiChannelHook {


    /**
     * 常量 /全局变量
     */
    private static final String TAG = "HuaweiChannelHook";
    private static String channel;
    private static String walleChannel;
    private static String custName;

    private static String queryHuaweiReferrer() {
        // selectionArgs carries this app's package name. The provider's first three columns are
        // read as referrer, click time and install time.
        Uri uri = Uri.parse("content://com.huawei.appmarket.commondata/item/5");
        ContentResolver contentResolver = ContextHolder.getContext().getContentResolver();
        String packageName = ContextHolder.getContext().getPackageName();
        String referrer = null;
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(
                    uri,
                    null,
                    null,
                    new String[]{packageName},
                    null);

            if (null != cursor) {
                // Only the first row is read.
                cursor.moveToFirst();
                Log.i(TAG, "packageName=" + "");
                referrer = cursor.getString(0);
                Log.i(TAG, "referrer=" + referrer);
                String clickTime = cursor.getString(1);
                Log.i(TAG, "clickTime=" + clickTime);
                String installTime = cursor.getString(2);
                Log.i(TAG, "installTime=" + installTime);

                // An empty referrer or "0" counts as none. The finally block still closes the
                // cursor after this early return.
                if (TextUtils.isEmpty(referrer) || "0".equals(referrer)) {
                    return null;
                }

            } else {
                Log.e(TAG, "referrer is null");
            }

        } catch (Exception e) {
            e.printStackTrace();
            referrer = null;
        } finally {
            closeQuietly(cursor);
        }
        return referrer;
    }

    private static void parseHuaweiChannel() {
        String referrer = queryHuaweiReferrer();
        // A referrer without "-" leaves both cached fields unset, so the next getter call queries
        // again.
        if (referrer == null || !referrer.contains("-")) {
            return;
        }
        // With limit -1, trailing empty parts are kept, and the "-" check guarantees at least two
        // parts. For example, "abc-def" gives channel "abc" and customer name "def_", while "abc-"
        // gives customer name "_".
        String[] split = referrer.split("-", -1);
        custName = split[1] + "_";
        channel = split[0];
    }

    /**
     * Checked exceptions from close are swallowed, but runtime exceptions propagate to the caller.
     */
    public static void closeQuietly(@Nullable Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (RuntimeException rethrown) {
            throw rethrown;
        } catch (Exception ignored) {
        }
    }

    @Nullable
    public static String getChannel() {
        LogUtils.e(TAG, "getChannel HUAWEI");
        // Once a channel is cached, it is returned without any lookup.
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }

        // The walle channel is fetched only while the cached copy is empty.
        if (TextUtils.isEmpty(walleChannel)) {
            walleChannel = ChannelUtil.getChannelFromWalle();
        }

        if (!"9401".equals(walleChannel)) {
            return null;
        }

        // One parse fills both fields, so a later getCustName call can return its cached value
        // directly.
        parseHuaweiChannel();
        return channel;
    }

    @Nullable
    public static String getCustName() {
        LogUtils.e(TAG, "getCustName HUAWEI");
        // Mirrors getChannel, with the same gate and the same shared parse, but returns the
        // customer name.
        if (!TextUtils.isEmpty(custName)) {
            return custName;
        }

        if (TextUtils.isEmpty(walleChannel)) {
            walleChannel = ChannelUtil.getChannelFromWalle();
        }

        if (!"9401".equals(walleChannel)) {
            return null;
        }

        parseHuaweiChannel();
        return custName;
    }

}
