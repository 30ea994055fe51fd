/*
 * Offers a popup with three reward amounts above an anchor view. The constructor fixes the flags,
 * tag name and current bean. init inflates the content, makes the window focusable and dismissable
 * by an outside touch, and measures the content so showUp can centre it. Tapping an amount writes
 * 1, 10 or 100 into the bean's extraNum, posts a DynamicRewardEvent on V6RxBus and dismisses.
 * updateRewardInfo swaps in a new bean and refreshes the price label.
 */
package cn.v6.dynamic.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import cn.v6.dynamic.R
import cn.v6.dynamic.bean.DynamicRewardInfoBean
import cn.v6.dynamic.event.DynamicRewardEvent
import cn.v6.garnetro.v6library.utils.DensityUtil
import com.common.bus.V6RxBus

class DynamicRewardPopupWindow(context: Context?, private val isLove: Boolean, private val fromDetail: Boolean, private val tagName: String, private var rewardInfoBean: DynamicRewardInfoBean) : PopupWindow(context), View.OnClickListener {

    private val contentWidth: Int
    private val contentHeight: Int
    private var heartBeatText: TextView? = null

    init {

        val contentView: View = LayoutInflater.from(context).inflate(R.layout.popupwindow_dynamic_reward_choice, null)

        contentView.setBackgroundResource(R.drawable.bg_dynamic_reward_choose)
        // 设置PopupWindow的背景颜色，这行代码是去除背景颜色
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setContentView(contentView)
        //这行代码是为了弹出的View获取焦点的
        isFocusable = true
        isOutsideTouchable = true

        width = DensityUtil.dip2px(212.toFloat())
        height = DensityUtil.dip2px(108.toFloat())
        // Measure specs of 0 mean unspecified, so the content reports its natural size; showUp
        // uses that size rather than the fixed window size set above.
        contentView.measure(0, 0)
        contentWidth = contentView.measuredWidth
        contentHeight = contentView.measuredHeight
        val heartText: String = if (isLove) {
            "1个心动10六钻"
        } else {
            "1个心动10币"
        }
        heartBeatText = contentView.findViewById(R.id.heart_beat_money)
        heartBeatText!!.text = heartText
        contentView.findViewById<ImageView>(R.id.reward_1).setOnClickListener(this)
        contentView.findViewById<ImageView>(R.id.reward_10).setOnClickListener(this)
        contentView.findViewById<ImageView>(R.id.reward_100).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        val dataEvent = DynamicRewardEvent()
        dataEvent.fromDetail = fromDetail
        dataEvent.rewardInfoBean = rewardInfoBean
        dataEvent.tagName = tagName
        // The event already references this same bean, so setting extraNum here still reaches the
        // posted event. Any other view id posts the event with extraNum unchanged.
        when (v.id) {
            R.id.reward_1 -> {
                rewardInfoBean.extraNum = 1
            }
            R.id.reward_10 -> {
                rewardInfoBean.extraNum = 10
            }
            R.id.reward_100 -> {
                rewardInfoBean.extraNum = 100
            }
        }
        V6RxBus.postEvent(dataEvent)
        dismiss()

    }

    /**
     * 在目标View的上方弹出
     */
    fun showUp(v: View) {
        val location = IntArray(2)
        v.getLocationOnScreen(location)

        // x centres the window on the anchor and then shifts it 15dp left; y puts its bottom 14dp
        // above the anchor's top. For example, an anchor at (100, 800) with width 200, content of
        // 300x216 and density 2 give x = 100 + 100 - 150 - 30 = 20 and y = 800 - 216 - 28 = 556.
        this.showAtLocation(
                v,
                Gravity.NO_GRAVITY,
                location[0] + v.width / 2 - contentWidth / 2 - DensityUtil.dip2px(15.toFloat()),
                location[1] - contentHeight - DensityUtil.dip2px(14.toFloat())
        );
    }

    /**
     * 更新打赏数据及心动价格文字
     */
    fun updateRewardInfo(rewardInfoBean: DynamicRewardInfoBean, isLove: Boolean) {
        this.rewardInfoBean = rewardInfoBean
        // Here isLove is the parameter; the constructor's isLove property keeps its original
        // value.
        heartBeatText!!.let {
            if (isLove) {
                it.text = "1个心动10六钻"
            } else {
                it.text = "1个心动10币"
            }
        }
    }
}
