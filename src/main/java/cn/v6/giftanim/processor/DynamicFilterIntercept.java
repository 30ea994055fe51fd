/*
 * Returning null for a gift id in blackIds ends the chain, so DynamicGIftQuene.proccedGift
 * enqueues nothing for that gift. Every other gift proceeds unchanged.
 */
package cn.v6.giftanim.processor;

import cn.v6.giftanim.bean.GiftDynamicBean;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.utils.LogUtils;

import java.util.Arrays;
import java.util.List;

public class DynamicFilterIntercept implements GiftDynamicIntercept{

    /**
     * Ids are matched with String.equals against the gift id, so only an exact string match is
     * filtered out.
     */
    List<String> blackIds=Arrays.asList("1054");

    @Override
    public GiftDynamicBean intercept(Chain chain) {
        LogUtils.d("DynamicGift", "DynamicLottieIntercept ");
        Gift request = chain.request();
        for (String s : blackIds) {
            if (s.equals(request.getId())){
                return null;
            }
        }
        return chain.proceed(request);
    }


}
