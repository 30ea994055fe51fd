/*
 * Shows MyMinGamesBean entries as icon-and-title tiles, and a tap opens the entry's url with its
 * title. setMinGamesData replaces the whole list and rebinds, and each bind attaches a singleClick
 * handler that captures that row's bean.
 */
package cn.v6.multivideo.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.v6.garnetro.R
import cn.v6.garnetro.v6library.bean.MyMinGamesBean
import cn.v6.garnetro.v6library.statistic.StatiscProxy
import cn.v6.garnetro.v6library.utils.IntentUtils
import com.common.base.image.V6ImageView
import com.common.base.util.singleClick
import io.reactivex.functions.Consumer

class MultiMyMinGamesAdapter(val context: Context) : RecyclerView.Adapter<MultiMyMinGamesAdapter.MultiMyGamesHolder>() {

    /**
     * Public and mutable; editing it directly skips notifyDataSetChanged.
     */
    var data: MutableList<MyMinGamesBean> = mutableListOf()


    override fun getItemCount(): Int {
        return data.size
    }
    /**
     * The items are copied into data, so later edits to the passed list don't reach the adapter.
     */
    fun setMinGamesData(minGames: MutableList<MyMinGamesBean>){
        data.clear()
        data.addAll(minGames)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: MultiMyGamesHolder, position: Int) {
        if (position < 0 || position >= data.size) return
        val bean = data[position]
        holder.mGaneName.text = bean.title
        // A null or empty icon uses the bundled drawable, so a recycled tile never keeps an old
        // image.
        if (bean.icon.isNullOrEmpty()) {
            holder.mGameIcon.setImageResource(R.drawable.multi_open_box_icon)
        } else {
            holder.mGameIcon.setImageURI(bean.icon)
        }

        holder.itemView.singleClick(Consumer {
            // Entries without a url ignore taps and record no event.
            if (!bean.url.isNullOrEmpty()) {
                IntentUtils.gotoEventWithTitle(context, bean.url, bean.title)
                // The title is joined directly to the prefix, with no separator.
                StatiscProxy.setEventTrackOfDcClickEvent("dc_min_game" + bean.title)
            }
        })

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MultiMyGamesHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.multi_item_my_games, parent, false)
        return MultiMyGamesHolder(itemView)
    }

    class MultiMyGamesHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var mGameIcon: V6ImageView = itemView.findViewById(R.id.iv_min_game_icon)
        var mGaneName: TextView = itemView.findViewById(R.id.rv_min_game_name)
    }
}
