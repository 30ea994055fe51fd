/*
 * Room-wide business contract, itself an IProvider, that exposes login and owner checks, room
 * info, the auth key, user ids, guard and H5 dialogs and union invitations. initBusinessable takes
 * an untyped parameter whose form each implementation decides.
 */
package com.v6.room.api

import androidx.fragment.app.DialogFragment
import cn.v6.router.facade.template.IProvider
import com.v6.room.bean.AuthKeyBean
import com.v6.room.bean.CallUserListBean
import com.v6.room.bean.WrapRoomInfo

interface RoomActivityBusinessableHandle : IProvider {
    fun initBusinessable(params: Any?)

    /**
     * 根据当前RoomDBUtils的isAdmin()和isGod()方法判断当前登录用户是否管理员或者房主
     */
    fun isLoginUserInOwnRoom(): Boolean

    /**
     * 获取当前的房间信息
     */
    fun getWrapRoomInfo(): WrapRoomInfo?


    /**
     * 房间名功能控制
     */
    fun getRoomNameUid(): String?
    /**
     * 登录用户id
     */
    fun getUid(): String?
    /**
     * 获取开播的基本信息
     */
    fun getAuthKeyBean(): AuthKeyBean?


    fun openGuardDialog()

    /**
     * Returns a non-null DialogFragment built for the given url.
     */
    fun getH5HalfScreenDialogFragment(url: String): DialogFragment

    /**
     * 进入房间成功监听回调邀请函（在线和麦上）直布道
     */
    fun showEnterRoomDialog(rid: String?, uid: String?)

    /**
     * 主播加入工会后收到的邀请函集合(直布道)
     */
    fun getCallUserListForAll(): List<CallUserListBean>?




}
