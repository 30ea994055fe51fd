/*
 * Holds a pair of long values, tm and mid, used as a polling key; two instances are equal when
 * both values match, and sorting puts larger values first.
 */
package cn.v6.garnetro.bean.im;

/**
 * @Description: 轮训相关的bean
 */
public class ChatTaskBean implements Comparable<ChatTaskBean> {

	long tm;// 单播或好友堆信息
	long mid;// 群组信息

	public ChatTaskBean(long tm, long mid) {
		super();
		this.tm = tm;
		this.mid = mid;
	}

	public ChatTaskBean() {
		super();
	}

	@Override
	public boolean equals(Object o) {
		ChatTaskBean c = (ChatTaskBean) o;
		return c.tm == this.tm && c.mid == this.mid;
	}

	public long getMid() {
		return mid;
	}

	public long getTm() {
		return tm;
	}

	public void setMid(long mid) {
		this.mid = mid;
	}

	public void setTm(long tm) {
		this.tm = tm;
	}

	@Override
	public String toString() {
		return "ChatTaskBean [tm=" + tm + ", mid=" + mid + "]";
	}

	@Override
	public int compareTo(ChatTaskBean another) {
		// When this.mid is 0 only tm is compared, otherwise only mid; the arguments are swapped,
		// so for tm 9 against tm 5 this returns 1 and 9 sorts first.
		if (this.mid == 0) {
			return Long.compare(another.tm, tm);
		} else {
			return Long.compare(another.mid, mid);
		}
	}
}
