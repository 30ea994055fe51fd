/*
 * Filters the popup and chartlet items of a fetched activities response down to those a subscribed
 * page may show, and returns them as a pair of lists with popups first and chartlets second.
 * matchActivities unwraps the response's pop_cht section and passes it to matchPopAndChartlet.
 * That method checks the page's show types and hands each kind to matchPopups or matchChartlets,
 * which build a new ActivitiesPopRule or ActivitiesChartletRule on each call. Every path returns a
 * non-null pair of mutable ArrayLists, so callers can cache the pair and add to or remove from its
 * lists directly.
 */
package cn.v6.garnetro.ads.manager;

import android.util.Pair;

import androidx.annotation.NonNull;

import cn.v6.garnetro.ads.event.annotation.ActivitiesElementType;
import cn.v6.garnetro.ads.event.bean.ChartletActivitiesBean;
import cn.v6.garnetro.ads.event.bean.GetActivitiesBean;
import cn.v6.garnetro.ads.event.bean.PopupActivitiesBean;
import cn.v6.garnetro.ads.event.bean.SubscribePageInfo;
import cn.v6.garnetro.ads.event.rules.ActivitiesChartletRule;
import cn.v6.garnetro.ads.event.rules.ActivitiesPopRule;

import java.util.ArrayList;
import java.util.List;

class ActivitiesMatcher {

    /**
     * A null response, or a response without a pop_cht section, yields a pair of two empty lists
     * rather than null, so callers can store and mutate the result without checking it.
     */
    @NonNull
    static Pair<List<PopupActivitiesBean>, List<ChartletActivitiesBean>> matchActivities(GetActivitiesBean userLevelBean, SubscribePageInfo pageInfo, @ChartletActivitiesBean.DataSource String dataSource) {
        ArrayList<PopupActivitiesBean> popList = new ArrayList<>();
        ArrayList<ChartletActivitiesBean> chartletList = new ArrayList<>();
        Pair<List<PopupActivitiesBean>, List<ChartletActivitiesBean>> pair = new Pair<>(popList, chartletList);
        if (userLevelBean == null) {
            return pair;
        }
        if (userLevelBean.getPop_cht() == null) {
            return pair;
        }
        return matchPopAndChartlet(userLevelBean.getPop_cht(), pageInfo, dataSource);
    }

    /**
     * Null or empty input never reaches the rule and gives a new empty list. Otherwise the result
     * is whatever ActivitiesPopRule.match returns, and matchPopAndChartlet checks that result for
     * null again.
     */
    static List<PopupActivitiesBean> matchPopups(@ChartletActivitiesBean.DataSource String dataSource, SubscribePageInfo pageInfo, List<GetActivitiesBean.PopupItem> popItems) {
        List<PopupActivitiesBean> popList;
        if (popItems != null && popItems.size() > 0) {
            ActivitiesPopRule activitiesPopRule = new ActivitiesPopRule();
            popList = activitiesPopRule.match(pageInfo, popItems, dataSource);
        } else {
            popList = new ArrayList<>();
        }
        return popList;
    }


    @NonNull
    static Pair<List<PopupActivitiesBean>, List<ChartletActivitiesBean>> matchPopAndChartlet(GetActivitiesBean.PopChtBean popCht
            , SubscribePageInfo pageInfo,
            @ChartletActivitiesBean.DataSource String dataSource) {
        List<PopupActivitiesBean> popList = new ArrayList<>();
        List<ChartletActivitiesBean> chartletList = new ArrayList<>();
        Pair<List<PopupActivitiesBean>, List<ChartletActivitiesBean>> pair = new Pair<>(popList, chartletList);
        if (popCht == null) {
            return pair;
        }

        List<PopupActivitiesBean> activitiesList;
        // A kind is matched only when the page declares that show type. For example, a page that
        // declares only CHARTLET gets an empty popup list even when the response holds popups.
        // Matched items are copied into the lists created above, so the pair always holds these
        // ArrayLists and never the rule's own lists.
        if (pageInfo.hasShowType(ActivitiesElementType.POPUP)) {
            activitiesList = matchPopups(dataSource, pageInfo, popCht.getPopup());
            if (activitiesList != null && activitiesList.size() > 0) {
                popList.addAll(activitiesList);
            }
        }

        if (pageInfo.hasShowType(ActivitiesElementType.CHARTLET)) {
            List<ChartletActivitiesBean> chartletActivities = matchChartlets(dataSource, pageInfo, popCht.getChartlet());
            if (chartletActivities != null && chartletActivities.size() > 0) {
                chartletList.addAll(chartletActivities);
            }
        }
        return pair;
    }

    /**
     * Mirrors matchPopups for chartlets: null or empty input gives a new empty list, and any other
     * input is filtered by a fresh ActivitiesChartletRule.
     */
    static List<ChartletActivitiesBean> matchChartlets(@ChartletActivitiesBean.DataSource String dataSource, SubscribePageInfo pageInfo, List<GetActivitiesBean.ChartletItem> chartletItems) {
        List<ChartletActivitiesBean> list;
        if (chartletItems != null && chartletItems.size() > 0) {
            ActivitiesChartletRule activitiesChartletRule = new ActivitiesChartletRule();
            list = activitiesChartletRule.match(pageInfo, chartletItems, dataSource);
        } else {
            list = new ArrayList<>();
        }

        return list;
    }
}
