/*
 * Shows paged search results as user rows. setData either replaces or extends dataList and sends
 * the matching range notifications. onBindViewHolder fills the avatar, name and age, and picks a
 * sex-specific icon and age background. A tap on a row opens the video-love screen with the row's
 * rid and uid. The click handler casts context to Activity, so the adapter must be built with an
 * Activity.
 */
package cn.v6.multivideo.adapter

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.v6.multivideo.bean.MultiSearchBean
import cn.v6.garnetro.R
import cn.v6.garnetro.v6library.ContextHolder
import cn.v6.garnetro.v6library.utils.IntentUtils
import com.common.base.image.V6ImageView
import com.common.base.util.singleClick
import io.reactivex.functions.Consumer
import java.util.ArrayList

/**
 * 搜索
 */
class MultiSearchAdapter(context: Context) :
    RecyclerView.Adapter<MultiSearchAdapter.MultiSearchHolder>() {
    var context: Context
    var dataList: ArrayList<MultiSearchBean.ListBean> = arrayListOf()

    init {
        this.context = context
    }

    class MultiSearchHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var view = itemView

        // 用户头像
        var iv_user_icon: V6ImageView = itemView.findViewById(R.id.iv_user_icon)

        //用户的名称
        var tv_user_name: TextView = view.findViewById(R.id.tv_user_name)

        //用户的年龄
        var tv_user_age: TextView = view.findViewById(R.id.tv_user_age)

    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Only page 1 replaces the data; any other value, including 0, appends. For example, with 20
     * rows shown, page 1 with 10 items removes range 0..19 and inserts 0..9. A following page 2
     * with 10 items then inserts at index 10 with count 10.
     */
    fun setData(mCurrentPage: Int, setData: List<MultiSearchBean.ListBean>) {
        if (mCurrentPage == 1) {
            val size = dataList.size
            // The removal is only notified when there was something to remove, so the first load
            // sends a single insert.
            if (0 != size) {
                dataList.clear()
                notifyItemRangeRemoved(0, size)
            }
            dataList.addAll(setData)
            notifyItemRangeInserted(0, setData.size)

        } else {
            val size = dataList.size
            dataList.addAll(setData)
            notifyItemRangeInserted(size, setData.size)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MultiSearchHolder {
        val view = LayoutInflater.from(context).inflate(
            R.layout.item_multi_search,
            parent, false
        )
        return MultiSearchHolder(view)
    }

    override fun onBindViewHolder(holder: MultiSearchHolder, position: Int) {
        // Guards against positions that fall outside dataList.
        if (position >= dataList.size || position < 0) return

        val bean = dataList[position]
        // A null or empty picuser leaves the image untouched, so a recycled row keeps whatever
        // avatar it showed before.
        if (!bean.picuser.isNullOrEmpty()) {
            holder.iv_user_icon.setImageURI(bean.picuser)
        }
        holder.tv_user_age.text = bean.age
        holder.tv_user_name.text = bean.alias
        val drawable: Drawable
        // Only the exact string "1" selects the boy icon and its background; any other value,
        // including null, selects the girl pair.
        if ("1" == bean.sex) {
            drawable =
                ContextHolder.getContext().resources.getDrawable(R.drawable.multi_love_boy)
            holder.tv_user_age.background =
                ContextHolder.getContext().resources.getDrawable(R.drawable.multi_shape_648df7_5dp)
        } else {
            drawable =
                ContextHolder.getContext().resources.getDrawable(R.drawable.multi_love_girl)
            holder.tv_user_age.background =
                ContextHolder.getContext().resources.getDrawable(R.drawable.multi_shape_ff68bb_5dp)
        }
        // setCompoundDrawables draws using the drawable's own bounds, so they must be set here or
        // the icon gets no size.
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        holder.tv_user_age.setCompoundDrawables(drawable, null, null, null)

        // `context as Activity` throws ClassCastException if the adapter was created with a
        // non-Activity context.
        holder.itemView.singleClick(Consumer {
            IntentUtils.startVideoLoveActivity(context as Activity, bean.rid, bean.uid)
        })
    }
}
