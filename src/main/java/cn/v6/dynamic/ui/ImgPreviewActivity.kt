/*
 * Full-screen pager that previews a list of image strings passed through the intent, starting at a
 * given index. initData reads the extras, builds the adapter and then picks one of two page
 * indicators: a row of circles bound to the pager, or a "current/total" text label updated by a
 * page callback. Both indicator paths jump to the start index only after the adapter is set.
 * Tapping any image closes the screen.
 */
package cn.v6.dynamic.ui

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import cn.v6.dynamic.R
import cn.v6.dynamic.adapter.ImgPreviewAdapter
import cn.v6.router.facade.annotation.Route
import cn.v6.router.launcher.V6Router
import cn.v6.garnetro.v6library.base.BaseFragmentActivity
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_img_preview.*
import java.util.ArrayList
import java.util.Locale

/**
 * desc   : 图片预览
 */
@Route(path = "/dynamic/pic_preview_activity")
class ImgPreviewActivity : BaseFragmentActivity() {
    /**
     * Holds the intent's list once read; a missing extra leaves it empty, which closes the screen.
     */
    private var mImgList: List<String> = ArrayList()
    private lateinit var mImgPreviewAdapter: ImgPreviewAdapter
    private var currentIndex = 0
    /**
     * Exactly one indicator stays visible: true gives the circle navigator, false gives the text
     * counter.
     */
    private fun updateIndicatorVisibility(circleIndicatorStyle: Boolean) {
        if (circleIndicatorStyle) {
            magicIndicator.visibility = View.VISIBLE
            tv_current_total.visibility = View.GONE
            setupCircleNavigator()
        } else {
            tv_current_total.visibility = View.VISIBLE
            magicIndicator.visibility = View.GONE
            // The counter starts at "1/N". The callback registered below rewrites it on each
            // selection, so starting at index 2 of 5 shows "3/5".
            tv_current_total.text = String.format(Locale.getDefault(), "%d/%d", 1, mImgList.size)
            //设置viewpager2监听
            mViewPage2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    tv_current_total.text = String.format(Locale.getDefault(), "%d/%d", position + 1, mImgList.size)
                }
            })
            // Runs after the callback is registered so the jump to the start index also updates
            // the label.
            mViewPage2.setCurrentItem(currentIndex, false)
        }
    }

    private fun initData() {
        currentIndex = intent.getIntExtra(INDEX, 0)

        val tempImgList = intent.getStringArrayListExtra(IMG_LIST)
        if (tempImgList != null) {
            mImgList = tempImgList
        }

        // Finishing here skips adapter creation, so the lateinit adapter is never set on this
        // path.
        if (mImgList.size == 0) {
            ToastUtils.showToast("图片数据为空")
            finish()
            return
        }

        val circleIndicatorStyle = intent.getBooleanExtra(INDICATOR_STYLE, true)
        LogUtils.e(TAG, "mImgList :  $mImgList")

        mImgPreviewAdapter = ImgPreviewAdapter(this, mImgList, object : ImgPreviewAdapter.OnClickItemListener {
            override fun onClickItem(position: Int) {
                // Guards against a second close when a tap arrives while the screen is already
                // finishing.
                if (!isFinishing) {
                    onBackPressed()
                }
            }
        })
        mViewPage2.adapter = mImgPreviewAdapter

        // 配置指示器样式
        updateIndicatorVisibility(circleIndicatorStyle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // 在super.onCreate()之前设置状态栏样式
        setLightFullScreen()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_img_preview)
        // Runs after setContentView because the synthetic view references need the inflated
        // layout.
        initData()
    }

    //设置viewpager2 和indicator 的关系
    private fun setupCircleNavigator() {
        // With one image the dots are hidden but still take up layout space, since INVISIBLE is
        // not GONE.
        if (mImgList.size <= 1) {
            magicIndicator.visibility = View.INVISIBLE
        }
        val circleNavigator = ScaleCircleNavigator(this)
        circleNavigator.setCircleCount(mImgList.size)
        circleNavigator.setNormalCircleColor(Color.LTGRAY)
        circleNavigator.setSelectedCircleColor(Color.DKGRAY)
        circleNavigator.setCircleClickListener(object : ScaleCircleNavigator.OnCircleClickListener {
            override fun onClick(index: Int) {
                mViewPage2.setCurrentItem(index)
            }
        })
        magicIndicator.navigator = circleNavigator
        // Binds the indicator to the pager before the start index is applied, so the selected dot
        // matches the first page shown.
        ViewPagerHelper2.bind(magicIndicator, mViewPage2)
        mViewPage2.setCurrentItem(currentIndex, false)
    }

    companion object {
        const val TAG = "ImgPreviewActivity"
        const val IMG_LIST = "pic_list"
        const val INDEX = "index"
        const val INDICATOR_STYLE = "indicator_style"

        @JvmStatic
        @JvmOverloads
        fun startSelf(index: Int, imgList: ArrayList<String>, isCircle: Boolean = true) {
            V6Router.getInstance().build("/dynamic/pic_preview_activity")
                .withInt(INDEX, index)
                .withBoolean(INDICATOR_STYLE, isCircle)
                .withStringArrayList(IMG_LIST, imgList)
                .navigation()
        }
    }
}
