/*
 * Sends an activity's gifts either to voice playback or to an authentication popup, and ties
 * cleanup to the activity lifecycle. commit must run first: it stores the root view and activity,
 * takes the activity-scoped GiftPopVoiceViewModel, then starts observing gifts and registers the
 * lifecycle observer. Each gift that the view model marks for voice either opens the shared popup
 * or goes to the voice manager. Stopping the activity clears the sound queue and hides the popup;
 * destroying it also tears down the voice manager.
 */
package cn.v6.giftanim.serviceimpl

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import cn.v6.giftanim.GiftVoiceManager
import cn.v6.giftanim.popup.AuthenticateGiftPopWindow
import cn.v6.giftanim.viewmodel.GiftPopVoiceViewModel
import cn.v6.garnetro.v6library.bean.Gift
import com.v6.room.api.GiftPopVoiceHandle

class GiftPopVoiceHandleImpl : GiftPopVoiceHandle() {

    /**
     * Set only by commit, so reading these lateinit fields before commit throws.
     */
    private lateinit var rootView: View
    private lateinit var context: Context

    private lateinit var lifecycleOwner: LifecycleOwner
    private lateinit var owner: ViewModelStoreOwner
    private lateinit var viewModel: GiftPopVoiceViewModel

    private var voiceManager: GiftVoiceManager = GiftVoiceManager()
    /**
     * Created on the first authenticated gift and reused for later ones; null until then.
     */
    private var popWindow: AuthenticateGiftPopWindow? = null

    override fun commit(
        rootView: View,
        activity: FragmentActivity
    ): GiftPopVoiceHandle {
        this.rootView = rootView
        this.context = activity
        this.lifecycleOwner = activity
        this.owner = activity
        // The view model is scoped to the activity, so every handle committed with the same
        // activity shares one view model and its gift data.
        viewModel = ViewModelProvider(activity).get(GiftPopVoiceViewModel::class.java)
        observeGift()
        registerLifecycleObserver()
        return this
    }

    override fun cleanAnim() {
        cleanQueue()
        dismissPopWindow()
    }

    override fun cleanQueue() {
        voiceManager.cleanSoundQueue()
    }

    private fun registerLifecycleObserver() {
        lifecycleOwner.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            fun attachCreateState() {
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun attachResumeState() {
            }

            // Stopping clears queued sounds and hides the popup, so nothing plays or stays on
            // screen while the activity is hidden.
            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            fun attachStopState() {
                cleanAnim()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun attachDestroyState() {
                cleanAnim()
                // cleanAnim runs first, emptying the queue and closing the popup, before the
                // manager itself is torn down.
                voiceManager.destory()
            }
        })
    }

    private fun observeGift() {
        viewModel.registerGift()
        // The observer is bound to the activity lifecycle, so gifts are delivered only while it is
        // at least started.
        viewModel.giftData.observe(lifecycleOwner, object : Observer<Gift> {
            override fun onChanged(gift: Gift) {
                if (viewModel.isPopVoice(gift)) {
                    //是否需要PopUp Window的形式展示
                    if (viewModel.isAuthenticate(gift)) {
                        showAuthenticatePopWindow(gift)
                    } else {
                        voiceManager.checkAndPlayVoiceGift(gift)
                    }
                }

            }
        })
    }

    private fun showAuthenticatePopWindow(gift: Gift) {
        // The window is built once with a no-op dismiss listener; later calls only show it again
        // with the new message and count.
        if (null == popWindow) {
            popWindow = AuthenticateGiftPopWindow(context)
            popWindow!!.setOnDismissListener(EmptyDismissListener)
        }
        popWindow!!.show(context, rootView, gift.msg, gift.num)
    }

    private fun dismissPopWindow() {
        popWindow?.run {
            if (this.isShowing) {
                this.dismiss()
            }
        }
    }
}
