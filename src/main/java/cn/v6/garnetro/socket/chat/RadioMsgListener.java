/*
 * Callback contract for radio room messages, with nineteen methods and one per message kind.
 * Thirteen take a single bean or string and six take lists, covering games, templates, blind-date
 * steps, mic lists, gift ranks, heartbeats, room names and volume.
 */
package cn.v6.garnetro.socket.chat;

import cn.v6.garnetro.bean.BlindDateLoveChoice;
import cn.v6.garnetro.bean.BlindDatePrivateBean;
import cn.v6.garnetro.bean.BlindDateStep;
import cn.v6.garnetro.bean.BlindListPrivateBean;
import cn.v6.garnetro.bean.RadioChannelKey;
import cn.v6.garnetro.bean.RadioDazzleListBean;
import cn.v6.garnetro.bean.RadioGameResultBean;
import cn.v6.garnetro.bean.RadioGiftListBean;
import cn.v6.garnetro.bean.RadioHeadExpressionBean;
import cn.v6.garnetro.bean.RadioHeartbeatBean;
import cn.v6.garnetro.bean.RadioLightBean;
import cn.v6.garnetro.bean.RadioMICListBean;
import cn.v6.garnetro.bean.RadioSecondBean;
import cn.v6.garnetro.bean.RadioTemplateBean;
import cn.v6.garnetro.bean.RadioVolumeBean;
import cn.v6.garnetro.v6library.bean.RoomNameInfoSocketBean;

import com.v6.room.bean.RadioRoomInfoBean;
import com.v6.room.bean.RoomNameInfoBean;

import java.util.List;

/**
 * 电台socket消息回调
 */
public interface RadioMsgListener {


    void receiveRadioGame(RadioGameResultBean bean);

    void receiveRadioTemplate(RadioTemplateBean bean);

    void receiveRadioChannelKey(RadioChannelKey bean);

    void receiveRadioDazzleList(RadioDazzleListBean bean);

    /**
     * Takes the nested content beans directly rather than the enclosing RadioGiftListBean.
     */
    void receiveRadioGiftRankList(List<RadioGiftListBean.RadioGiftListContentBean> list);

    /**
     * The only callback here that carries plain text instead of a bean.
     */
    void receiveRadioRefuse(String content);

    void receiveRadioLoveChoice(List<BlindDateLoveChoice> list);

    void receiveHeadExpression(RadioHeadExpressionBean bean);

    void receiveLightBean(RadioLightBean bean);

    void receiveListPrivateMic(List<BlindListPrivateBean> list);

    void receiveMIClist(RadioMICListBean bean);

    /**
     * The play intro arrives as a RadioRoomInfoBean from the room bean package.
     */
    void receivePlayIntro(RadioRoomInfoBean bean);

    void receivePrivateMic(BlindDatePrivateBean bean);

    void receiveRadioBlindDateStep(BlindDateStep bean);

    void receiveRadioHeartbeatList(List<RadioHeartbeatBean> list);

    /**
     * The two room-name callbacks differ by type: this one takes the room package bean, and the
     * next takes a v6library socket bean.
     */
    void receiveRoomNameInfoBean(RoomNameInfoBean bean);

    void receiveRoomNameNumInfo(RoomNameInfoSocketBean bean);

    void receiveSecondBean(List<RadioSecondBean> list);

    /**
     * Like the gift rank list, this takes the nested content beans of RadioVolumeBean.
     */
    void receiveVolume(List<RadioVolumeBean.RadioVolumeContentBean> list);

}
