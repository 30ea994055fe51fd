/*
 * Shows a list of daily tasks in a RecyclerView. Each row has an icon, a title, a sub-icon, a
 * reward count and one action button whose text, colour and background follow the task's status
 * string. setListData replaces the whole list and redraws every row. notifyItemButtonUI sets one
 * row's status to "2" and requests a payload refresh, which the three-argument bind turns into an
 * update of the button alone. Button taps go to the optional callback with the row position and
 * task bean.
 */
package cn.v6.multivideo.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.v6.multivideo.bean.MultiDailyTaskBean
import cn.v6.garnetro.R
import com.common.base.image.V6ImageView

class MultiDailyTaskAdapter(var context : Context, var callback : MultiDailyCallback?) : RecyclerView.Adapter<MultiDailyTaskAdapter.MultiDailyTaskHolder>() {

    /**
     * The adapter owns this list: setListData copies the caller's items into it rather than
     * keeping the caller's list.
     */
    private var tasks : MutableList<MultiDailyTaskBean.TasksBean> = mutableListOf()

    override fun getItemCount(): Int {
        return tasks.size
    }

    /**
     * Out-of-range positions are ignored. The payload value 1 only has to be non-null, so the
     * refresh arrives with a non-empty payload list and takes the partial branch instead of a full
     * rebind.
     */
    fun notifyItemButtonUI(pos : Int) {
        if (pos >= 0 && pos < tasks.size) {
            tasks[pos].status = "2"
            notifyItemChanged(pos,1)
        }
    }

    fun setListData(setData : List<MultiDailyTaskBean.TasksBean>) {
        tasks.clear()
        tasks.addAll(setData)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MultiDailyTaskHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.multi_item_daily_task, parent, false)
        return MultiDailyTaskHolder(view)
    }

    override fun onBindViewHolder(holder: MultiDailyTaskHolder, position: Int) {
        if (position >= 0 && position < tasks.size) {
            val task = tasks[position]
            // A null or empty icon skips the call, so a recycled holder keeps the image of the row
            // it showed before.
            if (!task.icon.isNullOrEmpty()) {
                holder.iv_task_icon.setImageURI(task.icon)
            }
            holder.tv_task_title.text = task.title
            if (!task.subIcon.isNullOrEmpty()) {
                holder.iv_task_sub_icon.setImageURI(task.subIcon)
            }
            // A reward of "5" is shown as "x5".
            holder.tv_task_bonus_num.text = String.format("x%s",task.reward)

            // A status other than "0", "1" or "2" leaves the button text and style as they were
            // from the holder's previous binding.
            when(task.status) {
                //0：去完成 1：领取 2：已完成
                "0" -> {
                    holder.tv_task_commit.text = "去完成"
                    holder.tv_task_commit.setTextColor(holder.tv_task_commit.context.resources.getColor(R.color.multi_fa466e))
                    holder.tv_task_commit.setBackgroundResource(R.drawable.multi_shape_commit_button_bg)
                }
                "1" -> {
                    holder.tv_task_commit.text = "领取"
                    holder.tv_task_commit.setTextColor(holder.tv_task_commit.context.resources.getColor(R.color.white))
                    holder.tv_task_commit.setBackgroundResource(R.drawable.selector_btn_bg)
                }
                "2" -> {
                    holder.tv_task_commit.text = "已完成"
                    holder.tv_task_commit.setTextColor(holder.tv_task_commit.context.resources.getColor(R.color.white))
                    holder.tv_task_commit.setBackgroundResource(R.drawable.shape_c9c9c9_radius_22dp)
                }
            }
            // The listener captures the position and task at bind time, and a payload-only refresh
            // does not rebind it.
            holder.tv_task_commit.setOnClickListener {
                callback?.onClickCommit(position, task)
            }
        }
    }

    override fun onBindViewHolder(
        holder: MultiDailyTaskHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.onBindViewHolder(holder, position, payloads)
        if (position >= 0 && position < tasks.size) {
            // An empty payload list comes from a plain notify call, so the whole row is rebound.
            // Otherwise only the button is restyled from the current status.
            if(payloads.isEmpty()) {
                onBindViewHolder(holder, position)
            }else {
                //局部刷新
                when(tasks[position].status) {
                    //0：去完成 1：领取 2：已完成
                    "0" -> {
                        holder.tv_task_commit.text = "去完成"
                        holder.tv_task_commit.setTextColor(holder.tv_task_commit.context.resources.getColor(R.color.multi_fa466e))
                        holder.tv_task_commit.setBackgroundResource(R.drawable.multi_shape_commit_button_bg)
                    }
                    "1" -> {
                        holder.tv_task_commit.text = "领取"
                        holder.tv_task_commit.setTextColor(holder.tv_task_commit.context.resources.getColor(R.color.white))
                        holder.tv_task_commit.setBackgroundResource(R.drawable.selector_btn_bg)
                    }
                    "2" -> {
                        holder.tv_task_commit.text = "已完成"
                        holder.tv_task_commit.setTextColor(holder.tv_task_commit.context.resources.getColor(R.color.white))
                        holder.tv_task_commit.setBackgroundResource(R.drawable.shape_c9c9c9_radius_22dp)
                    }
                }
            }
        }
    }

    /**
     * Looks up the row's views once per holder, so each bind only sets values.
     */
    inner class MultiDailyTaskHolder(var view: View) : RecyclerView.ViewHolder(view) {
        var iv_task_icon = view.findViewById<V6ImageView>(R.id.iv_task_icon)
        var tv_task_title = view.findViewById<TextView>(R.id.tv_task_title)
        var tv_task_bonus_num = view.findViewById<TextView>(R.id.tv_task_bonus_num)
        var tv_task_commit = view.findViewById<TextView>(R.id.tv_task_commit)
        var iv_task_sub_icon = view.findViewById<V6ImageView>(R.id.iv_task_sub_icon)
    }

    /**
     * The position passed here is the one the row had when it was last fully bound.
     */
    interface MultiDailyCallback {
        fun onClickCommit(position: Int, bean : MultiDailyTaskBean.TasksBean)
    }
}
