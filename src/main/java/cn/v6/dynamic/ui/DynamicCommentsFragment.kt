/*
 * Shows the comments of one dynamic post in a bottom sheet two thirds of the screen high. It pages
 * through the comments with pull-up loading, posts new comments or replies, deletes a comment
 * after a long press and a confirm dialog, and can show a lottery panel. Arguments from
 * newInstance are read in onActivityCreated. That method wires the list, an adapter whose rows are
 * drawn by process engines keyed by item type, and three LiveData streams from
 * DynamicCommentsViewModel: list, send and delete. RichEditDialog is built in onCreateView, before
 * onActivityCreated uses it, and released in onDestroyView.
 */
package cn.v6.dynamic.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.v6.dynamic.R
import cn.v6.dynamic.bean.ChildCommentsBean
import cn.v6.dynamic.bean.CommentsItemBean
import cn.v6.dynamic.bean.DynamicItemBean
import cn.v6.dynamic.bean.DynamicItemProcessBean
import cn.v6.dynamic.bean.DynamicLottery
import cn.v6.dynamic.event.CommentsNumRefreshEvent
import cn.v6.dynamic.process.DynamicCommentProcessEngine
import cn.v6.dynamic.process.DynamicItemBaseProcessEngine
import cn.v6.dynamic.viewmodel.DynamicCommentsViewModel
import cn.v6.garnetro.v6library.base.BaseBottomSheetDialogFragment
import cn.v6.garnetro.v6library.provider.Provider
import cn.v6.garnetro.v6library.utils.DensityUtil
import cn.v6.garnetro.v6library.utils.GiftJsonParser
import cn.v6.garnetro.v6library.utils.HandleErrorUtils
import cn.v6.garnetro.v6library.utils.ImprovedDialog
import cn.v6.garnetro.v6library.utils.ToastUtils
import cn.v6.garnetro.v6library.utils.UserInfoUtils

import com.common.base.image.V6ImageLoader
import com.common.bus.V6RxBus
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.lib.adapter.RecyclerViewBindingAdapter
import com.lib.adapter.holder.RecyclerViewBindingHolder
import com.lib.adapter.interfaces.LayoutFactory
import com.lib.adapter.interfaces.ViewHolderBindListener

import kotlinx.android.synthetic.main.fragment_dynamic_comment_list.*

import java.util.HashMap

/**
 * The fragment is its own click and long-click listener, and each row receives it through
 * DynamicItemProcessBean, so row clicks end up in onClick and onLongClick below.
 */
class DynamicCommentsFragment: BaseBottomSheetDialogFragment(),View.OnClickListener,View.OnLongClickListener{

    private var richEditDialog:RichEditDialog?=null
    /**
     * Stays empty until onActivityCreated reads DYNAMIC_UID, and is then handed to every row as
     * sendDynamicUid.
     */
    private var dynamicUid=""
    /**
     * When true, the benefits icon stays hidden even for users whose rank would otherwise show it.
     */
    private var hideWelfare = false

    companion object{
        @JvmOverloads
        fun newInstance(dynamicId: String?, commentsId: String? = "", dynamicLottery: DynamicLottery? = null, dynamicUid: String? = "",isHideWelfare:Boolean = false): DynamicCommentsFragment {
            val fragment = DynamicCommentsFragment()
            val bundle = Bundle()
            bundle.putString("DYNAMIC_ID", dynamicId)
            bundle.putString("DYNAMIC_UID", dynamicUid)
            bundle.putString("COMMENTS_STM", commentsId)
            bundle.putSerializable("DYNAMIC_LOTTERY",dynamicLottery)
            bundle.putBoolean("DYNAMIC_HIDE_WELFARE",isHideWelfare)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Passes an empty commentsId, so no comment is scrolled to, and keeps the default
         * isHideWelfare of false.
         */
        fun newInstance(dynamicId: String?, dynamicLottery: DynamicLottery?, dynamicUid: String?): DynamicCommentsFragment {
            return newInstance(dynamicId, "", dynamicLottery, dynamicUid)
        }
    }

    private var commentsViewModel:DynamicCommentsViewModel?=null
    /**
     * Cleared once the target comment has been scrolled to, so later updates do not jump back to
     * it.
     */
    private var commentsStm: String?=""
    private var bindingAdapter:RecyclerViewBindingAdapter<DynamicItemBean>?=null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Without a view or arguments, nothing is wired up and the sheet stays inert.
        if (view == null || arguments == null) {
            return
        }

        initView()

        val arguments = arguments!!
        val dynamicId = arguments.getString("DYNAMIC_ID")
        dynamicUid = arguments.getString("DYNAMIC_UID","")
        hideWelfare = arguments.getBoolean("DYNAMIC_HIDE_WELFARE",false)
        pullToRefreshRecyclerView.mode = PullToRefreshBase.Mode.PULL_FROM_END

        val recyclerView = pullToRefreshRecyclerView.refreshableView as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(requireActivity())

        commentsStm = arguments.getString("COMMENTS_STM","")

        commentsViewModel = ViewModelProvider(this).get(DynamicCommentsViewModel::class.java)
        // A viewStatus of 0 is ignored. Any other status first stops the refresh spinner, then
        // branches into normal, empty or error handling.
        commentsViewModel!!.liveData.observe(this, Observer {
            it?:return@Observer
            if(it.viewStatus != 0){
                pullToRefreshRecyclerView.onRefreshComplete()
                if(it.viewStatus == commentsViewModel!!.VIEW_STATUS_NOMAL){
                    counTv.text = String.format("%s条评论",it.commnum)
                    bindingAdapter!!.updateItems(it.dynamicItemBeans)
                    // on the first page, scroll to the comment that was asked for once
                    if(page == 1 && !TextUtils.isEmpty(commentsStm)){
                        // indexOfFirst returns -1 when the stm is not on this page. Because page
                        // only equals 1 for the first load, a target that is not on page 1 is
                        // never scrolled to.
                        val commentsIndex = it.dynamicItemBeans.indexOfFirst {
                            ((it is CommentsItemBean) && commentsStm == it.stm)
                        }
                        if(commentsIndex >= 0){
                            recyclerView.scrollToPosition(commentsIndex)
                            commentsStm = ""
                        }
                    }
                    // Advances only after a successful load. For example, after page 1 arrives,
                    // the next pull-up asks for page 2.
                    page++
                    hideEmptyView()
                }else{
                    // An empty result sets the counter to 0 and shows the empty view. Other
                    // failures only show a toast, and only if there is a message.
                    if(it.viewStatus == commentsViewModel!!.VIEW_STATUS_EMPTY){
                        counTv.text = String.format("%s条评论",0)
                        showEmptyView()
                    }else{
                        if(!TextUtils.isEmpty(it.errorMsg)){
                            ToastUtils.showToast(it.errorMsg)
                        }
                    }
                }
            }
        })

        bindingAdapter = RecyclerViewBindingAdapter<DynamicItemBean>(requireActivity())
        bindingAdapter!!.setLayoutFactory(LayoutFactory {
            // Reply items (ChildCommentsBean) get the reply layout. Every other item uses the
            // plain comment layout.
            if(bindingAdapter!!.getItem(it) is ChildCommentsBean) R.layout.item_dynamic_comments_reply else R.layout.item_dynamic_comments
        }).setHolderBindListener(ViewHolderBindListener { holder, position, payload ->
            val dynamicItemBean = bindingAdapter!!.getItem(position)
            // Bundles everything a process engine needs to bind one row: adapter, holder,
            // position, item, both listeners, and the post's uid and id.
            val processBean= DynamicItemProcessBean().apply {
                this.adapter = bindingAdapter
                context = requireContext()
                this.holder = holder as RecyclerViewBindingHolder<ViewDataBinding>
                this.position = position
                this.dynamicItemBean = dynamicItemBean
                onClickListener = this@DynamicCommentsFragment
                onLongClickListener = this@DynamicCommentsFragment
                sendDynamicUid = this@DynamicCommentsFragment.dynamicUid
                this.dynamicId = dynamicId
            }
            // The engine is looked up by the item's type string. An item whose type has no
            // registered engine throws a NullPointerException here.
            processEngines[dynamicItemBean.type]!!.processDynamicItem(processBean)
        })
        recyclerView.adapter = bindingAdapter
        pullToRefreshRecyclerView.setOnRefreshListener(object : PullToRefreshBase.OnRefreshListener2<RecyclerView>{
            override fun onPullDownToRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
                // Pulling down restarts paging from page 1. Pulling up requests whatever page is
                // next.
                page = 1
                commentsViewModel!!.getCommentsList(Provider.readId(),Provider.readEncpass(),dynamicId,page)
            }

            override fun onPullUpToRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
                commentsViewModel!!.getCommentsList(Provider.readId(),Provider.readEncpass(),dynamicId,page)
            }
        })
        pullToRefreshRecyclerView.setRefreshing()

        // Both send buttons carry the post id as their plain tag, because sendComment reads the id
        // back from the clicked view.
        commentTv.tag = dynamicId
        richEditDialog!!.commentView.tag = dynamicId
        commentsViewModel!!.sendCommentLiveData.observe(this, Observer {
            it?:return@Observer

            if(it.viewStatus == 0){
                return@Observer
            }

            if(it.viewStatus == commentsViewModel!!.VIEW_STATUS_NOMAL){
                // Broadcasts the post's new comment count on V6RxBus so subscribers can update
                // their own counters.
                V6RxBus.postEvent(CommentsNumRefreshEvent().apply {
                    this.dynamicId = dynamicId
                    this.commentsNum = "${it.commnum}"
                })
                counTv.text = String.format("%s条评论",it.commnum)
                bindingAdapter!!.updateItems(it.dynamicItemBeans)
                resetCommentInput()
                hideEmptyView()
            }else {
                // Errors are handed to HandleErrorUtils with the server flag, and then the whole
                // sheet is dismissed.
                HandleErrorUtils.handleErrorResult(it.flag,it.errorMsg, requireActivity())
                dismissAllowingStateLoss()
            }
        })


        commentsViewModel!!.delCommentLiveData.observe(this, Observer {
            it?:return@Observer

            if(it.viewStatus == 0){
                return@Observer
            }

            if(it.viewStatus == commentsViewModel!!.VIEW_STATUS_NOMAL){
                V6RxBus.postEvent(CommentsNumRefreshEvent().apply {
                    this.dynamicId = dynamicId
                    this.commentsNum = "${it.commnum}"
                })
                bindingAdapter!!.updateItems(it.dynamicItemBeans)
                counTv.text = String.format("%s条评论",it.commnum)
                ToastUtils.showToast("删除成功")
                // Deleting the last comment leaves a count of 0, so the empty view comes back.
                if(it.commnum == 0){
                    showEmptyView()
                }
            }else{
                if(!TextUtils.isEmpty(it.errorMsg)){
                    ToastUtils.showToast(it.errorMsg)
                }
            }
        })

        // The first load always asks for page 1, because page starts at 1.
        commentsViewModel!!.getCommentsList(Provider.readId(),Provider.readEncpass(),dynamicId,page)
        showLotteryInfo()
        // The benefits icon is set up only for a logged-in user whose coin6rank string parses to
        // an Int of at least 1. Its tag holds the post id that onClick passes on.
        if( UserInfoUtils.getLoginUserBean() != null&&!TextUtils.isEmpty(UserInfoUtils.getLoginUserBean().coin6rank)&&UserInfoUtils.getLoginUserBean().coin6rank.toInt() >= 1){
            if(hideWelfare){
                benefitsIv.visibility = View.GONE
            }else{
                benefitsIv.visibility = View.VISIBLE
            }
            benefitsIv.setOnClickListener(this)
            benefitsIv.tag = dynamicId
        }
        // item type of plain comments
        processEngines["1111"] = DynamicCommentProcessEngine()
    }

    /**
     * The 1-based number of the next page to request. It is reset by pull-down and advanced after
     * each successful list load.
     */
    private var page = 1

    /**
     * Created on the first long press and reused afterwards. It reads longPressedView when the
     * user confirms, so one listener serves every row.
     */
    private var dialogListener: ImprovedDialog.ImprovedDialogListener? = null

    /**
     * The row that was long pressed last. Its tags supply the post id and the comment to delete.
     */
    private var longPressedView: View? = null

    /**
     * Built once and shown again for later long presses.
     */
    private var improvedDialog: ImprovedDialog? = null

    override fun onClick(view: View) {
        when(view.id){
            R.id.richTv->{
                richEditDialog!!.showEditDialog(false)
            }
            R.id.iv_expression->{
                richEditDialog!!.showEditDialog(true)
            }
            R.id.commentTv->{
                sendComment(view)

            }
            R.id.commentRl->{
                // Rows store their CommentsItemBean as a tag under R.id.dynamic_comment. Clicking
                // a row starts a reply to that comment.
                replyToComment(view.getTag(R.id.dynamic_comment) as CommentsItemBean)
            }
            R.id.benefitsIv->{
                // benefitsIv's tag was set to the post id in onActivityCreated.
                InitiateBenefitsFragment.newInstance(view.tag as String)
                        .show(childFragmentManager,DynamicCommentsFragment::class.java.simpleName)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_dynamic_comment_list, container, false)
        // The height is fixed to two thirds of the screen, using integer division first. For
        // example, 2400 / 3 * 2 = 1600 px.
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.getScreenHeight() / 3 * 2)
        initRichEditDialog()
        return view
    }

    /**
     * Adjusts the soft-input mode before the dialog is created. On dismiss, the typed rich text is
     * copied back into richTv as a preview.
     */
    private fun initRichEditDialog(){
        adjustSoftInputMode()
        richEditDialog = RichEditDialog(requireActivity())
        richEditDialog!!.setInputListener(object : RichEditDialog.InputListener {
            override fun onClickComment(view: View) {
                sendComment(view)
            }

            override fun onDismiss() {
                richTv.setRichText(richEditDialog!!.editText)
            }
        })
    }

    /**
     * Runs after a successful send. It clears text in both inputs, restores the default hint and
     * clears the reply target, so the next send comments on the post itself.
     */
    private fun resetCommentInput(){
        ToastUtils.showToast("评论成功")
        if(richEditDialog!!.isShowing){
            richEditDialog!!.dismiss()
        }
        richTv.text = ""
        richEditDialog!!.setEditText("")
        richTv.hint = "说点好听的呗~"
        richEditDialog!!.setTextHint( "说点好听的呗~")
        commentTv.setTag(R.id.dynamic_comment, null)
        richEditDialog!!.commentView.setTag(R.id.dynamic_comment, null)
    }

    /**
     * Drops references to the dialogs, the listener and the pressed row, and detaches the dialog
     * listener. Child views are removed before the base class tears down the view.
     */
    override fun onDestroyView() {
        richEditDialog?.destroy()
        richEditDialog = null
        dialogListener = null
        longPressedView = null
        improvedDialog?.setImprovedDialogListener(null)
        improvedDialog = null
        if(view is ViewGroup){
            (view as ViewGroup).removeAllViews()
        }
        super.onDestroyView()

    }

    /**
     * Maps an item type string to the engine that binds rows of that type. Only the plain-comment
     * type is registered, at the end of onActivityCreated.
     */
    private val processEngines: MutableMap<String, DynamicItemBaseProcessEngine> = HashMap()

    /**
     * Only long presses on a comment row are consumed. Returning true stops the same gesture from
     * also firing onClick. Every other view returns false.
     */
    override fun onLongClick(view: View): Boolean {
        if(view.id == R.id.commentRl){
            longPressedView = view
            if (dialogListener == null) {
                dialogListener = object : ImprovedDialog.ImprovedDialogListener {
                    override fun OnOkClick() {
                        val pressedView = longPressedView ?: return
                        val commentsItemBean = (pressedView.getTag(R.id.dynamic_comment) as CommentsItemBean)
                        // The row's plain tag is read as the post id. The comment's uid and stm
                        // identify what to delete.
                        commentsViewModel!!.delComment(pressedView.tag as String, commentsItemBean.uid, commentsItemBean.stm)
                    }

                    override fun OnCancelClick() {}
                }
            }
            if(improvedDialog == null){
                improvedDialog = ImprovedDialog(requireContext(), 2, 1)
                improvedDialog!!.apply {
                    setImprovedTitle("提示")
                    setImprovedContent("确定删除此评论?")
                    setImprovedConfirmText("确定")
                    setImprovedCancelText("取消")
                    setImprovedDialogListener(dialogListener)
                }
            }
            improvedDialog!!.show()
            return true
        }
        return false
    }

    /**
     * Shows the replied-to alias as the hint in both the inline text view and the edit dialog.
     */
    private fun setReplyHint(commentsItemBean: CommentsItemBean) {
        val hint = String.format("回复%s", commentsItemBean.alias)
        richTv.hint = hint
        richEditDialog!!.setTextHint(hint)
    }

    /**
     * Tags both send buttons, so either send path sees the same reply target.
     */
    private fun setReplyTarget(commentsItemBean: CommentsItemBean) {
        commentTv.setTag(R.id.dynamic_comment, commentsItemBean)
        richEditDialog!!.commentView.setTag(R.id.dynamic_comment, commentsItemBean)
    }

    private fun replyToComment(commentsItemBean: CommentsItemBean) {
        setReplyTarget(commentsItemBean)
        setReplyHint(commentsItemBean)
        richEditDialog!!.showEditDialog(false)
    }

    /**
     * An empty text shows a toast, and no request is sent. The view is either commentTv or the
     * dialog's comment view, and both carry the post id and the optional reply target.
     */
    private fun sendComment(view: View) {
        val editText = richEditDialog!!.editText
        if (TextUtils.isEmpty(editText)) {
            ToastUtils.showToast("评论不能为空哦~")
            return
        }

        val dynamicId = view.tag as String
        // null when commenting on the post itself rather than replying
        val commentsItemBean = view.getTag(R.id.dynamic_comment) as CommentsItemBean?
        commentsViewModel!!.sendComment(dynamicId, editText, commentsItemBean)
    }

    /**
     * Changes visibility only when it differs from the wanted state. showEmptyView below works the
     * same way.
     */
    private fun hideEmptyView(){
        if(emptyView.visibility == View.VISIBLE){
            emptyView.visibility = View.GONE
        }
    }

    private fun showEmptyView(){
        if(emptyView.visibility == View.GONE){
            emptyView.visibility = View.VISIBLE
        }
    }

    private fun adjustSoftInputMode(){
        // Keeps the keyboard hidden and stops it from resizing the activity. The dialog window, if
        // it already exists, also gets ADJUST_NOTHING.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        dialog?.apply {
            this.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        }
    }

    private fun initView(){
        richTv.setOnClickListener(this)
        iv_expression.setOnClickListener(this)
        commentTv.setOnClickListener(this)
    }

    /**
     * The lottery panel is hidden when no DynamicLottery argument was passed. Otherwise it shows
     * the gift image, the initiator's alias, the remark and title*nums.
     */
    private fun showLotteryInfo(){
        val arguments = arguments
        if(arguments?.getSerializable("DYNAMIC_LOTTERY") == null){
            lotteryRl.visibility = View.GONE
            return
        }
        lotteryRl.visibility = View.VISIBLE
        val lotteryDrawable = arguments.getSerializable("DYNAMIC_LOTTERY") as DynamicLottery
        // The gift image is looked up by the lottery's itemId and loaded only when a gift with a
        // non-empty small image exists.
        val giftBeanById = GiftJsonParser.getInstance().getGiftBeanById(lotteryDrawable.itemId)
        if (giftBeanById != null) {
            val gift = giftBeanById.spic
            if (gift != null && !TextUtils.isEmpty(
                    gift.img
                )
            ) {
                V6ImageLoader.getInstance().disPlayFromUrl(portrait, giftBeanById.spic.img)
            }
        }
        nickName.text = String.format("发起人:  %s", lotteryDrawable.from_alias)
        remarkTv.text = String.format("备注:  %s", lotteryDrawable.msg)
        titleTv.text = String.format("%s*%s", lotteryDrawable.title, lotteryDrawable.nums)
        // etm is an end time in epoch seconds held as a string. An empty or non-positive value
        // hides the time area instead of showing a countdown.
        val etm = lotteryDrawable.etm
        if (!TextUtils.isEmpty(etm)) {
            if (etm.toLong() > 0) {
                timeTv.text = formatRemainingTime(etm.toLong())
                return
            }
        }
        timeFl.visibility = View.GONE
    }

    /**
     * Converts the end time to milliseconds and subtracts now. For example, 25 hours left gives
     * hour 25, which prints as "1天1小时". 30 minutes left gives hour 0, which prints as "30分钟". Less
     * than a minute left prints as "1分钟", and a past end prints as "0小时".
     */
    private fun formatRemainingTime(etmSecond: Long): String {
        val etm = etmSecond * 1000 - System.currentTimeMillis()
        if (etm <= 0) {
            return "0小时"
        }
        val hour = etm / (3600 * 1000)
        val showTimeStr: String
        if (hour >= 24) {
            val day = hour / 24
            val remainderHour = hour % 24
            showTimeStr = String.format("%s天%s小时", day, remainderHour)
        } else if (hour > 0) {
            showTimeStr = String.format("%s小时", hour)
        } else {
            val minute = etm / (60 * 1000)
            showTimeStr = String.format("%s分钟", if (minute == 0L) 1 else minute)
        }
        return showTimeStr
    }

}
