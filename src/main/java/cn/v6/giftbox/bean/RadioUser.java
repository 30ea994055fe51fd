/*
 * Extends UserInfoBean with a mic-seat label and a selection flag. RadioSelectAdapter reads both
 * to draw the label and the avatar border.
 */
package cn.v6.giftbox.bean;

import cn.v6.garnetro.v6library.bean.UserInfoBean;

public class RadioUser extends UserInfoBean {

    private String micSeat;
    private boolean select;

    public String getMicSeat() {
        return micSeat;
    }

    public boolean isSelect() {
        return select;
    }

    public void setMicSeat(String micSeat) {
        this.micSeat = micSeat;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
