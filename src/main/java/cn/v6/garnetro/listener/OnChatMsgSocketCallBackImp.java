/*
 * Adapter that gives every OnChatMsgSocketCallBack method an empty body, so a subclass overrides
 * only the events it needs. Any event that is not overridden is silently dropped.
 */
package cn.v6.garnetro.listener;

import cn.v6.garnetro.bean.ImDailyTaskBean;
import cn.v6.garnetro.bean.im.ImGuideBean;
import cn.v6.garnetro.v6library.bean.ErrorBean;
import cn.v6.garnetro.v6library.bean.RoommsgBean;

import com.v6.room.bean.AuthKeyBean;
import com.v6.room.bean.UpdateGiftNumBean;

/**
 * Declared abstract even though all ten interface methods have bodies, so it can be used only
 * through a subclass.
 */
public abstract class OnChatMsgSocketCallBackImp implements OnChatMsgSocketCallBack{
    @Override
    public void updateGiftNum(UpdateGiftNumBean pUpdateGiftNumBean) {

    }

    @Override
    public void notifyPublicDataSetChanged(RoommsgBean pData, boolean isMain) {

    }

    @Override
    public void notifyPrivateDataSetChanged(RoommsgBean pData) {

    }

    @Override
    public void preReceiveError(ErrorBean pData) {

    }

    @Override
    public void receiveFansTm(String tm) {

    }

    @Override
    public void receiveSpeakState(AuthKeyBean pAuthKeyBean, boolean speakState) {

    }

    @Override
    public void onIMMsgNumChange(int pNum) {

    }

    @Override
    public void onCreateSocket() {

    }

    /**
     * Overrides of this method and receiveImGuide still run on a worker thread.
     */
    @Override
    public void updateImDailyTask(ImDailyTaskBean imDailyTaskBean) {

    }

    @Override
    public void receiveImGuide(ImGuideBean readerBean) {

    }


}
