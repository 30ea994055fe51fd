/*
 * A DynamicBaseMsg adding two strings, game and gift, which are stored and returned as given
 * without checks.
 */
package cn.v6.dynamic.bean;

public class DynamicGameMsg extends DynamicBaseMsg {
    private String game;
    private String gift;

    public String getGame() {
        return game;
    }

    public String getGift() {
        return gift;
    }

    public void setGame(String game) {
        this.game = game;
    }

    public void setGift(String gift) {
        this.gift = gift;
    }
}
