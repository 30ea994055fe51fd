/*
 * Adapts two GiftLayerData lists to the MyDiffUtil.Callback contract: items match when
 * GiftLayerData.equals holds, their contents match when serialNum is equal, and the payload for a
 * changed item is the new entry.
 */
package cn.v6.giftanim.bean;

import androidx.annotation.Nullable;

import cn.v6.giftanim.adapter.MyDiffUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;

import java.util.List;

public class GiftLayerUtillCallBack extends MyDiffUtil.Callback {

    private List<GiftLayerData> oldList;
    private List<GiftLayerData> newList;

    public GiftLayerUtillCallBack(List<GiftLayerData> oldList, List<GiftLayerData> newList) {
        this.oldList = oldList;
        this.newList = newList;
        // Both lists must be non-null here, because the log line reads their sizes.
        LogUtils.e("giftLayer", "new DiffUtil " + oldList.size() +"----"+newList.size());

    }

    @Override
    public int getOldListSize() {
        return oldList == null ? 0 : oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList == null ? 0 : newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Positions must lie within each list's size, or get throws IndexOutOfBoundsException.
        return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        int oldnum = oldList.get(oldItemPosition).serialNum;
        int newnum = newList.get(newItemPosition).serialNum;
        return oldnum == newnum;
    }

    @Nullable
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        // Returns the whole new entry rather than a set of changed fields.
        return newList.get(newItemPosition);
    }
}
