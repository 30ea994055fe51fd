/*
 * Shows follow or fan users in a RecyclerView, one row per FollowUserBean kept in an internal
 * list. setDataList replaces that list and addDataList appends to it, each followed by a full
 * refresh, and onBindViewHolder fills every row view from one bean. Row taps and follow-button
 * taps go to a ClickItemListener set by the caller, which enters a room, opens a user page or
 * changes follow state. After a follow change, updateItem flips the stored flag and redraws only
 * the follow button through a payload.
 */
package cn.v6.multivideo.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.v6.garnetro.R
import cn.v6.garnetro.user.bean.FollowUserBean
import cn.v6.garnetro.v6library.ContextHolder
import cn.v6.garnetro.v6library.statistic.StatiscProxy
import cn.v6.garnetro.v6library.statistic.StatisticValue

import com.common.base.image.V6ImageView

class MultiFansAdapter(private val mContext: Context) : RecyclerView.Adapter<MultiFansAdapter.NearbyHolder>() {

    /**
     * Rows are copied in with addAll, so adding to or removing from a list passed in later does
     * not change the rows shown.
     */
    private val mDataList by lazy { mutableListOf<FollowUserBean>() }

    /**
     * 追加数据
     */
    fun addDataList(list: List<FollowUserBean>) {
        mDataList.addAll(list)
        // A full refresh also rebinds the previous last row, so its bottom separator, hidden while
        // it was last, is shown again.
        notifyDataSetChanged()
    }

    override fun getItemCount() = mDataList.size

    /**
     * 设置点击事件监听回调
     */
    private var mClickListener: ClickItemListener? = null

    /**
     * All three callbacks are called through a nullable reference, so taps do nothing while no
     * listener is set.
     */
    interface ClickItemListener {
        fun onFollowChange(uid: String, position: Int, isFollow: Int)
        fun onGoToRoom(rid: String?, uid: String?, isRadio: Boolean)
        fun onGoToUserPage(uid: String?)
    }

    fun setClickItemListener(listener: ClickItemListener?) {
        mClickListener = listener
    }

    /**
     * 刷新数据源
     */
    fun setDataList(list: List<FollowUserBean>) {
        if (mDataList.size > 0) {
            mDataList.clear()
        }
        mDataList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * 本地局部刷新
     */
    fun updateItem(operate: Int, position: Int) {
        //更改本地数据状态
        mDataList[position].isfollow = if (1 == operate) "1" else "0"
        // Position must lie inside the list. An operate value of 1 stores "1" and any other value
        // stores "0". The non-empty payload sends the rebind to the three-argument
        // onBindViewHolder, which redraws only the follow button and leaves the avatar and other
        // views as they are.
        notifyItemChanged(position, "-1")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NearbyHolder {
        val inflate = LayoutInflater.from(mContext).inflate(R.layout.multi_item_follow_or_fans, parent, false)
        return NearbyHolder(inflate)
    }


    class NearbyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iv_user_icon: V6ImageView = itemView.findViewById(R.id.iv_user_icon)/* 用户头像 */
        var tv_user_name: TextView = itemView.findViewById(R.id.tv_user_name)/* 用户名称 */
        var tv_user_state: TextView = itemView.findViewById(R.id.tv_user_state)/* 用户状态 */
        var tv_user_age: TextView = itemView.findViewById(R.id.tv_user_age)/* 用户年龄 */
        var tv_user_location: TextView = itemView.findViewById(R.id.tv_user_location)/* 用户位置 */
        var tv_manifesto: TextView = itemView.findViewById(R.id.tv_manifesto)/* 交友宣言 */
        var tv_greet: TextView = itemView.findViewById(R.id.tv_greet)/* 关注或者互相关注 */
        var iv_online: TextView = itemView.findViewById(R.id.iv_online)/* 是否在线 */
        var view_seperate: View = itemView.findViewById(R.id.view_seperate)/* 底边线 */
        var photo_wall: RecyclerView = itemView.findViewById(R.id.photo_wall)/* 照片墙 */
        var rl_greet_layout: RelativeLayout = itemView.findViewById(R.id.rl_greet_layout)/* 关注或者已关注布局 */
    }

    override fun onBindViewHolder(holder: NearbyHolder, position: Int) {
        // A position outside the list leaves the holder unchanged.
        if (position < mDataList.size && position >= 0) {
            mDataList[position].apply {
                holder.iv_user_icon.setImageURI(pic)
                holder.iv_online.visibility = View.GONE
                holder.rl_greet_layout.visibility = View.VISIBLE
                // A follow flag of "1" shows the mutual-follow label; any other value, null
                // included, shows the add-follow label.
                holder.tv_greet.text = if ("1" == isfollow) "互相关注" else "+关注"

                holder.tv_user_name.text = nickname//设置昵称
                // Cleared first so a recycled holder does not keep an old status when there is no
                // room or template; template codes not listed below also end empty.
                holder.tv_user_state.text = ""
                getvOnRoom()?.apply {
                    videoTemplate?.apply {
                        when (this) {
                            "0" -> holder.tv_user_state.text = "相亲中..."
                            "1", "3" -> holder.tv_user_state.text = "交友中..."
                            "2" -> holder.tv_user_state.text = "娱乐中..."

                            "10" -> holder.tv_user_state.text = "交友电台"
                            "12" -> holder.tv_user_state.text = "个人电台"
                            "11" -> holder.tv_user_state.text = "相亲电台"

                            else -> holder.tv_user_state.text = ""
                        }
                    }
                }
                //判断年龄颜色相关
                val drawable: Drawable
                // Sex "1" selects the boy icon and blue background; any other value, null
                // included, selects the girl set.
                if ("1" == getvSex()) {
                    drawable = ContextHolder.getContext().resources.getDrawable(cn.v6.R.drawable.multi_love_boy)
                    holder.tv_user_age.background = ContextHolder.getContext().resources.getDrawable(cn.v6.R.drawable.multi_shape_7acfff_8dp)
                } else {
                    drawable = ContextHolder.getContext().resources.getDrawable(cn.v6.R.drawable.multi_love_girl)
                    holder.tv_user_age.background = ContextHolder.getContext().resources.getDrawable(cn.v6.R.drawable.multi_shape_ff93cb_8dp)
                }
                // setCompoundDrawables only draws a drawable whose bounds are set, so the minimum
                // size is used here.
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                holder.tv_user_age.setCompoundDrawables(drawable, null, null, null)
                // A null or empty age shows "0", and a null or empty city below shows the unknown
                // label.
                holder.tv_user_age.text = if (!getvAge().isNullOrEmpty()) getvAge() else "0"//用户年龄
                holder.tv_user_location.text = if (getvCity().isNullOrEmpty()) "未知" else getvCity()//设置城市

                holder.tv_manifesto.text = if (getvDeclaration().isNullOrEmpty()) {
                    "暂无交友宣言"
                } else {
                    getvDeclaration()
                }

                holder.tv_manifesto.visibility = View.VISIBLE
                // Only the last row hides its separator.
                if (position == mDataList.size - 1) {
                    holder.view_seperate.visibility = View.GONE
                } else {
                    holder.view_seperate.visibility = View.VISIBLE
                }
                //附近页统计上报
                if (StatiscProxy.checkHomePage("index_nearby") ) {
                    // Runs on every bind, so a user is reported again each time its row is rebound
                    // or scrolled back into view.
                    StatiscProxy.collectAnchorUid("", uid, "", "lobby_nearby",StatisticValue.getInstance().getCurrentPage(), "lobby_nearby")
                }

                holder.itemView.setOnClickListener({
                    // 点击条目，在直播间则进房，否则进入个人主页
                    if (getvOnRoom() != null && !getvOnRoom()?.videoTemplate.isNullOrEmpty()) {
                        // The room is entered only for a non-null room with a non-empty template
                        // other than "-1"; every other case opens the user page with the row's
                        // uid.
                        if (getvOnRoom()?.videoTemplate != "-1") {
                            getvOnRoom()?.videoTemplate?.let { videoTemplate ->
                                val templateInt = videoTemplate.toInt()
                                // Codes 10, 11 and 12 count as radio, so "11" gives isRadio true
                                // and "2" gives false.
                                val isRadio = templateInt == 10 || templateInt == 11 || templateInt == 12
                                mClickListener?.onGoToRoom(getvOnRoom()?.rid, getvOnRoom()?.uid, isRadio)
                            }
                        } else {
                            // 用户不在直播间
                            mClickListener?.onGoToUserPage(uid)
                        }
                    }else {
                        // 用户不在直播间
                        mClickListener?.onGoToUserPage(uid)
                    }
                })

                holder.rl_greet_layout.setOnClickListener({
                    // Passes the position captured at bind time and the stored follow flag parsed
                    // as an integer.
                    mClickListener?.onFollowChange(uid, position, isfollow.toInt())
                })
            }
        }
    }

    override fun onBindViewHolder(holder: NearbyHolder, position: Int, payloads: MutableList<Any>) {
        // Empty payloads mean a normal change, so the full bind runs; any payload, such as the one
        // from updateItem, refreshes only the follow button.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            mDataList[position].let {
                holder.rl_greet_layout.visibility = View.VISIBLE
                holder.tv_greet.text = if ("1" == it.isfollow) "互相关注" else "+关注"
            }
        }

    }
}
