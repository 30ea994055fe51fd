/*
 * Turns gift-list data into GiftListItemBean rows, using the GiftJsonParser singleton to drop
 * gifts that are missing from the local configuration and to fill in their picture URLs.
 */
package cn.v6.garnetro.socket;

import cn.v6.garnetro.bean.GiftListBean;
import cn.v6.garnetro.bean.GiftListItemBean;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.utils.GiftJsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 格式化礼物列表
 */
public class GiftListFormatUtils {
	/**
	 * 格式化List
	 */
	public static List<GiftListItemBean> formatGiftList(GiftListBean giftListBean){
		List<GiftListItemBean> giftList = giftListBean.getContent();
		List<GiftListItemBean> outputList = new ArrayList<GiftListItemBean>();
		// 倒序遍历，跳过本地礼物配置中不存在的礼物
		for(int i = giftList.size()-1; i >= 0; i--){
			GiftListItemBean giftInfoBean = giftList.get(i);
			Gift gift = GiftJsonParser.getInstance().getGiftBeanById(giftInfoBean.getItem());
			if (null == gift){
				continue;
			}
			// Mutates the input bean in place, so the source list's entries also gain the picture
			// URL.
			giftInfoBean.setPicUrl(gift.getSpic().getImg());
			outputList.add(giftInfoBean);
		}
		return outputList;
	}

	/**
	 * 获取礼物图片
	 */
	public static Gift getGiftPicUrl(String giftId) {
		Gift giftInfoBean = GiftJsonParser.getInstance().getGiftBeanById(giftId);
		return giftInfoBean;

	}

	/**
	 * Returns null when the gift id is unknown locally, so callers must null-check. Num and fid
	 * are turned into strings by concatenation, e.g. 3 becomes "3".
	 */
	public static GiftListItemBean formatGiftList(Gift gift) {
		if (GiftJsonParser.getInstance().getGiftBeanById(gift.getId()) != null) {
			GiftListItemBean giftListItemBean = new GiftListItemBean();
			giftListItemBean.setUname(gift.getFrom());
			giftListItemBean.setItem(gift.getId());
			giftListItemBean.setNum(gift.getNum() + "");
			giftListItemBean.setPicUrl(gift.getSpic().getImg());
			giftListItemBean.setCoin6rank(gift.getCoin6Rank());
			giftListItemBean.setUid(gift.getFid() + "");
			return giftListItemBean;
		}
		return null;
	}
}
