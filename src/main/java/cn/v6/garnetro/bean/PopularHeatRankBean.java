/*
 * Plain holder for four heat values, each kept as the string it was set to, with a getter and
 * setter per field and no parsing or range checks, so callers must parse before any numeric use.
 */
package cn.v6.garnetro.bean;

public class PopularHeatRankBean {
    private String nowHeat;//热度值
    private String heatRank;//热度排行
    private String roomHeat;//虚拟热度
    private String scaleVal;//热度等级

    public String getHeatRank() {
        return heatRank;
    }

    public String getNowHeat() {
        return nowHeat;
    }

    public String getRoomHeat() {
        return roomHeat;
    }

    public String getScaleVal() {
        return scaleVal;
    }

    public void setHeatRank(String heatRank) {
        this.heatRank = heatRank;
    }

    public void setNowHeat(String nowHeat) {
        this.nowHeat = nowHeat;
    }

    public void setRoomHeat(String roomHeat) {
        this.roomHeat = roomHeat;
    }

    public void setScaleVal(String scaleVal) {
        this.scaleVal = scaleVal;
    }
}
