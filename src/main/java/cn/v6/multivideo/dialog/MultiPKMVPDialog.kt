/*
 * Shows a full-screen result dialog naming the first MVP in a PK result. It closes itself after
 * three seconds or on any tap on the root layout. onCreate restores the result entity from the
 * arguments written by getInstance. onCreateView stretches the transparent window to match its
 * parent, and onViewCreated binds the MVP card and starts the timer. Both close paths clear the
 * shared disposable so the timer does not fire after the user has dismissed the dialog.
 */
package cn.v6.multivideo.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import cn.v6.R
import cn.v6.multivideo.bean.MultiPKGameResultBean
import com.common.base.autodispose.AutoDisposeViewProvider
import com.common.base.image.V6ImageView
import com.common.base.ui.BaseDialogBindingFragment
import com.common.base.util.bindLifecycle
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * Build through getInstance so the result bean survives recreation via the arguments.
 */
class MultiPKMVPDialog constructor() : BaseDialogBindingFragment<ViewDataBinding>() {

    var mBean: MultiPKGameResultBean? = null
    private var disposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBean = arguments?.getSerializable("bean") as MultiPKGameResultBean
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.let {
            it.requestWindowFeature(Window.FEATURE_NO_TITLE)
            it.window?.let {
                it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                it.decorView.setPadding(0, 0, 0, 0)
                val attributes = dialog!!.window!!.attributes
                // Both dimensions match the parent, so the root layout covers the whole screen and
                // catches any tap.
                attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
                attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
                dialog!!.window!!.attributes = attributes
            }
        }
        return inflater.inflate(R.layout.multi_dialog_room_pk_result, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A tap anywhere on the root stops the pending timer first and then dismisses.
        requireView().findViewById<RelativeLayout>(R.id.rootView).setOnClickListener {
            disposable?.let {
                if (!it.isDisposed) {
                    it.dispose()
                    disposable = null
                }
            }
            dismiss()
        }
        // Only list[0] is shown. A null bean, content or mvp list, or an empty list, leaves the
        // avatar, name and amount as inflated.
        mBean?.let { bean ->
            bean.content?.mvp?.let { list ->
                if (list.size > 0) {
                    val mvp = list[0]
                    requireView().findViewById<V6ImageView>(R.id.iv_user_icon).setImageURI(mvp?.picuser)
                    requireView().findViewById<TextView>(R.id.tv_user_name).text = getString(R.string.multi_room_pk_result_mvp,mvp?.alias)
                    // The formatted coin string goes through Html.fromHtml, so any HTML markup in
                    // the resource is rendered as styling rather than shown as text.
                    requireView().findViewById<TextView>(R.id.tv_num).text = Html.fromHtml(getString(R.string.multi_room_pk_result_zuan_num, mvp?.coin))
                }
            }
        }
        // Emits once after three seconds. dismissAllowingStateLoss lets the dialog close even if
        // the host has already saved its state, and AutoDispose drops the timer if the view is
        // destroyed first.
        disposable = Observable.timer(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(bindLifecycle(AutoDisposeViewProvider(view)))
                .subscribe { _ ->
                    disposable?.let {
                        it.dispose()
                        disposable = null
                    }
                    dismissAllowingStateLoss()
                }
    }

    companion object {
        @JvmStatic
        fun getInstance(bean: MultiPKGameResultBean): MultiPKMVPDialog {
            val fragment = MultiPKMVPDialog()
            val bundle = Bundle()
            bundle.putSerializable("bean", bean)
            fragment.arguments = bundle
            return fragment
        }
    }
}
