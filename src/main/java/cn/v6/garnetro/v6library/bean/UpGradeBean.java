/*
 * Carries an upgrade offer (type, session id, prompt text, validity, rollout percentage, prompt
 * interval, APK address and checksum, and a process id) and can pass between Android components or
 * processes as a Parcelable. writeToParcel and the Parcel constructor form a pair: the constructor
 * must read values in exactly the order and types they were written, and CREATOR is the entry
 * point Android uses to call that constructor.
 */
package cn.v6.garnetro.v6library.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UpGradeBean implements Parcelable{

    /*updateType	升级类型：
                1  建议更新，
                2  强制更新，
                3  忽略更新   */
    public int updateType;

    /*actionId	 会话ID*/
    public String actionId;

    /*updateContent	升级提示内容*/
    public String updateContent;

    /*effectiveDuration	升级提示有效期*/
    public String effectiveDuration;

    /*percentage	推送百分比（给定用户推送百分之多少）*/
    public String percentage;

    /*promptInterval	提示间隔天数*/
    public String promptInterval;

    /*apkUrl	APK下载地址*/
    public String apkUrl;

    /*apkMD5	apk的MD5值*/
    public String apkMD5;
    /*主进程ID*/
    public int mainProcessId;
    @Override
    public String toString() {
        // mainProcessId is not printed.
        return "UpGradeBean{" +
                "updateType=" + updateType +
                ", actionId='" + actionId + '\'' +
                ", updateContent='" + updateContent + '\'' +
                ", effectiveDuration='" + effectiveDuration + '\'' +
                ", percentage='" + percentage + '\'' +
                ", promptInterval='" + promptInterval + '\'' +
                ", apkUrl='" + apkUrl + '\'' +
                ", apkMD5='" + apkMD5 + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is one int, seven strings, one int; any change here needs the same change in the
        // Parcel constructor, or later fields are read from the wrong positions.
        dest.writeInt(this.updateType);
        dest.writeString(this.actionId);
        dest.writeString(this.updateContent);
        dest.writeString(this.effectiveDuration);
        dest.writeString(this.percentage);
        dest.writeString(this.promptInterval);
        dest.writeString(this.apkUrl);
        dest.writeString(this.apkMD5);
        dest.writeInt(this.mainProcessId);
    }

    public UpGradeBean() {
    }

    protected UpGradeBean(Parcel in) {
        this.updateType = in.readInt();
        this.actionId = in.readString();
        this.updateContent = in.readString();
        this.effectiveDuration = in.readString();
        this.percentage = in.readString();
        this.promptInterval = in.readString();
        this.apkUrl = in.readString();
        this.apkMD5 = in.readString();
        this.mainProcessId = in.readInt();
    }

    public static final Creator<UpGradeBean> CREATOR = new Creator<UpGradeBean>() {
        @Override
        public UpGradeBean createFromParcel(Parcel source) {
            return new UpGradeBean(source);
        }

        @Override
        public UpGradeBean[] newArray(int size) {
            // Allocates an empty array of the given size; its elements start as null.
            return new UpGradeBean[size];
        }
    };
}
