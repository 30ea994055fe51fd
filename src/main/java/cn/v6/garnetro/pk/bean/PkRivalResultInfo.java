/*
 * Plain data holder for one opponent's record, with a getter and setter for each of its fourteen
 * fields and no other logic. Setters store values as given, without checks. Unset String fields
 * read as null, while the four int fields (iswin, tnum, num, wealthrank) read as 0, so a caller
 * cannot tell an absent int from a real zero.
 */
package cn.v6.garnetro.pk.bean;

/**
 * @ClassName: PkRivalResultInfo
 * @Description: 对手信息
 */
public class PkRivalResultInfo {
	private String type;//魅力或者财富
	private String alias;//昵称
	private String picuser;//头像
	/**
	 * rid and uid are separate fields that share the same existing label; each is set and read on
	 * its own, and nothing keeps them in step.
	 */
	private String rid;//用户id
	private String uid;//用户id
	private String addtm;//存储时间
	private int iswin;//胜负
	private int tnum; //当前周星中的用户过期时间
	private int num;//当前礼物数量
	private int wealthrank;//财富等级
	/**
	 * score and liansheng are Strings while num and wealthrank are ints, so numeric-looking values
	 * arrive in both forms, and the String ones need parsing before any arithmetic.
	 */
	private String score;//积分
	private String liansheng;//连胜次数
	private String isvalid;//是否有效
	private String typename;//魅力或者财富中分类名称

	public String getAddtm() {
		return addtm;
	}

	public String getAlias() {
		return alias;
	}

	public String getIsvalid() {
		return isvalid;
	}

	public int getIswin() {
		return iswin;
	}

	public String getLiansheng() {
		return liansheng;
	}

	public int getNum() {
		return num;
	}

	public String getPicuser() {
		return picuser;
	}

	public String getRid() {
		return rid;
	}

	public String getScore() {
		return score;
	}

	public int getTnum() {
		return tnum;
	}

	public String getType() {
		return type;
	}

	public String getTypename() {
		return typename;
	}

	public String getUid() {
		return uid;
	}

	public int getWealthrank() {
		return wealthrank;
	}

	public void setAddtm(String addtm) {
		this.addtm = addtm;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setIsvalid(String isvalid) {
		this.isvalid = isvalid;
	}

	public void setIswin(int iswin) {
		this.iswin = iswin;
	}

	public void setLiansheng(String liansheng) {
		this.liansheng = liansheng;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setPicuser(String picuser) {
		this.picuser = picuser;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setTnum(int tnum) {
		this.tnum = tnum;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setWealthrank(int wealthrank) {
		this.wealthrank = wealthrank;
	}

}
