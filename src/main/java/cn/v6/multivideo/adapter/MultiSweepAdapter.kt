/*
 * A RecyclerView adapter that draws a grid of SweepView cells with one cell per position, so the
 * cell count is mHorNum times mVerNum (8 by 8, or 64 cells, by default). Each bind hands the
 * cell's bean and its index to the view. localRefreshList sends a payload for each changed index,
 * but the payload overload ignores it and does a full bind of that cell.
 */
package cn.v6.multivideo.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cn.v6.multivideo.sweep.SweepCellBean
import cn.v6.multivideo.sweep.SweepView

class MultiSweepAdapter(private val mContext: Context) :
    RecyclerView.Adapter<MultiSweepAdapter.SweepViewHolder>() {
    /**
     * Indexed by adapter position, so once the list is non-empty it needs an entry for every
     * position below mHorNum * mVerNum.
     */
    var sweepCells: ArrayList<SweepCellBean>? = null
    var mHorNum = 8
    var mVerNum = 8

    override fun getItemCount(): Int {
        return mHorNum * mVerNum
    }

    fun localRefreshList(list: Set<Int>) {
        for (i in list) {
            notifyItemChanged(i, "local")
        }
    }

    /**
     * Changes the item count without notifying the adapter, so a refresh call has to follow before
     * the grid shows the new size.
     */
    fun setHorAndVerNum(horNum: Int, verNum: Int) {
        mHorNum = horNum
        mVerNum = verNum
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SweepViewHolder {
        val sweepView = SweepView(mContext)
        return SweepViewHolder(sweepView)
    }

    override fun onBindViewHolder(holder: SweepViewHolder, position: Int) {
        // A null or empty list leaves the recycled view showing whatever it last held.
        if (sweepCells != null && sweepCells!!.isNotEmpty()) {
            holder.bind(sweepCells!![position], position)
        }
    }

    override fun onBindViewHolder(
        holder: SweepViewHolder,
        position: Int,
        payloads: List<Any>
    ) {
        onBindViewHolder(holder, position)
    }

    class SweepViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(cellBean: SweepCellBean, position: Int) {
            val sweepView = itemView as SweepView
            sweepView.position = position
            sweepView.sweepCellBean = cellBean
        }
    }
}
