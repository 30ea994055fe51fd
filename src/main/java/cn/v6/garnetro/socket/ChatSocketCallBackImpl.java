/*
 * Implements every ChatMsgSocketCallBack method with an empty body, so an instance receives
 * chat-socket events and discards them all. Because the class is concrete, it can be used directly
 * where a callback is required but no event matters. It can also be subclassed so that only the
 * events of interest are overridden. No fields are kept, so nothing carries over between calls.
 */
package cn.v6.garnetro.socket;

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
import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;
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

public class ChatSocketCallBackImpl implements ChatMsgSocketCallBack {
    @Override
    public void onSocketInit(AuthKeyBean authKeyBean) {

    }

    @Override
    public void onReconnectChatSocket() {

    }

    @Override
    public void onGetTalentPriceList(List<TalentPriceBean> list) {

    }

    @Override
    public void receiveRoomNotice(String content) {

    }

    @Override
    public void onReceiveChatPermission(PermissionBean permissionBean) {

    }

    @Override
    public void onReceiveSpeakState(AuthKeyBean authKeyBean) {

    }

    @Override
    public void receiveSuccess(SuccessBean successBean) {

    }

    @Override
    public void onReceiveChatList(String content) {

    }

    @Override
    public void onReceiveAllChatList(WrapUserInfo wrapUserInfo) {

    }

    @Override
    public void onReceiveFlyScreenPermission(PermissionBean permissionBean) {

    }

    @Override
    public void onReceiveFlyText(FlyTextBean msg) {

    }

    @Override
    public void handlerLiveWarning(LiveMessage msg) {

    }

    @Override
    public void onReceiveSmallFlyText(SmallFlyTextBean msg) {

    }

    @Override
    public void onSofaUpdated(SofaBean sofaBean) {

    }

    @Override
    public void onUpdateSongList() {

    }

    @Override
    public void onShowSongQueueList(List<SubLiveListBean> list) {

    }

    @Override
    public void onShowSongUpdateList(List<SubLiveListBean> list) {

    }

    /**
     * The page arrives as an int and the page total as a String; an override that compares them
     * has to convert pageSum first.
     */
    @Override
    public void onShowSongMenuList(int page, String pageSum, List<SubLiveListBean> list) {

    }

    @Override
    public void onUpdateSongBubble(SongBubbleBean bean) {

    }

    @Override
    public void onReceiveRankingPermission(PermissionBean permissionBean) {

    }

    @Override
    public void onOpenSucFansCrad(FansCardChatBean body) {

    }

    @Override
    public void onReceiveGift(Gift giftInfo) {

    }

    @Override
    public void onReceivePropGift(Gift giftInfo) {

    }

    @Override
    public void onReceiveMainMic(ChatMicBean bean) {

    }

    @Override
    public void onReceiveLuckyBoxType(LuckyBoxTypeBean bean) {

    }

    @Override
    public void onHeadLineMessage(OnHeadlineBeans onHeadlineBeans) {

    }

    @Override
    public void initGiftList(GiftListBean giftListBean) {

    }

    @Override
    public void onRececivePublicNotice(PublicNoticeBean publicNoticeBean) {

    }

    @Override
    public void onReceiveSwitchVideoType(SwitchVideoBean switchVideoBean) {

    }

    @Override
    public void onReceiveFansTm(String msg) {

    }

    @Override
    public void onReceiveTrumpetText(TrumpetMessageBean bean) {

    }

    @Override
    public void onReceiveFansCrowdFounding(CrowdFundingNumBean bean) {

    }

    @Override
    public void onUpdateGiftNum(UpdateGiftNumBean bean) {

    }

    @Override
    public void getLove(HiddenLoveBean hiddenLoveBean) {

    }

    @Override
    public void onNotifyPublicDataSetChanged(RoommsgBean roommsgBean,boolean isSave) {

    }

    @Override
    public void onNotifyPrivateDataSetChanged(RoommsgBean roommsgBean) {

    }

    @Override
    public void onRececiveSuperFireworks(SuperFireworksBean bean) {

    }

    @Override
    public void onUpdateCoinWealth(UpdateCoinWealthBean bean) {

    }

    @Override
    public void onRececiveWelcome(WelcomeBean bean) {

    }

    @Override
    public void onPopularRankMsg(PopularRankBean popularRankBean) {

    }

    @Override
    public void onPopularHeatRankMsg(PopularHeatRankBean popularHeatRankBean) {

    }

    @Override
    public void onWealthRankChanged(WealthRankChangedBean wealthRankChangedBean) {

    }

    @Override
    public void showSmashEgg() {

    }

    @Override
    public void onReceiveDouble11(Double11Bean bean) {

    }

    @Override
    public void onRececiveGuardShow(GuardStausBean bean) {

    }

    @Override
    public void onRececiveBroadcast(BroadcastBean broadcastBean) {

    }

    @Override
    public void receiverMultVideoControlGameSucess(MultVideoControlGameSuccessBean bodyBeans) {

    }

    @Override
    public void onTransferRoom(RoomInfo roomInfo) {

    }

    @Override
    public void receiveError(ErrorBean errorBean) {

    }

    @Override
    public void receiveResponse(MessageResponseBean messageResponseBean) {

    }

    @Override
    public void updateAnchorCard(AnchorCardBean anchorCardBean) {

    }

    @Override
    public void updateUserCard(String userCard) {

    }

    @Override
    public void updateHeadLineMsg(InitHeadLineBean initHeadLineBean) {

    }

    @Override
    public void onHideRoomDressUp(RoomDressUpBean roomDressUpBean) {

    }

    @Override
    public void onGrabGiftStart(GrabGiftEventBean body) {

    }

    @Override
    public void onGrabGiftEnd(GrabGiftEventBean body) {

    }

    @Override
    public void onPopularHeatRankShow() {

    }

    @Override
    public void onRececiveBecomeGod(BecomeGodBean body) {

    }

    @Override
    public void updateWholeNews(WholeNewsBean body) {

    }

    @Override
    public void onAnchorWishStatusChanged(AnchorWishStatusBean.WishInfoBean body) {

    }

    @Override
    public void onAnchorWishClosed() {

    }

    @Override
    public void onReceiveRocket(RocketBean rocketBean) {

    }

    @Override
    public void receiveBlackScreen(BlackScreenBean bean) {

    }

    @Override
    public void handlerAnchorPrompt(AnchorPrompt anchorPrompt) {

    }

    @Override
    public void receiveSpecialThanks(List<SpecialThanksBean> list) {

    }

    @Override
    public void onGiftUpdateMessage(GiftConfigUpdateBean gIftConfigUpdateBean) {

    }

    @Override
    public void handlerSocketException(CustomExceptionBean exceptionBean) {

    }

    @Override
    public void onReceiveSmallVideoList(SmallVideoInRoomBean videoInRoomBean) {

    }

    @Override
    public void receiveAdvanced(AdvancedBean bodyBean) {

    }

    @Override
    public void receiveAvatarAdvanced(AvatarAdvancedBean avatarAdvanced) {

    }

    @Override
    public void receiveCenturyWedding(CenturyWeddingBean bean) {

    }

    @Override
    public void onLiveTypeChangeReceive(CallStateBean body) {

    }

    @Override
    public void updateCallSequence(List<CallUserInfoExtendBean> infoBeanList) {

    }

    @Override
    public void onLiveStateReceive(LiveStateBean body) {

    }

    @Override
    public void onShowRoomDressUp(RoomDressUpBean body) {

    }

    @Override
    public void handlerUpgradeMessage(RoomUpgradeMsg msg) {

    }

	@Override
	public void onReciveRoomDynamicUpdateBgMsg(RoomDynamicUpdateBgBean bean) {

	}
}
