/*
 * Pairs a room id string with a user id string, with plain accessors and a toString that quotes
 * both, for example RoomInfo{rid='1', uid='2'}.
 */
package cn.v6.garnetro.v6library.bean;

public class RoomInfo {

	private String rid;
	private String uid;
	
	public String getRid() {
		return rid;
	}
	
	public String getUid() {
		return uid;
	}
	
	public void setRid(String rid) {
		this.rid = rid;
	}
	
	public void setUid(String uid) {
		this.uid = uid;
	}

	@Override
	public String toString() {
		return "RoomInfo{" +
				"rid='" + rid + '\'' +
				", uid='" + uid + '\'' +
				'}';
	}
}
