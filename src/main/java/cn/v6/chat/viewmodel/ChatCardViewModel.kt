/*
 * Fetches a room's chat cards and releases each one after its own delay as a card-style
 * RoommsgBean on LiveData. requestChatCards asks ChatCardUsecase for the card list. Each card that
 * has a tm value gets its own delayed Observable, which turns it into a RoommsgBean through
 * buildRoomMsgBean and then sets it on the room-message LiveData. Request failures go to a
 * separate error LiveData. Both LiveData holders are created lazily by their getters, and
 * onDestroy nulls them.
 */
package cn.v6.chat.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import cn.v6.chat.bean.ChatCardBean
import cn.v6.chat.usecase.ChatCardUsecase
import cn.v6.garnetro.v6library.bean.RoommsgBean
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl
import cn.v6.garnetro.v6library.network.RxSchedulersUtil
import cn.v6.garnetro.v6library.utils.Html2Text
import cn.v6.garnetro.v6library.utils.LogUtils

import com.common.base.viewmodel.BaseViewModel
import com.v6.room.bean.RoominfoBean

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class ChatCardViewModel(roominfoBean: RoominfoBean) : BaseViewModel() {

    companion object {
        const val TAG = "ChatCardViewModel"
    }

    /**
     * buildRoomMsgBean reads this when a delayed card fires, so calling setRoomInfoBean in between
     * gives that card the new room's alias, picture and ids.
     */
    var roominfoBean = roominfoBean

    private var roomMsgBean: MutableLiveData<RoommsgBean>? = null
    private var chatCardErrorBean: MutableLiveData<ChatCardErrorBean>? = null

    /**
     * Each scheduled card overwrites this, so it holds only the subscription made last in
     * requestChatCards.
     */
    private var disposable: Disposable? = null

    private val chatCardUsecase: ChatCardUsecase = obtainUseCase(ChatCardUsecase::class.java)

    /**
     * When the card has no title, the title falls back to the shortened alias, so alias
     * "abcdefghij" gives "abcdefg... 对你说:". The picture falls back to the room's uoption picuser.
     * HTML in the content is converted to text only when content is present.
     */
    private fun buildRoomMsgBean(bean: ChatCardBean): RoommsgBean {
        val roommsgBean = RoommsgBean()
        roommsgBean.itemViewType = 1
        roommsgBean.tplType = bean.tplType
        roommsgBean.card_btnMsg = bean.list?.btnMsg
        roommsgBean.card_type = bean.type
        roommsgBean.card_title = bean.list?.title
                ?: (shortenAlias(roominfoBean.alias) + " 对你说:")
        roommsgBean.card_content = bean.list?.content?.let { Html2Text.convertHtmlToText(it) }
        roommsgBean.card_pic = bean.list?.pic ?: roominfoBean.uoption?.picuser
        roommsgBean.card_url = bean.list?.url

        roommsgBean.fid = roominfoBean.id
        roommsgBean.frid = roominfoBean.rid
        roommsgBean.from = roominfoBean.alias
        return roommsgBean
    }

    /**
     * Keeps at most 7 characters: a 10-character alias becomes its first 7 plus "...", while a
     * 7-character alias is returned unchanged.
     */
    private fun shortenAlias(alias: String): String {
        if (alias.isEmpty()) {
            return alias
        }
        return if (alias.length > 7) alias.substring(0, 7) + "..." else alias
    }

    /**
     * The empty let body means the elvis branch runs only when the field is null. After onDestroy,
     * the next call creates a fresh instance, and observers of the old one receive nothing more.
     */
    fun getChatCardErrorBean(): MutableLiveData<ChatCardErrorBean> {
        chatCardErrorBean?.let {
        } ?: MutableLiveData<ChatCardErrorBean>().apply {
            chatCardErrorBean = this
        }
        return chatCardErrorBean!!
    }

    fun getRoomMsgBean(): MutableLiveData<RoommsgBean> {
        roomMsgBean?.let {
        } ?: MutableLiveData<RoommsgBean>().apply {
            roomMsgBean = this
        }
        return roomMsgBean!!
    }

    /**
     * Disposes the last scheduled card subscription and drops both LiveData holders.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        roomMsgBean = null
        chatCardErrorBean = null
    }

    fun requestChatCards() {
        LogUtils.e(TAG, "requestChatCards()--- roominfoBean.id :  " + roominfoBean.id)
        chatCardUsecase.getChatCardObservable(roominfoBean.id)
            .`as`(bindLifecycle())
            .subscribe(ObserverCancelableImpl(object : RetrofitCallBack<List<ChatCardBean>> {
                override fun onSucceed(chatCardBeans: List<ChatCardBean>) {
                    LogUtils.e(TAG, "requestChatCards :  $chatCardBeans")
                    // An empty list schedules nothing. Cards whose list or tm is null are skipped
                    // silently below.
                    if (chatCardBeans.isEmpty()) {
                        return
                    }
                    // Delays count from the moment the list arrives and run independently, so
                    // cards with tm 5 and tm 2 appear at 2 s and 5 s, ordered by tm rather than by
                    // list position.
                    chatCardBeans.forEach { it ->
                        // calc delay time
                        it.list?.tm?.let { tm ->
                            val delayTime = tm.toInt()
                            disposable = Observable.just(it)
                                .delay(delayTime.toLong(), TimeUnit.SECONDS)
                                .map {
                                    buildRoomMsgBean(it)
                                }
                                .compose(RxSchedulersUtil.rxSchedulerToMain())
                                .`as`(bindLifecycle())
                                .subscribe {
                                    LogUtils.e(
                                        TAG, "Observable.timer :  " + it
                                            .toString() + "  -- Thread :  " + Thread.currentThread().name
                                    )
                                    // Uses setValue, unlike the error callbacks, which use
                                    // postValue.
                                    getRoomMsgBean().value = it
                                }
                        }
                    }
                }

                override fun error(throwable: Throwable) {
                    getChatCardErrorBean().postValue(ChatCardErrorBean(error = throwable))
                }

                override fun handleErrorInfo(flag: String, content: String) {
                    getChatCardErrorBean().postValue(ChatCardErrorBean(flag = flag, content = content))
                }
            }))
    }

    fun setRoomInfoBean(roomInfoBean: RoominfoBean) {
        this.roominfoBean = roomInfoBean
    }

    /**
     * A network failure fills only error, while a server-reported error fills flag and content.
     */
    class ChatCardErrorBean(var flag: String? = null,
                            var content: String? = null,
                            var error: Throwable? = null)

    /**
     * Builds the ViewModel by reflection, so the requested class must have a public constructor
     * taking one RoominfoBean, otherwise getConstructor throws.
     */
    class RoomMsgVMFactory(val roominfoBean: RoominfoBean) : ViewModelProvider.Factory {
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return modelClass.getConstructor(RoominfoBean::class.java)
                    .newInstance(roominfoBean)
        }
    }

}
