/*
 * Shows an invitation popup for a matched user, with an accept button and a refuse button whose
 * label counts down. Setting msgBean fills the guest views. show() makes the view visible, logs
 * the display and starts an RxJava timer that rewrites the label every second and hides the view
 * at the end. The click listeners and destroy() share the one countdownDisposable, so any path
 * that hides the view early disposes it first.
 */
package cn.v6.multivideo.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import cn.v6.R
import cn.v6.multivideo.bean.MultiMatchUserBean
import cn.v6.multivideo.utils.ViewDataUtils
import cn.v6.garnetro.v6library.statistic.StatiscProxy
import com.common.base.image.V6ImageView
import com.common.base.util.singleClick
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class MultiInfoWatchRoomView : RelativeLayout {
    private var guestHeaderView: V6ImageView? = null
    private var addFriendButton: TextView? = null
    private var guestNameView: TextView? = null
    private var guestAgeView: TextView? = null
    private var guestLocationView: TextView? = null
    private var refuseInviteView: TextView? = null

    /**
     * This is the only handle to the running countdown, so it must be disposed before it is
     * replaced, or the old timer keeps writing the label.
     */
    private var countdownDisposable: Disposable? = null

    /**
     * Each assignment re-renders the guest views. Assigning null, or a bean without an owner,
     * leaves the previous text and image in place, because updateGuestViews then does nothing.
     */
    var msgBean: MultiMatchUserBean? = null
        set(value) {
            field = value
            updateGuestViews()
        }

    /**
     * Both constructors repeat the same inflate and listener wiring, so a change to layout ids or
     * listeners has to be made in each.
     */
    constructor(context: Context?) : super(context) {
        LayoutInflater.from(getContext()).inflate(R.layout.multi_dialog_mather_mic, this, true)
        guestHeaderView = findViewById(R.id.iv_guest_header)
        addFriendButton = findViewById(R.id.bt_add_friend)
        guestNameView = findViewById(R.id.tv_guest_name)
        guestAgeView = findViewById(R.id.tv_guest_age)
        guestLocationView = findViewById(R.id.tv_geust_location)

        refuseInviteView = findViewById(R.id.tv_refuse_invite)
        refuseInviteView?.text = String.format("拒绝10s")
        addFriendButton?.singleClick(InviteClickListener(this))
        refuseInviteView?.singleClick(RefuseClickListener(this))
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.multi_dialog_mather_mic, this, true)
        guestHeaderView = findViewById(R.id.iv_guest_header)
        addFriendButton = findViewById(R.id.bt_add_friend)
        guestNameView = findViewById(R.id.tv_guest_name)
        guestAgeView = findViewById(R.id.tv_guest_age)
        guestLocationView = findViewById(R.id.tv_geust_location)

        refuseInviteView = findViewById(R.id.tv_refuse_invite)
        refuseInviteView?.text = String.format("拒绝10s")
        addFriendButton?.singleClick(InviteClickListener(this))
        refuseInviteView?.singleClick(RefuseClickListener(this))
    }

    private fun updateGuestViews() {
        msgBean?.owner?.let {
            ViewDataUtils.setDataTextView(guestLocationView, it.location)
            ViewDataUtils.setDataTextView(guestAgeView, ViewDataUtils.getResourceFormatString(R.string.multi_user_info_age, it.age))
            ViewDataUtils.setDataTextView(guestNameView, "红娘" + it.alias + "邀请您来相亲")
            ViewDataUtils.setDataSimpleDrawView(guestHeaderView, it.picuser)
        }
    }

    fun destroy() {
        countdownDisposable?.dispose()
        countdownDisposable = null
    }

    fun show() {
        StatiscProxy.setEventTrackShowBtnOfMultiPopModule()
        if (visibility != View.VISIBLE)
            visibility = View.VISIBLE

        // Disposing first means a second show() restarts the count from 10 instead of leaving two
        // timers writing the same label.
        countdownDisposable?.dispose()
        countdownDisposable = null
        // 10 秒倒计时，结束后自动隐藏
        countdownDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .take(11)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { v ->
                    refuseInviteView?.text = String.format("拒绝%ss", (10 - v))
                    // interval first emits 0 after one second, and take(11) stops after 10. The
                    // label therefore counts from 10s down to 0s, and the view hides roughly 11
                    // seconds after show(); the stream then completes by itself.
                    if (v == 10L) {
                        visibility = View.GONE
                    }
                }
    }

}
