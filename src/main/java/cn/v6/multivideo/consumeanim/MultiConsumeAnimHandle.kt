/*
 * Builder contract for the multi-person room consume animation: set the fragment, content view and
 * room uid, then commit to start observing; removeObsever detaches observation.
 */
package cn.v6.multivideo.consumeanim

import android.widget.RelativeLayout
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment

interface MultiConsumeAnimHandle {
    /**
     * 设置 fragment
     */
    fun setFragment(fragment: Fragment): MultiConsumeAnimHandle

    /**
     *  设置 contentView
     *  @param id: 依赖的 view id
     */
    fun setContentView(parent: RelativeLayout, @IdRes id: Int): MultiConsumeAnimHandle

    /**
     * 设置当前所在房间类型: 私密房or非私密
     */
    fun setIsPrivateRoom(isPrivate: Boolean)

    /**
     * 设置主播roomUid
     */
    fun setRoomUid(ruid: String): MultiConsumeAnimHandle
    /**
     * 设置是否是自己在主播位
     */
    fun setIsMySelfMic(isOnMic: Boolean)

    /**
     * Call after setFragment, because the implementation observes data through that fragment.
     */
    fun commit(): MultiConsumeAnimHandle

    fun removeObsever()
}
