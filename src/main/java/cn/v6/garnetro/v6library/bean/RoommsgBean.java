/*
 * Holds one chat-room message as a mutable record that extends BaseMsg. It mixes plain text
 * fields, a few ints and flags, and references to nested beans such as BroadcastBean, Gift,
 * RoomInfo and BadgeBean. Nearly every field has a public getter and setter that store or return
 * it as is, with no checks or conversion, so its state is whatever callers last set. Fields that
 * are never set keep Java defaults: null, 0 or false.
 */
package cn.v6.garnetro.v6library.bean;

import com.common.bus.BaseMsg;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance writes the nested bean fields too. It succeeds only if each
 * referenced object and the prop list are themselves serializable, and fails at run time with
 * NotSerializableException otherwise.
 */
public class RoommsgBean extends BaseMsg implements Serializable {

    private String fid;
    private String fPic;
    private String content;
    private String tm;
    /**
     * The ints position, chatStyle and itemViewType default to 0, so an unset value cannot be told
     * apart from an explicit 0.
     */
    private int position;
    private int chatStyle;
    private String frid;
    private String toid;
    private String torid;
    /**
     * The card_ fields, together with card_url further down, describe one card. No setter ties
     * them together, so each must be set on its own.
     */
    private String card_pic;
    private String card_title;
    private String card_content;
    private String card_btnMsg;
    private String card_type;
    /**
     * False until set; it is read through isCard_isFollow, whose name keeps the field's is prefix.
     */
    private boolean card_isFollow;
    private String tplType;
    private String from;
    private String card_url;
    /**
     * Nested beans are stored and returned by reference, not copied, so later changes to an object
     * passed to a setter show through this message.
     */
    private BroadcastBean broadcastBean;
    private int itemViewType;
    /**
     * Starts false on each new instance, and setRead is the only method here that changes it.
     */
    private boolean read;
    private String tPic;
    private String to;
    private String cr;
    private String ticketPropUrl;
    /**
     * acepartnerNum, wealth and shareNum are kept as text and never parsed here, so callers must
     * allow for null or non-numeric values.
     */
    private String acepartnerNum;
    private String wealth;
    private String nowBehavior;
    private String color;
    private String fansCardName;
    private OnHeadlineBeans headlineBeans;
    private Gift giftItemBean;
    private String fb;
    /**
     * getProp returns this same list object and setProp keeps the caller's list, so edits made
     * through either reference change this message.
     */
    private List<String> prop;
    private String router;
    private String routerName;
    private String shareNum;
    private String customRuid;
    private String url;
    private RoomInfo roomInfo;
    private String noticeImg;
    private String noticeImgName;
    /**
     * rankFlag and rank are set separately; nothing here keeps the flag in step with whether rank
     * holds a value.
     */
    private boolean rankFlag;
    private String rank;
    private String eventDesc;
    private BadgeBean badgeBean;
    /**
     * rollChat and releaseRollChat are independent flags; setting one leaves the other unchanged.
     */
    private boolean rollChat;
    private String typeID;
    private String mtype;
    private String fansType;
    private boolean releaseRollChat;
    /**
     * Starts false and changes only through setFilter.
     */
    private boolean filter;
    private String eid;
    private String tr;

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    /**
     * Accessors for fPic and tPic keep the field's lowercase second letter, as in getfPic and
     * settPic.
     */
    public String getfPic() {
        return fPic;
    }

    public void setfPic(String fPic) {
        this.fPic = fPic;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTm() {
        return tm;
    }

    public void setTm(String tm) {
        this.tm = tm;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getChatStyle() {
        return chatStyle;
    }

    public void setChatStyle(int chatStyle) {
        this.chatStyle = chatStyle;
    }

    public String getFrid() {
        return frid;
    }

    public void setFrid(String frid) {
        this.frid = frid;
    }

    public String getToid() {
        return toid;
    }

    public void setToid(String toid) {
        this.toid = toid;
    }

    public String getTorid() {
        return torid;
    }

    public void setTorid(String torid) {
        this.torid = torid;
    }

    public String getCard_pic() {
        return card_pic;
    }

    public void setCard_pic(String card_pic) {
        this.card_pic = card_pic;
    }

    public String getCard_title() {
        return card_title;
    }

    public void setCard_title(String card_title) {
        this.card_title = card_title;
    }

    public String getCard_content() {
        return card_content;
    }

    public void setCard_content(String card_content) {
        this.card_content = card_content;
    }

    public String getCard_btnMsg() {
        return card_btnMsg;
    }

    public void setCard_btnMsg(String card_btnMsg) {
        this.card_btnMsg = card_btnMsg;
    }

    public String getCard_type() {
        return card_type;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public boolean isCard_isFollow() {
        return card_isFollow;
    }

    public void setCard_isFollow(boolean card_isFollow) {
        this.card_isFollow = card_isFollow;
    }

    public String getTplType() {
        return tplType;
    }

    public void setTplType(String tplType) {
        this.tplType = tplType;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getCard_url() {
        return card_url;
    }

    public void setCard_url(String card_url) {
        this.card_url = card_url;
    }

    public BroadcastBean getBroadcastBean() {
        return broadcastBean;
    }

    public void setBroadcastBean(BroadcastBean broadcastBean) {
        this.broadcastBean = broadcastBean;
    }

    public int getItemViewType() {
        return itemViewType;
    }

    public void setItemViewType(int itemViewType) {
        this.itemViewType = itemViewType;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String gettPic() {
        return tPic;
    }

    public void settPic(String tPic) {
        this.tPic = tPic;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getCr() {
        return cr;
    }

    public void setCr(String cr) {
        this.cr = cr;
    }

    public String getTicketPropUrl() {
        return ticketPropUrl;
    }

    public void setTicketPropUrl(String ticketPropUrl) {
        this.ticketPropUrl = ticketPropUrl;
    }

    public String getAcepartnerNum() {
        return acepartnerNum;
    }

    public void setAcepartnerNum(String acepartnerNum) {
        this.acepartnerNum = acepartnerNum;
    }

    public String getWealth() {
        return wealth;
    }

    public void setWealth(String wealth) {
        this.wealth = wealth;
    }

    public String getNowBehavior() {
        return nowBehavior;
    }

    public void setNowBehavior(String nowBehavior) {
        this.nowBehavior = nowBehavior;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getFansCardName() {
        return fansCardName;
    }

    public void setFansCardName(String fansCardName) {
        this.fansCardName = fansCardName;
    }

    public OnHeadlineBeans getHeadlineBeans() {
        return headlineBeans;
    }

    public void setHeadlineBeans(OnHeadlineBeans headlineBeans) {
        this.headlineBeans = headlineBeans;
    }

    public Gift getGiftItemBean() {
        return giftItemBean;
    }

    public void setGiftItemBean(Gift giftItemBean) {
        this.giftItemBean = giftItemBean;
    }

    public String getFb() {
        return fb;
    }

    public void setFb(String fb) {
        this.fb = fb;
    }

    public List<String> getProp() {
        return prop;
    }

    public void setProp(List<String> prop) {
        this.prop = prop;
    }

    public String getRouter() {
        return router;
    }

    public void setRouter(String router) {
        this.router = router;
    }

    public String getRouterName() {
        return routerName;
    }

    public void setRouterName(String routerName) {
        this.routerName = routerName;
    }

    public String getShareNum() {
        return shareNum;
    }

    public void setShareNum(String shareNum) {
        this.shareNum = shareNum;
    }

    public String getCustomRuid() {
        return customRuid;
    }

    public void setCustomRuid(String customRuid) {
        this.customRuid = customRuid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(RoomInfo roomInfo) {
        this.roomInfo = roomInfo;
    }

    public String getNoticeImg() {
        return noticeImg;
    }

    public void setNoticeImg(String noticeImg) {
        this.noticeImg = noticeImg;
    }

    public String getNoticeImgName() {
        return noticeImgName;
    }

    public void setNoticeImgName(String noticeImgName) {
        this.noticeImgName = noticeImgName;
    }

    public boolean isRankFlag() {
        return rankFlag;
    }

    public void setRankFlag(boolean rankFlag) {
        this.rankFlag = rankFlag;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getEventDesc() {
        return eventDesc;
    }

    public void setEventDesc(String eventDesc) {
        this.eventDesc = eventDesc;
    }

    public BadgeBean getBadgeBean() {
        return badgeBean;
    }

    public void setBadgeBean(BadgeBean badgeBean) {
        this.badgeBean = badgeBean;
    }

    public boolean isRollChat() {
        return rollChat;
    }

    public void setRollChat(boolean rollChat) {
        this.rollChat = rollChat;
    }

    public String getTypeID() {
        return typeID;
    }

    public void setTypeID(String typeID) {
        this.typeID = typeID;
    }

    public String getMtype() {
        return mtype;
    }

    public void setMtype(String mtype) {
        this.mtype = mtype;
    }

    public String getFansType() {
        return fansType;
    }

    public void setFansType(String fansType) {
        this.fansType = fansType;
    }

    public boolean isReleaseRollChat() {
        return releaseRollChat;
    }

    public void setReleaseRollChat(boolean releaseRollChat) {
        this.releaseRollChat = releaseRollChat;
    }

    public boolean isFilter() {
        return filter;
    }

    public void setFilter(boolean filter) {
        this.filter = filter;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getTr() {
        return tr;
    }

    public void setTr(String tr) {
        this.tr = tr;
    }
}
