/*
 * Anchor item callback that opens a room for an item and supplies two tag lists.
 */
package cn.v6.garnetro.interfaces;

import cn.v6.garnetro.v6library.bean.HotTag;

import java.util.List;

/**
 * 大厅主播条目回调
 */
public interface HallAnchorCallback<T> {
    void openAnchorRoom(T bean);

    List<HotTag> getTagInfo();

    List<HotTag> getTagInfoWithSp();
}
