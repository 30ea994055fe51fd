/*
 * Builds a search start page from two sections: an optional recent-search block and a "guess you
 * like" list. With history, the rows are: 0 the history title, 1 a single FlowLayout of history
 * chips, 2 the guess title, and 3 onward one row per guess. Without history, row 0 is the guess
 * title and rows 1 onward are guesses. getItemViewType, getItemCount and onBindViewHolder all rely
 * on this same offset of 3 or 1, so they must change together. setSearchHistoryData does not
 * notify the adapter; new history only appears after setData or another refresh.
 */
package cn.v6.multivideo.adapter

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.v6.multivideo.bean.SearchGuessBaseInfo
import cn.v6.garnetro.utils.MultiToolHelper
import cn.v6.garnetro.v6library.utils.DensityUtil
import cn.v6.garnetro.v6library.utils.IntentUtils
import cn.v6.garnetro.v6library.utils.StarLevelImageUtils
import cn.v6.garnetro.v6library.widget.flowlayout.FlowLayout
import com.common.base.image.V6ImageView
import com.qmuiteam.qmui.kotlin.onClick
import java.util.ArrayList

class MultiSearchDefaultAdapter(context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder.
     */
    companion object {
        // 最近搜索
        private const val TYPE_TITLE1 = 1
        // 猜你喜欢
        private const val TYPE_TITLE2 = 2
        // 最近搜索
        private const val TYPE_CONTENT_1 = 3
        // 猜你喜欢 item
        private const val TYPE_CONTENT_2 = 4
    }

    var context: Context
    /**
     * A non-empty history is what switches the layout to the three-row header form.
     */
    private val searchHistory: ArrayList<String> = arrayListOf()
    private val guessData: ArrayList<SearchGuessBaseInfo> = arrayListOf()

    init {
        this.context = context
    }

    class TitleViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        private val titleView: TextView? = itemView.findViewById(cn.v6.R.id.item_pk_list_title)
        /**
         * Position 0 gives the recent-search title, and any other value gives the guess title.
         * Callers rely on this by passing position 2 (with history) or 1 (without history) for the
         * second title.
         */
        fun bind(position: Int) {
            titleView?.apply {
                setTextColor(Color.parseColor("#A8A8A8"))
                text = if (position == 0) "最近搜索" else "猜你喜欢"
            }
        }
    }

    /**
     * The listener is captured when the holder is created, so replacing clickListener later does
     * not reach holders that already exist.
     */
    class Content1ViewHolder(val view: View, val listener: OnClickListener?) : RecyclerView.ViewHolder(view) {

        init {
            // Padding is applied once per holder at creation, not on every bind.
            view.setPadding(
                DensityUtil.dip2px(15f),
                DensityUtil.dip2px(10f),
                DensityUtil.dip2px(15f),
                0
            )
        }

        fun bind(info: List<String>) {
            // Chips are only built when the view is a FlowLayout, which onCreateViewHolder always
            // supplies for this holder. All children are removed first so a rebind does not
            // duplicate chips.
            if (view is FlowLayout) {
                view.removeAllViews()
                for (item in info) {
                    val textView = TextView(view.context)
                    textView.text = item
                    textView.setTextColor(Color.parseColor("#222222"))
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                    textView.setBackgroundResource(cn.v6.garnetro.R.drawable.shape_f5f5f5_18)
                    val layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    layoutParams.rightMargin = DensityUtil.dip2px(10f)
                    layoutParams.bottomMargin = DensityUtil.dip2px(10f)
                    layoutParams.height = DensityUtil.dip2px(35f)
                    // Each chip reports its own history string to the listener; 1000L is passed as
                    // the onClick interval argument.
                    textView.onClick(1000L) {
                        listener?.onClick(item)
                    }
                    view.addView(textView, layoutParams)
                }

            }
        }
    }

    class Content2ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        private val titleView: TextView? = itemView.findViewById(cn.v6.garnetro.R.id.tv_user_title)
        private val aliasView: TextView? = itemView.findViewById(cn.v6.garnetro.R.id.tv_user_alias)
        private val onlineView: TextView? = itemView.findViewById(cn.v6.garnetro.R.id.iv_online)
        private val iconView: V6ImageView? = itemView.findViewById(cn.v6.garnetro.R.id.iv_user_icon)
        private val levelView: ImageView? = itemView.findViewById(cn.v6.garnetro.R.id.iv_user_level)

        fun bind(info: SearchGuessBaseInfo) {
            titleView?.run { text = info.title }
            aliasView?.run {
                text = info.alias
            }
            iconView?.run {
                setImageURI(info.picuser)
            }
            onlineView?.run {
                // A null onLive or template leaves the online text null, which clears it.
                text = info.onLive?.template?.let { MultiToolHelper.getStatusForTemplate(it) }
            }
            levelView?.run {
                info.run {
                    setImageResource(
                        when {
                            this.level == "1" -> {
                                if ("1" == info.sex) {
                                    cn.v6.garnetro.R.drawable.multi_normal_love_man_badge
                                } else {
                                    cn.v6.garnetro.R.drawable.multi_normal_love_women_badge
                                }
                            }
                            this.level == "2" -> {
                                cn.v6.garnetro.R.drawable.multi_silver_love_women_badge
                            }
                            this.level == "3" -> {
                                cn.v6.garnetro.R.drawable.multi_gold_love_women_badge
                            }
                            else -> {
                                // A null wealthrank falls back to the transparent color resource,
                                // which clears the level image.
                                this.wealthrank?.toInt()?.let { StarLevelImageUtils.getStarLevelImageResource(it) }
                                    ?: cn.v6.garnetro.R.color.transparent
                            }
                        }
                    )
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // For example, with history, position 2 is the guess title and position 3 is the first
        // guess. Without history, position 1 is already a guess.
        if (searchHistory.size > 0) {
            if (position == 0) {
                return TYPE_TITLE1
            }
            if (position == 1) {
                return TYPE_CONTENT_1
            }
            if (position == 2) {
                return TYPE_TITLE2
            }
        } else {
            if (position == 0) {
                return TYPE_TITLE2
            }
        }
        return TYPE_CONTENT_2
    }

    override fun getItemCount(): Int {
        // With 5 guesses, the list has 8 rows when history exists and 6 rows when it does not. An
        // empty guess list still shows its title.
        return if (searchHistory.size > 0) guessData.size + 3 else guessData.size + 1
    }

    private var clickListener: OnClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        return when (viewType) {
            TYPE_TITLE1 -> {
                // Both title types use the same layout and differ only in the text
                // TitleViewHolder.bind picks.
                val view = inflater.inflate(cn.v6.R.layout.multi_item_pk_list_title, parent, false)
                TitleViewHolder(view)
            }
            TYPE_CONTENT_1 -> {
                // The history row is a FlowLayout created in code rather than inflated from XML,
                // and it receives the listener current at creation time.
                val layout = FlowLayout(context)
                Content1ViewHolder(layout, clickListener)
            }
            TYPE_TITLE2 -> {
                val view = inflater.inflate(cn.v6.R.layout.multi_item_pk_list_title, parent, false)
                TitleViewHolder(view)
            }
            else -> {
                val view = inflater.inflate(cn.v6.garnetro.R.layout.multi_item_search_guess, parent, false)
                Content2ViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TitleViewHolder -> {
                // Without history, the only title is the guess title, so 1 is passed to select
                // that text.
                holder.bind(if (searchHistory.size <= 0) 1 else position)
            }
            is Content2ViewHolder -> {
                // Maps the adapter position back to guessData by removing the header rows. For
                // example, position 5 with history reads guessData[2].
                val index = if (searchHistory.size > 0) {
                    position - 3
                } else {
                    position - 1
                }
                val dataInfo = guessData[index]
                holder.bind(dataInfo)
                holder.itemView.onClick(1000L) {
                    // A tap acts only when onLive is present, and it opens the room by that
                    // object's uid.
                    dataInfo.onLive?.run {
                        IntentUtils.startVideoLoveActivity(uid)
                    }
                }
            }
            is Content1ViewHolder -> {
                holder.bind(searchHistory)
            }
        }
    }

    interface OnClickListener {

        fun onClick(value: String)
    }

    fun setData(list: List<SearchGuessBaseInfo>) {
        // notifyDataSetChanged rebinds every row, which also picks up any history set earlier
        // without a notification.
        guessData.clear()
        guessData.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Call this before setData, or before the first layout, so the history rows and chip listener
     * take effect. Holders created earlier keep the old listener.
     */
    fun setSearchHistoryData(list: List<String>, listener: OnClickListener) {
        searchHistory.clear()
        searchHistory.addAll(list)
        clickListener = listener
    }
}
