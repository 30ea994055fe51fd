/*
 * Mutable holder for one summary section: a numeric type, a title, count text, a list of users, an
 * expanded flag and a position. Every field has a setter and there is no constructor, so callers
 * build it field by field.
 */
package cn.v6.im6moudle.bean;

import java.util.List;

/**
 * 主播日报的一项：新增粉丝、互动或送礼
 */
public class DailySummaryBean {
    private int type;
    private int iconRes;
    private String titleName;
    /**
     * The count is kept as text, so it is shown as given and needs parsing before any arithmetic.
     */
    private String userCount;
    private List<IMAssistantUserBean> userList;
    /**
     * Starts false until setExpended is called.
     */
    private boolean expended;
    private int position;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getUserCount() {
        return userCount;
    }

    public void setUserCount(String userCount) {
        this.userCount = userCount;
    }

    public List<IMAssistantUserBean> getUserList() {
        return userList;
    }

    public void setUserList(List<IMAssistantUserBean> userList) {
        this.userList = userList;
    }

    public boolean isExpended() {
        return expended;
    }

    public void setExpended(boolean expended) {
        this.expended = expended;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
