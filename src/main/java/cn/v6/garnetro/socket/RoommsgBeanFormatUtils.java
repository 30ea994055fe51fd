/*
 * Converts each socket message bean into the RoommsgBean row that the chat area uses. Every method
 * except formatBroadCastBean starts from create, which stamps typeID as a string and the formatted
 * time. Each method then copies only the sender, receiver, text and extras its message type
 * carries, so anything not copied keeps RoommsgBean's default. formatBroadCastBean skips create,
 * leaving typeID and tm unset, and stores the whole BroadcastBean instead. All methods are static
 * and build a fresh object per call.
 */
package cn.v6.garnetro.socket;

import cn.v6.chat.bean.PrivateChatBean;
import cn.v6.garnetro.bean.AnchorCardBean;
import cn.v6.garnetro.bean.AnchorPotentialBean;
import cn.v6.garnetro.bean.FansBadgeNoticeBean;
import cn.v6.garnetro.bean.FirstRechargeSuccessBean;
import cn.v6.garnetro.bean.FreeVoteMsgBean;
import cn.v6.garnetro.bean.PublicFansBean;
import cn.v6.garnetro.bean.PublicPlayStartBean;
import cn.v6.garnetro.bean.SubRedBean;
import cn.v6.garnetro.bean.WholePublicBean;
import cn.v6.garnetro.v6library.bean.BroadcastBean;
import cn.v6.garnetro.v6library.bean.FansCardChatBean;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.bean.GiftBean;
import cn.v6.garnetro.v6library.bean.MessageBean;
import cn.v6.garnetro.v6library.bean.PublicChatBean;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.bean.SysNotificationBean;
import cn.v6.garnetro.v6library.bean.WelcomeBean;

/**
 * 把socket下发的各类消息转成聊天区的一行RoommsgBean
 */
public class RoommsgBeanFormatUtils {
    /**
     * Any MessageBean subtype can be passed. The int typeId becomes its decimal string, so 123
     * becomes "123", and getFormatTm supplies the already formatted time.
     */
    private static RoommsgBean create(MessageBean bean) {
        RoommsgBean roommsgBean = new RoommsgBean();
        roommsgBean.setTypeID(String.valueOf(bean.getTypeId()));
        roommsgBean.setTm(bean.getFormatTm());
        return roommsgBean;
    }

    /**
     * Copies sender ids and name, receiver ids and name, text, cr, fb and prop; the sender's head
     * picture goes into fPic.
     */
    public static RoommsgBean formatFromPublicChatBean(PublicChatBean bean) {
        RoommsgBean roommsgBean = create(bean);
        roommsgBean.setFid(bean.getFid());
        roommsgBean.setFrid(bean.getFrid());
        roommsgBean.setFrom(bean.getFrom());
        roommsgBean.setToid(bean.getToid());
        roommsgBean.setTorid(bean.getTorid());
        roommsgBean.setTo(bean.getTo());
        roommsgBean.setContent(bean.getContent());
        roommsgBean.setCr(bean.getCr());
        roommsgBean.setFb(bean.getFb());
        roommsgBean.setProp(bean.getProp());
        roommsgBean.setfPic(bean.getHeadPic());
        return roommsgBean;
    }

    /**
     * This overload shares the public-chat name but reads an AnchorCardBean. tid and trid land in
     * toid and torid, num lands in acepartnerNum, and no content is set.
     */
    public static RoommsgBean formatFromPublicChatBean(AnchorCardBean bean) {
        RoommsgBean roommsgBean = create(bean);
        roommsgBean.setFid(bean.getFid());
        roommsgBean.setFrid(bean.getFrid());
        roommsgBean.setFrom(bean.getFrom());
        roommsgBean.setToid(bean.getTid());
        roommsgBean.setTorid(bean.getTrid());
        roommsgBean.setTo(bean.getTo());
        roommsgBean.setAcepartnerNum(bean.getNum());
        return roommsgBean;
    }

    /**
     * The receiver's id comes from getTo and the receiver's name from getTname. Both fPic and tPic
     * are filled, and fb is not copied.
     */
    public static RoommsgBean formatFromPrivateChatBean(PrivateChatBean bean) {
        RoommsgBean roommsgBean = create(bean);
        roommsgBean.setFid(bean.getFid());
        roommsgBean.setFrid(bean.getFrid());
        roommsgBean.setFrom(bean.getFrom());
        roommsgBean.setToid(bean.getTo());
        roommsgBean.setTorid(bean.getTrid());
        roommsgBean.setTo(bean.getTname());
        roommsgBean.setContent(bean.getContent());
        roommsgBean.setCr(bean.getCr());
        roommsgBean.setProp(bean.getProp());
        roommsgBean.setfPic(bean.getFpicuser());
        roommsgBean.settPic(bean.getTpicuser());
        return roommsgBean;
    }

    /**
     * Numeric ids pass through String.valueOf, so an id of 1001 becomes "1001". msg becomes
     * content, the router fields are copied, and the separate Gift argument is attached as the
     * gift item.
     */
    public static RoommsgBean formatFromGift(GiftBean giftBean, Gift gift) {
        RoommsgBean roommsgBean = create(giftBean);
        roommsgBean.setFid(String.valueOf(giftBean.getFid()));
        roommsgBean.setFrid(String.valueOf(giftBean.getFrid()));
        roommsgBean.setFrom(giftBean.getFrom());
        roommsgBean.setToid(String.valueOf(giftBean.getTid()));
        roommsgBean.setTorid(String.valueOf(giftBean.getTrid()));
        roommsgBean.setTo(giftBean.getTo());
        roommsgBean.setContent(giftBean.getMsg());
        roommsgBean.setFb(giftBean.getFb());
        roommsgBean.setProp(giftBean.getProp());
        roommsgBean.setRouter(giftBean.getRouter());
        roommsgBean.setRouterName(giftBean.getRouterName());
        roommsgBean.setGiftItemBean(gift);
        return roommsgBean;
    }

    /**
     * uid, rid and alias fill the sender fields; there is no receiver, and eventDesc is carried
     * over.
     */
    public static RoommsgBean formatFromWelcomeBean(WelcomeBean bean) {
        RoommsgBean roommsgBean = create(bean);
        roommsgBean.setFid(bean.getUid());
        roommsgBean.setFrid(bean.getRid());
        roommsgBean.setFrom(bean.getAlias());
        roommsgBean.setContent(bean.getMsg());
        roommsgBean.setEventDesc(bean.getEventDesc());
        return roommsgBean;
    }

    /**
     * Only names are copied, with no ids, together with content and the rank and its flag.
     */
    public static RoommsgBean formatFromSysNotificationBean(SysNotificationBean bean) {
        RoommsgBean roommsgBean = create(bean);
        roommsgBean.setFrom(bean.getFrom());
        roommsgBean.setTo(bean.getTo());
        roommsgBean.setContent(bean.getContent());
        roommsgBean.setRank(bean.getRank());
        roommsgBean.setRankFlag(bean.isRankFlag());
        return roommsgBean;
    }

    /**
     * 分享消息：带上链接和房间信息
     */
    public static RoommsgBean fromatFromShareBean(SysNotificationBean bean) {
        // Builds on formatFromSysNotificationBean, so any change there also changes share rows;
        // url and roomInfo are then added on top.
        RoommsgBean roommsgBean = formatFromSysNotificationBean(bean);
        roommsgBean.setUrl(bean.getUrl());
        roommsgBean.setRoomInfo(bean.getRoomInfo());
        return roommsgBean;
    }

    /**
     * Sender comes from uid, rid and alias, plus content and rank; no receiver is set.
     */
    public static RoommsgBean formatFromFansChatBean(FansCardChatBean bean) {
        RoommsgBean roommsgBean = create(bean);
        roommsgBean.setFid(bean.getUid());
        roommsgBean.setFrid(bean.getRid());
        roommsgBean.setFrom(bean.getAlias());
        roommsgBean.setContent(bean.getContent());
        roommsgBean.setRank(bean.getRank());
        return roommsgBean;
    }

    /**
     * Only the sender and the content are set.
     */
    public static RoommsgBean formatFromFreeVote(FreeVoteMsgBean bean) {
        RoommsgBean roommsgBean = create(bean);
        roommsgBean.setFid(bean.getFid());
        roommsgBean.setFrid(bean.getFrid());
        roommsgBean.setFrom(bean.getFrom());
        roommsgBean.setContent(bean.getContent());
        return roommsgBean;
    }

    /**
     * The receiver id comes from tid, but no receiver room id is set.
     */
    public static RoommsgBean formatFromSubRedBean(SubRedBean bean) {
        RoommsgBean roommsgBean = create(bean);
        roommsgBean.setFid(bean.getFid());
        roommsgBean.setFrid(bean.getFrid());
        roommsgBean.setFrom(bean.getFrom());
        roommsgBean.setToid(bean.getTid());
        roommsgBean.setTo(bean.getTo());
        roommsgBean.setContent(bean.getContent());
        return roommsgBean;
    }

    /**
     * uid goes to fid, alias to from, and msg to content; no sender room id is set.
     */
    public static RoommsgBean formatFromRechargeActivitiesBean(FirstRechargeSuccessBean bean) {
        RoommsgBean roommsgBean = create(bean);
        roommsgBean.setFid(bean.getUid());
        roommsgBean.setFrom(bean.getAlias());
        roommsgBean.setContent(bean.getMsg());
        return roommsgBean;
    }

    /**
     * Fills both sides: the sender from uid, rid and alias, and the receiver from tuid, trid and
     * talias; headpic goes to fPic.
     */
    public static RoommsgBean formatFromWholePublicBean(WholePublicBean bean) {
        RoommsgBean roommsgBean = create(bean);
        roommsgBean.setFid(bean.getUid());
        roommsgBean.setFrid(bean.getRid());
        roommsgBean.setFrom(bean.getAlias());
        roommsgBean.setToid(bean.getTuid());
        roommsgBean.setTorid(bean.getTrid());
        roommsgBean.setTo(bean.getTalias());
        roommsgBean.setContent(bean.getMsg());
        roommsgBean.setfPic(bean.getHeadpic());
        return roommsgBean;
    }

    /**
     * anchoruid becomes toid with no receiver name. avatar goes to fPic, and type goes to
     * fansType.
     */
    public static RoommsgBean formatFromPublicFansBean(PublicFansBean bean) {
        RoommsgBean roommsgBean = create(bean);
        roommsgBean.setFid(bean.getUid());
        roommsgBean.setFrid(bean.getRid());
        roommsgBean.setFrom(bean.getAlias());
        roommsgBean.setToid(bean.getAnchoruid());
        roommsgBean.setContent(bean.getMsg());
        roommsgBean.setfPic(bean.getAvatar());
        roommsgBean.setFansType(bean.getType());
        return roommsgBean;
    }

    /**
     * Only the sender fields and msg are set.
     */
    public static RoommsgBean fromatFromPlayStartBean(PublicPlayStartBean bean) {
        RoommsgBean roommsgBean = create(bean);
        roommsgBean.setFid(bean.getUid());
        roommsgBean.setFrid(bean.getRid());
        roommsgBean.setFrom(bean.getAlias());
        roommsgBean.setContent(bean.getMsg());
        return roommsgBean;
    }

    /**
     * Only uid is kept, as fid, along with msg, color and nowBehavior.
     */
    public static RoommsgBean formatFromAnchorPotentialBean(AnchorPotentialBean bean) {
        RoommsgBean roommsgBean = create(bean);
        roommsgBean.setFid(bean.getUid());
        roommsgBean.setContent(bean.getMsg());
        roommsgBean.setColor(bean.getColor());
        roommsgBean.setNowBehavior(bean.getNowBehavior());
        return roommsgBean;
    }

    /**
     * create is not called here, so typeID and tm keep RoommsgBean's defaults. picuser goes to
     * fPic, and the whole bean is attached.
     */
    public static RoommsgBean formatBroadCastBean(BroadcastBean bean) {
        RoommsgBean roommsgBean = new RoommsgBean();
        roommsgBean.setFid(bean.getUid());
        roommsgBean.setFrid(bean.getRid());
        roommsgBean.setFrom(bean.getFrom());
        roommsgBean.setTo(bean.getTo());
        roommsgBean.setfPic(bean.getPicuser());
        roommsgBean.setBroadcastBean(bean);
        return roommsgBean;
    }

    /**
     * uid goes to fid, alias to from, and msg to content; nothing else is set.
     */
    public static RoommsgBean formatFansBadgeNoticeBean(FansBadgeNoticeBean bean) {
        RoommsgBean roommsgBean = create(bean);
        roommsgBean.setFid(bean.getUid());
        roommsgBean.setFrom(bean.getAlias());
        roommsgBean.setContent(bean.getMsg());
        return roommsgBean;
    }
}
