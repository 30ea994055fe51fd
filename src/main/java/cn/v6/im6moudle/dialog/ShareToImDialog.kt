/*
 * Confirms sharing a live room, a user's home page or a mini video into an IM conversation with
 * one contact or one group. The caller picks the target through one of the showDialog overloads,
 * which store the target bean and set its id as tuid before show(). onCreate then fills the upper
 * target section and a lower content section chosen by the ShareType subclass. The share button
 * builds a ShareToImBean from the share type and tuid, adds the uid or video id that the type
 * carries, and posts it through ShareToImRequest. It toasts the reply and dismisses the dialog at
 * once.
 */
package cn.v6.im6moudle.dialog

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.v6.im6moudle.bean.ContactBean
import cn.v6.im6moudle.bean.ShareToImBean
import cn.v6.im6moudle.bean.ShareType
import cn.v6.im6moudle.bean.ShareTypeHomePage
import cn.v6.im6moudle.bean.ShareTypeLiveRoom
import cn.v6.im6moudle.bean.ShareTypeMiniVideo
import cn.v6.im6moudle.request.ShareToImRequest
import cn.v6.garnetro.v6library.autodispose.AutoDisposeDialog
import cn.v6.garnetro.v6library.bean.GroupInfoBean
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl
import cn.v6.garnetro.v6library.utils.DensityUtil
import cn.v6.garnetro.v6library.utils.StarLevelImageUtils
import cn.v6.garnetro.v6library.utils.ToastUtils
import cn.v6.garnetro.v6library.utils.WealthRankImageUtils

import com.common.base.image.V6ImageView
import com.example.im6moudle.R

import kotlinx.android.synthetic.main.dialog_share_to_im.*

class ShareToImDialog(context: Context, private val shareType: ShareType) : AutoDisposeDialog(context, R.style.Theme_dialog) {
    // Only showDialog sets this. The share button reads it, so a dialog shown any other way throws
    // on that click because the lateinit value is still uninitialized.
    lateinit var tuid: String
    // onCreate checks userBean first, so a group is shown only when no user is set. When both are
    // null, neither target section is made visible.
    var userBean: ContactBean.ContactUserBean? = null
    var groupBean: GroupInfoBean? = null

    init {
        window?.setBackgroundDrawableResource(R.drawable.bg_transparent)
        // Back presses and outside touches do not close the dialog, so only the cancel and share
        // buttons close it.
        setCancelable(false)
    }

    // Fills the inflated view_userinfo layout for a shared home page. wealthrank drives the star
    // level image and coin6rank the wealth level image. Each is skipped when null or empty;
    // otherwise it is parsed with toInt, which throws on non-numeric text.
    private fun bindUserView(view: View, userBean: ContactBean.ContactUserBean) {
        val circleView = view.findViewById<View>(R.id.siv_user_head) as V6ImageView
        val tvName = view.findViewById<View>(R.id.tv_user_name) as TextView
        val tvId = view.findViewById<View>(R.id.tv_user_room_num) as TextView
        val ivStar = view.findViewById<View>(R.id.iv_anchor_level) as ImageView
        val ivRichLevel = view.findViewById<View>(R.id.iv_wealth_level) as ImageView
        if (!TextUtils.isEmpty(userBean.picuser)) {
            circleView.setImageURI(userBean.picuser)
        }
        tvName.text = userBean.alias
        // Wraps the room number in full-width brackets, so rid 12345 shows as （12345）.
        tvId.text = String.format("（%s）", userBean.rid)
        userBean.wealthrank?.let {
            if (it.isNotEmpty()) {
                val starLevelImageResource = StarLevelImageUtils.getStarLevelImageResource(it.toInt())
                ivStar.setImageResource(starLevelImageResource)
            }
        }
        userBean.coin6rank?.let {
            if (it.isNotEmpty()) {
                WealthRankImageUtils.setWealthImageView(it.toInt(), ivRichLevel)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.dialog_share_to_im)
        if (userBean != null) {
            layout_im_share_part1.visibility = View.VISIBLE
            // Unlike bindUserView, this sets the avatar even when picuser is empty.
            iv_im_share_user_head.setImageURI(userBean!!.picuser)
            tv_im_share_user_name.text = userBean!!.alias
            tv_im_share_user_room_num.text = String.format("（%s）", userBean!!.rid)

            userBean!!.wealthrank?.let {
                if (it.isNotEmpty()) {
                    val starLevelImageResource = StarLevelImageUtils.getStarLevelImageResource(it.toInt())
                    iv_im_share_anchor_level.setImageResource(starLevelImageResource)
                }
            }
            userBean!!.coin6rank?.let {
                if (it.isNotEmpty()) {
                    WealthRankImageUtils.setWealthImageView(it.toInt(), iv_im_share_wealth_level)
                }
            }
        } else if (groupBean != null) {
            layout_im_share_part2.visibility = View.VISIBLE
            iv_im_share_group_head.setImageURI(groupBean!!.gPic)
            tv_im_share_group_name.text = groupBean!!.gName
            tv_im_share_group_num.text = String.format("（%s）", groupBean!!.gid)
        }

        // The layout matching the share type is inflated into view_stub_im_share, and its views
        // are looked up inside that container.
        if (shareType is ShareTypeLiveRoom) {
            val shareLiveRoom = shareType
            val viewLiveRoom = LayoutInflater.from(context).inflate(R.layout.dialog_share_to_im_item_liveroom, null)
            view_stub_im_share.addView(viewLiveRoom)
            // The lookup is scoped to the container because these ids match the target user
            // section's views, and a lookup there returns the inflated item's views.
            val iv = view_stub_im_share.findViewById<V6ImageView>(R.id.iv_im_share_user_head)
            val tvName = view_stub_im_share.findViewById<TextView>(R.id.tv_im_share_user_name)
            val tvId = view_stub_im_share.findViewById<TextView>(R.id.tv_im_share_user_room_num)
            shareLiveRoom.picture?.let { if (it.isNotEmpty()) iv.setImageURI(shareLiveRoom.picture) }
            tvName.text = shareLiveRoom.alias
            tvId.text = String.format("（%s）", shareLiveRoom.rid)
        } else if (shareType is ShareTypeHomePage) {
            val shareUserInfo = shareType
            val viewUserInfo = LayoutInflater.from(context).inflate(R.layout.view_userinfo, null)
            view_stub_im_share.addView(viewUserInfo)
            // Only home page content gets a 15dp left padding on the container.
            view_stub_im_share.setPadding(DensityUtil.dip2px(15f), 0, 0, 0)
            bindUserView(view_stub_im_share, shareUserInfo.bean)
        } else if (shareType is ShareTypeMiniVideo) {
            // The mini video item shows only its picture and video name, with no id line.
            val shareMiniVideo = shareType
            val viewMiniVideo = LayoutInflater.from(context).inflate(R.layout.dialog_share_to_im_item_minivideo, null)
            view_stub_im_share.addView(viewMiniVideo)
            val iv = view_stub_im_share.findViewById<V6ImageView>(R.id.iv_im_share_user_head)
            val tvName = view_stub_im_share.findViewById<TextView>(R.id.tv_im_share_user_name)
            shareMiniVideo.picture?.let { if (it.isNotEmpty()) iv.setImageURI(shareMiniVideo.picture) }
            tvName.text = shareMiniVideo.videoName
        }

        btn_im_share_cancel.setOnClickListener { this@ShareToImDialog.dismiss() }
        btn_im_share_share.setOnClickListener {
            val shareToImBean = ShareToImBean(shareType, tuid)
            // Live room and home page shares carry the shared user's uid, while a mini video
            // carries its video id instead.
            when (shareType) {
                is ShareTypeLiveRoom -> shareToImBean.shareUid = shareType.uid
                is ShareTypeHomePage -> shareToImBean.shareUid = shareType.bean.uid
                is ShareTypeMiniVideo -> shareToImBean.vid = shareType.videoId
            }
            // The dialog is dismissed right after the request is posted, without waiting for the
            // callback. Server error content and success replies are both shown as toasts.
            showIfActivityRunning().shareToIm(shareToImBean, ObserverCancelableImpl(object : RetrofitCallBack<String> {
                override fun handleErrorInfo(flag: String?, content: String?) {
                    ToastUtils.showToast(content)
                }

                override fun onSucceed(t: String?) {
                    ToastUtils.showToast(t)
                }

                override fun error(throwable: Throwable?) {}

            }))
            this@ShareToImDialog.dismiss()
        }
    }

    // userBean is stored before the !! check, so a null argument throws there and show() is never
    // reached. onCreate binds views only on the first show, so calling this again later changes
    // tuid but not the displayed target.
    fun showDialog(userBean: ContactBean.ContactUserBean?) {
        this.userBean = userBean
        this.tuid = userBean!!.uid
        show()
    }

    // Same as the user overload, but for a group, with gid as tuid.
    fun showDialog(groupBean: GroupInfoBean?) {
        this.groupBean = groupBean
        this.tuid = groupBean!!.gid
        show()
    }

    private val request by lazy { ShareToImRequest() }

    // Returns the lazily created request, which is built on the first share and reused for every
    // later one.
    private fun showIfActivityRunning(): ShareToImRequest {
        return request
    }
}
