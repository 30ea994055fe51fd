package cn.v6.garnetro.bean;

import java.io.Serializable;

public class TalentPriceBean implements Serializable {
    private String price;
    private boolean checked;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
