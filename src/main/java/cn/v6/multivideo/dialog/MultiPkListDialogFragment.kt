/*
 * Shows a bottom sheet where the user searches a room ID for PK partners, lists the results and
 * sends the chosen team-PK action over the room's chat socket. onActivityCreated sizes the window,
 * and onViewCreated attaches a MultiLovePkDelegate whose callbacks call the socket and then
 * dismiss. The search button and the keyboard search action both go to searchRoom. searchRoom
 * requests the game list using ruid, and showGameInfo refills the shared items list that the
 * adapter renders. The empty view stays visible until a search returns a non-empty recommendList.
 */
package cn.v6.multivideo.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager

import cn.v6.im6moudle.dialog.GroupAskDialog
import cn.v6.multivideo.bean.MultiPkGameInfo
import cn.v6.multivideo.bean.MultiPkItemType
import cn.v6.multivideo.bean.MultiPkListInfo
import cn.v6.multivideo.delegate.MultiLovePkDelegate
import cn.v6.multivideo.request.MultiPkGameRequest
import cn.v6.multivideo.socket.MultiVideoSocket
import cn.v6.garnetro.R
import cn.v6.garnetro.interfaces.RoomActivityBusinessable
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl
import cn.v6.garnetro.v6library.utils.DensityUtil
import cn.v6.garnetro.v6library.utils.ToastUtils

import com.common.base.ui.BaseDialogBindingFragment
import com.common.base.util.singleClick
import com.recyclerview.MultiItemTypeAdapter

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.multi_dialog_pk_list.*

/**
 * pk列表弹框
 * The defaults give the no-arg constructor the framework restores it with; a restored one has no ruid or businessable.
 **/
class MultiPkListDialogFragment(
    var ruid: String = "",
    val businessable: RoomActivityBusinessable? = null
) : BaseDialogBindingFragment<ViewDataBinding>() {

    // The adapter is given this same list instance, so showGameInfo clears and refills it in place
    // and then notifies the adapter.
    private val items = mutableListOf<MultiPkListInfo>()
    // The request object is built only when the first search runs.
    private val requestLazy = lazy { MultiPkGameRequest() }
    private var adapter: MultiItemTypeAdapter<MultiPkListInfo>? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        val window = dialog?.window
        // Window features must be requested before content is added, so this call comes before
        // super.onActivityCreated.
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        super.onActivityCreated(savedInstanceState)
        //用于修改DialogFragment本身的属性
        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            attributes.width = DensityUtil.getScreenWidth()
            // The sheet is full screen width and three quarters of screen height, anchored at the
            // bottom; for example, a 1920 px tall screen gives 1440 px.
            attributes.height = DensityUtil.getScreenHeight() * 3 / 4
            attributes.gravity = Gravity.BOTTOM
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.multi_dialog_pk_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = MultiItemTypeAdapter(context, items)
        adapter!!.addItemViewDelegate(MultiLovePkDelegate(object : MultiLovePkDelegate.OnClickButtonListener {
            override fun agreeTeamPk(inviteId: String) {
                getSocket()?.agreeMultiTeamPk(inviteId)
                // The dialog closes after each action, and it closes even when getSocket returns
                // null and nothing is sent.
                dismiss()
            }

            override fun applyTeamPk(uid: String) {
                getSocket()?.applyMultiTeamPk("1", uid, "0")
                dismiss()
            }

            override fun closeTeamPk(roundId: String, msg: String) {
                context?.run {
                    // This asks for confirmation first; closeMultiTeamPk and dismiss run only when
                    // the user confirms.
                    GroupAskDialog(
                        this,
                        "$msg\n是否终止比赛",
                        "确定",
                        object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                getSocket()?.closeMultiTeamPk(roundId)
                                dismiss()
                            }
                        }).show()
                }
            }
        }))
        multi_sequence_recycle.layoutManager = LinearLayoutManager(context)
        multi_sequence_recycle.adapter = adapter
        // The list starts in the empty state until a search fills it.
        multi_empty.visibility = View.VISIBLE
        multi_sequence_recycle.visibility = View.GONE

        // 直接搜索该房间请求
        tv_pk_title_desc.singleClick(Consumer {
            hideKeyboard()
            // Whitespace is trimmed, so a blank entry becomes empty and searchRoom rejects it with
            // a toast.
            val roomId = et_pk_search_rid.text.trim().toString()
            searchRoom(roomId)
        })
        et_pk_search_rid.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideKeyboard()
                val roomId = et_pk_search_rid.text.trim().toString()
                searchRoom(roomId)
                // Only the search action is consumed; other editor actions return false and get
                // default handling.
                true
            } else {
                false
            }
        }
    }

    private fun hideKeyboard() {
        val imm = et_pk_search_rid.context
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(et_pk_search_rid.windowToken, 0)
    }

    /**
     * 搜索房间号
     */
    private fun searchRoom(roomId: String?) {
        // Both the typed room ID and ruid must be non-empty, so with the default empty ruid the
        // empty-room toast shows even when an ID is typed.
        if (!roomId.isNullOrEmpty() && ruid.isNotEmpty()) {
            getGameRequest().requestPkGameList(roomId, ruid, "search", ObserverCancelableImpl(object :
                RetrofitCallBack<MultiPkGameInfo> {
                override fun onSucceed(t: MultiPkGameInfo?) {
                    // The response can arrive after the view is destroyed, and showGameInfo reads
                    // views through synthetic lookups, so the result is dropped when there is no
                    // view.
                    if (view != null) {
                        showGameInfo(t)
                    }
                }

                override fun handleErrorInfo(flag: String, content: String) {
                    ToastUtils.showToast(content)
                }

                override fun error(throwable: Throwable) {}
            }))
        } else {
            ToastUtils.showToast("房间号不能为空")
        }
    }

    private fun showGameInfo(multiPkGameInfo: MultiPkGameInfo?) {
        // items is cleared first, so a null result leaves the list empty and returns without
        // touching the views.
        items.clear()
        if (multiPkGameInfo == null) {
            return
        }
        if (multiPkGameInfo.recommendList.isNullOrEmpty()) {
            multi_empty.visibility = View.VISIBLE
            multi_sequence_recycle.visibility = View.GONE
            ToastUtils.showToast("无结果")
        } else {
            multiPkGameInfo.recommendList?.forEach {
                // Each recommended entry is wrapped as an ITEM_WAIT row.
                items.add(MultiPkListInfo(MultiPkItemType.ITEM_WAIT, it))
            }
            if (multi_sequence_recycle.visibility != View.VISIBLE) {
                multi_sequence_recycle.visibility = View.VISIBLE
            }
            multi_empty.visibility = View.GONE
            // This is a full refresh, because the whole list was replaced.
            adapter!!.notifyDataSetChanged()
        }
    }

    private fun getGameRequest(): MultiPkGameRequest {
        return requestLazy.value
    }

    // This returns null when no businessable was passed; the cast expects the chat socket to be a
    // MultiVideoSocket.
    private fun getSocket() = businessable?.getChatSocket() as MultiVideoSocket?

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
