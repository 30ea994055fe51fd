/*
 * Interceptor that picks a number-dependent animation for a gift and hands the chosen gift down
 * the GiftDynamicIntercept chain. A gift with a positive showItem is first replaced by a clone
 * carrying the animation data of the gift that showItem names. Four sources are then tried in
 * order: donghua ranges filtered by coin6Rank, numanimationnew ranges, numanimation exact counts
 * and lottieList random picks. The first usable match sets numGiftType and the animation URL, runs
 * a resHelp check and proceeds. The lottieList case instead returns its own bean without
 * proceeding, and a gift matching nothing is passed on as it is.
 */
package cn.v6.giftanim.processor;

import android.text.TextUtils;

import cn.v6.giftanim.bean.GiftDynamicBean;
import cn.v6.giftanim.giftutils.GiftImageUtils;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.CollectionUtils;
import cn.v6.garnetro.v6library.utils.GiftJsonParser;
import cn.v6.garnetro.v6library.utils.GiftResHelp;
import cn.v6.garnetro.v6library.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 数字礼物动画处理
 */
public class DynamicNumIntercept implements GiftDynamicIntercept {


    /**
     * Values of an animation entry's type field. The lottery, SVGA and MP4 codes map to
     * numGiftType 1, 2 and 3, and the random code 4 is set only on the lottieList path.
     */
    public static final String NUMTYPE_RANDOM = "4";
    public static final String NUMTYPE_LOTTERY = "1";
    public static final String NUMTYPE_SVGA = "2";
    public static final String NUMTYPE_MP4 = "3";

    GiftResHelp resHelp = new GiftResHelp();

    @Override
    public GiftDynamicBean intercept(Chain chain) {

        Gift gift = chain.request();
        LogUtils.d("DynamicGift", "DynamicNumIntercept ");

        // 有 showItem 但类型不是 7/8 的礼物 不参与处理
        if (!"7".equals(gift.getGtype()) && !"8".equals(gift.getGtype())
                && CharacterUtils.convertToInt(gift.getShowItem()) > 0 ) {
            // Returning null ends the chain for this gift: no later interceptor runs. Example:
            // gtype "1" with showItem "12" stops here, while gtype "7" with the same showItem
            // continues.
            return null;
        }
        // 有 showItem 时，使用 showItem 对应礼物的动画资源
        if (CharacterUtils.convertToInt(gift.getShowItem()) > 0) {
            // The showItem data is written onto a clone, so the setters below act on the clone and
            // not on the request object. A failed clone or an unknown showItem id ends the chain
            // with null.
            try {
                gift = gift.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
                return null;
            }
            LogUtils.e("DynamicGift", "showItem id gift showItemId=" + gift.getShowItem());
            // The clone takes the showItem id, animation fields and gtype, while num, title and
            // coin6Rank stay those of the sent gift, so all matching below uses the sent count.
            gift.setId(gift.getShowItem());
            Gift giftBeanById = GiftJsonParser.getInstance().getGiftBeanById(gift.getShowItem());
            if (giftBeanById == null) {
                LogUtils.e("DynamicGift", "not found showItem id gift showItemId=" + gift.getId());
                return null;
            }
            gift.setAnigift(giftBeanById.getAnigift());
            gift.setAnigiftmd5(giftBeanById.getAnigiftmd5());
            gift.setNumanimationnew(giftBeanById.getNumanimationnew());
            gift.setNumanimation(giftBeanById.getNumanimation());
            gift.setLottieList(giftBeanById.getLottieList());
            gift.setMobilenewpath(giftBeanById.getMobilenewpath());
            gift.setMobilenewpathmd5(giftBeanById.getMobilenewpathmd5());
            gift.setGtype(giftBeanById.getGtype());
            //动画逻辑
            gift.setDonghua(giftBeanById.getDonghua());
        }


        // Donghua entries match on the num range first and then on coin6Rank within the entry's
        // rankList, and entries without a rankList are ignored. Example: num 66, min "10", max
        // "99", and a rank bean with srank "1" and erank "5" selects that bean for coin6Rank "3".
        List<Gift.NumAnimationNew> donghua = gift.getDonghua();
        if (donghua != null && donghua.size() > 0) {
            for (Gift.NumAnimationNew animation : donghua) {
                if (gift.getNum() >= CharacterUtils.convertToInt(animation.getMin()) &&
                        gift.getNum() <= CharacterUtils.convertToInt(animation.getMax())) {
                    //有RankList，走rank
                    if (!CollectionUtils.isEmpty(animation.getRankList())) {
                        int rankInfo = CharacterUtils.convertToInt(gift.getCoin6Rank());
                        List<Gift.NumAnimationNew.RankBean> rankList = animation.getRankList();
                        for (Gift.NumAnimationNew.RankBean bean : rankList) {
                            // rankinfo在范围内，赋值
                            if (rankInfo >= Integer.parseInt(bean.getSrank()) && rankInfo <= Integer.parseInt(bean.getErank())) {
                                // The matching rank bean's fields are written into the donghua
                                // entry itself, and the checks below read them back from it.
                                animation.setType(bean.getType());
                                animation.setUrl(bean.getUrl());
                                animation.setMd5(bean.getMd5());
                                animation.setSrank(bean.getSrank());
                                animation.setErank(bean.getErank());
                                //判断数字礼物 的类型
                                if (NUMTYPE_LOTTERY.equals(animation.getType())) {
                                    gift.setNumGiftType(1);
                                } else if (NUMTYPE_SVGA.equals(animation.getType())) {
                                    //SVGA
                                    gift.setNumGiftType(2);
                                } else if (NUMTYPE_MP4.equals(animation.getType())) {
                                    // MP4
                                    gift.setNumGiftType(Integer.parseInt(NUMTYPE_MP4));
                                    resHelp.checkAlphaMp4Res(gift, animation.getUrl(), animation.getMd5());
                                }
                                //  type 为 0 不处理
                                if ("0".equals(animation.getType())) {
                                    // break leaves only the rank loop. The outer loop then tries
                                    // the next donghua entry, and if none proceeds, control falls
                                    // through to numanimationnew.
                                    break;
                                }
                                //  donghua的url 为空 不处理
                                if (TextUtils.isEmpty(animation.getUrl())) {
                                    break;
                                }
                                // 传递动画给下一级
                                gift.setLottieUrl(animation.getUrl());
                                resHelp.checkRangeDongHuaRes(gift);
                                return chain.proceed(gift);
                            }
                        }
                    }
                }
            }
        }

        // Range match on num alone: the first entry whose min..max holds num decides. A skipped
        // entry, with type "0" or an empty url, ends this loop without trying later ranges.
        List<Gift.NumAnimationNew> numAnimationNews = gift.getNumanimationnew();
        if (numAnimationNews != null && numAnimationNews.size() > 0) {
            for (Gift.NumAnimationNew numAnimationNew : numAnimationNews) {
                if (gift.getNum() >= CharacterUtils.convertToInt(numAnimationNew.getMin()) &&
                        gift.getNum() <= CharacterUtils.convertToInt(numAnimationNew.getMax())) {
                    //判断数字礼物 的类型
                    if (NUMTYPE_LOTTERY.equals(numAnimationNew.getType())) {
                        gift.setNumGiftType(1);
                    } else if (NUMTYPE_SVGA.equals(numAnimationNew.getType())) {
                        //SVGA
                        gift.setNumGiftType(2);
                    } else if (NUMTYPE_MP4.equals(numAnimationNew.getType())) {
                        // MP4
                        gift.setNumGiftType(Integer.parseInt(NUMTYPE_MP4));
                        resHelp.checkAlphaMp4Res(gift, numAnimationNew.getUrl(), numAnimationNew.getMd5());
                    }

                    //  type 为 0 不处理
                    if ("0".equals(numAnimationNew.getType())) {
                        // Leaves the loop entirely, so control moves on to the exact-count list.
                        break;
                    }
                    //  url 为空 不处理
                    if (TextUtils.isEmpty(numAnimationNew.getUrl())) {
                        break;
                    }
                    // 传递动画给下一级
                    gift.setLottieUrl(numAnimationNew.getUrl());
                    gift.setAlphaMp4Url(numAnimationNew.getUrl());
                    resHelp.checkRangeGiftRes(gift);
                    return chain.proceed(gift);
                }
            }
        }
        // 按精确数量匹配
        List<Gift.NumAnimation> numAnimations = gift.getNumanimation();
        if (numAnimations != null && numAnimations.size() > 0) {
            for (Gift.NumAnimation numAnimation : numAnimations) {
                if (gift.getNum() == CharacterUtils.convertToInt(numAnimation.getNum())) {
                    //判断数字礼物 的类型
                    if (NUMTYPE_LOTTERY.equals(numAnimation.getType())) {
                        gift.setNumGiftType(1);
                    } else if (NUMTYPE_SVGA.equals(numAnimation.getType())) {
                        //SVGA
                        gift.setNumGiftType(2);
                    } else if (NUMTYPE_MP4.equals(numAnimation.getType())) {
                        // MP4
                        gift.setNumGiftType(Integer.parseInt(NUMTYPE_MP4));
                        resHelp.checkAlphaMp4Res(gift, numAnimation.getUrl(), numAnimation.getMd5());
                    }

                    //  type 为 0 不处理
                    if ("0".equals(numAnimation.getType())) {
                        break;
                    }
                    //  url 为空 不处理
                    if (TextUtils.isEmpty(numAnimation.getUrl())) {
                        break;
                    }
                    // 传递动画给下一级
                    gift.setAlphaMp4Url(numAnimation.getUrl());
                    gift.setLottieUrl(numAnimation.getUrl());
                    resHelp.checkNumGiftRes(gift);
                    return chain.proceed(gift);
                }
            }
        }

        // Reached only when no earlier source proceeded. Because the random bean is returned
        // directly, no later interceptor sees this gift.
        List<Gift.NumAnimation> lottieList = gift.getLottieList();
        if (lottieList != null && lottieList.size() > 0) {
            gift.setNumGiftType(Integer.parseInt(NUMTYPE_RANDOM));
            return buildRandomGifts(gift, lottieList);
        }
        // No number animation applied. numGiftType may still have been set by a skipped entry
        // above.
        return chain.proceed(gift);
    }


    /**
     * @param gift 构造 随机数字类型 返回
     */
    private GiftDynamicBean buildRandomGifts(Gift gift, List<Gift.NumAnimation> lottiList) {
        // Template bean of type "7" carrying the shared gift fields. Each queue entry is a clone
        // of it that differs only in its randomly chosen lottie URL.
        GiftDynamicBean bean = new GiftDynamicBean();
        bean.setGiftId(gift.getId());
        bean.setGiftName(gift.getTitle());
        bean.setGiftIcon(GiftImageUtils.getDensityUrl(gift));
        bean.setType("7");
        bean.setAllValue(CharacterUtils.convertToLong(gift.getGiftCoin()));
        bean.setGift(gift);
        //构造队列
        List<GiftDynamicBean> beans = new ArrayList<>();
        // 构造队列数量 不能超过 10个
        int size = gift.getNum() >= 10 ? 10 : gift.getNum();
        for (int i = 0; i < size; i++) {
            // Each pick is independent with equal chance, so the same URL can repeat.
            Gift.NumAnimation numAnimation = lottiList.get(randomIndex(0, lottiList.size() - 1));
            String lottieUrl = numAnimation.getUrl();
            try {
                GiftDynamicBean clone = bean.clone();
                clone.setGiftNumType(gift.getNumGiftType());
                clone.setLottieUrl(lottieUrl);
                clone.setGift(gift);
                beans.add(clone);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        bean.setRandomGift(beans);
        return bean;
    }

    /**
     * 返回 [start, end] 区间内的随机整数
     */
    private int randomIndex(int start, int end) {
        // Bounds are inclusive: start 0 and end 3 call nextInt(4), giving 0 to 3. end must be at
        // least start, since nextInt needs a positive bound.
        return new Random().nextInt(end - start + 1) + start;
    }

}
