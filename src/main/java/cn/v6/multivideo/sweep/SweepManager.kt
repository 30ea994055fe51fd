/*
 * Holds a single process-wide board for the sweep game: its dimensions, a row-major list of cells,
 * the current phase and the set of cell indices touched by the latest update. One of the
 * initSweepGame overloads must run first, because it fills sweepCells and sets sweepCol, which
 * SweepHelper reads to turn "row_col" coordinates into indices. setSweepRoundResult and
 * setSweepSelectBean then index straight into sweepCells and each starts by clearing
 * localRefreshList. overSweepGame zeroes the dimensions and empties the cells until the next init.
 */
package cn.v6.multivideo.sweep

import androidx.collection.ArraySet
import cn.v6.multivideo.bean.MultiSweepRoundResultBean
import cn.v6.multivideo.bean.SweepUserScoreBean
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.utils.UserInfoUtils

/**
 * The constructor is private, so the instance exposed by the companion is the only way in.
 */
class SweepManager private constructor() {
    private object SingletonHolder{
        val instance= SweepManager()
    }

    /**
     * The holder object is initialised on first access, so the manager is created lazily and once.
     */
    companion object {
        val instance: SweepManager
            get() = SingletonHolder.instance
    }
    /**
     * Only the scoreInternal getter and resetScoreAnimInternal change this; e.g. two reads after a
     * reset yield 600 then 1200.
     */
    var scoreAnimInternal = 0L
        private set

    // Every read advances the accumulated value by 600 and returns it
    val scoreInternal :Long
        get() {
            scoreAnimInternal += 600L
            return scoreAnimInternal
        }

    var sweepRow = 0
        private set

    var sweepCol = 0
        private set

    /**
     * The custom setter logs each assignment, including the ones made inside the init and over
     * methods.
     */
    var sweepGameStatus :SweepGameStatus = SweepGameStatusUninitialized
        set(value) {
            field = value
            LogUtils.e("Sweep", "当前Sweep游戏的状态 $value")
        }

    /**
     * The same list instance lives across games, because init and over only clear it; index i
     * holds the cell at row i / sweepCol, column i % sweepCol.
     */
    val sweepCells by lazy { ArrayList<SweepCellBean>() }

    /**
     * Set of cell indices changed by the latest update; a position reported twice is kept once.
     */
    val localRefreshList by lazy { ArraySet<Int>() }

    /**
     * Starts true; when false, setSweepSelectBean shows every selection without waiting for the
     * local user's own pick.
     */
    private var micOnLineUser = true

    fun isMicOnLineUser() = micOnLineUser

    fun setMicOnLineUser(onLine: Boolean){
        micOnLineUser = onLine
    }

    /**
     * Captured at construction. Both overloads of initSweepGame refresh it.
     */
    var uid: String = UserInfoUtils.getLoginUID()

    fun resetScoreAnimInternal() {
        scoreAnimInternal = 0L
    }

    // Logs the target values of the board, eight cells per line
    private fun printCells() {
        // index starts at 1, and the check index / 8 == 1 first holds after the eighth cell, which
        // adds a newline and resets index so the next increment returns it to 1.
        val builder = StringBuilder()
        builder.append("\n")
        var index = 1
        for (sweepCellBean in sweepCells) {
            builder.append(sweepCellBean.targetValue + " ")
            if (index / 8 == 1) {
                index = 0
                builder.append("\n")
            }
            index++
        }
        LogUtils.e("Sweep", builder.toString())
    }

    /**
     * Fresh board: for example 3 x 4 gives 12 cells, each with value "-1" and status Init; a zero
     * dimension leaves the list empty.
     */
    fun initSweepGame(row: Int, col: Int) {
        LogUtils.e("Sweep", "当前Sweep游戏棋盘初始化 $row x $col")
        // The uid is re-read here so selection matching uses the account that is currently logged
        // in.
        uid = UserInfoUtils.getLoginUID()
        sweepGameStatus = SweepGameStatusInit
        sweepRow = row
        sweepCol = col
        sweepCells.clear()
        for (index in 0 until row * col) {
            sweepCells.add(SweepCellBean("-1", sweepGameStatus))
        }
    }

    /**
     * For a user joining mid-game, the cells are copied in order from map, so their count follows
     * map's size, not row * col.
     */
    fun initSweepGame(row: Int, col: Int, gameStatus: SweepGameStatus, map: List<String>) {
        LogUtils.e("Sweep", "中途进来用户Sweep游戏棋盘初始化 $row x $col")
        uid = UserInfoUtils.getLoginUID()
        this.sweepGameStatus = gameStatus
        this.sweepRow = row
        this.sweepCol = col
        sweepCells.clear()
        for (value in map) {
            sweepCells.add(SweepCellBean(value, this.sweepGameStatus))
        }

        printCells()
    }

    /**
     * After this, sweepCol is 0, so coordinate conversion in SweepHelper throws until a board is
     * initialised again.
     */
    fun overSweepGame() {
        LogUtils.e("Sweep", "当前Sweep游戏结束，释放资源")
        sweepGameStatus = SweepGameStatusOver
        sweepRow = 0
        sweepCol = 0
        sweepCells.clear()
    }

    /**
     * Map entries overwrite cell values and are queued for refresh; player entries update results
     * on their cells but are not added to localRefreshList.
     */
    fun setSweepRoundResult(bean: MultiSweepRoundResultBean.ContentEntity.ContentEntity1) {

        localRefreshList.clear()

        for (mapBean in bean.map) {
            // Entries with a null or empty position are skipped, so they never reach the
            // coordinate parser.
            if (mapBean.position.isNullOrEmpty()) {
                continue
            }
            val positionInt = SweepHelper.coordinatesToPosition(mapBean.position)
            localRefreshList.add(positionInt)
            // The converted index must lie inside sweepCells, or the list access throws.
            sweepCells[positionInt].updateCellValue(mapBean.value)
        }

        for (playersBean in bean.players) {
            if (playersBean.position.isNullOrEmpty()) {
                continue
            }
            val positionInt = SweepHelper.coordinatesToPosition(playersBean.position)
            sweepCells[positionInt].updateCellRoundResult(playersBean)
        }

        printCells()
    }

    fun setSweepSelectBean(bean: List<SweepUserScoreBean>) {

        localRefreshList.clear()

        // The loop stops at the first entry with the local uid and a position; an entry with the
        // local uid but an empty position does not count.
        var enterUser = false
        for (userBean in bean) {
            LogUtils.e("Sweep", "选择阶段，服务端下发数据：$userBean  uid = $uid")
            if (userBean.uid == uid) {
                if (!userBean.position.isNullOrEmpty()) {
                    enterUser = true
                    break
                }
            }
        }
        LogUtils.e("Sweep", "选择阶段，自己是否选择：$enterUser")
        // This reduces to !micOnLineUser || enterUser: an on-mic user who has not picked yet gets
        // no updates, and localRefreshList stays empty.
        if (!micOnLineUser||(micOnLineUser && enterUser)) {
            for (userBean in bean) {
                LogUtils.e("Sweep", "$userBean")
                if (userBean.position.isNullOrEmpty()) {
                    continue
                }
                val positionInt = SweepHelper.coordinatesToPosition(userBean.position)
                localRefreshList.add(positionInt)
                // The current game phase is passed along, so how the cell takes the selection may
                // depend on the phase.
                sweepCells[positionInt].updateCellSelectUser(userBean, sweepGameStatus)
            }
        }
    }
}
