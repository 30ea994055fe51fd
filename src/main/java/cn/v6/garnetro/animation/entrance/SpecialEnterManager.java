/*
 * Decides, for each incoming WelcomeBean, which of five reusable entry views to play inside a
 * caller-supplied FrameLayout, and plays entries one at a time. showAnimation drops a bean after
 * onDestroy or when its sf is not "1", queues it while another entry is playing, and otherwise
 * plays it at once. Before playing, the bean's card, guard and enter types are rewritten from its
 * privilege codes and its entry message is set; the chosen view is then swapped into the
 * container. onAnimationEnd, the listener registered on every view, clears the busy flag and plays
 * the oldest queued bean.
 */
package cn.v6.garnetro.animation.entrance;

import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.annotation.MainThread;

import cn.v6.garnetro.v6library.bean.WelcomeBean;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 入场动画入口管理器，根据入场数据（WelcomeBean）决策使用哪个类型的入场动画布，并且负责处理动画间的排队逻辑
 * 包括了，SpecialEnterView（座驾）、ChargeEnterView（充值）、SimpleEnterView（普通）、VipEnterView（守护/卡）、DynamicEnterView（动态特效）
 */
public class SpecialEnterManager implements BaseSpecialEnterView.AnimationListener2 {

    // 外部传入的父容器
    private FrameLayout container;

    // 特殊动画（座驾）
    private SpecialEnterView specialEnterView;
    // 充值专属动画
    private ChargeEnterView chargeEnterView;

    // 入场动画（普通）
    private SimpleEnterView simpleEnterView;

    // 守护/卡入场动画
    private VipEnterView vipEnterView;

    private DynamicEnterView dynamicEnterView;

    // 动画等待队列
    private List<WelcomeBean> pendingQueue = new ArrayList<>();

    // 当前是否正在播放动画，控制播放顺序
    private boolean animating = false;

    // 当前使用的动画view
    private BaseSpecialEnterView currentView;

    // 是否已销毁，销毁后拦截后续动画
    private boolean destroyed = false;

    /**
     * Clears the container, then builds all five views once and registers this manager as their
     * listener, so their callback leads to playNext; the same views are reused for every later
     * entry.
     */
    @MainThread
    public SpecialEnterManager(FrameLayout container) {
        this.container = container;
        container.removeAllViews();
        // 对应的view
        specialEnterView = new SpecialEnterView(container.getContext());
        specialEnterView.setAnimationListener(this);
        // 充值的入场动画
        chargeEnterView = new ChargeEnterView(container.getContext());
        chargeEnterView.setAnimationListener(this);

        simpleEnterView = new SimpleEnterView(container.getContext());
        simpleEnterView.setAnimationListener(this);

        // 守护/卡的动画
        vipEnterView = new VipEnterView(container.getContext());
        vipEnterView.setAnimationListener(this);

        dynamicEnterView = new DynamicEnterView(container.getContext());
        dynamicEnterView.setAnimationListener(this);
    }

    //当前动画结束
    @Override
    public void onAnimationEnd() {
        // 播放下一个
        playNext();
    }

    //队列出列
    private void playNext() {
        if (destroyed) {
            return;
        }
        // Cleared before dequeuing because processAnimation sets it again; with an empty queue it
        // stays false, so the next showAnimation plays at once.
        animating = false;
        if (!pendingQueue.isEmpty()) {
            WelcomeBean next = pendingQueue.remove(0);
            // 播放队列中的下一个动画
            processAnimation(next);
        }
    }

    //生命周期销毁
    @MainThread
    public void onDestroy() {
        // 禁止继续入队
        destroyed = true;
        animating = false;
        // Only the view last chosen by dispatch is destroyed; the destroyed flag also turns any
        // later onAnimationEnd into a no-op.
        if (currentView != null) {
            currentView.destroy();
        }
        pendingQueue.clear();
    }

    //入列
    @MainThread
    synchronized public void showAnimation(WelcomeBean bean) {
        LogUtils.i("enterTest", "走了SpecialEnterManager中的showAnimation");
        if (destroyed) {
            LogUtils.i("enterTest", "showAnimation isDestroy  被拦截了");
            return;
        }
        LogUtils.i("enterTest", "sf===bean.getSf()===" + bean.getSf());
        if (!"1".equals(bean.getSf())) {
            LogUtils.i("enterTest", "sf不等于1被拦截了");
            return;
        }
        if (animating) {
            // 如果有在运行的动画，添加到队列中
            pendingQueue.add(bean);
        } else {
            processAnimation(bean);
        }
    }

    private void processAnimation(WelcomeBean bean) {
        LogUtils.i("enterTest", "processAnimation");
        // 解析数据并选择动画view
        dispatch(bean);
        // A view that already has a parent cannot be added again, so the previous root, which may
        // be the same one, is detached first.
        container.removeAllViews();
        container.addView(currentView.getAttachView());
        LogUtils.i("enterTest", "Manager中processAnimation,drawAnimation之前");
        currentView.drawAnimation(bean);
        animating = true;
    }

    //类型分发
    private void dispatch(WelcomeBean bean) {
        // Must run first: privilege codes can change card, guard and enter type, which both the
        // message suffix and the view choice read.
        parsePrivilege(bean);
        LogUtils.i("enterTest", "parseDataAndDispatch中bean===" + bean.toString());
        String s;
        // Card type wins over guard type for the suffix, so a bean with both gets the card
        // wording.
        if (bean.getCardType() != 0) {
            s = " 驾到";
        } else {
            if (bean.getGuardType() != 0) {
                s = " 进入房间";
            } else {
                s = " 来了";
            }
        }
        bean.setEnterMsg(bean.getAlias() + s);
        String dynamicEffectId = bean.getEffect_id();
        // A non-empty, positive numeric effect id together with effect info selects the dynamic
        // view ahead of every other rule, so the charge check below only sees beans that failed
        // this test.
        if (!TextUtils.isEmpty(dynamicEffectId) && Integer.parseInt(dynamicEffectId) > 0 && bean.getEffect_info() != null) {
            LogUtils.i("enterTest", "Manager中进入了parseDataAndDispatch");
            currentView = dynamicEnterView;
            return;
        }
        // 守护类型
        int guardTye = bean.getGuardType();
        int cardType = bean.getCardType();
        boolean isChargeEnter = WelcomeBean.EFFECT_ID_CHARGE.equals(bean.getEffect_id());

        // 普通入场动画
        if (bean.getEnterType() > 0) {
            currentView = simpleEnterView;
            return;
        }

        if (isChargeEnter) {
            currentView = chargeEnterView;
            return;
        }
        // 既非守护也无卡，使用座驾入场动画
        if (guardTye == 0 && cardType == 0) {
            currentView = specialEnterView;
        } else {
            currentView = vipEnterView;
        }
    }

    /**
     * Reads the seventh '|'-separated field of priv, which holds one code or several joined by
     * '-', each applied in turn; beans without that field keep their existing types.
     */
    private void parsePrivilege(WelcomeBean bean) {
        if (!TextUtils.isEmpty(bean.getPriv())) {
            List<String> pris = CharacterUtils.splitStringToList(bean.getPriv(), "\\|");
            if (pris.size() > 6 && !TextUtils.isEmpty(pris.get(6))) {//特权code
                String privilege = pris.get(6);
                if (privilege.contains("-")) {
                    String[] privilegeArray = privilege.split("\\-");
                    for (String pri : privilegeArray) {
                        applyPrivilegeCode(bean, pri);
                    }
                } else {
                    applyPrivilegeCode(bean, privilege);
                }
            }
        }
    }

    /**
     * Unknown codes are ignored. Card and guard codes overwrite, so among several codes of one
     * kind the last wins: "8648-8649" leaves card type 2.
     */
    private void applyPrivilegeCode(WelcomeBean bean, String code) {
        if ("8648".equals(code)) {
            bean.setCardType(1);
        } else if ("8649".equals(code)) {
            bean.setCardType(2);
        } else if ("7569".equals(code)) {
            bean.setGuardType(1);
        } else if ("7570".equals(code)) {
            bean.setGuardType(2);
        } else if ("8667".equals(code)) {
            bean.setGuardType(3);
        } else if ("8851".equals(code)) {
            raiseEnterType(2, bean);
        } else if ("8852".equals(code)) {
            raiseEnterType(3, bean);
        } else if ("9534".equals(code)) {
            raiseEnterType(1, bean);
        }
    }

    /**
     * Only raises, never lowers, so code order does not matter: "8852-9534" ends at enter type 3.
     */
    private void raiseEnterType(int targetType, WelcomeBean bean) {
        if (targetType > bean.getEnterType()) {
            bean.setEnterType(targetType);
        }
    }


}
