/*
 * Binds a multi-picture item into the personal-timeline row, pairing the date-column header from
 * DynamicPersonalBaseProcessEngine with the same reward-or-grid choice used in the main feed. The
 * text, the reward expiry check, the panel sizing and the grid adapter follow the same rules, so
 * changes to one of these engines usually need mirroring in the other. The row must be
 * ItemDynamicMultipicsPersonalBinding and the content must be DynamicMultiPicsMsg.
 */
package cn.v6.dynamic.process

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.View

import androidx.databinding.ViewDataBinding

import cn.v6.dynamic.bean.DynamicItemProcessBean
import cn.v6.dynamic.bean.DynamicMultiPicsMsg
import cn.v6.dynamic.databinding.ItemDynamicMultipicsPersonalBinding
import cn.v6.dynamic.util.isLove
import cn.v6.dynamic.util.setRichTextForExpandTextView
import cn.v6.dynamic.widgets.NineGridLayout
import cn.v6.dynamic.widgets.NineGridLayoutAdapter
import cn.v6.garnetro.v6library.utils.DensityUtil

import com.common.base.image.V6ImageInfo
import com.lib.adapter.holder.RecyclerViewBindingHolder

class DynamicPersonalMultiPicsProcessEngine: DynamicPersonalBaseProcessEngine() {
    /**
     * Both casts below throw ClassCastException if the holder or the content does not match this
     * personal multi-picture layout.
     */
    override fun processDynamicItem(dynamicItemProcessBean: DynamicItemProcessBean) {
        val holder: RecyclerViewBindingHolder<out ViewDataBinding> = dynamicItemProcessBean.holder
        val context = dynamicItemProcessBean.context
        val mBean = dynamicItemProcessBean.dynamicItemBean
        val binding = holder.binding as ItemDynamicMultipicsPersonalBinding
        val clickListener = dynamicItemProcessBean.onClickListener
        // Fills the date column, footer counts and pinned marker before the text and media are
        // bound.
        setCommonBindingData(context, binding, mBean, clickListener)
        val msg = mBean.content as DynamicMultiPicsMsg
        val expandableTv = binding.expandableLayout.expandTextView
        if (TextUtils.isEmpty(msg.msg)) {
            if (expandableTv.visibility == View.VISIBLE) {
                expandableTv.visibility = View.GONE
            }
        } else {
            if (expandableTv.visibility == View.GONE) {
                expandableTv.visibility = View.VISIBLE
            }
            // Unlike the main-feed engine, this call passes two extra arguments, null and false,
            // to setRichTextForExpandTextView.
            setRichTextForExpandTextView(context, expandableTv, mBean, msg.msg, null, false)
        }
        // 图文动态打赏
        val rewardInfo = mBean.rewardInfo
        if(rewardInfo != null && "1" == rewardInfo.isRewardMsg){
            if("1" == rewardInfo.isNeedReward){ // 打赏开启了
                // 判断打赏是否过期(打赏若没过期,显示打赏布局)
                val tmRewardItem = rewardInfo.rewardMsgEndTm
                // The seconds-based end time is multiplied by 1000 before comparing it with
                // currentTimeMillis. A blank value skips the panel, an expired value also falls to
                // the grid, and a non-numeric value throws.
                if(!TextUtils.isEmpty(tmRewardItem) && (tmRewardItem!!.toLong() * 1000 - System.currentTimeMillis()) > 0){
                    // 打赏未过期，直接显示
                    binding.dynamicImagesLayout.visibility = View.GONE
                    binding.rewardView.visibility = View.VISIBLE
                    // This uses the same sizing as the main feed: two thirds of (screen minus
                    // 46dp) plus 3dp wide and one third high. The 20dp side margins use 40dp of
                    // the 46dp subtracted.
                    val lp = DensityUtil.paramsLinear((DensityUtil.getScreenWidth()-
                            DensityUtil.dip2px(46f))/3*2+ DensityUtil.dip2px(3f),
                        (DensityUtil.getScreenWidth()- DensityUtil.dip2px(46f))/3)
                    lp.rightMargin = DensityUtil.dip2px(20f)
                    lp.leftMargin = DensityUtil.dip2px(20f)
                    lp.topMargin = DensityUtil.dip2px(13f)
                    binding.rewardView.layoutParams = lp
                    binding.rewardView.setIsLove(isLove(context, mBean))
                    binding.rewardView.setRewardInfo(context, mBean, dynamicItemProcessBean.onClickListener)
                }else{
                    // 打赏已过期，直接不显示
                    bindPicGrid(binding, msg, dynamicItemProcessBean)
                }
            }else{
                // 没有开启了，直接不显示
                bindPicGrid(binding, msg, dynamicItemProcessBean)
            }
        }else{
            // 非打赏图文动态
            bindPicGrid(binding, msg, dynamicItemProcessBean)
        }

    }

    /**
     * Builds the image list, forces the grid visible and the reward panel gone, then installs a
     * new adapter, so a null or empty picList still replaces any earlier adapter.
     */
    private fun bindPicGrid(
        binding: ItemDynamicMultipicsPersonalBinding,
        msg: DynamicMultiPicsMsg,
        dynamicItemProcessBean: DynamicItemProcessBean
    ) {
        val imgList = ArrayList<V6ImageInfo>()
        if (msg.picList != null && msg.picList.size > 0) {
            for (picMsg in msg.picList) {
                val imageInfo = V6ImageInfo()
                val height = picMsg.height
                // Missing dimensions become 0; a non-numeric width or height throws
                // NumberFormatException.
                imageInfo.h =
                    if (TextUtils.isEmpty(height)) 0 else height.toInt()
                val w = picMsg.width
                imageInfo.w =
                    if (TextUtils.isEmpty(w)) 0 else w.toInt()
                imageInfo.uri = Uri.parse(picMsg.url)
                imgList.add(imageInfo)
            }
        }
        binding.dynamicImagesLayout.visibility = View.VISIBLE
        binding.rewardView.visibility = View.GONE
        // Each bind captures the current dynamicItemProcessBean, so the preview receives the
        // adapter and position of the item now shown in this row.
        binding.dynamicImagesLayout.setAdapter(object : NineGridLayoutAdapter(imgList) {
            override fun onImageItemClick(
                context: Context,
                nineGridView: NineGridLayout,
                index: Int,
                imageInfo: List<V6ImageInfo>
            ) {
                // Calls the base click behavior first, then opens the preview starting at the
                // tapped index over the whole list.
                super.onImageItemClick(context, nineGridView, index, imageInfo)
                gotoImgPreview(
                    context,
                    dynamicItemProcessBean.adapter,
                    dynamicItemProcessBean.position,
                    index,
                    nineGridView,
                    imageInfo
                )
            }
        })
    }

}
