/*
 * Adapts a ViewGroup as a layout visitor, reporting it visible only when the group and all of its
 * children are visible.
 */
package com.v6.room.data

import android.view.View
import android.view.ViewGroup
import cn.v6.garnetro.v6library.utils.LogUtils

class RoomViewGroupVisitor(
        visitorId: String,
        owner: ViewGroup,
        weight: Int,
        identity: List<String>,
        onlyWrite: Boolean = false,
        filterConflictList: List<String> = ArrayList()
) : RoomViewVisitor(visitorId, owner, weight, identity, onlyWrite, filterConflictList) {

    private val groupOwner = owner

    /**
     * Adding or removing a child re-reads the map; this needs roomLayoutMap initialized first.
     */
    fun onAddView() {
        roomLayoutMap.readLayoutInfo(this)
    }

    fun onRemoveView() {
        roomLayoutMap.readLayoutInfo(this)
    }

    override fun onWrite(key: String, infoArray: List<RoomLayoutInfo>): List<RoomLayoutInfo> {
        var childAllVisible = true
        for (i in 0 until groupOwner.childCount) {
            val child = groupOwner.getChildAt(i)
            if (child.visibility != View.VISIBLE) {
                childAllVisible = false
                break
            }
        }

        // An empty group counts as hidden, and so does one with any child not VISIBLE, e.g. two
        // children with one GONE.
        val ownerVisible = superVisibility == View.VISIBLE && groupOwner.childCount > 0 && childAllVisible

        val outInfoArray = updateRoomLayoutMap(infoArray.toMutableList(), getRoomLayoutInfo(), ownerVisible)

        LogUtils.d(visitorId, "$key ==== $outInfoArray")

        return outInfoArray
    }
}
