/*
 * Carries one anchor and fan pairing plus a broadcast text and an int state code. It has plain
 * accessors and a toString that prints every field.
 */
package cn.v6.garnetro.bean;

public class HiddenLoveBean {
    private String anchorAlias;//对应的主播的名字
    private String anchorPic;  //对应的主播的头像地址
    private String anchorUid;  //对应的主播的uid

    private String userAlias;  //对应的粉丝名字
    private String userPic;    //对应的粉丝头像地址

    public String getAnchorAlias() {
        return anchorAlias;
    }

    public String getAnchorPic() {
        return anchorPic;
    }

    public String getAnchorUid() {
        return anchorUid;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * State is a primitive int, so an unset value reads as 0, which the comment beside the field
     * lists as one of the real states; a missing state cannot be told apart from it.
     */
    public int getState() {
        return state;
    }

    public String getUserAlias() {
        return userAlias;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setAnchorAlias(String anchorAlias) {
        this.anchorAlias = anchorAlias;
    }

    public void setAnchorPic(String anchorPic) {
        this.anchorPic = anchorPic;
    }

    public void setAnchorUid(String anchorUid) {
        this.anchorUid = anchorUid;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUserAlias(String userAlias) {
        this.userAlias = userAlias;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    private String desc;       //对应系统播报的内容
    private int state;             //此id当前抽中的状态。-1表示离开，0表示加入，1表示抽中数量为0, 2表示抽中数量保持，如果是不存在的key,则不能 抽

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and a null one prints as 'null'; state prints
        // unquoted.
        return "HiddenLoveBean{" +
                "anchorAlias='" + anchorAlias + '\'' +
                ", anchorPic='" + anchorPic + '\'' +
                ", anchorUid='" + anchorUid + '\'' +
                ", userAlias='" + userAlias + '\'' +
                ", userPic='" + userPic + '\'' +
                ", desc='" + desc + '\'' +
                ", state=" + state +
                '}';
    }
}
