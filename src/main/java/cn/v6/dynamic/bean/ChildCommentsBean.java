/*
 * A CommentsItemBean with an int childId added; GroupCommentsBean lists these as its replies.
 */
package cn.v6.dynamic.bean;

public class ChildCommentsBean extends CommentsItemBean {
    private int childId;

    public int getChildId() {
        return childId;
    }

    public void setChildId(int childId) {
        this.childId = childId;
    }
}
