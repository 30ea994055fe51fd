/*
 * Recharge outcome event that can cross component boundaries as a Parcelable. writeToParcel writes
 * a success byte and then five strings, and the Parcel constructor reads them back in the same
 * order. Only these six fields travel in the parcel.
 */
package cn.v6.frameworks.recharge.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.common.bus.BaseEvent;

/**
 * 充值结果
 */
public class RechargeResultBean extends BaseEvent implements Parcelable {

    public RechargeResultBean() {
        super();
    }

    /**
     * Travels through the parcel as a single byte.
     */
    private boolean isSuccess;// 充值是否成功

    private String message;// 提示信息

    private String flag;

    private String coin6 ;

    /**
     * Reads must mirror writeToParcel exactly. Adding or reordering a field on only one side
     * shifts the values into the wrong fields.
     */
    protected RechargeResultBean(Parcel in) {
        // Any nonzero byte reads back as true.
        isSuccess = in.readByte() != 0;
        message = in.readString();
        flag = in.readString();
        coin6 = in.readString();
        // holderId and orderId are declared further down, but as instance fields they exist before
        // this constructor body runs.
        holderId = in.readString();
        orderId = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR to rebuild objects. newArray only allocates an empty
     * array of the requested size.
     */
    public static final Creator<RechargeResultBean> CREATOR = new Creator<RechargeResultBean>() {
        @Override
        public RechargeResultBean createFromParcel(Parcel in) {
            return new RechargeResultBean(in);
        }

        @Override
        public RechargeResultBean[] newArray(int size) {
            return new RechargeResultBean[size];
        }
    };

    public String getCoin6() {
        return coin6;
    }

    // 充值详情
    private String holderId;

    private String orderId;

    public String getFlag() {
        return flag;
    }

    public String getHolderId() {
        return holderId;
    }

    public String getMessage() {
        return message;
    }

    public String getOrderId() {
        return orderId;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setCoin6(String coin6) {
        this.coin6 = coin6;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setHolderId(String holderId) {
        this.holderId = holderId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    @Override
    public String toString() {
        return "RechargeResultBean{" +
                "isSuccess=" + isSuccess +
                ", message='" + message + '\'' +
                ", flag='" + flag + '\'' +
                ", coin6='" + coin6 + '\'' +
                ", holderId='" + holderId + '\'' +
                ", orderId='" + orderId + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // true is written as 1 and false as 0, matching the read in the Parcel constructor.
        parcel.writeByte((byte) (isSuccess ? 1 : 0));
        parcel.writeString(message);
        parcel.writeString(flag);
        parcel.writeString(coin6);
        parcel.writeString(holderId);
        parcel.writeString(orderId);
    }
}
