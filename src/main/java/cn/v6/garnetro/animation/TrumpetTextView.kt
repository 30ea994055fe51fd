/*
 * Shows one trumpet message as a single line of rich text that slides from the right screen edge
 * until it is fully past the left edge. setInfo builds the text: an avatar image span, the alias
 * and message, and an optional opponent-room suffix in smaller coloured text. It then measures the
 * view without constraints and starts a linear translationX animation whose length scales with the
 * distance travelled. The listener set through setAnimationListener is attached to each new
 * animator, so it must be set before setInfo is called.
 */
package cn.v6.garnetro.animation

import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import cn.v6.garnetro.R
import cn.v6.garnetro.bean.TrumpetMessageBean
import cn.v6.garnetro.v6library.ContextHolder
import cn.v6.garnetro.v6library.utils.DensityUtil
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.widget.DraweeSpan
import cn.v6.garnetro.v6library.widget.DraweeTextView

/**
 * 直播间传音筒消息View
 */


class TrumpetTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        const val TAG = "TrumpetTextView"
    }


    /**
     * 屏幕宽度
     */
    private var screenWidth = 0

    /**
     * 动画
     */
    private var animator: ObjectAnimator? = null

    /**
     * 动画监听
     */
    private var animationListener: AnimatorListenerAdapter? = null


    init {
        initView(context)
    }


    /**
     * 初始化View
     *
     * @param context
     */
    private fun initView(context: Context) {
        // Read once at construction; every scroll starts at this X offset.
        screenWidth = this.context.resources.displayMetrics.widthPixels
        inflate(context, R.layout.trumpet_text_layout, this)
    }

    fun cancelAnim() {
        animator?.cancel()
    }

    fun setAnimationListener(listener: AnimatorListenerAdapter?) {
        animationListener = listener
    }


    /**
     * Re-measures on each read, so the value always reflects the text currently set.
     */
    val showWidth: Int
        get() {
            LogUtils.d(TAG, "FlyTextView getShowWidth")
            return measureViewWidth(this@TrumpetTextView)
        }

    /**
     * 对外接口
     *
     * @param bean
     */
    fun setInfo(bean: TrumpetMessageBean) {
        LogUtils.e(TAG, "bean : $bean")
        val ssb = SpannableStringBuilder("${bean.alias}: ${bean.msg}")
        //如果发送者，与被发送者，不想等，表示对手房间。
        if (bean.anchorUid != null && bean.anchorUid != bean.from?.uid) {
            ssb.append(" (来自对手房间)")
        }
        // The placeholder character at index 0 is covered by the avatar span on range 0..1, and
        // the two spaces separate the avatar from the alias.
        ssb.insert(0, "*  ")
        ssb.setSpan(
            // 在第一个字符开头插入图片
            DraweeSpan.Builder(bean.avatar)
                .setCircle(true) //设置圆角
                .setLayout(DensityUtil.dip2px(20f), DensityUtil.dip2px(20f))
                .setPlaceHolderImage(
                    ContextCompat.getDrawable(
                        ContextHolder.getContext(),
                        R.drawable.default_avatar
                    )
                )
                .build(),
            0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Searched after the three-character prefix was inserted, so the index is already shifted.
        // It is -1 when there is no suffix, which fails the range check below.
        val index = ssb.toString().indexOf(" (来自对手房间)")
        LogUtils.e(TAG, "indexOf : $index")
        if (index in 0..ssb.length) {
            ssb.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(context, R.color.trumpet_text_color)
                ), index, ssb.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            ssb.setSpan(
                AbsoluteSizeSpan(10, true),
                index,
                ssb.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        findViewById<DraweeTextView>(R.id.dtv_trumpet).text = ssb
        // Runs after the text is set, so the measured width includes the avatar and the suffix.
        startScrollAnimation(showWidth)
    }


    /***
     * 获得View的宽度
     *
     * @param view
     * @return
     */
    private fun measureViewWidth(view: View): Int {
        // UNSPECIFIED in both directions yields the content's natural single-line width, even when
        // it is wider than the screen.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(
                0, View.MeasureSpec.UNSPECIFIED
            ),
            View.MeasureSpec.makeMeasureSpec(
                0,
                View.MeasureSpec.UNSPECIFIED
            )
        )
        val w = view.measuredWidth
        LogUtils.d(TAG, "measure getViewWidth w:$w")
        return w
    }




    private fun startScrollAnimation(showWidth: Int) {
        // Gives a speed of 70dp per second, in milliseconds, with integer division. Example:
        // screen 1080px, text 600px, 70dp = 210px gives 1680 * 1000 / 210 = 8000 ms.
        val duration = (screenWidth + showWidth) * 1000 / DensityUtil.dip2px(70f)
        // Replaces the stored reference; any previous animator is not cancelled here.
        animator = createTranslationAnimator(
            this,
            screenWidth.toFloat(), -(showWidth.toFloat()), duration, LinearInterpolator()
        )
        animator?.addListener(animationListener)
        animator?.start()
    }

    private fun createTranslationAnimator(
        view: View,
        fromX: Float, toX: Float, duration: Int,
        interpolator: TimeInterpolator?
    ): ObjectAnimator {
        val objectAnimator =
            ObjectAnimator.ofFloat(view, "translationX", fromX, toX)
        // With null, the animator keeps its default interpolator.
        if (interpolator != null) {
            objectAnimator.interpolator = interpolator
        }
        objectAnimator.duration = duration.toLong()
        return objectAnimator
    }
}
