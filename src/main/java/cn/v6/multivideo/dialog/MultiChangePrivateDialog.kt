/*
 * Fragment dialog that asks whether to open an exclusive room, showing the bean's message and a
 * five-second countdown that confirms automatically when it runs out. getInstance stores the bean
 * in the arguments and onCreate reads it back. The host registers a ClickListener to receive
 * onConfirm or onRefuse. The interval timer is bound to the view's lifecycle and is disposed by
 * whichever ends the dialog first, a button tap or the countdown.
 */
package cn.v6.multivideo.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

import androidx.databinding.ViewDataBinding

import cn.v6.R
import cn.v6.im6moudle.bean.MultiChangePrivateBean
import cn.v6.garnetro.v6library.utils.DensityUtil

import com.common.base.autodispose.AutoDisposeViewProvider
import com.common.base.ui.BaseDialogBindingFragment
import com.common.base.util.bindLifecycle

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

class MultiChangePrivateDialog constructor() : BaseDialogBindingFragment<ViewDataBinding>() {

    var mBean: MultiChangePrivateBean? = null
    /**
     * Seconds shown in the title; it starts at 5 and drops by one on each tick.
     */
    private var countdown :Int = 5//倒计时
    private var timerDisposable : Disposable? = null

    /**
     * Optional receiver of the choice; if it is unset, the buttons and the countdown only close
     * the dialog.
     */
    private var mListener:ClickListener? = null

    companion object {
        @JvmStatic
        fun getInstance(bean: MultiChangePrivateBean) = MultiChangePrivateDialog().apply {
            arguments = Bundle().apply {
                putSerializable("bean", bean)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requires the "bean" argument written by getInstance.
        mBean = arguments?.getSerializable("bean") as MultiChangePrivateBean
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Before inflation, sets up the window with no title bar, a transparent background, no
        // decor padding and a fixed 270 by 177 dp size.
        dialog?.run {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.run {
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                decorView?.setPadding(0, 0, 0, 0)
                attributes?.run {
                    width = DensityUtil.dip2px(270F)
                    height = DensityUtil.dip2px(177F)
                    window?.attributes = this
                }
            }
        }

        return inflater.inflate(R.layout.dialog_multi_change_private, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Ticks once a second, the first tick coming one second in. Trace: the title starts at 5s
        // and ticks at 1 to 4 s show 4s, 3s, 2s and 1s. The tick at 5 s finds countdown at 1, so
        // it confirms and dismisses.
        timerDisposable = Observable.interval(1,1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle(AutoDisposeViewProvider(view)))
            .subscribe(object : Consumer<Long>{
                override fun accept(t: Long?) {
                    if(countdown  <= 1){
                        mListener?.onConfirm()
                        if(timerDisposable != null){
                            timerDisposable!!.dispose();
                            timerDisposable = null
                        }
                        // A tick can arrive after the host has saved its state, where a plain
                        // dismiss would throw.
                        dismissAllowingStateLoss()
                    }else{
                        countdown--;
                        requireView().findViewById<TextView>(R.id.tv_title).text = "开启专属房  ${countdown}s"
                    }
                }
            })
        // Initial title, because the first tick arrives only after one second.
        requireView().findViewById<TextView>(R.id.tv_title).text = "开启专属房  ${countdown}s"

        requireView().findViewById<TextView>(R.id.tv_content).text = mBean?.msg

        requireView().findViewById<TextView>(R.id.tv_btn_cancle).setOnClickListener {
            // Disabling the button blocks a second notification, and disposing the timer keeps the
            // countdown from confirming afterwards.
            it.isClickable = false
            it.isEnabled = false
            mListener?.onRefuse()
            if(timerDisposable != null && !timerDisposable!!.isDisposed()){
                timerDisposable!!.dispose();
                timerDisposable = null
            }
            dismiss()
        }

        requireView().findViewById<TextView>(R.id.tv_btn_confirm).setOnClickListener {
            it.isClickable = false
            it.isEnabled = false
            mListener?.onConfirm()
            if(timerDisposable != null && !timerDisposable!!.isDisposed()){
                timerDisposable!!.dispose();
                timerDisposable = null
            }
            dismiss()
        }
    }

    fun setClickListener(listener: ClickListener) {
        mListener = listener
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface ClickListener{
        fun onConfirm()
        fun onRefuse()
    }
}
