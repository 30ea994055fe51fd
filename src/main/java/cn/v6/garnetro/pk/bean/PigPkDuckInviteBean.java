package cn.v6.garnetro.pk.bean;

public class PigPkDuckInviteBean {

    /**
     * trid :
     * title : 猪鸭聊天室
     * tm : 300
     * act : 1
     * gt : 0
     */

    public String trid;
    public String title;
    /**
     * Int fields read 0 when absent, so a missing act looks the same as act 0, the ended state.
     */
    public int tm;//剩余倒计时
    public int act;//是否进行切图 1-进行   0-结束
    public int gt;//git时间

    @Override
    public String toString() {
        return "PigPkDuckInviteBean{" +
                "trid='" + trid + '\'' +
                ", title='" + title + '\'' +
                ", tm=" + tm +
                ", act=" + act +
                ", gt=" + gt +
                '}';
    }
}
