/*
 * Event object carrying data for a Lottie gift display: a gift id, a repeat count, link fields, a
 * prop type and message, a background picture, two pictures with names, and the Lottie URL
 * together with local json and images paths. Both constructors require a gift id; every other
 * field starts as null or zero and is filled in through setters. clone returns a field-by-field
 * copy typed as LottieGiftInfo.
 */
package cn.v6.giftanim.bean;

import com.common.bus.BaseEvent;

/**
 * Extends BaseEvent, so Object.clone also copies whatever fields BaseEvent declares.
 */
public class LottieGiftInfo extends BaseEvent implements Cloneable {

    private String propType;
    private String giftId;
    private String link;
    private String linktype;
    private String linktuid;
    private String lottieUrl;
    private String propMsg;
    private String bgPic;
    private String toPic;
    private String byPic;
    private String byName;
    private String toName;
    private String lottieJson;//json地址
    private String lottieImages;//images文件夹
    private int typeId;
    private int repeat;

    /**
     * Sets repeat to 0, the value the field would hold by default anyway, so this matches calling
     * the other constructor with 0.
     */
    public LottieGiftInfo(String zhongjiangGiftId) {
        giftId = zhongjiangGiftId;
        repeat = 0;
    }

    /**
     * Stores repeat without any range check, so a negative value is kept as given.
     */
    public LottieGiftInfo(int repeat,String zhongjiangGiftId) {
        this.repeat = repeat;
        giftId = zhongjiangGiftId;
    }


    public String getBgPic() {
        return bgPic;
    }

    public String getByName() {
        return byName;
    }

    public String getByPic() {
        return byPic;
    }

    public String getGiftId() {
        return giftId;
    }

    public String getLink() {
        return link;
    }

    public String getLinktuid() {
        return linktuid;
    }

    public String getLinktype() {
        return linktype;
    }

    public String getLottieImages() {
        return lottieImages;
    }

    public String getLottieJson() {
        return lottieJson;
    }

    public String getLottieUrl() {
        return lottieUrl;
    }

    public String getPropMsg() {
        return propMsg;
    }

    public String getPropType() {
        return propType;
    }

    public int getRepeat() {
        return repeat;
    }

    public String getToName() {
        return toName;
    }

    public String getToPic() {
        return toPic;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setBgPic(String bgPic) {
        this.bgPic = bgPic;
    }

    public void setByName(String byName) {
        this.byName = byName;
    }

    public void setByPic(String byPic) {
        this.byPic = byPic;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLinktuid(String linktuid) {
        this.linktuid = linktuid;
    }

    public void setLinktype(String linktype) {
        this.linktype = linktype;
    }

    public void setLottieImages(String lottieImages) {
        this.lottieImages = lottieImages;
    }

    public void setLottieJson(String lottieJson) {
        this.lottieJson = lottieJson;
    }

    public void setLottieUrl(String lottieUrl) {
        this.lottieUrl = lottieUrl;
    }

    public void setPropMsg(String propMsg) {
        this.propMsg = propMsg;
    }

    public void setPropType(String propType) {
        this.propType = propType;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public void setToPic(String toPic) {
        this.toPic = toPic;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    @Override
    public LottieGiftInfo clone() throws CloneNotSupportedException {
        // super.clone cannot throw here because the class implements Cloneable; all of this
        // class's own fields are Strings or ints, so in the copy they are independent of the
        // original.
        return (LottieGiftInfo) super.clone();
    }

}
