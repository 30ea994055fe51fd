/*
 * Describes one gift entry in the gift layer through public mutable fields covering sender,
 * receiver, gift, count and serial-send state. Identity for equals and hashCode comes only from
 * grade, serialId, tm and the fromUid, toUid, giftId and giftNum strings, so entries that differ
 * just in names, serialNum, showTime or the boolean flags still compare equal.
 */
package cn.v6.giftanim.bean;

public class GiftLayerData implements Cloneable {
	public int grade;
	public boolean isSerial;    // 是否是连送
	public String fromUid;      // 送礼人uid
	public String toUid;        // 接受主播uid
	public String giftId;       // 礼物id
	public String giftNum;      // 礼物数量
	public String fromName;     // 送礼人昵称
	public String giftName;     // 礼物名称
	public int numGrade; 		//数字等级
	public String giftUrl;      // 礼物url
	public String toName;       // 接收主播昵称
	public int serialNum; 		//连送计数
	public long serialId;		//连送唯一标识
	public long tm;				//送礼入队列时间
	public long showTime;		//总显示时长
	public boolean cancelable;	//false礼物不可撤回

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Every field is a primitive or a String, so the copy can be changed without affecting the
		// original.
		return super.clone();
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// only exact GiftLayerData instances compare equal, subclasses never do
		if (o == null || GiftLayerData.class != o.getClass()) return false;

		GiftLayerData that = (GiftLayerData) o;
		// Primitives are compared before strings; each string check below treats two nulls as
		// equal and null against a non-null value as unequal.
		if (grade != that.grade) return false;
		if (serialId != that.serialId) return false;
		if (tm != that.tm) return false;
		if (fromUid != null ? !fromUid.equals(that.fromUid) : that.fromUid != null)
			return false;
		if (toUid != null ? !toUid.equals(that.toUid) : that.toUid != null)
			return false;
		if (giftId != null ? !giftId.equals(that.giftId) : that.giftId != null)
			return false;
		return giftNum != null ? giftNum.equals(that.giftNum) : that.giftNum == null;
	}

	@Override
	public int hashCode() {
		// Uses exactly the fields that equals compares, so equal objects get equal hashes;
		// changing any of these fields while the object is a key in a hash set or map makes it
		// impossible to find there.
		int result = grade;
		result = 31 * result + (fromUid != null ? fromUid.hashCode() : 0);
		result = 31 * result + (toUid != null ? toUid.hashCode() : 0);
		result = 31 * result + (giftId != null ? giftId.hashCode() : 0);
		result = 31 * result + (giftNum != null ? giftNum.hashCode() : 0);
		// Folds the 64-bit value into 32 bits by XOR-ing its two halves, as Long.hashCode does; a
		// serialId of 5 gives 5.
		result = 31 * result + (int) (serialId ^ (serialId >>> 32));
		result = 31 * result + (int) (tm ^ (tm >>> 32));
		return result;
	}

	@Override
	public String toString() {
		return "GiftLayerData{" +
				"grade=" + grade +
				", isSerial=" + isSerial +
				", fromUid='" + fromUid + '\'' +
				", toUid='" + toUid + '\'' +
				", giftId='" + giftId + '\'' +
				", giftNum='" + giftNum + '\'' +
				", fromName='" + fromName + '\'' +
				", giftName='" + giftName + '\'' +
				", numGrade=" + numGrade +
				", giftUrl='" + giftUrl + '\'' +
				", toName='" + toName + '\'' +
				", serialNum=" + serialNum +
				", serialId=" + serialId +
				", tm=" + tm +
				", showTime=" + showTime +
				", cancelable=" + cancelable +
				'}';
	}
}
