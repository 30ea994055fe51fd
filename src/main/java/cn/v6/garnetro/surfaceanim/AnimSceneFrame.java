/*
 * Queues scenes and renders at most a subclass-chosen number at once. Each render call first
 * promotes waiting scenes in arrival order until the visible limit is filled, calling
 * sceneRenderPre on each. It then draws every active scene at the frame's current offset and drops
 * those that report completion, after sceneRenderFinish. The queue and render methods share the
 * frame's lock, so scenes can be added from one thread while another renders.
 */
package cn.v6.garnetro.surfaceanim;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import cn.v6.garnetro.surfaceanim.animinterface.IFrameRailManager;
import cn.v6.garnetro.surfaceanim.animinterface.IRoomParameter;

/**
 * 帧：排队的场景按同时可见数量依次渲染，开始前分配轨道，结束后归还
 */
public abstract class AnimSceneFrame {

    protected IFrameRailManager mRailManager;
    private final LinkedList<AnimScene> mWaitScenes = new LinkedList<>();
    private final List<AnimScene> mRenderScenes = new ArrayList<>();
    /**
     * Read once from initVisibleSceneCounts in the constructor, before subclass fields are set; a
     * value of 0 would leave every scene waiting.
     */
    private final int mVisibleCounts;
    private int mOffsetX;
    private int mOffsetY;

    public AnimSceneFrame(IRoomParameter roomParameter) {
        mRailManager = initRailManager(roomParameter);
        mVisibleCounts = initVisibleSceneCounts();
    }

    protected abstract IFrameRailManager initRailManager(IRoomParameter roomParameter);

    protected abstract int initVisibleSceneCounts();

    public abstract void sceneRenderPre(AnimScene animScene);

    public abstract void sceneRenderFinish(AnimScene animScene);

    public synchronized void addAnimScene(AnimScene animScene) {
        mWaitScenes.add(animScene);
    }

    public synchronized void setOffset(int offsetX, int offsetY) {
        mOffsetX = offsetX;
        mOffsetY = offsetY;
    }

    /**
     * 渲染一帧
     *
     * @return 还有场景在播放或等待
     */
    public synchronized boolean render(Canvas canvas) {
        // Example: limit 1, one scene playing, two waiting. Nothing is promoted until the active
        // scene finishes, and the next scene is promoted on the following call, not the same one.
        while (mRenderScenes.size() < mVisibleCounts && !mWaitScenes.isEmpty()) {
            AnimScene scene = mWaitScenes.poll();
            sceneRenderPre(scene);
            mRenderScenes.add(scene);
        }
        Iterator<AnimScene> iterator = mRenderScenes.iterator();
        while (iterator.hasNext()) {
            AnimScene scene = iterator.next();
            // Pushed every frame so a setOffset call also moves scenes already playing.
            scene.setOffset(mOffsetX, mOffsetY);
            // true comes on a scene's last frame, which was still drawn and whose resources are
            // already released before sceneRenderFinish runs.
            if (scene.render(canvas)) {
                sceneRenderFinish(scene);
                iterator.remove();
            }
        }
        return !mRenderScenes.isEmpty() || !mWaitScenes.isEmpty();
    }

    public synchronized boolean isEmpty() {
        return mRenderScenes.isEmpty() && mWaitScenes.isEmpty();
    }

    /**
     * 清除等待中的场景
     */
    public synchronized void clearWaitScenes() {
        mWaitScenes.clear();
    }

    /**
     * 清除全部场景
     */
    public synchronized void clear() {
        mWaitScenes.clear();
        // Active scenes release resources and get sceneRenderFinish, giving back whatever
        // sceneRenderPre took before resetRail runs.
        for (AnimScene scene : mRenderScenes) {
            scene.releaseResources();
            sceneRenderFinish(scene);
        }
        mRenderScenes.clear();
        mRailManager.resetRail();
    }
}
