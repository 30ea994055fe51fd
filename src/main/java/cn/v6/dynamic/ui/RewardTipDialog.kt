/*
 * A title-less dialog fragment that inflates the reward tip layout and dismisses itself when the
 * close view is clicked.
 */
package cn.v6.dynamic.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import cn.v6.dynamic.R

class RewardTipDialog : DialogFragment(), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate because the style must be in place before the dialog and its view are
        // created.
        setStyle(STYLE_NO_TITLE, R.style.Find_Video_Guide_Dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.dialog_reward_tip, container, false)
        view.findViewById<View>(R.id.tip_close).setOnClickListener(this)
        return view
    }

    override fun onClick(v: View?) {
        if(v != null && v.id == R.id.tip_close) {
            // Allowing state loss avoids an exception if the click lands after the host has saved
            // its state.
            dismissAllowingStateLoss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
