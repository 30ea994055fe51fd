/*
 * Holds one set of member privilege values as plain strings, filled through setters and read back
 * unchanged through getters. No setter checks its input or touches another field, so the fields
 * are independent of each other. Two more fields, the pivilegeDes text and the int type, are
 * marked transient, which keeps them out of any serialization that honours the modifier. toString
 * prints all of them, the transient pair included, for logging.
 */
package cn.v6.garnetro.bean;

public class SvipBean {
    /**
     * Counts such as recNum, giftNum and fansNum are kept as text, so any comparison or arithmetic
     * on them needs a parse first; each stays null until set.
     */
    private String recNum;
    /**
     * Stored exactly as received; no date or number parsing happens anywhere in this class.
     */
    private String exptm;
    private String name;
    private String styleNum;
    private String giftBuy;
    private String giftNum;
    private String fansNum;
    private String homeTotalNum;
    private String areaTotalNum;
    private String homeNum;
    private String areaNum;
    private String isShowRec;//是否显
    private String nameApply;//专属艺名申请（0：没有开通，1：已开通（进入我的个人中心）免费会员（申请））
    private String privNumLimit;//特权数量限额
    private String showTmLimit;//显表情时间限制
    private String trainPrice;//金币车价格
    private String celebration;//专属排麦
    private String special;//专属表情
    private String buy;//gif表情购买权限

    /**
     * Transient like type below, so it is left out wherever the transient modifier is honoured,
     * yet toString still prints it.
     */
    private transient String pivilegeDes;
    //0root基础权限 1root清除 2非root清除 3开通贵宾服务（首次） 4升级
    private transient int type;

    /**
     * Getters return the stored reference directly with no fallback, so a field never set comes
     * back null.
     */
    public String getAreaNum() {
        return areaNum;
    }

    public String getAreaTotalNum() {
        return areaTotalNum;
    }

    public String getBuy() {
        return buy;
    }

    public String getCelebration() {
        return celebration;
    }

    public String getExptm() {
        return exptm;
    }

    public String getFansNum() {
        return fansNum;
    }

    public String getGiftBuy() {
        return giftBuy;
    }

    public String getGiftNum() {
        return giftNum;
    }

    public String getHomeNum() {
        return homeNum;
    }

    public String getHomeTotalNum() {
        return homeTotalNum;
    }

    public String getIsShowRec() {
        return isShowRec;
    }

    public String getName() {
        return name;
    }

    public String getNameApply() {
        return nameApply;
    }

    public String getPivilegeDes() {
        return pivilegeDes;
    }

    public String getPrivNumLimit() {
        return privNumLimit;
    }

    public String getRecNum() {
        return recNum;
    }

    public String getShowTmLimit() {
        return showTmLimit;
    }

    public String getSpecial() {
        return special;
    }

    public String getStyleNum() {
        return styleNum;
    }

    public String getTrainPrice() {
        return trainPrice;
    }

    public int getType() {
        return type;
    }

    /**
     * Every setter stores its argument as given, null and empty text included, and changes no
     * other field.
     */
    public void setAreaNum(String areaNum) {
        this.areaNum = areaNum;
    }

    public void setAreaTotalNum(String areaTotalNum) {
        this.areaTotalNum = areaTotalNum;
    }

    public void setBuy(String buy) {
        this.buy = buy;
    }

    public void setCelebration(String celebration) {
        this.celebration = celebration;
    }

    public void setExptm(String exptm) {
        this.exptm = exptm;
    }

    public void setFansNum(String fansNum) {
        this.fansNum = fansNum;
    }

    public void setGiftBuy(String giftBuy) {
        this.giftBuy = giftBuy;
    }

    public void setGiftNum(String giftNum) {
        this.giftNum = giftNum;
    }

    public void setHomeNum(String homeNum) {
        this.homeNum = homeNum;
    }

    public void setHomeTotalNum(String homeTotalNum) {
        this.homeTotalNum = homeTotalNum;
    }

    public void setIsShowRec(String isShowRec) {
        this.isShowRec = isShowRec;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameApply(String nameApply) {
        this.nameApply = nameApply;
    }

    public void setPivilegeDes(String pivilegeDes) {
        this.pivilegeDes = pivilegeDes;
    }

    public void setPrivNumLimit(String privNumLimit) {
        this.privNumLimit = privNumLimit;
    }

    public void setRecNum(String recNum) {
        this.recNum = recNum;
    }

    public void setShowTmLimit(String showTmLimit) {
        this.showTmLimit = showTmLimit;
    }

    public void setSpecial(String special) {
        this.special = special;
    }

    public void setStyleNum(String styleNum) {
        this.styleNum = styleNum;
    }

    public void setTrainPrice(String trainPrice) {
        this.trainPrice = trainPrice;
    }

    /**
     * Accepts any int; nothing limits it to the codes listed on the field.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Lists every data field in declaration order, then type and pivilegeDes last; a null prints
     * as the text null inside the quotes, e.g. name='null'.
     */
    @Override
    public String toString() {
        return "SvipBean{" +
                "recNum='" + recNum + '\'' +
                ", exptm='" + exptm + '\'' +
                ", name='" + name + '\'' +
                ", styleNum='" + styleNum + '\'' +
                ", giftBuy='" + giftBuy + '\'' +
                ", giftNum='" + giftNum + '\'' +
                ", fansNum='" + fansNum + '\'' +
                ", homeTotalNum='" + homeTotalNum + '\'' +
                ", areaTotalNum='" + areaTotalNum + '\'' +
                ", homeNum='" + homeNum + '\'' +
                ", areaNum='" + areaNum + '\'' +
                ", isShowRec='" + isShowRec + '\'' +
                ", nameApply='" + nameApply + '\'' +
                ", privNumLimit='" + privNumLimit + '\'' +
                ", showTmLimit='" + showTmLimit + '\'' +
                ", trainPrice='" + trainPrice + '\'' +
                ", celebration='" + celebration + '\'' +
                ", special='" + special + '\'' +
                ", buy='" + buy + '\'' +
                ", type=" + type +
                ", pivilegeDes='" + pivilegeDes + '\'' +
                '}';
    }
}
