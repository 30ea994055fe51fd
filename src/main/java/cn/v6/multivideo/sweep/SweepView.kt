/*
 * Draws one cell of a grid game and turns taps on it into selection events. Setting sweepCellBean
 * redraws the cell according to its cellStatus. An option status lists users in selectView. A
 * result status plays their scores and then reveals the cell's value. An unknown status draws the
 * value straight away. A click or long-press posts a SweepSelectEvent on V6RxBus only when all of
 * these hold: a bean is set, the user is on mic, targetValue is "-1" and the game is ongoing. The
 * owner must keep position in step with the cell's place in the grid.
 */
package cn.v6.multivideo.sweep

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import cn.v6.R
import cn.v6.multivideo.event.SweepSelectEvent
import cn.v6.garnetro.v6library.network.RxSchedulersUtil
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.utils.ToastUtils
import com.common.bus.V6RxBus
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class SweepView(context: Context?) : FrameLayout(context!!) {

    private lateinit var bgView: ImageView
    private lateinit var resultView: ImageView
    private lateinit var selectView: MultiSweepPicView
    /**
     * Every assignment redraws the cell. Assigning null leaves the previous images on screen,
     * because updateCellView does nothing without a bean.
     */
    var sweepCellBean: SweepCellBean? = null
        set(value) {
            field = value
            updateCellView()
        }
    /**
     * Grid index that SweepHelper.positionToCoordinates turns into the coordinate sent with each
     * event.
     */
    var position = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.item_multi_sweep, this, true)
        bgView = findViewById(R.id.iv_sweep_bg)
        resultView = findViewById(R.id.iv_sweep_result)
        selectView = findViewById(R.id.iv_sweep_select)

        // A tap posts event type "0". A user who is not on mic gets a toast instead, and every
        // other failed check silently ignores the tap.
        setOnClickListener {
            if (sweepCellBean != null) {
                if(!SweepManager.instance.isMicOnLineUser()){
                    ToastUtils.showToast("请上麦后再参与扫雷游戏")
                }else{
                    // Only cells whose targetValue is still "-1" accept input, so revealed cells
                    // ignore taps.
                    if (SweepManager.instance.isMicOnLineUser() && sweepCellBean!!.targetValue == "-1") {
                        if(SweepManager.instance.sweepGameStatus is SweepGameStatusOngoing){
                            val coordinate = SweepHelper.positionToCoordinates(position)
                            LogUtils.e("Sweep" , "选择的下标：$coordinate   ---  position : $position")
                            V6RxBus.postEvent(SweepSelectEvent(coordinate, "0"))
                        }
                    }
                }

            }
        }

        // A long-press posts event type "1" under the same checks as a tap. It returns true so the
        // tap listener does not also fire.
        setOnLongClickListener {
            if (sweepCellBean != null) {
                if(!SweepManager.instance.isMicOnLineUser()){
                    ToastUtils.showToast("请上麦后再参与扫雷游戏")
                }else{
                    if (SweepManager.instance.isMicOnLineUser() && sweepCellBean!!.targetValue == "-1") {

                        if(SweepManager.instance.sweepGameStatus is SweepGameStatusOngoing){
                            val coordinate = SweepHelper.positionToCoordinates(position)
                            LogUtils.e("Sweep" , "标记的下标：$coordinate   ---  position : $position")
                            V6RxBus.postEvent(SweepSelectEvent(coordinate, "1"))
                        }
                    }
                }

            }
            // 长按事件会拦截点击事件，这里返回true
            true
        }
        // Lets child views draw past this frame's bounds and padding.
        clipChildren = false
        clipToPadding = false
    }

    /**
     * Chooses a renderer by the sealed status type. A status outside the three handled types draws
     * nothing.
     */
    private fun updateCellView() {
        sweepCellBean?.let { bean ->
            val status = bean.cellStatus
            when (status) {
                is SweepCellOption -> showOptionList(bean.cellList)
                is SweepCellResult -> playResult()
                is SweepCellUnkonw -> showCellResult(bean.targetValue)
            }
        }
    }

    /**
     * When users are present, logs each score, refreshes selectView and starts its score
     * animation, then schedules the reveal. With an empty list it reveals the value at once.
     */
    private fun playResult() {
        sweepCellBean?.let { bean ->
            if (bean.cellList.isNotEmpty()) {
                bean.cellList.forEach {
                    LogUtils.e("Sweep" , "用户 ${it.uid} 得分： ${it.score} 操作方式：${it.isMark}")
                }
                RxSchedulersUtil.doOnUiThreadBySubscriber(object :RxSchedulersUtil.UITask<Any>{
                    override fun doOnUIThread() {
                        selectView.updateDataList(bean.cellList)
                        // The animation flag is true only when the result's endStatus is
                        // SweepCellEndBomb.
                        val show = bean.cellStatus is SweepCellResult && (bean.cellStatus as SweepCellResult).endStatus is SweepCellEndBomb
                        selectView.showScoreAnim(show)
                    }

                })
                if (bean.cellStatus is SweepCellResult) {
                    // The interval emits 0, 1, 2 and 3 one second apart, and take(4) stops it. At
                    // 3, about four seconds in, the cell switches from scores to its value.
                    Observable.interval(1, TimeUnit.SECONDS)
                        .take(4)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            if (it == 3L) {
                                selectView.clear()
                                // Clearing mutates the bean's own list. Any later redraw of the
                                // same bean therefore takes the empty branch and shows the value
                                // directly.
                                bean.cellList.clear()
                                showCellResult(bean.targetValue)
                            }
                        }

                }
            } else {
                showCellResult(bean.targetValue)
            }
        }
    }

    private fun showOptionList(userList: List<SweepUserBean>) {
        bgView.setImageResource(R.drawable.multi_sweep_option_bg)
        selectView.visibility = View.VISIBLE
        RxSchedulersUtil.doOnUiThreadBySubscriber(object : RxSchedulersUtil.UITask<Any> {
            override fun doOnUIThread() {
                selectView.setDataList(userList)
            }
        })

    }


    /**
     * Values 1 to 8 draw as a number image over the empty background. Every other value (-1, 0, 9,
     * 10 or unknown) replaces the background and hides the number view. For example, "3" shows
     * num_3 on multi_sweep_empty_bg, while "9" shows multi_sweep_bomb as the background.
     */
    private fun showCellResult(value: String) {
        selectView.visibility = View.INVISIBLE
        // A string that is not an integer throws NumberFormatException here.
        val v = value.toInt()
        if (v < 1 || v > 8) {
            resultView.visibility = View.GONE
            bgView.setImageResource(getCellImageRes(v))
        } else {
            resultView.visibility = View.VISIBLE
            resultView.setImageResource(getCellImageRes(v))
            bgView.setImageResource(getCellImageRes(0))
        }

    }

    /**
     * Any value not listed falls back to the same image as -1.
     */
    private fun getCellImageRes(value: Int): Int = when (value) {
        -1 -> R.drawable.multi_sweep_default
        0 -> R.drawable.multi_sweep_empty_bg
        9 -> R.drawable.multi_sweep_bomb
        10 -> R.drawable.multi_sweep_mark
        1 -> R.drawable.multi_sweep_num_1
        2 -> R.drawable.multi_sweep_num_2
        3 -> R.drawable.multi_sweep_num_3
        4 -> R.drawable.multi_sweep_num_4
        5 -> R.drawable.multi_sweep_num_5
        6 -> R.drawable.multi_sweep_num_6
        7 -> R.drawable.multi_sweep_num_7
        8 -> R.drawable.multi_sweep_num_8
        else -> R.drawable.multi_sweep_default
    }
}
