/*
 * Holds one gift message's data on top of what MessageBean carries: the sender's and receiver's
 * ids, names, pictures and level strings, the gift item id and count, combo and inventory flags,
 * and several display strings. Each field has a plain getter and setter with no checks or
 * conversion, so a value comes back exactly as it was set. Unset references stay null and unset
 * numbers stay 0 or false.
 */
package cn.v6.garnetro.v6library.bean;

import java.util.List;

/**
 * Extends MessageBean, so a GiftBean can be passed wherever a MessageBean is expected. The
 * protected fields can be read directly by subclasses.
 */
public class GiftBean extends MessageBean {
	/**
	 * Fixed at 1L; if instances are serialized, changing it makes older serialized data fail to
	 * load.
	 */
	protected static final long serialVersionUID = 1L;
	/**
	 * 礼物来源类型
	 */
	protected String from;
	/**
	 * 道具类型
	 */
	protected String propType;
	/**
	 * 送礼物人的id
	 */
	protected int fid;
	/**
	 * 送礼物人的等级和图标
	 */
	protected String fpriv;
	/**
	 * 收礼人的id
	 */
	protected int tid;
	/**
	 * 收礼人的等级和图标
	 */
	protected String tpriv;
	/**
	 * 送礼物人的昵称
	 */
	protected String byName;
	/**
	 * 收礼物人的昵称
	 */
	protected String toName;
	/**
	 * 送礼物人的头像地址
	 */
	protected String byPic;
	/**
	 * 收礼物人的头像地址
	 */
	protected String toPic;
	/**
	 * Stored as a long, unlike the int ids fid and tid.
	 */
	protected long countinueId;
	/**
	 * 礼物的id，根据礼物id获取礼物名称和图片
	 */
	protected int item;
	/**
	 * 礼物的个数
	 */
	protected int num;
	/**
	 * 是否连击
	 */
	protected boolean continuous;
	/**
	 * 收礼人的等级
	 */
	protected int trid;
	/**
	 * 送礼人的等级
	 */
	protected int frid;
	/**
	 * A String kept apart from the int tid and from toName; nothing here keeps them consistent.
	 */
	protected String to;
	/**
	 * Private, unlike most fields here, so subclasses must go through getFb and setFb.
	 */
	private String fb;

	protected String msg;
	/**
	 * Kept as a String, not a number, so callers parse it themselves.
	 */
	protected String giftCoin;

	/**
	 * 是否是库存礼物  1是库存礼物，0不是库存礼物
	 */
	protected int isInventory;
	/**
	 * 暴击标识
	 */
	protected int effect;
	/**
	 * Also a String with no parsing here.
	 */
	protected String coin6Rank;
	protected String propMsg;

	protected String bgPic;

	/**
	 * A separate int from num; no code here relates the two.
	 */
	protected int groupnum;
	/**
	 * This and the four fields below are private, so subclasses reach them only through their
	 * accessors.
	 */
	private List<String> prop;
	private String showItem;
	private String router;
	private String routerName;
	public String getBgPic() {
		return bgPic;
	}

	public void setBgPic(String bgPic) {
		this.bgPic = bgPic;
	}

	public String getFrom() {
		return from;
	}
	public void setFrom(String from) {
		this.from = from;
	}
	public int getFid() {
		return fid;
	}
	public void setFid(int fid) {
		this.fid = fid;
	}
	public int getTid() {
		return tid;
	}
	public void setTid(int tid) {
		this.tid = tid;
	}
	public String getByName() {
		return byName;
	}
	public void setByName(String byName) {
		this.byName = byName;
	}
	public String getByPic() {
		return byPic;
	}
	public void setByPic(String byPic) {
		this.byPic = byPic;
	}
	public long getCountinueId() {
		return countinueId;
	}
	public void setCountinueId(long countinueId) {
		this.countinueId = countinueId;
	}
	public String getTo() {
		return to;
	}
	public void setTo(String to) {
		this.to = to;
	}
	/**
	 * Uses the "is" prefix for a boolean getter, as the JavaBeans convention expects.
	 */
	public boolean isContinuous() {
		return continuous;
	}
	public void setContinuous(boolean continuous) {
		this.continuous = continuous;
	}

	public String getGiftCoin() {
		return giftCoin;
	}

	public void setGiftCoin(String giftCoin) {
		this.giftCoin = giftCoin;
	}
	public String getFb() {
		return fb;
	}
	public void setFb(String fb) {
		this.fb = fb;
	}
	public int getTrid() {
		return trid;
	}
	public void setTrid(int trid) {
		this.trid = trid;
	}
	public int getFrid() {
		return frid;
	}
	public void setFrid(int frid) {
		this.frid = frid;
	}
	public String getFpriv() {
		return fpriv;
	}
	public void setFpriv(String fpriv) {
		this.fpriv = fpriv;
	}
	public String getTpriv() {
		return tpriv;
	}
	public void setTpriv(String tpriv) {
		this.tpriv = tpriv;
	}
	public int getItem() {
		return item;
	}
	public void setItem(int item) {
		this.item = item;
	}
	public String getToName() {
		return toName;
	}
	public void setToName(String toName) {
		this.toName = toName;
	}

	public String getToPic() {
		return toPic;
	}
	public void setToPic(String toPic) {
		this.toPic = toPic;
	}
	public int getNum() {
		return num;
	}
	public void setNum(int num) {
		this.num = num;
	}
	/**
	 * Returns the raw int (1 or 0 per the field comment) without turning it into a boolean.
	 */
	public int getIsInventory() {
		return isInventory;
	}
	public void setIsInventory(int isInventory) {
		this.isInventory = isInventory;
	}
	/**
	 * Returns the stored int unchanged; any meaning given to its values is decided by callers.
	 */
	public int getEffect() {
		return effect;
	}
	public void setEffect(int effect) {
		this.effect=effect;
	}
	public String getCoin6Rank() {
		return coin6Rank;
	}
	public void setCoin6Rank(String coin6Rank) {
		this.coin6Rank=coin6Rank;
	}

	public String getPropType() {
		return propType;
	}

	public void setPropType(String propType) {
		this.propType = propType;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getPropMsg() {
		return propMsg;
	}

	public void setPropMsg(String propMsg) {
		this.propMsg = propMsg;
	}

	public int getGroupnum() {
		return groupnum;
	}

	public void setGroupnum(int groupnum) {
		this.groupnum = groupnum;
	}

	/**
	 * Returns the stored list reference itself, so a caller that changes the list also changes
	 * this bean.
	 */
	public List<String> getProp() {
		return prop;
	}

	/**
	 * Stores the caller's list reference as given; null is accepted.
	 */
	public void setProp(List<String> prop) {
		this.prop = prop;
	}

	public String getShowItem() {
		return showItem;
	}

	public void setShowItem(String showItem) {
		this.showItem = showItem;
	}

	public String getRouter() {
		return router;
	}

	public void setRouter(String router) {
		this.router = router;
	}

	public String getRouterName() {
		return routerName;
	}

	public void setRouterName(String routerName) {
		this.routerName = routerName;
	}


}
