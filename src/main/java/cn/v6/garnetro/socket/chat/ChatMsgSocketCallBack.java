/*
 * Declares the room events that ChatMsgSocket's message handling delivers to a room screen. Each
 * method takes either raw message text as a String, one or a list of parsed beans, or no argument.
 * ChatMsgSocket gives the first implementation to ChatReceiverManager in its constructor and
 * further ones through addChatMsgSocketCallBack. Which message triggers which method is decided
 * there. Implementers must supply every method, as none has a default body.
 */
package cn.v6.garnetro.socket.chat;

import cn.v6.multivideo.bean.RoomDynamicUpdateBgBean;
import cn.v6.garnetro.bean.AdvancedBean;
import cn.v6.garnetro.bean.AnchorCardBean;
import cn.v6.garnetro.bean.AnchorPrompt;
import cn.v6.garnetro.bean.AnchorWishStatusBean;
import cn.v6.garnetro.bean.AvatarAdvancedBean;
import cn.v6.garnetro.bean.BecomeGodBean;
import cn.v6.garnetro.bean.CallStateBean;
import cn.v6.garnetro.bean.CallUserInfoExtendBean;
import cn.v6.garnetro.bean.CenturyWeddingBean;
import cn.v6.garnetro.bean.ChatMicBean;
import cn.v6.garnetro.bean.CrowdFundingNumBean;
import cn.v6.garnetro.bean.CustomExceptionBean;
import cn.v6.garnetro.bean.Double11Bean;
import cn.v6.garnetro.bean.GiftConfigUpdateBean;
import cn.v6.garnetro.bean.GiftListBean;
import cn.v6.garnetro.bean.GrabGiftEventBean;
import cn.v6.garnetro.bean.GuardStausBean;
import cn.v6.garnetro.bean.HiddenLoveBean;
import cn.v6.garnetro.bean.InitHeadLineBean;
import cn.v6.garnetro.bean.LiveMessage;
import cn.v6.garnetro.bean.LiveStateBean;
import cn.v6.garnetro.bean.MessageResponseBean;
import cn.v6.garnetro.bean.PermissionBean;
import cn.v6.garnetro.bean.PopularHeatRankBean;
import cn.v6.garnetro.bean.PopularRankBean;
import cn.v6.garnetro.bean.PublicNoticeBean;
import cn.v6.garnetro.bean.RoomUpgradeMsg;
import cn.v6.garnetro.bean.SmallVideoInRoomBean;
import cn.v6.garnetro.bean.SpecialThanksBean;
import cn.v6.garnetro.bean.SubLiveListBean;
import cn.v6.garnetro.bean.SuperFireworksBean;
import cn.v6.garnetro.bean.SwitchVideoBean;
import cn.v6.garnetro.bean.TalentPriceBean;
import cn.v6.garnetro.bean.TrumpetMessageBean;
import cn.v6.garnetro.bean.UpdateCoinWealthBean;
import cn.v6.garnetro.bean.WealthRankChangedBean;
import cn.v6.garnetro.bean.WholeNewsBean;
import cn.v6.garnetro.v6library.bean.BroadcastBean;
import cn.v6.garnetro.v6library.bean.ErrorBean;
import cn.v6.garnetro.v6library.bean.FansCardChatBean;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.bean.MultVideoControlGameSuccessBean;
import cn.v6.garnetro.v6library.bean.OnHeadlineBeans;
import cn.v6.garnetro.v6library.bean.RoomInfo;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.bean.SuccessBean;
import cn.v6.garnetro.v6library.bean.WelcomeBean;
import com.v6.room.bean.AuthKeyBean;
import com.v6.room.bean.BlackScreenBean;
import com.v6.room.bean.FlyTextBean;
import com.v6.room.bean.LuckyBoxTypeBean;
import com.v6.room.bean.RocketBean;
import com.v6.room.bean.RoomDressUpBean;
import com.v6.room.bean.SmallFlyTextBean;
import com.v6.room.bean.SofaBean;
import com.v6.room.bean.SongBubbleBean;
import com.v6.room.bean.UpdateGiftNumBean;
import com.v6.room.bean.WrapUserInfo;
import java.util.List;

/**
 * 房间聊天socket的消息回调
 */
public interface ChatMsgSocketCallBack {
    /**
     * Receives the same AuthKeyBean type as onReceiveSpeakState, so implementations tell the two
     * apart by which method was called.
     */
    void onSocketInit(AuthKeyBean authKeyBean);

    void onReconnectChatSocket();

    void onGetTalentPriceList(List<TalentPriceBean> list);

    /**
     * Takes the message text unparsed, so the implementation decodes it itself.
     */
    void receiveRoomNotice(String content);

    /**
     * PermissionBean is shared by this method, onReceiveFlyScreenPermission and
     * onReceiveRankingPermission.
     */
    void onReceiveChatPermission(PermissionBean permissionBean);

    void onReceiveSpeakState(AuthKeyBean authKeyBean);

    void receiveSuccess(SuccessBean successBean);

    /**
     * Takes raw text, while onReceiveAllChatList receives a parsed WrapUserInfo.
     */
    void onReceiveChatList(String content);

    void onReceiveAllChatList(WrapUserInfo wrapUserInfo);

    void onReceiveFlyScreenPermission(PermissionBean permissionBean);

    void onReceiveFlyText(FlyTextBean msg);

    void handlerLiveWarning(LiveMessage msg);

    void onReceiveSmallFlyText(SmallFlyTextBean msg);

    void onSofaUpdated(SofaBean sofaBean);

    void onUpdateSongList();

    void onShowSongQueueList(List<SubLiveListBean> list);

    void onShowSongUpdateList(List<SubLiveListBean> list);

    /**
     * page arrives as an int but pageSum as a String, so an implementation comparing them must
     * convert one.
     */
    void onShowSongMenuList(int page, String pageSum, List<SubLiveListBean> list);

    void onUpdateSongBubble(SongBubbleBean bean);

    void onReceiveRankingPermission(PermissionBean permissionBean);

    void onOpenSucFansCrad(FansCardChatBean body);

    /**
     * onReceiveGift and onReceivePropGift both carry a Gift, so the method name is the only thing
     * distinguishing them.
     */
    void onReceiveGift(Gift giftInfo);

    void onReceivePropGift(Gift giftInfo);

    void onReceiveMainMic(ChatMicBean bean);

    void onReceiveLuckyBoxType(LuckyBoxTypeBean bean);

    void onHeadLineMessage(OnHeadlineBeans onHeadlineBeans);

    void initGiftList(GiftListBean giftListBean);

    void onRececivePublicNotice(PublicNoticeBean publicNoticeBean);

    void onReceiveSwitchVideoType(SwitchVideoBean switchVideoBean);

    /**
     * The fan message arrives as plain text, not a bean.
     */
    void onReceiveFansTm(String msg);

    void onReceiveTrumpetText(TrumpetMessageBean bean);

    void onReceiveFansCrowdFounding(CrowdFundingNumBean bean);

    void onUpdateGiftNum(UpdateGiftNumBean bean);

    void getLove(HiddenLoveBean hiddenLoveBean);

    /**
     * Only the public variant has the isSave flag; onNotifyPrivateDataSetChanged receives just the
     * message bean.
     */
    void onNotifyPublicDataSetChanged(RoommsgBean roommsgBean,boolean isSave);

    void onNotifyPrivateDataSetChanged(RoommsgBean roommsgBean);

    void onRececiveSuperFireworks(SuperFireworksBean bean);

    void onUpdateCoinWealth(UpdateCoinWealthBean bean);

    void onRececiveWelcome(WelcomeBean bean);

    void onPopularRankMsg(PopularRankBean popularRankBean);

    void onPopularHeatRankMsg(PopularHeatRankBean popularHeatRankBean);

    void onWealthRankChanged(WealthRankChangedBean wealthRankChangedBean);

    /**
     * Takes no argument, so any detail must come from state the implementation already holds.
     */
    void showSmashEgg();

    void onReceiveDouble11(Double11Bean bean);

    void onRececiveGuardShow(GuardStausBean bean);

    void onRececiveBroadcast(BroadcastBean broadcastBean);

    void receiverMultVideoControlGameSucess(MultVideoControlGameSuccessBean bodyBeans);

    void onTransferRoom(RoomInfo roomInfo);

    void receiveError(ErrorBean errorBean);

    void receiveResponse(MessageResponseBean messageResponseBean);

    void updateAnchorCard(AnchorCardBean anchorCardBean);

    void updateUserCard(String userCard);

    void updateHeadLineMsg(InitHeadLineBean initHeadLineBean);

    void onHideRoomDressUp(RoomDressUpBean roomDressUpBean);

    /**
     * onGrabGiftStart and onGrabGiftEnd receive the same GrabGiftEventBean type.
     */
    void onGrabGiftStart(GrabGiftEventBean body);

    void onGrabGiftEnd(GrabGiftEventBean body);

    void onPopularHeatRankShow();

    void onRececiveBecomeGod(BecomeGodBean body);

    void updateWholeNews(WholeNewsBean body);

    /**
     * Receives the nested WishInfoBean, not the outer AnchorWishStatusBean.
     */
    void onAnchorWishStatusChanged(AnchorWishStatusBean.WishInfoBean body);

    /**
     * Closing carries no data, unlike the status change above.
     */
    void onAnchorWishClosed();

    void onReceiveRocket(RocketBean rocketBean);

    void receiveBlackScreen(BlackScreenBean bean);

    void handlerAnchorPrompt(AnchorPrompt anchorPrompt);

    void receiveSpecialThanks(List<SpecialThanksBean> list);

    void onGiftUpdateMessage(GiftConfigUpdateBean gIftConfigUpdateBean);

    void handlerSocketException(CustomExceptionBean exceptionBean);

    void onReceiveSmallVideoList(SmallVideoInRoomBean videoInRoomBean);

    void receiveAdvanced(AdvancedBean bodyBean);

    void receiveAvatarAdvanced(AvatarAdvancedBean avatarAdvanced);

    void receiveCenturyWedding(CenturyWeddingBean bean);

    void onLiveTypeChangeReceive(CallStateBean body);

    void updateCallSequence(List<CallUserInfoExtendBean> infoBeanList);

    void onLiveStateReceive(LiveStateBean body);

    /**
     * onShowRoomDressUp and onHideRoomDressUp both take a RoomDressUpBean.
     */
    void onShowRoomDressUp(RoomDressUpBean body);

    void handlerUpgradeMessage(RoomUpgradeMsg msg);

    /**
     * The only callback whose bean comes from the multivideo bean package.
     */
    void onReciveRoomDynamicUpdateBgMsg(RoomDynamicUpdateBgBean bean);
}
