/*
 * Shows a list of gifts as fixed-height tiles and turns taps into gift selection events. The
 * constructor copies the given gifts into datas, which setGiftList can later replace. Selection
 * lives in the shared MultiGiftSecnCheckUtils.giftAtomicReference rather than in the adapter. A
 * tap reads the gift and positions stored as view tags at bind time, toggles that shared selection
 * and posts a GiftBoxSelectEvent through EventManager. Each bind compares its gift with the shared
 * selection to choose the highlighted background.
 */
package cn.v6.giftbox.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.v6.giftbox.bean.GiftBoxSelectEvent
import cn.v6.giftbox.bean.SelectGiftInfo
import cn.v6.giftbox.bean.WantGift
import cn.v6.giftbox.utils.MultiGiftSecnCheckUtils
import cn.v6.garnetro.v6library.bean.Gift
import cn.v6.garnetro.v6library.event.EventManager
import cn.v6.garnetro.v6library.utils.DensityUtil
import cn.v6.garnetro.v6library.utils.LogUtils

import com.common.base.image.V6ImageView

/**
 * Stable ids are enabled and taken from Gift.id, so each gift id in datas must be unique for
 * RecyclerView to match rows to holders correctly.
 */
class GiftBoxRecycleViewAdapter(private val context: Context, giftList: List<Gift>, private val isMultiType: Boolean) : RecyclerView.Adapter<GiftBoxRecycleViewAdapter.BaseGiftItemViewHolder>()  {

    private val logTag = "GiftBoxRecycleViewAdapter"
    val TYPE_STOCK = 1
    val TYPE_COMMON = 2

    var datas: MutableList<Gift> = mutableListOf()
    var giftList: List<Gift> = giftList
    var typePosition = 0
    var isStock = false
    var isLandscape = false
    /**
     * Pixel heights are converted once at construction from 94dp and 84dp, and the view holders
     * apply them when they are created.
     */
    var stockHeight = 0
    var commonHeight = 0

    init {
        setHasStableIds(true)
        isLandscape = DensityUtil.getScreenWidth() > DensityUtil.getScreenHeight()
        stockHeight = DensityUtil.dip2px(94f)
        commonHeight = DensityUtil.dip2px(84f)
        datas.clear()
        datas.addAll(giftList)
    }
    /**
     * Reads datas directly, so a position outside 0 until datas.size throws.
     */
    fun getItem(position: Int): Gift {
        return datas[position]
    }

    override fun getItemCount() = datas.size

    override fun getItemId(position: Int): Long {
        val data: Gift = datas[position]
        return data.id.toLong()
    }

    /**
     * Every row gets the same type, chosen by isStock when this is called, so isStock should be
     * set before rows are created. Holders that already exist keep the height they were built
     * with.
     */
    override fun getItemViewType(position: Int): Int {
        return if (isStock) TYPE_STOCK else TYPE_COMMON
    }

    companion object {
        /**
         * 对外暴露的 设置gift 的 列表
         *
         * @param giftBoxRecycleViewAdapter 对外暴露的 类
         * @param giftList 对外暴露的 设置list
         */
        fun setGiftList(giftBoxRecycleViewAdapter: GiftBoxRecycleViewAdapter, giftList: List<Gift>) {
            // Replaces the contents without notifying the adapter, so the caller has to trigger a
            // refresh before the rows change.
            giftBoxRecycleViewAdapter.datas.clear()
            giftBoxRecycleViewAdapter.datas.addAll(giftList)
        }
    }

    /**
     * Always posts exactly one event. It carries a SelectGiftInfo only when checked is true; a
     * deselect posts an event whose selectGiftInfo is left unset here.
     */
    fun sendChecked(gift: Gift, checked: Boolean, view: View?, position: Int){

        var event: GiftBoxSelectEvent = GiftBoxSelectEvent()

        if (checked) {
            var selectGiftInfo = SelectGiftInfo()
            selectGiftInfo.selectedGiftId = gift.id
            selectGiftInfo.gift = gift

            // Geometry is copied only when a view is given: width, height and its offset in the
            // parent, plus a two-element array that getLocationInWindow fills with the view's
            // window x and y.
            if (null != view) {
                selectGiftInfo.itemViewW = view.width
                selectGiftInfo.itemViewH = view.height
                selectGiftInfo.itemViewX = view.x.toInt()
                selectGiftInfo.itemViewY = view.y.toInt()
                var intArray = IntArray(2)
                view.getLocationInWindow(intArray)
                selectGiftInfo.screenLocation = intArray
            }
            if (null == view) {
                // With no view there is nothing to place a popup against, so the popup description
                // is switched off.
                selectGiftInfo.isShowPopDes = false
            }
            event.selectGiftInfo = selectGiftInfo
            LogUtils.e(logTag, "发送选中事件 posttion = $position")
        } else {
            LogUtils.e(logTag, "发送取消选中事件 posttion = $position")
        }
        EventManager.getDefault().nodifyObservers(event, "gift check")
    }

    override fun onBindViewHolder(viewHolder: BaseGiftItemViewHolder, position: Int) {

        val gift: Gift = datas[position]

        // The click listener reads these tags instead of the holder's current position, so a tap
        // reports the position and gift from the most recent bind.
        viewHolder.itemView.setTag(cn.v6.giftbox.R.id.tag_gift_position, position)
        viewHolder.itemView.setTag(cn.v6.giftbox.R.id.tag_gift, gift)
        viewHolder.itemView.setTag(cn.v6.giftbox.R.id.tag_gift_typeposition, typePosition)

        var giftName: TextView? = viewHolder.giftName
        giftName?.setText(gift.title)

        // A price of exactly the string "0" hides the price. Otherwise the unit depends on
        // isMultiType: for example, price "10" with isMultiType false shows "10币".
        if ("0" == gift.price) {
            var giftPrice: TextView? = viewHolder.giftPrice
            giftPrice?.setVisibility(View.GONE)
        } else {
            var giftPrice: TextView? = viewHolder.giftPrice
            giftPrice?.setVisibility(View.VISIBLE)
            giftPrice?.setText(gift.price + if (isMultiType) "六钻" else "币")
        }

        // Only stock rows show a count. For example, stockNum 5 shows "5个".
        if (getItemViewType(position) == TYPE_STOCK) {
            var giftNum: TextView? = viewHolder.giftNum
            giftNum?.setText("${gift.stockNum}个")
        }

        // An empty URL makes the image INVISIBLE rather than GONE, so the tile keeps its layout
        // space.
        if (!TextUtils.isEmpty(gift.giftUrl)) {
            var giftImage: V6ImageView? = viewHolder.giftImage
            giftImage?.setVisibility(View.VISIBLE)
            giftImage?.setImageURI(gift.giftUrl)
        } else {
            var giftImage: V6ImageView? = viewHolder.giftImage
            giftImage?.setVisibility(View.INVISIBLE)
        }

        // A resId of -1 means the gift has no label, so the label view is hidden.
        if (gift.resId != -1) {
            var bgText = viewHolder.bgText
            bgText?.setBackgroundResource(gift.resId)
            bgText?.setText(gift.labelName)
            bgText?.setVisibility(View.VISIBLE)
        } else {
            var bgText = viewHolder.bgText
            bgText?.setVisibility(View.GONE)
        }

        var giftAtomicReference: WantGift? = MultiGiftSecnCheckUtils.giftAtomicReference

        giftAtomicReference?.let {

            // Marks this row as selected when it matches the shared selection. It also stores this
            // position in the shared WantGift, so the selection follows the gift if the list order
            // changes.
            if (MultiGiftSecnCheckUtils.isEqualsGiftAndWant(gift, it)) {
                viewHolder.itemView?.setBackgroundDrawable(context.getResources().getDrawable(cn.v6.giftbox.R.drawable.giftbox_gift_select_bg))
                // 如果上次选中的 item 与 当前的选中的 item 位置不相同，则 更新一下
                giftAtomicReference?.let {
                    if (it.giftPos != position) {
                        it.giftPos = position
                    }
                }
            } else {
                // Rows are recycled, so a row that is not selected must clear any highlight left
                // over from its previous gift.
                viewHolder.itemView?.setBackgroundColor(0)
            }

        } ?: run {
            viewHolder.itemView?.setBackgroundColor(0)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseGiftItemViewHolder {

        var inflater = LayoutInflater.from(context)
        var view = inflater.inflate(cn.v6.giftbox.R.layout.abslist_item_giftbox, parent, false)

        return if (viewType == TYPE_COMMON) {

            GiftItemViewHolder(view)

        } else {

            GiftItemStockViewHolder(view)

        }
    }

    /**
     * Finds the child views shared by both row types and installs the single click handler that
     * toggles selection.
     */
    open inner class BaseGiftItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var giftName: TextView? = null
        var giftPrice: TextView? = null
        var giftNum: TextView? = null
        var giftImage: V6ImageView? = null
        var bgText: TextView? = null

        init {

            giftName = itemView.findViewById(cn.v6.giftbox.R.id.tv_gift_name_boxgift)
            giftPrice = itemView.findViewById(cn.v6.giftbox.R.id.tv_gift_price_boxgift)
            giftNum = itemView.findViewById(cn.v6.giftbox.R.id.tv_gift_num)
            giftImage = itemView.findViewById(cn.v6.giftbox.R.id.iv_gift_image_boxgift)
            bgText = itemView.findViewById(cn.v6.giftbox.R.id.iv_gift_text)

            itemView.setOnClickListener {
                // A view that has never been bound has no gift tag, and a click on it is ignored.
                if (it.getTag(cn.v6.giftbox.R.id.tag_gift) != null) {
                    var gift: Gift = it.getTag(cn.v6.giftbox.R.id.tag_gift) as Gift
                    var position: Int = it.getTag(cn.v6.giftbox.R.id.tag_gift_position) as Int
                    var typePosition: Int = it.getTag(cn.v6.giftbox.R.id.tag_gift_typeposition) as Int

                    LogUtils.e(logTag, "click position = $position ------${datas.size}")
                    var giftAtomicReference: WantGift? = MultiGiftSecnCheckUtils.giftAtomicReference

                    giftAtomicReference?.let {

                        // Tapping the gift that is already selected clears the shared selection
                        // and posts a deselect. Tapping any other gift replaces the selection with
                        // this gift's id, type position, row position and cid.
                        if (MultiGiftSecnCheckUtils.isEqualsGiftAndWant(gift, giftAtomicReference)) {
                            LogUtils.e(logTag, "点中的是已经选中的礼物 posttion = $position")
                            MultiGiftSecnCheckUtils.giftAtomicReference = null
                            sendChecked(gift, false, itemView, position)
                        } else {
                            MultiGiftSecnCheckUtils.giftAtomicReference = WantGift(gift.id, typePosition, position,gift.cid)

                            sendChecked(gift, true, itemView, position)
                        }

                    } ?: run {
                        // When nothing is selected yet, the first tap simply selects this gift.
                        MultiGiftSecnCheckUtils.giftAtomicReference = WantGift(gift.id, typePosition, position, gift.cid)

                        LogUtils.e(logTag, "没有选中第一次选中 position= $position")
                        sendChecked(gift, true, itemView, position)
                    }

                }
            }
        }
    }

    inner class GiftItemViewHolder(itemView: View) : BaseGiftItemViewHolder(itemView) {

        init {
            // Plain rows use the 84dp height and hide the count field.
            itemView.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, commonHeight)
            giftNum?.visibility = View.GONE
        }
    }

    inner class GiftItemStockViewHolder(itemView: View) : BaseGiftItemViewHolder(itemView){

        init {
            // Stock rows use the taller 94dp height so the count field has room to be shown.
            itemView.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, stockHeight)
            giftNum?.visibility = View.VISIBLE
        }
    }
}
