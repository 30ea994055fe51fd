/*
 * Shows a dialog listing up to six recommended live rooms, with a button to follow the current
 * anchor, a button to go back and a button to exit the room. Construction builds the dialog,
 * listens for login events and sends the first "room" request. Each successful response is cut to
 * six entries, kept here and copied into the dialog's adapter list. showChoiceRecomLive opens the
 * dialog only for a logged-in user, while the activity is running and once some recommendations
 * exist. Closing the dialog without exiting requests a fresh list, and onDestroy must be called to
 * detach the observer, cancel the request and release the dialog.
 */
package cn.v6.garnetro.manager

import android.app.Activity
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.v6.garnetro.R
import cn.v6.garnetro.adapter.ChoiceRecomLiveAdapter
import cn.v6.garnetro.bean.ChoiceRecomLiveBean
import cn.v6.garnetro.bean.RecomLiveBean
import cn.v6.garnetro.request.ChoiceRecomLiveRequest
import cn.v6.garnetro.v6library.ContextHolder
import cn.v6.garnetro.v6library.event.EventManager
import cn.v6.garnetro.v6library.event.EventObserver
import cn.v6.garnetro.v6library.event.LoginEvent
import cn.v6.garnetro.v6library.interfaces.FollowCallback
import cn.v6.garnetro.v6library.interfaces.ShowRetrofitCallBack
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl
import cn.v6.garnetro.v6library.presenter.FollowManager
import cn.v6.garnetro.v6library.statistic.StatiscProxy
import cn.v6.garnetro.v6library.statistic.StatisticValue
import cn.v6.garnetro.v6library.utils.DensityUtil
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.utils.UserInfoUtils
import cn.v6.garnetro.widgets.GridDividerItemDecoration
import com.v6.room.dialog.RoomCommonStyleDialog

/**
 *  des :房间推荐对话框管理类
 */
class ChoiceRecomLiveManager(mActivity: FragmentActivity, mUid: String, mAnchorName: String?) {
    private val activity: FragmentActivity = mActivity
    private val logTag = "ChoiceRecomLiveManager"
    /**
     * The last list received, at most six entries; a response with a null list leaves it
     * unchanged, while an empty list replaces it and blocks showing.
     */
    private var recomLiveBeans: List<RecomLiveBean>? = null
    private lateinit var choiceRecomLiveDialog: ChoiceRecomLiveDialog
    /**
     * Lazy because recomLiveObserver is declared further down; the init block first touches
     * request after every property initializer has run.
     */
    private val requestLazy = lazy { ChoiceRecomLiveRequest(recomLiveObserver) }
    /**
     * After a login the list is fetched again, so a user who was logged out can still see
     * recommendations.
     */
    private val loginObserver = object : EventObserver {
        override fun onEventChange(o: Any?, s: String?) {
            if (o is LoginEvent) {
                LogUtils.e(logTag, "mEventObserver -- LoginEvent ----- ")
                request.getChoiceRecomLive("room")
            }
        }
    }

    private val request: ChoiceRecomLiveRequest by requestLazy
    private val recomLiveObserver = ObserverCancelableImpl<ChoiceRecomLiveBean>(object
        : ShowRetrofitCallBack<ChoiceRecomLiveBean> {
        override fun getShowActivity(): Activity {
            return activity
        }

        // A list of 9 becomes its first 6 and a list of 4 is kept whole. setData is called even
        // when the list was null, and it then receives the previous value.
        override fun onSucceed(choiceRecomLiveBean: ChoiceRecomLiveBean?) {
            choiceRecomLiveBean?.list?.let {
                recomLiveBeans = if (it.size > 6) {
                    it.take(6)
                } else {
                    it
                }
            }
            LogUtils.e(logTag, "recomLiveBeans : $recomLiveBeans")
            choiceRecomLiveDialog.setData(recomLiveBeans)
        }

        // Failures change nothing, so an earlier list stays available to showChoiceRecomLive.
        override fun handleErrorInfo(flag: String, content: String) {

        }

        override fun error(throwable: Throwable) {
        }
    })

    init {
        // The dialog is created before the first request, because onSucceed writes into it without
        // checking.
        choiceRecomLiveDialog = ChoiceRecomLiveDialog(activity, mUid, mAnchorName)
        EventManager.getDefault().attach(loginObserver, LoginEvent::class.java)
        // Ties the request to the activity's lifecycle before the first call.
        request.setLifecycleOwner(activity)
        request.getChoiceRecomLive("room")

    }

    fun onDestroy() {
        // Detaches the observer before cancelling the request, so neither a login event nor a late
        // response can start work after teardown.
        EventManager.getDefault().detach(loginObserver, LoginEvent::class.java)
        recomLiveObserver.cancel()
        if (choiceRecomLiveDialog.isShowing) {
            choiceRecomLiveDialog.dismiss()
        }
        choiceRecomLiveDialog.onDestroy()
    }

    fun setOnItemClickListener(itemClickListener: ChoiceRecomLiveAdapter.OnItemClickListener) {
        choiceRecomLiveDialog.setOnItemClickListener(itemClickListener)
    }

    /**
     * Returns whether the dialog was actually shown, so the caller can choose its own path when
     * this is false.
     */
    fun showChoiceRecomLive(): Boolean {
        if (!UserInfoUtils.isLogin()) return false
        LogUtils.e(logTag, "showChoiceRecomLive()--- recomLiveBeans : $recomLiveBeans")
        if (recomLiveBeans.isNullOrEmpty()) {
            return false
        }
        if (activity.isFinishing) return false
        choiceRecomLiveDialog.show()
        return true
    }

    /**
     * An inner class, so that dismiss can reach the outer request to fetch new recommendations.
     */
    inner class ChoiceRecomLiveDialog(
            val activity: FragmentActivity,
            val mUid: String,
            val mAnchorName: String?
    ) : RoomCommonStyleDialog(activity, R.style.Transparent_OutClose_NoTitle) {
        /**
         * Set on the first touch of the follow button, so follow changes made by the user are told
         * apart from the initial state lookup.
         */
        private var followTouched = false
        /**
         * Set by the exit button so that dismiss does not request data for a room being left.
         */
        private var exitedRoom = false
        private lateinit var followManager: FollowManager
        private lateinit var adapter: ChoiceRecomLiveAdapter
        private val logTag = "ChoiceRecomLiveManager"
        /**
         * The adapter is given this same list, so setData refills it in place and then notifies
         * the adapter.
         */
        private val recomLiveBeans: MutableList<RecomLiveBean> = mutableListOf()

        init {
            // Content must be set before initView and the follow setup look up views; initView
            // also creates the adapter that setData needs.
            this.setContentView(R.layout.dialog_choice_recom_live)
            initView()
            unregisterEvents()
        }

        // 标题逻辑
        private fun applyTitleLayout(z: Boolean):Unit {// 标题逻辑
            // With true, the follow button and divider line are shown, the title is left-aligned
            // with a 21.5dp top margin and the grid sits 15dp below it. With false, the button is
            // hidden, the line becomes invisible but keeps its space, and the title is centred
            // with a 20dp margin and no gap.
            val titleView = findViewById<TextView>(R.id.tv_title)
            val titleParams = titleView.layoutParams as ConstraintLayout.LayoutParams
            val recyclerview = findViewById<RecyclerView>(R.id.recom_recyclerview)
            val rvParams = recyclerview.layoutParams as ConstraintLayout.LayoutParams
            if (z) {
                findViewById<TextView>(R.id.tv_follow).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_title).gravity = Gravity.START
                titleParams.topMargin = DensityUtil.dip2px(21.5f)
                rvParams.topMargin = DensityUtil.dip2px(15f)
                findViewById<View>(R.id.v_line).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.tv_follow).visibility = View.GONE
                findViewById<TextView>(R.id.tv_title).gravity = Gravity.CENTER
                titleParams.topMargin = DensityUtil.dip2px(20f)
                rvParams.topMargin = DensityUtil.dip2px(0f)
                findViewById<View>(R.id.v_line).visibility = View.INVISIBLE
            }
            // The changed params are assigned again so that the new margins are applied.
            findViewById<TextView>(R.id.tv_title).layoutParams = titleParams
            findViewById<RecyclerView>(R.id.recom_recyclerview).layoutParams = rvParams
        }

        private fun unregisterEvents() {
            // Before any touch, an anchor who is already followed gets the plain centred title and
            // no button, and one who is not followed gets the follow button. After a touch, the
            // button is redrawn in place to show the new state.
            followManager = FollowManager(activity, findViewById<TextView>(R.id.tv_follow), object : FollowCallback {
                override fun onChangeFollow(z: Boolean) {
                    if (followTouched) {
                        updateFollowButton(z)
                    } else {
                        if (z) {
                            applyTitleLayout(false)
                            val titleView = findViewById<TextView>(R.id.tv_title)
                            titleView.text = activity.getString(R.string.choice_recom_live_title)
                        } else {
                            updateFollowButton(z)
                        }
                    }
                }
            })
            followManager.setMoudle("choice_recome_live_follow")
            // Asks for the follow state of mUid; the callback above lays out the title once a
            // result is reported.
            followManager.getFollow(mUid)
        }

        private fun showIfActivityRunning() {
            // The flag is set before finishing, and finish is skipped if the activity is already
            // finishing.
            StatisticValue.getInstance().isClickBackByRoom = true
            if (!activity.isFinishing) {
                activity.finish()
            }
        }

        private fun initView() {
            val choiceRecomLiveRecyclerView = findViewById<RecyclerView>(R.id.recom_recyclerview)
            setupRecyclerView(choiceRecomLiveRecyclerView)


            findViewById<TextView>(R.id.tv_back_live).setOnClickListener {
                dismiss()
            }

            findViewById<TextView>(R.id.tv_exit_room).setOnClickListener {
                // The flag must be set before dismiss, because dismiss reads it to decide whether
                // to send another request.
                exitedRoom = true
                dismiss()
                showIfActivityRunning()
                StatiscProxy.setEventTrackOfLiveShowExitModule()
            }

            findViewById<TextView>(R.id.tv_follow).setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    followTouched = true
                }
                // Returning false leaves the touch unconsumed, so the view's normal click handling
                // still runs.
                false
            }

            // Shows the not-followed layout until the real follow state is known.
            updateFollowButton(false)
        }

        /**
         * 关闭时，获取推荐房间
         */
        override fun dismiss() {
            super.dismiss()
            // Back, outside taps and any other close refresh the list for the next show. This is
            // skipped after an exit or while the activity is finishing.
            if (!exitedRoom && !activity.isFinishing) {
                request.getChoiceRecomLive("room")
            }
        }

        override fun onDestroy() {
            super.onDestroy()
            // Both fields are lateinit but always assigned during init, so they are set by the
            // time this runs.
            adapter.destroy()
            followManager.onDestroy()
        }

        fun setData(recomLiveBeans: List<RecomLiveBean>?) {
            // A null or empty list is ignored, so the grid keeps showing what it had.
            recomLiveBeans?.let {
                if (it.isNotEmpty()) {
                    this.recomLiveBeans.clear()
                    this.recomLiveBeans.addAll(it)
                    adapter.notifyDataSetChanged()
                    LogUtils.e(logTag, "setData() mRecomLiveBeans : ${this.recomLiveBeans}")
                }
            }
        }

        fun setOnItemClickListener(itemClickListener: ChoiceRecomLiveAdapter.OnItemClickListener) {
            adapter.setOnItemClickListener(itemClickListener)
        }

        private fun setupRecyclerView(recyclerView: RecyclerView) {
            with(recyclerView) {
                setHasFixedSize(true)
                setBackgroundColor(Color.WHITE)
                overScrollMode = View.OVER_SCROLL_NEVER
                // Three columns, so six items fill two rows.
                layoutManager = GridLayoutManager(this@ChoiceRecomLiveDialog.context, 3)
                // These 9dp and 15dp sizes are passed to the divider decoration together with a
                // transparent colour.
                val itemWidth = DensityUtil.dip2px(9f)
                val itemHeight = DensityUtil.dip2px(15f)
                val bgColor = ContextCompat.getColor(ContextHolder.getContext(), R.color.transparent)
                addItemDecoration(GridDividerItemDecoration(itemWidth, itemHeight, bgColor))
                this@ChoiceRecomLiveDialog.adapter = ChoiceRecomLiveAdapter(this@ChoiceRecomLiveDialog.context, recomLiveBeans)
                // The same RecyclerView as the one received, found again by id.
                this@ChoiceRecomLiveDialog.findViewById<RecyclerView>(R.id.recom_recyclerview).adapter = this@ChoiceRecomLiveDialog.adapter
            }
        }

        override fun show() {
            super.show()
            // Recorded only after super.show() returns.
            StatiscProxy.setEventTrackOfLiveShowModule()
        }

        /**
         * True disables the button and shows it as followed; false enables it in the anchor
         * colour. Both cases switch to the left-aligned layout, and when an anchor name exists the
         * title is rebuilt around it.
         */
        private fun updateFollowButton(z: Boolean) {
            applyTitleLayout(true)
            if (z) {
                findViewById<TextView>(R.id.tv_follow).isEnabled = false
                findViewById<TextView>(R.id.tv_follow).text = "已关注"
                findViewById<TextView>(R.id.tv_follow).setTextColor(Color.WHITE)
                findViewById<TextView>(R.id.tv_follow).setBackgroundResource(R.drawable.dialog_choice_recom_no_fllow_bg)
            } else {
                findViewById<TextView>(R.id.tv_follow).isEnabled = true
                findViewById<TextView>(R.id.tv_follow).text = "关注"
                val color = ContextCompat.getColor(ContextHolder.getContext(), R.color.choice_recom_live_title_anchor_color)
                findViewById<TextView>(R.id.tv_follow).setTextColor(color)
                findViewById<TextView>(R.id.tv_follow).setBackgroundResource(R.drawable.dialog_choice_recom_fllow_bg)
            }

            mAnchorName?.let {
                val text = ContextHolder.getContext().getString(R.string.choice_recom_live_no_follow_title)
                val format = String.format(text, it)

                val sp = SpannableStringBuilder(format)
                val indexOf = sp.toString().indexOf(it)
                // 整体与主播名显示颜色不一样
                val color1 = ContextCompat.getColor(ContextHolder.getContext(), R.color.choice_recom_live_title_color)
                val textSpanColor = ForegroundColorSpan(color1)
                // The whole title first gets the title colour. The anchor-name span set next
                // covers the name's first occurrence, for example indices 3 to 6 for "Amy" at
                // index 3, and gives it the anchor colour.
                sp.setSpan(textSpanColor, 0, sp.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                val color2 = ContextCompat.getColor(ContextHolder.getContext(), R.color.choice_recom_live_title_anchor_color)
                val anchorNameSpanColor = ForegroundColorSpan(color2)
                sp.setSpan(anchorNameSpanColor, indexOf, indexOf + it.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                findViewById<TextView>(R.id.tv_title).text = sp
            }
        }
    }
}
