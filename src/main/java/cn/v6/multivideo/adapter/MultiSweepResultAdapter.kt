/*
 * A RecyclerView adapter that shows a ranked list of MultiSweepRankBean rows in list order, where
 * the row index is the rank. setData replaces the whole list and redraws every row. Each bind
 * first picks a medal image or a rank number, then fills in the avatar, sex icon, alias, score
 * text and a level badge chosen from grade and sex. ResultHolder looks up the row's views once,
 * when the row is created.
 */
package cn.v6.multivideo.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.v6.multivideo.bean.MultiSweepRankBean
import cn.v6.garnetro.R
import cn.v6.garnetro.v6library.utils.WealthRankImageUtils

import com.common.base.image.V6ImageView

class MultiSweepResultAdapter(var mContext: Context) :
    RecyclerView.Adapter<MultiSweepResultAdapter.ResultHolder>() {
    /**
     * Owned by the adapter: setData copies the caller's entries into this list, so later changes
     * to the caller's list don't show until setData is called again.
     */
    val mDataList: MutableList<MultiSweepRankBean> = ArrayList()

    override fun getItemCount(): Int {
        return mDataList.size
    }

    /**
     * An empty list clears all rows.
     */
    fun setData(list: List<MultiSweepRankBean>) {
        mDataList.clear()
        mDataList.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResultHolder {
        val inflater = LayoutInflater.from(mContext)
        val inflate = inflater.inflate(R.layout.item_sweep_result, parent, false)
        return ResultHolder(inflate)
    }

    override fun onBindViewHolder(holder: ResultHolder, position: Int) {
        if (position >= mDataList.size) {
            return
        }
        val bean = mDataList[position]
        //对排名进行处理
        when (position) {
            0 -> {
                holder.iv_rank.setImageResource(R.drawable.icon_sweep_rank1)
                holder.iv_rank.visibility = View.VISIBLE
                holder.tv_rank.visibility = View.GONE
            }
            1 -> {
                holder.iv_rank.setImageResource(R.drawable.icon_sweep_rank2)
                holder.iv_rank.visibility = View.VISIBLE
                holder.tv_rank.visibility = View.GONE
            }
            2 -> {
                holder.iv_rank.setImageResource(R.drawable.icon_sweep_rank3)
                holder.iv_rank.visibility = View.VISIBLE
                holder.tv_rank.visibility = View.GONE
            }
            else -> {
                // Later rows show a one-based number: position 4 shows "5".
                val text = (position + 1).toString()
                holder.tv_rank.setText(text)
                holder.iv_rank.visibility = View.GONE
                holder.tv_rank.visibility = View.VISIBLE
            }
        }
        holder.iv_pic.setImageURI(bean.picuser)
        // Only the string "2" picks the female icon. Any other value, null included, falls to the
        // male icon, and the constant on the left keeps the compare null-safe.
        if ("2" == bean.sex) {
            holder.iv_sex.setImageResource(R.drawable.icon_sweep_result_nv)
        } else {
            holder.iv_sex.setImageResource(R.drawable.icon_sweep_result_nan)
        }
        holder.tv_name.setText(bean.alias)
        // %s writes the integral value as it is, so "120" gives "积分:120" and a null gives
        // "积分:null".
        holder.tv_score.text = String.format("积分:%s", bean.integral)
        // Grade "1" picks its badge by sex. Grades "2" and "3" each use one fixed badge. Any other
        // grade, null included, takes the resource that WealthRankImageUtils returns for the row's
        // uid and coin6rank.
        when (bean.grade) {
            "1" -> if ("2" == bean.sex) {
                holder.iv_user_level.setImageResource(R.drawable.multi_normal_love_women_badge)
            } else {
                holder.iv_user_level.setImageResource(R.drawable.multi_normal_love_man_badge)
            }
            "2" -> holder.iv_user_level.setImageResource(R.drawable.multi_silver_love_women_badge)
            "3" -> holder.iv_user_level.setImageResource(R.drawable.multi_gold_love_women_badge)
            else -> holder.iv_user_level.setImageResource(
                WealthRankImageUtils.getLocationWealthRankImg(
                    bean.uid, bean.coin6rank
                )
            )
        }
    }

    /**
     * Field initializers and the init block run in declaration order when the holder is built, so
     * every view is found before the first bind.
     */
    class ResultHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iv_rank: ImageView =
            itemView.findViewById(R.id.iv_rank)
        var tv_rank: TextView
        var iv_pic: V6ImageView
        var iv_sex: ImageView =
            itemView.findViewById(R.id.iv_sex)
        var tv_name: TextView
        var iv_user_level: ImageView
        var tv_score: TextView

        init {
            tv_rank =
                itemView.findViewById(R.id.tv_rank)
            iv_pic =
                itemView.findViewById(R.id.iv_pic)
            tv_name =
                itemView.findViewById(R.id.tv_name)
            iv_user_level =
                itemView.findViewById(R.id.iv_user_level)
            tv_score =
                itemView.findViewById(R.id.tv_score)
        }
    }
}
