/*
 * A MessageBean subtype carrying two int counters, all and give, that stay 0 unless they are set.
 */
package cn.v6.garnetro.v6library.bean;

public class RoomNameInfoSocketBean extends MessageBean{
	private int all;
	private int give;

	public int getAll() {
		return all;
	}

	public int getGive() {
		return give;
	}

	public void setAll(int all) {
		this.all = all;
	}

	public void setGive(int give) {
		this.give = give;
	}
}
