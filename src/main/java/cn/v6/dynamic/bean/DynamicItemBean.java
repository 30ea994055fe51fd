/*
 * Models one entry of the dynamic feed. It holds author profile fields and counters kept as
 * strings, and a content payload typed as DynamicBaseMsg whose subclasses carry the post body. It
 * also holds an optional nested DynamicItemBean for a forwarded post, lottery, remind and reward
 * data, and the nested OnLine and OnRoomBean records. Alongside these sit state fields such as
 * position, showYear, isDelete, groupId and several status-changed flags that setters flip. The
 * class is Serializable and Cloneable; clone is shallow, and toString builds a log summary through
 * getLotteryInfo and getRewardStr.
 */
package cn.v6.dynamic.bean;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

/**
 * Subclassed by CommentsItemBean, so any field added here also appears on every comment.
 */
public class DynamicItemBean  implements Serializable, Cloneable {
    private String id;
    private String rid;
    private String day;
    private String month;
    private String year;
    private String uid;
    private String alias;
    private String userpic;
    private String commnum;
    private String isHello;
    private String sex;
    private String coin6rank;
    private String islive;
    private String tm;
    private String wealthrank;
    private String isanchor;
    /**
     * DynamicBaseMsg has its own type and top; these are separate fields, so the item's values can
     * differ from the content's unless whoever fills them keeps them equal.
     */
    private String type;
    private String top;
    private String isfollow;
    private List<DynamicHotRankBean> hotRankTags;
    private String forwardnum;

    /**
     * Declared as the base type; the concrete payload must be checked with instanceof before its
     * subclass fields are read, and its desc does not survive Java serialization because it is
     * transient.
     */
    private DynamicBaseMsg content;
    /**
     * Same type as the enclosing class, so a forwarded post nests a full item. It is reached
     * through setForward and getForward rather than accessors named after the field, and it is
     * null unless set.
     */
    private DynamicItemBean forwardItem;

    /**
     * Plain int defaulting to 0; the class never updates it, so it is only as current as the last
     * setPosition call.
     */
    private int position;

    //视频动态模板  0竖排  1横排
    private String videoTemplate;

    //是否关注状态是否改变
    private boolean attentionStatusChanged;

    //hello状态是否改变
    private boolean isHelloStatusChanged;
    /**
     * Defaults to false; nothing here derives it from year.
     */
    private boolean showYear;

    private List<GroupCommentsBean> exposeComment;

    private OnLine onLine;

    private String age;

    /**
     * 抽奖列表
     */
    private List<DynamicLottery> lottery;

    /**
     * 提醒用户列表
     */
    private List<DynamicRemindBean> remindUser;

    private OnRoomBean onRoom;

    /**
     * Initialised to an empty string rather than null, so getFrom returns "" until a value is set;
     * a later setFrom(null) still stores null.
     */
    private String from = "";// 1为客户端  2 web 3 无

    private String location;//定位

    private String cityName;//家乡

    private String blindDate; // sex := 0 ? 不展示 : sex := 1 男朋友token sex := 2 女朋友token

    private boolean isDelete;

    private String islike;    //是否赞过
    private String likenum;  //获赞总数

    private int groupId;//组id，最精彩评论时使用

    private boolean isRewardStatusChanged; //控制详情页和动态页打赏状态的同步

    /**
     * Printed by toString through getRewardStr, which handles null.
     */
    private DynamicRewardInfoBean rewardInfo;

    public String getDay() {
        return day;
    }

    public String getIsHello() {
        return isHello;
    }

    public String getCoin6rank() {
        return coin6rank;
    }

    /**
     * Treats null and "" alike through TextUtils.isEmpty and reports "0", so callers never see
     * null. Any other value, even whitespace, is returned unchanged.
     */
    public String getIsLike() {
        return TextUtils.isEmpty(islike) ? "0" : islike;
    }

    /**
     * Same defaulting for the count: null or "" becomes "0", so it can be parsed without a null
     * check. Other values pass through unchanged.
     */
    public String getLikeNum() {
        return TextUtils.isEmpty(likenum)? "0" : likenum;
    }

    public String getIslive() {
        return islive;
    }

    public String getMonth() {
        return month;
    }

    public String getRid() {
        return rid;
    }

    public String getSex() {
        return sex;
    }

    public String getTm() {
        return tm;
    }

    public String getType() {
        return type;
    }

    public String getYear() {
        return year;
    }

    public boolean isShowYear() {
        return showYear;
    }

    public void setShowYear(boolean showYear) {
        this.showYear = showYear;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsHello(String isHello) {
        this.isHello = isHello;
    }

    public void setCoin6rank(String coin6rank) {
        this.coin6rank = coin6rank;
    }

    /**
     * Stores the raw value, including null; the "0" default is applied only on read, by getIsLike.
     */
    public void setIsLike(String islike) {
        this.islike = islike;
    }

    public void setLikeNum(String likenum) {
        this.likenum = likenum;
    }

    public void setIslive(String islive) {
        this.islive = islive;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setTm(String tm) {
        this.tm = tm;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public List<DynamicHotRankBean> getHotRankTags() {
        return hotRankTags;
    }

    public void setHotRankTags(List<DynamicHotRankBean> hotRankTags) {
        this.hotRankTags = hotRankTags;
    }


    public DynamicBaseMsg getContent() {
        return content;
    }

    public void setContent(DynamicBaseMsg content) {
        this.content = content;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAlias() {
        return alias;
    }

    public String getUserpic() {
        return userpic;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setUserpic(String userpic) {
        this.userpic = userpic;
    }

    public String getId() {
        return id;
    }

    public boolean isAttentionStatusChanged() {
        return attentionStatusChanged;
    }

    public void setAttentionStatusChanged(boolean attentionStatusChanged) {
        this.attentionStatusChanged = attentionStatusChanged;
    }

    public List<DynamicLottery> getLottery() {
        return lottery;
    }

    public void setLottery(List<DynamicLottery> lottery) {
        this.lottery = lottery;
    }


    public void setForward(DynamicItemBean itemBean) {
        this.forwardItem = itemBean;
    }

    public DynamicItemBean getForward() {
        return forwardItem;
    }

    public String getWealthrank() {
        return wealthrank;
    }

    public void setWealthrank(String wealthrank) {
        this.wealthrank = wealthrank;
    }

    public String getTop() {
        return top;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getIsanchor() {
        return isanchor;
    }

    public void setIsanchor(String isanchor) {
        this.isanchor = isanchor;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public String getIsfollow() {
        return isfollow;
    }

    public String getForwardnum() {
        return forwardnum;
    }

    public void setForwardnum(String forwardnum) {
        this.forwardnum = forwardnum;
    }

    public String getCommnum() {
        return commnum;
    }

    public void setCommnum(String commnum) {
        this.commnum = commnum;
    }


    public void setIsfollow(String isfollow) {
        this.isfollow = isfollow;
    }


    /**
     * Returns the milliseconds left until the first lottery's end as a string; it is private and
     * only toString calls it.
     */
    private String getLotteryInfo() {
        String result = "";
        // A null or empty list, or an empty etm, leaves result as "". Only index 0 is consulted,
        // even when more lotteries exist.
        if (lottery != null && lottery.size() != 0) {
            // The local name hides the field, so inside this block lottery is the first
            // DynamicLottery, not the list.
            DynamicLottery lottery = this.lottery.get(0);
            if (!TextUtils.isEmpty(lottery.getEtm())) {
                // etm is taken as seconds. For etm "100" at a clock of 40000 ms, 100000 - 40000
                // gives "60000". Once the end has passed the value is negative, and a non-numeric
                // etm throws NumberFormatException out of toString.
                result = String.valueOf(Long.parseLong(lottery.getEtm()) * 1000 - System.currentTimeMillis());
            }
        }
        return result;
    }

    public String getVideoTemplate() {
        return videoTemplate;
    }

    public void setVideoTemplate(String videoTemplate) {
        this.videoTemplate = videoTemplate;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public boolean isHelloStatusChanged() {
        return isHelloStatusChanged;
    }

    public void setHelloStatusChanged(boolean helloStatusChanged) {
        isHelloStatusChanged = helloStatusChanged;
    }

    public List<GroupCommentsBean> getExposeComment() {
        return exposeComment;
    }

    public void setExposeComment(List<GroupCommentsBean> exposeComment) {
        this.exposeComment = exposeComment;
    }

    @Override
    @NonNull
    public String toString() {
        // Lists only counters, state flags and a few nested values. The lottery part depends on
        // the clock, so two calls can print differently, and it throws whenever getLotteryInfo
        // does.
        return "DynamicItemBean{" +
                "commnum='" + commnum + '\'' +
                ", likenum='" + likenum + '\'' +
                ", isHello='" + isHello + '\'' +
                ", islike='" + islike + '\'' +
                ", isfollow='" + isfollow + '\'' +
                ", tm='" + tm + '\'' +
                ", position='" + position + '\'' +
                ", videoTemplate='" + videoTemplate + '\'' +
                ", attentionStatusChanged=" + attentionStatusChanged +
                ", lottery=" + getLotteryInfo() +
                ", rewardInfo=" + getRewardStr() +
                ", isDelete=" + isDelete() +
                ", isHelloStatusChanged=" + isHelloStatusChanged +
                ", exposeComment=" + exposeComment +
                ", onLine=" + onLine +
                '}';
    }

    /**
     * Nested record of rid, uid and template strings; its toString is what the outer toString
     * prints for onLine.
     */
    public static class OnLine implements Serializable {
        private String rid;
        private String uid;
        private String template;

        public String getRid() {
            return rid;
        }

        public String getTemplate() {
            return template;
        }

        public String getUid() {
            return uid;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }

        public void setTemplate(String template) {
            this.template = template;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        @Override
        public String toString() {
            return "OnLine{" +
                    "rid='" + rid + '\'' +
                    ", uid='" + uid + '\'' +
                    ", template='" + template + '\'' +
                    '}';
        }
    }

    public OnLine getOnLine() {
        return onLine;
    }

    public void setOnLine(OnLine onLine) {
        this.onLine = onLine;
    }

    public OnRoomBean getOnRoom() {
        return onRoom;
    }

    public void setOnRoom(OnRoomBean onRoom) {
        this.onRoom = onRoom;
    }

    /**
     * Separate from OnLine despite sharing uid and rid. It has no template and no toString, and
     * the outer toString does not print it.
     */
    public static class OnRoomBean implements Serializable {

        private String uid;
        private String rid;

        public String getRid() {
            return rid;
        }

        public String getUid() {
            return uid;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getBlindDate() {
        return blindDate;
    }

    public void setBlindDate(String blindDate) {
        this.blindDate = blindDate;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getRewardStr() {
        // Returns "" for a missing reward so toString never prints null for it; otherwise it
        // defers to DynamicRewardInfoBean.toString.
        return rewardInfo == null ? "" : rewardInfo.toString();
    }
    public List<DynamicRemindBean> getRemindUser() {
        return remindUser;
    }

    public void setRemindUser(List<DynamicRemindBean> remindUser) {
        this.remindUser = remindUser;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }


    public boolean isRewardStatusChanged() {
        return isRewardStatusChanged;
    }

    public void setRewardStatusChanged(boolean rewardStatusChanged) {
        isRewardStatusChanged = rewardStatusChanged;
    }

    public DynamicRewardInfoBean getRewardInfo() {
        return rewardInfo;
    }

    public void setRewardInfo(DynamicRewardInfoBean rewardInfo) {
        this.rewardInfo = rewardInfo;
    }
}
