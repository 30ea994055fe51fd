/*
 * Matches old and new popup activities by event name. When a matched old entry differs from its
 * new one, it is updated in place and passed to ActivitiesExecutor. Unmatched old entries are
 * returned as deletions and unmatched new entries as additions.
 */
package cn.v6.garnetro.ads.manager;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import cn.v6.garnetro.ads.event.ActivitiesExecutor;
import cn.v6.garnetro.ads.event.bean.PopupActivitiesBean;
import cn.v6.garnetro.v6library.utils.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * function: pop活动数据对比，对比后有更新，则更新本地数据
 */
class PopupActivitiesDiff {

    /**
     * 对比新旧数据
     *
     * @return pair.first 新增的数据，pair.second 删除的数据
     */
    public static Pair<List<PopupActivitiesBean>, List<PopupActivitiesBean>> diffPopupActivities(@NonNull List<PopupActivitiesBean> oldDatas,
                                                                                                 @NonNull List<PopupActivitiesBean> newDatas) {
        List<PopupActivitiesBean> updatedActivities = new ArrayList<>();
        List<PopupActivitiesBean> deletedActivities = new ArrayList<>();
        Pair<List<PopupActivitiesBean>, List<PopupActivitiesBean>> pair = new Pair<>(updatedActivities, deletedActivities);
        // With an empty old list, every new entry is an addition. The loops below are skipped, so
        // no executor updates happen.
        if (oldDatas.size() == 0){
            updatedActivities.addAll(newDatas);
            return pair;
        }

        // With an empty new list, every old entry is a deletion.
        if (newDatas.size() == 0){
            deletedActivities.addAll(oldDatas);
            return pair;
        }

        for (int i = 0 ;i < oldDatas.size();i++){
            PopupActivitiesBean oldActivity = oldDatas.get(i);
            boolean found = false;
            for (int i2 = 0; i2 < newDatas.size(); i2++){
                PopupActivitiesBean newActivity = newDatas.get(i2);
                // The first new entry with the same event name is the match. Changed entries are
                // merged into the old object and do not go into pair.first.
                if (TextUtils.equals(oldActivity.getEventName(), newActivity.getEventName())){
                    found = true;
                    if (!oldActivity.equals(newActivity)){
                        LogUtils.d("ActivitiesDiffUtil", "pop data changed,need to update!");
                        oldActivity.update(newActivity);
                        ActivitiesExecutor.getInstance().update(oldActivity);
                    }else{
                        LogUtils.d("ActivitiesDiffUtil", "pop data doesn't changed!!");
                    }
                    break;
                }
            }
            if (!found){
                deletedActivities.add(oldActivity);
            }
        }

        // For example, old [A,B] and new [B2,C] give: B updated in place if it differs from B2,
        // deleted [A], added [C].
        for (PopupActivitiesBean newActivity : newDatas){
            boolean exist = false;
            Iterator<PopupActivitiesBean> iterator = oldDatas.iterator();
            while (iterator.hasNext()){
                PopupActivitiesBean oldActivity = iterator.next();
                if (TextUtils.equals(newActivity.getEventName(), oldActivity.getEventName())){
                    exist = true;
                    break;
                }
            }
            if (!exist){
                updatedActivities.add(newActivity);
            }
        }

        return pair;
    }
}
