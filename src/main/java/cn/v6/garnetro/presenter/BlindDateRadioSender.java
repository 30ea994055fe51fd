/*
 * Sends blind-date control messages through the socket inherited from RadioSender. Each send is
 * skipped when that socket is null. sendBlindDateStep works out the next stage from the seat
 * bean's current step.
 */
package cn.v6.garnetro.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.v6.garnetro.bean.RadioMICListBean;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;

/**
 * 电台相亲 聊天发送转换类
 */
public class BlindDateRadioSender extends RadioSender {

    /**
     * The context is cast, so it must be an Activity or the constructor throws ClassCastException.
     */
    public BlindDateRadioSender(Context context, RoomActivityBusinessable roomActivityBusinessable) {
        super((Activity) context, roomActivityBusinessable);
    }

    public void sendBlindDateAnnounceLove(String heartId) {
        if(getSocket() != null){
            getSocket().sendBlindDateAnnounceLove(heartId);
        }
    }

    public void sendBlindDateStep(RadioMICListBean.RadioMICContentBean dataBean) {
        if(getSocket() != null){
            int step = dataBean.getBlindDateStep();
            String next = "";
            // Step 0 sends a start message, and steps 1, 2 and 3 send next with "2", "3" and "0",
            // so step 3 wraps round. Any other step leaves next empty and nothing is sent.
            switch (step){
                case 0:
                    next = "1";
                    break;
                case 1:
                    next = "2";
                    break;
                case 2:
                    next = "3";
                    break;
                case 3:
                    next = "0";
                    break;
            }
            if(!TextUtils.isEmpty(next)){
                if("1".equals(next)){
                    getSocket().sendBlindDateStart();
                }else {
                    getSocket().sendBlindDateNext(next);
                }
            }
        }
    }
}
