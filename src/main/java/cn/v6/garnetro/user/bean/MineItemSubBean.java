/*
 * Describes one row of an item list: an icon resource id, a label, a red-dot flag, a target
 * position and a login requirement. It uses plain accessors.
 */
package cn.v6.garnetro.user.bean;

public class MineItemSubBean {
    private int iconId;//左侧图标
    private String itemName;//图标右侧文字
    /**
     * Defaults to false. Its accessors are isShowRedDot() and setShowRedDot().
     */
    private boolean isShowRedDot;
    /**
     * Defaults to 0 when never set, so 0 cannot be told apart from "unset".
     */
    private int position;//点击后要跳转的位置
    /**
     * Defaults to false, so an item requires no login unless setNeedLogin(true) is called.
     */
    private boolean needLogin;

    public int getIconId() {
        return iconId;
    }

    public String getItemName() {
        return itemName;
    }

    public int getPosition() {
        return position;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public boolean isShowRedDot() {
        return isShowRedDot;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setShowRedDot(boolean showRedDot) {
        isShowRedDot = showRedDot;
    }
}
