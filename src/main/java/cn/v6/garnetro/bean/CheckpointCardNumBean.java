/*
 * Holds the two values of the message shown in the note below, num and use_cards, as Strings; like
 * CheckpointCardBean it is Serializable with no explicit serialVersionUID.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;

/* {"type":"42","use_cards":"1","num":"1"} */
public class CheckpointCardNumBean implements Serializable{
    private String num;
    private String use_cards;

    public String getNum() {
        return num;
    }

    public String getUse_cards() {
        return use_cards;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setUse_cards(String use_cards) {
        this.use_cards = use_cards;
    }
}
