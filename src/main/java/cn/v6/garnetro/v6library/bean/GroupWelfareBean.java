/*
 * Holds three String values (gameId, ltm and etm) with plain accessors and a toString. It is
 * Serializable, so it can sit inside GroupInfoBean and GroupInitBean when those are serialized.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

public class GroupWelfareBean implements Serializable {

    private String gameId;
    private String ltm;
    private String etm;



    public String getEtm() {
        return etm;
    }

    public String getGameId() {
        return gameId;
    }

    public String getLtm() {
        return ltm;
    }

    public void setEtm(String etm) {
        this.etm = etm;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setLtm(String ltm) {
        this.ltm = ltm;
    }

    @Override
    public String toString() {
        return "GroupWelfareBean{" +
                "gameId='" + gameId + '\'' +
                ", ltm='" + ltm + '\'' +
                ", etm='" + etm + '\'' +
                '}';
    }
}
