/*
 * Shows a reward confirmation dialog. newInstance packs the reward bean, the fromDetail and isLove
 * flags and a tag name into the fragment arguments. onCreate sets the style and onCreateView
 * inflates the layout. Once the views exist, onActivityCreated sizes the background, builds the
 * highlighted price text and keeps the bean on the confirm button's tag. Confirming dismisses the
 * dialog and posts a DynamicRewardEvent on V6RxBus with that bean, plus fromDetail and tagName
 * read back from the arguments; the close icon only dismisses.
 */
package cn.v6.dynamic.ui

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import cn.v6.dynamic.R
import cn.v6.dynamic.bean.DynamicRewardInfoBean
import cn.v6.dynamic.event.DynamicRewardEvent
import cn.v6.garnetro.v6library.utils.DensityUtil
import com.common.bus.V6RxBus
import kotlinx.android.synthetic.main.dialog_dynamic_reward.*

/**
 * 打赏确认弹窗：显示心动价格提示，确认后通过 V6RxBus 发送打赏事件
 */
class DynamicRewardDialog : DialogFragment(), View.OnClickListener {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        resizeBackground()
        // 价格提示文字
        val rewardInfoBean = arguments?.getSerializable(REWARD_INFO) as DynamicRewardInfoBean
        // 拼接前面的额外文字带来的长度
        val startNum: Int = (resources.getString(R.string.dynamic_reward_remind_text_pre) + rewardInfoBean.beckoningNum).length

        val spannableString = SpannableString.valueOf(resources.getString(R.string.dynamic_reward_remind_text, rewardInfoBean.beckoningNum))
        // Colours the characters from index 2 up to 2 + startNum. For example, a prefix of 3
        // characters and beckoningNum 5 give startNum 4, so characters 2 to 5 are coloured. The
        // formatted text must be at least 2 + startNum long, or setSpan throws.
        spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#FD5068")), 2, 2 + startNum, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        descrTv.text = spannableString


        // 如果是喜爱则使用不同的提示
        val isLove = arguments!!.getBoolean(IS_LOVE)
        if (isLove) {
            text.text = requireActivity().resources.getString(R.string.dynamic_reward_heart_beat_price_love)
        }
        closeIv.setOnClickListener(this)


        // The bean rides on the button's tag so onClick can read it back from the clicked view.
        tv_confirm_reward.tag = rewardInfoBean
        tv_confirm_reward.setOnClickListener(this)
    }


    private fun resizeBackground() {
        val viewBg: View = v_dialog_bg
        val params: ViewGroup.MarginLayoutParams = viewBg.layoutParams as ConstraintLayout.LayoutParams
        // Edits the existing layout params object in place: the width becomes the screen width
        // minus 96dp, and the height is a fixed 209dp.
        params.width = DensityUtil.getScreenWidth() - DensityUtil.dip2px(96.toFloat())
        params.height = DensityUtil.dip2px(209.toFloat())
    }


    companion object {

        /**
         * Argument keys written by newInstance and read in onActivityCreated and onClick.
         */
        const val REWARD_INFO = "REWARD_INFO"
        const val FROM_DETAIL = "FROM_DETAIL"
        const val TAG_NAME = "TAG_NAME"
        const val IS_LOVE = "IS_LOVE"

        @JvmStatic
        fun newInstance(rewardInfoBean: DynamicRewardInfoBean, fromDetail: Boolean, tagName: String, isLove: Boolean): DynamicRewardDialog {
            val dialog = DynamicRewardDialog()
            val bundle = Bundle()

            bundle.putSerializable(REWARD_INFO, rewardInfoBean)
            bundle.putBoolean(FROM_DETAIL, fromDetail)
            bundle.putString(TAG_NAME, tagName)
            bundle.putBoolean(IS_LOVE, isLove)

            dialog.arguments = bundle
            return dialog
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.closeIv -> {
                dismissAllowingStateLoss()
            }
            R.id.tv_confirm_reward -> {
                dismissAllowingStateLoss()
                val bean = v.tag as DynamicRewardInfoBean
                val dataEvent = DynamicRewardEvent()
                // This is null only when there are no arguments; a missing key gives false.
                dataEvent.fromDetail = arguments?.getBoolean(FROM_DETAIL)
                dataEvent.rewardInfoBean = bean
                dataEvent.tagName = arguments?.getString(TAG_NAME)
                V6RxBus.postEvent(dataEvent)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.Find_Video_Guide_Dialog)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.dialog_dynamic_reward, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
