/*
 * Pools up to ten GiftStaticLoveNumTask objects so number-drawing tasks can be reused, and holds
 * zip names for the floating-text animation types. Callers obtain a task, which is null when the
 * pool is empty, reset it with reSetGitLoveNum before drawing, and give it back with recycle.
 */
package cn.v6.giftanim.giftutils;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import cn.v6.giftanim.tasks.GiftStaticLoveNumTask;
import cn.v6.garnetro.v6library.utils.LogUtils;

/**
 * 绘制数字的辅助类,可以进行 复用对象等
 */
public class StaticDrawHelper {
	
	/**飘字大类型*/
	public static final String long_touche = "gift_love_long_touch.zip";
	public static final String heart_10 = "gift_love_heart_10.zip";
	public static final String heart_100 = "gift_love_100_heart.zip";
	public static final String scale_10 = "gift_love_scale_10.zip";
	public static final String scale_100 = "gift_love_scale_100.zip";
	
	
	
	private Pools.SynchronizedPool<GiftStaticLoveNumTask> taskPool;

	public StaticDrawHelper() {
		taskPool = new Pools.SynchronizedPool<GiftStaticLoveNumTask>(10);
	}


	//复用对象
	public GiftStaticLoveNumTask obtain() {
		GiftStaticLoveNumTask task = null;
		task = (GiftStaticLoveNumTask) taskPool.acquire();
		return task;
	}

	public void reSetGitLoveNum(@NonNull GiftStaticLoveNumTask gitNumTask, CalculateCoorDinatesLove coorDinates, int addIntegral) {
		LogUtils.e("StaticDrawHelper","reSetGitLoveNum "+addIntegral);
		// Clears the recycled and end marks so a pooled task draws again with its new number and
		// coordinates.
		gitNumTask.hasRecycled = false;
		gitNumTask.setNumber(addIntegral);
		gitNumTask.setEnd(false);
		gitNumTask.setCalculateCoorDinates(coorDinates);
	}
	
	
	/**复用对象加入*/
	public void recycle(GiftStaticLoveNumTask task) {
		LogUtils.e("StaticDrawHelper","放入回收池");
		// The pool keeps at most 10 instances, so an extra task is dropped, and releasing one
		// already in the pool throws IllegalStateException.
		taskPool.release(task);
	}
	
	
}
