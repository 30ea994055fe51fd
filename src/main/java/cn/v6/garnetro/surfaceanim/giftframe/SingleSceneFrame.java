/*
 * Animation frame that shows one scene at a time on a single rail. initRailManager builds a
 * SingleRailManager over the room parameter. Surface changes and frame-add events both pass the
 * render rect to that manager to recompute the rail. Each scene receives the rail point in
 * sceneRenderPre and hands it back in sceneRenderFinish.
 */
package cn.v6.garnetro.surfaceanim.giftframe;

import cn.v6.garnetro.surfaceanim.AnimScene;
import cn.v6.garnetro.surfaceanim.AnimSceneFrame;
import cn.v6.garnetro.surfaceanim.animinterface.IAnimFrameAddListener;
import cn.v6.garnetro.surfaceanim.animinterface.IFrameRailManager;
import cn.v6.garnetro.surfaceanim.animinterface.IRoomParameter;
import cn.v6.garnetro.surfaceanim.animinterface.ISurfaceChangedListener;
import cn.v6.giftanim.bean.RenderRect;

/**
 * SingleSceneFrame 单场景对象，同时只显示一个场景
 */

public class SingleSceneFrame extends AnimSceneFrame implements ISurfaceChangedListener,IAnimFrameAddListener {

	public SingleSceneFrame(IRoomParameter roomParameter) {
		super(roomParameter);
	}

	@Override
	public void addAnimScene(AnimScene animScene) {
		super.addAnimScene(animScene);
	}

	public IFrameRailManager getRailManager() {
		return mRailManager;
	}

	@Override
	protected IFrameRailManager initRailManager(IRoomParameter roomParameter) {
		return new SingleRailManager(roomParameter);
	}

	@Override
	public void onAnimFrameAdd(RenderRect renderRect) {
		mRailManager.setRenderRect(renderRect);
	}

	/**
	 * 场景渲染结束后归还轨道
	 */
	@Override
	public void sceneRenderFinish(AnimScene animScene) {
		// With SingleRailManager, handing the point back is a no-op. A manager installed through
		// setRailManager could reclaim it instead.
		mRailManager.setAvailRail(animScene.getSceneParameter().getPoint());
	}

	/**
	 * 给到场景轨道值
	 */
	@Override
	public void sceneRenderPre(AnimScene animScene) {
		// All scenes share the same PointI, so a later render-rect change also shifts scenes that
		// have already started.
		animScene.getSceneParameter().setPoint( mRailManager.getValidRail());
	}

	/**
	 * A manager set here gets no render rect until the next surfaceChanged or onAnimFrameAdd call.
	 */
	public void setRailManager(IFrameRailManager railManager) {
		this.mRailManager = railManager;
	}

	@Override
	public void surfaceChanged(RenderRect renderRect) {
		mRailManager.setRenderRect(renderRect);
	}

	/**
	 * 同时可见的场景数量
	 */
	@Override
	protected int initVisibleSceneCounts() {
		// Showing one scene at a time matches the single shared rail.
		return 1;
	}

}
