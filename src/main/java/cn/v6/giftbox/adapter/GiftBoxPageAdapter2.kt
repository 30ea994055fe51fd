/*
 * Outer RecyclerView adapter in which each item is one WrapGiftType page holding an inner
 * five-column grid RecyclerView backed by a GiftBoxRecycleViewAdapter. All inner grids share one
 * RecycledViewPool. Selection takes two calls: selectGift stores the WantGift, then
 * scrollSelectGift notifies that page with a payload. The payload bind scrolls the inner grid to
 * the gift and can report the gift view's window position through calculateListener. Each page's
 * index is kept in its inner RecyclerView tag so the scroll listener can restart animations for
 * the right page.
 */
package cn.v6.giftbox.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.v6.giftbox.R
import cn.v6.giftbox.bean.WantGift
import cn.v6.giftbox.utils.GiftBoxAnimatorUtils
import cn.v6.giftbox.utils.MultiGiftSecnCheckUtils
import cn.v6.giftbox.view.RecycleViewEmbedViewPage2
import cn.v6.garnetro.v6library.bean.Gift
import cn.v6.garnetro.v6library.bean.WrapGiftType
import cn.v6.garnetro.v6library.utils.LogUtils

class GiftBoxPageAdapter2(context: Context, displayWrapTypeList: List<WrapGiftType>, isMultiType: Boolean) : RecyclerView.Adapter<GiftBoxPageAdapter2.GiftViewHolder>() {
    private val logTag = "GiftBoxPageAdapter2"
    private var context: Context
    private var wrapTypeList: List<WrapGiftType>?
    private var isMultiType: Boolean
    var animatorUtils: GiftBoxAnimatorUtils? = null

    var viewPool: RecyclerView.RecycledViewPool

    init {
        this.wrapTypeList = displayWrapTypeList
        this.context = context
        this.isMultiType = isMultiType
        viewPool = RecyclerView.RecycledViewPool()
        // Stable ids come from getItemId, which returns the page index.
        setHasStableIds(true)
        // Limits how many recycled views the shared inner pool keeps per view type: up to 10 for
        // type 1 and up to 20 for type 2.
        viewPool.setMaxRecycledViews(1, 10)
        viewPool.setMaxRecycledViews(2, 20)
    }

    /**
     * Runs 200 ms later so the preceding scrollToPosition has time to lay out. If no
     * BaseGiftItemViewHolder is bound at that position by then, nothing is reported.
     */
    private fun calculateViewLocation(recycleView: RecyclerView, position: Int) {
        recycleView.postDelayed({
            LogUtils.e(logTag, "calculateViewLocation 1")
            if (recycleView.findViewHolderForAdapterPosition(position) is GiftBoxRecycleViewAdapter.BaseGiftItemViewHolder) {
                LogUtils.e(logTag, "calculateViewLocation 2")
                val viewHolder = recycleView.findViewHolderForAdapterPosition(position)
                if (viewHolder != null) {
                    val itemView = viewHolder.itemView
                    val addressLoacation = IntArray(2)
                    itemView.getLocationInWindow(addressLoacation)
                    // Reports the item's top-left corner in window coordinates together with its
                    // width and height.
                    calculateListener?.calculateLister(addressLoacation[0], addressLoacation[1], itemView.width, itemView.height)
                }
            }
        }, 200)
    }

    override fun getItemCount(): Int {
        return if (wrapTypeList == null) 0 else wrapTypeList!!.size
    }

    var wantGift: WantGift? = null
    fun scrollSelectGift() {
        if (wantGift != null) {
            // Passing wantGift as the payload routes the bind to the payload overload, so the page
            // is only scrolled and not rebuilt.
            notifyItemChanged(wantGift!!.typePos, wantGift)
        }
    }

    fun selectGift(wantGift: WantGift) {
        this.wantGift = wantGift
        // Also published to a static shared reference, so the selection can be read outside this
        // adapter.
        MultiGiftSecnCheckUtils.giftAtomicReference = wantGift
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftViewHolder {
        val holderView = LayoutInflater.from(context).inflate(R.layout.page_item_giftbox2, parent, false)
        return GiftViewHolder(holderView)
    }

    override fun onViewRecycled(holder: GiftViewHolder) {
        super.onViewRecycled(holder)
    }

    override fun onBindViewHolder(holder: GiftViewHolder, position: Int) {
        val mRecycleView = holder.mRecycleView
        val giftList = wrapTypeList?.get(position)?.typeGiftList as List<Gift>
        // A page counts as stock only when its tag equals "11".
        val stock = if ("11" == wrapTypeList?.get(position)?.tag) true else false
        var boxAdapter: GiftBoxRecycleViewAdapter? = null
        if (mRecycleView != null) {
            val adapter = mRecycleView.adapter
            // The scroll listener reads this tag back as an Int page index.
            mRecycleView.tag = position
            // The first bind of a holder creates the inner adapter. Later binds reuse it, swap in
            // this page's list and refresh it fully.
            if (adapter == null) {
                boxAdapter = GiftBoxRecycleViewAdapter(context, giftList, isMultiType)
                boxAdapter!!.setHasStableIds(true)
                boxAdapter!!.isStock = stock
                boxAdapter!!.typePosition = position
                mRecycleView.adapter = boxAdapter
            } else {
                boxAdapter = adapter as GiftBoxRecycleViewAdapter?
                boxAdapter!!.typePosition = position
                boxAdapter!!.isStock = stock
                GiftBoxRecycleViewAdapter.setGiftList(boxAdapter!!, giftList)
                boxAdapter!!.notifyDataSetChanged()
            }
        }
    }

    override fun onBindViewHolder(holder: GiftViewHolder, position: Int, payloads: MutableList<Any>) {
        // An empty payload means a full bind. Any non-empty payload is handled the same way, using
        // the wantGift field rather than the payload's contents.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            val mRecycleView = holder.mRecycleView
            if (mRecycleView != null) {
                val adapter = mRecycleView.adapter
                if (adapter != null) {
                    val boxAdapter = adapter as GiftBoxRecycleViewAdapter
                    if (wantGift != null) {
                        val giftPos = wantGift!!.giftPos
                        LogUtils.e(logTag, "滚动到选中 " + wantGift!!.giftPos + "--> position")
                        mRecycleView.scrollToPosition(wantGift!!.giftPos)
                        if (calculateListener != null) {
                            LogUtils.e(logTag, "计算选中view 的位置")
                            // The location is computed only when the selection asks for
                            // coordinates and a listener is set.
                            if (wantGift!!.coordinate) {
                                calculateViewLocation(mRecycleView, wantGift!!.giftPos)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Sets up the inner grid once per holder: 5 columns, an item cache of 10, fixed size and the
     * shared pool.
     */
    inner class GiftViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var mRecycleView: RecycleViewEmbedViewPage2? = null

        init {
            mRecycleView = itemView.findViewById(R.id.gv_page_item_recycle)
            val gridLayoutManager: GridLayoutManager = GridLayoutManager(context, 5)
            mRecycleView?.apply {
                setItemViewCacheSize(10)
                layoutManager = gridLayoutManager
                setHasFixedSize(true)
                setRecycledViewPool(viewPool)
                // Animations pause while scrolling and restart for this page once idle
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        // When scrolling stops, animations resume and start for the page whose
                        // index is stored in the tag. Dragging or settling pauses them again.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            animatorUtils?.resume()
                            animatorUtils?.startAnimation(recyclerView, recyclerView.tag as Int)
                        }
                        if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                            animatorUtils?.pause()
                        }
                    }
                })
            }
        }
    }

    /**
     * Receives the selected gift view's window x and y, followed by its width and height.
     */
    interface CalculateListener {
        fun calculateLister(winStartX: Int, winStartY: Int, width: Int, height: Int)
    }

    var calculateListener: CalculateListener? = null
}
