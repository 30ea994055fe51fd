/*
 * Static rule checks that decide whether, where and when an activity is shown. The checks cover
 * grouping room chartlet activities by screen position, matching the running app's package name
 * and channel, a minimum client version, and a start/end time window. Each method stands alone and
 * reads only its arguments and app-level lookups, so callers may combine them in any order. No
 * state is shared beyond a constant log tag.
 */
package cn.v6.garnetro.ads.event.rules;

import android.text.TextUtils;

import cn.v6.garnetro.ads.event.bean.ChartletActivitiesBean;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6library.utils.ChannelUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivitiesRuleUtil {

    private static final String logTag = "ActivitiesRuleUtil";

    /**
     * Sorts beans into six buckets by exact position string, keeping input order within each
     * bucket; a bean with any other position is dropped. The result lists the buckets in a fixed
     * order (right_bottom, right_bottom_2, left_top, right_top, mid_bottom, mid_bottom_2), not in
     * input order. For example, [A right_bottom single, B right_bottom, C left_top] gives [A, C],
     * because A's single flag suppresses B.
     */
    public static List<ChartletActivitiesBean> handleRoomSingle(List<ChartletActivitiesBean> list) {
        List<ChartletActivitiesBean> resultList = new ArrayList<>();
        List<ChartletActivitiesBean> rightBottomList = new ArrayList<>();
        List<ChartletActivitiesBean> rightBottomList2 = new ArrayList<>();
        List<ChartletActivitiesBean> leftTopList = new ArrayList<>();
        List<ChartletActivitiesBean> rightTopList = new ArrayList<>();
        List<ChartletActivitiesBean> midBottomList = new ArrayList<>();
        List<ChartletActivitiesBean> midBottomList2 = new ArrayList<>();

        for (ChartletActivitiesBean bean : list) {
            if (TextUtils.equals(bean.getPosition(), "room_right_bottom")) {
                rightBottomList.add(bean);
            } else if (TextUtils.equals(bean.getPosition(), "room_right_bottom_2")) {
                rightBottomList2.add(bean);
            } else if (TextUtils.equals(bean.getPosition(), "room_left_top")) {
                leftTopList.add(bean);
            } else if (TextUtils.equals(bean.getPosition(), "room_right_top")) {
                rightTopList.add(bean);
            } else if (TextUtils.equals(bean.getPosition(), "room_mid_bottom")) {
                midBottomList.add(bean);
            } else if (TextUtils.equals(bean.getPosition(), "room_mid_bottom_2")) {
                midBottomList2.add(bean);
            }
        }
        // 同一位置的第一个活动为单个展示时只取它，否则取该位置全部活动
        if (rightBottomList.size() > 0) {
            ChartletActivitiesBean activitiesBean = rightBottomList.get(0);
            if (activitiesBean != null && activitiesBean.isSingle()) {
                resultList.add(activitiesBean);
            } else {
                resultList.addAll(rightBottomList);
            }
        }
        if (rightBottomList2.size() > 0) {
            ChartletActivitiesBean activitiesBean = rightBottomList2.get(0);
            if (activitiesBean != null && activitiesBean.isSingle()) {
                resultList.add(activitiesBean);
            } else {
                resultList.addAll(rightBottomList2);
            }
        }
        if (leftTopList.size() > 0) {
            ChartletActivitiesBean activitiesBean = leftTopList.get(0);
            if (activitiesBean != null && activitiesBean.isSingle()) {
                resultList.add(activitiesBean);
            } else {
                resultList.addAll(leftTopList);
            }
        }
        if (rightTopList.size() > 0) {
            ChartletActivitiesBean activitiesBean = rightTopList.get(0);
            if (activitiesBean != null && activitiesBean.isSingle()) {
                resultList.add(activitiesBean);
            } else {
                resultList.addAll(rightTopList);
            }
        }
        if (midBottomList.size() > 0) {
            ChartletActivitiesBean activitiesBean = midBottomList.get(0);
            if (activitiesBean != null && activitiesBean.isSingle()) {
                resultList.add(activitiesBean);
            } else {
                resultList.addAll(midBottomList);
            }
        }
        if (midBottomList2.size() > 0) {
            ChartletActivitiesBean activitiesBean = midBottomList2.get(0);
            if (activitiesBean != null && activitiesBean.isSingle()) {
                resultList.add(activitiesBean);
            } else {
                resultList.addAll(midBottomList2);
            }
        }

        return resultList;
    }

    /**
     * 按安卓平台匹配包名
     */
    public static boolean isMatchedAppName(HashMap<String, ArrayList<String>> appNameMap) {
        // A null map, or one without an "android" key, means the activity is not configured for
        // this platform, so it never matches.
        if (appNameMap == null || !appNameMap.containsKey("android")) {
            return false;
        } else {
            ArrayList<String> nameList = appNameMap.get("android");
            // An "android" key with a null or empty list places no package restriction, so any app
            // matches.
            if (nameList == null || nameList.size() <= 0) {
                return true;
            } else {
                String packageName = AppInfoUtils.getPackageName();
                LogUtils.d(logTag, "isAppNameMatched  packageName : " + packageName);
                LogUtils.d(logTag, "isAppNameMatched  nameList : " + nameList);
                // Exact string match of the current package name against the configured list.
                return nameList.contains(packageName);
            }
        }
    }

    /**
     * 安卓渠道包
     */
    public static boolean isMatchedChannel(HashMap<String, ArrayList<String>> channelMap) {
        // No channel config means no channel restriction.
        if (channelMap == null) {
            return true;
        } else {
            ArrayList<String> whiteList = channelMap.get("white");
            String channel = ChannelUtil.getChannelNum();

            // A non-empty white list decides alone and the black list is never read. With
            // white=["a"] and black=["a"], channel "a" gives true and channel "b" gives false.
            if (whiteList != null && whiteList.size() > 0) {
                if (whiteList.contains(channel)) {
                    return true;
                } else {
                    return false;
                }
            }

            // The black list is consulted only when the white list is missing or empty.
            ArrayList<String> blackList = channelMap.get("black");
            if (blackList != null && blackList.size() > 0) {
                if (blackList.contains(channel)) {
                    return false;
                } else {
                    return true;
                }
            }
        }
        // Reached when the map has neither a non-empty white list nor a non-empty black list.
        return true;
    }

    /**
     * 最小兼容版本
     */
    public static boolean isMatchedClient(Map<String, String> clientMap) {
        if (clientMap == null) {
            return true;
        } else {
            // A non-null map without the "3" key rejects the activity, unlike a null map, which
            // accepts it.
            if (!clientMap.containsKey("3")) {
                return false;
            }
            String versionCondition = clientMap.get("3");
            try {
                // A null or empty value means no minimum version. Otherwise the current version
                // name is compared through AppInfoUtils. A NumberFormatException from that
                // comparison is caught and turns into false.
                return TextUtils.isEmpty(versionCondition) || AppInfoUtils.isGreaterOrEqualVersionName(versionCondition);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    /**
     * 活动有效时间段
     */
    public static boolean isTimeValid(long startTime, long endTime) {
        // Start and end arrive in seconds and are scaled to milliseconds to compare with
        // currentTimeMillis. The window is half-open: for start=100 and end=200, the check passes
        // from 100000 ms up to 199999 ms.
        long startUnixTime = startTime * 1000;
        long endUnixTime = endTime * 1000;
        long currentUnixTime = System.currentTimeMillis();

        LogUtils.d(logTag, "startTime : " + startUnixTime + ", endTime : " + endUnixTime + ", curTime : " + currentUnixTime);

        return currentUnixTime >= startUnixTime && currentUnixTime < endUnixTime;
    }

}
