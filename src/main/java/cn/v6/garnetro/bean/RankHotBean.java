/*
 * Describes one ranking row: rank, uid and money as strings, a nested User with alias, rid,
 * wealthrank and picuser, and a nested Memo holding a double allWeight. The nested objects are
 * separate references, so getUser or getMemo return null for a row built without them, and callers
 * must check before reading their fields.
 */
package cn.v6.garnetro.bean;

/**
 * <p>Title: 房间热度、热度上升榜或热度下降榜数据</p>
 */
public class RankHotBean {
    /**
     * rank and money are kept as text, so sorting or summing rows needs parsing first; in string
     * order "10" sorts before "9".
     */
    private String rank;
    private String uid;
    private User user;
    private Memo memo;
    private String money;

    public Memo getMemo() {
        return memo;
    }

    public String getMoney() {
        return money;
    }

    public String getRank() {
        return rank;
    }

    public String getUid() {
        return uid;
    }

    public User getUser() {
        return user;
    }

    public void setMemo(Memo memo) {
        this.memo = memo;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public static class User {
        private String alias;
        private String rid;
        private String wealthrank;
        private String picuser;

        public String getAlias() {
            return alias;
        }

        public String getPicuser() {
            return picuser;
        }

        public String getRid() {
            return rid;
        }

        public String getWealthrank() {
            return wealthrank;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public void setPicuser(String picuser) {
            this.picuser = picuser;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }

        public void setWealthrank(String wealthrank) {
            this.wealthrank = wealthrank;
        }
    }

    public static class Memo {
        /**
         * allWeight is a primitive double, so a Memo where it was never set reads 0.0 rather than
         * null.
         */
        private double allWeight;

        public double getAllWeight() {
            return allWeight;
        }

        public void setAllWeight(double allWeight) {
            this.allWeight = allWeight;
        }
    }
}
