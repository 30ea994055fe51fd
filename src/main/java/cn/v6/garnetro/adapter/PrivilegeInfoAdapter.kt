/*
 * Lists fan-card privileges, each row showing a message text and an icon image. updateData copies
 * the given list into privileges and redraws every row. A row click passes the bound position and
 * its PrivilegeData to the listener, if one has been set.
 */
package cn.v6.garnetro.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.v6.garnetro.R
import cn.v6.garnetro.bean.RoomFansCardBean
import kotlinx.android.synthetic.main.item_privilege_info.view.*

class PrivilegeInfoAdapter(private val context: Context) : RecyclerView.Adapter<PrivilegeInfoAdapter.ItemHolder>() {
    // Holds a copy of the data; updateData clears and refills it rather than keeping the caller's
    // list.
    private var privileges = mutableListOf<RoomFansCardBean.PrivilegeData>()
    private var onClickItemListener: OnClickItemListener? = null

    override fun getItemCount(): Int {
        return privileges.size
    }

    fun setOnClickItemListener(onClickItemListener: OnClickItemListener) {
        this.onClickItemListener = onClickItemListener
    }

    fun updateData(privilege: List<RoomFansCardBean.PrivilegeData>) {
        privileges.clear()
        privileges.addAll(privilege)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val privilegeData = privileges[position]
        holder.itemView.tv_privilege_name.text = privilegeData.msg
        holder.itemView.iv_privilege_logo.setImageURI(privilegeData.img3x)
        // The listener receives the position and item captured at bind time; with no listener set,
        // the click does nothing.
        holder.itemView.setOnClickListener {
            onClickItemListener?.onClickItem(position,privilegeData)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        return ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_privilege_info, parent, false))
    }

    class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface OnClickItemListener {
        fun onClickItem(position:Int,privilegeData: RoomFansCardBean.PrivilegeData)
    }
}
