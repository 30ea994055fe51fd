/*
 * Adapts a RoomActivityBusinessable supplied at runtime to the RoomActivityBusinessableHandle API.
 * Until initBusinessable receives an object of that type, every getter returns null,
 * isLoginUserInOwnRoom returns false and showEnterRoomDialog does nothing. openGuardDialog and
 * getH5HalfScreenDialogFragment never touch the stored object. They go straight to
 * SpectatorsPresenter and H5HalfScreenDialogFragment, so they work even before initialization.
 */
package cn.v6.garnetro.impl

import android.content.Context

import androidx.fragment.app.DialogFragment

import cn.v6.garnetro.dialog.H5HalfScreenDialogFragment
import cn.v6.garnetro.interfaces.RoomActivityBusinessable
import cn.v6.garnetro.presenter.SpectatorsPresenter

import com.v6.room.api.RoomActivityBusinessableHandle
import com.v6.room.bean.AuthKeyBean
import com.v6.room.bean.CallUserListBean
import com.v6.room.bean.WrapRoomInfo

class RoomActivityBusinessableHandleImpl : RoomActivityBusinessableHandle {
    /**
     * Stays null until initBusinessable gets a matching object; each delegating call checks it
     * with ?. first.
     */
    private var roomActivityBusinessable: RoomActivityBusinessable? = null

    override fun init(context: Context?) {
    }

    /**
     * 初始化roomActivityBusinessable
     */
    override fun initBusinessable(any: Any?) {
        // The as? cast yields null for any other type instead of throwing, which also clears an
        // object stored earlier.
        this.roomActivityBusinessable = any as? RoomActivityBusinessable
    }

    /**
     * 弹进场对话框
     */
    override fun showEnterRoomDialog(rid: String?, uid: String?) {
        roomActivityBusinessable?.showEnterRoomDialog(rid, uid)
    }

    override fun isLoginUserInOwnRoom(): Boolean {
        // Comparing with true turns a missing delegate, which gives null, into false.
        return roomActivityBusinessable?.isLoginUserInOwnRoom == true
    }

    override fun getAuthKeyBean(): AuthKeyBean? {
        return roomActivityBusinessable?.authKeyBean
    }

    override fun getWrapRoomInfo(): WrapRoomInfo? {
        return roomActivityBusinessable?.wrapRoomInfo
    }

    override fun getUid(): String? {
        return roomActivityBusinessable?.uid
    }

    override fun getRoomNameUid(): String? {
        return roomActivityBusinessable?.roomNameUid
    }

    override fun getCallUserListForAll(): MutableList<CallUserListBean>? {
        return roomActivityBusinessable?.callUserListForAll
    }

    /**
     * 打开守护dialog
     */
    override fun openGuardDialog() {
        SpectatorsPresenter.getInstance().openGuard()
    }

    override fun getH5HalfScreenDialogFragment(url: String): DialogFragment {
        return H5HalfScreenDialogFragment.getInstance(url)
    }

}
