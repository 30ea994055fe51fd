/*
 * Builds the gift animation layers around a host SurfaceView. The setters only store
 * configuration, so they must run before commit, which reads drawHeight, count, ruid, isShowStatic
 * and giftBoxView once, guarded by hasInited. Commit takes the view's FrameLayout parent and, if
 * static animations are on, feeds gifts from GiftStatcViewModel into a GiftStaticManager. It then
 * creates the GiftLayerView, which receives bar data from GiftLayerViewModel's live data, and
 * takes the parent's second child as the seria view. Layout listeners on the parent and on the
 * gift box view post a delayed task that moves the seria view above the gift box.
 */
package cn.v6.giftanim.serviceimpl

import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import cn.v6.giftanim.giftutils.GiftStaticManager
import cn.v6.giftanim.view.GiftLayerView
import cn.v6.giftanim.view.GiftStaticView
import cn.v6.giftanim.viewmodel.GiftLayerViewModel
import cn.v6.giftanim.viewmodel.GiftStatcViewModel
import cn.v6.garnetro.v6library.bean.Gift
import cn.v6.garnetro.v6library.utils.DensityUtil
import cn.v6.garnetro.v6library.utils.LogUtils
import com.v6.room.api.GiftLayerHandle

class GiftLayerHandleImpl : GiftLayerHandle() {

    var lifecycleOwner: LifecycleOwner? = null
    private var viewModelStoreOwner: ViewModelStoreOwner? = null

    private var layerViewModel: GiftLayerViewModel? = null

    var parent: FrameLayout? = null
    var giftStaticView: GiftStaticView? = null

    private var staticViewModel: GiftStatcViewModel? = null

    private var giftStaticManager: GiftStaticManager? = null

    var hasInited = false

    //taglayerview  需要的变量
    private var giftLayerView: GiftLayerView? = null
    /**
     * Passed to GiftLayerViewModel.init when commit runs; setLayerCount overwrites it.
     */
    var count: Int? = 2
    /**
     * Always non-negative, because setDrawHeight stores the absolute value.
     */
    var drawHeight: Int = 0
    var ruid: String? = ""

    //seriaview  需要的变量
    var seriaView: View? = null
    var giftBoxView: View? = null
    var roomType: Int = 0
    var isShowStatic: Boolean? = true
    /**
     * The gift box left and bottom that last triggered repositioning; both start at 0, so the
     * first layout with a nonzero left or bottom triggers it.
     */
    private var lastLeft: Int = 0
    private var lastBottom: Int = 0
    /**
     * Reused buffer that SeriaPositionTask fills with the gift box's screen x and y.
     */
    var location: IntArray? = IntArray(2)


    override fun setViewModelStoreOwner(owner: ViewModelStoreOwner): GiftLayerHandle {
        this.viewModelStoreOwner = owner
        return this
    }

    override fun setLifeCycleOwner(lifecycleOwner: LifecycleOwner): GiftLayerHandle {
        this.lifecycleOwner = lifecycleOwner
        return this
    }

    override fun setContentView(view: SurfaceView): GiftLayerHandle {
        // Throws ClassCastException if the view is not a GiftStaticView.
        this.giftStaticView = view as GiftStaticView
        return this
    }

    /**
     * The argument is stored in count; the roomType field is left unchanged.
     */
    override fun setLayerCount(roomType: Int): GiftLayerHandle {
        this.count = roomType
        return this
    }

    override fun setDrawHeight(drawHeight: Int): GiftLayerHandle {
        // For example, -300 is stored as 300.
        this.drawHeight = Math.abs(drawHeight)
        return this
    }

    override fun setRuid(ruid: String?): GiftLayerHandle {
        this.ruid = ruid
        return this
    }

    override fun setShowStaticAnim(isShowStatic: Boolean): GiftLayerHandle {

        this.isShowStatic = isShowStatic
        return this;
    }

    override fun setGiftBoxView(giftBoxClickView: View): GiftLayerHandle {
        this.giftBoxView = giftBoxClickView
        return this
    }

    override fun commit() {
        LogUtils.e("giftLayer", "----------------commit")
        if (!hasInited) {
            // If no static view was set, parent stays null, and the layer view, the seria view and
            // the parent listener are all skipped.
            giftStaticView?.let { parent = it.parent as FrameLayout? }
            if (isShowStatic == true) {
                // Needs giftStaticView and its parent to be non-null here, or the cast throws.
                val layout = giftStaticView?.parent as FrameLayout
                initStaticManager(layout)
                initStaticViewModel()
            }
            // The layer view is created before the view model's live data is observed, so
            // BarObserver has a target for the first data.
            initGiftLayerView()
            initLayerViewModel()
            // The seria view is picked after the layer view exists, so bringToFront raises it
            // above it.
            initSeriaView()
            //添加监听器
            addLayoutListeners()
            // Set only after every step above has run; any later commit call does nothing.
            hasInited = true
        }
    }

    /**
     * Clears only parent, so later positionSeriaView calls post nothing; the view models and
     * listeners stay registered.
     */
    override fun destory() {
        parent = null
    }


    fun initGiftLayerView() {
        parent?.let {
            giftLayerView = GiftLayerView(it, drawHeight)
        }
    }

    override fun hasInit(): Boolean {
        return this.hasInited
    }

    /**
     * 初始化爆点view
     */
    private fun initSeriaView() {
        parent?.let {
            // Expects the seria view at index 1 of the parent; getChildAt returns null when the
            // parent has fewer children.
            seriaView = it.getChildAt(1)
            seriaView?.bringToFront()
        }
    }


    /**
     * adapter初始化数据
     */
    private fun initLayerViewModel() {
        layerViewModel = viewModelStoreOwner?.let { ViewModelProvider(it).get(GiftLayerViewModel::class.java) }
        // init runs only when count is non-null; ruid may be null.
        count?.let { layerViewModel?.init(it, ruid) }
        lifecycleOwner?.let {
            // The !! throws if a lifecycle owner was set but no ViewModelStoreOwner was.
            layerViewModel!!.mLiveData.observe(it, BarObserver(it, this))

        }
    }


    /**
     * Ignored before commit; like setDrawHeight, it applies the absolute value to both the layer
     * view and the static manager.
     */
    override fun reset(drawHeight: Int) {
        if (hasInited) {

            LogUtils.e("giftLayer", "reset---" + drawHeight)
            giftLayerView?.reSetParams(Math.abs(drawHeight))
            giftStaticManager?.resetCoorDintates(Math.abs(drawHeight))
        }
    }

    override fun clearAnim(ruid: String) {
        giftStaticView?.clearDrawTask()
        layerViewModel?.reset(ruid)
    }

    /**
     * A nested class that holds an explicit reference to the handle and forwards each GiftBar's
     * data to the layer view.
     */
    private class BarObserver(private val owner: LifecycleOwner, private val impl: GiftLayerHandleImpl) : Observer<GiftLayerViewModel.GiftBar> {
        override fun onChanged(giftBar: GiftLayerViewModel.GiftBar) {
            LogUtils.e("giftLayer", "------------setDatas")
            impl.giftLayerView?.setDataValue(giftBar.data, owner)
        }
    }


    private fun initStaticManager(layout: FrameLayout) {
        giftStaticManager = GiftStaticManager()
        giftStaticManager?.initView(layout, giftStaticView, giftBoxView, drawHeight)
    }

    private fun initStaticViewModel() {

        if (giftStaticView != null) {
            staticViewModel = viewModelStoreOwner?.let { ViewModelProvider(it).get(GiftStatcViewModel::class.java) }
            lifecycleOwner?.let {
                // Each Gift emitted by the view model is queued into the static manager.
                staticViewModel!!.giftBean.observe(it, object : Observer<Gift> {
                    override fun onChanged(gift: Gift) {
                        giftStaticManager?.add(gift)
                    }

                })
            }
            // Monitoring starts only after the observer is registered.
            staticViewModel?.monitorGiftMsg()
        }

    }


    private fun addLayoutListeners() {
        parent?.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                LogUtils.e("giftseria", "parent onchange" + "$ oldbottom--" + oldBottom + "--bottom=" + bottom + " left=" + left + "--oldLeft = " + oldLeft + " top= " + top + " oldTop= " + oldTop)
                // Repositions only when the parent's bottom or left differs from its previous
                // bounds.
                if (bottom != oldBottom || left != oldLeft) {
                    positionSeriaView(bottom)
                }
            }
        })

        giftBoxView?.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                LogUtils.e("giftseria", "onchange" + "$ bottom--" + oldBottom + "--" + bottom + "=" + left + "--" + oldLeft + " top= " + top + " oldTop= " + oldTop)
                // Compares against the last handled values rather than the old bounds, so the same
                // position is handled only once.
                if (bottom != lastBottom || left != lastLeft) {
                    lastBottom = bottom
                    lastLeft = left
                    positionSeriaView(bottom)
                }
            }
        })
    }


    /**
     * 调整爆点view位置
     */
    private class SeriaPositionTask(private val layout: FrameLayout, private val impl: GiftLayerHandleImpl) : Runnable {
        /**
         * For example, with the gift box at screen (500, 1800) and 40 px wide, the layout at (0,
         * 200), and 49 dp = 147 px and 10 dp = 30 px: topMargin = 1800-200-147-30 = 1423 and
         * leftMargin = 500-0-(147-40)/2 = 447. The view ends up centred over the box, 10 dp above
         * it.
         */
        override fun run() {
            impl.giftBoxView?.getLocationOnScreen(impl.location)
            LogUtils.e("giftlayer", "location=" + impl.location?.get(0) + " --" + impl.location?.get(1))
            val layoutLocation = IntArray(2)
            layout.getLocationOnScreen(layoutLocation)
            val staticHeight = layout.height
            val staticY = layoutLocation[1]
            var staticX = layoutLocation[0]
            val seriaViewSize = DensityUtil.dip2px(49f)
            val params = FrameLayout.LayoutParams(seriaViewSize, seriaViewSize)
            params.topMargin = (impl.location?.get(1) ?: 0) - staticY - seriaViewSize - DensityUtil.dip2px(10f)
            LogUtils.e("giftlayer", "width=" + impl.giftBoxView?.width + " --seriaViewSize= " + seriaViewSize)
            params.leftMargin = (impl.location?.get(0) ?: 0) - staticX - (seriaViewSize - (impl.giftBoxView?.width ?: 0)) / 2
            LogUtils.e("giftlayer", "topMargin=" + params.topMargin + " leftMargin=" + params.leftMargin)
            impl.seriaView?.layoutParams = params
            impl.seriaView?.bringToFront()
        }
    }

    private fun positionSeriaView(bottom: Int) {
        // The 500 ms delay lets layout settle before screen positions are read; each change posts
        // a new task, and earlier ones are not cancelled.
        parent?.let { it.postDelayed(SeriaPositionTask(it, this@GiftLayerHandleImpl), 500L) }
    }


}
