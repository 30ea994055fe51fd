/*
 * Fills a card with blurred reward preview images plus count, price and unlock-time labels for one
 * DynamicItemBean. Call setIsLove before setDynamicRewardInfo, because mIsLove is read only while
 * the price label is written. Each call that has pictures clears the card and inflates either the
 * grid layout or the single-image layout, depending on the picture count. It then loads the
 * pictures through V6ImageLoader with a box-blur postprocessor, fills the labels, and stores the
 * bean as the tag for the shared click listener.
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
import cn.v6.garnetro.v6library.utils.DensityUtil

import com.common.base.image.V6ImageLoader
import com.common.base.image.V6ImageView
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor

class DynamicBlurPicsView : CardView {

    /**
     * Picks the unit suffix of the money label; false gives the coin suffix.
     */
    var mIsLove: Boolean = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun setIsLove(isLove: Boolean) {
        mIsLove = isLove
    }

    fun setDynamicRewardInfo(context: Context?, dynamicItemBean: DynamicItemBean, onClickListener: OnClickListener?) {
        val rewardInfo = dynamicItemBean.rewardInfo
        //1.添加相应的布局
        if (rewardInfo == null || rewardInfo.picList == null || rewardInfo.picList!!.isEmpty()) {
            // Returning here skips removeAllViews, so the card keeps whatever it showed before and
            // gets no new id, tag or listener.
            return
        }
        removeAllViews()
        val picList = rewardInfo.picList

        picList?.let {
            // One postprocessor instance is shared by every image in this call; its radius is
            // dip2px(5f).
            val postprocessor = IterativeBoxBlurPostProcessor(DensityUtil.dip2px(5f))
            // Example: with a screen width of 1080 and dip2px(46f) giving 138, imageWidth is 314,
            // and each image is requested at 157 by 157, half the cell width.
            val imageWidth = (DensityUtil.getScreenWidth() - DensityUtil.dip2px(46f)) / 3
            val imageSize = imageWidth / 2
            // Two or more pictures use the four-slot layout. Slot i is loaded only when the list
            // has an i-th entry, and entries after the fourth are not shown.
            if (rewardInfo.picList!!.size > 1) {
                LayoutInflater.from(context).inflate(R.layout.dynamic_view_gaussian_blur, this@DynamicBlurPicsView, true)
                findViewById<V6ImageView>(R.id.imageView1).apply {
                    V6ImageLoader.getInstance().disPlayFromUrl(this, it[0],
                            imageSize, imageSize, postprocessor)
                }
                findViewById<V6ImageView>(R.id.imageView2).apply {
                    if (it.size >= 2) {
                        V6ImageLoader.getInstance().disPlayFromUrl(this, it[1],
                                imageSize, imageSize, postprocessor)
                    }
                }
                findViewById<V6ImageView>(R.id.imageView3).apply {
                    if (it.size >= 3) {
                        V6ImageLoader.getInstance().disPlayFromUrl(this, it[2],
                                imageSize, imageSize, postprocessor)
                    }
                }
                findViewById<V6ImageView>(R.id.imageView4).apply {
                    if (it.size >= 4) {
                        V6ImageLoader.getInstance().disPlayFromUrl(this, it[3],
                                imageSize, imageSize, postprocessor)
                    }
                }
            } else {
                LayoutInflater.from(context).inflate(R.layout.dynamic_view_gaussian_blur_single, this@DynamicBlurPicsView, true)
                findViewById<V6ImageView>(R.id.imageView1).apply {
                    V6ImageLoader.getInstance().disPlayFromUrl(this, it[0],
                            imageSize, imageSize, postprocessor)
                }
            }

        }

        //设置角标的数值
        findViewById<TextView>(R.id.numTv).apply {
            // The count label shows rewardInfo.leftPic as given, not picList.size.
            text = String.format("共%s张", rewardInfo.leftPic)
        }
        //设置奖励钱数

        findViewById<TextView>(R.id.moneyTv).apply {
            if (mIsLove) {
                text = String.format("%s六钻", rewardInfo.coin6Num)
            } else {
                text = String.format("%s币", rewardInfo.coin6Num)
            }
        }
        //设置描述和剩余的时间
        findViewById<TextView>(R.id.descrTv).apply {
            //时间戳存在
            if (!TextUtils.isEmpty(rewardInfo.rewardMsgEndTm)) {
                // rewardMsgEndTm is read as seconds and turned into the milliseconds left; a value
                // that is not a number makes toLong throw. When delayMillis is zero or negative,
                // the label keeps its layout text.
                val delayMillis = rewardInfo.rewardMsgEndTm!!.toLong() * 1000 - System.currentTimeMillis()
                if (delayMillis > 0) {
                    // Integer division: 5,400,000 ms (90 minutes) gives hour 1, so the hour form
                    // is shown; 3,540,000 ms gives hour 0 and then 59 minutes.
                    val hour = delayMillis / (1000 * 60 * 60)
                    if (hour > 0L) {
                        //说明是几小时
                        text = String.format("打赏提前解锁\n或%s小时后可见", hour)
                    } else {
                        // Less than one minute still shows 1, so the label never reads zero
                        // minutes.
                        text = String.format("打赏提前解锁\n或%s分钟后可见", if (delayMillis / (1000 * 60) == 0L) 1 else delayMillis / (1000 * 60))
                    }

                }
            }
        }

        // The fixed id and the bean in the tag let one OnClickListener recognise this card and
        // find its item.
        setId(R.id.dynamic_blur_view)
        tag = dynamicItemBean
        setOnClickListener(onClickListener)
    }
}
