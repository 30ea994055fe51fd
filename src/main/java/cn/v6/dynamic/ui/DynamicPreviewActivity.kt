/*
 * Shows a full-screen, swipeable preview of the images carried in an intent's PreviewData, with a
 * page counter and a like button for the dynamic they belong to. onCreate prepares the window,
 * then initData reads the extra, builds the ViewPager2 adapter, and runs bindListeners before
 * setupViews, so the view model exists before the like button can be clicked. Like results come
 * back through the view model's LiveData. They are written into the shared previewData, posted on
 * the RxBus and redrawn by refreshLikeState. Tapping an image or dragging the DragFrameLayout back
 * both close the screen through onBackPressed.
 */
package cn.v6.dynamic.ui

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import cn.v6.dynamic.R
import cn.v6.dynamic.adapter.ImgPreviewAdapter
import cn.v6.dynamic.bean.PreviewData
import cn.v6.dynamic.event.LikeEvent
import cn.v6.dynamic.viewmodel.DynamicImgViewModel
import cn.v6.dynamic.widgets.DragFrameLayout
import cn.v6.router.launcher.V6Router
import cn.v6.garnetro.v6library.base.BaseFragmentActivity
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.utils.StringFormatUtil
import cn.v6.garnetro.v6library.utils.ToastUtils
import com.common.base.image.V6ImageLoader
import com.common.base.image.V6ImageView
import com.common.bus.V6RxBus
import java.util.Locale

class DynamicPreviewActivity : BaseFragmentActivity() {
    private lateinit var previewData: PreviewData
    private var currentIndex = 0
    private lateinit var imgPreviewAdapter: ImgPreviewAdapter
    private var viewModel: DynamicImgViewModel? = null

    private var imgList: List<String> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        setLightFullScreen()
        super.onCreate(savedInstanceState)
        window.decorView.setBackgroundColor(Color.BLACK)
        setContentView(R.layout.activity_dynamic_preview)
        initData()
    }

    private fun initData() {
        //参数
        previewData = intent.getSerializableExtra(PREVIEW_DATA) as PreviewData
        currentIndex = previewData.index
        imgList = previewData.imgList

        // With no images, the method toasts and finishes and then returns early, so the adapter,
        // listeners and views are never set up and imgPreviewAdapter stays uninitialized.
        if (imgList.isEmpty()) {
            ToastUtils.showToast("图片数据为空")
            finish()
            return
        }
        LogUtils.e(TAG, "mImgList :  $imgList")
        imgPreviewAdapter = ImgPreviewAdapter(this, imgList, object : ImgPreviewAdapter.OnClickItemListener {
            override fun onClickItem(position: Int) {
                // The isFinishing check stops a second tap from issuing another back press while
                // the activity is already closing.
                if (!isFinishing) {
                    onBackPressed()
                }
            }
        })

        //适配器
        findViewById<ViewPager2>(R.id.mViewPage2).adapter = imgPreviewAdapter

        // 初始化页面
        findViewById<ViewPager2>(R.id.mViewPage2).offscreenPageLimit = 1


        //绑定监听
        bindListeners()
        // This runs after bindListeners because the like click handler only acts when viewModel is
        // already assigned.
        setupViews()
    }

    private fun setupViews() {
        refreshLikeState()
        findViewById<TextView>(R.id.tv_current_total).visibility =
            if (imgList.size == 1) View.GONE else View.VISIBLE
        // The counter is one-based. For example, opening at index 0 of 3 images shows "1/3", and
        // the counter is hidden when there is only one image.
        findViewById<TextView>(R.id.tv_current_total).text =
            String.format(Locale.getDefault(), "%d/%d", currentIndex + 1, imgList.size)
        findViewById<V6ImageView>(R.id.likeIv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The request sends the current like state and count, and the view model's result
                // decides the new values.
                viewModel?.likeDynamic(previewData.id, previewData.isLike, previewData.likeNum, previewData.position)
            }
        })
    }

    private fun bindListeners() {
        viewModel = ViewModelProvider(this).get(DynamicImgViewModel::class.java)
        viewModel!!.likeLiveData.observe(this, object : Observer<DynamicImgViewModel.DynamicLikeResultBean?> {
            override fun onChanged(bean: DynamicImgViewModel.DynamicLikeResultBean?) {
                if (bean == null) {
                    return
                }
                // A null bean or a viewStatus of 0 is ignored. Only VIEW_STATUS_NOMAL updates the
                // like state, but an error message is toasted for any other nonzero status.
                if (bean.viewStatus != 0) {
                    if (bean.viewStatus == viewModel!!.VIEW_STATUS_NOMAL) {
                        previewData.isLike = bean.isLike
                        previewData.likeNum = bean.likeNum
                        // The event carries this same previewData object, already holding the new
                        // isLike and likeNum.
                        V6RxBus.postEvent(LikeEvent(previewData))//通知更新列表
                        refreshLikeState()
                    }
                    if (!TextUtils.isEmpty(bean.errorMsg)) {
                        ToastUtils.showToast(bean.errorMsg)
                    }
                }
            }
        })
        // 预览图片切换
        findViewById<ViewPager2>(R.id.mViewPage2).registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // currentIndex is never updated after initData, so drag-scaling is on only for
                    // the page that was opened. For example, if the preview opens at 2, swiping to
                    // 3 turns it off and returning to 2 turns it on again.
                    findViewById<DragFrameLayout>(R.id.drag).isDragScale = currentIndex == position

                    findViewById<TextView>(R.id.tv_current_total).text =
                        String.format(Locale.getDefault(), "%d/%d", position + 1, imgList.size)
                }
            })
        // The callback is registered before this jump, so it can see the move to the starting
        // page, and the jump is made without animation.
        findViewById<ViewPager2>(R.id.mViewPage2).setCurrentItem(currentIndex, false)
        // 图片 退出
        findViewById<DragFrameLayout>(R.id.drag).setOnDragBackListener(object : DragFrameLayout.onDragBackListener {
            override fun onDragBack() {
                if (!isFinishing) {
                    onBackPressed()
                }
            }

        })
    }


    private fun refreshLikeState() {
        LogUtils.d(TAG, "likeNum===>" + previewData.likeNum + " , isLike===>" + previewData.isLike)
        findViewById<TextView>(R.id.likeNumTV).text = StringFormatUtil.getCount(previewData.likeNum)
        // Only the string "1" counts as liked, and any other value shows the white normal icon.
        V6ImageLoader.getInstance().displayFromRes(findViewById<V6ImageView>(R.id.likeIv),
            if ("1" == previewData.isLike) R.drawable.icon_dynamic_like_pressed else R.drawable.icon_dynamic_like_normal_white)
    }


    companion object {
        const val PREVIEW_DATA = "PreviewData"

        const val TAG = "DynamicPreviewActivity"

        @JvmStatic
        fun startSelf(previewData: PreviewData) {
            // The extra key used here is the same PREVIEW_DATA that initData reads back.
            V6Router.getInstance().build("/dynamic/pic_preview_activity")
                .withSerializable(PREVIEW_DATA, previewData)
                .navigation()
        }
    }
}
