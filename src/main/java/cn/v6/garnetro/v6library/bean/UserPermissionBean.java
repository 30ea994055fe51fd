/*
 * Plain holder for six membership-tier flags taken from a user permission response, each stored as
 * an int and exposed through a getter and setter pair with no checks or derived logic.
 */
package cn.v6.garnetro.v6library.bean;

/**
 * @Description: 用户资料权限接口返回对应实体类
 */
public class UserPermissionBean {

    private int isGreenCard;//初级用户(绿卡）
    private int isVip;//高级用户(VIP)
    private int isSuperVip;//VIP进阶成员(SuperVIP)
    private int isSilver;//铂金会员
    private int isGold;//黄金会员
    private int isDiamond;//钻石会员

    /**
     * Leaves every tier flag at the int default of 0.
     */
    public UserPermissionBean() {
    }

    public int getIsDiamond() {
        return isDiamond;
    }

    public int getIsGold() {
        return isGold;
    }

    public int getIsGreenCard() {
        return isGreenCard;
    }

    public int getIsSilver() {
        return isSilver;
    }

    public int getIsSuperVip() {
        return isSuperVip;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsDiamond(int isDiamond) {
        this.isDiamond = isDiamond;
    }

    public void setIsGold(int isGold) {
        this.isGold = isGold;
    }

    public void setIsGreenCard(int isGreenCard) {
        this.isGreenCard = isGreenCard;
    }

    public void setIsSilver(int isSilver) {
        this.isSilver = isSilver;
    }

    public void setIsSuperVip(int isSuperVip) {
        this.isSuperVip = isSuperVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    @Override
    public String toString() {
        // Prints the flags in field order, for example all zero as isGreenCard=0 through
        // isDiamond=0.
        return "UserPermissionBean{" +
                "isGreenCard=" + isGreenCard +
                ", isVip=" + isVip +
                ", isSuperVip=" + isSuperVip +
                ", isSilver=" + isSilver +
                ", isGold=" + isGold +
                ", isDiamond=" + isDiamond +
                '}';
    }

    /**
     * Parameters follow field declaration order from green card up to diamond, so swapping two int
     * arguments compiles silently and stores the wrong tiers.
     */
    public UserPermissionBean(int isGreenCard, int isVip, int isSuperVip, int isSilver, int isGold, int isDiamond) {
        this.isGreenCard = isGreenCard;
        this.isVip = isVip;
        this.isSuperVip = isSuperVip;
        this.isSilver = isSilver;
        this.isGold = isGold;
        this.isDiamond = isDiamond;
    }
}
