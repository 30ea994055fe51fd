/*
 * Fills a card with one video cover image plus price and unlock-time labels for a DynamicItemBean.
 * As with the picture card, call setIsLove first, since mIsLove is read only while the money label
 * is written. Each call always clears and reinflates the layout, then stores the bean as the tag
 * for the click listener.
 */
package cn.v6.dynamic.ui

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import androidx.cardview.widget.CardView

import cn.v6.dynamic.R
import cn.v6.dynamic.bean.DynamicItemBean
import cn.v6.dynamic.bean.DynamicRewardInfoBean
import cn.v6.garnetro.v6library.utils.DensityUtil

import com.common.base.image.V6ImageLoader
import com.common.base.image.V6ImageView

class DynamicBlurVideoView : CardView {

    var mIsLove: Boolean = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun setIsLove(isLove: Boolean) {
        mIsLove = isLove
    }

    /**
     * Unlike the picture card, there is no empty-data check. picUrl is loaded at dip2px(177f) by
     * dip2px(313f) with no postprocessor.
     */
    fun setVideoRewardInfo(context: Context?, dynamicItemBean: DynamicItemBean, onClickListener: OnClickListener?, picUrl: String) {
        removeAllViews()

        LayoutInflater.from(context).inflate(R.layout.dynamic_view_blur_video, this@DynamicBlurVideoView, true)

        findViewById<V6ImageView>(R.id.imageView1).apply {
            V6ImageLoader.getInstance().disPlayFromUrl(this, picUrl,
                    DensityUtil.dip2px(177f), DensityUtil.dip2px(313f), null)
        }

        // The explicit non-null type means a null rewardInfo throws here, so callers must pass a
        // bean that has one.
        val rewardInfo: DynamicRewardInfoBean = dynamicItemBean.rewardInfo

        //设置奖励钱数
        if (mIsLove) {
            findViewById<TextView>(R.id.moneyTv).apply {
                text = String.format("%s六钻", rewardInfo.coin6Num)
            }
        }else{
            findViewById<TextView>(R.id.moneyTv).apply {
                text = String.format("%s币", rewardInfo.coin6Num)
            }
        }

        //设置描述和剩余的时间
        //时间戳存在
        if (!TextUtils.isEmpty(rewardInfo.rewardMsgEndTm)) {
            // Same countdown as the picture card: seconds become milliseconds left, shown as whole
            // hours when at least one, otherwise as minutes with a floor of 1. Nothing is written
            // once the time has passed.
            val delayMillis = rewardInfo.rewardMsgEndTm!!.toLong() * 1000 - System.currentTimeMillis()
            if (delayMillis > 0) {
                val hour = delayMillis / (1000 * 60 * 60)
                if (hour > 0L) {
                    //说明是几小时
                    findViewById<TextView>(R.id.descrTv).apply {
                        text = String.format("打赏提前解锁\n或%s小时后可见", hour)
                    }
                } else {
                    findViewById<TextView>(R.id.descrTv).apply {
                        text = String.format("打赏提前解锁\n或%s分钟后可见", if (delayMillis / (1000 * 60) == 0L) 1 else delayMillis / (1000 * 60))
                    }
                }
            }
        }

        // Uses the same view id as DynamicBlurPicsView, so a shared listener sees both cards under
        // one id.
        setId(R.id.dynamic_blur_view)
        tag = dynamicItemBean
        setOnClickListener(onClickListener)
    }
}
