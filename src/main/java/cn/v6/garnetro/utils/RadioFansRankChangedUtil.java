/*
 * Compares a radio room's current top three in the charm and contribution rankings with the ranks
 * stored on the previous call. It posts a RadioRankChangedEvent listing users who entered or moved
 * up, then overwrites the caller's map with the new top three. The map maps uid to a zero-based
 * rank and holds the only state, so callers must pass the same instance on each call for the
 * comparison to work.
 */
package cn.v6.garnetro.utils;

import android.text.TextUtils;

import cn.v6.garnetro.bean.CharmRankBean;
import cn.v6.garnetro.bean.RadioRankChangedBean;
import cn.v6.garnetro.event.RadioRankChangedEvent;
import cn.v6.garnetro.v6library.bean.FansBean;
import cn.v6.garnetro.v6library.event.EventManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * description:电台排行榜前三变化后，通知
 */
public class RadioFansRankChangedUtil {

    /**
     * Entries whose charm is empty or "0" are not announced but are still stored in the map.
     * Example: map {a:2} and list [a,b,c] with nonzero charm list a at rank 1, since index 0 is
     * less than 2, and b and c as newcomers. An entry that keeps its index is not listed.
     */
    public static void onCharmTop3Changed(Map<String, Integer> charmMap, List<CharmRankBean> charmRankBeans) {
        List<RadioRankChangedBean> list = new ArrayList<>();
        for (int i = 0; i < charmRankBeans.size() && i < 3; i++) {
            CharmRankBean charmRankBean = charmRankBeans.get(i);
            String charm = charmRankBean.getCharm();
            if (!TextUtils.isEmpty(charm) && !charm.equals("0")) {
                Integer oldRank = charmMap.get(charmRankBean.getUid());
                if (oldRank == null) {
                    list.add(new RadioRankChangedBean(charmRankBean.getUid(), charmRankBean.getName(), i + 1));
                } else if (i < oldRank) {
                    list.add(new RadioRankChangedBean(charmRankBean.getUid(), charmRankBean.getName(), i + 1));
                }
            }
        }
        // The event is posted even when the list is empty; 1 is the kind used for charm and 2 for
        // contribution.
        EventManager.getDefault().nodifyObservers(new RadioRankChangedEvent(1, list), null);

        // The map stores zero-based indexes, while the event carries i + 1.
        charmMap.clear();
        for (int i = 0; i < charmRankBeans.size() && i < 3; i++) {
            charmMap.put(charmRankBeans.get(i).getUid(), i);
        }
    }


    /**
     * Uses the same comparison without the charm filter, so every top-three fan is considered.
     */
    public static void onContributionTop3Changed(Map<String, Integer> fansMap, List<FansBean> fansBeans) {
        List<RadioRankChangedBean> list = new ArrayList<>();
        for (int i = 0; i < fansBeans.size() && i < 3; i++) {
            FansBean fansBean = fansBeans.get(i);
            Integer oldRank = fansMap.get(fansBean.getUid());
            if (oldRank == null) {
                list.add(new RadioRankChangedBean(fansBean.getUid(), fansBean.getUname(), i + 1));
            } else if (i < oldRank) {
                list.add(new RadioRankChangedBean(fansBean.getUid(), fansBean.getUname(), i + 1));
            }
        }
        EventManager.getDefault().nodifyObservers(new RadioRankChangedEvent(2, list), null);

        fansMap.clear();
        for (int i = 0; i < fansBeans.size() && i < 3; i++) {
            fansMap.put(fansBeans.get(i).getUid(), i);
        }
    }
}
