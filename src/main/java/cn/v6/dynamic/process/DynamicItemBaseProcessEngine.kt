/*
 * Binds the parts every feed item shares onto views looked up by id in a ViewBinding root: author
 * header, location, time, like, comment and reward counts, follow button, lottery rows and
 * hot-rank tags. Subclasses implement processDynamicItem and call setCommonBindingData, which runs
 * the other setters in a fixed order. dealLottery runs after setCommNum, and both write to the
 * same comment TextView. Clickable views carry the DynamicItemBean or a DynamicLottery as a tag
 * plus one shared listener, so the listener tells them apart by view id and tag. Because item
 * views are reused, each setter sets visibility both ways instead of only showing.
 */
package cn.v6.dynamic.process

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.viewbinding.ViewBinding

import cn.v6.dynamic.R
import cn.v6.dynamic.bean.DynamicItemBean
import cn.v6.dynamic.bean.DynamicItemProcessBean
import cn.v6.dynamic.bean.DynamicLottery
import cn.v6.dynamic.bean.PreviewData
import cn.v6.dynamic.ui.DynamicPreviewActivity
import cn.v6.dynamic.util.getImgList
import cn.v6.dynamic.widgets.NineGridLayout
import cn.v6.garnetro.v6library.ContextHolder
import cn.v6.garnetro.v6library.utils.DensityUtil
import cn.v6.garnetro.v6library.utils.DynamicDateUtils
import cn.v6.garnetro.v6library.utils.StarLevelImageUtils
import cn.v6.garnetro.v6library.utils.WealthRankImageUtils

import com.common.base.image.V6ImageInfo
import com.common.base.image.V6ImageLoader
import com.common.base.image.V6ImageView
import com.lib.adapter.RecyclerViewBindingAdapter

import java.math.RoundingMode
import java.text.DecimalFormat

abstract class DynamicItemBaseProcessEngine {
    companion object {
        /**
         * One point at (0.5, 0.5), held in the companion object so every engine instance shares
         * the same object.
         */
        val FOCUS_POINT: PointF = PointF(0.5f, 0.5f)
    }

    /**
     * Builds an animation that makes one full turn about the view's own centre every 10 s, at
     * constant speed, restarting forever; the caller must start it and cancel it.
     */
    protected fun getRotateAnimation(): RotateAnimation {
        val animation =
            RotateAnimation(0f, 360f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f)
        animation.duration = 10000
        animation.repeatCount = RotateAnimation.INFINITE
        animation.repeatMode = Animation.RESTART
        animation.interpolator = LinearInterpolator()
        return animation
    }

    /**
     * Turns a count string into display text. Empty or negative input gives "0", and 0 to 9999 is
     * returned unchanged (so "007" stays "007"). From 10000 up, the count is divided by 10000,
     * floored to one decimal place and suffixed with 万: "123456" gives 12.3456, then "12.3万", and
     * "10000" gives "1万". Input that is not a number, or is out of Int range, throws from toInt.
     */
    protected fun getCount(num: String): String {
        var s = "0"
        if (TextUtils.isEmpty(num)) return s
        val count: Int = num.toInt()
        s = if (count >= 10000) {
            val df = DecimalFormat()
            df.maximumFractionDigits = 1
            // With a grouping size of 0, no grouping separators are inserted into the number.
            df.groupingSize = 0
            df.roundingMode = RoundingMode.FLOOR
            df.format(count.toDouble() / 10000.0) + "万"
        } else if (count >= 0) {
            num
        } else "0"
        return s
    }

    /**
     * Each subclass binds its item from the given DynamicItemProcessBean here; the base class
     * never calls this itself.
     */
    abstract fun processDynamicItem(dynamicItemProcessBean: DynamicItemProcessBean)

    protected fun gotoImgPreview(
        context: Context,
        adapter: RecyclerViewBindingAdapter<DynamicItemBean>?,
        position: Int,
        index: Int,
        nineGridView: NineGridLayout,
        imageInfo: List<V6ImageInfo>
    ) {
        // With no adapter or an empty adapter, nothing opens; otherwise position must be a valid
        // adapter index for getItem.
        if (adapter == null || adapter.itemCount == 0) {
            return
        }
        val dynamicItemBean: DynamicItemBean = adapter.getItem(position)
        val likeNum: String = dynamicItemBean.likeNum
        val isLike: String = dynamicItemBean.isLike
        val dynamicId: String = dynamicItemBean.id
        // The preview gets the position stored in the bean, not the adapter position passed in.
        val itemPosition: Int = dynamicItemBean.position
        openImagePreview(
            context, nineGridView, PreviewData(
                index, itemPosition, getImgList(imageInfo), isLike, likeNum, dynamicId
            )
        )
    }

    /**
     * Rebuilds the lottery rows for an item. An entry with isEnd "0" and an end time still ahead
     * is running. An entry with isEnd "0" and an end time already passed, or with any other isEnd,
     * is stopped. An entry with isEnd "0" and an empty etm gets no row. isStop is written onto
     * each entry and read later by createLotteryItemView and setLotteryStateViews. setCommentIcon
     * runs once per row, so the last row decides the comment icon and its keyed tag.
     */
    protected fun dealLottery(
        context: Context,
        binding: ViewBinding,
        dynamicItemBean: DynamicItemBean,
        onClickListener: View.OnClickListener
    ) {
        val view: View = binding.root
        val lotteryLl: LinearLayout = view.findViewById(R.id.lotteryLl)
        val divider: View = view.findViewById(R.id.view)
        val ivTriangle: ImageView = view.findViewById(R.id.triangelView)
        val commentTv: TextView = view.findViewById(R.id.commentIv)
        val lotteryList: List<DynamicLottery>? = dynamicItemBean.lottery
        if (lotteryList != null && lotteryList.size > 0) {
            // The container is reused across binds, so rows from the previous item are removed
            // before new ones are added.
            lotteryLl.removeAllViews()
            for (dynamicLottery: DynamicLottery in lotteryList) {
                if ("0" == dynamicLottery.isEnd) {
                    if (!TextUtils.isEmpty(dynamicLottery.etm)) {
                        // etm is in seconds. It is scaled to milliseconds and compared with the
                        // current time, and a positive difference means the draw is still ahead. A
                        // non-numeric etm throws here.
                        if (dynamicLottery.etm.toLong() * 1000 - System.currentTimeMillis() > 0) {
                            dynamicLottery.isStop = false
                            lotteryLl.addView(
                                createLotteryItemView(
                                    dynamicItemBean,
                                    context,
                                    dynamicLottery,
                                    onClickListener
                                )
                            )
                            setCommentIcon(context, true, commentTv, dynamicLottery)
                        } else {
                            dynamicLottery.isStop = true
                            lotteryLl.addView(
                                createLotteryItemView(
                                    dynamicItemBean,
                                    context,
                                    dynamicLottery,
                                    onClickListener
                                )
                            )
                            setCommentIcon(context, false, commentTv, null)
                        }
                    }
                } else {
                    dynamicLottery.isStop = true
                    lotteryLl.addView(
                        createLotteryItemView(
                            dynamicItemBean,
                            context,
                            dynamicLottery,
                            onClickListener
                        )
                    )
                    setCommentIcon(context, false, commentTv, null)
                }
            }
            // The row count can be zero even with a non-empty list, when every entry had isEnd "0"
            // and an empty etm.
            if (lotteryLl.childCount > 0) {
                // The triangle colour follows the first list entry's isStop, not the first row
                // actually added.
                setLotteryStateViews(lotteryList[0].isStop, lotteryLl, divider, ivTriangle)
            } else {
                showLotteryEmptyState(lotteryLl, divider, ivTriangle)
                setCommentIcon(context, false, commentTv, null)
            }
        } else {
            showLotteryEmptyState(lotteryLl, divider, ivTriangle)
            setCommentIcon(context, false, commentTv, null)
        }
    }

    /**
     * Hides the lottery container and the triangle and shows the divider, the reverse of
     * setLotteryStateViews. Only the opposite state is switched, so an INVISIBLE view stays
     * INVISIBLE.
     */
    private fun showLotteryEmptyState(
        lotteryLayout: View,
        divider: View,
        triangleView: View
    ) {
        if (View.VISIBLE == lotteryLayout.visibility) {
            lotteryLayout.visibility = View.GONE
        }
        if (View.GONE == divider.visibility) {
            divider.visibility = View.VISIBLE
        }
        if (View.VISIBLE == triangleView.visibility) {
            triangleView.visibility = View.GONE
        }
    }

    /**
     * Uses the lottery comment icon while a draw is running and the plain icon otherwise. It
     * stores the lottery, or null, under R.id.dynamic_comment_lottery so a click handler can find
     * the running draw. Passing null clears a lottery left from an earlier bind.
     */
    private fun setCommentIcon(
        context: Context,
        isFullLottery: Boolean,
        commentTv: TextView,
        dynamicLottery: DynamicLottery?
    ) {
        var commentIv: Drawable?
        val resources: Resources = context.resources
        if (isFullLottery) {
            commentIv = ResourcesCompat.getDrawable(
                resources,
                R.drawable.dynamic_icon_comment_lottery,
                null
            )
        } else {
            commentIv = ResourcesCompat.getDrawable(
                resources,
                R.drawable.icon_dynamic_comment,
                null
            )
        }
        if (commentIv != null) {
            // setCompoundDrawables draws nothing without bounds, so the drawable is given its
            // minimum size first.
            commentIv.setBounds(0, 0, commentIv.minimumWidth, commentIv.minimumHeight)
            commentTv.compoundDrawablePadding = DensityUtil.dip2px(7f)
            commentTv.setCompoundDrawables(commentIv, null, null, null)
        }
        commentTv.setTag(R.id.dynamic_comment_lottery, dynamicLottery)
    }

    /**
     * Shows the container and triangle and hides the divider. The triangle is grey when the draw
     * is stopped and yellow while it is running.
     */
    private fun setLotteryStateViews(
        isStop: Boolean,
        lotteryLayout: View,
        divider: View,
        triangleView: ImageView
    ) {
        if (lotteryLayout.visibility == View.GONE) {
            lotteryLayout.visibility = View.VISIBLE
        }
        if (divider.visibility == View.VISIBLE) {
            divider.visibility = View.GONE
        }
        if (triangleView.visibility == View.GONE) {
            triangleView.visibility = View.VISIBLE
        }
        if (isStop) triangleView.setImageResource(R.drawable.dynamic_lottery_triangle_gray) else triangleView.setImageResource(
            R.drawable.dynamic_lottery_triangel_yellow
        )
    }

    /**
     * Builds one 33dp-high horizontal row. The left text has width 0 and weight 1, so it takes all
     * space left over by the 65x22dp button on the right. The button has id see_details, carries
     * the item bean as its plain tag and the lottery under R.id.dynamic_comment_lottery, so the
     * shared listener can read both.
     */
    private fun createLotteryItemView(
        dynamicItemBean: DynamicItemBean,
        context: Context,
        lottery: DynamicLottery,
        onClickListener: View.OnClickListener
    ): LinearLayout {
        val lotteryItem = LinearLayout(context)
        //中奖条目父布局
        val lotteryLP: LinearLayout.LayoutParams =
            DensityUtil.paramsLinear(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(33f))
        lotteryItem.layoutParams = lotteryLP
        lotteryItem.orientation = LinearLayout.HORIZONTAL
        lotteryItem.setBackgroundColor(
            Color.parseColor(
                //设置初始背景
                if (lottery.isStop) "#FFDCDCDC" else "#FFFFE8D8"
            )
        )

        //中奖条目 左侧开奖状态文本框
        val tvLottery = TextView(context)
        //设置初始的文本样式
        tvLottery.setTextColor(Color.parseColor(if (lottery.isStop) "#FF666666" else "#FFF12C3A"))
        tvLottery.textSize = 13f
        tvLottery.maxLines = 1
        tvLottery.ellipsize = TextUtils.TruncateAt.END
        val time: String =
            if (lottery.isStop) "已开奖" else "距开奖: " + formatCountdown(lottery.etm.toLong())
        val text = String.format("福利: %s*%s  |  %s", lottery.title, lottery.nums, time)
        tvLottery.text = text
        val tvLP: LinearLayout.LayoutParams =
            DensityUtil.paramsLinear(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f, Gravity.CENTER_VERTICAL)
        tvLP.leftMargin = (DensityUtil.dip2px(21f))
        lotteryItem.addView(tvLottery, tvLP)

        //中奖条目 右侧开奖状态文本框
        val lotteryDetailsTv = TextView(context)
        lotteryDetailsTv.setTextColor(Color.parseColor("#ffffff"))
        lotteryDetailsTv.textSize = 12f
        lotteryDetailsTv.gravity = Gravity.CENTER
        lotteryDetailsTv.text = if (lottery.isStop) "中奖名单" else "评论参与"
        lotteryDetailsTv.id = R.id.see_details
        lotteryDetailsTv.tag = dynamicItemBean
        lotteryDetailsTv.setTag(R.id.dynamic_comment_lottery, lottery)
        lotteryDetailsTv.setBackgroundResource(R.drawable.dynamic_lottery_see_details)
        lotteryDetailsTv.setOnClickListener(onClickListener)
        val detailsLp: LinearLayout.LayoutParams = DensityUtil.paramsLinear(
            DensityUtil.dip2px(65f), DensityUtil.dip2px(22f)
        )
        detailsLp.rightMargin = (DensityUtil.dip2px(12f))
        detailsLp.gravity = (Gravity.END or Gravity.CENTER_VERTICAL)
        lotteryItem.addView(lotteryDetailsTv, detailsLp)
        return lotteryItem
    }

    /**
     * cha is the time left in milliseconds. At 24 hours or more it shows days plus the remaining
     * hours: 90,000,000 ms is 25 h, shown as "1天1小时". From 1 to 23 hours it shows whole hours
     * only, so 1 h 59 min shows "1小时". Under an hour it shows minutes rounded down with a floor of
     * 1, so 30,000 ms shows "1分钟". Zero or negative time shows "0小时".
     */
    private fun formatCountdown(timeSec: Long): String {
        val cha = timeSec * 1000 - System.currentTimeMillis()
        var str = ""
        if (cha > 0) {
            val day = 24
            if (cha / 3600000 >= day) {
                val dayNum = cha / 3600000 / day
                val hours = cha / 3600000 % day
                str = String.format("%s天%s小时", dayNum, hours)
            } else if (cha / 3600000 > 0) {
                str = String.format("%s小时", cha / 3600000)
            } else {
                var minufen = cha / 60000
                if (minufen == 0L) {
                    minufen = 1
                }
                str = String.format("%s分钟", minufen)
            }
        } else {
            str = "0小时"
        }
        return str;

    }

    private fun openImagePreview(
        context: Context,
        gridLayout: NineGridLayout,
        previewData: PreviewData
    ) {
        val intent = Intent(context, DynamicPreviewActivity::class.java)
        // The preview screen must read the data with this same "PreviewData" key.
        intent.putExtra("PreviewData", previewData)
        context.startActivity(intent)
    }

    /**
     * A null or empty hotRankTags list hides tagsLl. Otherwise the container is shown and rebuilt
     * with one tag per entry, so rank 3 of name "X" reads "X榜Top3". Every tag shares
     * HotRackTabClickListener, so all tags do the same thing when tapped.
     */
    protected fun dealHotTags(
        context: Context,
        binding: ViewBinding,
        dynamicItemBean: DynamicItemBean
    ) {
        val hotRankTags = dynamicItemBean.hotRankTags
        val root = binding.root
        val tagsLl = root.findViewById<LinearLayout>(R.id.tagsLl)

        hotRankTags?.also { list ->
            if (list.isNotEmpty()) {
                if (View.GONE == tagsLl.visibility) {
                    tagsLl.visibility = View.VISIBLE
                }

                tagsLl.removeAllViews()

                for (item in list) {
                    val lp = DensityUtil.paramsLinear(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    lp.rightMargin = DensityUtil.dip2px(10f)

                    val tag = TextView(context)
                    tag.setBackgroundResource(R.drawable.dynamic_bg_hot_tags)
                    tag.setTextColor(Color.parseColor("#FFE46A18"))
                    tag.textSize = 10f
                    tag.maxLines = 1
                    // The right arrow is added only when from equals the empty string. The !!
                    // below throws if the drawable cannot be loaded.
                    if ("" == dynamicItemBean.from) {
                        val arrowDrawable = ResourcesCompat.getDrawable(
                            context.resources,
                            R.drawable.dynamic_right_arrow,
                            null
                        )
                        arrowDrawable!!.apply {
                            setBounds(0, 0, arrowDrawable.minimumWidth, arrowDrawable.minimumHeight)
                            tag.compoundDrawablePadding = DensityUtil.dip2px(5f)
                            tag.setCompoundDrawables(null, null, arrowDrawable, null)
                        }
                    }
                    tag.text = String.format("%s榜Top%s", item.name, item.rank)
                    tag.setOnClickListener(HotRackTabClickListener)
                    tag.setPadding(
                        DensityUtil.dip2px(5f),
                        DensityUtil.dip2px(4f),
                        DensityUtil.dip2px(5f),
                        DensityUtil.dip2px(4f)
                    )
                    tagsLl.addView(tag, lp)
                }
            } else {
                if (View.VISIBLE == tagsLl.visibility) {
                    tagsLl.visibility = View.GONE
                }
            }
        } ?: run {
            if (View.VISIBLE == tagsLl.visibility) {
                tagsLl.visibility = View.GONE
            }
        }
    }

    /**
     * Open, so subclasses can bind more, for example showing livingIv. The setters run in a fixed
     * order, and dealLottery must follow setCommNum, because both work on the comment TextView.
     * setCommNum sets its text, tag and listener, and dealLottery then sets its drawable and keyed
     * tag.
     */
    protected open fun setCommonBindingData(
        context: Context,
        binding: ViewBinding,
        dynamicItemBean: DynamicItemBean,
        onClickListener: View.OnClickListener
    ) {
        val view: View = binding.root
        val imageHeader = view.findViewById<V6ImageView>(R.id.portrait)
        val nicknameTv = view.findViewById<TextView>(R.id.nickName)
        val livingIv = view.findViewById<ImageView>(R.id.livingIv)
        val wealthRankIv = view.findViewById<ImageView>(R.id.rankIv)

        // Items with isanchor "1" show a star-level image from wealthrank parsed as Int, which
        // throws if it is not numeric. All others show a wealth-rank image chosen from uid and
        // coin6rank.
        if ("1" == dynamicItemBean.isanchor) {
            wealthRankIv.setImageResource(
                StarLevelImageUtils.getStarLevelImageResource(
                    dynamicItemBean.wealthrank.toInt()
                )
            )
        } else {
            wealthRankIv.setImageResource(
                WealthRankImageUtils.getLocationWealthRankImg(
                    dynamicItemBean.uid,
                    dynamicItemBean.coin6rank
                )
            )
        }

        V6ImageLoader.getInstance().disPlayFromUrl(imageHeader, dynamicItemBean.userpic)
        //这里默认的都是不显示，如果有需要显示的子类重写来处理
        livingIv.visibility = View.GONE
        nicknameTv.text = dynamicItemBean.alias
        // The avatar and nickname carry the uid as their tag, so the shared listener can tell
        // which user was tapped.
        imageHeader.tag = dynamicItemBean.uid
        nicknameTv.tag = dynamicItemBean.uid
        imageHeader.setOnClickListener(onClickListener)
        nicknameTv.setOnClickListener(onClickListener)
        setLocation(binding, dynamicItemBean)
        setTime(binding, dynamicItemBean.tm)
        setLikeNum(binding, dynamicItemBean, onClickListener)
        setCommNum(binding, dynamicItemBean, onClickListener)
        updateMoreIv(binding, dynamicItemBean, onClickListener)
        //关注按钮
        setAttentionButton(binding, dynamicItemBean, onClickListener)
        //中奖处理
        dealLottery(context, binding, dynamicItemBean, onClickListener)
        //显示打赏的数量
        setRewardNum(binding, dynamicItemBean, onClickListener)
        //单条动态 热门feed标签处理
        dealHotTags(context, binding, dynamicItemBean)
    }

    private fun setAttentionButton(
        viewBinding: ViewBinding,
        dynamicItemBean: DynamicItemBean,
        onClickListener: View.OnClickListener?
    ) {
        val root = viewBinding.root
        val tvAttention = root.findViewById<TextView>(R.id.attentionTv)
        // An isfollow of "1" or "2" hides the button. It keeps its old tag and listener, but it
        // cannot be tapped while GONE.
        if ("1" == dynamicItemBean.isfollow || "2" == dynamicItemBean.isfollow) {
            if (View.VISIBLE == tvAttention.visibility) {
                tvAttention.visibility = View.GONE
            }
        } else {
            if (View.GONE == tvAttention.visibility) {
                tvAttention.visibility = View.VISIBLE
            }
            tvAttention.tag = dynamicItemBean
            tvAttention.setOnClickListener(onClickListener)
        }
    }

    protected fun setRewardNum(
        binding: ViewBinding,
        dynamicItemBean: DynamicItemBean?,
        onClickListener: View.OnClickListener?
    ) {
        // A null bean returns at once and leaves the reward view as it was bound before.
        if (dynamicItemBean == null) {
            return
        }
        val root: View = binding.root
        val rewardTV = root.findViewById<TextView>(R.id.rewardIv)
        val rewardInfo = dynamicItemBean.rewardInfo
        // With no rewardInfo, the text, tag and listener from a previous bind are cleared.
        if (rewardInfo != null) {
            rewardTV.text = rewardInfo.getRewardNum()
            rewardTV.tag = dynamicItemBean
            rewardTV.setOnClickListener(onClickListener)
        } else {
            rewardTV.text = ""
            rewardTV.tag = null
            rewardTV.setOnClickListener(null)
        }
    }

    protected fun updateMoreIv(
        binding: ViewBinding,
        dynamicItemBean: DynamicItemBean?,
        onClickListener: View.OnClickListener?
    ) {
        val root = binding.root
        val moreIV = root.findViewById<ImageView>(R.id.moreIv)
        // The tag may be null, since this method accepts a null bean.
        moreIV.tag = dynamicItemBean
        moreIV.setOnClickListener(onClickListener)
    }


    /**
     * 点赞
     */
    protected fun setLikeNum(
        binding: ViewBinding,
        dynamicItemBean: DynamicItemBean,
        onClickListener: View.OnClickListener?
    ) {
        val root = binding.root
        val likeNumTv = root.findViewById<TextView>(R.id.likeIv)
        // The pressed icon is shown only when isLike is "1".
        var imageResoureID = R.drawable.icon_dynamic_like_normal
        if ("1" == dynamicItemBean.isLike) {
            imageResoureID = R.drawable.icon_dynamic_like_pressed
        }
        val likeDrawable =
            ResourcesCompat.getDrawable(ContextHolder.getContext().resources, imageResoureID, null)
        if (likeDrawable != null) {
            likeDrawable.setBounds(0, 0, likeDrawable.minimumWidth, likeDrawable.minimumHeight)
            likeNumTv.setCompoundDrawables(likeDrawable, null, null, null)
        }
        // The like count is shown through getCount, so "25000" is displayed as "2.5万".
        likeNumTv.text =
            if (TextUtils.isEmpty(getCount(dynamicItemBean.likeNum))) "0" else getCount(dynamicItemBean.likeNum)
        likeNumTv.tag = dynamicItemBean
        likeNumTv.setOnClickListener(onClickListener)
    }

    /**
     * 评论
     */
    protected fun setCommNum(
        binding: ViewBinding,
        dynamicItemBean: DynamicItemBean,
        onClickListener: View.OnClickListener?
    ) {
        val view: View = binding.root
        val commentTV = view.findViewById<TextView>(R.id.commentIv)
        // The comment count uses the same getCount formatting as likes; the icon on this view is
        // set later by dealLottery.
        commentTV.text = if (TextUtils.isEmpty(getCount(dynamicItemBean.commnum))) "0" else getCount(
            dynamicItemBean.commnum
        )
        commentTV.tag = dynamicItemBean
        commentTV.setOnClickListener(onClickListener)
    }

    /**
     * 时间
     */
    protected fun setTime(binding: ViewBinding, time: String?) {
        val view: View = binding.root
        val timeTv = view.findViewById<TextView>(R.id.timeTv)
        // The raw tm string, which may be null, is formatted entirely by
        // DynamicDateUtils.dateToStr.
        timeTv.text = DynamicDateUtils.dateToStr(time)
    }

    protected fun setLocation(binding: ViewBinding, dynamicItemBean: DynamicItemBean) {
        val view: View = binding.root
        val locationTv = view.findViewById<TextView>(R.id.locationTv)
        // A null or empty location hides the view; the text from an earlier bind stays in place
        // but is not visible.
        if (TextUtils.isEmpty(dynamicItemBean.location)) {
            if (View.VISIBLE == locationTv.visibility) locationTv.visibility = View.GONE
        } else {
            if (View.GONE == locationTv.visibility) locationTv.visibility = View.VISIBLE
            locationTv.text = dynamicItemBean.location
        }
    }


    /**
     * 视频设置缩略图
     */
    protected fun setVideoThumb(v6ImageView: V6ImageView, url: String?) {
        // An empty or null url leaves whatever image the reused view already shows. Otherwise it
        // loads the variant URL that getCompressionUrl builds with the "_l" suffix.
        if (!TextUtils.isEmpty(url)) {
            val compressionUrl = V6ImageLoader.getCompressionUrl(url, "_l")
            v6ImageView.setImageURI(compressionUrl)
        }
    }

}
