/*
 * Weekly rank data for a room: the ranked users, the room's own alias and picture, the knight seat
 * holder, and two rank strings. Everything is read through getters. There are no setters, so
 * fields stay null unless they are filled reflectively.
 */
package cn.v6.multivideo.bean;

import java.util.List;

public class MultiAdoreWeekRankBean {
    /**
     * Null until assigned, so callers must check it before iterating or indexing.
     */
    private List<RankListBean> rankList;
    private RoomInfoBean roomInfo;
    private KnightSeatBean knightSeat;
    /**
     * siteRank and weekRank are Strings, so ordering them needs numeric parsing, not string
     * comparison.
     */
    private String siteRank;
    private String weekRank;

    public List<RankListBean> getRankList() {
        return rankList;
    }

    public RoomInfoBean getRoomInfo() {
        return roomInfo;
    }

    public KnightSeatBean getKnightSeat() {
        return knightSeat;
    }

    public String getSiteRank() {
        return siteRank;
    }

    public String getWeekRank() {
        return weekRank;
    }

    /**
     * One ranked user; coin6rank and num are both kept as Strings.
     */
    public static class RankListBean {
        private String uid;
        private String alias;
        private String picuser;
        private String coin6rank;
        private String num;

        public String getUid() {
            return uid;
        }

        public String getAlias() {
            return alias;
        }

        public String getPicuser() {
            return picuser;
        }

        public String getCoin6rank() {
            return coin6rank;
        }

        public String getNum() {
            return num;
        }
    }

    /**
     * Holds only the room's alias and picuser, with no ids.
     */
    public static class RoomInfoBean {
        private String alias;
        private String picuser;

        public String getAlias() {
            return alias;
        }

        public String getPicuser() {
            return picuser;
        }
    }

    /**
     * Has the same fields as RankListBean but is a separate type, so a seat entry cannot be passed
     * where a rank entry is expected.
     */
    public static class KnightSeatBean {
        private String uid;
        private String alias;
        private String picuser;
        private String coin6rank;
        private String num;

        public String getUid() {
            return uid;
        }

        public String getAlias() {
            return alias;
        }

        public String getPicuser() {
            return picuser;
        }

        public String getCoin6rank() {
            return coin6rank;
        }

        public String getNum() {
            return num;
        }
    }
}
