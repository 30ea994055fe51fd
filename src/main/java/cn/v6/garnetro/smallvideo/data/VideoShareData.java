/*
 * Builds the publish page's five share options, keyed 0 to 4, with each bean's position equal to
 * its key.
 */
package cn.v6.garnetro.smallvideo.data;

import android.util.SparseArray;

import cn.v6.garnetro.R;
import cn.v6.garnetro.smallvideo.bean.VideoShareBean;

/**
 * 发布页的分享平台，key 为位置
 */
public class VideoShareData {

    /**
     * Each call creates a new SparseArray and new beans, so select flags set on one result don't
     * carry into the next. All five options use the same pair of drawables.
     */
    public static SparseArray<VideoShareBean> getVideoShareData() {
        SparseArray<VideoShareBean> data = new SparseArray<>();
        data.put(0, new VideoShareBean("WX_SHARE", 0, R.drawable.video_share_normal, R.drawable.video_share_select));
        data.put(1, new VideoShareBean("WXZONE_SHARE", 1, R.drawable.video_share_normal, R.drawable.video_share_select));
        data.put(2, new VideoShareBean("QQ_SHARE", 2, R.drawable.video_share_normal, R.drawable.video_share_select));
        data.put(3, new VideoShareBean("QQZONE_SHARE", 3, R.drawable.video_share_normal, R.drawable.video_share_select));
        data.put(4, new VideoShareBean("WEIBO_SHARE", 4, R.drawable.video_share_normal, R.drawable.video_share_select));
        return data;
    }
}
