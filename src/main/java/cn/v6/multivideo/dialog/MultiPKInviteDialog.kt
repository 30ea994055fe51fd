/*
 * Shows a fixed-size, centred invitation dialog for a team PK. It fills a user card from the
 * serialized entity that getInstance places in the arguments, then counts down until it closes
 * itself. onCreate reads the entity and the isReceive flag back, onCreateView sizes the window,
 * and onViewCreated binds the card, starts a one-second timer and picks which buttons to show.
 * Receiving mode shows the accept/cancel row, which reports inviteId through clickConfirm. Sending
 * mode shows the single invite button, which reports uid through clickBtn. Every button and the
 * timer close the dialog through disposeAndDissmiss, so the timer stops with the dialog.
 */
package cn.v6.multivideo.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager
import cn.v6.multivideo.bean.MultiPKInviteMessageBean
import cn.v6.garnetro.R
import cn.v6.garnetro.v6library.ContextHolder
import cn.v6.garnetro.v6library.utils.DensityUtil
import com.common.base.autodispose.AutoDisposeViewProvider
import com.common.base.image.V6ImageView
import com.common.base.ui.BaseDialogBindingFragment
import com.common.base.util.bindLifecycle
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class MultiPKInviteDialog constructor() : BaseDialogBindingFragment<ViewDataBinding>()  {

    private var mBean: MultiPKInviteMessageBean.UserEntity? = null
    private var disposable: Disposable? = null
    private var listener: ClickListener? = null
    private var isReceive: Boolean? = false
    /**
     * Seconds left to display. Each timer tick draws the value and then decrements it, and the
     * dialog closes once it reaches zero.
     */
    private var countDown = 5

    /**
     * Stops the countdown before dismissing, skipping a null or already disposed timer. The
     * state-loss variant lets a tick that arrives after the host has saved its state still close
     * the dialog.
     */
    fun disposeAndDissmiss(){
        disposable?.let {
            if(!it.isDisposed) it.dispose()
        }
        dismissAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments are only written by getInstance, so this reads back the same "bean" and
        // "isReceive" keys it stores.
        mBean = arguments?.getSerializable("bean") as MultiPKInviteMessageBean.UserEntity
        isReceive = arguments?.getBoolean("isReceive")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.let {
            it.requestWindowFeature(Window.FEATURE_NO_TITLE)
            it.window?.let {
                it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                it.decorView.setPadding(0, 0, 0, 0)
                val attributes = dialog!!.window!!.attributes
                // A fixed 270 x 292 dp window, converted to pixels and centred on screen.
                attributes.width = DensityUtil.dip2px(270f)
                attributes.height = DensityUtil.dip2px(292f)
                attributes.gravity = Gravity.CENTER
                dialog!!.window!!.attributes = attributes
            }
        }
        return inflater.inflate(R.layout.dialog_multi_pk_invite, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without an entity nothing is bound and no timer starts, so the layout stays as inflated.
        val bean = mBean ?: return
        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            disposeAndDissmiss()
        }
        requireView().findViewById<V6ImageView>(R.id.iv_user_pic).setImageURI(bean.picuser)
        requireView().findViewById<TextView>(R.id.tv_user_name).text = bean.alias
        requireView().findViewById<V6ImageView>(R.id.iv_user_level).setImageURI(bean.grade_icon)
        var drawable: Drawable
        // Sex "1" selects the boy icon and its matching age-label background. Any other value,
        // including null, falls through to the girl styling.
        if("1".equals(bean.sex)){
            drawable = ContextHolder.getContext().resources.getDrawable(cn.v6.R.drawable.multi_love_boy)
            requireView().findViewById<TextView>(R.id.tv_user_age)
                    .background = ContextHolder.getContext().resources.getDrawable(cn.v6.R.drawable.multi_shape_7acfff_8dp)
        }else {
            drawable = ContextHolder.getContext().resources.getDrawable(cn.v6.R.drawable.multi_love_girl)
            requireView().findViewById<TextView>(R.id.tv_user_age)
                    .background = ContextHolder.getContext().resources.getDrawable(cn.v6.R.drawable.multi_shape_ff93cb_8dp)
        }
        // setCompoundDrawables draws with the bounds exactly as given, so they are first set from
        // the drawable's minimum size.
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        requireView().findViewById<TextView>(R.id.tv_user_age).setCompoundDrawables(drawable, null, null, null)
        requireView().findViewById<TextView>(R.id.tv_user_age).text = bean.age
        // An empty or null city is replaced by a fixed placeholder text.
        val city = if (TextUtils.isEmpty(bean.city)) "未知" else bean.city
        requireView().findViewById<TextView>(R.id.tv_user_location).text = city
        // The first tick comes after one second and shows 5s, then 4s and so on down to 1s. On the
        // sixth tick, six seconds in, countDown is 0 and the dialog closes. AutoDispose also ends
        // the stream when the view is torn down.
        disposable = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(bindLifecycle(AutoDisposeViewProvider(view)))
                .subscribe { _ ->
                    if(countDown == 0){
                        disposeAndDissmiss()
                    }
                    getView()?.findViewById<TextView>(R.id.tv_count_down_time)?.let {
                        it.text = "团战PK邀请：${countDown}s"
                    }
                    countDown--

                }
        requireView().findViewById<TextView>(R.id.tv_invite_tips).text =
                if (isReceive!!) "对方发来挑战!" else "和TA来一场PK吧\n让TA看看我们的风采"


        // isReceive, taken from the arguments, chooses between the two button layouts, and only
        // one of the two is visible.
        if (isReceive!!) {
            requireView().findViewById<LinearLayout>(R.id.receive_container).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_invite_btn).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.receive_container).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_invite_btn).visibility = View.VISIBLE
        }
        // listener is set only by show and is not stored in the arguments. After recreation it is
        // null, so these buttons then just close the dialog.
        requireView().findViewById<TextView>(R.id.tv_invite_btn).setOnClickListener {
            listener?.clickBtn(mBean!!.uid)
            disposeAndDissmiss()
        }
        requireView().findViewById<TextView>(R.id.tv_cancle_btn).setOnClickListener {
            disposeAndDissmiss()
        }
        requireView().findViewById<TextView>(R.id.tv_confirm_btn).setOnClickListener {
            listener?.clickConfirm(mBean!!.inviteId)
            disposeAndDissmiss()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Stores the callback right after scheduling the show. Both click handlers read this field
     * when tapped.
     */
    fun show(manager: FragmentManager, tag: String?, listener: ClickListener) {
        super.show(manager, tag)
        this.listener = listener
    }

    interface ClickListener {
        fun clickBtn(uid: String)
        fun clickConfirm(inviteId: String)
    }


    companion object {
        @JvmStatic
        fun getInstance(bean: MultiPKInviteMessageBean.UserEntity, isReceive: Boolean): MultiPKInviteDialog {
            val fragment = MultiPKInviteDialog()
            val bundle = Bundle()
            bundle.putSerializable("bean", bean)
            bundle.putBoolean("isReceive", isReceive)
            fragment.arguments = bundle
            return fragment
        }
    }
}
