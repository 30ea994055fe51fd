package cn.v6.garnetro.bean;

import java.io.Serializable;

/**
 * 六币和财富值更新
 */
public class UpdateCoinWealthBean implements Serializable {
    private String coin6;
    private String six_coin;
    private String six_wealth;
    private String wealth;

    public String getCoin6() {
        return coin6;
    }

    public void setCoin6(String coin6) {
        this.coin6 = coin6;
    }

    public String getSix_coin() {
        return six_coin;
    }

    public String getSix_wealth() {
        return six_wealth;
    }

    public String getWealth() {
        return wealth;
    }
}
