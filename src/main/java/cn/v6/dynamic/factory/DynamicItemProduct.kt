/*
 * Binds the shared parts of a feed item onto a ViewBinding by looking up views by id: the author
 * header, like, comment and reward counters, follow button, location, lottery rows and hot-rank
 * tags. setCommonBindingData is the entry point and calls each binder in turn, while subclasses
 * supply the adapter's layout factory and view-holder listener. Because item views are recycled,
 * each binder resets what it touches: dynamic children are cleared with removeAllViews and
 * visibility is switched both ways. One View.OnClickListener serves the whole item, and each
 * clickable view carries the bean, uid or lottery item in its tag, some under the key
 * R.id.dynamic_comment_lottery, for that listener to read. Lottery state and countdowns come from
 * comparing etm seconds with the device clock at bind time.
 */
package cn.v6.dynamic.factory

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.databinding.ViewDataBinding
import androidx.viewbinding.ViewBinding

import cn.v6.dynamic.R
import cn.v6.dynamic.bean.DynamicItemBean
import cn.v6.dynamic.bean.DynamicLottery
import cn.v6.garnetro.v6library.ContextHolder
import cn.v6.garnetro.v6library.utils.DensityUtil
import cn.v6.garnetro.v6library.utils.DynamicDateUtils
import cn.v6.garnetro.v6library.utils.StarLevelImageUtils
import cn.v6.garnetro.v6library.utils.WealthRankImageUtils

import com.common.base.image.V6ImageLoader
import com.common.base.image.V6ImageView
import com.lib.adapter.RecyclerViewBindingAdapter
import com.lib.adapter.holder.RecyclerViewBindingHolder
import com.lib.adapter.interfaces.LayoutFactory
import com.lib.adapter.interfaces.ViewHolderBindListener

import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * Subclasses must implement the two abstract adapter hooks and can reuse the protected binders;
 * setCommonBindingData is open so a subclass can extend the shared binding.
 */
abstract class DynamicItemProduct : DynamicItemVideoProduct() {

    /**
     * Reverses showLotteryArea by hiding the rows and the triangle and showing the plain divider,
     * so only one of divider and lottery area is visible at a time.
     */
    private fun hideLotteryArea(lotteryLl: View, divider: View, triangleView: View) {
        if (lotteryLl.visibility == View.VISIBLE) lotteryLl.visibility = View.GONE
        if (divider.visibility == View.GONE) divider.visibility = View.VISIBLE
        if (triangleView.visibility == View.VISIBLE) triangleView.visibility = View.GONE
    }

    /**
     * 热门标签
     */
    protected fun dealHotTags(context: Context, binding: ViewBinding, dynamicItemBean: DynamicItemBean) {
        val hotRankTags = dynamicItemBean.hotRankTags
        val root = binding.root
        val tagsLl = root.findViewById<LinearLayout>(R.id.tagsLl)
        // A null or empty tag list hides the whole row instead of leaving an empty container on
        // screen.
        if (hotRankTags != null && hotRankTags.size > 0) {
            if (tagsLl.visibility == View.GONE) tagsLl.visibility = View.VISIBLE
            // Drops the tags added by an earlier bind of this recycled view before the new ones
            // are built.
            tagsLl.removeAllViews()
            for (hotRankTag in hotRankTags) {
                // Each tag gets its own params with a 10dp right margin, which leaves a gap
                // between neighbouring tags.
                val marginParams = DensityUtil.paramsLinear(WRAP_CONTENT, WRAP_CONTENT)
                marginParams.rightMargin = DensityUtil.dip2px(10f)
                val textView = TextView(context)
                textView.setBackgroundResource(R.drawable.dynamic_bg_hot_tags)
                textView.setTextColor(Color.parseColor("#FFE46A18"))
                textView.textSize = 10f
                textView.maxLines = 1
                // The arrow is added only when the bean's from field passes this check; its bounds
                // are set by hand because setCompoundDrawables draws with whatever bounds the
                // drawable already has.
                if (dynamicItemBean.from == "") {
                    val arrow =
                        ResourcesCompat.getDrawable(context.resources, R.drawable.dynamic_right_arrow, null)!!
                    arrow.setBounds(0, 0, arrow.minimumWidth, arrow.minimumHeight)
                    textView.compoundDrawablePadding = DensityUtil.dip2px(5f)
                    textView.setCompoundDrawables(null, null, arrow, null)
                }
                textView.text = String.format("%s榜Top%s", hotRankTag.name, hotRankTag.rank);
                // Every tag shares the singleton listener, so a click on any tag triggers the same
                // action whichever rank it shows.
                textView.setOnClickListener(HotRankTagClickListener)
                textView.setPadding(DensityUtil.dip2px(5f), DensityUtil.dip2px(4f), DensityUtil.dip2px(5f), DensityUtil.dip2px(4f));
                tagsLl.addView(textView, marginParams)
            }
        } else {
            if (tagsLl.visibility == View.VISIBLE) tagsLl.visibility = View.GONE
        }
    }

    /**
     * 处理抽奖
     */
    protected fun dealLottery(context: Context, binding: ViewBinding, dynamicItemBean: DynamicItemBean, onClickListener: View.OnClickListener) {
        // Builds one row per lottery and updates the comment icon after each row, so the order of
        // the list decides which lottery's state the comment icon and the triangle end up with.
        val root = binding.root
        val lotteryLl = root.findViewById<LinearLayout>(R.id.lotteryLl)
        val divider = root.findViewById<View>(R.id.view)
        val triangleView = root.findViewById<ImageView>(R.id.triangelView)
        val commentIv = root.findViewById<TextView>(R.id.commentIv)
        val lotteries = dynamicItemBean.lottery
        if (!lotteries.isNullOrEmpty()) {
            // Removes rows left over from an earlier bind before the list is rebuilt.
            lotteryLl.removeAllViews()
            for (item in lotteries) {
                // Any isEnd value other than "0", null included, takes the ended branch.
                if ("0" == item.isEnd) { //进行中
                    // An in-progress lottery with an empty etm adds no row and keeps its old
                    // isStop; this is why childCount is checked after the loop.
                    if (!TextUtils.isEmpty(item.etm)) {
                        // etm is read as epoch seconds and multiplied into milliseconds, and a
                        // non-numeric value throws NumberFormatException. For example, an etm 1000
                        // seconds ahead of now gives time 1,000,000 > 0, so the row is shown as
                        // running.
                        val etm = item.etm.toLong()
                        val time = etm * 1000 - System.currentTimeMillis()
                        if (time > 0) {
                            // isStop is written onto the lottery item itself, so createLotteryItem
                            // and the triangle colour below read the same state.
                            item.isStop = false
                            lotteryLl.addView(createLotteryItem(dynamicItemBean, context, item, onClickListener))
                            // Only a running lottery leaves its item in the comment view's keyed
                            // tag; with several lotteries, the last one processed decides the
                            // icon.
                            setCommentIcon(context, true, commentIv, item)
                        } else { //当前时间大于结束时间
                            item.isStop = true
                            lotteryLl.addView(createLotteryItem(dynamicItemBean, context, item, onClickListener))
                            setCommentIcon(context, false, commentIv, null)
                        }
                    }
                } else { //已结束
                    item.isStop = true
                    lotteryLl.addView(createLotteryItem(dynamicItemBean, context, item, onClickListener))
                    setCommentIcon(context, false, commentIv, null)
                }
            }
            // The triangle colour follows only the first lottery's isStop, even when later rows
            // differ.
            if (lotteryLl.childCount > 0) {
                showLotteryArea(lotteries[0].isStop, lotteryLl, divider, triangleView)
            } else {
                // Reached when every lottery was skipped for an empty etm, so the area is hidden
                // just as when the list is empty.
                hideLotteryArea(lotteryLl, divider, triangleView)
                setCommentIcon(context, false, commentIv, null)
            }
        } else {
            hideLotteryArea(lotteryLl, divider, triangleView)
            setCommentIcon(context, false, commentIv, null)
        }
    }

    /**
     * Counterpart of hideLotteryArea: it shows the rows and triangle, hides the divider, and tints
     * the triangle gray when stopped or yellow when running.
     */
    private fun showLotteryArea(isStop: Boolean, lotteryLl: View, divider: View, triangleView: ImageView) {
        if (lotteryLl.visibility == View.GONE) lotteryLl.visibility = View.VISIBLE
        if (divider.visibility == View.VISIBLE) divider.visibility = View.GONE
        if (triangleView.visibility == View.GONE) triangleView.visibility = View.VISIBLE
        triangleView.setImageResource(if (isStop) R.drawable.dynamic_lottery_triangle_gray else R.drawable.dynamic_lottery_triangel_yellow)
    }

    private fun createLotteryItem(bean: DynamicItemBean, context: Context, lotteryItem: DynamicLottery, onClickListener: View.OnClickListener): LinearLayout {
        // Each row is 33dp high; the text takes width 0 with weight 1, so it fills whatever space
        // the fixed 65x22dp button and its 12dp right margin leave.
        val itemContainer = LinearLayout(context)
        itemContainer.layoutParams = DensityUtil.paramsLinear(MATCH_PARENT, DensityUtil.dip2px(33f))
        itemContainer.orientation = LinearLayout.HORIZONTAL
        // Row background and text colour depend only on isStop.
        itemContainer.setBackgroundColor(Color.parseColor(if (lotteryItem.isStop) "#FFDCDCDC" else "#FFFFE8D8"))

        //福利信息
        val lotteryTv = TextView(context)
        lotteryTv.setTextColor(Color.parseColor(if (lotteryItem.isStop) "#FF666666" else "#FFF12C3A"))
        lotteryTv.textSize = 13f
        lotteryTv.maxLines = 1
        lotteryTv.ellipsize = TextUtils.TruncateAt.END
        // Stopped items skip formatCountdown, so an ended lottery with an empty etm still builds
        // its row; a running item only gets here after its etm was parsed.
        val timeFormat = if (lotteryItem.isStop) "已开奖" else "距开奖: ${formatCountdown(lotteryItem.etm.toLong())}"
        // Title, nums and the timing part share one line, and the END ellipsis trims the text when
        // the row is too narrow.
        val lotteryInfo = String.format("福利: %s*%s  |  %s", lotteryItem.title, lotteryItem.nums, timeFormat)
        lotteryTv.text = lotteryInfo
        val lotteryTvParams = DensityUtil.paramsLinear(0, WRAP_CONTENT, 1f, Gravity.CENTER_VERTICAL)
        lotteryTvParams.leftMargin = DensityUtil.dip2px(21f)
        itemContainer.addView(lotteryTv, lotteryTvParams)

        //查看详情
        val detail = TextView(context)
        detail.setTextColor(Color.parseColor("#ffffff"))
        detail.textSize = 12f
        detail.gravity = Gravity.CENTER
        detail.text = if (lotteryItem.isStop) "中奖名单" else "评论参与"
        // Every row's button gets the same id, so the shared listener can tell a detail click by
        // id and then read the bean from the plain tag and the lottery item from the keyed tag.
        detail.id = R.id.see_details
        detail.tag = bean
        detail.setTag(R.id.dynamic_comment_lottery, lotteryItem)
        detail.setBackgroundResource(R.drawable.dynamic_lottery_see_details)
        detail.setOnClickListener(onClickListener)
        val detailParams = DensityUtil.paramsLinear(DensityUtil.dip2px(65f), DensityUtil.dip2px(22f))
        detailParams.rightMargin = DensityUtil.dip2px(12f)
        detailParams.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        itemContainer.addView(detail, detailParams)

        return itemContainer
    }

    /**
     * Whole days and hours are shown down to one hour, then minutes. For example, 90,000,000 ms
     * gives totalHours 25 and "1天1小时"; 9,000,000 ms gives 2 hours with the half hour dropped;
     * 30,000 ms gives totalMinutes 0, which is shown as 1 so a live countdown never reads zero
     * minutes.
     */
    private fun formatCountdown(etm: Long): String {
        // The clock is read again here, so the remaining time may have reached zero since
        // dealLottery judged the item running; the else branch covers that case.
        val diffTime = etm * 1000 - System.currentTimeMillis()
        return if (diffTime > 0) {
            val totalHours = diffTime / (3600 * 1000)
            if (totalHours >= 24) {
                val day = totalHours / 24
                val hour = totalHours % 24
                String.format("%s天%s小时", day, hour)
            } else if (totalHours > 0) {
                String.format("%s小时", totalHours)
            } else {
                val totalMinutes = diffTime / (60 * 1000)
                val minutes = if (totalMinutes == 0L) 1L else totalMinutes
                String.format("%s分钟", minutes)
            }
        } else {
            "0小时"
        }
    }

    private fun setCommentIcon(context: Context, isRunning: Boolean, commentIv: TextView, lotteryItem: DynamicLottery?) {
        // Running lotteries get the lottery comment icon and store their item under the keyed tag.
        // In every other case the normal icon is used and the keyed tag is set to null, clearing
        // an item left by an earlier bind.
        val commentDraw = ResourcesCompat.getDrawable(context.resources,
                if (isRunning) R.drawable.dynamic_icon_comment_lottery else R.drawable.icon_dynamic_comment, null)
        // If the drawable can't be loaded, the old icon stays, but the keyed tag is still updated
        // below.
        commentDraw?.let { drawable ->
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            commentIv.compoundDrawablePadding = DensityUtil.dip2px(7f)
            commentIv.setCompoundDrawables(drawable, null, null, null)
        }
        commentIv.setTag(R.id.dynamic_comment_lottery, lotteryItem)
    }

    companion object {
        /**
         * Payload keys whose values equal their own names.
         */
        const val PAYLOADS_LIKENUM = "PAYLOADS_LIKENUM"
        const val PAYLOADS_COMMNUM = "PAYLOADS_COMMNUM"
        const val PAYLOADS_TIME = "PAYLOADS_TIME"
        const val PAYLOADS_ISLIKE = "PAYLOADS_ISLIKE"
        const val PAYLOADS_ISFOLLOW = "PAYLOADS_ISFOLLOW"
        const val PAYLOADS_LOTTIES = "PAYLOADS_LOTTIES"
    }

    /**
     * 绑定公共数据
     */
    protected open fun setCommonBindingData(context: Context, binding: ViewBinding, dynamicItemBean: DynamicItemBean, onClickListener: View.OnClickListener) {
        // setCommNum runs before dealLottery, and both touch commentIv: the first sets its text
        // and plain tag, the second its icon and keyed tag, so neither overwrites the other.
        val root = binding.root
        val portrait = root.findViewById<V6ImageView>(R.id.portrait)
        val nickName = root.findViewById<TextView>(R.id.nickName)
        val livingIv = root.findViewById<ImageView>(R.id.livingIv)
        val rankIv = root.findViewById<ImageView>(R.id.rankIv)
        // Anchors ("1") get a star-level image from wealthrank, which must parse as an Int;
        // everyone else gets a wealth-rank image chosen from uid and coin6rank.
        if ("1" == dynamicItemBean.isanchor) {
            rankIv.setImageResource(StarLevelImageUtils.getStarLevelImageResource(dynamicItemBean.wealthrank.toInt()))
        } else {
            rankIv.setImageResource(WealthRankImageUtils.getLocationWealthRankImg(dynamicItemBean.uid, dynamicItemBean.coin6rank))
        }
        V6ImageLoader.getInstance().disPlayFromUrl(portrait, dynamicItemBean.userpic)
        // The living indicator is always hidden by this binder.
        livingIv.visibility = View.GONE
        nickName.text = dynamicItemBean.alias
        // Portrait and nickname carry the uid as their tag rather than the bean, unlike the other
        // clickable views here.
        portrait.tag = dynamicItemBean.uid
        nickName.tag = dynamicItemBean.uid
        portrait.setOnClickListener(onClickListener)
        nickName.setOnClickListener(onClickListener)
        setLocation(binding, dynamicItemBean)
        setTime(binding, dynamicItemBean.tm)
        setLikeNum(binding, dynamicItemBean, onClickListener)
        setCommNum(binding, dynamicItemBean, onClickListener)
        updateMoreIv(binding, dynamicItemBean, onClickListener)
        setAttentionStatus(binding, dynamicItemBean, onClickListener)
        dealLottery(context, binding, dynamicItemBean, onClickListener)
        setRewardNum(binding, dynamicItemBean, onClickListener)
        dealHotTags(context, binding, dynamicItemBean)
    }


    /**
     * 更多按钮
     */
    protected fun updateMoreIv(binding: ViewBinding, dynamicItemBean: DynamicItemBean?, onClickListener: View.OnClickListener?) {
        val root = binding.root
        val moreIv = root.findViewById<ImageView>(R.id.moreIv)
        // Both the bean and the listener may be null; a null listener removes the click handler
        // set by an earlier bind.
        moreIv.tag = dynamicItemBean
        moreIv.setOnClickListener(onClickListener)
    }

    /**
     * 设置关注状态
     */
    protected fun setAttentionStatus(binding: ViewBinding, dynamicItemBean: DynamicItemBean, onClickListener: View.OnClickListener?) {
        val root = binding.root
        val attentionTv = root.findViewById<TextView>(R.id.attentionTv)
        // "1" and "2" both count as followed and hide the button; the tag and listener are
        // refreshed only when the button is shown.
        if ("1" == dynamicItemBean.isfollow || "2" == dynamicItemBean.isfollow) {
            if (attentionTv.visibility == View.VISIBLE) {
                attentionTv.visibility = View.GONE
            }
        } else {
            if (attentionTv.visibility == View.GONE) {
                attentionTv.visibility = View.VISIBLE
            }
            attentionTv.tag = dynamicItemBean
            attentionTv.setOnClickListener(onClickListener)
        }
    }

    /**
     * 处理打赏
     */
    protected fun setRewardNum(binding: ViewBinding, dynamicItemBean: DynamicItemBean?, onClickListener: View.OnClickListener?) {
        // With no post, rewardIv is left untouched, keeping whatever it displayed
        // before.
        dynamicItemBean ?: return
        val rewardInfo = dynamicItemBean.rewardInfo
        val rewardIv = binding.root.findViewById<TextView>(R.id.rewardIv)
        // A missing rewardInfo shows "0".
        rewardIv.text = rewardInfo?.getRewardNum() ?: "0"
        rewardIv.tag = dynamicItemBean
        rewardIv.setOnClickListener(onClickListener)
    }

    /**
     * 处理时间
     */
    protected fun setTime(binding: ViewBinding, time: String?) {
        val root = binding.root
        val timeTv = root.findViewById<TextView>(R.id.timeTv)
        timeTv.text = DynamicDateUtils.dateToStr(time)
    }

    /**
     * 评论
     */
    protected fun setCommNum(binding: ViewBinding, dynamicItemBean: DynamicItemBean, onClickListener: View.OnClickListener?) {
        val root = binding.root
        val commentIv = root.findViewById<TextView>(R.id.commentIv)
        // getCount already turns an empty or negative count into "0", so the fallback only covers
        // a result that is still empty.
        commentIv.text = if (TextUtils.isEmpty(getCount(dynamicItemBean.commnum))) "0" else getCount(dynamicItemBean.commnum)
        commentIv.tag = dynamicItemBean
        commentIv.setOnClickListener(onClickListener)
    }

    /**
     * 点赞
     */
    protected fun setLikeNum(binding: ViewBinding, dynamicItemBean: DynamicItemBean, onClickListener: View.OnClickListener?) {
        val root = binding.root
        val likeIv = root.findViewById<TextView>(R.id.likeIv)
        // The pressed icon is used only when isLike is "1"; resources come from ContextHolder
        // because this binder gets no Context.
        val res = if ("1" == dynamicItemBean.isLike) R.drawable.icon_dynamic_like_pressed else R.drawable.icon_dynamic_like_normal
        val drawable = ResourcesCompat.getDrawable(ContextHolder.getContext().resources, res, null)
        drawable?.let {
            it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
            likeIv.setCompoundDrawables(it, null, null, null)
        }
        likeIv.text = if (TextUtils.isEmpty(getCount(dynamicItemBean.likeNum))) "0" else getCount(dynamicItemBean.likeNum)
        likeIv.tag = dynamicItemBean
        likeIv.setOnClickListener(onClickListener)
    }

    /**
     * 处理位置
     */
    protected fun setLocation(binding: ViewBinding, dynamicItemBean: DynamicItemBean) {
        val locationTv: TextView = binding.root.findViewById(R.id.locationTv)
        // A null or empty location hides the view, and the old text stays set while it is hidden.
        if (TextUtils.isEmpty(dynamicItemBean.location)) {
            if (locationTv.visibility == View.VISIBLE) {
                locationTv.visibility = View.GONE
            }
        } else {
            if (locationTv.visibility == View.GONE) {
                locationTv.visibility = View.VISIBLE
            }
            locationTv.text = dynamicItemBean.location
        }
    }

    /**
     * Counts of 10000 or more become tenths of 万 rounded down: 12345 gives 1.2345, shown as
     * "1.2万", and 99999 gives "9.9万", while 10000 gives "1万" because trailing zero fractions are
     * dropped. Negative counts show "0", smaller counts return the input string unchanged, and a
     * non-integer string throws NumberFormatException.
     */
    protected fun getCount(num: String): String {
        return if (!TextUtils.isEmpty(num)) {
            val count = num.toInt()
            when {
                count >= 10000 -> {
                    val format = DecimalFormat()
                    format.maximumFractionDigits = 1 //只保留一位小数
                    format.groupingSize = 0 // 不显示千分符(eg:1,000)
                    format.roundingMode = RoundingMode.FLOOR //向下取整
                    format.format(count / 10000.0) + "万"
                }
                count < 0 -> "0"
                else -> num
            }
        } else {
            "0"
        }
    }

    /**
     * The subclass builds the bind listener the adapter uses and receives the item's click
     * listener and optional long-click listener.
     */
    abstract fun getViewHolderListener(context: Context, adapter: RecyclerViewBindingAdapter<DynamicItemBean>, listener: View.OnClickListener, onLongClickListener: View.OnLongClickListener?)
            : ViewHolderBindListener<RecyclerViewBindingHolder<out ViewDataBinding>>

    abstract fun getLayoutFactory(adapter: RecyclerViewBindingAdapter<DynamicItemBean>): LayoutFactory

    /**
     * With an empty URL the thumbnail is left unchanged, so a recycled view keeps its previous
     * image; otherwise the URL passes through V6ImageLoader.getCompressionUrl with the "_l"
     * argument.
     */
    protected fun setVideoThumb(vThumbPic: V6ImageView, picUrl: String?) {
        if (!TextUtils.isEmpty(picUrl)) {
            vThumbPic.setImageURI(V6ImageLoader.getCompressionUrl(picUrl, "_l"))
        }
    }

}
