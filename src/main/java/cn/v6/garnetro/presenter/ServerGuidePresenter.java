/*
 * Queues guide bubbles and fetches them from the server one at a time. guideNames and positions
 * are parallel lists, index for index, seeded with three names at POS_INIT, and addGuide appends
 * more at POS_POP. Each requestNext call takes the head name, records its position in currentPos,
 * sends a GuideRequest with the shared observer, then removes the head from both lists; the answer
 * reaches ServerGuideCallback or ServerGuideErrorCallback. onDestroy cancels the observer and
 * clears the callback, so a success arriving afterwards is ignored.
 */
package cn.v6.garnetro.presenter;

import android.text.TextUtils;

import cn.v6.garnetro.bean.GuideBean;
import cn.v6.garnetro.request.GuideRequest;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;

import java.util.LinkedList;
import java.util.List;

public class ServerGuidePresenter {

    /**
     * 引导气泡出现位置
     */
    public static final String POS_INIT = "init";
    public static final String POS_POP = "pop";
    public static final String POS_MORE = "more";

    public static final String SERVER_GUIDE_GASSTATION = "gasStation";

    private ObserverCancelableImpl<GuideBean> observer;

    private GuideRequest request;

    private ServerGuideCallback callback;

    //接口请求需要的参数
    private List<String> guideNames;
    private List<String> positions;

    private String currentName = null;
    private String currentPos = null;

    /**
     * Package-private, so only classes in this package can create it. The error callback is
     * captured by the anonymous RetrofitCallBack rather than kept in a field, so onDestroy does
     * not clear it.
     */
    ServerGuidePresenter(ServerGuideCallback callback, ServerGuideErrorCallback errorCallback) {
        this.callback = callback;

        //初始化参数
        guideNames = new LinkedList<>();
        positions = new LinkedList<>();
        guideNames.add("redEnvelope");
        positions.add(POS_INIT);
        guideNames.add(SERVER_GUIDE_GASSTATION);
        positions.add(POS_INIT);
        guideNames.add("newHappy");
        positions.add(POS_INIT);

        request = new GuideRequest();
        observer = new ObserverCancelableImpl<>(new RetrofitCallBack<GuideBean>() {
            @Override
            public void onSucceed(GuideBean data) {
                // Cleared by onDestroy; a successful response arriving after that is dropped.
                if(ServerGuidePresenter.this.callback == null) {
                    return;
                }
                ServerGuidePresenter.this.callback.onUpdateGuide(data);
            }

            @Override
            public void error(Throwable e) {
                if(errorCallback != null) {
                    errorCallback.onError();
                }
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                if(errorCallback != null) {
                    errorCallback.onError();
                }
            }
        });
    }

    /**
     * 开始请求气泡信息
     *
     * @param name 气泡Name   为空不请求   位置为空不请求
     */
    private void requestGuide(String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        // currentPos must already be set by nextGuideName, which is why requestNext calls
        // nextGuideName before this.
        if(TextUtils.isEmpty(currentPos)) {
            return;
        }
        if (request == null) {
            return;
        }
        request.getGuideData(name, currentPos, observer);
    }

    /**
     * 移除
     */
    private void removeGuide(String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if (guideNames == null || guideNames.isEmpty()) {
            return;
        }
        if (!guideNames.contains(name)) {
            return;
        }
        // The index is taken before removal so the matching position is removed at the same place;
        // with duplicate names both removals act on the first occurrence.
        int i = guideNames.indexOf(name);

        guideNames.remove(name);

        if (positions == null || positions.isEmpty()) {
            return;
        }
        if(positions.size() > i) {//当前下标小于数组长度时，才remove避免崩溃
            positions.remove(i);
        }
    }

    /**
     * 获取第一个气泡的名字，同时记录第一个位置
     */
    private String nextGuideName() {
        //先取出 guidename
        if (guideNames == null || guideNames.isEmpty()) {
            return null;
        }
        if(positions != null && !positions.isEmpty()) {
            // Only reads the head; removal happens later in removeGuide, so calling this twice in
            // a row returns the same name.
            currentPos = positions.get(0);
        }
        return guideNames.get(0);
    }

    /**
     * 判断气泡消息是否已经发完
     */
    private boolean hasNoGuides() {
        if (guideNames == null || guideNames.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * Activity 销毁时，将该类的引用销毁
     */
    public void onDestroy() {
        //置空成员变量
        currentName = null;
        currentPos = null;
        callback = null;

        //优化解绑
        if (observer != null) {
            observer.cancel();
            observer = null;
        }
    }


    void requestNext() {
        if(hasNoGuides()) {
            return;
        }
        // Example: on the first call redEnvelope is requested at init, leaving gasStation and
        // newHappy queued; the removal runs right after the request is sent, not after its
        // response arrives.
        currentName = nextGuideName();
        requestGuide(currentName);
        removeGuide(currentName);
    }

    /**
     * 获取到根据 name 获取的pos
     */
    String getCurrentPos() {
        return currentPos;
    }

    /**
     * 手动给数组中添加消息，位置为 pop
     */

    void addGuide(String guide) {
        if(TextUtils.isEmpty(guide)) {
            return;
        }
        //初始化
        if(guideNames == null) {
            guideNames = new LinkedList<>();
            if(positions == null) {
                positions = new LinkedList<>();
            }
        }
        guideNames.add(guide);
        // Each added name is paired with POS_POP at the same index, so requestNext later sends it
        // with that position.
        positions.add(POS_POP);
    }

    /**
     * 获取当前气泡的名称
     */
    String getCurrentName() {
        return currentName;
    }

    public interface ServerGuideCallback {
        void onUpdateGuide(GuideBean guide);
    }

    public interface ServerGuideErrorCallback {
        void onError();
    }

}
