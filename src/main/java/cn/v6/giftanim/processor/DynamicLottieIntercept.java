/*
 * Produces type "7" Lottie beans, with the coin value as default priority, through three checks in
 * order. Number-gift type 1 uses the gift's Lottie URL and is marked type 1; id "557" uses bundled
 * asset paths; gtype "7" uses the new mobile path as the Lottie URL. Anything else proceeds down
 * the chain.
 */
package cn.v6.giftanim.processor;

import cn.v6.giftanim.bean.GiftDynamicBean;
import cn.v6.giftanim.giftutils.GiftImageUtils;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

public class DynamicLottieIntercept implements GiftDynamicIntercept {

    public DynamicLottieIntercept() {
    }

    @Override
    public GiftDynamicBean intercept(Chain chain) {
        LogUtils.d("DynamicGift", "DynamicLottieIntercept ");
        final Gift gift = chain.request();
        GiftDynamicBean ret = new GiftDynamicBean();
        ret.setType("7");
        ret.setAllValue(CharacterUtils.convertToLong(gift.getGiftCoin()));
        ret.setGift(gift);

        // Because this check comes first, a gift with number type 1 takes this branch even if its
        // id is "557" or its gtype is "7".
        if (1 == gift.getNumGiftType()) {
            ret.setGiftId(gift.getId());
            ret.setLottieUrl(gift.getLottieUrl());
            ret.setGiftName(gift.getTitle());
            ret.setGiftIcon(GiftImageUtils.getDensityUrl(gift));
            ret.setGiftNumType(1);
            return ret;
        } else if ("557".equals(gift.getId())) {//特殊处理，使用内置 lottie 资源
            ret.setGiftId(gift.getId());
            ret.setGiftName(gift.getTitle());
            ret.setGiftIcon(GiftImageUtils.getDensityUrl(gift));
            // These are paths inside the app's bundled assets, not a download URL, so no Lottie
            // URL is set for this gift.
            ret.setLottieImagesPath("lottie/love77/images");
            ret.setLottieJsonPath("lottie/love77/data.json");
            return ret;
        } else if ("7".equals(gift.getGtype())) {
            ret.setGiftId(gift.getId());
            ret.setLottieUrl(gift.getMobilenewpath());
            ret.setGiftName(gift.getTitle());
            ret.setGiftIcon(GiftImageUtils.getDensityUrl(gift));
            return ret;
        }
        return chain.proceed(gift);
    }

}
