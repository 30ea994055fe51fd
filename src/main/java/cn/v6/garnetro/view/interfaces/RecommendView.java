/*
 * View callback that receives a recommended live-room bean to display.
 */
package cn.v6.garnetro.view.interfaces;

import cn.v6.garnetro.bean.ChoiceRecomLiveBean;

public interface RecommendView {
    void showRecommend(ChoiceRecomLiveBean choiceRecomLiveBean);
}
