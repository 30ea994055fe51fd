/*
 * Builds a vertical panel that lets the user turn a reward on or off and pick how many to give.
 * The panel has a switch, a spinner of counts and a label showing the count times a unit price.
 * initData fills the spinner once from an int array, and each spinner selection updates
 * selectedNum and the label. The switch shows or hides the gift row and forwards its state to an
 * outside listener. getNum reports the chosen count only while the switch is both enabled and
 * checked.
 */
package cn.v6.dynamic.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.LinearLayout

import androidx.fragment.app.FragmentActivity

import cn.v6.dynamic.R
import cn.v6.dynamic.ui.RewardTipDialog
import cn.v6.garnetro.v6library.bean.InternationalBean

import java.util.ArrayList

import kotlinx.android.synthetic.main.dynamic_reward_config.view.*

class RewardConfigView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs), View.OnClickListener, AdapterView.OnItemSelectedListener {

    // Built once in init and handed out by getDialog; showTipDialog shows it and
    // onDetachedFromWindow dismisses it if it is visible.
    private val rewardTipDialog: RewardTipDialog
    var listener: CompoundButton.OnCheckedChangeListener? = null
    private var initialized = false
    private val defaultNum = 1
    // Starts at 1 and is replaced only by onItemSelected, so getNum returns 1 if the switch is on
    // before any selection.
    private var selectedNum = 1
    // Multiplies the count in the label, e.g. 3 selected gives 3 * 10 = 30.
    private var unitPrice: Int = 10
    // Only picks the price suffix in setSelectGift, so changing it with setIsLove shows up at the
    // next label update, not at once.
    private var loveMode = false

    init {
        rewardTipDialog = RewardTipDialog()
        orientation = VERTICAL
        // Inflation must come before initView, because the synthetic view references resolve to
        // children of this layout.
        View.inflate(context, R.layout.dynamic_reward_config, this)
        initView()
    }

    fun getDialog(): RewardTipDialog {
        return rewardTipDialog
    }

    private fun createRewardBean(num: Int): InternationalBean {
        val bean = InternationalBean()
        bean.title = "${num}个心动"
        // The count is stored as a string so onItemSelected can read it back with toInt.
        bean.code = num.toString()
        return bean
    }

    private fun setSelectGift(num: Int) {
        if (loveMode) {
            tv_reward_gift_num.text = "${num}个心动${num * unitPrice}六钻"
        } else {
            tv_reward_gift_num.text = "${num}个心动${num * unitPrice}币"
        }
    }

    fun getNum(): Int {
        // A disabled switch counts as off even if it is still checked, so 0 means no reward.
        if (action_reward_switch.isEnabled && action_reward_switch.isChecked) {
            return selectedNum
        } else {
            return 0
        }
    }

    fun initData(arr: IntArray) {
        // A second call is ignored even when it passes a different array.
        if (initialized) {
            return
        }

        initialized = true

        val list = ArrayList<InternationalBean>()

        arr.forEach {
            list.add(createRewardBean(it))
        }

        reward_spinner.setOnItemSelectedListener(this)
        reward_spinner.setData(list)
        // Runs after setData, so the label shows count 1 even if the array starts with another
        // value, until the next onItemSelected call.
        setSelectGift(defaultNum)
    }

    fun initView() {
        action_reward_switch.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                // The outside listener is told first, then the gift row and bottom line are shown
                // when checked or removed from layout (GONE) when unchecked.
                if (listener != null) {
                    listener!!.onCheckedChanged(buttonView, isChecked)
                }
                var visible = if (isChecked) View.VISIBLE else View.GONE
                rl_gift_view.visibility = visible
                view_bottom_line.visibility = visible
            }

        })
        tv_reward_info2.setOnClickListener(this)
    }

    fun isOpen(): Boolean {
        return action_reward_switch.isChecked
    }


    override fun onClick(v: View?) {
        if (v?.id == R.id.tv_reward_info2) {
            showTipDialog()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Dismissing here stops the dialog from staying up after the panel leaves the window.
        if (rewardTipDialog.isVisible) {
            rewardTipDialog.dismiss()
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {

    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Assumes a non-null parent and an adapter holding the InternationalBean items built in
        // initData; anything else throws.
        val item = parent!!.getItemAtPosition(position) as InternationalBean
        selectedNum = item.code.toInt()
        setSelectGift(selectedNum)


    }

    fun setIsLove(isLove: Boolean) {
        loveMode = isLove
    }

    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener) {
        this.listener = listener
    }

    fun setStatus(enable: Boolean) {
        action_reward_switch.isEnabled = enable
        // Unchecking a checked switch fires its change listener, which hides the gift row and
        // notifies the outside listener.
        if (!enable) {
            action_reward_switch.isChecked = false
        }
    }

    fun toggle() {
        action_reward_switch.toggle()
    }

    private fun showTipDialog() {
        // Throws ClassCastException unless the view is hosted in a FragmentActivity.
        rewardTipDialog.show((context as FragmentActivity).supportFragmentManager, "rewardTip")
    }
}
