package cn.v6.im6moudle.bean;

/**
 * 群发选人的一个分组：标题、组内人数、已选人数和是否全选
 */
public class GroupMessagingGroupBean {
    private String titleName;
    private int groupUserCount;
    private int selectUserCount;
    private boolean selectAll;

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public int getGroupUserCount() {
        return groupUserCount;
    }

    public void setGroupUserCount(int groupUserCount) {
        this.groupUserCount = groupUserCount;
    }

    public int getSelectUserCount() {
        return selectUserCount;
    }

    /**
     * Adds change (+1 for a user selected, -1 for one deselected) to the selected count.
     */
    public void setSelectCount(int change) {
        selectUserCount += change;
    }

    public boolean isSelectAll() {
        return selectAll;
    }

    /**
     * The header checkbox: selecting all counts every user in the group, clearing it counts none.
     */
    public void setGroupSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
        selectUserCount = selectAll ? groupUserCount : 0;
    }

    /**
     * Set when a single user's change fills or breaks the group; the count is already updated.
     */
    public void setChildeSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
    }
}
