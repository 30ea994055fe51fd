/*
 * Maps gifts of gtype "3" or "4" to type "3" beans carrying id, name, icon and coin value, but
 * only while the "h5key" preference switch is on. When the switch is off or the gtype differs, the
 * gift goes to the next interceptor.
 */
package cn.v6.giftanim.processor;

import cn.v6.giftanim.bean.GiftDynamicBean;
import cn.v6.giftanim.giftutils.GiftImageUtils;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.GiftResHelp;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.v6router.service.GIftHelperHandleProvider;

public class DynamicH5Intercept implements GiftDynamicIntercept {

    private boolean h5Enabled;

    GIftHelperHandleProvider helperProvider;

    public DynamicH5Intercept() {
        new GiftResHelp();
    }

    @Override
    public GiftDynamicBean intercept(Chain chain) {
        final Gift gift = chain.request();
        LogUtils.d("DynamicGift", "DynamicH5Intercept ");
        // Initialization happens on the first call only: once the router returns a provider, the
        // preference is never read again, so later changes to the switch are not seen by this
        // instance.
        if (helperProvider == null) {
            helperProvider = (GIftHelperHandleProvider) V6Router.getInstance().build("/garnetro/gift/helper").navigation();
            // When the preference is absent it defaults to "1", so the switch is on unless it has
            // been set otherwise.
            h5Enabled = "1".equals((String) SharedPreferencesUtils.get("h5gift", 0, "h5key", "1"));
        }
        if (!h5Enabled)
            return chain.proceed(gift);
        final GiftDynamicBean ret = new GiftDynamicBean();
        ret.setType("3");
        ret.setGift(gift);
        if (gift.getGtype().equals("3") || gift.getGtype().equals("4")) {
            ret.setType("3");
            ret.setGiftId(gift.getId());
            ret.setGiftName(gift.getTitle());
            ret.setGiftIcon(GiftImageUtils.getDensityUrl(gift));
            ret.setAllValue(CharacterUtils.convertToLong(gift.getGiftCoin()));
            return ret;
        }
        return chain.proceed(gift);
    }
}
