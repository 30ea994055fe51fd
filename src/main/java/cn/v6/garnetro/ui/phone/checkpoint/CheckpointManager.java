/*
 * Runs the checkpoint quiz for a room. It registers a socket listener, loads question details over
 * the network, opens CheckpointActivity once, and then relays updates through EventManager: "1805"
 * for a new question, "1802" for a timer tick, "1807" for a result, and "99999" on teardown. One
 * shared detailBean is created by the question load and changed in place by later socket messages.
 * The last seen question and answer qids drop repeated pushes. The expected order is construction,
 * setCheckpointSocketListener, and at the end onDestory.
 */
package cn.v6.garnetro.ui.phone.checkpoint;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.CheckpointCardBean;
import cn.v6.garnetro.bean.CheckpointDetailBean;
import cn.v6.garnetro.bean.CheckpointQuestionBean;
import cn.v6.garnetro.bean.CheckpointResultBean;
import cn.v6.garnetro.bean.CheckpointTimeBean;
import cn.v6.garnetro.event.CheckpointEvent;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.request.CheckpointRequest;
import cn.v6.garnetro.socket.chat.CheckpointListener;
import cn.v6.garnetro.ui.phone.CheckpointActivity;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.CallbacksManager;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.v6.room.bean.AuthKeyBean;
import com.v6.room.bean.CheckpointStatusBean;
import com.v6.room.util.RoomTypeUitl;

/**
 * 闯关管理器
 */
public class CheckpointManager {

    /**
     * SocketTypeId
     */
    public static final String CHECKPOINT_KEY_SOCKET_TYPEID = "SocketTypeId";

    /**
     * CheckpointEvent对象
     */
    public static final String CHECKPOINT_KEY_CHECKPOINT_EVENT = "CheckpointEvent";

    /**
     * uid
     */
    public static final String CHECKPOINT_KEY_UID = "uid";

    private Activity activity;

    private CallbacksManager callbacksManager;

    private RoomActivityBusinessable businessable;

    /**
     * 数据请求
     */
    private CheckpointRequest request;

    private String userId;

    /**
     * The last question qid that was applied; onCheckpointQuestion drops messages at or below it.
     */
    private String questionQid = "";

    /**
     * The last answer qid that was applied; together with reward it filters repeated answer
     * messages.
     */
    private String answerQid = "";

    private String reward = "";

    /**
     * 防止闯关弹出两个页面
     */
    private boolean activityShown;

    /**
     * 闯关题目数据
     */
    private CheckpointDetailBean detailBean;

    public CheckpointManager(Activity activity,
                             RoomActivityBusinessable businessable,
                             String userId) {
        this.activity = activity;
        callbacksManager = new CallbacksManager();
        this.businessable = businessable;
        this.userId = userId;
        request = new CheckpointRequest();
    }

    /**
     * 根据选项获取对应的答图
     *
     * @param answer
     * @return
     */
    public static int getAnswerDrawableId(String answer) {
        // Matching ignores case, so "B" and "b" both give check_point_b. Any other letter returns
        // -1, and a null answer would throw, which is why the callers check for emptiness first.
        String letter = answer.toLowerCase();
        switch (letter) {
            case "a":
                return R.drawable.check_point_a;
            case "b":
                return R.drawable.check_point_b;
            case "c":
                return R.drawable.check_point_c;
            case "d":
                return R.drawable.check_point_d;
            default:
                break;
        }
        return -1;
    }

    /**
     * ondestroy销毁
     */
    public void onDestory() {
        // Pending requests are cancelled and activityShown is reset; later loads are ignored.
        // "99999" is posted with the last bean, which may be null.
        activity = null;
        if (callbacksManager != null) {
            callbacksManager.cancelAll();
            callbacksManager = null;
        }
        activityShown = false;
        postEvent("99999", detailBean);
    }

    /**
     * 设置socket监听
     *
     * @param bean
     */
    public void setCheckpointSocketListener(AuthKeyBean bean) {
        if (businessable == null) {
            return;
        }
        if (businessable.getChatSocket() == null) {
            return;
        }
        // Every callback needs detailBean from an earlier successful loadQuestion; until then,
        // question and answer messages are dropped.
        businessable.getChatSocket().setCheckpointListener(new CheckpointListener() {
            @Override
            public void onCheckpointInit(String init) {
                // 加载题目
                loadQuestion("1810");
            }

            @Override
            public void onCheckpointQuestion(CheckpointQuestionBean bean) {
                if (bean == null || detailBean == null) {
                    return;
                }
                // 如果题目已经存在，则不需要重新通知界面刷新
                if (TextUtils.equals(bean.getStatus(), detailBean.getStatus()) &&
                        !TextUtils.isEmpty(bean.getQid()) &&
                        !TextUtils.isEmpty(questionQid) &&
                        Integer.parseInt(bean.getQid()) <= Integer.parseInt(questionQid)) {
                    return;
                }
                questionQid = bean.getQid();
                // 更新题目数据
                detailBean.setNo(bean.getNo());
                detailBean.setTotal(bean.getTotal());
                detailBean.setQid(bean.getQid());
                detailBean.setTitle(bean.getTitle());
                detailBean.setCover(bean.getCover());
                detailBean.setOptions(bean.getOptions());
                detailBean.setStatus(bean.getStatus());
                detailBean.setInfo(bean.getInfo());
                // Uses the allow value saved from the first load or the last card result, not the
                // message.
                detailBean.setAllow(detailBean.getCurrentAllow());
                // Clears the previous answer for the new question.
                detailBean.setUser_answer("");
                postEvent("1805", detailBean);
            }

            @Override
            public void onCheckpointTime(CheckpointTimeBean bean) {
                // Time messages are passed on without checks.
                postEvent("1802", bean);
            }

            @Override
            public void onCheckpointAnswer(CheckpointResultBean bean) {
                if (bean == null || detailBean == null) {
                    return;
                }
                // 排除重复回答问题
                if (TextUtils.equals(bean.getStatus(), detailBean.getStatus()) &&
                        TextUtils.equals(bean.getReward(), reward) &&
                        !TextUtils.isEmpty(bean.getQid()) &&
                        !TextUtils.isEmpty(answerQid) &&
                        Integer.parseInt(bean.getQid()) <= Integer.parseInt(answerQid)) {
                    return;
                }
                answerQid = bean.getQid();
                reward = bean.getReward();
                detailBean.setRight(bean.getRight());
                detailBean.setCoin(bean.getCoin());
                detailBean.setCoin_avg(bean.getCoin_avg());
                detailBean.setEnd(bean.getEnd());
                detailBean.setNo(bean.getNo());
                detailBean.setQid(bean.getQid());
                detailBean.setReward(bean.getReward());
                detailBean.setStatus(bean.getStatus());
                detailBean.setAnswer(bean.getAnswer());
                // A user who is not logged in gets the result at once with no card data; a
                // logged-in user gets "1807" only after loadCardResult succeeds.
                if (!UserInfoUtils.isLogin()) {
                    postEvent("1807", detailBean);
                    return;
                }
                // 加载结果数据
                loadCardResult();
            }
        });
        // Once the listener is set, the room status in the auth bean may start an early question
        // load.
        if (bean == null || bean.getCheckpointStatusBean() == null) {
            return;
        }
        handleEventStatus(bean.getCheckpointStatusBean());
    }

    /**
     * 打开闯关页面，已打开时只分发事件
     */
    private void openCheckpointPage(String socketTypeId) {
        // A page is already open, so the data goes to it as an event instead of opening a second
        // one.
        if (activityShown) {
            postEvent(socketTypeId, detailBean);
            activityShown = true;
            return;
        }
        // The page receives the user id, the socket type id and the current detailBean wrapped in
        // an event.
        Intent intent = new Intent(activity, CheckpointActivity.class);
        intent.putExtra(CHECKPOINT_KEY_UID, userId);
        intent.putExtra(CHECKPOINT_KEY_SOCKET_TYPEID, socketTypeId);
        intent.putExtra(CHECKPOINT_KEY_CHECKPOINT_EVENT, new CheckpointEvent(detailBean));
        activity.startActivity(intent);
        activityShown = true;
    }

    /**
     * EventRoom和EventOpen都为"1"时加载题目
     *
     * @param status
     */
    private void handleEventStatus(CheckpointStatusBean status) {
        // Any other combination, including null values, loads nothing.
        if ("1".equals(status.getEventRoom()) && "1".equals(status.getEventOpen())) {
            loadQuestion("408");
        }
    }

    /**
     * 加载题目数据
     */
    private void loadQuestion(String socketTypeId) {
        // No request is made without a user id or a request object, or after onDestory.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        if (callbacksManager == null || activity == null) {
            return;
        }
        if (request == null) {
            return;
        }
        ObserverCancelableImpl<CheckpointDetailBean> observer = new ObserverCancelableImpl<>(new RetrofitCallBack<CheckpointDetailBean>() {
            @Override
            public void onSucceed(CheckpointDetailBean bean) {
                if (bean == null) {
                    return;
                }
                // In landscape full screen the result is dropped, so no page opens and detailBean
                // is not set.
                if (RoomTypeUitl.isLandScapeFullScreen()) {
                    return;
                }
                detailBean = bean;
                // Both qids are reset to the loaded one, so socket pushes for this question or
                // earlier ones are treated as repeats.
                questionQid = detailBean.getQid();
                answerQid = detailBean.getQid();
                // Saves the server's allow value so that later questions pushed over the socket
                // can reuse it.
                detailBean.setCurrentAllow(detailBean.getAllow());
                openCheckpointPage(socketTypeId);
            }

            @Override
            public void error(Throwable e) {
            }

            @Override
            public void handleErrorInfo(String result, String msg) {
            }
        });
        request.getQuestion(userId, observer);
        // Registering the observer lets onDestory cancel it with cancelAll.
        callbacksManager.addCallback(observer);
    }

    /**
     * 加载回答结果数据
     */
    private void loadCardResult() {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        if (request == null) {
            return;
        }
        ObserverCancelableImpl<CheckpointCardBean> observer = new ObserverCancelableImpl<>(new RetrofitCallBack<CheckpointCardBean>() {
            @Override
            public void onSucceed(CheckpointCardBean bean) {
                if (bean == null) {
                    return;
                }
                if (detailBean == null) {
                    return;
                }
                // The allow value from the card result is saved as currentAllow and applied to the
                // next pushed question.
                detailBean.setCurrentAllow(bean.getAllow());
                detailBean.setCard_use(bean.getCard_use());
                detailBean.setCard_used(bean.getCard_used());
                detailBean.setCard_total(bean.getCard_total());
                detailBean.setCard_usenum(bean.getCard_usenum());
                detailBean.setCard_usemax(bean.getCard_usemax());
                detailBean.setJudge(bean.getJudge());
                // Uses the same "1807" code as the logged-out path, with card and judge fields
                // added.
                postEvent("1807", detailBean);
            }

            @Override
            public void error(Throwable e) {
            }

            @Override
            public void handleErrorInfo(String result, String msg) {
            }
        });
        request.getResult(userId, observer);
        callbacksManager.addCallback(observer);
    }

    /**
     * 分发事件
     *
     * @param code
     * @param params
     */
    private void postEvent(String code, Object params) {
        // Every payload is wrapped in a new CheckpointEvent, and the code string tells observers
        // what kind of update it is.
        CheckpointEvent event = new CheckpointEvent(params);
        EventManager.getDefault().nodifyObservers(event, code);
    }
}
