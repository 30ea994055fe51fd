/*
 * Queues short tip bubbles for a room and shows them one at a time through the listener, each for
 * a timed period driven by one shared countdown timer. The refresh methods enqueue fixed-text
 * bubbles at most once per 24 hours each. setSocketCallback registers a socket callback that
 * enqueues newcomer-registration bubbles on the UI thread. showBubble polls the queue, reports a
 * statistic, notifies the listener and starts the timer. When the timer finishes or stopCountDown
 * is called, the next queued bubble is shown or the listener is told to dismiss; release cancels
 * the timer, drops the queue and unregisters the callback.
 */
package cn.v6.garnetro.manager;

import android.os.CountDownTimer;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.v6.garnetro.bean.NewComerRegistBean;
import cn.v6.garnetro.bean.RoomBubbleBean;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.socket.chat.NewComerRegistCallBack;
import cn.v6.garnetro.utils.CustomeCountDownTimer;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.concurrent.ArrayBlockingQueue;

public class RoomBubbleManager {
    /**
     * Created lazily by the first showBubble call with that bubble's show time, then reused for
     * every later bubble.
     */
    private CustomeCountDownTimer countDownTimer;
    /**
     * Bubble last passed to the listener; its show time is compared with the next bubble's to
     * decide whether the timer duration must change.
     */
    private RoomBubbleBean lastBubble;
    /**
     * Set true by the timer's ticks and false when the queue drains; showNextBubble starts a
     * bubble only while it is false, so new arrivals wait their turn.
     */
    private boolean bubbleShowing;
    private boolean released;
    private OnBubbleShowListener listener;
    /**
     * Holds at most 10 waiting bubbles; null after release.
     */
    private ArrayBlockingQueue<RoomBubbleBean> bubbleQueue;
    private RoomActivityBusinessable businessable;
    private NewComerRegistCallBack newComerRegistCallback;

    public interface OnBubbleShowListener {
        void onBubbleShow(RoomBubbleBean bubble);
        void onBubbleDismiss();
    }

    public RoomBubbleManager(@NonNull OnBubbleShowListener listener) {
        this.listener = listener;
        bubbleQueue = new ArrayBlockingQueue<>(10);
    }

    public void bubbleStatisc(String type, String value) {
        StatiscProxy.setEventTrackOfCharge(type, value);
    }

    public void refreshAttentionState() {
        // The interval check runs only for users who are not first-recharge, and it stores the
        // current time when it passes, so a passing check uses up the 24-hour window.
        if (UserInfoUtils.isFirstRecharge() || !isIntervalElapsed("room_bubble_attention_time")){
            return;
        }
        //关注的气泡
        RoomBubbleBean attentionBubble = new RoomBubbleBean();
        attentionBubble.setMsg("喜欢主播的表演？那就离ta更近些。");
        attentionBubble.setStatisicName("Yiyuan_Fansbrand_Bubble_Show");
        bubbleQueue.add(attentionBubble);
        // This enqueue-time name is reported now; showBubble reports again under a renamed pop
        // event when the bubble is displayed.
        reportBubbleShow(attentionBubble.getStatisicName());
        showNextBubble();
    }

    public void refreshChatState() {
        if (UserInfoUtils.isFirstRecharge() || !isIntervalElapsed("room_bubble_chat_time")){
            return;
        }
        //聊天的气泡
        RoomBubbleBean chatBubble = new RoomBubbleBean();
        chatBubble.setMsg("别犹豫，趁热打铁撩到主播。");
        chatBubble.setStatisicName("charge_chat");
        bubbleQueue.add(chatBubble);
        reportBubbleShow(chatBubble.getStatisicName());
        showNextBubble();
    }

    public void refreshQuickSpeckState() {
        // Has its own preference key for the 24-hour limit but enqueues the same bubble content
        // and statistic name as refreshChatState.
        if (UserInfoUtils.isFirstRecharge() || !isIntervalElapsed("room_bubble_quickspeak_time")){
            return;
        }
        //聊天的气泡
        RoomBubbleBean chatBubble = new RoomBubbleBean();
        chatBubble.setMsg("别犹豫，趁热打铁撩到主播。");
        chatBubble.setStatisicName("charge_chat");
        bubbleQueue.add(chatBubble);
        reportBubbleShow(chatBubble.getStatisicName());
        showNextBubble();
    }

    public void release() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (bubbleQueue != null) {
            bubbleQueue.clear();
            bubbleQueue = null;
        }
        // Unregisters the same instance setSocketCallback registered, which matches because that
        // instance is built only once.
        if(businessable != null && businessable.getChatSocket() != null) {
            businessable.getChatSocket().removeNewComerRegistCallback(newComerRegistCallback);
        }
        lastBubble = null;
        released = true;
    }

    public void setSocketCallback(RoomActivityBusinessable businessable) {
        this.businessable = businessable;
        // Created once and kept, so repeated calls register the same instance.
        if(newComerRegistCallback == null) {
            newComerRegistCallback = new NewComerRegistCallBack() {
                @Override
                public void onReceive(final NewComerRegistBean bean) {
                    // 业务类消息统一转到主（UI）线程中处理
                    RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                        @Override
                        public void doOnUIThread() {
                            // The flag is read on the UI thread, so a message posted just before
                            // release is still dropped.
                            if (!released) {
                                addNewComerBubble(bean);
                            }
                        }
                    });
                }
            };
        }

        // businessable is stored even when null or lacking a chat socket; release checks it again
        // before unregistering.
        if(this.businessable == null) {
            return;
        }

        if(businessable.getChatSocket() == null) {
            return;
        }

        businessable.getChatSocket().addNewComerRegistCallback(newComerRegistCallback);
    }

    public void stopCountDown() {
        // Ends the current bubble early by cancelling the timer and showing the next queued one at
        // once, or dismissing; nothing happens if no bubble is showing or no timer exists yet.
        if (bubbleShowing) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                if (bubbleQueue.size() > 0) {
                    showBubble();
                } else {
                    listener.onBubbleDismiss();
                    bubbleShowing = false;
                }
            }
        }
    }

    // 同一事件每24小时最多触发一次
    private boolean isIntervalElapsed(@NonNull String type) {
        // A stored 0, also the default for a missing key, means the event has never fired.
        long oldMills = (long) SharedPreferencesUtils.get(type, 0l);
        long currentMills = System.currentTimeMillis();
        if (0l != oldMills) {//已保存过上次触发的时间
            // Whole hours elapsed, rounded down; e.g. 23 h 59 min gives 23 and returns false,
            // while 24 h gives 24 and records the new time.
            long count = (currentMills - oldMills) / (60 * 60 * 1000);
            if (count >= 24) {//前后两次触发时间间隔超过24小时，则可触发
                SharedPreferencesUtils.put(type, currentMills);//保存本次触发的时间
                return true;
            }else {
                return false;
            }
        }else {//未保存历史触发时间
            SharedPreferencesUtils.put(type,currentMills);
            return true;
        }
    }

    private void showNextBubble() {
        if (!bubbleShowing) {
            showBubble();
        }
    }

    private void reportBubbleShow(String name) {
        bubbleStatisc(name,"");
    }

    private void addNewComerBubble(NewComerRegistBean bean) {
        if (bean == null) {
            return;
        }
        RoomBubbleBean newComerBubble = new RoomBubbleBean();
        newComerBubble.setMsg(bean.getMsg());
        if (!TextUtils.isEmpty(bean.getShowTime())) {
            // The show time arrives as a seconds string, e.g. "8" becomes 8000 ms; an empty value
            // leaves the bean's default, and non-digits make parseLong throw
            // NumberFormatException.
            newComerBubble.setShowTime(Long.parseLong(bean.getShowTime()) * 1000);
        }
        newComerBubble.setRegistUid(bean.getUid());
        newComerBubble.setStatisicName("eventRoomRegWelcome");
        newComerBubble.setType("TYPE_NEWCOMER_REGIST");
        if (bubbleQueue == null) {
            bubbleQueue = new ArrayBlockingQueue<>(10);
        }
        // offer drops the bubble silently when 10 are already waiting.
        bubbleQueue.offer(newComerBubble);
        showNextBubble();
    }

    private void showBubble() {
        RoomBubbleBean bubble = null;
        bubble = bubbleQueue.poll();
        if (bubble == null) {
            return;
        }
        if (countDownTimer == null) {
            // Duration comes from the first bubble shown; later bubbles adjust it through
            // changeMillisInFuture. Ticks come every second.
            countDownTimer = new CustomeCountDownTimer(bubble.getShowTime(), 1000) {
                @Override
                public void onFinish() {
                    // Chains straight to the next queued bubble on the same timer, so a backlog
                    // plays back to back without a dismiss between.
                    if (bubbleQueue.size() > 0) {
                        showBubble();
                    } else {
                        listener.onBubbleDismiss();
                        bubbleShowing = false;
                    }
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    bubbleShowing = true;
                }
            };
        }
        if (lastBubble != null) {
            // Two 8000 ms bubbles in a row leave the duration untouched; only a different show
            // time changes it.
            if (lastBubble.getShowTime() != bubble.getShowTime()) {
                countDownTimer.changeMillisInFuture(bubble.getShowTime());
            }
        }
        //弹出时改用对应的弹出事件名
        if ("charge_chat".equals(bubble.getStatisicName())) {
            bubble.setStatisicName("charge_chat_pop");
        } else if ("Yiyuan_Fansbrand_Bubble_Show".equals(bubble.getStatisicName())) {
            bubble.setStatisicName("charge_follow_pop");
        }
        reportBubbleShow(bubble.getStatisicName());
        listener.onBubbleShow(bubble);
        countDownTimer.start();
        lastBubble = bubble;
    }

}
