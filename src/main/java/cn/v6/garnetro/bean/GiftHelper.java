/*
 * Decides which gifts can be shown as plain static gifts. filter2Static wraps a gift in a new
 * StaticGift only when the gift is non-null and hasEffect finds none of its exclusion rules
 * matching. hasEffect checks the gift type, the parsed price and a fixed id list, and through
 * isPose it also consults the pose configuration in PoseConfig.
 */
package cn.v6.garnetro.bean;

import android.text.TextUtils;

import cn.v6.giftanim.bean.PoseConfig;
import cn.v6.giftanim.giftutils.NumUtils;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.bean.StaticGift;

import com.common.bus.BaseEvent;

public class GiftHelper extends BaseEvent {
    private GiftHelper(){}

    /**
     * Returns null for a null gift or for one that hasEffect rejects, so callers must null-check
     * the result.
     */
    public static StaticGift filter2Static(Gift gift){
        StaticGift staticGift = null;
        if (gift != null && !hasEffect(gift)) {
            staticGift= new StaticGift();
            staticGift.setGift(gift);
        }
        return staticGift;
    }

    private static boolean hasEffect(Gift gift){
        // Any single match excludes the gift: a type from "3" to "8", a price that parses to zero
        // or less, one of the listed ids, or a type-"1" gift that has a usable pose.
        return gift.getGtype().equals("6") || "5".equals(gift.getGtype()) ||
                "7".equals(gift.getGtype()) ||"8".equals(gift.getGtype()) ||"3".equals(gift.getGtype()) ||
                 "4".equals(gift.getGtype()) || NumUtils.parseInt(gift.getPrice()) <= 0 ||
                //使坏礼物不做展示
                isFilerId(gift) || isPose(gift);
    }

    private static boolean hasPoseConfig(Gift gift){
        // Gift id 1563 never counts as having a pose, whatever the config holds.
        if (poseUnCheck(gift)){
            return false;
        }
        //配置文件
        if(PoseConfig.getInstance(ContextHolder.getContext()).havaPose(gift.getNum())){
            // The config is looked up twice by the gift's num. The pose counts only when the bean
            // exists, its frame total is above zero and its Y value is non-empty.
            PoseConfig.PoseBean poseBean = PoseConfig.getInstance(ContextHolder.getContext()).getPose(gift.getNum());
            //频道可能生成config了 但服务器未更新的情景  判断帧数大于0
            return poseBean != null && poseBean.getTotalt() > 0 && !TextUtils.isEmpty(poseBean.getY());
        }
        return false;
    }

    private static boolean isFilerId(Gift gift){

        final String id =gift.getId();


        return "557".equals(id) ||
                "1054".equals(id) ||
                "463".equals(id) ||
                "5037".equals(id)||
                "1419".equals(id);


    }

    //判断1563土豆的礼物排除
    private static boolean poseUnCheck(Gift gift){
        return "1563".equals(gift.getId());
    }

    /**
     * The type must be exactly "1"; only then is the pose config consulted.
     */
    public static boolean isPose(Gift gift) {
        return gift.getGtype().equals("1") && hasPoseConfig(gift);
    }



}
