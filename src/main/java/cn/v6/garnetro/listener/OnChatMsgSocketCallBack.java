/*
 * Callback contract through which a chat socket passes parsed room messages, errors, fan and speak
 * state, IM message counts and socket creation to one listener. Two methods are annotated as
 * running on a worker thread, so implementers must move to the main thread before touching views.
 */
package cn.v6.garnetro.listener;

import androidx.annotation.WorkerThread;

import cn.v6.garnetro.bean.ImDailyTaskBean;
import cn.v6.garnetro.bean.im.ImGuideBean;
import cn.v6.garnetro.v6library.bean.ErrorBean;
import cn.v6.garnetro.v6library.bean.RoommsgBean;

import com.v6.room.bean.AuthKeyBean;
import com.v6.room.bean.UpdateGiftNumBean;

/**
 * ChatMsgSocket回调
 *
 */
public interface OnChatMsgSocketCallBack {

    /**
     * 才艺or点歌榜通知执行特定操作
     */
    void updateGiftNum(UpdateGiftNumBean pUpdateGiftNumBean);

    /**
     * @param pData      数据
     * @param isMain     是否是主流
     */
    void notifyPublicDataSetChanged(RoommsgBean pData, boolean isMain);

    void notifyPrivateDataSetChanged(RoommsgBean pData);

    void preReceiveError(ErrorBean pData);

    void  receiveFansTm(String tm);

    void receiveSpeakState(AuthKeyBean pAuthKeyBean,boolean speakState);

    /**
     * im消息数量改变
     */
    void onIMMsgNumChange(int pNum);

    /**
     * ws状态改为创建时
     */
    void onCreateSocket();

    /**
     * Invoked off the main thread, so implementations must not update UI directly.
     */
    @WorkerThread
    void updateImDailyTask(ImDailyTaskBean imDailyTaskBean);

    /**
     * 推送的引导关注消息
     */
    @WorkerThread
    void receiveImGuide(ImGuideBean readerBean);

}
