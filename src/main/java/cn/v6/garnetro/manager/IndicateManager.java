/*
 * Keeps red-dot state per module string in a static map shared by the static helpers and every
 * instance. Entries come from server lists, single refreshes, or are created empty on first
 * lookup. A dot is hidden once clicked or when its count converts to less than 1. Each instance
 * attaches an observer to IM socket events; a matching push triggers a request whose result
 * overwrites cache entries and then broadcasts an IndicateEvent. Updates for the bind-phone module
 * also copy the count onto the settings module and mark it unclicked.
 */
package cn.v6.garnetro.manager;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import cn.v6.garnetro.v6library.bean.IndicateBean;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.IM6ToIMSocketEvent;
import cn.v6.garnetro.v6library.event.IndicateEvent;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.request.IndicateMessageRequest;
import cn.v6.garnetro.v6library.utils.CharacterUtils;

import java.util.List;

/**
 * 红点状态管理类
 * <p>
 * 需监听服务器发过来的状态消息
 */

public class IndicateManager {

    /**
     * Static, so entries outlive any instance until clear(); keyed by module string, initial
     * capacity 10.
     */
    private static final ArrayMap<String, IndicateBean> indicateCache = new ArrayMap<>(10);
    private IndicateMessageRequest messageRequest;

    /**
     * 清除红点缓存
     */
    public static void clear() {
        indicateCache.clear();
    }

    /**
     * 消除红点，部分模块点击事件需要调用
     */
    public static void clickIndicate(String module) {
        // For a module with no entry, nothing is stored, so the click is not remembered.
        if (indicateCache.containsKey(module)) {
            indicateCache.get(module).setHadClicked(true);
        }
    }

    /**
     * 根据module 获取红点状态信息
     */
    public static IndicateBean getIdenti(String module) {
        // Get-or-create: a missing module gets a fresh bean with an empty count, stored so later
        // setNum and setHadClicked calls on it are kept.
        IndicateBean indicateBean;
        if (indicateCache.containsKey(module)) {
            indicateBean = indicateCache.get(module);
        } else {
            indicateBean = new IndicateBean(module, "");
            indicateCache.put(module, indicateBean);
        }
        return indicateBean;
    }


    /**
     * 【动态】页面相关红点是否需要隐藏
     */
    public static boolean isHideDynamicIndicate() {
        // The page's dot hides only if every listed module hides.
        String[] modules = {"follow_interaction",  //关注动态-互动
                "follow_message"
        };
        for (String module : modules) {
            IndicateBean indicateBean = getIdenti(module);
            // Example: an unclicked module with num "3" is visible, so false is returned at once
            // without checking the rest.
            if (!isHideIndicate(indicateBean)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断红点是否应该隐藏
     *
     * @param indicateBean 红点状态信息
     * @return true 不显示   false 显示
     */
    public static boolean isHideIndicate(IndicateBean indicateBean) {
        //说明：已点击，隐藏红点； 未点击，且num<1,隐藏红点；
        return indicateBean.isHadClicked() || CharacterUtils.convertToInt(indicateBean.getNum()) < 1;
    }

    /**
     * 【我-设置】红点是否需要隐藏
     */
    public static boolean isHideMyIndicate() {
        // Same all-hidden rule as the dynamic page, applied to a single module.
        String[] modules = {"my_mysetting"
        };
        for (String module : modules) {
            IndicateBean indicateBean = getIdenti(module);
            if (!isHideIndicate(indicateBean)) {
                return false;
            }
        }
        return true;
    }


    /**
     * 接口提供的方法，刷新红点状态
     *
     * @param module 红点标识符
     * @param num    非0表示显示红点，0表示需要隐藏
     */
    public static void refreshSource(String module, String num) {
        //直接刷新
        indicateCache.put(module, new IndicateBean(module, num));
        //如果是我的设置页面有未绑定手机的红点，需要同步刷新设置页面的红点
        if ("my_setting_bindPhone".equals(module)) {
            // The settings entry takes the bind-phone count and is marked unclicked, so a new
            // count shows even if settings was clicked before.
            IndicateBean indicateBean = getIdenti("my_mysetting");
            indicateBean.setNum(num);
            indicateBean.setHadClicked(false);
        }
    }

    /**
     * 缓存数据更新
     */
    public static void setSource(@NonNull List<IndicateBean> indicates) {
        // Each bean replaces the cached entry for its module, including its clicked flag; with
        // duplicate modules in the list, the later one wins.
        for (IndicateBean b : indicates) {
            indicateCache.put(b.getModule(), b);
            //如果是我的设置页面有未绑定手机的红点，需要同步刷新设置页面的红点
            if ("my_setting_bindPhone".equals(b.getModule())) {
                IndicateBean indicateBean = getIdenti("my_mysetting");
                indicateBean.setNum(b.getNum());
                indicateBean.setHadClicked(false);
            }
        }
    }

    //注册消息回调
    private EventObserver eventObserver = (observable, arg) -> {
        // Only IM socket events are handled, and the type check runs after switching to the UI
        // thread.
        if (observable instanceof IM6ToIMSocketEvent) {
            RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                // 2125：红点状态推送
                if (2125 == (((IM6ToIMSocketEvent) observable).getTypeID())) {
                    getIndicateMessage();
                }
            });
        }
    };

    /**
     * The activity argument is unused; the observer stays attached until onDestory is called.
     */
    public IndicateManager(Activity activity) {
        EventManager.getDefault().attach(eventObserver, IM6ToIMSocketEvent.class);
    }

    public void getIndicateMessage() {
        // The request object is built once and reused for every later push.
        if (messageRequest == null) {
            messageRequest = new IndicateMessageRequest(new ObserverCancelableImpl<>(new RetrofitCallBack<List<IndicateBean>>() {
                // On failure the cache is left unchanged and no IndicateEvent is sent.
                @Override
                public void error(Throwable e) {
                }

                @Override
                public void onSucceed(List<IndicateBean> indicateBeans) {
                    // The cache is updated before notifying, so observers read the new state.
                    IndicateManager.setSource(indicateBeans);
                    EventManager.getDefault().nodifyObservers(new IndicateEvent(), "");
                }

                @Override
                public void handleErrorInfo(String s, String result) {

                }
            }));
        }
        // Every call sends a fresh status request.
        messageRequest.getEventStatus();
    }

    public void onDestory() {
        EventManager.getDefault().detach(eventObserver, IM6ToIMSocketEvent.class);
        // Cancelled and nulled so a later getIndicateMessage builds a new request.
        if (messageRequest != null) {
            messageRequest.onDestory();
            messageRequest = null;
        }

    }
}
