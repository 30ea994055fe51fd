/*
 * Binds one multi-picture feed item into its row, choosing between a reward panel and a picture
 * grid. processDynamicItem first fills the shared row parts through setCommonBindingData, then
 * shows or hides the expandable text, then walks the rewardInfo checks. Only a reward message with
 * reward switched on and an end time still in the future gets the reward panel. Every other path
 * goes to bindPicGrid. Both branches set the visibility of the grid and the reward panel in
 * opposite ways, so a recycled row never keeps the previous item's choice.
 */
package cn.v6.dynamic.process

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.View

import androidx.databinding.ViewDataBinding

import cn.v6.dynamic.bean.DynamicItemProcessBean
import cn.v6.dynamic.bean.DynamicMultiPicsMsg
import cn.v6.dynamic.databinding.ItemDynamicMultipicsBinding
import cn.v6.dynamic.util.isLove
import cn.v6.dynamic.util.setRichTextForExpandTextView
import cn.v6.dynamic.widgets.NineGridLayout
import cn.v6.dynamic.widgets.NineGridLayoutAdapter
import cn.v6.garnetro.v6library.utils.DensityUtil

import com.common.base.image.V6ImageInfo
import com.lib.adapter.holder.RecyclerViewBindingHolder

/**
 * 多图动态处理
 */
class DynamicMultiPicsProcessEngine: DynamicItemCommonProcessEngine() {
    /**
     * The casts require holder.binding to be ItemDynamicMultipicsBinding and mBean.content to be
     * DynamicMultiPicsMsg; any other pairing throws ClassCastException, so this engine must only
     * be used with that layout and content type.
     */
    override fun processDynamicItem(dynamicItemProcessBean: DynamicItemProcessBean) {

        val context: Context = dynamicItemProcessBean.context
        val holder: RecyclerViewBindingHolder<out ViewDataBinding> = dynamicItemProcessBean.holder
        val mBean = dynamicItemProcessBean.dynamicItemBean

        val binding = holder.binding as ItemDynamicMultipicsBinding

        setCommonBindingData(context, binding, mBean, dynamicItemProcessBean.onClickListener)

        val msg = mBean.content as DynamicMultiPicsMsg

        val expandableTv = binding.expandableLayout.expandTextView

        // Null or empty text hides the text view; otherwise the view is made visible before rich
        // text is applied. Both directions are needed because a recycled row may arrive in either
        // state.
        if (TextUtils.isEmpty(msg.msg)) {
            if (expandableTv.visibility == View.VISIBLE) {
                expandableTv.visibility = View.GONE
            }
        } else {
            if (expandableTv.visibility == View.GONE) {
                expandableTv.visibility = View.VISIBLE
            }
            setRichTextForExpandTextView(context, expandableTv, mBean, msg.msg)
        }
        // 图文动态打赏
        val rewardInfo = mBean.rewardInfo
        if(rewardInfo != null && "1" == rewardInfo.isRewardMsg){
            if("1" == rewardInfo.isNeedReward){ // 打赏开启了
                // 判断打赏是否过期(打赏若没过期,显示打赏布局)
                val tmRewardItem = rewardInfo.rewardMsgEndTm
                // The end time is in seconds and is scaled to milliseconds to compare with the
                // clock. For example, an end of 5000 becomes 5,000,000 ms; at a clock of 4,990,000
                // ms the difference 10,000 is positive, so the panel shows. A blank value falls to
                // the grid, and a non-numeric one throws NumberFormatException.
                if(!TextUtils.isEmpty(tmRewardItem) && (tmRewardItem!!.toLong() * 1000 - System.currentTimeMillis()) > 0){
                    // 打赏未过期，直接显示
                    binding.dynamicImagesLayout.visibility = View.GONE
                    binding.rewardView.visibility = View.VISIBLE
                    // The width is two thirds of (screen minus 46dp) plus 3dp, and the height is
                    // one third, using integer division. For example, on a 1080px screen at
                    // density 3: 46dp is 138px, 942/3 is 314, so the panel is 628+9=637px wide and
                    // 314px high.
                    val lp = DensityUtil.paramsLinear((DensityUtil.getScreenWidth()-
                        DensityUtil.dip2px(46f))/3*2+ DensityUtil.dip2px(3f),
                        (DensityUtil.getScreenWidth()- DensityUtil.dip2px(46f))/3)
                    lp.rightMargin = DensityUtil.dip2px(20f)
                    lp.leftMargin = DensityUtil.dip2px(20f)
                    lp.topMargin = DensityUtil.dip2px(13f)
                    binding.rewardView.layoutParams = lp
                    // The like state is taken from isLove for this context and item, and then the
                    // reward data and the shared click listener are handed to the panel.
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
     * Converts picList into V6ImageInfo entries, shows the grid, hides the reward panel and
     * installs a new adapter. A null or empty picList yields an empty adapter rather than skipping
     * setAdapter.
     */
    private fun bindPicGrid(
        binding: ItemDynamicMultipicsBinding,
        msg: DynamicMultiPicsMsg,
        dynamicItemProcessBean: DynamicItemProcessBean
    ) {

        val imgList = ArrayList<V6ImageInfo>()
        if (msg.picList != null && msg.picList.size > 0) {
            for (picMsg in msg.picList) {
                val imageInfo = V6ImageInfo()
                val height = picMsg.height
                // A blank height or width becomes 0, while a non-numeric string throws
                // NumberFormatException from toInt.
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
        // A fresh anonymous adapter is created on each bind and captures this
        // dynamicItemProcessBean, so a click uses the adapter and position from the most recent
        // bind of the row.
        binding.dynamicImagesLayout.setAdapter(object : NineGridLayoutAdapter(imgList) {
            override fun onImageItemClick(
                context: Context,
                nineGridView: NineGridLayout,
                index: Int,
                imageInfo: List<V6ImageInfo>
            ) {
                // The base click handling runs first, then gotoImgPreview opens the preview at the
                // tapped index within the full image list.
                super.onImageItemClick(context, nineGridView, index, imageInfo)
                gotoImgPreview(context,
                    dynamicItemProcessBean.adapter,
                    dynamicItemProcessBean.position,
                    index,
                    nineGridView,
                    imageInfo)
            }
        })

    }

}
