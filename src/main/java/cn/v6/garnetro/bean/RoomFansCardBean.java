/*
 * Models a user's fan card in a live room as a plain data holder. The top-level fields arrive from
 * the server almost entirely as strings. The nested RankBean, RankItemBean, RankMyBean,
 * PrivilegeData and FansGroupInfo classes mirror the nested JSON objects and arrays. No method
 * computes or validates anything: every accessor returns or replaces a field as it is, so callers
 * must parse numbers, map status codes and handle nulls. fbcf and liverAlias are the exception to
 * server data, since the client fills them in after loading.
 */
package cn.v6.garnetro.bean;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Counters such as stickNum, exDay and upLimit are typed as String, so a caller doing arithmetic
 * must parse them and deal with a null or non-numeric value itself. For example, Integer.parseInt
 * on a null stickNum throws NumberFormatException.
 */
public class RoomFansCardBean {

    /**
     * status : 0
     * exDay :
     * rank :
     * nexUpEx : fansLevel.115
     * nexSafeEx : fansLevel.0
     * exToRank : fansLevel.0
     * exToSafe : fansLevel.0
     * uname :
     * content :
     * stickFlag : 1
     * stickNum : 4
     * upLimit :
     * fbNumLimit : 0
     * anchorFbNum :
     * display : 0
     * myRanking:
     * ranking:
     * privilege: []
     * autoRenewal: 0
     */

    /**
     * 0=有效期内,1=候补,2=即将过期,3=已过期
     */
    private String status;
    /**
     * 开通时剩余的天数,总计30天
     */
    private String exDay;
    /**
     * 最低档位等级
     */
    private String rank;
    /**
     * 升级多少经验值,当前经验值会超过
     */
    private String nexUpEx;
    /**
     * 升级多少经验值,在粉丝卡有效期内即为0
     */
    private String nexSafeEx;
    /**
     * 补充多少经验值到最底值
     */
    private String exToRank;
    /**
     * 补充多少经验到30天
     */
    private String exToSafe;
    /**
     * 最低档位等级名称
     */
    private String uname;
    /**
     * 当前等级描述信息
     */
    private String content;
    /**
     * 是否有设置粉丝首页置顶权限，0无，1有
     */
    private String stickFlag;
    /**
     * 本月可置顶次数
     */
    private String stickNum;
    /**
     * 消耗多少钱可以升级
     */
    private String upLimit;
    /**
     * 补充到底值要多少钱
     */
    private String fbNumLimit;
    /**
     * 主播拥有钱数
     */
    private String anchorFbNum;
    /**
     * 是否显示榜单内容，0：不显示，1：新粉和老粉榜单独显示，只显示新粉榜单，2:新粉和老粉榜单合并显示
     */
    private String display;
    /**
     * 主播在新粉或老粉榜单中的排名
     */
    private RankMyBean myRanking;
    /**
     * 新老粉榜单数据
     */
    private RankBean ranking;
    /**
     * 是否自动续费 0：默认普通 1：自动续费
     */
    private String autoRenewal;
    /**
     * 用于存放所属粉丝团的信息
     */
    private FansGroupInfo fansGroupInfo;
    /**
     * 粉丝特权信息
     */
    private List<PrivilegeData> privilege;
    /**
     * isTotalRank, isOpenFansGroupNotice, canGetStickNum and itemid carry no documented meaning
     * here. They are stored and returned exactly as set, with no defaults applied, so each stays
     * null until assigned.
     */
    private String isTotalRank;

    private String isOpenFansGroupNotice;

    private String canGetStickNum;

    private String itemid;

    // 该字段由客户端进行赋值保存，不是服务器返回的字段
    private transient String fbcf;
    // 该字段由客户端进行赋值保存，不是服务器返回的字段
    private transient String liverAlias;

    /**
     * The flag is held as text, so the two documented values must be matched as the strings "1"
     * and "10" or parsed first; any other value is stored unchanged too.
     */
    private String fbbg;//底板，api定义1为大底板，10为小底板

    public String getAnchorFbNum() {
        return anchorFbNum;
    }

    public String getAutoRenewal() {
        return autoRenewal;
    }

    public String getCanGetStickNum() {
        return canGetStickNum;
    }

    public String getContent() {
        return content;
    }

    public String getDisplay() {
        return display;
    }

    public String getExDay() {
        return exDay;
    }

    public String getExToRank() {
        return exToRank;
    }

    public String getExToSafe() {
        return exToSafe;
    }

    /**
     * Returns the nested group object by reference. Changes made through its setters, such as
     * setLastMsg, are therefore seen by every holder of this card.
     */
    public FansGroupInfo getFansGroupInfo() {
        return fansGroupInfo;
    }

    public String getFbNumLimit() {
        return fbNumLimit;
    }

    public String getFbbg() {
        return fbbg;
    }

    /**
     * Only setFbcf assigns this value. Because the field is transient, serializers that honour the
     * modifier neither write nor read it, so a card rebuilt from serialized data returns null here
     * until the client sets it again.
     */
    public String getFbcf() {
        return fbcf;
    }

    public String getIsOpenFansGroupNotice() {
        return isOpenFansGroupNotice;
    }

    public String getIsTotalRank() {
        return isTotalRank;
    }

    public String getItemid() {
        return itemid;
    }

    /**
     * The same rule as getFbcf applies: liverAlias is transient and client-assigned, so a freshly
     * deserialized card gives null until setLiverAlias is called.
     */
    public String getLiverAlias() {
        return liverAlias;
    }

    public RankMyBean getMyRanking() {
        return myRanking;
    }

    public String getNexSafeEx() {
        return nexSafeEx;
    }

    public String getNexUpEx() {
        return nexUpEx;
    }

    /**
     * Reads pric, which is declared further down after toString. Declaration order has no effect
     * on access, and this value is not part of the toString output.
     */
    public String getPric() {
        return pric;
    }

    /**
     * Returns the list itself, not a copy, so adding or removing entries through it changes this
     * card. Null and an empty list are distinct states, and callers must handle both.
     */
    public List<PrivilegeData> getPrivilege() {
        return privilege;
    }

    public String getRank() {
        return rank;
    }

    /**
     * Returns the board container by reference. Callers must handle both a null here and a
     * RankBean whose lists are null.
     */
    public RankBean getRanking() {
        return ranking;
    }

    public String getStatus() {
        return status;
    }

    public String getStickFlag() {
        return stickFlag;
    }

    public String getStickNum() {
        return stickNum;
    }

    public String getUname() {
        return uname;
    }

    public String getUpLimit() {
        return upLimit;
    }

    public void setAnchorFbNum(String anchorFbNum) {
        this.anchorFbNum = anchorFbNum;
    }

    public void setAutoRenewal(String autoRenewal) {
        this.autoRenewal = autoRenewal;
    }

    public void setCanGetStickNum(String canGetStickNum) {
        this.canGetStickNum = canGetStickNum;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public void setExDay(String exDay) {
        this.exDay = exDay;
    }

    public void setExToRank(String exToRank) {
        this.exToRank = exToRank;
    }

    public void setExToSafe(String exToSafe) {
        this.exToSafe = exToSafe;
    }

    public void setFansGroupInfo(FansGroupInfo fansGroupInfo) {
        this.fansGroupInfo = fansGroupInfo;
    }

    public void setFbNumLimit(String fbNumLimit) {
        this.fbNumLimit = fbNumLimit;
    }

    public void setFbbg(String fbbg) {
        this.fbbg = fbbg;
    }

    public void setFbcf(String fbcf) {
        this.fbcf = fbcf;
    }

    public void setIsOpenFansGroupNotice(String isOpenFansGroupNotice) {
        this.isOpenFansGroupNotice = isOpenFansGroupNotice;
    }

    public void setIsTotalRank(String isTotalRank) {
        this.isTotalRank = isTotalRank;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public void setLiverAlias(String liverAlias) {
        this.liverAlias = liverAlias;
    }

    public void setMyRanking(RankMyBean myRanking) {
        this.myRanking = myRanking;
    }

    public void setNexSafeEx(String nexSafeEx) {
        this.nexSafeEx = nexSafeEx;
    }

    public void setNexUpEx(String nexUpEx) {
        this.nexUpEx = nexUpEx;
    }

    public void setPric(String pric) {
        this.pric = pric;
    }

    public void setPrivilege(List<PrivilegeData> privilege) {
        this.privilege = privilege;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setRanking(RankBean ranking) {
        this.ranking = ranking;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStickFlag(String stickFlag) {
        this.stickFlag = stickFlag;
    }

    public void setStickNum(String stickNum) {
        this.stickNum = stickNum;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setUpLimit(String upLimit) {
        this.upLimit = upLimit;
    }

    /**
     * Builds a log string of most server fields; isTotalRank, canGetStickNum, itemid, fbbg, pric
     * and the client-set fbcf and liverAlias are left out. Nested beans print through their own
     * toString, and null fields print as the text null. autoRenewal and isOpenFansGroupNotice are
     * printed without the quotes used around the other strings.
     */
    @Override
    @NonNull
    public String toString() {
        return "RoomFansCardBean{" +
                "status='" + status + '\'' +
                ", exDay='" + exDay + '\'' +
                ", rank='" + rank + '\'' +
                ", nexUpEx='" + nexUpEx + '\'' +
                ", nexSafeEx='" + nexSafeEx + '\'' +
                ", exToRank='" + exToRank + '\'' +
                ", exToSafe='" + exToSafe + '\'' +
                ", uname='" + uname + '\'' +
                ", content='" + content + '\'' +
                ", stickFlag='" + stickFlag + '\'' +
                ", stickNum='" + stickNum + '\'' +
                ", upLimit='" + upLimit + '\'' +
                ", fbNumLimit='" + fbNumLimit + '\'' +
                ", anchorFbNum='" + anchorFbNum + '\'' +
                ", display='" + display + '\'' +
                ", myRanking=" + myRanking +
                ", ranking=" + ranking +
                ", autoRenewal=" + autoRenewal +
                ", isOpenFansGroupNotice=" + isOpenFansGroupNotice +
                ", fansGroupInfo=" + fansGroupInfo +
                ", privilege=" + privilege + '}';
    }

    /**
     * An ordinary instance field, read by getPric and written by setPric; it starts null like the
     * others.
     */
    private String pric;

    /**
     * Carries two independent lists of RankItemBean under the names rank and ex. Nothing creates
     * them here, so both start null, and the getters return the stored lists directly without
     * copying.
     */
    public static class RankBean {
        @Override
        @NonNull
        public String toString() {
            // Prints both lists through List.toString. Each RankItemBean appears in its default
            // Object form, because that class does not override toString.
            return "RankBean{" +
                    "rank=" + rank +
                    ", ex=" + ex +
                    '}';
        }

        private List<RankItemBean> rank;
        private List<RankItemBean> ex;

        public List<RankItemBean> getEx() {
            return ex;
        }

        public List<RankItemBean> getRank() {
            return rank;
        }

        public void setEx(List<RankItemBean> ex) {
            this.ex = ex;
        }

        public void setRank(List<RankItemBean> rank) {
            this.rank = rank;
        }
    }

    /**
     * One entry on a board. no is a primitive int and defaults to 0 when not supplied; every other
     * field, including rank and rankAll, is a String left null when absent. Nothing here orders or
     * validates entries, so list order is whatever the filler of the list produced.
     */
    public static class RankItemBean {
        private int no;
        private String rank;
        private String coin6rank;
        private String rid;
        private String urid;
        private String uid;
        private String uname;
        private String picuser;
        private String wealthrank;
        private String anchorFbNum;
        private String rankAll;

        public String getAnchorFbNum() {
            return anchorFbNum;
        }

        public String getCoin6rank() {
            return coin6rank;
        }

        public int getNo() {
            return no;
        }

        public String getPicuser() {
            return picuser;
        }

        public String getRank() {
            return rank;
        }

        public String getRankAll() {
            return rankAll;
        }

        public String getRid() {
            return rid;
        }

        public String getUid() {
            return uid;
        }

        public String getUname() {
            return uname;
        }

        public String getUrid() {
            return urid;
        }

        public String getWealthrank() {
            return wealthrank;
        }

        public void setAnchorFbNum(String anchorFbNum) {
            this.anchorFbNum = anchorFbNum;
        }

        public void setCoin6rank(String coin6rank) {
            this.coin6rank = coin6rank;
        }

        public void setNo(int no) {
            this.no = no;
        }

        public void setPicuser(String picuser) {
            this.picuser = picuser;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public void setRankAll(String rankAll) {
            this.rankAll = rankAll;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public void setUrid(String urid) {
            this.urid = urid;
        }

        public void setWealthrank(String wealthrank) {
            this.wealthrank = wealthrank;
        }
    }

    /**
     * Holds a single rank string and a single ex string, matching the two list names of RankBean
     * but without the list wrapping; both start null.
     */
    public static class RankMyBean {
        private String rank;
        private String ex;

        public String getEx() {
            return ex;
        }

        public String getRank() {
            return rank;
        }

        public void setEx(String ex) {
            this.ex = ex;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        @Override
        @NonNull
        public String toString() {
            // Both values are wrapped in quotes, so a null field prints as 'null' and looks the
            // same in logs as the literal text null.
            return "RankMyBean{" +
                    "rank='" + rank + '\'' +
                    ", ex='" + ex + '\'' +
                    '}';
        }
    }

    /**
     * Description:粉丝特权, 其中privilege字段说明：
     * img2x:1.5版本img2x有值,1.3版本img2x无值，优先使用img2x，依次向下使用
     * msg:3个字以内的特权标题
     * img3x:2版本img3x有值，优先使用img3x，依次向下使用
     * desc2x:1.5版本有值的地方desc和desc2x均有值,desc2x为竖屏展示文案
     * desc3x:2版本有值的地方desc3x有值desc2x和desc均有值,desc3x为横屏展示文案
     */
    public static class PrivilegeData {
        /**
         * The image and description fields are independent values, and this class applies no
         * fallback. Any preference between img3x and img2x, or between desc3x and desc2x, must be
         * coded by the caller, which must also expect any of them to be null.
         */
        private String img2x;
        private String msg;
        private String img3x;
        private String desc2x;
        private String desc3x;

        public String getDesc2x() {
            return desc2x;
        }

        public String getDesc3x() {
            return desc3x;
        }

        public String getImg2x() {
            return img2x;
        }

        public String getImg3x() {
            return img3x;
        }

        public String getMsg() {
            return msg;
        }

        public void setDesc2x(String desc2x) {
            this.desc2x = desc2x;
        }

        public void setDesc3x(String desc3x) {
            this.desc3x = desc3x;
        }

        public void setImg2x(String img2x) {
            this.img2x = img2x;
        }

        public void setImg3x(String img3x) {
            this.img3x = img3x;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        @Override
        @NonNull
        public String toString() {
            // The printed label is PrivilegeInfo rather than the class name, so a log search for
            // PrivilegeData will not find these entries.
            return "PrivilegeInfo{" +
                    "msg='" + msg + '\'' +
                    ", img2x='" + img2x + '\'' +
                    ", img3x='" + img3x + '\'' +
                    ", desc2x='" + desc2x + '\'' +
                    ", desc3x='" + desc3x + '\'' +
                    '}';
        }
    }

    /**
     * 用于存放所属粉丝团的信息
     */
    public static class FansGroupInfo {

        /**
         * id : 8
         * alias : 719播主粉丝团
         * pic : ""
         */

        /**
         * 粉丝团id
         */
        private String id;
        /**
         * 粉丝组别名
         */
        private String alias;
        /**
         * 粉丝团图标
         */
        private String pic;
        /**
         * 用户最后一次的发言，用于刷新本地的发言数据
         */
        private String lastMsg;

        public String getAlias() {
            return alias;
        }

        public String getId() {
            return id;
        }

        /**
         * Nothing in this class refreshes lastMsg; the value is whatever the last setLastMsg call
         * or deserialization stored.
         */
        public String getLastMsg() {
            return lastMsg;
        }

        public String getPic() {
            return pic;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLastMsg(String lastMsg) {
            this.lastMsg = lastMsg;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        @Override
        @NonNull
        public String toString() {
            return "FansGroupInfo{" +
                    "id='" + id + '\'' +
                    ", alias='" + alias + '\'' +
                    ", pic='" + pic + '\'' +
                    ", lastMsg='" + lastMsg + '\'' +
                    '}';
        }
    }
}
