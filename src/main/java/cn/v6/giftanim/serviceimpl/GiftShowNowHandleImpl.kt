/*
 * Plays full-screen gift animations in a Lottie view inside a given RelativeLayout, shows a clean
 * button while one runs, and may follow an official-announcement gift with a dialog. The setters
 * for ViewModelStoreOwner, LifecycleOwner and root view must be called before commit. commit then
 * finds the views, observes the view model's lottery data and hooks up the lifecycle, click and
 * animation listeners. Each incoming ShowNowBean becomes the current showNow and is played, unless
 * a dialog or animation is on screen and the bean announces a different room. The clean and
 * animShowing flags are set by the animation listener and the clean paths, and decide whether the
 * dialog appears and whether incoming announcements are dropped.
 */
package cn.v6.giftanim.serviceimpl

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.res.Configuration
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import cn.v6.giftanim.R
import cn.v6.giftanim.bean.OfficeContentBean
import cn.v6.giftanim.bean.ShowNowBean
import cn.v6.giftanim.dialog.OfficeAnnounceDialog
import cn.v6.giftanim.view.WrapLottieView
import cn.v6.giftanim.viewmodel.GiftShowNowViewModel
import cn.v6.garnetro.v6library.ContextHolder
import cn.v6.garnetro.v6library.bean.Gift
import cn.v6.garnetro.v6library.utils.DensityUtil
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils
import com.v6.room.api.GiftDynamicHandle

class GiftShowNowHandleImpl : GiftDynamicHandle() {
    private var lottieView: WrapLottieView? = null
    private var cleanButton: ImageView? = null

    private lateinit var owner: ViewModelStoreOwner
    private var viewModel: GiftShowNowViewModel? = null

    var dialog: OfficeAnnounceDialog? = null
    var showNow: ShowNowBean? = null

    /**
     * Set by cleanAllDynamicAnim and reset when an animation starts; while it is true, an ending
     * animation opens no office dialog.
     */
    private var clean = false
    /**
     * True from animation start until the animation ends or is cleaned; isDialogShowing uses it as
     * the fallback when no dialog exists.
     */
    private var animShowing = false
    val TAG: String = "GiftConcurrent"
    val GIFT_ANIM: String = "gift_anim"
    val KEY_ANIM_CLEAN = "key_anim_clean"

    private lateinit var lifecycleOwner: LifecycleOwner
    private lateinit var dynamicRootView: RelativeLayout

    //初始化lottie，初始化view，绑定事件
    override fun commit(): GiftDynamicHandle {
        viewModel = ViewModelProvider(owner)[GiftShowNowViewModel::class.java]
        findViews()
        observeLottery()
        registerListeners()
        return this
    }

    /**
     * Room id compared with an announcement's rid to spot messages that belong to other rooms.
     */
    private var ruid = ""

    private fun playGiftAnim(gift: Gift?) {
        LogUtils.d(TAG, "loadLottieAnim")
        if (gift != null) {
            // Calls clearAnimation on the view before adding the gift; a null gift leaves the view
            // as it is.
            lottieView?.clearAnimation()
            lottieView?.addGift(gift)
        }
    }

    override fun cleanAllDynamicAnim() {
        LogUtils.d(TAG, "cleanAnim")
        clean = true
        cleanAnimation()
        hideCleanButton()
    }

    private fun cleanAnimation() {
        LogUtils.d(TAG, "cleanDynamicAnim")
        lottieView?.clearAnimation()
    }

    private fun hideCleanButton() {
        cleanButton?.visibility = View.GONE
        animShowing = false
    }

    private fun dismissDialog() {
        dialog?.dismiss()
        dialog = null
    }

    private fun registerListeners() {
        lifecycleOwner.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            fun attachCreateState() {
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            fun attachStopState() {
                cleanAllDynamicAnim()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun attachDestroyState() {
                cleanAllDynamicAnim()
            }
        })

        cleanButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Records that the user has cleared once; showCleanButton reads this flag to pick
                // the button image.
                SharedPreferencesUtils.put(GIFT_ANIM, 0, KEY_ANIM_CLEAN, true)
                cleanAllDynamicAnim()
            }
        })

        lottieView?.addLottieListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator?) {
                super.onAnimationStart(animation)
                LogUtils.d(TAG, "loadLottieAnim start")
                showCleanButton();
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                LogUtils.d(TAG, "loadLottieAnim end")
                // Skipped when the animation was cleaned, so a cleared announcement does not open
                // its dialog.
                if (!clean)
                    showOfficeDialog();
                hideCleanButton();
            }

            override fun onAnimationCancel(animation: Animator?) {
                super.onAnimationCancel(animation)
                LogUtils.d(TAG, "loadLottieAnim cancel")
            }
        })
    }

    private fun findViews() {
        // dynamicRootView is lateinit, so setRootDynamicView must be called before commit or this
        // throws.
        lottieView = dynamicRootView?.findViewById<WrapLottieView>(R.id.concurrent_lottie_gift)
        cleanButton = dynamicRootView?.findViewById<ImageView>(R.id.iv_gift_clean)
        adjustCleanButtonLayout();
    }

    private fun observeLottery() {
        viewModel?.run {
            this.registerGift()
            this.lotteryData.observe(lifecycleOwner, object : Observer<ShowNowBean> {
                override fun onChanged(bean: ShowNowBean) {
                    LogUtils.e(
                        TAG, String.format(
                            "外部传入ruid:%s  isThrowableMsg: %s",
                            ruid,
                            isForeignOfficeMsg(bean)
                        )
                    )
                    //如果弹出dialog，那么必须是我们自己房间的
                    if (!(isDialogShowing() && isForeignOfficeMsg(bean))) {
                        // Reached unless something is showing and the bean is another room's
                        // announcement; for example, a foreign announcement that arrives while
                        // nothing is showing is still played.
                        dismissDialog();
                        showNow = bean;
                        playGiftAnim(bean.gift);
                    } else {
                        LogUtils.e(TAG, "丢弃的官宣消息：" + bean.`object`.toString())
                    }
                }
            })
        }
    }

    /**
     * Only OfficeContentBean payloads count; a null bean or any other payload type gives false.
     */
    private fun isForeignOfficeMsg(bean: ShowNowBean?): Boolean {
        bean?.run {
            val gift = this.gift
            val `object` = this.`object`
            if (`object` is OfficeContentBean) {
                return ruid != `object`.rid;
            }
        }
        return false;
    }

    //根据屏幕方向调整lottie
    //根据横竖平，调整lottieview的高宽
    override fun resetLayout():Unit {
        adjustLottieLayout();
    }


    override fun addOtherMsgGift(gift: Gift) {
        LogUtils.d(TAG,"addOtherMsgGift")
        viewModel?.showGift(gift)
    }

    private fun adjustLottieLayout() {
        val resources = ContextHolder.getContext().getResources()
        if (resources == null) return;
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape keeps a 9:16 portrait box sized by the shorter side; for example, a
            // 1920x1080 screen gives minSize 1080 and a 607x1080 view, since 1080*9/16 truncates
            // 607.5.
            val minSize = Math.min(DensityUtil.getScreenWidth(), DensityUtil.getScreenHeight())
            var params = RelativeLayout.LayoutParams(minSize * 9 / 16, minSize)
            params.addRule(RelativeLayout.CENTER_HORIZONTAL)
            lottieView?.setLayoutParams(params)


        } else {
            // In portrait the Lottie view fills the root layout.
            val params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
            params.addRule(RelativeLayout.CENTER_HORIZONTAL)
            lottieView?.setLayoutParams(params)

        }

    }

    private fun adjustCleanButtonLayout() {
        val resources = ContextHolder.getContext().getResources()
        if (resources == null) return;
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape and portrait differ only in which dimen resources set the right and top
            // margins.
            var params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            params.rightMargin = resources.getDimensionPixelSize(R.dimen.room_o_margin_right)
            params.topMargin = resources.getDimensionPixelSize(R.dimen.room_o_margin_top)
            cleanButton?.setLayoutParams(params);
        } else {
            var params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            params.rightMargin = resources.getDimensionPixelSize(R.dimen.room_p_margin_right)
            params.topMargin = resources.getDimensionPixelSize(R.dimen.room_p_margin_top)
            cleanButton?.setLayoutParams(params);
        }
    }

    private fun showOfficeDialog() {
        showNow?.run {
            val gift = this.gift
            val `object` = this.`object`
            if (`object` is OfficeContentBean) {
                // Only one specific gift id paired with an OfficeContentBean builds a dialog; any
                // other gift leaves dialog unchanged.
                if ("1711" == gift.id) {
                    // The dialog is kept in the field so dismissDialog and isDialogShowing can
                    // reach it.
                    dialog = OfficeAnnounceDialog(dynamicRootView.context).apply {
                        this.showType(`object`)
                    }

                }
            }
        }
    }

    private fun showCleanButton() {
        // The flags are set before the visibility check, so a new animation resets clean even when
        // the button is already shown.
        animShowing = true;
        clean = false;
        //已经显示。
        if (cleanButton != null && cleanButton!!.visibility == View.VISIBLE) return;
        val value = SharedPreferencesUtils.get(GIFT_ANIM, 0, KEY_ANIM_CLEAN, false)
        // The click listener stores this as a Boolean; true selects the selector image, while
        // false or unset selects the text image.
        if (value as Boolean) {
            cleanButton?.setImageResource(R.drawable.room_gift_clean_selector)
        } else {
            cleanButton?.setImageResource(R.drawable.room_special_gift_text_clear)
        }
        cleanButton?.visibility = View.VISIBLE;
    }

    private fun isDialogShowing(): Boolean {
        // The return inside run exits the whole function, so a non-null dialog answers with
        // isShowing; only when dialog is null does animShowing decide.
        return dialog?.run {
            return this.isShowing
        } ?: animShowing
    }

    /**
     * The setters return this so they can be chained before commit.
     */
    override fun setViewModelStoreOwner(owner: ViewModelStoreOwner): GiftDynamicHandle {
        this.owner = owner
        return this
    }

    override fun setLifeCycleOwner(lifecycleOwner: LifecycleOwner): GiftDynamicHandle {
        this.lifecycleOwner = lifecycleOwner
        return this
    }

    override fun setRootDynamicView(rootView: RelativeLayout): GiftDynamicHandle {
        this.dynamicRootView = rootView;
        return this;
    }

    /**
     * Can change at any time; later announcements are compared with the new value.
     */
    override fun setRuid(ruid: String) {
        this.ruid = ruid
    }

}
