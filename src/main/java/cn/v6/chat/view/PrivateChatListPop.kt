/*
 * A popup listing private conversations that still have unread messages. Init inflates the layout,
 * sizes the window, and wires the RecyclerView and adapter, which loads the first data.
 * refreshList reads the presenter's standard message list, keeps entries with unreadCount > 0,
 * puts them in the adapter and toggles the empty label. Each row shows the nickname, a level badge
 * with the rid, and the unread count. Tapping a row dismisses the popup and posts the chosen bean
 * on V6RxBus.
 */
package cn.v6.chat.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.v6.chat.bean.PrivateChatMessageBean
import cn.v6.chat.presenter.PrivateChatPresenter
import cn.v6.garnetro.v6library.ContextHolder
import cn.v6.garnetro.v6library.bean.RoommsgBean
import cn.v6.garnetro.v6library.utils.DensityUtil
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.utils.StarLevelImageUtils
import cn.v6.garnetro.v6library.utils.UserInfoUtils
import cn.v6.garnetro.v6library.utils.WealthRankImageUtils
import cn.v6.garnetro.v6library.widget.DraweeTextView
import cn.v6.garnetro.v6library.widget.ImageSpanCenter
import com.common.bus.V6RxBus
import com.enjoy.bulletchat.R
import com.lib.adapter.RecyclerViewAdapter
import com.lib.adapter.attach
import com.lib.adapter.clickListener
import com.lib.adapter.extension.putItems
import com.lib.adapter.holderBindListener
import com.lib.adapter.match

/**
 * 私聊消息列表
 */
class PrivateChatListPop(val context: Context, val presenter: PrivateChatPresenter) :PopupWindow(context) {

    /**
     * Assigned in setupAdapter during init; the bind and click lambdas read it only later, when
     * rows are bound or tapped.
     */
    private lateinit var mAdapter : RecyclerViewAdapter<PrivateChatMessageBean>

    init {
        val contentView = LayoutInflater.from(context).inflate(R.layout.pop_private_chat_list, null)
        this.contentView = contentView
        // Focusable plus outside-touchable, with the transparent background set below, lets a tap
        // outside the window close it.
        this.isFocusable = true
        this.isOutsideTouchable = true
        width = DensityUtil.dip2px(203f)
        height = DensityUtil.dip2px(155f)
        this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        initRecyclerView()
    }

    private fun initRecyclerView(){
        contentView.findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = LinearLayoutManager(context)

        setupAdapter()
    }

    private fun setupAdapter() {

        mAdapter = RecyclerViewAdapter<PrivateChatMessageBean>(context)
            .match(PrivateChatMessageBean::class, R.layout.pop_private_list_item) //绑定layout
            .holderBindListener{ holder, position ->
                val privateChatMessageBean = mAdapter.getItem(position)!!
                var tvUserName = holder.getView<TextView>(R.id.tv_user_name)
                tvUserName.text = privateChatMessageBean.nickname

                var tvWealthLevel = holder.getView<DraweeTextView>(R.id.tv_wealth_level)
                bindWealthLevel(tvWealthLevel, privateChatMessageBean)

                var tvUnReadCount = holder.getView<TextView>(R.id.tv_chat_unread_count)
                // For example, 150 unread shows "99+" and 7 shows "7". Zero uses INVISIBLE rather
                // than GONE, so the row keeps the badge's space.
                if (privateChatMessageBean.unreadCount > 0) {
                    tvUnReadCount.visibility = View.VISIBLE
                    tvUnReadCount.text = if (privateChatMessageBean.unreadCount > 99) "99+" else privateChatMessageBean.unreadCount.toString()
                } else {
                    tvUnReadCount.visibility = View.INVISIBLE
                    tvUnReadCount.text = ""
                }
            }
            .clickListener{_, position ->
                dismiss()
                val privateChatMessageBean = mAdapter.getItem(position)!!
                //通过事件总线发送选中的私聊会话
                V6RxBus.postEvent(privateChatMessageBean)
                LogUtils.e("PrivateChatListPop", "privateChatMessageBean :  $privateChatMessageBean")
            }.attach(contentView.findViewById<RecyclerView>(R.id.mRecyclerView))

        refreshList()
    }

    private fun updateEmptyView(){
        if (mAdapter.itemCount == 0){
            contentView.findViewById<TextView>(R.id.tv_empty).visibility =View.VISIBLE
        }else{
            contentView.findViewById<TextView>(R.id.tv_empty).visibility =View.GONE
        }
    }

    private fun refreshList() {
        val standardMsgList = presenter.getStandardMsgList()
        // With no presenter data, the adapter is not touched; only the empty label is re-evaluated
        // against its current count.
        if (null == standardMsgList || standardMsgList.isEmpty()){
            updateEmptyView()
            return
        }
        val unreadPrivateChatList = mutableListOf<PrivateChatMessageBean>()
        standardMsgList.forEach {
            if(it.unreadCount>0){
                unreadPrivateChatList.add(it)
            }
        }
        mAdapter.putItems(unreadPrivateChatList)
        updateEmptyView()
    }

    fun notifyDataSetChanged(){
        refreshList()
    }

    fun show(view:View){
        // The x offset shifts the popup left by its width minus 50dp. With width dip2px(203), that
        // is 153dp, so the popup's right side sits about 50dp right of the anchor's left edge. The
        // y offset of -2dp overlaps the anchor slightly.
        showAsDropDown(view, -(width - DensityUtil.dip2px(50f)), -DensityUtil.dip2px(2f))
        // Data is reloaded on every show, so the unread counts match the presenter's state at that
        // moment.
        refreshList()
    }


    /**
     * Uses the newest message (the last in msgList). If the login user sent it, the other party is
     * toid with tr; otherwise it is fid with cr. If that uid is the room's id, a star icon comes
     * from roomInfoBean.wealthrank; otherwise a wealth-rank icon comes from tr. The rid in
     * brackets is appended in both cases. It returns early, leaving the text untouched, when
     * msgList is null or empty or room info is null.
     */
    private fun bindWealthLevel(tv_wealth_level : DraweeTextView, pvcb : PrivateChatMessageBean) {
        val msgList : MutableList<RoommsgBean> = pvcb.msgList ?: return
        if (msgList.isEmpty()) return
        val spc = SpannableStringBuilder()
        val bean = msgList[msgList.size - 1]
        val selfUid = UserInfoUtils.getLoginUID()
        val isRecFromSelf = selfUid == bean.fid
        val uid = if(isRecFromSelf) bean.toid else bean.fid
        val tr = if(isRecFromSelf) bean.tr else bean.cr
        val roomInfoBean =presenter.getRoominfoBean()?: return
        if(!TextUtils.isEmpty(roomInfoBean.id) && roomInfoBean.id == uid){
            val rank = roomInfoBean.wealthrank
            if (!TextUtils.isEmpty(rank) && "null" != rank) {
                // -1 and 0 mark failure. A non-numeric rank makes toInt throw and leaves
                // resourceRank at -1; a rank with no star image leaves star at 0. Either way no
                // icon is added.
                var resourceRank=-1
                var star=0
                try {
                    resourceRank = rank.toInt()
                    star = StarLevelImageUtils.getStarLevelImageResource(resourceRank)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (resourceRank!=-1&&star != 0) {
                    val imageSpan = ImageSpanCenter(ContextHolder.getContext(), star)
                    spc.append("* ")
                    // The asterisk just appended is the last one, so i..i+1 covers exactly that
                    // placeholder.
                    val i = spc.toString().lastIndexOf("*")
                    spc.setSpan(
                        imageSpan,
                        i,
                        i + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }else if(!TextUtils.isEmpty(tr)){
            var imgUrl = WealthRankImageUtils.getLocationWealthRankImg(tr.toInt())
            // A resource id of 0 means no image for that rank, so only the rid text is shown.
            if (imgUrl != 0) {
                val imageSpan = ImageSpanCenter(ContextHolder.getContext(), imgUrl)
                spc.append("* ")
                val i = spc.toString().lastIndexOf("*")
                spc.setSpan(
                    imageSpan,
                    i,
                    i + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        spc.append("(" + pvcb.rid + ")")

        tv_wealth_level.text = spc
    }

    companion object
}
