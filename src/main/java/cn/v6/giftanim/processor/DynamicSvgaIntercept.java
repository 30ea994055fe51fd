/*
 * Interceptor that ends the chain with a type "8" bean for SVGA gifts and passes any other gift
 * on. A gift already marked numGiftType 2, as DynamicNumIntercept does for SVGA number animations,
 * is returned with giftNumType 2 and its current svga path. A gtype "8" gift first has its
 * resources checked.
 */
package cn.v6.giftanim.processor;

import cn.v6.giftanim.bean.GiftDynamicBean;
import cn.v6.giftanim.giftutils.GiftImageUtils;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.GiftResHelp;
import cn.v6.garnetro.v6library.utils.LogUtils;

/**
 * svga 礼物
 */
public class DynamicSvgaIntercept implements GiftDynamicIntercept {

    GiftResHelp resHelp = new GiftResHelp();

    @Override
    public GiftDynamicBean intercept(Chain chain) {
        Gift gift = chain.request();
        GiftDynamicBean bean = new GiftDynamicBean();
        bean.setType("8");
        LogUtils.d("DynamicGift", "DynamicSvgaIntercept ");
        bean.setGift(gift);
        if (2 == gift.getNumGiftType()) {
            bean.setGiftId(gift.getId());
            bean.setSvgaFilePath(gift.getSvgaPath());
            bean.setGiftName(gift.getTitle());
            bean.setGiftIcon(GiftImageUtils.getDensityUrl(gift));
            bean.setAllValue(CharacterUtils.convertToLong(gift.getGiftCoin()));
            bean.setGiftNumType(2);
            return bean;
        }

        // Only this path calls checkSvgaRes before reading the svga path.
        if ("8".equals(gift.getGtype())) {
            resHelp.checkSvgaRes(gift);
            bean.setGiftId(gift.getId());
            bean.setSvgaFilePath(gift.getSvgaPath());
            bean.setGiftName(gift.getTitle());
            bean.setGiftIcon(GiftImageUtils.getDensityUrl(gift));
            bean.setAllValue(CharacterUtils.convertToLong(gift.getGiftCoin()));
            return bean;
        }
        return chain.proceed(gift);
    }
}
