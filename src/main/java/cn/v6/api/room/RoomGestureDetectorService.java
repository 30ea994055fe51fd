package cn.v6.api.room;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import cn.v6.router.facade.template.IProvider;

/**
 * <pre>
 *     desc   :统一管理房间GestureDetector，主要是双击、双指下滑、键值滑动到最右边
 * </pre>
 */
public interface RoomGestureDetectorService<T> extends IProvider {

	/**
	 * 初始化trace
	 * @param activity
	 * @param rid
	 * @param mytrace
	 * @param lifecycleOwner
	 */
	void initMytrace(@NonNull FragmentActivity activity, int rid, T mytrace, LifecycleOwner lifecycleOwner);

	/**
	 * 添加有关双击、双指下滑、禁言长按的手势动画
	 * @param activity
	 * @param videoListener 管理直播间手势动画的接口
	 */
	void addGestureDetectorListener(@NonNull FragmentActivity activity, @NonNull View recordsTemplateView, @NonNull RelativeLayout count, String rid, T videoListener);

	/**
	 * This is separate from the init calls, so the anchor uid can be updated without adding the
	 * gesture listeners again.
	 */
	void updateAnchorUid(String anchorUid);

	/**
	 * Counterpart to initMytrace and addGestureDetectorListener. Call it when the room is torn
	 * down.
	 */
	void onDestroy();
}
