/*
 * Callbacks a video-discovery screen implements to receive more anchors, refresh one anchor's
 * say-hello control, and show failures.
 */
package cn.v6.garnetro.view.interfaces;

import cn.v6.garnetro.smallvideo.bean.FindVideoAnchorBean;
import java.util.List;

public interface IFindVideoFragment {
    void addMoreData(List<FindVideoAnchorBean> anchorList);

    void refreshSayHelloVisibility(String anchorId);

    void showError(String code, String msg);

    void showError(Throwable throwable);
}
