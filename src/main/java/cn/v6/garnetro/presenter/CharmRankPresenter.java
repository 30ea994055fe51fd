/*
 * Builds charm ranking entries by joining a gift ranking list with the users currently on mic.
 * Only ranked uids that have a mic seat are kept. notifyOnlineCall must supply the mic users
 * first, or generateCharmRank returns without doing anything. The result list is one reused
 * instance, and rankCounts carries state across calls into RadioFansRankChangedUtil.
 */
package cn.v6.garnetro.presenter;

import cn.v6.garnetro.bean.CharmRankBean;
import cn.v6.garnetro.bean.RadioGiftListBean;
import cn.v6.garnetro.bean.RadioMICListBean;
import cn.v6.garnetro.utils.RadioFansRankChangedUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 魅力榜相关逻辑
 */

public class CharmRankPresenter {
    private List<RadioMICListBean.RadioMICContentBean> micBeans;
    /**
     * Kept for the life of the presenter and passed to onCharmTop3Changed on every generation.
     */
    private Map<String,Integer> rankCounts = new HashMap<>();
    private List<CharmRankBean> rankList = new ArrayList<>();


    /**
     * 根据魅力榜信息 和 麦上用户 生成对应的魅力榜信息
     */
    public void generateCharmRank(List<RadioGiftListBean.RadioGiftListContentBean> micList) {
        if (micList == null) {
            return;
        }

        if (micBeans == null) {
            return;
        }
        if (rankList == null) {
            return;
        }
        rankList.clear();
        // Keyed by uid. If two seats share a uid, the later one wins.
        Map<String, RadioMICListBean.RadioMICContentBean> relativeMicBeanMap = new HashMap<>();
        for (RadioMICListBean.RadioMICContentBean micBean : micBeans) {
            relativeMicBeanMap.put(micBean.getUid(), micBean);
        }

        for (RadioGiftListBean.RadioGiftListContentBean jsonBeanRank : micList) {
            if (relativeMicBeanMap.containsKey(jsonBeanRank.getUid())) {
                RadioMICListBean.RadioMICContentBean micBean = relativeMicBeanMap.get(jsonBeanRank.getUid());
                CharmRankBean rankBean = new CharmRankBean(jsonBeanRank.getUid(), micBean.getPicuser(), micBean.getAlias(), jsonBeanRank.getNum());
                // The rank is the position in the full ranking list, not in the filtered one, so
                // ranks can skip. For example, if entry 2 is not on mic, the output ranks are "1"
                // and "3". indexOf returns the first equal element.
                rankBean.setRank("" + (micList.indexOf(jsonBeanRank) + 1));
                rankList.add(rankBean);
            }

        }
        RadioFansRankChangedUtil.onCharmTop3Changed(rankCounts,rankList);

    }

    /**
     * 获取魅力榜数据
     */
    public List<CharmRankBean> getCharmRankList() {
        // The same list instance is returned each time, and the next generateCharmRank clears and
        // refills it.
        return rankList;
    }

    /**
     * 处理上麦用户集合更新逻辑
     */
    public void notifyOnlineCall(List<RadioMICListBean.RadioMICContentBean> callMicLists) {
        this.micBeans = callMicLists;
    }

}
