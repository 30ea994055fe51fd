/*
 * Plays special gift animations in Lottie, SVGA or web form inside a given RelativeLayout, with a
 * ViewModel deciding what plays next. The three setters must be called before commit, which gets
 * the ViewModel, looks up the child views, observes its LiveData and attaches the lifecycle, click
 * and layout listeners. A gift passed to addOtherMsgGift goes to the ViewModel, comes back through
 * one of three LiveData streams, and is handed to the matching view. Each view reports start and
 * end through one shared callback: a start shows the clean button, and an end is reported back to
 * the ViewModel.
 */
package cn.v6.giftanim.serviceimpl

import android.content.Context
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
import cn.v6.giftanim.view.GiftWebview
import cn.v6.giftanim.view.WrapLottieView
import cn.v6.giftanim.view.WrapSVGAImageView
import cn.v6.giftanim.viewmodel.GiftDynamicSpecialViewModel
import cn.v6.garnetro.v6library.ContextHolder
import cn.v6.garnetro.v6library.bean.Gift
import cn.v6.garnetro.v6library.utils.DensityUtil
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils

import com.common.bus.V6RxBus
import com.v6.room.api.GiftDynamicHandle

class GiftDynamicSpecialHandleImpl : GiftDynamicHandle() {
    /**
     * These lateinit fields are filled only by the setters. Calling commit, or any lifecycle or
     * layout path, before all three setters have run throws UninitializedPropertyAccessException.
     */
    private lateinit var owner: ViewModelStoreOwner
    private lateinit var lifecycleOwner: LifecycleOwner
    private lateinit var dynamicRootView: RelativeLayout

    /**
     * Stays null until commit, so gifts added earlier are dropped silently by the safe calls.
     */
    private var viewModel: GiftDynamicSpecialViewModel? = null

    /**
     * Name of the SharedPreferences file that stores the clean flag.
     */
    val GIFT_ANIM: String = "gift_anim"

    /**
     * Key whose Boolean value is set to true once the clean button is tapped. It decides which
     * image showCleanButton uses.
     */
    val KEY_ANIM_CLEAN: String = "key_anim_clean"

    /**
     * Lottie gift
     */
    private var lottieView: WrapLottieView? = null
    private var cleanImageView: ImageView? = null
    private var svgaView: WrapSVGAImageView? = null
    private var webView: GiftWebview? = null
    /**
     * A single instance is shared by all three views, so start and end events from any of them
     * follow the same path.
     */
    private var animCallback: MyAnimCallback = MyAnimCallback()

    override fun setViewModelStoreOwner(owner: ViewModelStoreOwner): GiftDynamicHandle {
        this.owner = owner
        return this
    }

    override fun setLifeCycleOwner(lifecycleOwner: LifecycleOwner): GiftDynamicHandle {
        this.lifecycleOwner = lifecycleOwner
        return this
    }

    override fun setRootDynamicView(rootView: RelativeLayout): GiftDynamicHandle {
        this.dynamicRootView = rootView
        return this
    }

    override fun setRuid(ruid: String) {
    }

    override fun commit(): GiftDynamicHandle {
        // ViewModelProvider returns the same instance for the same store owner, so the queue lives
        // as long as that owner.
        this.viewModel = ViewModelProvider(owner).get(GiftDynamicSpecialViewModel::class.java)
        // The views must be found first, because the observers and listeners below use them. A
        // view missing from the layout stays null, and every call on it is skipped.
        bindViews()
        observeViewModel()
        attachListeners()
        return this
    }

    override fun addOtherMsgGift(gift: Gift) {
          LogUtils.d("DynamicGift", "addOtherMsgGift")
        viewModel?.addOtherMsgGift(gift)
    }

    private fun bindViews() {
        webView = dynamicRootView.findViewById(R.id.gift_webview)
        lottieView = dynamicRootView.findViewById(R.id.lottie_gift)
        svgaView = dynamicRootView.findViewById(R.id.svga_gift)
        cleanImageView = dynamicRootView.findViewById(R.id.iv_gift_clean)
        // Places the clean button for the current orientation as soon as it is found.
        updateCleanButtonLayout()
    }

    private fun observeViewModel() {
        viewModel?.let {
            it.registerDynamicGift()
            // Each stream feeds only its own player. The observers are bound to lifecycleOwner, so
            // emissions are delivered only while it is at least started.
            it.lotteryData.observe(lifecycleOwner, Observer {
                loadLottieAnim(it)
            })
            it.svgaData.observe(lifecycleOwner, Observer {
                loadSvgaAnim(it)
            })
            it.h5Data.observe(lifecycleOwner, Observer {
                loadH5Anim(it)
            })
            // Only a false value acts here and hides the button. Showing it is left to
            // onAnimDynamicStart.
            it.durationData.observe(lifecycleOwner, Observer { show->
                if(!show){
                    hideCleanButton()
                }
            })
        }

    }

    private fun loadSvgaAnim(dyData: GiftDynamicBean?) {
        LogUtils.d("DynamicGift", "loadSvgaAnim")
        dyData?.let {
            // A bean whose gift is null is ignored. Otherwise the SVGA file path and number type
            // are copied from the bean onto the Gift before it plays.
            it.gift?.apply {
                this.svgaPath = it.svgaFilePath
                this.numGiftType = it.giftNumType
                svgaView?.playSvga(this)
            }

        }
    }

    private fun loadLottieAnim(dyData: GiftDynamicBean?) {
        LogUtils.d("DynamicGift", "loadLottieAnim")
        dyData?.let {
            // Copies the Lottie URL, the images and JSON paths and the number type from the bean
            // onto the Gift.
            it.gift?.apply {
                this.lottieUrl = it.lottieUrl
                this.lottieImagesPath = it.lottieImagesPath
                this.lottieJsonPath = it.lottieJsonPath
                this.numGiftType = it.giftNumType
                lottieView?.addGift(this)
            }
        }
    }

    private fun loadH5Anim(dyData: GiftDynamicBean?) {
        LogUtils.d("DynamicGift", "loadH5Anim")
        dyData?.let {
            it.gift?.apply {
                // The web path passes the Gift as it is, with no fields copied from the bean.
                webView?.loadGift(this)
            }
        }
    }


    private fun attachListeners() {
        lifecycleOwner.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            fun attachCreateState() {
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun attachResumeState() {
                // Lifts the suspension set on stop.
                viewModel?.susPend(false)
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            fun attachStopState() {
                // Clears the queue and the views before suspending, so no gift from before the
                // stop plays on return.
                cleanAllDynamicAnim()
                viewModel?.susPend(true)
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun attachDestroyState() {
                // Runs the same clear, then detaches and destroys the web view.
                cleanAllDynamicAnim()
                destroyWebView()
            }
        })
        cleanImageView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
            // Stores true, so later shows use room_gift_clean_selector instead of the text image.
            // It then clears everything and posts a GiftClickEvent on the bus.
            SharedPreferencesUtils.put(GIFT_ANIM,Context.MODE_PRIVATE,KEY_ANIM_CLEAN,true)
            cleanAllDynamicAnim()
                V6RxBus.postEvent(GiftClickEvent())
            }

        })
        dynamicRootView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                  // Only a change of the right edge repositions the button, for example when right
                  // goes from 1080 to 2340 after rotation. A change in height alone is ignored.
                  if(right!=oldRight){
                    updateCleanButtonLayout()
                  }
            }

        })
        svgaView?.setGiftCallback(animCallback)
        lottieView?.setGiftCallback(animCallback)
        webView?.setCallback(animCallback)
    }

    /**
     * Repositions the clean button and resizes both players for the current orientation.
     */
    override fun resetLayout() {
        updateCleanButtonLayout()
        resizeDynamicViews()
    }

    private fun updateCleanButtonLayout() {
        val context = ContextHolder.getContext()
        val res = context.resources
        if (res != null) {
            // Both branches align the wrap-content button to the right of the parent. Landscape
            // takes its margins from the room_o dimens and portrait from the room_p dimens.
            val isLandspace = res.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
            if (isLandspace) {
                val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                params.rightMargin = res.getDimensionPixelSize(R.dimen.room_o_margin_right)
                params.topMargin = res.getDimensionPixelSize(R.dimen.room_o_margin_top)
                this.cleanImageView?.layoutParams = params
            } else {
                val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                params.rightMargin = res.getDimensionPixelSize(R.dimen.room_p_margin_right)
                params.topMargin = res.getDimensionPixelSize(R.dimen.room_p_margin_top)
                this.cleanImageView?.layoutParams = params
            }
        }
    }

    private fun resizeDynamicViews() {
        val context = ContextHolder.getContext()
        val res = context.resources
        if (res != null) {
            val isLandscape = res.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
            if (isLandscape) {
                // In landscape the players use the shorter screen side as their height and 9/16 of
                // it as their width. For a 1080×2340 screen this gives 1080 high and 9720/16 = 607
                // wide after integer division, centered horizontally.
                val screenSize = Math.min(DensityUtil.getScreenWidth(), DensityUtil.getScreenHeight())
                val giftW = screenSize * 9 / 16
                val params = RelativeLayout.LayoutParams(giftW, screenSize)
                params.addRule(RelativeLayout.CENTER_HORIZONTAL)
                lottieView?.layoutParams = params
                val params2 = RelativeLayout.LayoutParams(giftW, screenSize)
                params2.addRule(RelativeLayout.CENTER_HORIZONTAL)
                svgaView?.layoutParams = params2
            } else {
                // In portrait both players fill the parent.
                val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
                params.addRule(RelativeLayout.CENTER_HORIZONTAL)
                lottieView?.layoutParams = params
                val params2 = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
                svgaView?.layoutParams = params2
            }

        }
    }

    private fun destroyWebView() {
        // After removal and destroy the field is set to null, so later clears and loads on the web
        // view are skipped.
        if (webView != null) {
            (webView?.parent as ViewGroup).removeView(webView)
            webView?.destroy()
            webView = null
        }
    }


    /**
     * Called on stop, on destroy and on a clean tap. It empties the ViewModel queue first, then
     * stops all three views, then hides the button.
     */
    override fun cleanAllDynamicAnim() {
        LogUtils.d("DynamicGift", "cleanAllDynamicAnim")
        cleanViewModelQueue()
        clearDynamicViews()
        hideCleanButton()
    }


    private fun clearDynamicViews() {
        LogUtils.d("DynamicGift", "cleanDynamicAnim")
        webView?.cleanLoadGiftAnimation()
        lottieView?.clearAnimation()
        svgaView?.clearSvga()
    }

    private fun cleanViewModelQueue() {
        viewModel?.cleanQuene()
    }


    private fun showCleanButton() {
        // Returns early when the button is already visible, so later start callbacks do not reload
        // the image.
        if (cleanImageView?.visibility == View.VISIBLE) {
            return
        }
        // The default is false, so until the first tap the text image is shown.
        val isCleanState = SharedPreferencesUtils.get(GIFT_ANIM,Context.MODE_PRIVATE,KEY_ANIM_CLEAN,false) as Boolean
        if (isCleanState) {
            cleanImageView?.setImageResource(R.drawable.room_gift_clean_selector)
        } else {
            cleanImageView?.setImageResource(R.drawable.room_special_gift_text_clear)
        }
        cleanImageView?.visibility = View.VISIBLE
    }

    private fun hideCleanButton() {
        cleanImageView?.visibility = View.GONE
    }


    /**
     * Declared inner so it can reach viewModel and showCleanButton. The tag is only logged.
     */
    inner class MyAnimCallback : GiftAnimCallBack {
        override fun onAnimDynamicEnd(tag: String) {
            LogUtils.d("DynamicGift", "onAnimDynamicEnd${tag}")
            // The ViewModel is told that the current animation is finished, whichever view it came
            // from.
            viewModel?.notifyCurrentAnimFinish()
        }

        override fun onAnimDynamicStart(tag: String) {
            LogUtils.d("DynamicGift", "onAnimDynamicStart${tag}")
            showCleanButton()
        }

    }
}
