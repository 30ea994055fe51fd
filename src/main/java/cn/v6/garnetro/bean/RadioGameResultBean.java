/*
 * Carries a game result, extending MessageBean, with a uid, a seat and a list of ResBean entries,
 * each holding one num string. It also declares two int constants, 1 and 3, and the DragonBallType
 * annotation, which names those two constants as the allowed values.
 */
package cn.v6.garnetro.bean;

import androidx.annotation.IntDef;

import cn.v6.garnetro.v6library.bean.MessageBean;

import java.util.List;

public class RadioGameResultBean extends MessageBean {

    public static final int DRAGON_BALL_TYPE_1 = 1;

    public static final int DRAGON_BALL_TYPE_3 = 3;

    private String uid;
    private String seat;
    /**
     * res is null until setRes runs. Each entry's num is a string, so it must be parsed before use
     * as a number.
     */
    private List<ResBean> res;

    public List<ResBean> getRes() {
        return res;
    }

    public String getSeat() {
        return seat;
    }

    public String getUid() {
        return uid;
    }

    public void setRes(List<ResBean> res) {
        this.res = res;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "RadioGameResultBean{" +
                "uid='" + uid + '\'' +
                ", seat='" + seat + '\'' +
                ", res=" + res +
                '}';
    }

    /**
     * ResBean is an inner class, not a static one, so creating an instance needs an enclosing
     * RadioGameResultBean.
     */
    public class ResBean {

        private String num;

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        @Override
        public String toString() {
            return "DragonBallResBean{" +
                    "num='" + num + '\'' +
                    '}';
        }
    }

    /**
     * IntDef lets Android lint flag an int marked with DragonBallType whose value is neither
     * DRAGON_BALL_TYPE_1 nor DRAGON_BALL_TYPE_3. It has no effect at run time.
     */
    @IntDef(value = {DRAGON_BALL_TYPE_1, DRAGON_BALL_TYPE_3})
    public @interface DragonBallType {
    }
}
