/*
 * Request parameters for an upgrade check (version code, package name, channel, whether the check
 * comes from a timed prompt, and the calling process id), passed between components as a
 * Parcelable whose write and read orders mirror each other.
 */
package cn.v6.garnetro.v6library.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UpGradeParamBean implements Parcelable{
    public String versionCode;

    public String packageName;

    public String fromChannel;
    /*是否来自于提示升级 false：主动请求升级信息*/
    public boolean isPromtInterval = false;
    public int currentProcessId;

    /**
     * Leaves isPromtInterval false and currentProcessId 0 until they are set directly.
     */
    public UpGradeParamBean(String versionCode, String packageName, String fromChannel) {
        this.versionCode = versionCode;
        this.packageName = packageName;
        this.fromChannel = fromChannel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.versionCode);
        dest.writeString(this.packageName);
        dest.writeString(this.fromChannel);
        // The flag travels as a byte, 1 for true and 0 for false; the reader treats any non-zero
        // byte as true.
        dest.writeByte(this.isPromtInterval ? (byte) 1 : (byte) 0);
        dest.writeInt(this.currentProcessId);
    }

    public UpGradeParamBean() {
    }

    protected UpGradeParamBean(Parcel in) {
        this.versionCode = in.readString();
        this.packageName = in.readString();
        this.fromChannel = in.readString();
        this.isPromtInterval = in.readByte() != 0;
        this.currentProcessId = in.readInt();
    }

    public static final Parcelable.Creator<UpGradeParamBean> CREATOR = new Parcelable.Creator<UpGradeParamBean>() {
        @Override
        public UpGradeParamBean createFromParcel(Parcel source) {
            return new UpGradeParamBean(source);
        }

        @Override
        public UpGradeParamBean[] newArray(int size) {
            return new UpGradeParamBean[size];
        }
    };
}
