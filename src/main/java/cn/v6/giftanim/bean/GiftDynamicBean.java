/*
 * Carries the data for one gift animation: a type string, the gift id, icon and name, Lottie,
 * SVGA, H5 and alpha MP4 sources, a player ConfigModel, the Gift object, a count, a total value
 * and an optional list of further beans of the same type. Its natural order puts a higher allValue
 * first, so a sorted list or priority queue of these beans hands out the most valuable gift first.
 * Apart from that ordering, toString and clone, the class only stores values through plain getters
 * and setters.
 */
package cn.v6.giftanim.bean;

import cn.v6.garnetro.v6library.bean.Gift;

import com.ss.ugc.android.alphavideoplayer.model.ConfigModel;

import java.util.List;

public class GiftDynamicBean implements Cloneable, Comparable<GiftDynamicBean>{

    /**
     * 入场动画类型
     */
	private String type;
    /**
     * 礼物id
     */
    private String giftId;
    /**
     * 礼物icon
     */
    private String giftIcon;
    /**
     * lottie 定义的视图url
     */
    private String lottieUrl;
    /**
     * lottie 定义的视图 本地地址
     */
    private String lottieJsonPath;
    /**
     * lottie 定义的视图里面的图片本地地址
     */
    private String lottieImagesPath;
    /**
     * svga文件url地址
     */
    private String svgaFilePath;
    /**
     * h5动画url
     */
    private String giftH5Url;
    /**
     * 礼物name
     */
    private String giftName;
    /**
     * 礼物总价 用于队列优先级高低排列
     */
    private long allValue;

    /**
     * Set on its own; nothing in this class derives allValue from num or num from allValue.
     */
    private int num;

    /**
     * 礼物数量类型
     */
    private int giftNumType;
    /**
     * 定义的vq
     */
    private String alphaMp4;
    /**
     * 播放器配置
     */
    private ConfigModel configModel;

    private Gift gift;
    /**
     * 多个礼物
     */
    private List<GiftDynamicBean> randomGift;

    public long getAllValue() {
        return allValue;
    }

    public String getAlphaMp4() {
        return alphaMp4;
    }

    public ConfigModel getConfigModel() {
        return configModel;
    }

    public Gift getGift() {
        return gift;
    }

    public String getGiftH5Url() {
        return giftH5Url;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public String getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getGiftNumType() {
        return giftNumType;
    }

    public String getLottieImagesPath() {
        return lottieImagesPath;
    }

    public String getLottieJsonPath() {
        return lottieJsonPath;
    }

    public String getLottieUrl() {
        return lottieUrl;
    }

    public int getNum() {
        return num;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it are seen by this bean
     * and by any clone that shares the same list.
     */
    public List<GiftDynamicBean> getRandomGift() {
        return randomGift;
    }

    public String getSvgaFilePath() {
        return svgaFilePath;
    }

    public String getType() {
        return type;
    }

    public void setAllValue(long allValue) {
        this.allValue = allValue;
    }

    public void setAlphaMp4(String alphaMp4) {
        this.alphaMp4 = alphaMp4;
    }

    public void setConfigModel(ConfigModel configModel) {
        this.configModel = configModel;
    }

    public void setGift(Gift gift) {
        this.gift = gift;
    }

    public void setGiftH5Url(String giftH5Url) {
        this.giftH5Url = giftH5Url;
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftNumType(int giftNumType) {
        this.giftNumType = giftNumType;
    }

    public void setLottieImagesPath(String lottieImagesPath) {
        this.lottieImagesPath = lottieImagesPath;
    }

    public void setLottieJsonPath(String lottieJsonPath) {
        this.lottieJsonPath = lottieJsonPath;
    }

    public void setLottieUrl(String lottieUrl) {
        this.lottieUrl = lottieUrl;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * Keeps the caller's list reference as given, without copying it.
     */
    public void setRandomGift(List<GiftDynamicBean> randomGift) {
        this.randomGift = randomGift;
    }

    public void setSvgaFilePath(String svgaFilePath) {
        this.svgaFilePath = svgaFilePath;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Prints every field; randomGift is printed through List.toString, which calls toString on
        // each nested bean, so nested beans make the output grow with the depth of nesting.
        return "GiftDynamicBean{" +
                "type='" + type + '\'' +
                ", giftId='" + giftId + '\'' +
                ", giftIcon='" + giftIcon + '\'' +
                ", lottieUrl='" + lottieUrl + '\'' +
                ", lottieJsonPath='" + lottieJsonPath + '\'' +
                ", lottieImagesPath='" + lottieImagesPath + '\'' +
                ", svgaFilePath='" + svgaFilePath + '\'' +
                ", giftH5Url='" + giftH5Url + '\'' +
                ", giftName='" + giftName + '\'' +
                ", allValue=" + allValue +
                ", num=" + num +
                ", giftNumType=" + giftNumType +
                ", alphaMp4='" + alphaMp4 + '\'' +
                ", configModel=" + configModel +
                ", gift=" + gift +
                ", randomGift=" + randomGift +
                '}';
    }

    @Override
    public GiftDynamicBean clone() throws CloneNotSupportedException {
        // Object.clone copies field values only: strings and primitives end up independent, while
        // gift, configModel and randomGift still point to the same objects as in the original.
        return (GiftDynamicBean) super.clone();
    }

    /**
     * 根据礼物的价值进行优先级排列，礼物价值大的排在集合的前面
     * @param aPrioityBean 通过比较礼物价值来判断位置的前后
     * @return 优先级排列的位置
     */
    @Override
    public int compareTo(GiftDynamicBean aPrioityBean) {
        // Sorting is descending by allValue: with this at 500 and the other at 200, flag becomes 1
        // and -1 is returned, so this bean is placed first; equal values give 0 and leave their
        // relative order to the sorting or queue code.
        long value1 = this.allValue;
        // A null argument throws NullPointerException here.
        long value2 = aPrioityBean.getAllValue();
        int flag = 0;
        if (value1 < value2) {
            flag = -1;
        } else if (value1 == value2) {
            flag = 0;
        } else {
            flag = 1;
        }
        // Negating reverses the ascending comparison; flag is only ever -1, 0 or 1, so the
        // negation cannot overflow, unlike casting a difference of two longs to int.
        return -flag;
    }
}
