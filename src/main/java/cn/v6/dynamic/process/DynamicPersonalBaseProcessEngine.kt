/*
 * Provides the personal-timeline version of the shared row binding: a date column, the common
 * footer sections and a pinned marker. Subclasses call setCommonBindingData from
 * processDynamicItem before binding their own content. Views are looked up by id on the binding
 * root, so every layout used with this base must contain topIv, yearTv, monthTv and dayTv, or the
 * lookups return null and the first access fails.
 */
package cn.v6.dynamic.process

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.viewbinding.ViewBinding

import cn.v6.dynamic.R
import cn.v6.dynamic.bean.DynamicItemBean

abstract class DynamicPersonalBaseProcessEngine : DynamicItemBaseProcessEngine() {
    override fun setCommonBindingData(
        context: Context,
        binding: ViewBinding,
        dynamicItemBean: DynamicItemBean,
        onClickListener: View.OnClickListener
    ) {
        val root = binding.root
        val topIv = root.findViewById<ImageView>(R.id.topIv)
        val yearTv = root.findViewById<TextView>(R.id.yearTv)
        val monthTv = root.findViewById<TextView>(R.id.monthTv)
        val dayTv = root.findViewById<TextView>(R.id.dayTv)
        // The year is shown only when isShowYear is set. Visibility is written both ways so that a
        // recycled row drops a year shown for an earlier item.
        if (dynamicItemBean.isShowYear) {
            if (yearTv.visibility == View.GONE) {
                yearTv.visibility = View.VISIBLE
            }
            yearTv.text = dynamicItemBean.year
        } else {
            if (yearTv.visibility == View.VISIBLE) {
                yearTv.visibility = View.GONE
            }
        }
        // The month gets the 月 suffix and the day a trailing space; for example, month "3" and day
        // "8" render as "3月" and "8 ". A null value is formatted as the text "null".
        monthTv.text = String.format("%s月", dynamicItemBean.month)
        dayTv.text = String.format("%s ", dynamicItemBean.day)

        // 位置
        setLocation(binding, dynamicItemBean)
        // 时间
        setTime(binding, dynamicItemBean.tm)
        // 点赞
        setLikeNum(binding, dynamicItemBean, onClickListener)
        // 评论
        setCommNum(binding, dynamicItemBean, onClickListener)
        // 打赏
        setRewardNum(binding, dynamicItemBean, onClickListener)
        // 热门标签
        dealHotTags(context, binding, dynamicItemBean)
        // The more button and the lottery section are refreshed with the same click listener as
        // the footer counts.
        updateMoreIv(binding, dynamicItemBean, onClickListener)
        dealLottery(context, binding, dynamicItemBean, onClickListener)
        // 置顶信息处理
        val topInfo = dynamicItemBean.content
        // The pinned icon shows only when content.top is exactly "1". A null content or any other
        // value hides it, which resets rows reused from a pinned item.
        if (topInfo != null) {
            val isTop = "1" == topInfo.top
            if (isTop) {
                if (topIv.visibility == View.GONE) {
                    topIv.visibility = View.VISIBLE
                }
            } else {
                if (topIv.visibility == View.VISIBLE) {
                    topIv.visibility = View.GONE
                }
            }
        } else {
            if (topIv.visibility == View.VISIBLE) {
                topIv.visibility = View.GONE
            }
        }
    }
}
