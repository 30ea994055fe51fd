/*
 * Describes a group shared into a chat: a title, the group's picture, name, id and gNum, and the
 * sharing user's ids, alias and avatar. It moves through a Parcel using ParcelUtils from
 * io.rong.common. All nine fields are written and read in one fixed order.
 */
package cn.v6.im6moudle.bean;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;

public class GroupShareContentBean implements Parcelable {
    private String title;
    private String gPic;
    private String gName;
    private String gid;
    private String rid;
    private String uid;
    private String alias;
    private String picuser;
    /**
     * All nine fields are strings, including gNum, so nothing is parsed here.
     */
    private String gNum;

    public String getAlias() {
        return alias;
    }

    public String getGid() {
        return gid;
    }

    public String getPicuser() {
        return picuser;
    }

    public String getRid() {
        return rid;
    }

    public String getTitle() {
        return title;
    }

    public String getUid() {
        return uid;
    }

    public String getgName() {
        return gName;
    }

    public String getgNum() {
        return gNum;
    }

    public String getgPic() {
        return gPic;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setPicuser(String picuser) {
        this.picuser = picuser;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setgName(String gName) {
        this.gName = gName;
    }

    public void setgNum(String gNum) {
        this.gNum = gNum;
    }

    public void setgPic(String gPic) {
        this.gPic = gPic;
    }

    /**
     * Lists all nine fields as stored, with nulls printed as null.
     */
    @Override
    public String toString() {
        return "GroupShareContentBean{" +
                "title='" + title + '\'' +
                ", gPic='" + gPic + '\'' +
                ", gName='" + gName + '\'' +
                ", gid='" + gid + '\'' +
                ", rid='" + rid + '\'' +
                ", uid='" + uid + '\'' +
                ", alias='" + alias + '\'' +
                ", picuser='" + picuser + '\'' +
                ", gNum='" + gNum + '\'' +
                '}';
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here fixes the Parcel layout: the private constructor reads title first and
        // gNum last. A field moved in one place but not the other would put values into the wrong
        // fields.
        ParcelUtils.writeToParcel(dest, this.title);
        ParcelUtils.writeToParcel(dest, this.gPic);
        ParcelUtils.writeToParcel(dest, this.gName);
        ParcelUtils.writeToParcel(dest, this.gid);
        ParcelUtils.writeToParcel(dest, this.rid);
        ParcelUtils.writeToParcel(dest, this.uid);
        ParcelUtils.writeToParcel(dest, this.alias);
        ParcelUtils.writeToParcel(dest, this.picuser);
        ParcelUtils.writeToParcel(dest, this.gNum);
    }

    /**
     * As the sole declared constructor, it removes Java's implicit no-argument one, so other
     * classes cannot write new GroupShareContentBean(); CREATOR calls this for them.
     */
    private GroupShareContentBean(Parcel in) {
        this.title = ParcelUtils.readFromParcel(in);
        this.gPic = ParcelUtils.readFromParcel(in);
        this.gName = ParcelUtils.readFromParcel(in);
        this.gid = ParcelUtils.readFromParcel(in);
        this.rid = ParcelUtils.readFromParcel(in);
        this.uid = ParcelUtils.readFromParcel(in);
        this.alias = ParcelUtils.readFromParcel(in);
        this.picuser = ParcelUtils.readFromParcel(in);
        this.gNum = ParcelUtils.readFromParcel(in);
    }

    /**
     * Lets Android rebuild a GroupShareContentBean from a Parcel; newArray gives an array of nulls
     * of the requested size.
     */
    public static final Creator<GroupShareContentBean> CREATOR = new Creator<GroupShareContentBean>() {
        @Override
        public GroupShareContentBean createFromParcel(Parcel source) {
            return new GroupShareContentBean(source);
        }

        @Override
        public GroupShareContentBean[] newArray(int size) {
            return new GroupShareContentBean[size];
        }
    };
}
