/*
 * Carries nine string fields for a group join or leave broadcast: the user's uid, name, rid, rank,
 * picture and utype, plus a type, a group rank and a group picture.
 */
package cn.v6.garnetro.bean.im;

/**
 * 
 * @Description: 进入，离开群组时广播信息对象
 */
public class ImJoinGroupMessageBean {
	private String uid;

	private String alias;

	private String rid;

	/**
	 * rank and grouprank are separate fields, and neither is derived from the other.
	 */
	private String rank;

	private String userpic;

	private String utype;

	/**
	 * There are no constants or checks for type here, so any string is accepted.
	 */
	private String type;

	private String grouprank;

	private String gpic;

	public String getAlias() {
		return alias;
	}

	public String getGpic() {
		return gpic;
	}

	public String getGrouprank() {
		return grouprank;
	}

	public String getRank() {
		return rank;
	}

	public String getRid() {
		return rid;
	}

	public String getType() {
		return type;
	}

	public String getUid() {
		return uid;
	}

	public String getUserpic() {
		return userpic;
	}

	public String getUtype() {
		return utype;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setGpic(String gpic) {
		this.gpic = gpic;
	}

	public void setGrouprank(String grouprank) {
		this.grouprank = grouprank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUserpic(String userpic) {
		this.userpic = userpic;
	}

	public void setUtype(String utype) {
		this.utype = utype;
	}

	@Override
	public String toString() {
		// All nine fields are printed unquoted, so a null shows as null.
		return "ImJoinGroupMessageBean [uid=" + uid + ", alias=" + alias
				+ ", rid=" + rid + ", rank=" + rank + ", userpic=" + userpic
				+ ", utype=" + utype + ", type=" + type + ", grouprank="
				+ grouprank + ", gpic=" + gpic + "]";
	}
	
}
