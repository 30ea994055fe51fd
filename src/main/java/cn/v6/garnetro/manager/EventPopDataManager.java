/*
 * Helps lay out event pop-up banners: it filters chartlet activity entries by position and
 * measures the largest banner they need. The lazily made singleton holds no state, so both methods
 * depend only on their arguments.
 */
package cn.v6.garnetro.manager;

import android.text.TextUtils;

import cn.v6.garnetro.ads.event.bean.ChartletActivitiesBean;
import cn.v6.garnetro.v6library.utils.CollectionUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class EventPopDataManager {

    private static volatile EventPopDataManager instance;

    public static EventPopDataManager getInstance() {
        if(instance == null){
            synchronized (EventPopDataManager.class) {
                if(instance == null) {
                    instance = new EventPopDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns a new list, possibly empty, of the entries whose position equals the given one, in
     * their original order; TextUtils.equals treats two nulls as equal, so a null position matches
     * entries without a position.
     */
    List<ChartletActivitiesBean> filterByPosition(String position, List<ChartletActivitiesBean> chartletActivityBeans) {
        List<ChartletActivitiesBean> bannerBeans = new ArrayList<>();
        for(ChartletActivitiesBean chartletActivitiesBean : chartletActivityBeans) {
            if(TextUtils.equals(position, chartletActivitiesBean.getPosition())) {
                bannerBeans.add(chartletActivitiesBean);
            }
        }

        return bannerBeans;
    }

    public int[] getBannerSize(List<ChartletActivitiesBean> chartletActivityBeans){

        // Starting both values at -1 means any non-negative size replaces them.
        int[] tBannerSize = {-1, -1};

        if (CollectionUtils.isEmpty(chartletActivityBeans)) {
            // An empty list yields {0, 0} rather than the -1 starting values.
            tBannerSize[0] = 0;
            tBannerSize[1] = 0;
            return tBannerSize;
        }
        for (ChartletActivitiesBean tEventChartletActivityBean : chartletActivityBeans) {
            LogUtils.e("EventPopDataManager","tEventChartletBean==="+tEventChartletActivityBean.toString());
            // Width and height maxima are taken separately, so entries of 300x200 and 500x150 give
            // {500, 200}, a size no single entry has.
            tBannerSize[0] = Math.max(tBannerSize[0], tEventChartletActivityBean.getsWidth());
            tBannerSize[1] = Math.max(tBannerSize[1], tEventChartletActivityBean.getsHeight());
        }
        LogUtils.e("EventPopDataManager","tBannerSize----0==="+tBannerSize[0]);
        LogUtils.e("EventPopDataManager","tBannerSize----1==="+tBannerSize[1]);
        return tBannerSize;
    }

}
