/*
 * Helpers for the gift box: they find a gift type's list or index by its tag, order gifts by
 * stock, format a stock expiry, and swap gifts in the displayed lists. getRealStockList joins
 * repertory entries to source gifts by id, writes stock count, index and expiry onto the shared
 * Gift objects, and returns in-stock gifts first and then empty ones, each group in source order.
 * replaceGift edits the given type lists in place, swapping gifts according to id pairs.
 */
package cn.v6.giftbox.utils

import android.text.TextUtils
import androidx.core.util.Pair
import cn.v6.giftbox.R
import cn.v6.garnetro.v6library.bean.Gift
import cn.v6.garnetro.v6library.bean.RepertoryBean
import cn.v6.garnetro.v6library.bean.WrapGiftType
import cn.v6.garnetro.v6library.utils.CharacterUtils
import cn.v6.garnetro.v6library.utils.DensityUtil
import cn.v6.garnetro.v6library.utils.GiftJsonParser
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.utils.TimeUtils
import java.util.Collections

class GiftBoxUtils {
    companion object {
        /**
         * The tag of the first matching type wins; if no tag matches, the result is an empty list,
         * not null.
         */
        fun getSourceList(types: List<WrapGiftType>, cid: String): List<Gift> {
            types.forEach { wGT ->
                if (cid == wGT.tag){
                   return wGT.typeGiftList
                }
            }
            return emptyList()
        }

        /**
         * Returns -1 when no type's tag equals cid.
         */
        fun getSourceIndex(types: List<WrapGiftType>, cid: String): Int {
            types.forEachIndexed { i, wGT ->
                if (cid == wGT.tag){
                    return i
                }
            }
            return -1
        }


        /**
         * 此处排序需要两个变量。
         */
        fun getRealStockList(stock: List<RepertoryBean>, sourceStockLists: List<Gift>): List<Gift> {
            // 有货
            val newStockLists = arrayListOf<Gift>()

            // 无货
            val emptyStockLists = arrayListOf<Gift>()
            // If either input is empty, the result is empty, so the gifts get no stock fields at
            // all.
            if (stock.isEmpty()|| sourceStockLists.isEmpty()) return newStockLists

            // For each repertory entry, the loop takes the first source gift with the same id.
            // Source gifts that no entry names are left out of the result.
            stock.forEach { bean ->
                for ((index, gift) in sourceStockLists.withIndex()) {
                    if (gift.id == bean.giftID){
                        val gifTotal = CharacterUtils.convertToInt(bean.gifTotal)
                        if (gifTotal > 0){
                            gift.stockNum = gifTotal
                            //用于有货排序的标记
                            gift.index = index
                            gift.stockExtm = CharacterUtils.convertToLong(bean.extm)
                            newStockLists.add(gift)
                        }else{
                            gift.stockNum = 0
                            gift.index = index
                            emptyStockLists.add(gift)
                        }
                        // 找到之后就结束当前对于Gift对象的查找。
                        break
                    }
                }
            }
            //有货
            if (newStockLists.isNotEmpty()){
                // Both comparators sort ascending by index. Indexes are list positions, so the
                // subtraction cannot overflow.
                Collections.sort(newStockLists, InStockIndexComparator.instance)
            }

            //没有货
            if (emptyStockLists.isNotEmpty()){
                Collections.sort(emptyStockLists, OutOfStockIndexComparator.instance)
                // Out-of-stock gifts always come after every in-stock gift.
                newStockLists.addAll(emptyStockLists)
            }
            return newStockLists
        }

        /**
         * 剩余超过一天时显示剩余天数，否则显示到期时间
         */
        fun computerDay(extm: Long): String? {
            // extm is taken as epoch seconds. A value of zero or less gives an empty string.
            if (extm <= 0L) return ""
            val realTimeStamp = extm * 1000

            LogUtils.e("stock", TimeUtils.getDateDetailForFigure(realTimeStamp))

            val gapQex = realTimeStamp - System.currentTimeMillis()
            // 24*60*60*1000 is 86,400,000 ms, so an expiry 2.5 days away gives "剩余有效期：2天" by
            // integer division. A gap of a day or less, or an expiry already past, shows the date
            // instead.
            return if (gapQex > 24 * 60 * 60 * 1000){
                "剩余有效期：" + (gapQex / (24 * 60 * 60 * 1000L)).toString() + "天"
            }else{
                "到期时间：${TimeUtils.getDateDetailForFigure(realTimeStamp)}"
            }
        }




        //根据数据返回的repertoObej 替换礼物图片
        fun replaceGift(mDisplayWrapTypeList: MutableList<WrapGiftType>, pairs: List<Pair<String, String>>) {
            // In each pair, first is the id of the new gift and second is the id of the gift it
            // replaces. Every type list is searched, and only the first match in each list is
            // swapped.
            pairs.forEach {p ->
                //二次循环，找各自对应的 giftBean
                for (wrap in mDisplayWrapTypeList){
                    // return@run only leaves this block, so it works like continue for the wrap
                    // loop.
                    run {
                        if (wrap.typeGiftList == null){
                           return@run
                        }

                        var sameIndex = -1
                        for ((index,gift) in wrap.typeGiftList.withIndex()){
                            if (gift.id == p.second){
                                sameIndex = index
                                break
                            }
                        }



                        if (sameIndex != -1){
                            // If no gift bean exists for the new id, that list stays unchanged.
                            val newGift = GiftJsonParser.getInstance().getGiftBeanById(p.first)
                            newGift?.run {
                                val screenDensityDpi = DensityUtil.getScreenDensityDpi().toInt()
                                val labelName = newGift.labelName
                                val labelType = newGift.labelType
                                // The tag background is chosen by label length and type: a
                                // one-character label uses the "1" drawables, a longer one the "2"
                                // drawables, and any other type sets -1. If the label name or type
                                // is empty, resId is left untouched.
                                if (!TextUtils.isEmpty(labelName) && !TextUtils.isEmpty(labelType)){
                                    if (labelName != null) {
                                        if (labelName.length == 1){
                                            when(labelType){
                                                "1" -> newGift.resId = R.drawable.gift_box_tag_bg_green1
                                                "2" -> newGift.resId = R.drawable.gift_box_tag_bg_red1
                                                "3" -> newGift.resId = R.drawable.gift_box_tag_bg_purple1
                                                "4" -> newGift.resId = R.drawable.gift_box_tag_bg_orange1
                                                else -> newGift.resId = -1
                                            }
                                        } else{
                                            when(labelType){
                                                "1" -> newGift.resId = R.drawable.gift_box_tag_bg_green2
                                                "2" -> newGift.resId = R.drawable.gift_box_tag_bg_red2
                                                "3" -> newGift.resId = R.drawable.gift_box_tag_bg_purple2
                                                "4" -> newGift.resId = R.drawable.gift_box_tag_bg_orange2
                                                else -> newGift.resId = -1
                                            }
                                        }

                                    }
                                }

                                if (newGift.mpic != null) {
                                    // The image is chosen by screen density: a dpi of 240 or less
                                    // uses img, 320 or less uses img2x, and anything higher, such
                                    // as 480, uses img3x.
                                    newGift.giftUrl = if (screenDensityDpi <= 240)
                                        newGift.mpic.img
                                    else if (screenDensityDpi <= 320)
                                        newGift.mpic.img2x
                                    else
                                        newGift.mpic.img3x
                                }
                                // The slot is overwritten, so the list now holds the newly fetched
                                // gift object in place of the old one.
                                wrap.typeGiftList[sameIndex] = newGift
                                return@run
                            }
                        }
                    }
                }
            }
        }

    }
    private class InStockIndexComparator : Comparator<Gift> {
        override fun compare(o1: Gift, o2: Gift): Int {
            return o1.index - o2.index
        }
        companion object{
            val instance = InStockIndexComparator()
        }

    }

    private class OutOfStockIndexComparator : Comparator<Gift> {
        override fun compare(o1: Gift, o2: Gift): Int {
            return o1.index - o2.index
        }
        companion object{
            val instance = OutOfStockIndexComparator()
        }

    }
}
