/*
 * Drives pose gift animations on one AnimSurfaceView. The constructor creates a 30 FPS
 * SurfaceViewAnimRenderManager and registers it as the surface holder's callback. It also forwards
 * the manager's draw states 1 and 2 to the optional GiftAnimCallBack as start and end. Each
 * addAnimScene looks up a PoseConfig entry by the gift's num on an io thread and builds a
 * PoseScene from the entry's timing and point settings plus an icon URL. It hands that scene to
 * the render manager, and queues nothing when no entry exists. The remaining methods pass
 * listeners, clearing and space resets through to the render manager.
 */
package cn.v6.giftanim.giftutils;

import androidx.lifecycle.LifecycleOwner;

import cn.v6.giftanim.animinterface.AnimRenderManager;
import cn.v6.giftanim.animinterface.GiftAnimCallBack;
import cn.v6.garnetro.surfaceanim.animinterface.IOnAnimDrawListener;
import cn.v6.garnetro.surfaceanim.util.AnimSceneResManager;
import cn.v6.giftanim.bean.GiftDynamicBean;
import cn.v6.giftanim.bean.PoseConfig;
import cn.v6.giftanim.bean.PoseScene;
import cn.v6.giftanim.view.AnimSurfaceView;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 动画管理者(每个动画SurfaceView只能拥有一份，否则将会发生不可预知结果)
 *
 */
public class AnimViewControl2 {

    public static final int TYPE_SURFACE_VIEW   = 0;

    public static final int TYPE_VIEW           = 0;

    private LifecycleOwner  lifecycleOwner;


    /**
     * 动画播放器
     */
    private AnimRenderManager renderManager;

    /**
     * May be null; the draw listener checks it on every state change, so it can be set or replaced
     * after construction.
     */
    private  GiftAnimCallBack callback;

    private String tag= "AnimViewControl2";


    public AnimViewControl2(AnimSurfaceView animSurfaceView,  LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
        SurfaceViewAnimRenderManager manager = new SurfaceViewAnimRenderManager();
        manager.setFPS(30);

        // Registering as the holder callback means the manager is told of the surface's creation,
        // size changes and destruction.
        animSurfaceView.getHolder().addCallback(manager);
        this.renderManager = manager;

        // 使用ApplicationContext，防止内存泄露
        AnimSceneResManager.getInstance().setContext(animSurfaceView.getContext().getApplicationContext());

        this.renderManager.addAnimDrawListener(new IOnAnimDrawListener() {
            @Override
            public void onDrawState(int state) {
                // Label passed to both callbacks for every pose scene.
                String conut = "--pose";
                // 1: 开始播放, 2: 结束播放
                if(1 == state) {
                    if (callback != null)
                        callback.onAnimDynamicStart(conut);
                }else if(2 == state) {
                    if (callback != null)
                        callback.onAnimDynamicEnd(conut);
                }
            }
        });
    }

    /**
     * 动画播放状态回调
     * @param animDrawListener 事件监听对象
     */
    public void addAnimDrawListener(IOnAnimDrawListener animDrawListener) {
        if (null != this.renderManager)
            this.renderManager.addAnimDrawListener(animDrawListener);
    }


    /**
     * Uses the bean's num as the pose id and its giftIcon as the icon URL.
     */
    public  void addAnimScene(GiftDynamicBean bean) {
        LogUtils.e(tag,"addAnimScene 1");
        if (null == renderManager) return;
        // observable 增加场数据到动画管理器中
        Observable.create(new ObservableOnSubscribe<PoseScene>() {
            @Override
            public void subscribe(ObservableEmitter<PoseScene> emitter) throws Exception {
                int giftId = bean.getNum();
                PoseConfig.PoseBean poseBean = PoseConfig.getInstance(ContextHolder.getContext()).getPose(giftId);
                // With no pose for this id the emitter emits nothing and never completes, so no
                // scene is added and no start or end callback follows.
                if (null != poseBean) {
                    PoseScene.PoseSceneParameter sceneParam = new PoseScene.PoseSceneParameter();

                    //设置专有动画属性
                    sceneParam.setTotalTime(poseBean.getTotalt());
                    sceneParam.setCompoundTime(poseBean.getCompoundt());
                    //设置动画图标资源
                    sceneParam.setIconUrl(bean.getGiftIcon());

                    // The Y config goes to point config P and the X config to point config L.
                    sceneParam.setPointConfigP(poseBean.getY());
                    sceneParam.setPointConfigL(poseBean.getX());

                    emitter.onNext(new PoseScene(sceneParam));
                }
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Observer<PoseScene>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PoseScene scene) {
                renderManager.addAnimScene(scene);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 清理渲染池中待执行的动画场
     */
    public void cleanAllAnim() {
        // No null check here; renderManager is always assigned in the constructor.
        this.renderManager.clearAnims();
    }

    /**
     * 重置渲染空间
     */
    public void resetRenderSpace() {
        if (renderManager != null)
            renderManager.resetRenderSpace();
    }
    public void setGiftAnimCallBack(GiftAnimCallBack callBacks) {
        this.callback=callBacks;
    }


    /**
     * Same flow as the GiftDynamicBean overload, except that the icon URL comes from
     * gift.getMpic().getImg().
     */
    public  void addAnimScene(Gift gift) {
        LogUtils.e(tag,((lifecycleOwner == null) + ""));
        if (null == renderManager) return;
        // observable 增加场数据到动画管理器中
        Observable.create(new ObservableOnSubscribe<PoseScene>() {
            @Override
            public void subscribe(ObservableEmitter<PoseScene> emitter) throws Exception {
                LogUtils.e(tag, "subscribe 1");
                int giftId = gift.getNum();
                PoseConfig.PoseBean poseBean = PoseConfig.getInstance(ContextHolder.getContext()).getPose(giftId);
                if (null != poseBean) {
                    PoseScene.PoseSceneParameter sceneParam = new PoseScene.PoseSceneParameter();

                    //设置专有动画属性
                    sceneParam.setTotalTime(poseBean.getTotalt());
                    sceneParam.setCompoundTime(poseBean.getCompoundt());
                    //设置动画图标资源
                    sceneParam.setIconUrl(gift.getMpic().getImg());

                    sceneParam.setPointConfigP(poseBean.getY());
                    sceneParam.setPointConfigL(poseBean.getX());

                    LogUtils.e(tag, "on next subscribe 1");
                    emitter.onNext(new PoseScene(sceneParam));
                }
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Observer<PoseScene>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PoseScene scene) {
                renderManager.addAnimScene(scene);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }
}
