/*
 * Bus event that carries the chartlet beans for one page type to subscribers. The list is stored
 * and returned as given, with no copy made.
 */
package cn.v6.garnetro.ads.event;

import cn.v6.garnetro.ads.event.annotation.ActivitiesPageType;
import cn.v6.garnetro.ads.event.bean.ChartletActivitiesBean;

import com.common.bus.BaseEvent;

import java.util.List;

public class ChartletActivitiesEvent extends BaseEvent {

    private List<ChartletActivitiesBean> chartletList;
    private ActivitiesPageType pageType;

    public ChartletActivitiesEvent(List<ChartletActivitiesBean> beans,ActivitiesPageType pageType) {
        this.chartletList = beans;
        this.pageType = pageType;
    }

    public List<ChartletActivitiesBean> getChartletList() {
        return chartletList;
    }

    public ActivitiesPageType getPageType() {
        return pageType;
    }

    @Override
    public String toString() {
        return "ChartletActivitiesEvent{" +
                "chartletList=" + chartletList +
                ", pageType=" + pageType +
                '}';
    }
}
