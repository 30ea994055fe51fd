/*
 * Turns alpha-MP4 gifts into type "9" dynamic beans: gifts with number-gift type 3 directly, and
 * gtype "9" gifts after their local resource is checked by GiftResHelp. Any other gift is handed
 * to the next interceptor.
 */
package cn.v6.giftanim.processor;

import cn.v6.giftanim.bean.GiftDynamicBean;
import cn.v6.giftanim.giftutils.GiftImageUtils;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.GiftResHelp;
import cn.v6.garnetro.v6library.utils.LogUtils;

public class DynamicAlphaMp4Intercept implements GiftDynamicIntercept {

    GiftResHelp resHelp = new GiftResHelp();

    @Override
    public GiftDynamicBean intercept(Chain chain) {
        LogUtils.d("DynamicGift", "DynamicLottieIntercept ");
        final Gift gift = chain.request();
        GiftDynamicBean ret = new GiftDynamicBean();
        ret.setType("9");
        // The gift's coin value is the default priority; DynamicGIftQuene.applyPriority can later
        // replace it.
        ret.setAllValue(CharacterUtils.convertToLong(gift.getGiftCoin()));
        ret.setGift(gift);


        // Integer.parseInt("3") is simply 3; this branch skips the resource check and tags the
        // bean with number type 3.
        if (Integer.parseInt("3") == gift.getNumGiftType()) {
            ret.setGiftId(gift.getId());
            ret.setAlphaMp4(gift.getAlphaMp4Path());
            ret.setGiftName(gift.getTitle());
            ret.setGiftIcon(GiftImageUtils.getDensityUrl(gift));
            ret.setGiftNumType(Integer.parseInt("3"));
            return ret;
        } else if ("9".equals(gift.getGtype())) {
            //非本地缓存礼物 校验本地缓存
            resHelp.checkAlphaMp4Res(gift, gift.getMobilenewpath(), gift.getMobilenewpathmd5());
            // Unlike the type-3 branch, no number type is set here, and the bean follows the
            // resource check on the new mobile path and its MD5.
            ret.setGiftId(gift.getId());
            ret.setAlphaMp4(gift.getAlphaMp4Path());
            ret.setGiftName(gift.getTitle());
            ret.setGiftIcon(GiftImageUtils.getDensityUrl(gift));
            return ret;
        }
        return chain.proceed(gift);
    }
}
