/*
 * Interceptor that ends the chain for pose gifts. A gtype "1" gift that the router-provided helper
 * reports as having a pose, and whose id is not excluded, gets a bean of type "1". The bean
 * becomes type "7" with lottie paths when the pose config enables an effect for the gift's count.
 * Every other gift goes to the next interceptor. intercept loads helperProvider, so it must run
 * before getEffectGift is called.
 */
package cn.v6.giftanim.processor;

import cn.v6.giftanim.bean.GiftDynamicBean;
import cn.v6.giftanim.bean.PoseConfig;
import cn.v6.giftanim.giftutils.EffectConfig;
import cn.v6.giftanim.giftutils.GiftImageUtils;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.v6router.service.GIftHelperHandleProvider;

public class DynamicPoseIntercept implements GiftDynamicIntercept {
    GIftHelperHandleProvider helperProvider;

    /**
     * Ids listed here skip the pose branch even when they have a pose.
     */
    private boolean isExcludedGift(String giftId) {
        return "463".equals(giftId) ||
                "5037".equals(giftId) ||
                "1563".equals(giftId);
    }

    /**
     * Returns a clone with num forced to 1 when the pose config shows an effect for this count and
     * EffectConfig accepts the effect data, and null otherwise. hasPose is asked again here.
     */
    public Gift getEffectGift(Gift gift) {
        Gift result = null;
        if (helperProvider.hasPose(gift)) {
            PoseConfig poseConfig = PoseConfig.getInstance(ContextHolder.getContext());
            if (poseConfig.showEffect(gift.getNum(), gift.getId())) {
                boolean effect = EffectConfig.getInstance().updateGiftEffectData(poseConfig.getPose(gift.getNum()).getEffect(), gift);
                if (effect) {
                    try {
                        result = gift.clone();
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }

                    if (result != null) {
                        result.setNum(1);
                    }
                }
            }
        }
        return result;
    }

    @Override
    public GiftDynamicBean intercept(Chain chain) {
        Gift gift = chain.request();
        GiftDynamicBean bean = new GiftDynamicBean();
        bean.setType("1");
        LogUtils.d("DynamicGift", "DynamicPoseIntercept ");
        bean.setGift(gift);
        if (helperProvider == null) {
            helperProvider = (GIftHelperHandleProvider ) V6Router.getInstance().build("/garnetro/gift/helper").navigation();
        }
        if (gift.getGtype().equals("1") && (!isExcludedGift(gift.getId())) && helperProvider.hasPose(gift)) {
            bean.setGiftId(gift.getId());
            bean.setGiftName(gift.getTitle());
            bean.setGiftIcon(GiftImageUtils.getDensityUrl(gift));
            bean.setAllValue(CharacterUtils.convertToLong(gift.getGiftCoin()));
            Gift effectGift = getEffectGift(gift);
            if (effectGift != null) {
                bean.setType("7");
                bean.setLottieImagesPath(effectGift.getLottieImagesPath());
                bean.setLottieJsonPath(effectGift.getLottieJsonPath());
            }
            return bean;
        }
        return chain.proceed(gift);
    }
}
