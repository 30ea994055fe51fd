/*
 * Mutable holder for many room switches and sub-objects, extending BaseAuthKeyBean. Every field
 * has a plain getter and setter with no checks, so values that are never set stay null, 0 or
 * false. toString prints the fields declared here except holdFists and none of the inherited ones.
 */
package com.v6.room.bean;

import cn.v6.garnetro.v6library.bean.BaseAuthKeyBean;

import java.util.List;

public class AuthKeyBean extends BaseAuthKeyBean {

	/**
	 * Fixed at 1. Changing it makes forms stored under the old value unreadable by Java
	 * serialization.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Int flags such as this and grabEvent default to 0 until set, and nothing here limits their
	 * range.
	 */
	private int eventDefend;
	private int roomChouJiang;//这个值为1 显示免费有机会抽奖界面
	/**
	 * Object-typed fields stay null until a setter assigns them, so readers must allow for null.
	 */
	private InitTopGiftBean initTopGift;
	private RoomGoodsInitBean roomGoodsInitBean;
	private String acenum;
	private UpdateGiftNumBean giftNumBean;//update_gift_num  礼物数量显示
	private FreeGiftBean freeGiftBean;//free_gift  免费礼物
	private RoomDressUpBean roomDressUpBean;//装扮？
	private IndexrectopInitBean indexrectopInit;//去充值
	private CheckpointStatusBean mCheckpointStatusBean;//关卡挑战
	private int grabEvent;
	private SongBubbleBean mSongBubbleBean;//连击状态设定（比如打擂台、欢唱等这些房间）
	private String clubTrain;//星球
	private LuckyBoxTypeBean mLuckyBoxTypeBean;//福袋卡片状态
	private BullyingScreenBean mBullyingScreenBean;//欺凌屏禁用开关
	private FollowFlyBean mFollowFlyBean;//遇见群
	private RocketBean mRocketBean;//火箭
	private boolean isShowSvipClone;//是否显示超级svip分身，分身alias为主播昵称，palias为用户昵称

	public String getAcenum() {
		return acenum;
	}

	public BullyingScreenBean getBullyingScreenBean() {
		return mBullyingScreenBean;
	}

	public CheckpointStatusBean getCheckpointStatusBean() {
		return mCheckpointStatusBean;
	}

	public String getClubTrain() {
		return clubTrain;
	}

	public int getEventDefend() {
		return eventDefend;
	}

	public FollowFlyBean getFollowFlyBean() {
		return mFollowFlyBean;
	}

	public FreeGiftBean getFreeGiftBean() {
		return freeGiftBean;
	}

	public UpdateGiftNumBean getGiftNumBean() {
		return giftNumBean;
	}

	public int getGrabEvent() {
		return grabEvent;
	}

	/**
	 * Its field is declared just below. The list comes back as stored and may be null.
	 */
	public List<HoldFistsBean> getHoldFists() {
		return holdFists;
	}

	/**
	 * Holds HoldFistsBean entries, whose gift field is transient.
	 */
	private List<HoldFistsBean> holdFists;


	public IndexrectopInitBean getIndexrectopInit() {
		return indexrectopInit;
	}

	public InitTopGiftBean getInitTopGift() {
		return initTopGift;
	}

	public RocketBean getRocketBean() {
		return mRocketBean;
	}

	public int getRoomChouJiang() {
		return roomChouJiang;
	}

	public RoomDressUpBean getRoomDressUpBean() {
		return roomDressUpBean;
	}

	public RoomGoodsInitBean getRoomGoodsInitBean() {
		return roomGoodsInitBean;
	}

	public SongBubbleBean getSongBubbleBean() {
		return mSongBubbleBean;
	}

	/**
	 * The field keeps the is prefix while its accessors drop it. Binding by accessor sees a
	 * property named showSvipClone, and binding by field sees isShowSvipClone.
	 */
	public boolean isShowSvipClone() {
		return isShowSvipClone;
	}

	/**
	 * Unlike the other m-prefixed fields, this accessor pair keeps the m. Accessor-based binding
	 * therefore sees a property named mLuckyBoxTypeBean.
	 */
	public LuckyBoxTypeBean getmLuckyBoxTypeBean() {
		return mLuckyBoxTypeBean;
	}

	public void setAcenum(String acenum) {
		this.acenum = acenum;
	}

	public void setBullyingScreenBean(BullyingScreenBean bullyingScreenBean) {
		this.mBullyingScreenBean = bullyingScreenBean;
	}

	public void setCheckpointStatusBean(CheckpointStatusBean checkpointStatusBean) {
		this.mCheckpointStatusBean = checkpointStatusBean;
	}

	public void setClubTrain(String clubTrain) {
		this.clubTrain = clubTrain;
	}

	public void setEventDefend(int eventDefend) {
		this.eventDefend = eventDefend;
	}

	public void setFollowFlyBean(FollowFlyBean followFlyBean) {
		this.mFollowFlyBean = followFlyBean;
	}

	public void setFreeGiftBean(FreeGiftBean freeGiftBean) {
		this.freeGiftBean = freeGiftBean;
	}

	public void setGiftNumBean(UpdateGiftNumBean giftNumBean) {
		this.giftNumBean = giftNumBean;
	}

	public void setGrabEvent(int grabEvent) {
		this.grabEvent = grabEvent;
	}

	/**
	 * The list reference is stored as given, so later changes to the caller's list show through
	 * this bean.
	 */
	public void setHoldFists(List<HoldFistsBean> holdFists) {
		this.holdFists = holdFists;
	}

	public void setIndexrectopInit(IndexrectopInitBean indexrectopInit) {
		this.indexrectopInit = indexrectopInit;
	}

	public void setInitTopGift(InitTopGiftBean initTopGift) {
		this.initTopGift = initTopGift;
	}

	public void setRocketBean(RocketBean rocketBean) {
		this.mRocketBean = rocketBean;
	}

	public void setRoomChouJiang(int roomChouJiang) {
		this.roomChouJiang = roomChouJiang;
	}

	public void setRoomDressUpBean(RoomDressUpBean roomDressUpBean) {
		this.roomDressUpBean = roomDressUpBean;
	}

	public void setRoomGoodsInitBean(RoomGoodsInitBean roomGoodsInitBean) {
		this.roomGoodsInitBean = roomGoodsInitBean;
	}

	public void setShowSvipClone(boolean showSvipClone) {
		isShowSvipClone = showSvipClone;
	}

	public void setSongBubbleBean(SongBubbleBean songBubbleBean) {
		this.mSongBubbleBean = songBubbleBean;
	}

	public void setmLuckyBoxTypeBean(LuckyBoxTypeBean luckyBoxTypeBean) {
		this.mLuckyBoxTypeBean = luckyBoxTypeBean;
	}

	/**
	 * Object fields print through their own toString, or as null. acenum and clubTrain are quoted,
	 * so an empty string reads as '' and a null reads as 'null'.
	 */
	@Override
	public String toString() {
		return "AuthKeyBean{" +
				"eventDefend=" + eventDefend +
				", roomChouJiang=" + roomChouJiang +
				", initTopGift=" + initTopGift +
				", roomGoodsInitBean=" + roomGoodsInitBean +
				", acenum='" + acenum + '\'' +
				", giftNumBean=" + giftNumBean +
				", freeGiftBean=" + freeGiftBean +
				", roomDressUpBean=" + roomDressUpBean +
				", indexrectopInit=" + indexrectopInit +
				", mCheckpointStatusBean=" + mCheckpointStatusBean +
				", grabEvent=" + grabEvent +
				", mSongBubbleBean=" + mSongBubbleBean +
				", clubTrain='" + clubTrain + '\'' +
				", mLuckyBoxTypeBean=" + mLuckyBoxTypeBean +
				", mBullyingScreenBean=" + mBullyingScreenBean +
				", mFollowFlyBean=" + mFollowFlyBean +
				", mRocketBean=" + mRocketBean +
				", isShowSvipClone=" + isShowSvipClone +
				'}';
	}
}
