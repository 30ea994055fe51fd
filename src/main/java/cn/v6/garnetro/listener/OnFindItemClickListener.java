/*
 * Click callbacks for the find page. Each item kind (hot event, news, attention, star and rich
 * rank, game, video) has its own method, and each section has a show-more method. A video click
 * passes the position plus the full video list, so the receiver can page through neighbouring
 * videos.
 */
package cn.v6.garnetro.listener;

import cn.v6.garnetro.bean.FindAttentionBean;
import cn.v6.garnetro.bean.FindBean;
import cn.v6.garnetro.bean.RankingBean;
import cn.v6.garnetro.bean.RoomMoreGameBean;
import cn.v6.garnetro.v6library.bean.SmallVideoBean;
import java.util.List;

public interface OnFindItemClickListener {
    void onClickItemHotEvent(FindBean.FindSubHotBean bean);

    void onClickMoreHotEvent();

    void onClickItemHotMsg(FindBean.FindSubNewsBean bean);

    void onClickMoreHotNews();

    void onClicksMoreHotHappy();

    void onClickMoreMsg();

    void onClickMoreVideo();

    void onClickRichRank();

    void onClickStarRank();

    void onClickItemAttention(FindAttentionBean bean);

    void onClickItemStar(RankingBean bean);

    void onClickItemRich(RankingBean bean);

    void onClickItemGame(RoomMoreGameBean bean);

    void onClickItemVideo(int position, List<SmallVideoBean> videos);
}
