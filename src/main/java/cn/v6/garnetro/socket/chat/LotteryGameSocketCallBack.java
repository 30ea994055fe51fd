/*
 * Callback set for the lottery game, covering init, game start and its success, a win, an entry,
 * and the broadcast about someone entering.
 */
package cn.v6.garnetro.socket.chat;

import cn.v6.garnetro.bean.LotteryGameBean;
import cn.v6.garnetro.bean.LotteryGameGetBean;
import cn.v6.garnetro.bean.LotteryGameIDBean;

/**
 * 天降福星 socket 回调
 */
public interface LotteryGameSocketCallBack {

    void onLotteryGameInit();//sendGC13init

    void onLotteryGameBegin(LotteryGameBean body);//开始游戏

    void onLotteryGameBeginSuccess();//开始游戏成功

    void onLotteryGameGet(LotteryGameGetBean body);//中奖

    void onLotteryGameInvolve (LotteryGameIDBean body);//参与福星高照抽奖

    /**
     * Takes the broadcast as a raw string, unlike the bean-typed callbacks above.
     */
    void onLotterying(String body);//有人正在参与抽奖的广播
}
