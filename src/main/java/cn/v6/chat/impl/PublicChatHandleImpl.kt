/*
 * Runs the public chat area of a room: the setters fill in the activity, ids, listener, owners and
 * message list in a fluent chain, and create() builds a FullScreenChatPage from whatever they hold
 * at that moment, so they must be called first. setLifeCycleOwner is required, because
 * lifecycleOwner is lateinit and create() reads it. An 80 ms timer trims the RoommsgBean buffer of
 * TcpPipeBus and moves one message at a time into the page. When chat cards are enabled for the
 * room, a ChatCardViewModel also pushes messages and errors through LiveData observers. onDestroy
 * stops the timer and detaches those observers.
 */
package cn.v6.chat.impl

import android.app.Activity
import android.text.TextUtils
import android.widget.FrameLayout

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import cn.v6.chat.view.FullScreenChatPage
import cn.v6.chat.viewmodel.ChatCardViewModel
import cn.v6.garnetro.v6library.base.BaseFragmentActivity
import cn.v6.garnetro.v6library.bean.RoommsgBean
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus
import cn.v6.garnetro.v6library.utils.HandleErrorUtils
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.utils.UserInfoUtils

import com.common.base.util.bindLifecycle
import com.v6.room.api.PublicChatHandle
import com.v6.room.api.RoomActivityBusinessableHandle
import com.v6.room.bean.WrapRoomInfo
import com.v6.room.callback.PublicChatListener

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.util.concurrent.TimeUnit

/**
 * 公聊区处理者
 */

class PublicChatHandleImpl : PublicChatHandle {

    companion object

    /**
     * Used to build the page, to decide whether the timer runs, and as the context for error
     * display.
     */
    var mActivity: Activity? = null
    private var uid: String? = null
    private var rid: String? = null
    private var publicChatListener: PublicChatListener? = null
    private var fullScreenChatPage: FullScreenChatPage? = null
    private lateinit var lifecycleOwner: LifecycleOwner
    private var viewModelStoreOwner: ViewModelStoreOwner? = null
    private var chatCardViewModel: ChatCardViewModel? = null
    private var roomActivityHandle: RoomActivityBusinessableHandle? = null
    /**
     * Stays empty unless setRoommsgBeanList is called before create().
     */
    private var roommsgBeanList: List<RoommsgBean> = ArrayList() // 房间消息列表
    /**
     * Counts timer ticks and is never reset; taking it modulo 5, 3 or 2 picks which ticks dispatch
     * a message.
     */
    private var messageTick = 0L // 用于计算周期
    /**
     * Holds the timer subscription so onDestroy can dispose it.
     */
    private var disposables = CompositeDisposable()

    /**
     * 设置实现ViewModelStoreOwner接口的实例
     */
    override fun setViewModelStoreOwner(viewModelStoreOwner: ViewModelStoreOwner): PublicChatHandle {
        this.viewModelStoreOwner = viewModelStoreOwner
        return this
    }

    /**
     * 设置实现RoomActivityBusinessableHandle接口的实例
     */
    override fun setRoomActivityBusinessableHandle(roomActivityBusinessableHandle: RoomActivityBusinessableHandle): PublicChatHandle {
        this.roomActivityHandle = roomActivityBusinessableHandle
        return this
    }

    /**
     * 设置当前的Activity
     *
     * @param activity
     * @return
     */
    override fun setActivity(activity: Activity): PublicChatHandle {
        this.mActivity = activity
        return this
    }

    /**
     * 设置与Public聊天区监听
     *
     * @param publicChatListener
     * @return
     */
    override fun setPublicChatListener(publicChatListener: PublicChatListener): PublicChatHandle {
        this.publicChatListener = publicChatListener
        return this
    }

    /**
     * 设置当前登陆用户uid
     *
     * @param uid
     * @return
     */
    override fun setUid(uid: String): PublicChatHandle {
        this.uid = uid
        return this
    }

    /**
     * 设置当前房间id
     *
     * @param rid
     * @return
     */
    override fun setRid(rid: String): PublicChatHandle {
        this.rid = rid
        return this
    }

    /**
     * 设置房间消息实体列表
     *
     * @param roommsgBeanList
     * @return
     */
    override fun setRoommsgBeanList(roommsgBeanList: List<RoommsgBean>): PublicChatHandle {
        this.roommsgBeanList = roommsgBeanList
        return this
    }

    /**
     * 设置生命周期管理者
     * @param lifecycleOwner
     */
    override fun setLifeCycleOwner(lifecycleOwner: LifecycleOwner): PublicChatHandle {
        this.lifecycleOwner = lifecycleOwner
        return this
    }

    /**
     * 创建聊天区View，至于哪个容器，由外部决定
     *
     * @param view
     */
    override fun create(view: FrameLayout) {
        fullScreenChatPage = FullScreenChatPage(roomActivityHandle, mActivity,
            roommsgBeanList, uid, rid, publicChatListener)
        // Empties the container so the page is its only child.
        view.removeAllViews()
        view.addView(fullScreenChatPage)
        //启动定时器，开始处理消息
        startMessageTimer()
        //设置observer
        setupChatCardViewModel(roomActivityHandle?.getWrapRoomInfo())
        // Throws UninitializedPropertyAccessException if setLifeCycleOwner was never called.
        fullScreenChatPage?.setLifecycleOwner(lifecycleOwner)
    }

    /**
     * 切换房间类型
     */
    override fun changeRoomType() {
        fullScreenChatPage?.changeRoomType()
    }


    /**
     * 停止定时器并移除ViewModel的观察者
     */
    override fun onDestroy() {
        disposables.clear()
        // Non-null only when setupChatCardViewModel passed all its checks; otherwise there are no
        // observers to remove.
        chatCardViewModel?.apply {
            getRoomMsgBean().removeObserver(roomMsgObserver)
            getChatCardErrorBean().removeObserver(chatCardErrorObserver)
            onDestroy()
        }
    }

    /**
     * 设置滑动到底部显示新消息
     */
    override fun setSelection() {
        fullScreenChatPage?.setSelection()
    }

    /**
     * 设置ListView的滑动监听FastSpeakPop
     */
    override fun setFastSpeakView() {
        fullScreenChatPage?.setFastSpeakView()
    }

    /**
     * 定时从公聊缓冲池中取出公聊消息放到消息列表进行展示，每次取其中一条
     * 根据缓冲池中的消息数量控制分发频率：不超过100条时每五次分发一次，
     * 不超过200条时每三次分发一次，否则每两次分发一次
     */
    private fun startMessageTimer() {
        // For any other activity type no timer starts, and buffered messages are never shown by
        // this class.
        if (mActivity is BaseFragmentActivity) {
            // interval emits on a background scheduler; observeOn moves each tick to the main
            // thread so trimming and page updates happen there.
            val observable = Observable.interval(80, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())

            val disposable = observable
                .`as`(bindLifecycle(lifecycleOwner))
                .subscribe({
                    //检查并且删除历史消息
                    trimBuffer()
                    messageTick++
                    val messagesQueueSize = TcpPipeBus.getInstance().getBuffMsg(RoommsgBean::class.java).size
                    // Trimming runs first, then the buffer size sets the pace. At 80 ms per tick,
                    // up to 100 messages gives one every 400 ms, 101 to 200 gives one every 240
                    // ms, and more gives one every 160 ms.
                    if (messagesQueueSize <= 100) {
                        if (messageTick % 5 == 0L) {
                            dispatchNextMessage()
                        }
                    } else if (messagesQueueSize <= 200) {
                        if (messageTick % 3 == 0L) {
                            dispatchNextMessage()
                        }
                    } else {
                        if (messageTick % 2 == 0L) {
                            dispatchNextMessage()
                        }
                    }
                }, { it.printStackTrace() }) //出现错误的时候运行此方法

            disposables.add(disposable)
        }
    }

    /* 依次分发公聊的消息 */
    private fun dispatchNextMessage() {
        // Runs on every dispatching tick, even when the buffer turns out to be empty.
        fullScreenChatPage?.setItemAnimator()
        //从公聊消息堆栈中取第一帧消息
        val roommsgBeans = TcpPipeBus.getInstance().getBuffMsg(RoommsgBean::class.java)
        if (roommsgBeans.isNotEmpty()) {
            val roommsgBean = roommsgBeans[0]
            // The head is taken out of the returned list before filtering, so a filtered message
            // is dropped rather than kept for later.
            roommsgBeans.removeAt(0)
            //多人视频或新电台房间过滤102类型中需要过滤的消息
            publicChatListener?.let { listener ->
                if ((listener.isMultivideo or listener.isNewRadio) && 102.toString() == roommsgBean.typeID && roommsgBean.isFilter) {
                    //忽略该信息
                    return
                }
            }

            //通知公聊做展示消息
            fullScreenChatPage?.chatNotifyDataSetChanged(roommsgBean)
        }
    }

    /* 删除缓存中的历史消息，遇到与当前登录用户相关的消息时停止删除 */
    private fun trimBuffer() {
        val msgs = TcpPipeBus.getInstance().getBuffMsg(RoommsgBean::class.java)
        // 消息小于直播间的最大消息就不用删除了
        while (msgs.size > 1000) {
            val roommsgBean = msgs[0]
            val isNotDeleteMsg = UserInfoUtils.getLoginUID() != roommsgBean.fid && UserInfoUtils.getLoginUID() != roommsgBean.toid
            if (isNotDeleteMsg) {
                msgs.removeAt(0)
            } else {
                //轮询结束
                break
            }
        }
    }

    /* 监听房间消息的更新 */
    private val roomMsgObserver by lazy {
        // Lazy, so onDestroy removes the same instance that was registered. Messages from the view
        // model go straight to the page and bypass the timer's pacing.
        Observer<RoommsgBean> { roomMsgBean ->
            var logMsg = "initMsgCardViewModel()"
            logMsg += "--- roomMsgBean : $roomMsgBean"
            logMsg += "  thread : ${Thread.currentThread().name}"
            LogUtils.e("PublicChatHandleImpl", logMsg)
            fullScreenChatPage?.chatNotifyDataSetChanged(roomMsgBean)
        }
    }

    /** 错误回传接口 */
    private val chatCardErrorObserver by lazy {
        Observer<ChatCardViewModel.ChatCardErrorBean> { chatCardErrorBean ->
            if (!TextUtils.isEmpty(chatCardErrorBean.flag))
                HandleErrorUtils.handleErrorResult(chatCardErrorBean.flag, chatCardErrorBean.content, mActivity)
            chatCardErrorBean.error?.let { error ->
                HandleErrorUtils.showSystemErrorByRetrofit(error, mActivity)
            }
        }
    }

    /**
     * 用于请求拉取聊天运营活动
     */
    private fun setupChatCardViewModel(wrapRoomInfo: WrapRoomInfo?) {
        // Nothing is created when there is no store owner, no room info, or no roominfoBean, or
        // when roomChatCardOpen is empty or "0".
        viewModelStoreOwner?.let { viewModelStoreOwner ->
            if (wrapRoomInfo == null) return
            if (TextUtils.isEmpty(wrapRoomInfo.roomChatCardOpen) or ("0" == wrapRoomInfo.roomChatCardOpen)) return
            wrapRoomInfo.roominfoBean?.let { roominfoBean ->

                //初始化聊天运营活动
                val viewModelProvider = ViewModelProvider(viewModelStoreOwner, ChatCardViewModel.RoomMsgVMFactory(roominfoBean))
                chatCardViewModel = viewModelProvider[ChatCardViewModel::class.java]

                //传入房间的数据对象
                chatCardViewModel?.setRoomInfoBean(roominfoBean)

                //监听ViewModel带过来的房间消息数据对象
                chatCardViewModel?.getRoomMsgBean()?.observe(lifecycleOwner, roomMsgObserver)

                //错误回传接口
                chatCardViewModel?.getChatCardErrorBean()?.observe(lifecycleOwner, chatCardErrorObserver)

                //请求房间运营活动
                chatCardViewModel?.requestChatCards()
            }
        }
    }
}
