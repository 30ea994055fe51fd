/*
 * Plays queued gift consumption banners one at a time over a RelativeLayout container. Beans
 * arrive through the view model's LiveData and are appended to mList. showNextAnim starts only
 * when no banner is playing. Each banner slides in, then its text scrolls, then a timer either
 * starts the next queued bean or removes the view and clears isInAnim. setFragment must come
 * before commit, and setContentView must run before data arrives, or showNextAnim returns early.
 */
package cn.v6.multivideo.consumeanim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProvider
import cn.v6.R
import cn.v6.multivideo.bean.ConsumeAnimBean
import cn.v6.multivideo.event.ClickGoRoomEvent
import cn.v6.garnetro.v6library.utils.DensityUtil
import com.common.base.image.V6ImageView
import com.common.base.util.bindLifecycle
import com.common.bus.V6RxBus
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.util.LinkedList
import java.util.Queue
import java.util.concurrent.TimeUnit

/**
 * 消费动画依次排队播放，fragment 销毁时清理
 */
class MultiConsumeAnimHandleImpl : MultiConsumeAnimHandle, LifecycleObserver {
    var mFragment: Fragment? = null
    private var viewModel: MultiConsumeAnimViewModel? = null
    var mContainerView: RelativeLayout? = null
    var contentView: View? = null
    private var anchorId = 0
    /**
     * The bean now on screen. The click listener reads it at click time, so a tap refers to the
     * visible banner.
     */
    private var curBean: ConsumeAnimBean? = null
    var ruid = ""
    private var tvContent: TextView? = null
    var mLp: RelativeLayout.LayoutParams? = null
    /**
     * Bubble width in px, the same 302dp used in mLp. It is also used to park the view off-screen
     * and to compute the slide distance.
     */
    private var bubbleWidth = DensityUtil.dip2px(302f)
    /**
     * Display time per banner. It is overwritten only when a bean carries a non-empty duration, so
     * otherwise the previous bean's value carries over.
     */
    private var  durationMs = 3000L
    var mTvLp: FrameLayout.LayoutParams? = null
    /**
     * Set by showNextAnim and cleared only when the queue drains, so a new delivery never starts a
     * second banner on top of a running one.
     */
    var isInAnim = false
    private var slideAnimator: ObjectAnimator? = null
    private var textAnimator: ObjectAnimator? = null
    /**
     * FIFO of beans waiting to play: the LiveData observer appends and showNextAnim polls.
     */
    val mList: Queue<ConsumeAnimBean> = LinkedList()
    override fun setFragment(fragment: Fragment): MultiConsumeAnimHandle {
        this.mFragment = fragment
        // Registers this object so onDestory runs on the fragment's ON_DESTROY.
        fragment.lifecycle?.run {
            addObserver(this@MultiConsumeAnimHandleImpl)
        }
        return this
    }

    override fun setIsPrivateRoom(isPrivate: Boolean) {

    }

    override fun setIsMySelfMic(isOnMic: Boolean) {

    }

    override fun setRoomUid(ruid: String): MultiConsumeAnimHandle {
        this.ruid = ruid
        return this
    }

    override fun setContentView(parent: RelativeLayout, @IdRes id: Int): MultiConsumeAnimHandle {
        mContainerView = parent
        anchorId = id
        // Inflated once and reused for every banner. It is attached for each run of the queue and
        // detached when the queue empties.
        contentView = LayoutInflater.from(mContainerView?.context)
                .inflate(R.layout.view_consumeanim, null, false).apply {

                    setOnClickListener {
                        // Nothing is posted until the first banner has set curBean.
                        curBean?.content?.run {
                            V6RxBus.postEvent(ClickGoRoomEvent(rid, ruid, template))
                        }
                    }
                    tvContent = findViewById(R.id.tv_content)
                }
        // Aligns the banner's bottom with the anchor view and its right edge with the parent.
        // rightMargin is set for each banner in showNextAnim.
        mLp = RelativeLayout.LayoutParams(DensityUtil.dip2px(302f), DensityUtil.dip2px(39f))
        mLp!!.addRule(RelativeLayout.ALIGN_BOTTOM, id)
        mLp!!.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        mTvLp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        mTvLp!!.gravity = Gravity.CENTER_VERTICAL

        return this
    }

    override fun commit(): MultiConsumeAnimHandle {
        initViewModel()
        return this
    }

    fun initViewModel() {
        mFragment?.run {
            viewModel = ViewModelProvider(this).get(MultiConsumeAnimViewModel::class.java).apply {
                // The fragment is the lifecycle owner here, so delivery follows the fragment's
                // lifecycle.
                consumeAnimLiveData?.observe(this@run, Observer {
                    mList.add(it)
                    if (!isInAnim) {
                        showNextAnim()
                    }
                })
            }
        }
    }

    override fun removeObsever() {
        viewModel?.removeObsever()
    }

    @SuppressLint("CheckResult")
    private fun showNextAnim() {
        // If this returns early, isInAnim stays false and the bean remains queued until the next
        // delivery.
        if (mContainerView == null || contentView == null || mLp == null) {
            return
        }
        isInAnim = true
        // Reached only with a non-empty queue: the observer adds a bean first, and the timer path
        // checks size > 0.
        curBean = mList.poll()

        contentView?.findViewById<V6ImageView>(R.id.iv_bg)
                ?.setImageURI(curBean?.content?.bgurl)

        val noNulCurBean = curBean

        val content = noNulCurBean?.content
        var fromName = content?.from ?: ""
        var toName = content?.to ?: ""

        // Names longer than five characters keep their first four characters plus an ellipsis, so
        // "abcdefg" becomes "abcd...". A five-character name is kept whole.
        if (fromName.isNotEmpty() && fromName.length > 5) {
            fromName = fromName.substring(0, 4) + "..."
        }
        if (toName.isNotEmpty() && toName.length > 5) {
            toName = toName.substring(0, 4) + "..."
        }

        val contentText = mFragment?.resources?.getString(R.string.multi_consumeanim_content, fromName, toName, content?.num, content?.giftName)
        // The resource string is parsed as HTML. measureText below uses the plain text, so markup
        // is not counted in the width.
        val fromHtml = Html.fromHtml(contentText)
        tvContent?.text = fromHtml
        // A negative right margin equal to the bubble width places the view just past the
        // container's right edge before it slides.
        mLp!!.rightMargin = -bubbleWidth
        val textWidth = tvContent?.paint?.measureText(fromHtml.toString())
        mTvLp?.width = textWidth?.toInt() ?: 0
        // The text starts 266dp in from the bubble's left edge, near its right side, and scrolls
        // left from there.
        mTvLp!!.leftMargin = DensityUtil.dip2px(266f)
        tvContent!!.layoutParams = mTvLp
        tvContent!!.translationX = 0f
        // The view is added only on the first banner of a run. While the queue keeps feeding, it
        // stays attached and only its params and offsets are reset.
        if (contentView!!.parent != mContainerView) {
            val anchorView = mContainerView!!.findViewById<View>(anchorId)
            val anchorIndex = mContainerView!!.indexOfChild(anchorView)
            // Inserting right after the anchor draws the banner above it. A missing anchor gives
            // index -1, so the banner goes in at index 0.
            mContainerView!!.addView(contentView, anchorIndex + 1, mLp)
        }
        contentView!!.layoutParams = mLp
        // With bubbleWidth 906 px and a 1080 px screen, the view moves 993 px left, from left edge
        // 1080 to 87, which centres it at 540.
        slideAnimator = ObjectAnimator.ofFloat(contentView, "translationX", 0f, -(bubbleWidth.toFloat() + DensityUtil.getScreenWidth().toFloat()) / 2).apply {
            duration = 600
            interpolator = LinearInterpolator()
            startDelay = 200
        }
        // With textWidth 600 px and 266dp equal to 798 px, the text shifts 699 px left, so its
        // left edge goes from 798 to 99.
        textAnimator = ObjectAnimator.ofFloat(tvContent, "translationX", 0f, -((textWidth?:0f) + DensityUtil.dip2px(266f)) / 2).apply {
            duration = 400
            interpolator = LinearInterpolator()
        }
        // The text scroll begins only after the slide ends, adding another 200 ms delay.
        slideAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                textAnimator?.startDelay = 200
                textAnimator?.start()
            }
        })

         // The duration is given in seconds, so "5" becomes 5000 ms.
         curBean!!.content!!.duration?.run {
             if (isNotEmpty()) {
                 durationMs = toLong() * 1000
             }
         }

        textAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {

                // The slide takes 200+600 ms and the text 200+400 ms. With the default 3000 ms,
                // this waits 1800 ms, and the subscription is bound to the fragment's ON_DESTROY.
                Observable.timer(durationMs - 1200, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .`as`(bindLifecycle(mFragment!!, Lifecycle.Event.ON_DESTROY))
                        .subscribe(object : Consumer<Long> {
                            override fun accept(t: Long?) {

                                if (mList.size > 0) {
                                    showNextAnim()
                                } else {
                                    // Last banner: detach the view, clear the flag so the next
                                    // delivery restarts the chain, and reset the offsets so the
                                    // reused view starts unshifted.
                                    if (mContainerView != null && contentView != null) {
                                        if (contentView!!.parent == mContainerView) {
                                            mContainerView!!.removeView(contentView)
                                        }
                                    }
                                    isInAnim = false
                                    contentView!!.translationX = 0f
                                    tvContent!!.translationX = 0f
                                }
                            }
                        })
            }
        })
        slideAnimator?.start()

    }

    /**
     * Removes the observer and drops the animator listeners, so an ending animation no longer
     * chains into the timer, then releases the views and empties the queue.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestory() {
        mFragment?.lifecycle?.run {
            removeObserver(this@MultiConsumeAnimHandleImpl)
        }

        contentView?.clearAnimation()
        slideAnimator?.removeAllListeners()
        textAnimator?.removeAllListeners()
        mContainerView = null
        contentView = null
        mList.clear()
    }


}
