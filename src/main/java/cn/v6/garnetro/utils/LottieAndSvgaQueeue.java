/*
 * Decides which animation data a gift should carry before it is played. checkRandomOrNumGift may
 * swap in data from the gift that showItem points to, copying it onto a clone so the caller's gift
 * stays unchanged. It then sets numGiftType and the lottie URL from range rules, exact-count rules
 * or a lottie list. getMarryFirstGift builds a fixed lottie gift from asset paths, and
 * getMarryGift asks GiftResHelp for one.
 */
package cn.v6.garnetro.utils;

import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.GiftJsonParser;
import cn.v6.garnetro.v6library.utils.GiftResHelp;

import java.util.ArrayList;
import java.util.List;

public class LottieAndSvgaQueeue {
	public  static final String TAG = "LottieAndSvgaQueeue";

	private GiftResHelp resHelp;


	public LottieAndSvgaQueeue() {
		new ArrayList<Gift>();
		resHelp = new GiftResHelp();
	}

	public boolean checkMarryGiftRes() {
		return resHelp != null;
	}

	

	/**
	 * The gift is built with num set to Integer.MAX_VALUE and local asset paths for the lottie
	 * JSON and images.
	 */
	public Gift getMarryFirstGift() {
		Gift marryGift = new Gift();
		marryGift.setId("599");
		marryGift.setNum(Integer.MAX_VALUE);
		marryGift.setGtype("7");
		marryGift.setLottieJsonPath("lottie/marry/data.json");
		marryGift.setLottieImagesPath("lottie/marry/images");
		return marryGift;
	}

	/**
	 * 检查随机礼物和数字礼物
	 * 
	 * @param gift
	 * @return
	 */
	public Gift checkRandomOrNumGift(Gift gift) {
		Gift clone = null;
		// 数字礼物/随机礼物，处理配置文件中的数字礼物动画json id和 播放规则，
		if (CharacterUtils.convertToInt(gift.getShowItem()) > 0) {
			try {
				clone = gift.clone();
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
				return null;
			}
			clone.setId(clone.getShowItem());
			Gift giftBeanById = GiftJsonParser.getInstance().getGiftBeanById(clone.getShowItem());
			// If the referenced id is unknown, the whole check returns null rather than the input
			// gift.
			if (giftBeanById == null) {
				return null;
			}
			// 丢失动画资源，把数据拷过来
			clone.setAnigift(giftBeanById.getAnigift());
			clone.setAnigiftmd5(giftBeanById.getAnigiftmd5());
			clone.setNumanimationnew(giftBeanById.getNumanimationnew());
			clone.setNumanimation(giftBeanById.getNumanimation());
			clone.setLottieList(giftBeanById.getLottieList());

			clone.setMobilenewpath(giftBeanById.getMobilenewpath());
			clone.setMobilenewpathmd5(giftBeanById.getMobilenewpathmd5());
			clone.setGtype(giftBeanById.getGtype());
		}

		Gift result = clone == null ? gift : clone;

		// 按数量区间匹配新版数字礼物动画
		List<Gift.NumAnimationNew> numanimationnew = result.getNumanimationnew();
		// Range rules come first. Both bounds are inclusive, and the first match wins; for
		// example, num 66 matches min 10 and max 99. A type of "1" maps to 1, and any other value
		// maps to 2.
		if (numanimationnew != null && numanimationnew.size() > 0) {
			for (Gift.NumAnimationNew item : numanimationnew) {
				if (result.getNum() >= CharacterUtils.convertToInt(item.getMin())
						&& result.getNum() <= CharacterUtils.convertToInt(item.getMax())) {
					result.setNumGiftType("1".equals(item.getType()) ? 1 : 2);
					result.setLottieUrl(item.getUrl());
					return result;
				}
			}
		}

		// 按精确数量匹配旧版数字礼物动画
		List<Gift.NumAnimation> numanimation = result.getNumanimation();
		// Exact-count rules apply only when no range rule matched.
		if (numanimation != null && numanimation.size() > 0) {
			for (Gift.NumAnimation item : numanimation) {
				if (result.getNum() == CharacterUtils.convertToInt(item.getNum())) {
					result.setNumGiftType("1".equals(item.getType()) ? 1 : 2);
					result.setLottieUrl(item.getUrl());
					return result;
				}
			}
		}

		List<Gift.NumAnimation> lottieList = result.getLottieList();
		// With no rule matched, a non-empty lottie list marks the gift as type 3; otherwise
		// numGiftType is left unchanged.
		if (lottieList != null && lottieList.size() > 0) {
			result.setNumGiftType(3);
		}
		return result;

	}
	
	/**
	 * 获得结婚礼物动画，
	 * @param first
	 * @return
	 */
	public Gift getMarryGift(boolean first) {
		// Returns null when no resource helper is present instead of throwing.
		if (resHelp == null) {
			return null;
		}
		return resHelp.getMarryGift(first);
	}
	
	/**
	 *  礼物播放接口 lottie and svga
	 */
	public interface LottieAndSvgaCallback {
		/**
		 * svga 礼物数据
		 */
		void playSvgaGift(Gift gift);

		/**
		 * lottie 礼物数据
		 */
		void playLottieGift(Gift gift);

		/**
		 * 列表播放完毕优化播放速度
		 */
		void done();
	}

	
}
