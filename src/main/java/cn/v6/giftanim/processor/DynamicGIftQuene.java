/*
 * Collects dynamic gift beans in a priority queue for a player to poll. addGift builds a bean
 * straight from the gift, while proccedGift runs the gift through the interceptor chain from
 * initChain, then sets the count and priority before enqueuing. The animRunning flag is set by the
 * caller through notifyIsAnimRun and read through isAnimRuning; clean empties the queue and resets
 * the flag.
 */
package cn.v6.giftanim.processor;

import cn.v6.giftanim.bean.GiftDynamicBean;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.PriorityBlockingQueue;

/**
 * 所有动态礼物，消息队列
 */
public class DynamicGIftQuene {

    /**
     * No comparator is supplied, so beans are ordered by GiftDynamicBean's natural ordering and
     * poll returns the head of that order, not the oldest bean.
     */
    private PriorityBlockingQueue<GiftDynamicBean> beanQueue;

    /**
     * Volatile and also guarded by this object's monitor in every accessor, so a flag set on one
     * thread is seen by the others.
     */
    private volatile boolean animRunning;

    private GiftDynamicRelaChain relaChain;


    public DynamicGIftQuene() {
        beanQueue = new PriorityBlockingQueue<>();
        initChain();
    }

    private void enqueueBean(GiftDynamicBean bean) {
        LogUtils.e("DynamicGift", "add quene " + bean.toString());
        beanQueue.offer(bean);
    }

    /**
     * 普通礼物添加消息队列（数字礼物，动态礼物，多人礼物）
     */
    public void addGift(Gift gift) {
        GiftDynamicBean giftDynamicBean = new GiftDynamicBean();
        giftDynamicBean.setGiftNumType(gift.getNumGiftType());
        giftDynamicBean.setGift(gift);
        giftDynamicBean.setGiftId(gift.getId());
        giftDynamicBean.setNum(gift.getNum());
        giftDynamicBean.setLottieJsonPath(gift.getLottieJsonPath());
        giftDynamicBean.setSvgaFilePath(gift.getSvgaPath());
        giftDynamicBean.setLottieImagesPath(gift.getLottieImagesPath());
        // This path skips the chain and applyPriority, using the raw dynamic priority even when it
        // is zero.
        giftDynamicBean.setAllValue(gift.getDynamicPriority());
        giftDynamicBean.setType(gift.getGtype());
        enqueueBean(giftDynamicBean);
    }

    /**
     * 清除礼物队列，并重置礼物播放状态
     */
    public void clean() {
        beanQueue.clear();
        synchronized (this) {
            animRunning = false;
        }
    }

    /**
     * 加入责任链
     */
    private List<GiftDynamicIntercept> interceptors;

    /**
     * Order matters: the filter runs first so blocked ids stop before any handler, and the first
     * interceptor that returns a bean decides the gift's type. The null checks make repeated calls
     * reuse the same list and chain.
     */
    public void initChain() {
        if (interceptors == null) {
            interceptors = new ArrayList<>();
            interceptors.add(new DynamicFilterIntercept());
            interceptors.add(new DynamicNumIntercept());
            interceptors.add(new DynamicLottieIntercept());
            interceptors.add(new DynamicSvgaIntercept());
            interceptors.add(new DynamicAlphaMp4Intercept());
            interceptors.add(new DynamicPoseIntercept());
            interceptors.add(new DynamicH5Intercept());
        }
        if (relaChain == null) {
            relaChain = new GiftDynamicRelaChain(interceptors, null, 0);
        }
    }

    /**
     * 当前动态礼物是否在播放
     */
    public synchronized boolean isAnimRuning() {
        return animRunning;
    }

    /**
     * 重置礼物播放状态
     */
    public synchronized void notifyIsAnimRun(boolean flag) {
        this.animRunning = flag;
    }

    /**
     * 从消息队列中 取礼物
     */
    public GiftDynamicBean poll() {
        GiftDynamicBean giftDynamicBean = beanQueue.poll();
        if (giftDynamicBean != null) {
            LogUtils.e("DynamicGift", "poll quene " + giftDynamicBean.toString());
        } else {
            LogUtils.e("DynamicGift", "poll quene null");
        }
        return giftDynamicBean;
    }

    /**
     * 礼物进入，条件判断+责任链拦截
     */
    public void proccedGift(Gift gift) {
        GiftDynamicBean giftdynamic = null;
        try {
            // An exception from any interceptor is printed and leaves giftdynamic null, so the
            // gift is dropped instead of enqueued.
            giftdynamic = relaChain.proceed(gift);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (giftdynamic != null) {
            // For a random gift, each sub-bean gets the parent gift's count and priority and is
            // queued on its own.
            if (giftdynamic.getRandomGift() != null) {
                for (GiftDynamicBean dynamicBean : giftdynamic.getRandomGift()) {
                    dynamicBean.setNum(gift.getNum());
                    applyPriority(gift, dynamicBean);
                    enqueueBean(dynamicBean);
                }
            } else {
                giftdynamic.setNum(gift.getNum());
                applyPriority(gift, giftdynamic);
                enqueueBean(giftdynamic);
            }
        }
    }

    /**
     * 当前礼物优先级
     */
    private void applyPriority(Gift gift, GiftDynamicBean ret) {
        // A positive dynamic priority overrides the bean's value. Otherwise, a gift whose fid is
        // above 0 and equals the logged-in user's id is raised to Integer.MAX_VALUE - 2. Any other
        // gift keeps the interceptor's value, such as its coin value.
        if (gift.getDynamicPriority() > 0) {
            LogUtils.e("DynamicGift", "getDynamicPriority >0 ");
            ret.setAllValue(gift.getDynamicPriority());
        } else {
            if (UserInfoUtils.isLogin() && gift.getFid() > 0 && gift.getFid() == CharacterUtils.convertToInt(UserInfoUtils.getLoginUID()))
                ret.setAllValue(Integer.MAX_VALUE - 2);
        }
    }
}
