/*
 * Decides whether one owner View may stay visible, given the layout rectangles other visitors have
 * recorded, and records its own rectangle back. Layout and visibility changes come in through
 * onViewLayout and onViewVisibility, which ask roomLayoutMap to read. onRead checks each keyed
 * list against this view's snapshot, sets superVisibility and passes the result to
 * writeLayoutInfo. onWrite turns that decision into an added, updated or removed entry in a list.
 * The latest snapshot is cached in latestRoomLayoutInfo and the last map seen in lastInfoMap, so
 * repeated identical input does no work.
 */
package com.v6.room.data

import android.text.TextUtils
import android.view.View

import cn.v6.garnetro.v6library.utils.LogUtils

/**
 * onlyWrite 为 true 时, 当前 View 在 onRead 时不控制显示隐藏, 仅写入布局数据.
 */
open class RoomViewVisitor(protected var visitorId: String, private val owner: View, private val weight: Int,
                           identity: List<String>,
                           private val onlyWrite: Boolean = false,
                           private val filterConflictVisitorIdList: List<String> = mutableListOf()) : RoomBaseVisitor() {

    private val visitorIdentity: List<String> = identity

    override fun getVisitorIdentity(): List<String> = visitorIdentity

    override fun getId(): String {
        return visitorId
    }

    /**
     * Visibility decided by the last onRead; onWrite reads it to keep or drop this view's entry.
     * It stays VISIBLE until the first read.
     */
    protected var superVisibility = View.VISIBLE
    /**
     * Visibility the view itself asked for through onViewVisibility; any value but VISIBLE makes
     * canShowInRoomMap return false without checking overlaps.
     */
    private var expectVisibility = owner.visibility

    private var lastInfoMap = hashMapOf<String, List<RoomLayoutInfo>>()
    private var latestRoomLayoutInfo: RoomLayoutInfo? = null

    /**
     * Returns the cached snapshot with its visibility refreshed from the owner; until onViewLayout
     * has cached one, a fresh snapshot is measured on each call and not stored.
     */
    protected fun getRoomLayoutInfo(): RoomLayoutInfo {
        latestRoomLayoutInfo?.also {
            it.visibility = owner.visibility
            return it
        }
        return createRoomLayoutInfo()
    }

    override fun onRead(infoMap: HashMap<String, List<RoomLayoutInfo>>) {
        // 1.View 判断是否需要隐藏
        if (!isMapChanged(infoMap)) return
        // 2.当前需要写入的布局数据是否可展示
        lastInfoMap = infoMap
        // With onlyWrite this keeps the owner's current visibility as the value onWrite uses;
        // otherwise it is overwritten below.
        superVisibility = owner.visibility
        if (!onlyWrite) {
            var canVisible = true // 要显示的View 是否可显示
            // Keys are checked in turn and the loop stops at the first one that forbids showing,
            // so canVisible ends false if any key conflicts; an empty map leaves it true.
            for ((idx, info) in infoMap.entries.withIndex()) {
                // 判断当前的 key(其他View) 的 RoomLayoutInfo 中是否包含当前对象 (如果有,则不处理,该key来源于当前对象)
                canVisible = canShowInRoomMap(info.key, info.value, getRoomLayoutInfo(), filterConflictVisitorIdList)
                LogUtils.d(visitorId, "${info.key} onRead canVisible =  $canVisible (${idx + 1})")
                if (!canVisible) {
                    LogUtils.d(visitorId, "${info.key} canVisible is false break (${idx + 1})")
                    break
                }
            }

            // Set before writeLayoutInfo because onWrite reads superVisibility to decide whether
            // this view's entry is kept or removed.
            superVisibility = if (!canVisible) View.GONE else View.VISIBLE
            roomLayoutMap.writeLayoutInfo(this)
            // 3.控制显示View
            invokeSuperSetVisibility(superVisibility)
        } else {
            roomLayoutMap.writeLayoutInfo(this)
        }
    }

    fun onViewLayout() {
        // Only a changed snapshot triggers a read, so repeated layout passes with the same
        // geometry do nothing.
        if (updateLatestRoomLayoutInfo()) {
            LogUtils.d(visitorId, "onViewLayout changed $latestRoomLayoutInfo")
            if (!checkRoomLayoutMapInit()) {
                return
            }
            roomLayoutMap.readLayoutInfo(this)
        }
    }

    fun onViewVisibility(visibility: Int) {
        // Stored before the read so canShowInRoomMap sees the newly requested visibility; unlike
        // onViewLayout, this reads on every call once the map check passes.
        expectVisibility = visibility
        LogUtils.d(visitorId, "onViewVisibility : $visibility")
        if (!checkRoomLayoutMapInit()) {
            return
        }
        roomLayoutMap.readLayoutInfo(this)
    }

    override fun onWrite(key: String, infoArray: List<RoomLayoutInfo>): List<RoomLayoutInfo> {
        LogUtils.d(visitorId, "onWrite $key :  $infoArray")
        val canVisible = superVisibility == View.VISIBLE // 显示是否可见
        // Works on a mutable copy of the incoming list, so the caller's list is left as it was.
        return updateRoomLayoutMap(infoArray.toMutableList(), getRoomLayoutInfo(), canVisible).also {
            LogUtils.d(visitorId, "$key ==== $it")
        }
    }

    fun updateRoomLayoutMap(infoList: MutableList<RoomLayoutInfo>, newInfo: RoomLayoutInfo,
                            isShownInMap: Boolean): MutableList<RoomLayoutInfo> {
        // Entries are matched by id only; if ids repeat, just the first match is updated or
        // removed.
        val curInfo = infoList.find { TextUtils.equals(it.id, newInfo.id) }
        // When shown, a new entry is added or the existing one has its weight, size and position
        // overwritten in place; when hidden, this view's entry is removed if present. The same
        // list object is returned.
        if (isShownInMap) {
            if (curInfo == null) {
                val temp = RoomLayoutInfo(newInfo.id).also {
                    infoList.add(it)
                }
                temp.weight = newInfo.weight
                temp.width = newInfo.width
                temp.height = newInfo.height
                temp.x = newInfo.x
                temp.y = newInfo.y
            } else { // 替换已经写入的布局
                curInfo.weight = newInfo.weight
                curInfo.width = newInfo.width
                curInfo.height = newInfo.height
                curInfo.x = newInfo.x
                curInfo.y = newInfo.y
            }
        } else {
            if (curInfo != null) {
                infoList.remove(curInfo)
            }
        }
        return infoList
    }

    private fun createRoomLayoutInfo(): RoomLayoutInfo {
        val curInfo = RoomLayoutInfo(visitorId)
        curInfo.weight = weight
        curInfo.width = owner.width
        curInfo.height = owner.height
        curInfo.visibility = owner.visibility
        // Position is in window coordinates, so all rectangles compared by isConflicting share
        // that frame.
        val location = IntArray(2)
        owner.getLocationInWindow(location)
        curInfo.x = location[0]
        curInfo.y = location[1]
        LogUtils.d(visitorId, "getRoomLayoutInfo : $curInfo")
        return curInfo
    }

    // 两个布局区域是否重叠, 宽高为 0 时视为不重叠
    private fun isConflicting(left: RoomLayoutInfo, right: RoomLayoutInfo): Boolean {
        if (left.width == 0 || left.height == 0 || right.width == 0 || right.height == 0) return false
        val left_top = left.y
        val left_bottom = left.y + left.height
        val left_left = left.x
        val left_right = left.x + left.width

        val right_top = right.y
        val right_bottom = right.y + right.height
        val right_left = right.x
        val right_right = right.x + right.width

        // Edges that only touch count as overlap because the tests are strict: if left spans x 0
        // to 100 and right starts at x 100, then left_right < right_left is 100 < 100, which is
        // false, so the boxes conflict.
        return !(left_bottom < right_top ||
                left_top > right_bottom ||
                left_left > right_right ||
                left_right < right_left)
    }

    private fun isMapChanged(map: java.util.HashMap<String, List<RoomLayoutInfo>>): Boolean {
        // HashMap equality compares contents; an equal map is skipped only if every list also
        // holds an entry equal to this view's current snapshot.
        if (map == lastInfoMap) {
            if (containsRoomLayoutInfo(map)) {
                LogUtils.d(visitorId, "$visitorId onRead map 相同 $map --- $lastInfoMap")
                return false
            }
        }
        LogUtils.d(visitorId, "$visitorId onRead map 不相同 $map --- $lastInfoMap")
        return true
    }


    /**
     * 每次更新数据都是一个新的 RoomLayoutInfo 创建的对象, 为了防止同一个对象反复触发写入数据, 用此方法来判断，只有发生改变的时候，才重新去写入数据
     */
    private fun updateLatestRoomLayoutInfo(): Boolean {
        // The fresh snapshot replaces the cache only when it is not equal to the cached one.
        val curInfo = createRoomLayoutInfo()
        latestRoomLayoutInfo?.also {
            if (it == curInfo) {
                LogUtils.d(visitorId, "onViewLayout unChanged")
                return false
            }
        }
        latestRoomLayoutInfo = curInfo
        return true
    }

    private fun invokeSuperSetVisibility(visibility: Int) {
        LogUtils.d(visitorId, "invokeSuperSetVisibility $visibility")
        // Reflection calls each method declared directly on the owner's runtime class that carries
        // RoomViewSuperVisibility, passing the visibility int; declaredMethods does not include
        // inherited methods.
        val methods = owner.javaClass.declaredMethods
        for (method in methods) {
            if (method.isAnnotationPresent(RoomViewSuperVisibility::class.java)) {
                method.isAccessible = true
                method.invoke(owner, visibility)
            }
        }
    }

    private fun containsRoomLayoutInfo(map: java.util.HashMap<String, List<RoomLayoutInfo>>): Boolean {
        // An empty map counts as not containing this view, so isMapChanged reports a change for
        // it.
        if (map.isEmpty()) return false
        val curInfo = getRoomLayoutInfo()
        val entrSet = map.entries.iterator()
        while (entrSet.hasNext()) {
            var containsCurView = false
            val infos = entrSet.next().value
            for (info in infos) {
                if (info == curInfo) {
                    containsCurView = true
                }
            }
            if (!containsCurView) {
                return false
            }
        }
        return true
    }


    private fun canShowInRoomMap(canShowKey: String, layoutInfoList: List<RoomLayoutInfo>,
                                 curInfo: RoomLayoutInfo,
                                 /*不参与冲突判断的 ID*/
                                 filterIdList: List<String>): Boolean {
        LogUtils.d(visitorId, "judgeCanShowInRoomMap key = '$canShowKey', expectVisibility = $expectVisibility ")
        var canVisible = expectVisibility == View.VISIBLE
        if (expectVisibility == View.VISIBLE) {
            for (info in layoutInfoList) {// 进行当前View可写的判断
                // This view's own entry and any id in filterIdList never block it.
                if (curInfo.id == info.id || filterIdList.contains(info.id)) {
                    /*curInfo.id == info.id 则说明 View 已经在 RoomLayoutMap 中存在*/
                    continue
                }
                LogUtils.d(visitorId, "judgeCanShowInRoomMap key = '$canShowKey' $curInfo ----- $info")
                if (isConflicting(info, curInfo)) { // 发生冲突,根据优先级判断孰优孰劣
                    LogUtils.d(visitorId, "judgeCanShowInRoomMap  key = '$canShowKey' view conflict (${curInfo.id},${info.id})")
                    // The first overlapping entry decides: this view hides when its weight is
                    // greater than or equal to the other's. With 5 against 5 or 6 against 5 it
                    // hides; with 4 against 5 it stays visible.
                    canVisible = if (curInfo.weight >= info.weight) false else true
                    return canVisible
                }

            }
        }
        return canVisible
    }
}
