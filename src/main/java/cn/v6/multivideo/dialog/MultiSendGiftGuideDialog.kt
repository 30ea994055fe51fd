/*
 * A bottom-anchored prompt dialog that shows a user's picture, name and message from a
 * serializable bean and offers a send-gift button. getInstance puts the bean into the arguments,
 * and onCreate reads it back. onCreateView sizes the window to full width at the bottom.
 * onViewCreated binds the views, wires the close and send buttons and starts a 10-second
 * auto-dismiss timer. The close click and the timer callback share the timer disposable. Sending
 * only forwards the gift id to the listener and does not dismiss the dialog.
 */
package cn.v6.multivideo.dialog

import android.annotation.SuppressLint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import cn.v6.R
import cn.v6.multivideo.bean.SendGiftGuideBean
import cn.v6.multivideo.view.NoleakDialogFragment
import cn.v6.garnetro.v6library.utils.UrlUtils
import com.common.base.autodispose.AutoDisposeViewProvider
import com.common.base.image.V6ImageView
import com.common.base.util.bindLifecycle
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlin.TypeCastException

class MultiSendGiftGuideDialog constructor() : NoleakDialogFragment() {

    private lateinit var bean: SendGiftGuideBean
    private var listener: ClickListener? = null
    private var timerDisposable: Disposable? = null

    @SuppressLint("WrongConstant")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The bean must be stored under the "bean" key, as getInstance does; a fragment created
        // without arguments throws here.
        bean = (arguments?.getSerializable("bean") ?: throw TypeCastException("null cannot be cast to non-null type cn.v6.multivideo.bean.SendGiftGuideBean")) as SendGiftGuideBean
        setStyle(
            R.style.custom_transparent_dialog,
            android.R.style.Theme_Black_NoTitleBar //主题
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.let {
            //1. 使用dialog的getWindow()获取dialog所在的window
            //2. 对window的属性进行操作改变显示的大小和对齐方式
            it.requestWindowFeature(Window.FEATURE_NO_TITLE)
            val mWindow = it.window
            if (mWindow != null) {
                // The window gets a fully transparent background, so only the inflated layout
                // draws.
                mWindow.setBackgroundDrawable(ColorDrawable(0x00000000))
                mWindow.decorView?.setPadding(0, 0, 0, 0)
                val wlp = mWindow.attributes
                //获得window窗口属性
                wlp.width = WindowManager.LayoutParams.MATCH_PARENT
                //设置窗口宽度为充满全屏
                wlp.height = WindowManager.LayoutParams.WRAP_CONTENT
                //设置窗口高度为包裹内容
                wlp.gravity = Gravity.BOTTOM //设置窗口显示对齐位置
                // The changed width, height and gravity take effect only once the attributes are
                // assigned back to the window.
                mWindow.attributes = wlp
            }
        }
        return inflater.inflate(R.layout.multi_dialog_send_gift_guide, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener(View.OnClickListener {
            // Disposing the pending timer here keeps it from calling dismissAllowingStateLoss on a
            // dialog that is already dismissed.
            if (timerDisposable != null && !timerDisposable!!.isDisposed) {
                timerDisposable!!.dispose()
                timerDisposable = null
            }
            dismiss()
        })
        requireView().findViewById<ImageView>(R.id.iv_send_gift).setOnClickListener(View.OnClickListener {
            // A null or empty gift id makes the button do nothing, which is what keeps the !! on
            // the next line from throwing.
            if (bean.giftId.isNullOrEmpty()) {
                return@OnClickListener
            }
            listener?.onClickBtn(bean.giftId!!)
        })
        // When userPic is null or empty, a static default drawable path is shown instead.
        requireView().findViewById<V6ImageView>(R.id.iv_user_pic).setImageURI(if (bean.userPic.isNullOrEmpty()) UrlUtils.getStaticDrawablePath("love_default_icon.png") else bean.userPic)
        requireView().findViewById<TextView>(R.id.tv_user_name).text = bean.userName
        requireView().findViewById<TextView>(R.id.tv_content).text = bean.content

        // Dismiss the guide automatically after 10 seconds
        timerDisposable = Observable.timer(10, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle(AutoDisposeViewProvider<View>(view)))
            .subscribe {
                // The timer emits only once, so the disposable is released and cleared here before
                // dismissing. dismissAllowingStateLoss lets the dismiss go through even after the
                // host's state has been saved.
                if (timerDisposable != null) {
                    timerDisposable!!.dispose()
                    timerDisposable = null
                }
                dismissAllowingStateLoss()
            }
    }

    interface ClickListener {
        fun onClickBtn(giftId: String)
    }

    /**
     * The listener is a plain field and is not kept in the arguments, so a recreated fragment has
     * no listener until this is called again.
     */
    fun setListener(clickListener: ClickListener) {
        listener = clickListener
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun getInstance(bean: SendGiftGuideBean): MultiSendGiftGuideDialog {
            val mMultiSendGiftGuideDialog = MultiSendGiftGuideDialog()
            val args = Bundle()
            // The key must match the one onCreate reads. Putting the bean into the arguments lets
            // it survive fragment recreation.
            args.putSerializable("bean", bean)
            mMultiSendGiftGuideDialog.arguments = args
            return mMultiSendGiftGuideDialog
        }
    }
}
