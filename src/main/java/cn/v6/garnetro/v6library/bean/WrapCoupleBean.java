/*
 * Serializable wrapper pairing a list of CoupleTagBean with a price kept as a string, both read
 * through getters.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;
import java.util.List;

public class WrapCoupleBean implements Serializable {

    private List<CoupleTagBean> list;
    private String price;

    public List<CoupleTagBean> getList() {
        return list;
    }

    public String getPrice() {
        return price;
    }
}
