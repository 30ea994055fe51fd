/*
 * Shows recommended live rooms in a RecyclerView, one row per RecomLiveBean, with a name, a
 * picture, an optional tag image and a formatted viewer count. onBindViewHolder fills each row and
 * looks up the tag image through findTagImageUrl, which reads tag data from a local file and keeps
 * it in hotTags. Row clicks go to the listener given to setOnItemClickListener and are logged
 * through StatiscProxy, and each bind is logged too. destroy drops the listener, so later clicks
 * are only logged.
 */
package cn.v6.garnetro.adapter

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.v6.garnetro.R
import cn.v6.garnetro.bean.RecomLiveBean
import cn.v6.garnetro.v6library.bean.HotTag
import cn.v6.garnetro.v6library.statistic.StatiscProxy
import cn.v6.garnetro.v6library.utils.FileUtil
import cn.v6.garnetro.v6library.utils.JsonParseUtils
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.item_choice_recom_live.view.*

class ChoiceRecomLiveAdapter(private val mContext: Context,
                             private val recomLiveBeans: List<RecomLiveBean>)
    : RecyclerView.Adapter<ChoiceRecomLiveAdapter.ChoiceRecomLiveViewHolder>() {
    private var mOnItemClickListener: OnItemClickListener? = null
    // Cache for the parsed tag list; it stays null until a read and parse succeed.
    private var hotTags: List<HotTag>? = null
    // Tag info is read from the local tags file once and then cached
    private val tagInfoWithSp: List<HotTag>?
        get() {
            // Any exception while reading or parsing is printed and swallowed, leaving hotTags
            // null, so the next access reads the file again.
            try {
                hotTags = hotTags ?: JsonParseUtils.json2List(
                    FileUtil.readStringFromFile("tags.txt"),
                    object : TypeToken<List<HotTag?>?>() {}.type
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return hotTags
        }

    fun destroy(){
        mOnItemClickListener = null
    }

    override fun getItemCount(): Int {
        return recomLiveBeans.size
    }

    fun setOnItemClickListener(itemClickListener : OnItemClickListener?) {
        mOnItemClickListener = itemClickListener
    }

    override fun onBindViewHolder(holder: ChoiceRecomLiveViewHolder, position: Int) {
        val recomLiveBean = recomLiveBeans[position]
        holder.itemView.tv_anchor_name.text = recomLiveBean.alias
        holder.itemView.iv_anchor_img.setImageURI(recomLiveBean.pic)
        findTagImageUrl(recomLiveBean.tagids)?.apply {
            holder.itemView.anchor_tags.setImageURI(this)
        }
        // A null count leaves the text null; otherwise formatCount builds the styled string.
        holder.itemView.tv_watch_num.text = recomLiveBean.count?.toInt()?.let { formatCount(it) }
        holder.itemView.setOnClickListener {
            mOnItemClickListener?.onItemClick(recomLiveBean.rid, recomLiveBean.uid)
            StatiscProxy.setRoomInEventTrackOfLiveShowPosterModule(recomLiveBean.uid)
        }
        // This runs on every bind, so a row scrolled away and back is reported again.
        StatiscProxy.setShowListEventTrackOfLiveShowPosterModule(recomLiveBean.uid)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChoiceRecomLiveViewHolder {
        return ChoiceRecomLiveViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_choice_recom_live, parent, false))
    }

    // Only the first tag id is used. A missing or blank id, a missing or empty tag list, or no
    // matching id all give null. The return inside forEach leaves the whole function with the
    // first match's small 3x image.
    private fun findTagImageUrl(tagids: List<String>): String? {
        tagids.firstOrNull()?.takeIf { it.isNotBlank() }?.let { tagId ->
            tagInfoWithSp?.takeIf { it.isNotEmpty() }?.run {
                tagInfoWithSp!!.forEach {
                    if (tagId == it.id) {
                        return it.viewPicSmall.img3x
                    }
                }
            }
        }
        return null
    }

    private fun formatCount(count: Int): Spannable {
        val builder = SpannableStringBuilder()
        if (count < 10000) {
            builder.append(count.toString())
            applySmallSpan(builder)
            return builder
        }

        // Shows the count in units of ten thousand, truncated to one decimal: 123456 gives integer
        // 12 and decimal 3456 / 1000 = 3, so "12.3". 19999 gives "1.9", not rounded up.
        val integer = count / 10000
        val decimal = (count % 10000) / 1000
        builder.append(integer.toString()).append(".").append(decimal.toString())
        applySmallSpan(builder)
        val first = builder.length
        builder.append("\u4E07")
        // The suffix character gets its own 10sp span, which follows the 12sp span already on the
        // digits.
        builder.setSpan(AbsoluteSizeSpan(10, true), first, builder.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        return builder
    }

    // The true flag makes 12 a dip size, and the span covers everything appended so far.
    private fun applySmallSpan(builder: SpannableStringBuilder) {
        builder.setSpan(AbsoluteSizeSpan(12, true), 0, builder.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
    }

    class ChoiceRecomLiveViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface OnItemClickListener {
        fun onItemClick(rid: String, uid: String)
    }

}
