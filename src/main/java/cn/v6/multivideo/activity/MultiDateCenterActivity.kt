/*
 * Drives a user's dating center screen. onCreate inflates the layout, sets up the mini-game list
 * and menu visibility, asks MultiBannerPresenter for banner data and preloads the six-diamond
 * recharge page through WebResourceLoader. Each onResume asks MultiDateCenterPresenter for the
 * logged-in user's info. The MultiUserBean that reaches onMultiUserBeanSuccess is stored in
 * userBean and pushed into the views by bindUserData, which derives isCertified and isOnStudio and
 * then draws the grade block. Balances are read from the user bean held by UserInfoUtils, not from
 * userBean, and click handlers open H5 pages or activities and send a statistics event.
 */
package cn.v6.multivideo.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface.BOLD
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.v6.api.recharge.RechargeService
import cn.v6.multivideo.adapter.MultiMyMinGamesAdapter
import cn.v6.multivideo.presenter.MultiDateCenterPresenter
import cn.v6.multivideo.ui.activity.MultiExchangeTicket6ToDiamond6Activity
import cn.v6.router.facade.annotation.Route
import cn.v6.router.launcher.V6Router
import cn.v6.garnetro.R
import cn.v6.garnetro.v6library.base.BaseFragmentActivity
import cn.v6.garnetro.v6library.bean.MultiBannerListBean
import cn.v6.garnetro.v6library.bean.MultiUserBean
import cn.v6.garnetro.v6library.constants.UrlStrs
import cn.v6.garnetro.v6library.presenter.MultiBannerPresenter
import cn.v6.garnetro.v6library.socketcore.common.SocketUtil
import cn.v6.garnetro.v6library.statistic.StatiscProxy
import cn.v6.garnetro.v6library.statistic.StatisticValue
import cn.v6.garnetro.v6library.utils.AppInfoUtils
import cn.v6.garnetro.v6library.utils.H5UrlUtil
import cn.v6.garnetro.v6library.utils.HandleErrorUtils
import cn.v6.garnetro.v6library.utils.IntentUtils
import cn.v6.garnetro.v6library.utils.StarLevelImageUtils
import cn.v6.garnetro.v6library.utils.UrlUtils
import cn.v6.garnetro.v6library.utils.UserInfoUtils
import cn.v6.garnetro.v6library.widget.HallCenterBannerLayout

import com.common.base.image.V6ImageView
import com.common.base.util.singleClick
import com.common.sonic.WebResourceLoader

/**
 * 多人视频约会中心
 */
@Route(path = "/garnetro/date_center")
class MultiDateCenterActivity : BaseFragmentActivity(),
    MultiDateCenterPresenter.MultiDateCenterCallback, MultiBannerPresenter.MultiBannerCallback {
    /**
     * Null until the first info response; bindUserData and the two grade methods reach it only
     * through safe calls, so they skip its fields until then.
     */
    private var userBean: MultiUserBean? = null
    /**
     * Set in bindUserData from is_certificate equal to "1". It gates the grade-promotion click,
     * the hour-task row and which branch showNormalGrade takes. It starts false, so certified-only
     * actions stay off until the first response.
     */
    private var isCertified: Boolean = false      //是否认证红娘
    /**
     * Set in bindUserData from onStudio equal to "1". While true, the grade arrow is hidden and
     * the rl_multi_love_women_more click does nothing.
     */
    private var isOnStudio: Boolean = false       //是否正在直播

    //小游戏信息
    private var minGamesAdapter: MultiMyMinGamesAdapter? = null

    /**
     * Both presenters take this activity as their callback and are built on first use: the banner
     * one in initData, the other on the first requestMultiInfo from onResume.
     */
    private val bannerPresenter by lazy { MultiBannerPresenter(this) }
    private val presenter by lazy { MultiDateCenterPresenter(this) }

    /**
     * True only until the first onResume, which skips updateBalance, so the balance text is first
     * filled when bindUserData runs. Every later resume, for example back from the recharge page,
     * redraws the balance from the shared user bean at once, before the new info request returns.
     */
    private var skipNextResume = true
    /**
     * Evaluated once, on first access from initView through updateMenuVisibility, as the global
     * bean's isVoiceAnchor string equal to "1". A later change to that bean is not seen while this
     * activity lives.
     */
    private val isVoiceAnchor by lazy {
        val userBean = UserInfoUtils.getUserBean()
        "1" == userBean.isVoiceAnchor
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // REQUEST_CODE_EDIT fetches the user info again, and REQUEST_CODE_EXCHANGE only redraws
        // the balances from the shared bean. resultCode is not checked, so a cancelled exchange
        // also redraws. Other codes, REQUEST_CODE_USER_CENTER included, fall through here.
        if (requestCode == REQUEST_CODE_EDIT) {
            requestMultiInfo()
        } else if (requestCode == REQUEST_CODE_EXCHANGE) {
            updateBalance()
        }
    }

    /**
     * Back always goes to the multi-video list and then finishes, without calling
     * super.onBackPressed. The iv_multi_back click calls this method too, so both exits take the
     * same path.
     */
    override fun onBackPressed() {
        navigateBackToList()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLightFullScreen()
        setContentView(R.layout.multi_activity_date_center)
        // initView, initData and bindClickListeners all use findViewById, so they must follow
        // setContentView.
        initView()
        initData()
        bindClickListeners()
        // 设置H5 sonic
        WebResourceLoader.preLoaderResource(
            H5UrlUtil.getRechargeSixDiamondUrl(),
            this,
            SocketUtil.encryptContent(AppInfoUtils.getAppInfo())
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // The banner layout gets pause, resume and destroy forwarded from this activity's
        // lifecycle, here and in onPause and onResume.
        findViewById<HallCenterBannerLayout<*>>(R.id.multi_love_center_banner)?.onDestroy()
    }

    override fun onLoadBannerSuccess(bannerListBean: MultiBannerListBean) {
        // A null content, a null list or an empty list hides the banner. Otherwise the layout is
        // filled, given a click handler and shown.
        if (bannerListBean.content?.list.isNullOrEmpty()) {
            findViewById<HallCenterBannerLayout<*>>(R.id.multi_love_center_banner).visibility = View.GONE
        } else {
            findViewById<HallCenterBannerLayout<*>>(R.id.multi_love_center_banner).initBannerView(
                bannerListBean.content.list
            )
            // The click looks up the item by position in the same list passed to initBannerView.
            // Only jumpType "1" opens the item's jumpUrl with its title; any other jump type does
            // nothing.
            findViewById<HallCenterBannerLayout<*>>(R.id.multi_love_center_banner).setOnItemClickListener { _, _, position, _ ->
                val jumpType = bannerListBean.content.list[position].jumpType
                if ("1" == jumpType) {
                    IntentUtils.gotoEventWithTitle(
                        mActivity,
                        bannerListBean.content.list[position].jumpUrl,
                        bannerListBean.content.list[position].title
                    )
                }
            }

            findViewById<HallCenterBannerLayout<*>>(R.id.multi_love_center_banner).visibility = View.VISIBLE
        }
    }

    override fun onMultiUserBeanSuccess(userBean: MultiUserBean) {
        // The field is assigned before bindUserData because that method reads the field, not the
        // parameter. The bean is then also stored in UserInfoUtils.
        this.userBean = userBean
        bindUserData()
        this.userBean?.let { UserInfoUtils.setMultiUserBean(it) }
    }

    override fun onPause() {
        super.onPause()
        findViewById<HallCenterBannerLayout<*>>(R.id.multi_love_center_banner)?.onPause()
    }

    override fun onResume() {
        super.onResume()
        // A fresh info request goes out on every resume, including the first, so the screen
        // refreshes whenever the user comes back from a page opened here.
        requestMultiInfo()
        findViewById<HallCenterBannerLayout<*>>(R.id.multi_love_center_banner)?.onResume()

        if (skipNextResume) {
            skipNextResume = false
        } else {
            updateBalance()
        }

        // 统计，约会中心页面
        StatisticValue.getInstance().currentPage = "index_u9"
    }

    @SuppressLint("SetTextI18n")
    private fun updateBalance() {
        // Reads the shared UserInfoUtils bean, not userBean, and a null bean leaves both texts
        // unchanged. An empty zuan6 or piao6 goes through zeroIfEmpty: "" becomes "0个" and "35"
        // becomes "35个".
        val userBean = UserInfoUtils.getUserBean()
        userBean?.also {
            findViewById<TextView>(R.id.tv_multi_six_zuan_balance).text =
                String.format("%s个", zeroIfEmpty(it.zuan6))
            findViewById<TextView>(R.id.tv_multi_six_ticket_balance).text =
                String.format("%s个", zeroIfEmpty(it.piao6))
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindClickListeners() {
        singleClick(findViewById<ImageView>(R.id.iv_multi_back)) {
            onBackPressed()
        }
        singleClick(findViewById<RelativeLayout>(R.id.rl_multi_six_zuan_balance)) {
            // The recharge page comes from the RechargeService looked up through V6Router. On
            // return, only the next onResume redraws the balance.
            V6Router.getInstance().navigation(RechargeService::class.java).openRecharge(mActivity, "1")
            StatiscProxy.setEventTrackOfDcPayModule()
        }

        singleClick(findViewById<RelativeLayout>(R.id.rl_multi_six_ticket_balance)) {
            // Started for a result so that onActivityResult can match REQUEST_CODE_EXCHANGE and
            // redraw the balances once the exchange page closes.
            startActivityForResult(
                Intent(mActivity, MultiExchangeTicket6ToDiamond6Activity::class.java),
                REQUEST_CODE_EXCHANGE
            )
            StatiscProxy.setEventTrackOfDcClickEvent("dc_exchage")
        }

        singleClick(findViewById<RelativeLayout>(R.id.rl_multi_hour_task)) {
            IntentUtils.gotoEventWithTitle(
                this@MultiDateCenterActivity,
                UrlStrs.MULTI_MULTI_HOUR_TASK,
                resources.getString(R.string.multi_hour_task)
            )
            StatiscProxy.setEventTrackOfDcClickEvent("dc_hourly_task")
        }

        singleClick(findViewById<RelativeLayout>(R.id.rl_multi_my_income)) {
            IntentUtils.gotoEventWithTitle(
                this@MultiDateCenterActivity,
                UrlStrs.MULTI_MY_INCOME,
                resources.getString(R.string.multi_my_income)
            )
            StatiscProxy.setEventTrackOfDcClickEvent("dc_income")
        }

        singleClick(findViewById<RelativeLayout>(R.id.rl_multi_master_apprentice)) {
            IntentUtils.gotoEventWithTitle(
                this@MultiDateCenterActivity,
                UrlStrs.MULTI_MASTER_APPRENTICE_BIND,
                resources.getString(R.string.multi_master_apprentice)
            )
            StatiscProxy.setEventTrackOfDcClickEvent("dc_mentor")
        }

        singleClick(findViewById<TextView>(R.id.tv_goto_user_center)) {
            val userId = UserInfoUtils.getLoginUID()
            // Opens the user center for the logged-in UID with REQUEST_CODE_USER_CENTER.
            // onActivityResult has no branch for that code, so the refresh on return comes from
            // onResume.
            IntentUtils.gotoMultiUserCenterActivity(this@MultiDateCenterActivity, userId, REQUEST_CODE_USER_CENTER)
        }

        singleClick(findViewById<RelativeLayout>(R.id.rl_multi_love_women_more)) {
            // isCertified and isOnStudio reflect the latest bindUserData, so before the first
            // response this click does nothing.
            if (!isVoiceAnchor && isCertified && !isOnStudio) {  //仅非语音主播、已认证且未开播时可用
                IntentUtils.gotoEventWithTitle(
                    this@MultiDateCenterActivity,
                    UrlStrs.MULTI_GRADE_PROMOTE,
                    resources.getString(R.string.multi_grade_promote)
                )
                StatiscProxy.setEventTrackOfDcClickEvent("dc_rank_promotion")
            }
        }

        singleClick(findViewById<V6ImageView>(R.id.iv_multi_love_women_bg)) {
            // This image is clickable in every state. Its picture changes with the grade in
            // showNormalGrade and showAnchorGrade, but the target page never changes.
            IntentUtils.gotoEventWithTitle(
                this@MultiDateCenterActivity,
                UrlStrs.MULTI_AUTH_LOVE_WOMEN,
                "申请红娘"
            ) //申请红娘
            StatiscProxy.setEventTrackOfDcClickEvent("dc_certified_matchmaker")
        }

        singleClick(findViewById<RelativeLayout>(R.id.rl_multi_room_manager)) {
            // The room-management URL is the constant with the logged-in UID appended directly.
            IntentUtils.gotoEventWithTitle(
                this@MultiDateCenterActivity,
                UrlStrs.MULTI_ROOM_MANNER + UserInfoUtils.getLoginUID(),
                resources.getString(R.string.multi_room_manner)
            )
            StatiscProxy.setEventTrackOfDcClickEvent("dc_room_manner")
        }

        singleClick(findViewById<RelativeLayout>(R.id.rl_multi_preside_room)) {
            IntentUtils.gotoEventWithTitle(
                this@MultiDateCenterActivity,
                UrlStrs.MULTI_PRESIDE_ROOM,
                resources.getString(R.string.multi_preside_room)
            )
            StatiscProxy.setEventTrackOfDcClickEvent("dc_room_my_preside")
        }
        singleClick(findViewById<RelativeLayout>(R.id.rl_multi_day_task)) {
            IntentUtils.gotoMultiDailyTaskActivity()
            StatiscProxy.setEventTrackOfDcClickEvent("dc_daily_task")
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initData() {
        // Banner data is requested once per creation, and onLoadBannerSuccess handles the reply.
        bannerPresenter.getBannerData("2")
    }

    private fun initView() {
        findViewById<V6ImageView>(R.id.iv_multi_love_center_title_bg).setImageURI(
            UrlUtils.getStaticDrawablePath("multi_radio_love_center_bg.png"))
        // The adapter starts empty and is filled by bindUserData. The RecyclerView keeps its
        // layout visibility until a non-empty minigames list arrives.
        minGamesAdapter = MultiMyMinGamesAdapter(this)
        findViewById<RecyclerView>(R.id.rv_mini_game).apply {
            layoutManager = LinearLayoutManager(this@MultiDateCenterActivity)
            adapter = minGamesAdapter
        }

        //如果是语音主播,隐藏以下菜单
        updateMenuVisibility()
    }

    //显示用户信息
    @SuppressLint("SetTextI18n")
    private fun bindUserData() {
        // Everything below runs only with a non-null userBean. Rows first set by
        // updateMenuVisibility are narrowed here per user, and isCertified and isOnStudio are
        // refreshed before updateGradeView, which reads them.
        userBean?.also { bean ->
            //小游戏
            if (bean.minigames?.isNotEmpty() == true) {
                // The rows are shown only for a non-empty list. A null or empty list leaves the
                // RecyclerView's visibility as it was.
                minGamesAdapter?.setMinGamesData(bean.minigames)
                findViewById<RecyclerView>(R.id.rv_mini_game).visibility = View.VISIBLE
            }

            //头像
            if (bean.picuser.isNullOrEmpty()) {
                findViewById<V6ImageView>(R.id.iv_user_spic).setImageURI(
                    UrlUtils.getStaticDrawablePath("love_default_icon.png"))
            } else {
                findViewById<V6ImageView>(R.id.iv_user_spic).setImageURI(bean.picuser)
            }
            //用户名
            findViewById<TextView>(R.id.tv_user_alias).text = bean.alias
            //年龄
            findViewById<TextView>(R.id.tv_user_age).text = bean.age
            //地址
            findViewById<TextView>(R.id.tv_user_location).text =
                if (bean.cityName.isNullOrEmpty()) "未知" else bean.cityName
            //钻石
            UserInfoUtils.getLoginUserBean().zuan6 = bean.six_coin
            //票数
            UserInfoUtils.getLoginUserBean().piao6 = bean.six_wealth

            // The two writes above go to UserInfoUtils.getLoginUserBean(), while updateBalance
            // reads UserInfoUtils.getUserBean(), so the balance text shows whatever that bean
            // holds.
            updateBalance()

            //是否显示房间管理菜单
            if (!isVoiceAnchor && UserInfoUtils.isLogin() && "1" == bean.showManagerMenu) {
                // Room management needs all three: not a voice anchor, logged in, and
                // showManagerMenu equal to "1". Any other value, null included, hides the row.
                findViewById<RelativeLayout>(R.id.rl_multi_room_manager).visibility =
                    View.VISIBLE
            } else {
                findViewById<RelativeLayout>(R.id.rl_multi_room_manager).visibility =
                    View.GONE
            }

            // isHaveHost must be exactly 1. A null or any other number hides both the preside row
            // and its divider.
            if (!isVoiceAnchor && UserInfoUtils.isLogin() && bean.isHaveHost != null && bean.isHaveHost == 1) {
                findViewById<View>(R.id.view_multi_preside_room).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rl_multi_preside_room).visibility =
                    View.VISIBLE
            } else {
                findViewById<View>(R.id.view_multi_preside_room).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rl_multi_preside_room).visibility =
                    View.GONE
            }
            // Both flags must be set before updateGradeView, because showNormalGrade and the click
            // handlers read them.
            this@MultiDateCenterActivity.isCertified = "1" == bean.is_certificate
            this@MultiDateCenterActivity.isOnStudio = "1" == bean.onStudio
            updateGradeView()

            // The hour-task row and its line show only for certified users who are not voice
            // anchors. This overrides what updateMenuVisibility set at creation.
            if (!isVoiceAnchor && isCertified) {
                findViewById<RelativeLayout>(R.id.rl_multi_hour_task).apply {
                    visibility = View.VISIBLE
                }
                findViewById<View>(R.id.multi_hour_task_line).visibility = View.VISIBLE
            } else {
                findViewById<RelativeLayout>(R.id.rl_multi_hour_task).apply {
                    visibility = View.GONE
                }
                findViewById<View>(R.id.multi_hour_task_line).visibility = View.GONE
            }
            var drawable: Drawable?
            if ("2" == bean.sex) {
                drawable = resources.getDrawable(R.drawable.multi_love_girl)
                findViewById<TextView>(R.id.tv_user_age).background =
                    resources.getDrawable(R.drawable.multi_shape_ff68bb_5dp)
            } else {
                drawable = resources.getDrawable(R.drawable.multi_love_boy)
                findViewById<TextView>(R.id.tv_user_age).background =
                    resources.getDrawable(R.drawable.multi_shape_648df7_5dp)
            }
            // setCompoundDrawables needs bounds already set on the drawable, so the icon's minimum
            // size is applied first. This runs after updateGradeView, so it replaces any drawables
            // showNormalGrade put on tv_user_age.
            drawable!!.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            findViewById<TextView>(R.id.tv_user_age).setCompoundDrawables(
                drawable,
                null,
                null,
                null
            )
        }
    }

    private fun updateGradeView() {
        // Voice anchors always get the anchor layout, whatever isCertified says.
        if (isVoiceAnchor) {
            showAnchorGrade()
        } else {
            showNormalGrade()
        }
    }

    /**
     * 语音主播等级
     */
    @SuppressLint("SetTextI18n")
    private fun showAnchorGrade() {
        // The anchor layout has no grade arrow, a fixed identity label and a single colour for the
        // identity and tip texts.
        findViewById<ImageView>(R.id.iv_multi_grade_more).visibility = View.GONE
        findViewById<V6ImageView>(R.id.iv_multi_love_women_bg).setImageURI(
            UrlUtils.getStaticDrawablePath("me_common_radio_anchor_bg.png"))
        findViewById<TextView>(R.id.tv_multi_user_identity).setTextColor(resources.getColor(R.color.multi_ad3479))
        findViewById<TextView>(R.id.tv_multi_user_identity).text =
            String.format("派对主播等级")
        findViewById<TextView>(R.id.tv_multi_upgrade_tips).setTextColor(resources.getColor(R.color.multi_ad3479))
        // With no level_info or a null level_intro, the tip text keeps its previous value.
        userBean?.level_info?.let { levelInfoBean ->
            if (levelInfoBean.level_intro == null) return@let
            //设置特殊颜色部分
            if (levelInfoBean.level_intro.contains("距离升级还差")
                || levelInfoBean.level_intro.contains("距离保级还差")
            ) {
                //距离升级还差1350积分
                var spanString = SpannableString(levelInfoBean.level_intro)
                // Offset 6 is the length of either six-character phrase, so the highlight starts
                // right after it when the text begins with it. For 距离升级还差1350积分 (12 characters),
                // red and bold cover indices 6 to 10, which is 1350, and the two-character unit
                // stays plain.
                spanString.setSpan(
                    ForegroundColorSpan(
                        Color.parseColor("#EE5755")
                    ), 6, levelInfoBean.level_intro.length - 2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spanString.setSpan(StyleSpan(BOLD), 6, levelInfoBean.level_intro.length - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                findViewById<TextView>(R.id.tv_multi_upgrade_tips).text = spanString
            } else {
                findViewById<TextView>(R.id.tv_multi_upgrade_tips).text =
                    levelInfoBean.level_intro
            }
        }

        userBean?.wealthrank?.let {
            // wealthrank must parse as a decimal Int, or parseInt throws NumberFormatException.
            // The resulting star image is drawn at the end of the identity text with 20 px of
            // padding.
            var drawableId: Int? = StarLevelImageUtils.getStarLevelImageResource(Integer.parseInt(it))
            drawableId?.let { it2 ->
                val drawable = resources.getDrawable(it2)
                drawable!!.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                findViewById<TextView>(R.id.tv_multi_user_identity).setCompoundDrawables(null,
                    null,
                    drawable,
                    null)
                findViewById<TextView>(R.id.tv_multi_user_identity).compoundDrawablePadding = 20
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showNormalGrade() {
        // Stays null unless a certified user has level_info. It is applied to the alias at the
        // end, so a null value clears any earlier badge.
        var drawable: Drawable? = null
        // For certified users, level "3" and level "2" each get their own colours, badge and
        // background. Any other level uses the normal set chosen by sex: "1" is male and any other
        // value is female.
        if (isCertified) {  //红娘
            userBean?.level_info?.also { levelInfoBean ->
                when (levelInfoBean.level) {
                    "3" -> {   //金牌
                        findViewById<ImageView>(R.id.iv_multi_grade_more).setImageResource(
                            R.drawable.multi_date_center_more_glod)
                        findViewById<TextView>(R.id.tv_multi_user_identity).setTextColor(
                            resources.getColor(R.color.multi_834F17))
                        findViewById<TextView>(R.id.tv_multi_upgrade_tips).setTextColor(
                            resources.getColor(R.color.multi_834F17))
                        drawable =
                            resources.getDrawable(R.drawable.multi_gold_love_women_badge)
                        findViewById<V6ImageView>(R.id.iv_multi_love_women_bg).setImageURI(
                            UrlUtils.getStaticDrawablePath("multi_gold_love_women_bg.png"))
                    }
                    "2" -> {   //银牌
                        findViewById<ImageView>(R.id.iv_multi_grade_more).setImageResource(
                            R.drawable.multi_date_center_more_silver)
                        findViewById<TextView>(R.id.tv_multi_user_identity).setTextColor(
                            resources.getColor(R.color.multi_5A4D71))
                        findViewById<TextView>(R.id.tv_multi_upgrade_tips).setTextColor(
                            resources.getColor(R.color.multi_5A4D71))
                        drawable =
                            resources.getDrawable(R.drawable.multi_silver_love_women_badge)
                        findViewById<V6ImageView>(R.id.iv_multi_love_women_bg).setImageURI(
                            UrlUtils.getStaticDrawablePath("multi_silver_love_women_bg.png"))
                    }
                    else -> {//普通
                        if ("1" == userBean?.sex) {   //男
                            findViewById<ImageView>(R.id.iv_multi_grade_more).setImageResource(
                                R.drawable.multi_date_center_more_boy)
                            findViewById<TextView>(R.id.tv_multi_user_identity).setTextColor(
                                resources.getColor(R.color.multi__3565B3))
                            findViewById<TextView>(R.id.tv_multi_upgrade_tips).setTextColor(
                                resources.getColor(R.color.multi__3565B3))
                            drawable =
                                resources.getDrawable(R.drawable.multi_normal_love_man_badge)
                            findViewById<V6ImageView>(R.id.iv_multi_love_women_bg).setImageURI(
                                UrlUtils.getStaticDrawablePath("multi_normal_love_men_bg.png"))
                        } else {   //女
                            findViewById<ImageView>(R.id.iv_multi_grade_more).setImageResource(
                                R.drawable.multi_date_center_more_girl)
                            findViewById<TextView>(R.id.tv_multi_user_identity).setTextColor(
                                resources.getColor(R.color.multi_ad3479))
                            findViewById<TextView>(R.id.tv_multi_upgrade_tips).setTextColor(
                                resources.getColor(R.color.multi_ad3479))
                            drawable =
                                resources.getDrawable(R.drawable.multi_normal_love_women_badge)
                            findViewById<V6ImageView>(R.id.iv_multi_love_women_bg).setImageURI(
                                UrlUtils.getStaticDrawablePath("multi_normal_love_girl_bg.png"))
                        }
                    }
                }
                // Every branch of the when assigns a badge, so bounds are set whenever level_info
                // exists. tv_user_age gets the badge at its end, until bindUserData sets that
                // view's drawables again.
                drawable?.let { it.setBounds(0, 0, it.minimumWidth, it.minimumHeight) }
                findViewById<TextView>(R.id.tv_user_age).setCompoundDrawables(null,
                    null,
                    drawable,
                    null)
                // A null or empty level name shows as 普通红娘.
                findViewById<TextView>(R.id.tv_multi_user_identity).text =
                    if (levelInfoBean.name.isNullOrEmpty()) "普通红娘" else levelInfoBean.name


                // return@also leaves only this block, so a null level_intro keeps the old tip text
                // but still reaches the row and arrow visibility below.
                if (levelInfoBean.level_intro == null) return@also
                //设置特殊颜色部分
                if (levelInfoBean.level_intro.contains("距离升级还差")
                    || levelInfoBean.level_intro.contains("距离保级还差")
                ) {
                    //距离升级还差1350积分
                    var spanString = SpannableString(levelInfoBean.level_intro)
                    // Same highlight as the anchor grade, ending two characters before the
                    // end. It needs a text of at least 8 characters, or setSpan throws.
                    spanString.setSpan(
                        ForegroundColorSpan(
                            Color.parseColor("#EE5755")
                        ), 6, levelInfoBean.level_intro.length - 2,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spanString.setSpan(StyleSpan(BOLD), 6, levelInfoBean.level_intro.length - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    findViewById<TextView>(R.id.tv_multi_upgrade_tips).text = spanString
                } else {
                    findViewById<TextView>(R.id.tv_multi_upgrade_tips).text =
                        levelInfoBean.level_intro
                }
            }
            // Certified users always see the promotion row, even with null level_info. The arrow
            // hides while on studio, matching the guard in the rl_multi_love_women_more click.
            findViewById<RelativeLayout>(R.id.rl_multi_love_women_more).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_multi_grade_more).visibility = if (isOnStudio) View.GONE else View.VISIBLE
        } else {  //普通
            // For uncertified users, the row is hidden, the background shows the apply image and
            // drawable stays null.
            findViewById<RelativeLayout>(R.id.rl_multi_love_women_more).visibility = View.GONE
            findViewById<V6ImageView>(R.id.iv_multi_love_women_bg).setImageURI(
                UrlUtils.getStaticDrawablePath("me_radio_anchor_apply_new1.png"))

        }

        // The same badge goes at the end of the alias.
        findViewById<TextView>(R.id.tv_user_alias).setCompoundDrawables(null,
            null,
            drawable,
            null)
    }

    private fun requestMultiInfo() {
        // Uses the logged-in UID. A bean that arrives goes to onMultiUserBeanSuccess; error and
        // handleErrorInfo are the other callbacks this activity implements for the presenter.
        presenter.getMutilInfo(UserInfoUtils.getLoginUID())
    }

    override fun error(code: Int) {
        // A numeric error code is shown only as a toast, and the screen keeps its current data.
        HandleErrorUtils.showErrorToast(code)
    }

    override fun handleErrorInfo(flag: String, content: String) {
        // Flag "203" gets the logout dialog. Every other flag goes to the generic handler together
        // with its content.
        if ("203" == flag) {
            HandleErrorUtils.showLogoutDialog(this@MultiDateCenterActivity)
        } else {
            HandleErrorUtils.handleErrorResult(flag, content, this@MultiDateCenterActivity)
        }
    }

    //语音主播隐藏以下菜单
    private fun updateMenuVisibility() {
        // Runs once from initView with the fixed isVoiceAnchor. For other users it shows every
        // row, and bindUserData later hides room manager, preside room and hour task according to
        // the user's flags.
        val visibility = if (isVoiceAnchor) View.GONE else View.VISIBLE
        findViewById<RelativeLayout>(R.id.rl_multi_my_income).visibility = visibility
        findViewById<View>(R.id.multi_hour_task_line).visibility = visibility
        findViewById<RelativeLayout>(R.id.rl_multi_hour_task).visibility = visibility
        findViewById<View>(R.id.multi_view_master_apprentice).visibility = visibility
        findViewById<RelativeLayout>(R.id.rl_multi_master_apprentice).visibility = visibility
        findViewById<View>(R.id.multi_view_room_manner).visibility = visibility
        findViewById<RelativeLayout>(R.id.rl_multi_room_manager).visibility = visibility
        findViewById<View>(R.id.view_multi_preside_room).visibility = visibility
        findViewById<RelativeLayout>(R.id.rl_multi_preside_room).visibility = visibility
    }

    //返回多人直播列表
    private fun navigateBackToList() {
        // Passes "dc_back" to the list navigation; onBackPressed finishes this activity right
        // after.
        IntentUtils.gotoMultiVideoListActivity("dc_back")
    }

    companion object{
        /**
         * The EXCHANGE and USER_CENTER codes are passed by clicks in this class, and
         * onActivityResult branches on EDIT and EXCHANGE.
         */
        private const val REQUEST_CODE_EDIT = 101
        private const val REQUEST_CODE_USER_CENTER = 201
        private const val REQUEST_CODE_EXCHANGE = 102

    }
    /**
     * Only an empty string becomes "0"; any other text passes through unchanged.
     */
    private fun zeroIfEmpty(str: String) = if (str.isEmpty()) "0" else str
}
