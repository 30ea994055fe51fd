/*
 * One step of an interceptor chain over a fixed list. proceed runs the interceptor at index with a
 * fresh chain pointing one past it, so each interceptor continues the run by calling proceed on
 * the chain it received. Past the end proceed returns null, for example a chain at index 3 over
 * three interceptors.
 */
package cn.v6.giftanim.processor;

import cn.v6.giftanim.bean.GiftDynamicBean;
import cn.v6.garnetro.v6library.bean.Gift;

import java.util.List;

public class GiftDynamicRelaChain implements GiftDynamicIntercept.Chain {


    private List<GiftDynamicIntercept>  intercepts;
    private int      index;
    private Gift     gift;

    public GiftDynamicRelaChain(List<GiftDynamicIntercept> intercepts,  Gift gift, int index) {
        this.intercepts = intercepts;
        this.gift = gift;
        this.index=index;
    }

    @Override
    public Gift request() {
        return gift;
    }

    @Override
    public GiftDynamicBean proceed(Gift gift) {
        this.gift=gift;
        if (index > (intercepts.size()-1)) {
            return null;
        }
        GiftDynamicIntercept interceptor=intercepts.get(index);
        return interceptor.intercept(new GiftDynamicRelaChain(intercepts,gift,index+1));
    }
}
