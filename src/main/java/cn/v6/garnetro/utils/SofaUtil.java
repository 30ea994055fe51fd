/*
 * Marks the crown holder among sofa entries: the one with the largest count, with ties broken by
 * the larger timestamp.
 */
package cn.v6.garnetro.utils;

import cn.v6.garnetro.v6library.utils.LogUtils;

import com.v6.room.bean.SofaBean;

import java.util.Map;

/**
 * 沙发皇冠标记工具
 */
public class SofaUtil {
    /**
     * 填充皇冠信息：数量最多者获得皇冠，数量相同时取时间戳较大者
     */
    public static void fillCrownData(Map<String, SofaBean> sofaMap) {
        SofaBean LatestSofaBean = null;

        for (Map.Entry<String, SofaBean> entry : sofaMap.entrySet()) {
            SofaBean temp = entry.getValue();

            // Every entry is cleared first, so at most one crown remains afterwards.
            temp.setHasCrown(false);

            // A smaller count is skipped; an equal count replaces the leader only with a strictly
            // larger timestamp, and unparseable timestamps count as 0. Example: A(3, 100) then
            // B(3, 200) gives B, while equal timestamps keep the earlier entry in iteration order.
            if (LatestSofaBean != null && temp.getNum() <= LatestSofaBean.getNum()) {
                if (temp.getNum() != LatestSofaBean.getNum()) {
                    continue;
                }
                long latestTimestamp = 0L;
                long tempTimestamp;
                try {
                    tempTimestamp = Long.parseLong(temp.getTimestamp());
                } catch (Exception e) {
                    LogUtils.e("SofaUtil", e.getMessage());
                    tempTimestamp = 0L;
                }
                try {
                    latestTimestamp = Long.parseLong(LatestSofaBean.getTimestamp());
                } catch (Exception e) {
                    LogUtils.e("SofaUtil", e.getMessage());
                }
                if (tempTimestamp <= latestTimestamp) {
                    continue;
                }
            }
            LatestSofaBean = temp;
        }

        // An empty map or a top count of 0 leaves no crown.
        if (LatestSofaBean != null && LatestSofaBean.getNum() > 0) {
            LatestSofaBean.setHasCrown(true);
        }
    }
}
