/*
 * Describes one bottom menu entry: title, icon, per-platform URLs, a String type, padapi, an int
 * menuPosition, a MenuParam list and an optional list of IMAssistantBottmSecondMenuBean children.
 * Its constants give the type codes "1" to "4" and the position codes 1 to 3 documented beside
 * them. The bean only holds values and does no branching on type or position itself.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;
import java.util.List;

public class IMAssistantBottomMenuBean implements Serializable {

    /**
     * 1-在弹出的二级菜单中展示
     */
    public final static String POP_SECOND_MEMU_TYPE = "1";
    /**
     * 2-H5链接的菜单类型
     */
    public final static String H5_TYPE = "2";
    /**
     * 3-本地活动链接
     */
    public final static String LOCAL_ACTIVITY_TYPE = "3";
    /**
     * 4-调用接口
     */
    public final static String REQUEST_INTERFACE_TYPE = "4";
    /**
     * 菜单类型LEFT_MENU（1-表示左侧菜单）
     */
    public final static int LEFT_MENU = 1;
    /**
     * 菜单类型MIDDLE_MENU（2-表示中间菜单）
     */
    public final static int MIDDLE_MENU = 2;
    /**
     * 菜单类型RIGHT_MENU（3-表示右侧菜单）
     */
    public final static int RIGHT_MENU = 3;

    private String title;
    private String pcUrl;
    private String iosUrl;
    private String andriodUrl;
    private String icon;
    /**
     * type is text, and the type constants are Strings too, so matching must use equals, as in
     * H5_TYPE.equals(getType()). Written that way, it also returns false when type is null.
     */
    private String type;
    private String padapi;
    /**
     * Being an int, it reads 0 when never set, and 0 matches none of LEFT_MENU, MIDDLE_MENU or
     * RIGHT_MENU.
     */
    private int menuPosition;//1-表示左侧菜单,2-表示中间菜单,3-表示右侧菜单
    /**
     * Children are IMAssistantBottmSecondMenuBean, which has no child list of its own, so menus
     * nest at most two levels deep.
     */
    private List<IMAssistantBottmSecondMenuBean> secondMenu;
    private List<MenuParam> param;

    public String getAndriodUrl() {
        return andriodUrl;
    }

    public String getIcon() {
        return icon;
    }

    public String getIosUrl() {
        return iosUrl;
    }

    public int getMenuPosition() {
        return menuPosition;
    }

    public String getPadapi() {
        return padapi;
    }

    public List<MenuParam> getParam() {
        return param;
    }

    public String getPcUrl() {
        return pcUrl;
    }

    public List<IMAssistantBottmSecondMenuBean> getSecondMenu() {
        return secondMenu;
    }


    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setAndriodUrl(String andriodUrl) {
        this.andriodUrl = andriodUrl;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIosUrl(String iosUrl) {
        this.iosUrl = iosUrl;
    }

    public void setMenuPosition(int menuPosition) {
        this.menuPosition = menuPosition;
    }

    public void setPadapi(String padapi) {
        this.padapi = padapi;
    }

    public void setParam(List<MenuParam> param) {
        this.param = param;
    }

    public void setPcUrl(String pcUrl) {
        this.pcUrl = pcUrl;
    }

    public void setSecondMenu(List<IMAssistantBottmSecondMenuBean> secondMenu) {
        this.secondMenu = secondMenu;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Prints secondMenu and param through List.toString, so each child's own toString output is
     * embedded. menuPosition comes last here, though it is declared earlier.
     */
    @Override
    public String toString() {
        return "IMAssistantBottomMenuBean{" +
                "title='" + title + '\'' +
                ", pcUrl='" + pcUrl + '\'' +
                ", iosUrl='" + iosUrl + '\'' +
                ", andriodUrl='" + andriodUrl + '\'' +
                ", icon='" + icon + '\'' +
                ", type='" + type + '\'' +
                ", padapi='" + padapi + '\'' +
                ", secondMenu=" + secondMenu +
                ", param=" + param +
                ", menuPosition=" + menuPosition +
                '}';
    }


}
