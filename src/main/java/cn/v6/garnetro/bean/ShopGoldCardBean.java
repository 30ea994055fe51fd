/*
 * Holds two GoldCardBean values, blackGold and whiteGold, with plain accessors. Nothing gives them
 * defaults, so either may be null until set.
 */
package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.GoldCardBean;

public class ShopGoldCardBean {
    private GoldCardBean blackGold;
    private GoldCardBean whiteGold;

    public GoldCardBean getBlackGold() {
        return blackGold;
    }

    public GoldCardBean getWhiteGold() {
        return whiteGold;
    }

    public void setBlackGold(GoldCardBean blackGold) {
        this.blackGold = blackGold;
    }

    public void setWhiteGold(GoldCardBean whiteGold) {
        this.whiteGold = whiteGold;
    }
}
