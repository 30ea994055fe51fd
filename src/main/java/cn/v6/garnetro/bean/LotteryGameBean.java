/*
 * Holds the state of one prize-pool game as plain strings: the publisher, the game type and play
 * rules, server and remaining times, per-option player counts, a nested Prize, and the joined
 * users. Values are stored and returned through plain accessors with no checks or conversions, so
 * numeric codes and times stay as text that callers must parse. Equality depends on the game id
 * alone.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;

/**
 * 奖金池游戏基本信息bean类
 * 
 */
public class LotteryGameBean implements Serializable{
	/**
	 * This is the only field equals looks at, so two beans with the same gid are equal even when
	 * every other field differs.
	 */
	private String gid;//游戏id
	private String rid;//游戏的rid
	private String uid;//游戏的发布人uid
	private String ualias;//游戏的发布人昵称
	private String type;//:游戏类型 1:猜拳 </tem>2:孔明灯 </tem>3:幸运饼干 </tem>4:飞镖 </tem>5:和平鸽 </tem>6:玩偶夹娃娃 </tem>7:蛋糕 </tem>8:猜手机 </tem>10:任务抽奖 </tem>11:任务抢奖品 </tem>12:转盘抽奖 </tem>13:神秘礼物盒 </tem>14:儿童节礼物盒 </tem>15:水果机游戏 </tem>16:口令红包</tem>18:端午节礼物盒</tem>19:对对碰游戏</tem>20:老虎机</tem>22:新手蛋糕（送豪华跑车）</tem>23:世界杯游戏</tem>24:马赛克抽奖</tem>255:关注抽豪车</tem>99:服务通知</tem>
	//100+周星游戏类型
	//1超级抽奖,2开心果游戏,3天天寻宝,4,天天送福,5玩偶夹娃娃 6转盘抽奖 7天天JACKPOT
	private String isOnly;//0:多次玩游戏 1:只能玩一次游戏 2:每天可玩一次游戏</tem>
	private String isPlay;//1:可以游戏，2：服务器维护，3：超过人数，4：余额不足，5：游戏类型不正确，6：你已经玩过，7：你选择的游戏结果错误，8、元宝不足玩游戏，9、来晚了，游戏已经结束，10、余额不足抢奖品，11、你选择的游戏数目已经达到16:口令红包是否支持可玩/权限控制</tem>
	private String typename;//游戏类型名称</tem>
	private String stm;//服务器时间</tem>
	private String ltm;//距离游戏结束时间</tem>
	private String etm;//}:剩余时间</tem>
	/**
	 * All per-option counts sit in one string, and this class never splits it, so breaking it into
	 * options is left to the caller.
	 */
	private String playNums;//<playnums>:游戏每个选项的玩家人数 
	private Prize prize;//<prize>:游戏每个选项的价值 
	/**
	 * The value is kept as one raw string with no parsing here, so any list separators inside it
	 * stay in the text.
	 */
	private String userList;//<userList>: 其实是string 参加游戏的id&元宝&幸运星&喇叭&幸运饼干&孔明灯!
	private String groupAlias;//参加口令红包的守护团名字
	private String gtype;//0:普通游戏;1:运营游戏(16:口令红包，口令excel表格第五列)
	private String isEnd;//<isEnd>:活动是否结束0表示未结束，1表示结束</isEnd>
	/**
	 * Prize is an inner class, not a static one, so each instance holds a reference to an
	 * enclosing LotteryGameBean and can only be created through one, as in outer.new Prize(). Its
	 * values are strings with no numeric checks.
	 */
	public class Prize implements Serializable {
		private String coin6;
		private String nums;
		private String itemId;
		private String title;
		
		public String getCoin6() {
			return coin6;
		}
		public String getItemId() {
			return itemId;
		}
		public String getNums() {
			return nums;
		}
		public String getTitle() {
			return title;
		}
		public void setCoin6(String coin6) {
			this.coin6 = coin6;
		}
		public void setItemId(String itemId) {
			this.itemId = itemId;
		}
		public void setNums(String nums) {
			this.nums = nums;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		

	}

	public String getEtm() {
		return etm;
	}


	public String getGid() {
		return gid;
	}


	public String getGroupAlias() {
		return groupAlias;
	}


	public String getGtype() {
		return gtype;
	}


	public String getIsEnd() {
		return isEnd;
	}


	public String getIsOnly() {
		return isOnly;
	}


	public String getIsPlay() {
		return isPlay;
	}


	public String getLtm() {
		return ltm;
	}


	public String getPlayNums() {
		return playNums;
	}


	public Prize getPrize() {
		return prize;
	}


	public String getRid() {
		return rid;
	}


	public String getStm() {
		return stm;
	}


	public String getType() {
		return type;
	}


	public String getTypename() {
		return typename;
	}


	public String getUalias() {
		return ualias;
	}


	public String getUid() {
		return uid;
	}


	public String getUserList() {
		return userList;
	}


	public void setEtm(String etm) {
		this.etm = etm;
	}


	public void setGid(String gid) {
		this.gid = gid;
	}


	public void setGroupAlias(String groupAlias) {
		this.groupAlias = groupAlias;
	}


	public void setGtype(String gtype) {
		this.gtype = gtype;
	}


	public void setIsEnd(String isEnd) {
		this.isEnd = isEnd;
	}


	public void setIsOnly(String isOnly) {
		this.isOnly = isOnly;
	}


	public void setIsPlay(String isPlay) {
		this.isPlay = isPlay;
	}


	public void setLtm(String ltm) {
		this.ltm = ltm;
	}


	public void setPlayNums(String playNums) {
		this.playNums = playNums;
	}


	public void setPrize(Prize prize) {
		this.prize = prize;
	}


	public void setRid(String rid) {
		this.rid = rid;
	}


	public void setStm(String stm) {
		this.stm = stm;
	}


	public void setType(String type) {
		this.type = type;
	}


	public void setTypename(String typename) {
		this.typename = typename;
	}


	public void setUalias(String ualias) {
		this.ualias = ualias;
	}


	public void setUid(String uid) {
		this.uid = uid;
	}


	public void setUserList(String userList) {
		this.userList = userList;
	}

	/**
	 * Two beans are equal when their gid strings match, whatever their other fields hold. A null
	 * argument, or one of another type, fails the instanceof test and returns false.
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof LotteryGameBean) {
			LotteryGameBean lotteryGameBean = (LotteryGameBean) o;
			return getGid().equals(lotteryGameBean.getGid());
		}
		return false;
	}
}
