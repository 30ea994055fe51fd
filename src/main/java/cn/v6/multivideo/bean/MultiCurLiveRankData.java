/*
 * Current live rank list, where each entry has uid, alias, picuser, coin6rank and num, all as
 * Strings.
 */
package cn.v6.multivideo.bean;

import java.util.List;

public class MultiCurLiveRankData {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Has the same fields as MultiAdoreWeekRankBean.RankListBean but is a distinct type. num needs
     * parsing before any arithmetic.
     */
    public static class ListBean {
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
