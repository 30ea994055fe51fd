package cn.v6.garnetro.login.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries third-party login data between components through a Parcel.
 */
public class LoginDatasBean implements Parcelable {
	private String coopName; // 合作内容
	private String coopUid; // 合作id
	private String coopToken; // 用于登陆接口的成员
	private String coopCode;// 第三方返回授权码；
	private String nickName;// 昵称
	private String avatar;// 头像
	private String errorMsg;// 错误信息


	public LoginDatasBean() {
	}

	/**
	 * @return the avatar
	 */
	public String getAvatar() {
		return avatar;
	}

	/**
	 * @return the coopCode
	 */
	public String getCoopCode() {
		return coopCode;
	}

	/**
	 * @return the coopName
	 */
	public String getCoopName() {
		return coopName;
	}

	/**
	 * @return the coopToken
	 */
	public String getCoopToken() {
		return coopToken;
	}

	/**
	 * @return the coopUid
	 */
	public String getCoopUid() {
		return coopUid;
	}

	/**
	 * @return the errorMsg
	 */
	public String getErrorMsg() {
		return errorMsg;
	}

	/**
	 * @return the nickName
	 */
	public String getNickName() {
		return nickName;
	}

	/**
	 * @param avatar
	 *            the avatar to set
	 */
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	/**
	 * @param coopCode
	 *            the coopCode to set
	 */
	public void setCoopCode(String coopCode) {
		this.coopCode = coopCode;
	}

	/**
	 * @param coopName
	 *            the coopName to set
	 */
	public void setCoopName(String coopName) {
		this.coopName = coopName;
	}

	/**
	 * @param coopToken
	 *            the coopToken to set
	 */
	public void setCoopToken(String coopToken) {
		this.coopToken = coopToken;
	}

	/**
	 * @param coopUid
	 *            the coopUid to set
	 */
	public void setCoopUid(String coopUid) {
		this.coopUid = coopUid;
	}

	/**
	 * @param errorMsg
	 *            the errorMsg to set
	 */
	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	/**
	 * @param nickName
	 *            the nickName to set
	 */
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order must match the read order in the Parcel constructor exactly; adding or
		// moving a field on one side only shifts every later value.
		dest.writeString(coopName);
		dest.writeString(coopUid);
		dest.writeString(coopToken);
		dest.writeString(coopCode);
		dest.writeString(nickName);
		dest.writeString(avatar);
		dest.writeString(errorMsg);

	}
	
	/**
	 * Reads fields in the same order writeToParcel wrote them; null strings round-trip as null.
	 */
	protected LoginDatasBean(Parcel in) {
		coopName = in.readString();
		coopUid = in.readString();
		coopToken = in.readString();
		coopCode = in.readString();
		nickName = in.readString();
		avatar = in.readString();
		errorMsg = in.readString();
	}

	public static final Creator<LoginDatasBean> CREATOR = new Creator<LoginDatasBean>() {
		@Override
		public LoginDatasBean createFromParcel(Parcel source) {
			return new LoginDatasBean(source);
		}

		@Override
		public LoginDatasBean[] newArray(int size) {
			return new LoginDatasBean[size];
		}
	};
}
