/*
 * Carries one user in a group-messaging pick list: identity, ranks, remark, a selection flag and
 * list-row data. It can be sent through an Android Parcel. Only the seven strings and the
 * selection flag are written, so type and position come back as 0 after a round trip.
 */
package cn.v6.im6moudle.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupMessagingUserBean implements Parcelable {

    private String alias;
    private String picuser;
    private String rid;
    private String uid;
    /**
     * Not written to a Parcel, like position, so a rebuilt copy always has 0 here.
     */
    private int type;
    private String wealthrank;
    private String coin6rank;
    private String remark;
    private boolean   isSelected;
    private int position;//第几项
    public final static int HEADER_TYPE = 1;//头部
    public final static int FOOTER_TYPE = 2;//尾

    /**
     * Needed for direct creation, because the only other constructor is protected and reads from a
     * Parcel.
     */
    public GroupMessagingUserBean() {

    }
    public String getAlias() {
        return alias;
    }

    public String getCoin6rank() {
        return coin6rank;
    }

    public String getPicuser() {
        return picuser;
    }

    public String getRemark() {
        return remark;
    }

    public String getRid() {
        return rid;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public int getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public String getWealthrank() {
        return wealthrank;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setCoin6rank(String coin6rank) {
        this.coin6rank = coin6rank;
    }

    public void setPicuser(String picuser) {
        this.picuser = picuser;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setWealthrank(String wealthrank) {
        this.wealthrank = wealthrank;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public String toString() {
        return "GroupMessagingUserBean{" +
                "type=" + type +
                ", alias='" + alias + '\'' +
                ", picuser='" + picuser + '\'' +
                ", rid='" + rid + '\'' +
                ", uid='" + uid + '\'' +
                ", wealthrank='" + wealthrank + '\'' +
                ", coin6rank='" + coin6rank + '\'' +
                ", remark='" + remark + '\'' +
                ", isSelected=" + isSelected +
                ", position=" + position +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.alias);
        dest.writeString(this.picuser);
        dest.writeString(this.rid);
        dest.writeString(this.uid);
        dest.writeString(this.wealthrank);
        dest.writeString(this.coin6rank);
        dest.writeString(this.remark);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in the same order as writeToParcel. Any byte other than 0 counts as selected, so a
     * written 1 yields true.
     */
    protected GroupMessagingUserBean(Parcel in) {
        this.alias = in.readString();
        this.picuser = in.readString();
        this.rid = in.readString();
        this.uid = in.readString();
        this.wealthrank = in.readString();
        this.coin6rank = in.readString();
        this.remark = in.readString();
        this.isSelected = in.readByte() != 0;
    }

    /**
     * Used by Android to rebuild instances from a Parcel and to size arrays of them; newArray
     * returns an array of nulls.
     */
    public static final Parcelable.Creator<GroupMessagingUserBean> CREATOR = new Parcelable.Creator<GroupMessagingUserBean>() {
        @Override
        public GroupMessagingUserBean createFromParcel(Parcel source) {
            return new GroupMessagingUserBean(source);
        }

        @Override
        public GroupMessagingUserBean[] newArray(int size) {
            return new GroupMessagingUserBean[size];
        }
    };
}
