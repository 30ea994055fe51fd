/*
 * Holds a fixed list of package names and answers whether a given name is among them by exact,
 * case-sensitive match.
 */
package com.garnetro.v6live;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PackageWhitelist
{
    private static List<String> WHITELIST;
    
    static {
        PackageWhitelist.WHITELIST = new ArrayList<String>(Arrays.asList("cn.v6.garnetro", "cn.v6.xiuchang", "com.tencent.tmgp.garnetro", "com.garnetro.v6stream", "com.garnetro.v6streamdemo", "cn.v6.live", "com.garnetro.v6live"));
    }
    
    /**
     * A null argument returns false, since the list holds no null entry.
     */
    public static boolean isWhitelisted(final String s) {
        return PackageWhitelist.WHITELIST.contains(s);
    }
}
