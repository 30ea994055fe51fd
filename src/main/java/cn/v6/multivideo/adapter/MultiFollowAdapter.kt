/*
 * Binds FollowUserBean records into RecyclerView rows showing avatar, live status, name, room
 * state, an age badge styled by sex, city and declaration, and passes row taps to a
 * ClickItemListener. Data comes in through setDataList, which replaces the list, or addDataList,
 * which appends; both rebind every row. The listener is read only when a tap happens, so setting
 * it after binding still takes effect, and with none set, taps do nothing.
 */
package cn.v6.multivideo.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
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

class MultiFollowAdapter(private val mContext: Context) : RecyclerView.Adapter<MultiFollowAdapter.NearbyHolder>() {

    private  val dataList by lazy { mutableListOf<FollowUserBean>() }
    private var clickItemListener: ClickItemListener? = null


    /**
     * Appends after the existing rows, so passing the same page twice shows its entries twice.
     */
    fun addDataList(list: List<FollowUserBean>) {
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    fun setClickItemListener(listener: ClickItemListener?) {
        this.clickItemListener = listener
    }

    /**
     * Replaces the contents: with 3 rows held and a 2-item list passed, 2 rows remain; an empty
     * list empties the adapter.
     */
    fun setDataList(list: List<FollowUserBean>) {
        if (dataList.size>0)
        {
            dataList.clear()
        }
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: NearbyHolder, position: Int) {
        // An out-of-range position returns before binding, leaving the recycled row's old content.
        if (position>=dataList.size || position<0)return
        val bean = dataList[position]
        holder.iv_user_icon.setImageURI(bean.pic)
        // Only isLive equal to "1" selects the first selector and label; any other value, null
        // included, takes the second.
        val drawable: Drawable?
        if ("1" == bean.isLive) {
            drawable = ContextHolder.getContext().getResources().getDrawable(R.drawable.nearby_user_online_selector)
            holder.iv_online.text = "在线"
        } else {
            drawable = ContextHolder.getContext().getResources().getDrawable(R.drawable.nearby_user_offline_selector)
            holder.iv_online.text = "刚刚"
        }
        // setCompoundDrawables draws nothing without bounds, so the drawable's minimum size is
        // applied first.
        drawable!!.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        holder.iv_online.setCompoundDrawables(drawable, null, null, null)
        // The greeting area is hidden on every row; tv_greet and photo_wall are never touched.
        holder.rl_greet_layout!!.setVisibility(View.GONE)
        holder.tv_user_name.text = bean.username
        // A null room or template gives empty text, set explicitly so a recycled row drops its old
        // label.
        val videoTemplate = bean.getvOnRoom()?.videoTemplate
        if (videoTemplate != null) {
                // "1" and "3" share a label; any unlisted code, such as "-1", clears the text.
                when (videoTemplate) {
                    "0" -> holder.tv_user_state.text = "相亲中..."
                    "1", "3" -> holder.tv_user_state.text = "交友中..."
                    "2" -> holder.tv_user_state.text = "娱乐中..."
                    "10" -> holder.tv_user_state.text = "交友电台"
                    "11" -> holder.tv_user_state.text = "相亲电台"
                    "12" -> holder.tv_user_state.text = "个人电台"
                    else -> {
                        holder.tv_user_state.text = ""
                    }
                }
        } else {
            holder.tv_user_state.text = ""
        }
        // Only getvSex equal to "1" picks the first icon and background; anything else, null
        // included, gets the second pair.
        var sexDrawable: Drawable?
        if ("1"==bean.getvSex()) {
            sexDrawable = ContextHolder.getContext().getResources().getDrawable(cn.v6.R.drawable.multi_love_boy)
            holder.tv_user_age.background=ContextHolder.getContext().getResources().getDrawable(cn.v6.R.drawable.multi_shape_7acfff_8dp)
        } else {
            sexDrawable = ContextHolder.getContext().getResources().getDrawable(cn.v6.R.drawable.multi_love_girl)
            holder.tv_user_age.background=ContextHolder.getContext().getResources().getDrawable(cn.v6.R.drawable.multi_shape_ff93cb_8dp)

        }
        sexDrawable!!.setBounds(0, 0, sexDrawable.minimumWidth, sexDrawable.minimumHeight)
        holder.tv_user_age.setCompoundDrawables(sexDrawable, null, null, null)
        holder.tv_user_age.text = bean.getvAge()
        holder.tv_user_location.text = if (TextUtils.isEmpty(bean.getvCity())) "未知" else bean.getvCity()
        if (!TextUtils.isEmpty(bean.getvDeclaration()) )
        {
            holder.tv_manifesto.text = bean.getvDeclaration()
        }else{
            holder.tv_manifesto.text = "暂无交友宣言"
        }

        holder.tv_manifesto.setVisibility(View.VISIBLE)
        // With 5 items, only position 4 hides the divider.
        if (position == (dataList.size - 1)) {
            holder.view_seperate!!.visibility = View.GONE
        } else {
            holder.view_seperate!!.visibility = View.VISIBLE
        }
        // Runs on every bind, so scrolling back over a row records its uid again.
        if (StatiscProxy.checkHomePage("index_nearby")) {//只有在首页附近页才去统计主播数据
            StatiscProxy.collectAnchorUid("", bean.uid, "", "lobby_nearby", StatisticValue.getInstance().getCurrentPage(), "lobby_nearby")
        }
        // A new listener is set on each bind and captures this bind's bean, so a recycled row acts
        // on its current data.
        holder.itemView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                val roomBean = bean.getvOnRoom()
                // A missing room, an empty template or "-1" leads to the user page; any other
                // template opens the room.
                if (roomBean == null || roomBean.videoTemplate.isNullOrEmpty() || "-1" == roomBean.videoTemplate) {
                    clickItemListener?.onGoToUserPage(bean.uid)
                } else {
                    val template =roomBean.videoTemplate.toInt()
                    // The flag is true only for 10, 11 and 12: "11" passes true, while "3" passes
                    // false.
                    clickItemListener?.onGoToRoom(roomBean.rid, roomBean.uid, template == 10 || template == 11 || template == 12)

                }
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NearbyHolder {
        val itemView = LayoutInflater.from(mContext).inflate(R.layout.multi_item_follow_or_fans, parent, false)

        return NearbyHolder(itemView)
    }

    interface ClickItemListener {
        fun onGoToRoom(rid: String?, uid: String?,isRadio:Boolean)
        fun onGoToUserPage(uid: String?)

    }

    /**
     * Each id must exist in the inflated layout, because the non-null fields fail on a missing
     * view.
     */
    class NearbyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iv_user_icon: V6ImageView = itemView.findViewById(R.id.iv_user_icon)
        var tv_user_name: TextView = itemView.findViewById(R.id.tv_user_name)
        var tv_user_state: TextView = itemView.findViewById(R.id.tv_user_state)
        var tv_user_age: TextView = itemView.findViewById(R.id.tv_user_age)
        var tv_user_location: TextView = itemView.findViewById(R.id.tv_user_location)
        var tv_manifesto: TextView = itemView.findViewById(R.id.tv_manifesto)
        var tv_greet: TextView = itemView.findViewById(R.id.tv_greet)
        var iv_online: TextView = itemView.findViewById(R.id.iv_online)
        var view_seperate: View = itemView.findViewById(R.id.view_seperate)
        var photo_wall: RecyclerView = itemView.findViewById(R.id.photo_wall)
        var rl_greet_layout: RelativeLayout = itemView.findViewById(R.id.rl_greet_layout)
    }
}
