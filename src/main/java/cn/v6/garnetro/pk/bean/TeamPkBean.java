/*
 * Holds a team pk snapshot: a begin flag, a state code, ltm, and a red and a blue Team, each with
 * a title, a count and a Caption user. All values are Strings, including the numeric ones, and
 * only getLtm substitutes a default. Team and Caption are non-static inner classes, so each
 * instance keeps a reference to an enclosing TeamPkBean and must be created through one, as in
 * outer.new Team().
 */
package cn.v6.garnetro.pk.bean;

public class TeamPkBean {
    /**
     * The state codes are Strings, so compare them to state with equals; == would test identity,
     * not content.
     */
    public static final String TEAM_PK_STATE_END = "0"; // pk 已结束
    public static final String TEAM_PK_STATE_CLOSE = "4"; // 关闭pk
    private String isBegin;
    private String state;
    private String ltm;

    private Team red;
    private Team blue;

    public Team getBlue() {
        return blue;
    }

    public String getIsBegin() {
        return isBegin;
    }

    public String getLtm() {
        // Returns "0" instead of null when ltm was never set, so a caller doing Integer.parseInt
        // gets 0 rather than a NumberFormatException. An empty string is returned unchanged.
        return ltm == null ? "0" : ltm;
    }

    public Team getRed() {
        return red;
    }

    /**
     * @return 0 pk 结束
     * 4 关闭pk
     */
    public String getState() {
        return state;
    }

    public void setBlue(Team blue) {
        this.blue = blue;
    }

    public void setIsBegin(String isBegin) {
        this.isBegin = isBegin;
    }

    public void setLtm(String ltm) {
        this.ltm = ltm;
    }

    public void setRed(Team red) {
        this.red = red;
    }

    public void setState(String state) {
        this.state = state;
    }

    @Override
    public String toString() {
        // red and blue print through Team's toString, which Team does not override, so they appear
        // as class name and hash code.
        return "TeamPkBean{" +
                "isBegin='" + isBegin + '\'' +
                ", state='" + state + '\'' +
                ", ltm='" + ltm + '\'' +
                ", red=" + red +
                ", blue=" + blue +
                '}';
    }


    public class Team {
        private String title;
        private String nums;
        private Caption caption;

        public Caption getCaption() {
            return caption;
        }

        public String getNums() {
            return nums;
        }

        public String getTitle() {
            return title;
        }

        public void setCaption(Caption caption) {
            this.caption = caption;
        }

        public void setNums(String nums) {
            this.nums = nums;
        }

        public void setTitle(String title) {
            this.title = title;
        }


    }


    public class Caption {
        private String rid;
        private String uid;
        private String alias;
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

        public String getUid() {
            return uid;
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

        public void setUid(String uid) {
            this.uid = uid;
        }

    }


}
