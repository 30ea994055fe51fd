/*
 * Shows one feed item with its comment list in a pull-to-refresh recycler view, and lets the user
 * post, reply to and delete comments through a rich-text input dialog. newInstance puts the item
 * into the arguments, and onActivityCreated reads it back. That method then builds the dialog,
 * wires the click listeners, subscribes to the comment view model's send, delete and list LiveData
 * and to the follow LiveData, and finally loads the first page. The reply target travels as view
 * tags: the item id sits in the plain tag, and the comment being answered sits under
 * R.id.dynamic_comment, on both the comment button and the dialog's comment view. Like, follow,
 * comment-count and reward changes are written back into dynamicItem, which is handed to the host
 * on back and on delete.
 */
package cn.v6.dynamic.ui

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import cn.v6.dynamic.R
import cn.v6.dynamic.bean.CommentsItemBean
import cn.v6.dynamic.bean.DynamicItemBean
import cn.v6.dynamic.bean.DynamicLottery
import cn.v6.dynamic.factory.DynamicItemProduct
import cn.v6.dynamic.factory.DynamicItemSimpleFactory
import cn.v6.dynamic.richtext.RichTextView
import cn.v6.dynamic.viewmodel.DynamicCommentsViewModel
import cn.v6.dynamic.viewmodel.DynamicListBaseViewModel
import cn.v6.dynamic.viewmodel.FollowViewModel
import cn.v6.garnetro.v6library.provider.Provider
import cn.v6.garnetro.v6library.utils.DialogUtils
import cn.v6.garnetro.v6library.utils.HandleErrorUtils
import cn.v6.garnetro.v6library.utils.ToastUtils
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView
import com.lib.adapter.RecyclerViewBindingAdapter

class DynamicDetailFragment : DynamicListBaseFragment(), View.OnLongClickListener {

    /**
     * Created in observeLikeEvents and dereferenced with !! everywhere else, so every use must
     * come after that call.
     */
    private var richEditDialog: RichEditDialog? = null

    /**
     * Replaced by reward results and by updateDynamicItem, so the host always receives the latest
     * copy.
     */
    var dynamicItem: DynamicItemBean? = null

    private var mOnHandleListener: OnHandleListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement OnHandleListener; if it does not, the cast failure is
        // rethrown with a message naming the context.
        mOnHandleListener = try {
            context as OnHandleListener?
        } catch (e: ClassCastException) {
            throw ClassCastException(String.format("%s must implements OnHandleListener", context.toString()))
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // If the arguments or the key are missing, setup stops here, so no title bar, dialog,
        // observers or first load are created.
        dynamicItem = arguments?.getSerializable("DYNAMIC_ITEMBEAN") as DynamicItemBean?
        if (dynamicItem == null)
            return
        initDefaultTitleBar(
            null,
            ResourcesCompat.getDrawable(resources, R.drawable.default_titlebar_back_selector, null), null, null, "动态详情", object : View.OnClickListener {
            override fun onClick(v: View) {
                // Passes the possibly updated item back, so the host sees the new counts and
                // follow state.
                mOnHandleListener?.onBackPressed(dynamicItem)
            }
        }, null
        )
        // Must run before initView and before the tag setup below, because both dereference
        // richEditDialog.
        observeLikeEvents()
        initView()
        (mViewModel as DynamicCommentsViewModel).sendCommentLiveData.observe(this, Observer { resultBean ->
            when (resultBean.viewStatus) {
                // viewStatus 0 is ignored.
                0 -> {
                }
                mViewModel.VIEW_STATUS_NOMAL -> {
                    // On success the returned list replaces the adapter contents, the input is
                    // reset, and the new count is stored as text; for example, a commnum of 5
                    // becomes "5".
                    mBindingAdapter!!.updateItems(resultBean.dynamicItemBeans)
                    observeRxBusEvents()
                    dynamicItem!!.setCommnum(resultBean.commnum.toString())
                }
                else -> HandleErrorUtils.handleErrorResult(resultBean.flag, resultBean.errorMsg, requireActivity())
            }
        })
        (mViewModel as DynamicCommentsViewModel).delCommentLiveData.observe(this, Observer { resultBean ->
            if (resultBean == null)
                return@Observer
            when (resultBean.viewStatus) {
                0 -> {
                }
                mViewModel.VIEW_STATUS_NOMAL -> {
                    // A successful delete also refreshes the list and the stored comment count.
                    mBindingAdapter!!.updateItems(resultBean.dynamicItemBeans)
                    ToastUtils.showToast("删除成功")
                    dynamicItem!!.setCommnum(resultBean.commnum.toString())
                }
                else -> HandleErrorUtils.handleErrorResult(resultBean.flag, resultBean.errorMsg, requireActivity())
            }
        })
        val commentTv = requireView()!!.findViewById<TextView>(R.id.commentTv)
        // submitComment casts this plain tag back to String, so the item id must be a String.
        commentTv.tag = dynamicItem!!.id
        val commentView = richEditDialog!!.commentView
        commentView.tag = dynamicItem!!.id
        // Only pull-from-start is enabled on the list.
        pullToRefreshRecyclerView.mode = PullToRefreshBase.Mode.PULL_FROM_START
        (mViewModel as DynamicCommentsViewModel).liveData.observe(
            viewLifecycleOwner, Observer { resultBean ->
                if (resultBean == null || resultBean.viewStatus == 0)
                    return@Observer
                // The refresh indicator is stopped for every non-zero status, errors included.
                pullToRefreshRecyclerView.onRefreshComplete()
                // Both normal and empty results replace the items and advance currentPage; an
                // error leaves the page unchanged, so the next request asks for the same page.
                if (resultBean.viewStatus == mViewModel.VIEW_STATUS_NOMAL || resultBean.viewStatus == mViewModel.VIEW_STATUS_EMPTY) {
                    for (itemBean in resultBean.dynamicItemBeans) {
                        itemBean.from = "DynamicDetailFragmentz'na"
                    }
                    mBindingAdapter!!.updateItems(resultBean.dynamicItemBeans)
                    currentPage++
                } else {
                    if (!TextUtils.isEmpty(resultBean.errorMsg))
                        ToastUtils.showToast(resultBean.errorMsg)
                }
            }
        )
        // On a successful follow, both the tapped row and dynamicItem are marked "1", and the
        // attention-changed flag is set; any non-empty message is toasted whatever the status.
        mFollowViewModel.liveData.observe(this, Observer<FollowViewModel.FollowResult> { result ->
            result?.let {
                if (it.viewStatus != 0) {
                    if (it.viewStatus == mFollowViewModel.VIEW_STATUS_NOMAL) {
                        mBindingAdapter!!.getItem(it.position).setIsfollow("1")
                        mBindingAdapter!!.notifyItemChanged(it!!.position)
                        dynamicItem!!.setIsfollow("1")
                        dynamicItem!!.setAttentionStatusChanged(true)
                    }
                    if (!TextUtils.isEmpty(it.msg))
                        ToastUtils.showToast(it.msg)
                }
            }
        })
        // Requested only after every observer above is attached.
        getFirstData()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dynamic_fragment_dynamic_detail, container, false)
    }

    /**
     * Contract the host activity fulfils: it receives the current item on title-bar back and when
     * a delete result reports isDelete.
     */
    interface OnHandleListener {
        fun onBackPressed(dynamicItemBean: DynamicItemBean?)

        fun delDynamic(dynamicItemBean: DynamicItemBean?)
    }

    override fun handleRewardResult(resultBean: DynamicListBaseViewModel.DynamicOperatingResultBean?) {
        super.handleRewardResult(resultBean)
        // The first bean of the reward result becomes the tracked item; a null result or an empty
        // list throws.
        dynamicItem = resultBean!!.dynamicItemBeans[0]
    }

    override fun updateDynamicItem(dynamicItemBean: DynamicItemBean) {
        this.dynamicItem = dynamicItemBean
    }

    /**
     * 创建评论输入弹窗
     */
    private fun observeLikeEvents() {
        // On a comment click the input is submitted using the clicked view's tags; on dismiss the
        // dialog text is mirrored into richTv, so the inline box shows the draft.
        richEditDialog = RichEditDialog(requireContext())
        richEditDialog!!.setInputListener(object : RichEditDialog.InputListener {
            override fun onClickComment(view: View) {
                submitComment(view)
            }

            override fun onDismiss() {
                val richTv = requireView().findViewById<RichTextView>(R.id.richTv)
                richTv.setEmojiText(richEditDialog!!.editText)
            }
        })
    }

    override fun getRefreshRecyclerView(): PullToRefreshRecyclerView {
        // Looked up on each call, so it is valid only while the view exists.
        return requireView()!!.findViewById(R.id.pullToRefreshRecyclerView)
    }

    override fun initBaseViewModel() {
        // A fragment-scoped DynamicCommentsViewModel; every cast of mViewModel in this class
        // relies on it.
        mViewModel = ViewModelProvider(this).get(DynamicCommentsViewModel::class.java)
    }

    private fun observeRxBusEvents() {
        // Runs only after a comment is sent successfully: it closes the dialog, clears the text in
        // both places, restores the default hint, and clears the reply tag, so the next comment is
        // sent with a null reply target.
        ToastUtils.showToast("评论成功")
        if (richEditDialog!!.isShowing) richEditDialog!!.dismiss()
        val richTv = requireView().findViewById<RichTextView>(R.id.richTv)
        richTv.text = ""
        richEditDialog!!.setEditText("")
        richTv.hint = "说点好听的呗~"
        richEditDialog!!.setTextHint("说点好听的呗~")
        val commentTv = requireView()!!.findViewById<TextView>(R.id.commentTv)
        commentTv.setTag(R.id.dynamic_comment, null)
        val commentView = richEditDialog!!.commentView
        commentView.setTag(R.id.dynamic_comment, null)
    }

    override fun getDynamicItemProduct(): DynamicItemProduct {
        return DynamicItemSimpleFactory.getDynamicItemProduct("TYPE_DETAIL_DYNAMIC")
    }

    /**
     * The first load passes the item itself, while later pages pass null; both use the current
     * page and the stored id and password from Provider.
     */
    override fun getFirstData() {
        (mViewModel as DynamicCommentsViewModel).getCommentsList(dynamicItem, Provider.readId(), Provider.readEncpass(), dynamicItem!!.id, currentPage)
    }

    override fun getMoreData() {
        (mViewModel as DynamicCommentsViewModel).getCommentsList(null, Provider.readId(), Provider.readEncpass(), dynamicItem!!.id, currentPage)
    }

    private fun initView() {
        // These clicks route to onClick; comment rows reach the same handlers because the fragment
        // is passed twice to the holder listener in initBindingAdapter.
        requireView()!!.findViewById<RichTextView>(R.id.richTv).setOnClickListener(this)
        requireView()!!.findViewById<TextView>(R.id.commentTv).setOnClickListener(this)
        requireView()!!.findViewById<ImageView>(R.id.iv_expression).setOnClickListener(this)
    }


    private fun setCommentTag(item: CommentsItemBean) {
        var commentTv = requireView().findViewById<TextView>(R.id.commentTv)
        // Set on both views, because either one can trigger submitComment.
        commentTv.setTag(R.id.dynamic_comment, item)
        val commentView = richEditDialog!!.commentView
        commentView.setTag(R.id.dynamic_comment, item)
    }

    override fun onClick(v: View) {
        when (v.id) {
            // commentIv and richTv open the dialog with false, while iv_expression opens it with
            // true.
            R.id.richTv, R.id.commentIv -> richEditDialog!!.showEditDialog(false)
            R.id.iv_expression -> richEditDialog!!.showEditDialog(true)
            R.id.commentTv -> submitComment(v)
            // The row must carry a CommentsItemBean under R.id.dynamic_comment, or the cast
            // throws.
            R.id.commentRl -> showReplyDialog(v.getTag(R.id.dynamic_comment) as CommentsItemBean)
        }
        // Runs after every branch, including ids not listed here.
        super.onClick(v)
    }

    private fun showReplyDialog(item: CommentsItemBean) {
        // The tag, then the hint, are set before the dialog opens, so the dialog shows the reply
        // state.
        setCommentTag(item)
        setReplyHint(item)
        richEditDialog!!.showEditDialog(false)
    }

    private fun submitComment(v: View) {
        val content = richEditDialog!!.editText
        // Null or empty input only shows a toast and sends nothing.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast("评论不能为空哦~")
            return
        }
        val itemId = v.getTag() as String
        // A null tag means a top-level comment; otherwise the comment is a reply to that bean.
        val tag = v.getTag(R.id.dynamic_comment)
        (mViewModel as DynamicCommentsViewModel).sendComment(itemId, content, tag as CommentsItemBean?)
    }

    private fun setReplyHint(bean: CommentsItemBean) {
        // An alias of "Tom" gives the hint "回复Tom".
        val hint = String.format("回复%s", bean.getAlias())
        val richTv = requireView().findViewById<RichTextView>(R.id.richTv)
        richTv.hint = hint
        richEditDialog!!.setTextHint(hint)
    }

    override fun onLongClick(v: View): Boolean {
        if (v.id == R.id.commentRl) {
            // The confirm dialog deletes using the row's plain tag as the id, plus the comment's
            // uid and stm.
            DialogUtils(requireContext()).createConfirmDialog(11, "提示", "确定删除此评论?", "取消", "确定", object : DialogUtils.DialogListener {
                override fun positive(id: Int) {
                    val bean = v!!.getTag(R.id.dynamic_comment) as CommentsItemBean
                    (mViewModel as DynamicCommentsViewModel).delComment(v.tag as String, bean!!.getUid(), bean.getStm())
                }

                override fun negative(id: Int) {}
            }).show()
            // The event is consumed only for comment rows; other views return false.
            return true
        }
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The dialog is destroyed with the view; onActivityCreated builds a new one.
        richEditDialog?.destroy()
    }

    override fun initBindingAdapter() {
        dynamicItemProduct = getDynamicItemProduct()
        mBindingAdapter = RecyclerViewBindingAdapter<DynamicItemBean>(requireActivity())
        val detailItemProduct = DynamicItemSimpleFactory.getDynamicItemProduct("TYPE_DETAIL_DYNAMIC")
        // The layout factory and holder listener come from a fresh detail product, and the
        // fragment is given as both listener arguments.
        mBindingAdapter!!.setLayoutFactory(detailItemProduct.getLayoutFactory(mBindingAdapter))
            .setHolderBindListener(
                detailItemProduct.getViewHolderListener(requireContext(), mBindingAdapter, this, this)
            )
    }

    override fun dealLikeEvent(resultBean: DynamicListBaseViewModel.DynamicOperatingResultBean) {
        when (resultBean.viewStatus) {
            mViewModel.VIEW_STATUS_NOMAL -> {
                // resultBean.position indexes both the adapter and the result list, and the like
                // data is copied into the row and mirrored into dynamicItem.
                val item = mBindingAdapter!!.getItem(resultBean.position)
                val dynamicItemBean = resultBean.dynamicItemBeans[resultBean.position]
                item.likeNum = dynamicItemBean.likeNum
                item.isLike = dynamicItemBean.isLike
                mBindingAdapter!!.notifyItemChanged(resultBean.position)
                dynamicItem!!.likeNum = dynamicItemBean.likeNum
                dynamicItem!!.isLike = dynamicItemBean.isLike
                // A message is toasted even on success when one is present.
                if (!TextUtils.isEmpty(resultBean.errorMsg)) {
                    ToastUtils.showToast(resultBean.errorMsg)
                }
            }
            else -> HandleErrorUtils.handleErrorResult(resultBean.flag, resultBean.errorMsg, requireActivity())
        }
    }

    override fun dealDeleteEvent(resultBean: DynamicListBaseViewModel.DynamicOperatingResultBean) {
        // When the item is deleted and a host is attached, the host is told and nothing else runs;
        // if there is no host, the status check below still applies.
        if (resultBean.isDelete && mOnHandleListener != null) {
            mOnHandleListener!!.delDynamic(dynamicItem)
            return
        }
        if (resultBean.viewStatus != mViewModel.VIEW_STATUS_NOMAL) {
            HandleErrorUtils.handleErrorResult(resultBean.flag, resultBean.errorMsg, requireActivity())
        }
    }

    override fun showCommentDialog(dynamicItemBean: DynamicItemBean, dynamicLottery: DynamicLottery?) {
        // Both arguments are ignored, and any reply tag set earlier stays in place.
        richEditDialog!!.showEditDialog(false)
    }

    override fun getEmptyView(): View? {
        return null
    }

    companion object {
        @JvmStatic
        fun newInstance(dynamicItemBean: DynamicItemBean?): DynamicDetailFragment {
            val df = DynamicDetailFragment()
            val bundle = Bundle()
            bundle.putSerializable("DYNAMIC_ITEMBEAN", dynamicItemBean)
            df.arguments = bundle
            return df
        }
    }

}
