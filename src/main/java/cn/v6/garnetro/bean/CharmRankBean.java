package cn.v6.garnetro.bean;

import java.io.Serializable;

/**
 * 魅力排行榜model
 *
 */
public class CharmRankBean implements Serializable{
	
	/**
	 * 
	 * @param uid		用户ID
	 * @param headPic	用户头像
	 * @param name		昵称
	 * @param charm		魅力值
	 */
	public CharmRankBean(String uid,String headPic,String name,String charm){
		// The constructor never sets rank, so rank stays null until setRank is called.
		this.uid = uid;
		this.headPic = headPic;
		this.name = name;
		this.charm = charm;
	}
	/**
	 * 用户ID
	 */
	private String uid;
	/**
	 * 排名
	 */
	private String rank;
	/**
	 * 用户头像
	 */
	private String headPic;
	/**
	 * 用户昵称
	 */
	private String name;
	/**
	 * 主播魅力值
	 */
	private String charm;
	/**
	 * @return the charm
	 */
	public String getCharm() {
		return charm;
	}
	/**
	 * @return the headPic
	 */
	public String getHeadPic() {
		return headPic;
	}
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	/**
	 * @return the rank
	 */
	public String getRank() {
		return rank;
	}
	/**
	 * @return the uid
	 */
	public String getUid() {
		return uid;
	}
	/**
	 * @param charm the charm to set
	 */
	public void setCharm(String charm) {
		this.charm = charm;
	}
	/**
	 * @param headPic the headPic to set
	 */
	public void setHeadPic(String headPic) {
		this.headPic = headPic;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @param rank the rank to set
	 */
	public void setRank(String rank) {
		this.rank = rank;
	}
	/**
	 * @param uid the uid to set
	 */
	public void setUid(String uid) {
		this.uid = uid;
	}
	@Override
	public String toString() {
		// Each field is wrapped in single quotes, so a null prints as 'null', which looks the same
		// as the text "null".
		return "CharmRankBean{" +
				"uid='" + uid + '\'' +
				", rank='" + rank + '\'' +
				", headPic='" + headPic + '\'' +
				", name='" + name + '\'' +
				", charm='" + charm + '\'' +
				'}';
	}
}
