/*
 * A small popup menu with add-to-blacklist and view-info entries. show anchors it, then asks
 * IMProxyService through V6Router whether the uid is blacklisted, storing the answer in mIsBlack
 * and coloring the blacklist entry. Both click wrappers dismiss first; while mIsBlack is true, the
 * blacklist wrapper shows a toast instead of calling the listener.
 */
package cn.v6.chat.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.v6.api.chat.IMProxyService
import cn.v6.router.launcher.V6Router
import cn.v6.garnetro.v6library.ContextHolder
import cn.v6.garnetro.v6library.utils.DensityUtil
import cn.v6.garnetro.v6library.utils.ToastUtils
import com.enjoy.bulletchat.R

class PrivateChatMorePop(val context: Context) : PopupWindow(context) {
    /**
     * Set only by refreshBlackState, so it reflects the uid from the latest show and is false
     * before any show.
     */
    private var mIsBlack = false
    private val defaultColor = ContextCompat.getColor(ContextHolder.getContext(), R.color.private_add_blacklist_def_color)
    private val blackColor = ContextCompat.getColor(ContextHolder.getContext(), R.color.private_add_blacklist_color)

    init {
        val contentView = LayoutInflater.from(context).inflate(R.layout.pop_private_chat_more, null)
        this.contentView = contentView
        this.isFocusable = true
        this.isOutsideTouchable = true
        width = DensityUtil.dip2px(102f)
        height = DensityUtil.dip2px(87f)
        this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    private fun refreshBlackState(uid: String?) {
        val proxyService = V6Router.getInstance().navigation(IMProxyService::class.java)
        // A missing service counts as not blacklisted.
        mIsBlack = proxyService != null && proxyService.isBlackForUserRelationshipManager(uid)
        val tvAddBlackList = contentView.findViewById<TextView>(R.id.tv_add_blacklist)
        tvAddBlackList.setTextColor(if (mIsBlack) blackColor else defaultColor)
    }

    /**
     * The content view exists from init, so listeners can be set before the first show.
     */
    fun setAddBlackListListener(listener: View.OnClickListener?) {
        contentView.findViewById<TextView>(R.id.tv_add_blacklist).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                dismiss()
                if (mIsBlack) {
                    ToastUtils.showToast("已在黑名单中!")
                    return
                }
                listener?.onClick(v)
            }

        })

    }

    fun setLookInfoListener(listener: View.OnClickListener?) {
        contentView.findViewById<TextView>(R.id.tv_look_info).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                dismiss()
                listener?.onClick(v)
            }
        })
    }

    fun show(view: View, uid: String) {
        // Shifts the popup left by 102dp minus 35dp, which is 67dp, relative to the anchor's left
        // edge; the black state is refreshed after it appears.
        showAsDropDown(view, -(width - DensityUtil.dip2px(35f)), -DensityUtil.dip2px(2f))
        refreshBlackState(uid)
    }

    companion object
}
