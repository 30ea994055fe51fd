/*
 * Describes one voice PK round as a MessageBean: a state code, a begin flag, alias, ltm and
 * picuser text, and a red and a blue Caption side. Each Caption holds a nums total, a weapon and a
 * list of User entries, each with its own nums and seat. The STATE_ constants are the text codes
 * defined for state; setState accepts any string without checking it against them.
 */
package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

import java.util.List;

/**
 * Description:声音/歌声的pk实体类
 */
public class VoicePkBean extends MessageBean {
    //pk正常开启时的状态
    public static final String STATE_ING = "1";
    //MVP展示阶段状态
    public static final String STATE_MVP = "2";
    //pk结束时的状态
    public static final String STATE_END = "0";
    //关闭pk时的状态
    public static final String STATE_CLOSE = "4";

    private String alias;
    private Caption blue;
    private String isBegin;
    private String ltm;
    private String picuser;
    private Caption red;
    /**
     * Holds codes as text, so a check against STATE_END compares the string "0", not the number 0.
     */
    private String state;

    public String getAlias() {
        return alias;
    }

    public Caption getBlue() {
        return blue;
    }

    public String getIsBegin() {
        return isBegin;
    }

    public String getLtm() {
        return ltm;
    }

    public String getPicuser() {
        return picuser;
    }

    public Caption getRed() {
        return red;
    }

    public String getState() {
        return state;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setBlue(Caption blue) {
        this.blue = blue;
    }

    public void setIsBegin(String isBegin) {
        this.isBegin = isBegin;
    }

    public void setLtm(String ltm) {
        this.ltm = ltm;
    }

    public void setPicuser(String picuser) {
        this.picuser = picuser;
    }

    public void setRed(Caption red) {
        this.red = red;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Caption and User are inner, non-static classes, so each instance holds a reference to an
     * enclosing VoicePkBean and can only be created through one.
     */
    public class Caption {
        private List<User> list;
        private String nums;
        private String weapon;

        /**
         * Returns the stored list, null if never set.
         */
        public List<User> getList() {
            return list;
        }

        public String getNums() {
            return nums;
        }

        public String getWeapon() {
            return weapon;
        }

        public void setList(List<User> list) {
            this.list = list;
        }

        public void setNums(String nums) {
            this.nums = nums;
        }

        public void setWeapon(String weapon) {
            this.weapon = weapon;
        }
    }

    public class User {
        private String nums;
        private String seat;

        public String getNums() {
            return nums;
        }

        public String getSeat() {
            return seat;
        }

        public void setNums(String nums) {
            this.nums = nums;
        }

        public void setSeat(String seat) {
            this.seat = seat;
        }
    }
}
