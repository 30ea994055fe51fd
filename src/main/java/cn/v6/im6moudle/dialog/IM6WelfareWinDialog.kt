/*
 * Shows a won prize on a transparent dialog. The title is the award name with a fixed count of
 * one. The gift image is looked up by itemId in the gift table. The single button only dismisses
 * the dialog.
 */
package cn.v6.im6moudle.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import android.widget.TextView

import cn.v6.im6moudle.bean.GroupWelfarePrizeBean
import cn.v6.garnetro.v6library.utils.GiftJsonParser

import com.common.base.image.V6ImageView
import com.example.im6moudle.R

/**
 * description：中奖福利弹框
 */
class IM6WelfareWinDialog(context: Context, prizeBean: GroupWelfarePrizeBean) : Dialog(context, R.style.Theme_dialog) {

    private val prizeBean: GroupWelfarePrizeBean = prizeBean

    init {
        window?.setBackgroundDrawableResource(R.drawable.bg_transparent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_group_welfare_win)
        findViewById<TextView>(R.id.tv_group_welfare_win_title).text = "${prizeBean.awardName}1个"

        // When the gift is unknown or has no small image URL, the image view keeps whatever the
        // layout gives it.
        val giftBeanById = GiftJsonParser.getInstance().getGiftBeanById(prizeBean.itemId);
        if (!TextUtils.isEmpty(giftBeanById?.spic?.img)) {
            findViewById<V6ImageView>(R.id.sdv_group_welfare_win_gift).setImageURI(giftBeanById?.spic?.img)
        }

        findViewById<Button>(R.id.btn_group_message_cancel).setOnClickListener {
            dismiss()
        }
    }
}
