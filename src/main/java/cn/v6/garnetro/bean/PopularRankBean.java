/*
 * Holds a popularity-rank record as strings: rank, value, prev, mifi_num, the four heat fields
 * also found in PopularHeatRankBean, and two message fields. Nothing is computed or validated, and
 * every field stays null until its setter runs. toString prints all ten fields, including the
 * deprecated msg.
 */
package cn.v6.garnetro.bean;

public class PopularRankBean {

    /**
     * rank and value share one declaration. Like the other fields, they have no default and are
     * not checked for format.
     */
    private String  rank, value;
    /**
     * msg is marked deprecated and msgNew sits beside it. Each keeps its own getter and setter, so
     * a value set through one is never visible through the other.
     */
    @Deprecated
    private String msg;
    private String prev;
    private String mifi_num;//miki值
    private String nowHeat;//热度值
    private String heatRank;//热度排行
    private String roomHeat;//虚拟热度
    private String scaleVal;//热度等级
    private String msgNew;

    public String getHeatRank() {
        return heatRank;
    }

    public String getMifi_num() {
        return mifi_num;
    }

    public String getMsg() {
        return msg;
    }

    public String getMsgNew() {
        return msgNew;
    }

    public String getNowHeat() {
        return nowHeat;
    }

    public String getPrev() {
        return prev;
    }

    public String getRank() {
        return rank;
    }

    public String getRoomHeat() {
        return roomHeat;
    }

    public String getScaleVal() {
        return scaleVal;
    }

    public String getValue() {
        return value;
    }

    public void setHeatRank(String heatRank) {
        this.heatRank = heatRank;
    }

    public void setMifi_num(String mifi_num) {
        this.mifi_num = mifi_num;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setMsgNew(String msgNew) {
        this.msgNew = msgNew;
    }

    public void setNowHeat(String nowHeat) {
        this.nowHeat = nowHeat;
    }

    public void setPrev(String prev) {
        this.prev = prev;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setRoomHeat(String roomHeat) {
        this.roomHeat = roomHeat;
    }

    public void setScaleVal(String scaleVal) {
        this.scaleVal = scaleVal;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "PopularRankBean{" +
                "rank='" + rank + '\'' +
                ", value='" + value + '\'' +
                ", msg='" + msg + '\'' +
                ", prev='" + prev + '\'' +
                ", mifi_num='" + mifi_num + '\'' +
                ", nowHeat='" + nowHeat + '\'' +
                ", heatRank='" + heatRank + '\'' +
                ", roomHeat='" + roomHeat + '\'' +
                ", scaleVal='" + scaleVal + '\'' +
                ", msgNew='" + msgNew + '\'' +
                '}';
    }
}
