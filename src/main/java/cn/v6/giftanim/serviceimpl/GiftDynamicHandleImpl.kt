/*
 * Plays gift animations in several formats. A GiftDynamicViewModel publishes gift beans on one
 * LiveData per format (Lottie, SVGA, H5, pose, MP4), and each observer fills in the Gift and hands
 * it to the matching view or controller. Setup is builder-style: setRootDynamicView,
 * setLifeCycleOwner and setViewModelStoreOwner must all run before commit(), because the lateinit
 * fields they fill are read there. One shared callback shows a clean button when an animation
 * starts and tells the ViewModel when it ends. Lifecycle stop/destroy, a button tap or a bus click
 * event clear the queue and the players, and resume/stop toggle the ViewModel's suspend state.
 */
package cn.v6.giftanim.serviceimpl

import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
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
import cn.v6.giftanim.animinterface.GiftAnimCallBack
import cn.v6.giftanim.bean.GiftClickEvent
import cn.v6.giftanim.bean.GiftDynamicBean
import cn.v6.giftanim.controller.VideoGiftController
import cn.v6.giftanim.giftutils.AnimViewControl2
import cn.v6.giftanim.view.AnimSurfaceView
import cn.v6.giftanim.view.GiftWebview
import cn.v6.giftanim.view.VideoGiftView
import cn.v6.giftanim.view.WrapLottieView
import cn.v6.giftanim.view.WrapSVGAImageView
import cn.v6.giftanim.viewmodel.GiftDynamicViewModel
import cn.v6.garnetro.v6library.ContextHolder
import cn.v6.garnetro.v6library.bean.Gift
import cn.v6.garnetro.v6library.utils.DensityUtil
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils

import com.common.base.util.bindLifecycle
import com.common.bus.V6RxBus
import com.uber.autodispose.ObservableSubscribeProxy
import com.v6.room.api.GiftDynamicHandle

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

/**
 * Works as a fluent builder: the setters return this so they can be chained, and commit()
 * completes the wiring.
 */
class GiftDynamicHandleImpl : GiftDynamicHandle() {

    // region 变量
    private lateinit var dynamicRootView: RelativeLayout
    /**
     * Used by initViews, the LiveData observers and the bus subscription. Reading it before
     * setLifeCycleOwner throws UninitializedPropertyAccessException.
     */
    private lateinit var lifecycleOwner: LifecycleOwner
    /**
     * Stays null until commit(), so addOtherMsgGift and cleanQuene called before that do nothing.
     */
    private var viewModel: GiftDynamicViewModel? = null

    private lateinit var owner: ViewModelStoreOwner
    private var lottieView: WrapLottieView? = null
    private var cleanButton: ImageView? = null
    private var svgaView: WrapSVGAImageView? = null
    private var webView: GiftWebview? = null
    private var surfaceView: AnimSurfaceView? = null
    private var animViewControl: AnimViewControl2? = null
    /**
     * Preference file name and key for a flag that is set to true whenever the user clears
     * animations. showCleanButton reads it to choose the button image.
     */
    val GIFT_ANIM = "gift_anim"
    val KEY_ANIM_CLEAN = "key_anim_clean"
    /**
     * A single instance is shared by the SVGA, Lottie, web, pose and video players, so all of them
     * report start and end through the same two methods.
     */
    private var animCallback = MyAnimCallback()
    private var videoGiftView: VideoGiftView? = null

    private var videoGiftController: VideoGiftController? = null
    // endregion

    override fun addOtherMsgGift(gift: Gift) {
        LogUtils.d("DynamicGift", "addOtherMsgGift")
        viewModel?.addOtherMsgGift(gift)
    }

    /**
     * The room id is accepted to satisfy the interface but is ignored.
     */
    override fun setRuid(ruid: String) {
    }


    /**
     * Empties the ViewModel queue, stops every player, then hides the button. Lifecycle
     * stop/destroy, the button and bus click events all come through here.
     */
    override fun cleanAllDynamicAnim() {
        LogUtils.d("DynamicGift", "cleanAllDynamicAnim")
        cleanQuene()
        cleanDynamicAnim()
        hideCleanButton()
    }

    override fun commit(): GiftDynamicHandle {
        // ViewModelProvider returns the same instance for the same store owner, so the ViewModel's
        // queue lives as long as that owner.
        viewModel = ViewModelProvider(owner).get(GiftDynamicViewModel::class.java)
        // Views must be looked up before bindListeners, which attaches callbacks to them. Views
        // still null at that point are skipped by the safe calls.
        initViews()
        observeViewModel()
        bindListeners()
        return this
    }

    private fun cleanQuene() {
        viewModel?.cleanQuene()
    }

    private fun hideCleanButton() {
        cleanButton?.visibility = View.GONE
    }

    // 初始化监听器
    private fun bindListeners() {
        lifecycleOwner.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            fun attachCreateState() {}

            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun attachResumeState() {
                // Resume lifts the suspension that ON_STOP applies.
                viewModel?.susPend(false)
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun attachDestroyState() {
                // Destroy also detaches and destroys the web view. The other players are only
                // cleared.
                cleanAllDynamicAnim()
                releaseWebView()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            fun attachStopState() {
                // Stop both clears what is playing and suspends the ViewModel, so nothing restarts
                // until ON_RESUME.
                cleanAllDynamicAnim()
                viewModel?.susPend(true)
            }
        })

        cleanButton?.setOnClickListener {
            // The flag is written before clearing, so later starts show room_gift_clean_selector
            // instead of the text image.
            SharedPreferencesUtils.put(GIFT_ANIM, 0, KEY_ANIM_CLEAN, true)
            cleanAllDynamicAnim()
        }
        dynamicRootView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                // Only the right edge is compared. For example, a rotation that takes the width
                // from 1080 to 1920 changes right and moves the button, but a height-only change
                // does not.
                if (right != oldRight) { // 宽度变化时重新布局清除按钮
                    updateCleanButtonLayout()
                }
            }
        })

        // The same callback is passed to every player and to the two helper controllers.
        svgaView?.setGiftCallback(animCallback)
        lottieView?.setGiftCallback(animCallback)
        webView?.setCallback(animCallback)
        animViewControl?.setGiftAnimCallBack(animCallback)
        videoGiftController?.setGiftCallback(animCallback)
    }


    private fun initViews() {
        webView = dynamicRootView.findViewById(R.id.gift_webview)
        lottieView = dynamicRootView.findViewById(R.id.lottie_gift)
        svgaView = dynamicRootView.findViewById(R.id.svga_gift)
        surfaceView = dynamicRootView.findViewById(R.id.anim_surface_view2)
        cleanButton = dynamicRootView.findViewById(R.id.iv_gift_clean)
        // Pose animations are drawn on the surface view through this helper, which is bound to the
        // lifecycle owner.
        animViewControl = AnimViewControl2(surfaceView, lifecycleOwner)
        videoGiftView = dynamicRootView.findViewById(R.id.video_gift)
        videoGiftController = VideoGiftController(lifecycleOwner,videoGiftView)
        // Places the button for the current orientation once. The layout listener handles later
        // width changes.
        updateCleanButtonLayout()
    }


    // 订阅事件
    private fun observeViewModel() {
        viewModel?.let {
            it.registerDynamicGift()

            // Each stream feeds exactly one player. Observers are lifecycle-aware, so values
            // arrive only while the owner is at least started.
            it.lotteryData.observe(lifecycleOwner, Observer { it -> loadLottieAnim(it) })

            it.svgaData.observe(lifecycleOwner, Observer { it -> loadSvgaAnim(it) })

            it.h5Data.observe(lifecycleOwner, Observer { it -> loadH5Anim(it) })

            it.poseData.observe(lifecycleOwner, Observer { it -> loadPoseAnim(it) })

            // A false value hides the clean button. A true value changes nothing here.
            it.durationData.observe(lifecycleOwner, Observer { it -> if (!it) hideCleanButton() })

            it.mp4Data.observe(lifecycleOwner, Observer { it -> playVideoGift(it) })
        }
    }

    private fun subscribeCleanEvent(lifecycleOwner: LifecycleOwner) {
        // Listens for GiftClickEvent posted under this tag and handles it on the main thread.
        // bindLifecycle ties the subscription to the given owner.
        V6RxBus.toObservable("GiftDynamicSpecialHandleImpl", GiftClickEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .`as`<ObservableSubscribeProxy<GiftClickEvent>>(bindLifecycle<GiftClickEvent>(lifecycleOwner))
                .subscribe(object : Consumer<GiftClickEvent> {
                    // Same effect as tapping the clean button: the flag is set, then everything is
                    // cleared.
                    override fun accept(t: GiftClickEvent) {
                        SharedPreferencesUtils.put(GIFT_ANIM, 0, KEY_ANIM_CLEAN, true)
                        cleanAllDynamicAnim()
                    }
                })
    }

    /**
     * Subscribes to the bus at once, so each call adds one more subscription.
     */
    override fun setLifeCycleOwner(lifecycleOwner: LifecycleOwner): GiftDynamicHandle {
        this.lifecycleOwner = lifecycleOwner
        subscribeCleanEvent(lifecycleOwner)
        return this
    }

    override fun setRootDynamicView(rootView: RelativeLayout): GiftDynamicHandle {
        this.dynamicRootView = rootView
        return this
    }

    override fun setViewModelStoreOwner(owner: ViewModelStoreOwner): GiftDynamicHandle {
        this.owner = owner
        return this
    }

    /**
     * layoutAnimViews runs only from here. commit() positions the button but leaves the Lottie and
     * SVGA views with their inflated layout.
     */
    override fun resetLayout() {
        updateCleanButtonLayout()
        layoutAnimViews()
    }

    /**
     * 更新横竖屏按钮显示
     */
    private fun updateCleanButtonLayout() {
        val context = ContextHolder.getContext()
        val resources = context?.resources
        if (resources != null) {
            // Both branches right-align the button. Only the margin dimens differ between
            // landscape and portrait.
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                var relativeLp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                relativeLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                relativeLp.rightMargin = resources.getDimensionPixelSize(R.dimen.room_o_margin_right)
                relativeLp.topMargin = resources.getDimensionPixelSize(R.dimen.room_o_margin_top)
                cleanButton?.layoutParams = relativeLp
            } else {
                var relativeLp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                relativeLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                relativeLp.rightMargin = resources.getDimensionPixelSize(R.dimen.room_p_margin_right)
                relativeLp.topMargin = resources.getDimensionPixelSize(R.dimen.room_p_margin_top)
                cleanButton?.layoutParams = relativeLp
            }
        }
    }

    /**
     * 更新横竖屏本地动画显示
     */
    private fun layoutAnimViews() {
        val resources = ContextHolder.getContext()?.resources
        if (resources != null) {
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) { // 横屏
                // Both sizes come from the shorter screen side, with integer division. For
                // example, on 1080x1920 the width is 1080*9/16 = 607 and the height is 1080*9/9 =
                // 1080.
                var width = Math.min(DensityUtil.getScreenWidth(), DensityUtil.getScreenHeight()).times(9).div(16)
                var height = Math.min(DensityUtil.getScreenWidth(), DensityUtil.getScreenHeight()).times(9).div(9)
                var relativeLp = RelativeLayout.LayoutParams(width, height)
                relativeLp.addRule(RelativeLayout.CENTER_HORIZONTAL)
                lottieView?.layoutParams = relativeLp
                // Each view gets its own LayoutParams instance instead of sharing one.
                relativeLp = RelativeLayout.LayoutParams(width, height)
                relativeLp.addRule(RelativeLayout.CENTER_HORIZONTAL)
                svgaView?.layoutParams = relativeLp
            } else {
                // In portrait both views fill the parent, so the centering rule has no visible
                // effect.
                var relativeLp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                relativeLp.addRule(RelativeLayout.CENTER_HORIZONTAL)
                lottieView?.layoutParams = relativeLp
                relativeLp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                svgaView?.layoutParams = relativeLp
            }
        }
    }


    /**
     * Inner class, so it can reach viewModel and the button of the enclosing handle.
     */
    inner class MyAnimCallback : GiftAnimCallBack {

        override fun onAnimDynamicEnd(tag: String) {
            LogUtils.d("DynamicGift", "onAnimDynamicEnd$tag")
            // Lets the ViewModel know the player that was running is done.
            viewModel?.notifyCurrentAnimFinish()
        }

        override fun onAnimDynamicStart(tag: String) {
            LogUtils.d("DynamicGift", "onAnimDynamicStart$tag")
            // Any player starting makes the clean button visible.
            showCleanButton()
        }
    }

    private fun releaseWebView() {
        webView?.let { it ->
            val parent = it.parent as ViewGroup
            parent.removeView(webView)
            it.destroy()
            // Cleared so that later cleanDynamicAnim calls skip the destroyed view.
            webView = null
        }
    }

    /**
     * 显示清除按钮
     */
    private fun showCleanButton() {
        // Returns early while the button is already shown, so the preference is read only on the
        // first start after it was hidden.
        if (cleanButton?.visibility == View.VISIBLE)
            return
        // Defaults to false, meaning the text image is used until the user has cleared animations
        // at least once.
        val anim = SharedPreferencesUtils.get(GIFT_ANIM, 0, KEY_ANIM_CLEAN, false) as Boolean
        if (anim) {
            cleanButton?.setImageResource(R.drawable.room_gift_clean_selector)
        } else {
            cleanButton?.setImageResource(R.drawable.room_special_gift_text_clear)
        }
        cleanButton?.visibility = View.VISIBLE
    }

    private fun cleanDynamicAnim() {
        LogUtils.d("DynamicGift", "cleanDynamicAnim")
        // Each player is stopped. videoGiftController is detached from its view, not just paused.
        webView?.cleanLoadGiftAnimation()
        lottieView?.clearAnimation()
        svgaView?.clearSvga()
        animViewControl?.cleanAllAnim()
        videoGiftController?.detachView()
    }


    /**
     * 加载礼物动画
     */
    private fun loadLottieAnim(giftDynamicBean: GiftDynamicBean?) {
        LogUtils.d("DynamicGift", "loadLottieAnim")
        val gift = giftDynamicBean?.gift
        // Copies the bean's Lottie paths and number type onto the Gift object itself, mutating it
        // before queueing it on the view.
        if (giftDynamicBean != null && gift != null) {
            gift.lottieUrl = giftDynamicBean.lottieUrl
            gift.lottieImagesPath = giftDynamicBean.lottieImagesPath
            gift.lottieJsonPath = giftDynamicBean.lottieJsonPath
            gift.numGiftType = giftDynamicBean.giftNumType
            lottieView?.addGift(gift)
        }
    }

    private fun loadH5Anim(giftDynamicBean: GiftDynamicBean?) {
        LogUtils.d("DynamicGift", "loadH5Anim")
        val gift = giftDynamicBean?.gift
        // H5 gifts are passed on unchanged, without copying any fields from the bean.
        if (gift != null) {
            webView?.loadGift(gift)
        }
    }

    private fun loadSvgaAnim(giftDynamicBean: GiftDynamicBean?) {
        LogUtils.d("DynamicGift", "loadSvgaAnim")
        val gift = giftDynamicBean?.gift
        if (giftDynamicBean != null && gift != null) {
            // Only the SVGA file path and number type are copied onto the Gift before playing.
            gift.svgaPath = giftDynamicBean.svgaFilePath
            gift.numGiftType = giftDynamicBean.giftNumType
            svgaView?.playSvga(gift)
        }
    }

    private fun loadPoseAnim(giftDynamicBean: GiftDynamicBean?) {
        LogUtils.d("DynamicGift", "loadPoseAnim")
        val gift = giftDynamicBean?.gift
        if (gift != null) {
            // Pose scenes are queued on the surface-view controller.
            animViewControl?.addAnimScene(gift)
        }
    }

    private fun playVideoGift(giftDynamicBean: GiftDynamicBean?){
        // Only a non-null gift is checked, but the controller receives the whole bean, not just
        // the Gift.
        if(giftDynamicBean?.gift!=null)
            videoGiftController?.playGift(giftDynamicBean)
    }
}
