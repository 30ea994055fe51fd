/*
 * Notice data with three strings. gameId is the only one with a setter, while awardName and itemId
 * stay read-only.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;

/**
 * 群福利开启、中奖、结束的通知
 */
public class GroupWelfarePrizeBean implements Serializable {
    private String gameId;
    private String awardName;
    private String itemId;

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getAwardName() {
        return awardName;
    }

    public String getItemId() {
        return itemId;
    }
}
