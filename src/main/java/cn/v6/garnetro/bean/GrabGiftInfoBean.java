/*
 * Holds the details of one grab-gift round: cd and freq values, the sending user, the prize prop,
 * six image addresses for backgrounds and button states, and the winning user and value. All
 * fifteen fields are strings with one-line accessors and no validation. Numeric values such as
 * propNum and winnerValue have to be parsed by whoever reads them.
 */
package cn.v6.garnetro.bean;

public class GrabGiftInfoBean {
    private String cd;
    private String freq;
    private String sendUid;
    private String sendAlias;
    /**
     * Kept as text like every other field, so a count arrives as, for example, "5" and not 5.
     */
    private String propNum;
    private String propName;
    /**
     * Three background images, for the default, prize and winner views. These fields use snake
     * case unlike the rest of the class, and the accessor names copy it, for example
     * getPic_bg_default, so renaming a field also renames its accessors.
     */
    private String pic_bg_default;
    private String pic_bg_prize;
    private String pic_bg_winner;
    /**
     * Button images for the default, disabled and pressed states.
     */
    private String pic_btn_default;
    private String pic_btn_disable;
    private String pic_btn_press;
    /**
     * The winner fields stay null until they are set, and toString then prints them as null.
     */
    private String winnerUid;
    private String winnerAlias;
    private String winnerValue;

    /**
     * Each getter and setter is a plain field read or write, with no copying, trimming or null
     * handling.
     */
    public String getCd() {return cd;}
    public String getFreq() {return freq;}
    public String getPic_bg_default() {return pic_bg_default;}
    public String getPic_bg_prize() {return pic_bg_prize;}
    public String getPic_bg_winner() {return pic_bg_winner;}
    public String getPic_btn_default() {return pic_btn_default;}
    public String getPic_btn_disable() {return pic_btn_disable;}
    public String getPic_btn_press() { return pic_btn_press; }
    public String getPropName() { return propName; }
    public String getPropNum() {return propNum;}
    public String getSendAlias() {return sendAlias;}
    public String getSendUid() {return sendUid;}
    public String getWinnerAlias() {return winnerAlias;}
    public String getWinnerUid() {return winnerUid;}
    public String getWinnerValue() {return winnerValue;}
    public void setCd(String cd) {this.cd = cd;}
    public void setFreq(String freq) {this.freq = freq;}
    public void setPic_bg_default(String pic_bg_default) {this.pic_bg_default = pic_bg_default;}
    public void setPic_bg_prize(String pic_bg_prize) {this.pic_bg_prize = pic_bg_prize;}
    public void setPic_bg_winner(String pic_bg_winner) {this.pic_bg_winner = pic_bg_winner;}
    public void setPic_btn_default(String pic_btn_default) {this.pic_btn_default = pic_btn_default;}
    public void setPic_btn_disable(String pic_btn_disable) {this.pic_btn_disable = pic_btn_disable;}
    public void setPic_btn_press(String pic_btn_press) {this.pic_btn_press = pic_btn_press;}
    public void setPropName(String propName) { this.propName = propName; }
    public void setPropNum(String propNum) {this.propNum = propNum;}
    public void setSendAlias(String sendAlias) {this.sendAlias = sendAlias;}
    public void setSendUid(String sendUid) {this.sendUid = sendUid;}
    public void setWinnerAlias(String winnerAlias) {this.winnerAlias = winnerAlias;}
    public void setWinnerUid(String winnerUid) {this.winnerUid = winnerUid;}
    public void setWinnerValue(String winnerValue) {this.winnerValue = winnerValue;}

    /**
     * Lists all fifteen fields in declaration order, each value wrapped in single quotes, for
     * logging.
     */
    @Override
    public String toString() {
        return "GrabGiftInfoBean{" +
                "cd='" + cd + '\'' +
                ", freq='" + freq + '\'' +
                ", sendUid='" + sendUid + '\'' +
                ", sendAlias='" + sendAlias + '\'' +
                ", propNum='" + propNum + '\'' +
                ", propName='" + propName + '\'' +
                ", pic_bg_default='" + pic_bg_default + '\'' +
                ", pic_bg_prize='" + pic_bg_prize + '\'' +
                ", pic_bg_winner='" + pic_bg_winner + '\'' +
                ", pic_btn_default='" + pic_btn_default + '\'' +
                ", pic_btn_disable='" + pic_btn_disable + '\'' +
                ", pic_btn_press='" + pic_btn_press + '\'' +
                ", winnerUid='" + winnerUid + '\'' +
                ", winnerAlias='" + winnerAlias + '\'' +
                ", winnerValue='" + winnerValue + '\'' +
                '}';
    }
}
