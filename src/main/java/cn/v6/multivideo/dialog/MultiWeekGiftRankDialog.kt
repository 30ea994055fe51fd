/*
 * Shows last week's gift contribution ranking for one room in a dialog fragment pinned to the
 * bottom of the screen at three quarters of its height. getInstance stores the uid and room id as
 * arguments, onCreate reads them back and dismisses if either is missing, and onViewCreated
 * attaches the list adapter and starts requestData. The response callback appends entries to
 * rankList, fills the header through showRankInfo, and switches between the list and the empty
 * label. Tapping a row passes its uid to the listener set through setClickListener, then closes
 * the dialog.
 */
package cn.v6.multivideo.dialog

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.v6.R
import cn.v6.multivideo.bean.MultiAdoreWeekRankBean
import cn.v6.multivideo.request.MultiAdoreRankRequest
import cn.v6.multivideo.ui.adapter.MultiAdoreRankAdapter
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl
import cn.v6.garnetro.v6library.utils.CharacterUtils
import cn.v6.garnetro.v6library.utils.DensityUtil
import cn.v6.garnetro.v6library.utils.ToastUtils
import cn.v6.garnetro.v6library.utils.UrlUtils
import cn.v6.garnetro.v6library.utils.WealthRankImageUtils

import com.common.base.image.V6ImageView
import com.common.base.ui.BaseDialogBindingFragment

import java.math.BigDecimal
import java.text.DecimalFormat

/**
 * 上周礼物贡献榜
 */
class MultiWeekGiftRankDialog constructor() :
        BaseDialogBindingFragment<ViewDataBinding>(), MultiAdoreRankAdapter.ClickItemListener {

    companion object {
        /**
         * 周榜参数-uid
         */
        const val STR_UID = "uid"

        /**
         * 周榜参数-房间号
         */
        const val STR_RID = "rid"

        /**
         * The ids go into the arguments Bundle so they are still there when the fragment is
         * recreated. onCreate reads them back with the same STR_UID and STR_RID keys.
         */
        @JvmStatic
        fun getInstance(activity: Activity, uid: String, rid: String): MultiWeekGiftRankDialog {
            return MultiWeekGiftRankDialog().apply {
                arguments = Bundle().apply {
                    putString(STR_UID, uid)
                    putString(STR_RID, rid)
                }
            }
        }
    }

    /**
     * Read from arguments in onCreate. A null or empty value for either id makes the dialog
     * dismiss itself.
     */
    private var userId: String? = null
    private var roomId: String? = null
    private var clickItemListener: ClickItemListener? = null
    /**
     * Holds the rows passed to the adapter. Each successful response with a non-empty rankList
     * appends to it, and it is not cleared anywhere in this class.
     */
    private val rankList = mutableListOf<MultiAdoreWeekRankBean.RankListBean>()
    /**
     * Lazy, so activity is only read on first use in onViewCreated, when the fragment is attached.
     */
    private val mAdapter: MultiAdoreRankAdapter<MultiAdoreWeekRankBean.RankListBean> by lazy { MultiAdoreRankAdapter<MultiAdoreWeekRankBean.RankListBean>(activity) }
    /**
     * Renames the generated getter so it does not clash with the explicit getRequest() function
     * declared further down.
     */
    @get:JvmName("getLazyRequest")
    private val request: MultiAdoreRankRequest by lazy { MultiAdoreRankRequest() }

    /**
     * The response can arrive after the view is destroyed, so this returns early without a view.
     * An empty weekRank is shown as "0".
     */
    private fun showRankInfo(bean: MultiAdoreWeekRankBean) {
        if (view == null) return
        view?.findViewById<TextView?>(R.id.tv_totle_zuan)?.run {
            text = if (TextUtils.isEmpty(bean.weekRank)) resources.getString(R.string.multi_love_week_rank, "0") else resources.getString(R.string.multi_love_week_rank, bean.weekRank)
        }
        bean.roomInfo?.run {
            view?.findViewById<V6ImageView>(R.id.iv_my_icon)?.setImageURI(picuser)
            view?.findViewById<TextView?>(R.id.tv_my_name)?.run { text = alias }
        }
        // The knight seat counts as filled only when it exists and has a non-empty uid. Otherwise
        // the name shows a placeholder, the tip switches to the "off" text, and the contribution
        // count and wealth badge are hidden.
        bean.knightSeat.let {
            if (it != null && !TextUtils.isEmpty(it.uid)) {
                view?.findViewById<V6ImageView>(R.id.iv_other_icon)?.setImageURI(it.picuser)
                view?.findViewById<TextView?>(R.id.tv_other_name)?.run { text = it.alias }
                view?.findViewById<TextView?>(R.id.tv_contribution_num)?.run {
                    text = resources.getString(R.string.multi_adore_rank_last_week_num, formatNumber(it.num))
                    visibility = View.VISIBLE
                }
                // The wealth badge is shown only when coin6rank has text. Unparsable text still
                // shows it, with level 0 from parseInt.
                if (!TextUtils.isEmpty(it.coin6rank)) {
                    WealthRankImageUtils.setWealthImageView(parseInt(it.coin6rank), view!!.findViewById<ImageView>(R.id.iv_coin6rank))
                    view!!.findViewById<ImageView>(R.id.iv_coin6rank).visibility = View.VISIBLE
                } else {
                    view!!.findViewById<ImageView>(R.id.iv_coin6rank).visibility = View.GONE
                }

                view!!.findViewById<TextView?>(R.id.tv_tips)?.run { text = resources.getString(R.string.multi_adore_rank_knight_on) }
            } else {
                view!!.findViewById<TextView?>(R.id.tv_tips)?.run { text = resources.getString(R.string.multi_adore_rank_knight_off) }
                view!!.findViewById<TextView?>(R.id.tv_other_name)?.run { text = "虚位以待" }
                view!!.findViewById<TextView?>(R.id.tv_contribution_num)?.run { visibility = View.GONE }
                view!!.findViewById<ImageView?>(R.id.iv_coin6rank)?.run { visibility = View.GONE }
            }
        }


    }

    /**
     * Returns 0 for null input, because the !! throws inside the try, and for non-numeric text.
     * The stack trace is printed in both cases.
     */
    private fun parseInt(
            text: String?
    ): Int {
        return try {
            text!!.toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    interface ClickItemListener {
        /**
         * 点击榜单条目回调
         * @param uid
         */
        fun onClickItem(uid: String?)
    }

    /**
     * dismiss runs after forwarding, so the dialog closes even when no listener was set.
     */
    override fun onClickItem(uid: String?) {
        clickItemListener?.onClickItem(uid)
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userId = arguments?.getString(STR_UID)
        roomId = arguments?.getString(STR_RID)
        // Missing ids close the dialog before any view is created, so no request is sent with
        // empty parameters.
        if (userId.isNullOrEmpty() || roomId.isNullOrEmpty()) {
            dismiss()
        }
    }

    /**
     * The window is set up before inflating: transparent background, no decor padding, full width,
     * gravity bottom. Height is a quarter less than the screen, e.g. a 2400 px screen gives 2400 *
     * 3 / 4 = 1800 px.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.run {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog?.window?.run {
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                decorView?.setPadding(0, 0, 0, 0)
                val windowParams = window.attributes
                windowParams.width = WindowManager.LayoutParams.MATCH_PARENT
                windowParams.height = DensityUtil.getScreenHeight() * 3 / 4
                window.attributes = windowParams
                attributes.gravity = Gravity.BOTTOM
            }
        }
        return inflater.inflate(R.layout.multi_activity_adore_rank, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is attached before any data arrives, so rows are tappable from the first
        // bind.
        mAdapter.setClickListener(this)
        view.findViewById<V6ImageView>(R.id.iv_week_rank_bg).setImageURI(UrlUtils.getStaticDrawablePath("icon_adore_rank_bg_with_radio.png"))
        view.findViewById<RecyclerView>(R.id.recyclerview).layoutManager = LinearLayoutManager(activity)
        view.findViewById<RecyclerView>(R.id.recyclerview).setHasFixedSize(true)

        view.findViewById<RecyclerView>(R.id.recyclerview).adapter = mAdapter
        requestData()
    }

    /**
     * Sends room id first, then user id. Each call appends its results to the shared rankList
     * rather than replacing it.
     */
    fun requestData() {
        getRequest().requestWeekData(roomId, userId, object : ObserverCancelableImpl<MultiAdoreWeekRankBean>(object : RetrofitCallBack<MultiAdoreWeekRankBean> {
            override fun onSucceed(multiAdoreWeekRankBean: MultiAdoreWeekRankBean?) {
                multiAdoreWeekRankBean?.let {
                    // A null or empty rankList adds nothing. The header is still refreshed from
                    // the same bean.
                    if (it.rankList != null && it.rankList.size > 0) {
                        rankList.addAll(it.rankList)
                    }
                    showRankInfo(it)
                    // List and empty-state visibility are only updated when the progress bar is
                    // found, which also requires the view to still exist. For example, a response
                    // with zero rows shows tv_empty and hides the RecyclerView.
                    if (view?.findViewById<View?>(R.id.rl_progressBar) != null) {
                        view?.findViewById<View?>(R.id.rl_progressBar)?.visibility = View.GONE
                        if (rankList.size > 0) {
                            mAdapter.setData(rankList)
                            view?.findViewById<RecyclerView>(R.id.recyclerview)?.visibility = View.VISIBLE
                            view?.findViewById<TextView?>(R.id.tv_empty)?.run { visibility = View.GONE }
                        } else {
                            view?.findViewById<RecyclerView?>(R.id.recyclerview)?.visibility = View.GONE
                            view?.findViewById<TextView?>(R.id.tv_empty)?.run { visibility = View.VISIBLE }
                        }
                    }
                }

            }

            // Failures hide the progress bar and show a toast.
            override fun error(throwable: Throwable) {
                view?.findViewById<View?>(R.id.rl_progressBar)?.visibility = View.GONE
                ToastUtils.showToast("加载失败，请稍后重试")
            }

            // Server-reported errors only show a toast when content is non-empty. flag is not
            // used.
            override fun handleErrorInfo(flag: String, content: String) {
                view?.findViewById<View?>(R.id.rl_progressBar)?.visibility = View.GONE
                if (!TextUtils.isEmpty(content)) ToastUtils.showToast(content)
            }

        }) {})
    }

    /**
     * Must be set before a row is tapped. A null listener leaves taps only dismissing the dialog.
     */
    fun setClickListener(clickListener: ClickItemListener?) {
        clickItemListener = clickListener
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Values of 10000 and above become ten-thousands truncated to one decimal, e.g. 12345 gives
     * 1.2345, rounded down to "1.2万", and 19999 gives "1.9万". Smaller values get thousands
     * separators, e.g. 9876 gives "9,876". Text that CharacterUtils.isNumeric rejects yields "0".
     */
    private fun formatNumber(num: String?): String {
        return if (CharacterUtils.isNumeric(num)) {
            val param: Long = java.lang.Long.parseLong(num)
            if (param >= 10000) {
                BigDecimal.valueOf(param.toDouble() / 10000).setScale(1, BigDecimal.ROUND_DOWN).toPlainString() + "万"
            } else {
                val df = DecimalFormat(",###")
                df.format(param)
            }
        } else {
            "0"
        }
    }

    /**
     * Returns the single lazily created request object, so every requestData call reuses it.
     */
    private fun getRequest(): MultiAdoreRankRequest {
        return request
    }
}
