/*
 * Turns incoming gifts into static-gift drawing tasks for a GiftStaticView and keeps that view's
 * drawing rectangle in step with its container's size. initView must run first: it builds the
 * coordinate calculator, reads the screen density, registers a layout listener that refreshes the
 * points 500 ms after a height change and pushes the new rect to the view, and registers a detach
 * listener that empties the shared LowNumBitmapCache. After removeSuface, add and the refresh
 * paths skip the view.
 */
package cn.v6.giftanim.giftutils;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import cn.v6.giftanim.tasks.GiftStatic2Task;
import cn.v6.giftanim.view.GiftStaticView;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

/**
 * 静态大礼物 管理类
 */
public class GiftStaticManager {
	private CalculateStaticCoorDinates coordinates;
	private int screenDensity;
	private GiftStaticView giftView;
	private FrameLayout container;

	/**
	 * Gifts with no mpic, an empty url or a count of zero or less are dropped, and effect values
	 * of zero or below add nothing.
	 */
	public void add(Gift gift) {
		LogUtils.e("GiftStaticManager", "add gift Task =" + gift.getEffect() + " gift name=" + gift.getTitle());
		if (gift.getMpic() != null) {
			String url = GiftImageUtils.getDensityUrl(gift,screenDensity);
			LogUtils.e("GiftStaticManager", "gift url" + url + " gift name=" + gift.getTitle());
			int flowerNum = gift.getNum();
			if (!TextUtils.isEmpty(url) && flowerNum > 0) {
				if (gift.getEffect() > 1) {
					GiftStatic2Task task2 = new GiftStatic2Task(flowerNum,coordinates,url,gift.getEffect());
					if (giftView != null) {
						giftView.addGiftStaticTask(task2);
					}
				}else if (gift.getEffect() == 1 && UserInfoUtils.getLoginUID().equals(String.valueOf(gift.getFid()))) {
					GiftStatic2Task task2 = new GiftStatic2Task(flowerNum,coordinates,url,gift.getEffect());
					if (giftView != null) {
						giftView.addGiftStaticTask(task2);
					}
				}
			}
		}
	}

	public void initView(FrameLayout container, GiftStaticView view, View whiteBoardView,int drawHeight) {
		coordinates = new CalculateStaticCoorDinates(container,whiteBoardView);
		coordinates.setDrawHeight(drawHeight);
		screenDensity = (int) DensityUtil.getScreenDensityDpi();
		this.container = container;
		giftView = view;
		container.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
               // bottom is the container's new bottom edge and serves as its height here.
               onHeightChanged(bottom);
			}
		});
		
		
		container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
				// Nothing to do
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				LowNumBitmapCache.clearCache();
			}
		});
	}
	
	
	public void removeSuface(FrameLayout container) {
		if (giftView != null) {
			container.removeView(giftView);
			giftView = null;
		}
	}

	/**
	 * Sets a new draw height and pushes the rect at once, whereas the layout path recomputes
	 * points via reSetPoint.
	 */
	public void resetCoorDintates(int drawHeight) {
			LogUtils.e("GiftStaticManager","resetCoorDintates--"+drawHeight);
			if (coordinates != null) {
				coordinates.setDrawHeight(drawHeight);
				if(giftView != null){
					giftView.setRect(coordinates.getDrawRectF());
				}
			}
	}
	
	
	/**
	 * Starts at 0, so the first layout with a nonzero bottom schedules a refresh.
	 */
	int lastHeight;
	private void onHeightChanged(int newHeight) {
		if (newHeight != lastHeight) {
			lastHeight = newHeight;
			// Each distinct height posts its own delayed runnable, so rapid changes can run
			// several refreshes.
			container.postDelayed(new Runnable() {
				@Override
				public void run() {
					refreshCoordinates(container);
				}
			}, 500);
		}
	}

private void refreshCoordinates(FrameLayout view) {
	LogUtils.e("GiftStaticManager","resetCoorDintates");
    if(coordinates != null){
		coordinates.reSetPoint();
		if(giftView != null){
			giftView.setRect(coordinates.getDrawRectF());
		}
	}
}
	

}
