/*
 * Shows a follow list and a fans list as two pages in a swipeable pager, with a tab strip above
 * it. onCreate sets up the window, the layout and the title bar, then calls initView. initView
 * adds the counts from the intent to the two titles, creates both fragments, attaches the pager
 * adapter, builds the tab strip and jumps to the requested page. Titles, fragments and tabs share
 * index order, so position i must mean the same page in all three.
 */
package cn.v6.multivideo.activity

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import cn.v6.multivideo.fragment.MultiFansFragment
import cn.v6.multivideo.fragment.MultiFollowFragment
import cn.v6.multivideo.ui.adapter.MultiVideoListPagerAdapter
import cn.v6.router.facade.annotation.Route
import cn.v6.garnetro.R
import cn.v6.garnetro.v6library.base.BaseFragmentActivity
import cn.v6.garnetro.v6library.utils.DensityUtil
import cn.v6.garnetro.widgets.GradientIndicator
import cn.v6.garnetro.widgets.PagerTitleView

import kotlinx.android.synthetic.main.multi_activity_follow_fans.*

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

@Route(path = "/garnetro/follow_fans")
class MultiFollowFansActivity : BaseFragmentActivity() {

    /**
     * Index 0 is the follow title and index 1 the fans title. initView edits them in place, so
     * they are only final after it runs.
     */
    private val titles = mutableListOf("关注", "粉丝")

    fun initView() {
        // With a "followNum" extra of "12", the first title becomes the base text plus "(12人)". A
        // missing extra makes getStringExtra return null, so "(null人)" is shown.
        titles[0] = titles[0] + String.format("(%s人)", intent.getStringExtra("followNum"))
        titles[1] = titles[1] + String.format("(%s人)", intent.getStringExtra("fansNum"))
        // A limit of 2 keeps both pages alive, so switching tabs does not rebuild either fragment.
        viewpager.offscreenPageLimit= 2
        viewpager.setNoScroll(false)
        // The order of adding fixes page positions: follow at 0 and fans at 1, matching the titles
        // list.
        fragments.add( MultiFollowFragment.getInstance())
        fragments.add(MultiFansFragment.getInstance())
        viewpager.setAdapter(
            MultiVideoListPagerAdapter(
                mActivity.supportFragmentManager,
                fragments
            )
        )
        // This must come after the title edits and the adapter setup, because the navigator reads
        // titles and binds to the pager as it is built.
        setupIndicator()
        // Page 0 is the default when the intent has no "index" extra.
        viewpager.setCurrentItem(intent.getIntExtra("index", 0), true)
    }

    /**
     * Filled only by initView, and each call appends two more fragments.
     */
    private val fragments:  MutableList<Fragment> by lazy { ArrayList()}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLightFullScreen()
        setContentView(R.layout.multi_activity_follow_fans)

        setupTitleBar()
        initView()
        initData()
    }

    private fun setupTitleBar() {
        initDefaultTitleBar(
            null,
            resources.getDrawable(R.drawable.default_titlebar_back_selector),
            null,
            null,
            "关注粉丝列表",
            View.OnClickListener {
                finish()
            },
            null
        )
    }

    private fun setupIndicator() {
        val commonNavigator = CommonNavigator(mActivity)
        // Tabs do not follow a finger drag. Instead, the selected tab is scrolled toward the
        // horizontal centre (pivot 0.5).
        commonNavigator.isFollowTouch = false
        commonNavigator.isEnablePivotScroll = true
        commonNavigator.scrollPivotX = 0.5f
        commonNavigator.adapter = object : CommonNavigatorAdapter() {

            override fun getCount(): Int {
                return titles.size
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = GradientIndicator(context)
                // In exact mode the line keeps a fixed 16dp width with 2dp round ends, whatever
                // the title width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineWidth = DensityUtil.dip2px(16f).toFloat()
                indicator.lineHeight = DensityUtil.dip2px(4f).toFloat()
                indicator.roundRadius = DensityUtil.dip2px(2f).toFloat()
                indicator.setColors(Color.parseColor("#fa3e3e"))
                indicator.setYOffset(DensityUtil.dip2px(5f).toFloat())
                return indicator
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val clipPagerTitleView = PagerTitleView(context)
                clipPagerTitleView.normalColor = Color.parseColor("#666666")
                clipPagerTitleView.selectedColor = Color.parseColor("#333333")
                clipPagerTitleView.text = titles[index]
                // Titles are drawn faux-bold. The selected tab grows from 15 to 18, and textSize
                // gives the size before any selection.
                clipPagerTitleView.paint.isFakeBoldText = true
                clipPagerTitleView.setSelectedSize(18)
                clipPagerTitleView.setNormalSize(15)
                clipPagerTitleView.textSize = 15f
                clipPagerTitleView.setPadding(DensityUtil.dip2px(50f), 0, DensityUtil.dip2px(50f), 0)
                // A tap moves the pager to this tab's index, and the binding below then moves the
                // indicator.
                clipPagerTitleView.setOnClickListener {
                    viewpager.currentItem = index
                }
                return clipPagerTitleView
            }
        }
        indicator.navigator = commonNavigator
        // The binding forwards pager scroll and selection events to the tab strip so it tracks
        // swipes.
        ViewPagerHelper.bind(indicator, viewpager)
    }

    /**
     * Empty, so nothing is loaded here after initView. Each fragment handles its own list.
     */
    fun initData() {

    }

}
