/*
 * Drives the three-way PK panel by pairing the room's mic list with PK score messages, working out
 * each contestant's bar and result, and pushing them into three score cards. setMicListData and
 * setMultiPkData each keep only three-entry data and then call refreshPkData, which does nothing
 * until both halves are present. The first complete refresh, and any refresh whose isBegin is "1",
 * posts a location event, starts the countdown and hands out background ids. Every refresh then
 * rebuilds the ordered user list and computes progress; on state "0" it also computes results and
 * starts a closing timer. The timer field and its start and stop methods are inherited from
 * BasePkView, and clicks and closing are posted as MultiEvent actions on V6RxBus.
 */
package cn.v6.garnetro.pk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import cn.v6.garnetro.pk.R;
import cn.v6.garnetro.pk.bean.MultiUserMicListMsgBean;
import cn.v6.garnetro.pk.bean.MultiUserPkMsgBean;
import cn.v6.garnetro.pk.event.MultiEvent;
import cn.v6.garnetro.pk.utils.PkRoomTimer;
import cn.v6.garnetro.v6library.utils.DateUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.common.bus.V6RxBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiUserPkView extends BasePkView implements MultiUserPkScoreView.OnClickListener {
    /**
     * 房主Uid
     */
    private String anchorUid;

    private MultiUserPkScoreView scoreView1;
    private MultiUserPkScoreView scoreView2;
    private MultiUserPkScoreView scoreView3;
    private TextView timeText;
    private TextView closeText;

    private MultiUserMicListMsgBean micListBean;
    private MultiUserPkMsgBean.MultiUserPkBean pkBean;
    /**
     * The list is rebuilt on every refresh in mic-list order. The score cards and both score
     * helpers read it by position 0, 1 and 2.
     */
    private List<MultiUserPkMsgBean.MultiUserPkBean.User> pkUsers = new ArrayList<>();

    /**
     * There are two keys per non-anchor uid: the uid itself maps to the progress drawable, and the
     * uid with "bg" appended maps to the avatar background. For example, uid "42" yields keys "42"
     * and "42bg".
     */
    private Map<String, Integer> backgroundIds = new HashMap<>();
    /**
     * This toggle persists between calls to assignBackgroundIds, so each new assignment starts the
     * alternation from wherever the last one ended.
     */
    private boolean useSecondBackground = true;

    /**
     * This flag forces the setup branch in refreshPkData on the first complete pair of messages,
     * even when isBegin is not "1".
     */
    private boolean needsBackgroundInit = true;

    private Context context;

    public MultiUserPkView(Context context) {
        this(context, null);
        this.context = context;
    }

    public MultiUserPkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public MultiUserPkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.dialog_multi_user_pk, this, true);

        scoreView1 = findViewById(R.id.score_view_1);
        scoreView2 = findViewById(R.id.score_view_2);
        scoreView3 = findViewById(R.id.score_view_3);
        timeText = findViewById(R.id.tv_time);
        closeText = findViewById(R.id.tv_close);

        scoreView1.setOnClickListener(this);
        scoreView2.setOnClickListener(this);
        scoreView3.setOnClickListener(this);

        // Closing hides the panel here and also posts a "close_view" event so other listeners can
        // react.
        closeText.setOnClickListener(v -> {
            setVisibility(GONE);
            V6RxBus.INSTANCE.postEvent(new MultiEvent("close_view"));
        });
    }

    /**
     * Must be set before both messages arrive, because assignBackgroundIds and refreshPkData call
     * equals on this value.
     */
    public void init(String anchorUid) {
        this.anchorUid = anchorUid;
    }

    /**
     * Gives each non-anchor mic user one of two drawable pairs, alternating between them. Starting
     * with the toggle at true, two such users get the score2 pair and then the score3 pair, which
     * leaves the toggle true again.
     */
    private void assignBackgroundIds() {
        backgroundIds.clear();
        for (MultiUserMicListMsgBean.User user : micListBean.getContent()) {
            String uid = user.getUid();
            if (anchorUid.equals(uid)) {
                continue;
            }

            if (useSecondBackground) {
                backgroundIds.put(uid, R.drawable.multi_score2_progressbar);
                backgroundIds.put(String.format("%sbg", uid), R.drawable.multi_avatar2_bg);
                useSecondBackground = false;
            } else {
                backgroundIds.put(uid, R.drawable.multi_score3_progressbar);
                backgroundIds.put(String.format("%sbg", uid), R.drawable.multi_avatar3_bg);
                useSecondBackground = true;
            }
        }
    }

    /**
     * 定时器
     *
     * @param countdown
     */
    private void countDownTime(long countdown, int mode, TextView timeText) {
        // Mode 0 is the PK countdown: it writes minutes into timeText on each tick and resets the
        // text when done. Mode 1 is the closing delay: it never touches timeText, which is why
        // that argument may be null, and it hides the panel when it ends.
        if (countdown <= 0) {
            return;
        }
        LogUtils.d("PkRoomTimer", "=============countDownTime==============");
        // Only one timer runs at a time, so any previous timer is stopped before a new one
        // replaces it.
        if (pkRoomTimer != null) {
            stopTimer();
        }
        pkRoomTimer = new PkRoomTimer(countdown);
        pkRoomTimer.setOnCountDownTimerListener(new PkRoomTimer.OnCountDownTimerListener() {

            @Override
            public void onFinish() {
                switch (mode) {
                    case 0:
                        timeText.setText(context.getString(R.string.gift_pk_time_init));
                        break;
                    case 1:
                        stopTimer();
                        //pk结束隐藏
                        setVisibility(GONE);
                        V6RxBus.INSTANCE.postEvent(new MultiEvent("close_view"));
                        break;
                }
            }

            @Override
            public void onNext(long time) {
                // The tick value is multiplied by 1000 for the millisecond formatter, so a tick of
                // 90 is formatted as 90000.
                long daoJiShi = time * 1000;
                LogUtils.d("PkRoomTimer", "countDownTime---onNext==" + daoJiShi);
                if (mode == 0) {
                    timeText.setText(DateUtil.getMinuteFromMillisecond(daoJiShi));
                }
            }
        });
        startTimer();
    }

    @Override
    public void onClickUserInfo(String uid) {
        MultiEvent event = new MultiEvent("userInfo");
        event.setUid(uid);
        V6RxBus.INSTANCE.postEvent(event);
    }

    @Override
    public void onClickGift(String uid) {
        // Unlike the user-info event, the gift event carries no uid.
        V6RxBus.INSTANCE.postEvent(new MultiEvent("showGift"));
    }

    public void setMicListData(MultiUserMicListMsgBean bean) {
        if (bean == null) {
            return;
        }
        // An empty list clears the stored list and hides the panel. The size check below then ends
        // the call, so only a list of exactly three entries is ever kept.
        int size = bean.getContent().size();
        if (size == 0) {
            micListBean = null;
            setVisibility(GONE);
        }

        if (size != 3) {
            return;
        }

        micListBean = bean;

        refreshPkData();
    }

    public void setMultiPkData(MultiUserPkMsgBean bean) {
        if (bean == null || bean.getContent() == null) {
            return;
        }
        // State "4" hides the panel without storing the message.
        if ("4".equals(bean.getContent().getState())) {
            setVisibility(GONE);
            return;
        }
        // A message without exactly three users is dropped, and the previously stored pkBean stays
        // in use.
        int size = bean.getContent().getUserlist().size();
        if (size != 3) {
            return;
        }
        pkBean = bean.getContent();

        refreshPkData();
    }

    /**
     * 更新PK面板的数据
     */
    private void refreshPkData() {
        if (pkBean == null || micListBean == null) {
            return;
        }

        if ("1".equals(pkBean.getIsBegin()) || needsBackgroundInit) {

            //通知房间定位
            V6RxBus.INSTANCE.postEvent(new MultiEvent("location"));

            //PK开始倒计时
            long countdown = Long.parseLong(pkBean.getLtm());
            // The ltm value is parsed as the countdown length. Only a positive value starts the
            // mode 0 timer, and the close button is hidden while that timer runs.
            if (countdown > 0) {
                countDownTime(countdown, 0, timeText);
                closeText.setVisibility(INVISIBLE);
            }
            //PK刚开始的时候设置一次背景
            assignBackgroundIds();

            needsBackgroundInit = false;
        }

        // The outer loop follows mic-list order, so the card order matches the seat order. The
        // inner loop finds the PK entry with the same uid and stops at the first match.
        pkUsers.clear();
        for (MultiUserMicListMsgBean.User user : micListBean.getContent()) {
            for (MultiUserPkMsgBean.MultiUserPkBean.User u : pkBean.getUserlist()) {
                String uid = u.getUid();
                if (!uid.equals(user.getUid())) {
                    continue;
                }
                // The anchor always gets the score1 pair. Every other user gets the pair that
                // assignBackgroundIds chose for them.
                if (anchorUid.equals(uid)) {
                    u.setRoomAnchor(true);
                    u.setBgProgressId(R.drawable.multi_score1_progressbar);
                    u.setBgAvatarId(R.drawable.multi_avatar1_bg);
                } else {
                    u.setBgProgressId(backgroundIds.get(uid));

                    // The avatar id is applied only when the map holds an entry for this uid, so a
                    // user with no entry keeps whatever avatar background the bean already had.
                    Integer bgId = backgroundIds.get(String.format("%sbg", uid));
                    if (bgId != null) {
                        u.setBgAvatarId(bgId);
                    }
                }
                pkUsers.add(u);
                break;
            }
        }

        // If fewer than three users matched, for example because a mic user is missing from the PK
        // list, nothing is drawn this round.
        if (pkUsers.size() != 3) {
            return;
        }

        long userScore1 = Long.parseLong(pkUsers.get(0).getScore());
        long userScore2 = Long.parseLong(pkUsers.get(1).getScore());
        long userScore3 = Long.parseLong(pkUsers.get(2).getScore());

        computeProgress(userScore1, userScore2, userScore3);

        LogUtils.d("pkCall", "pkBean.getState()===" + pkBean.getState());
        // State "0" is handled as the end of the PK. Results are computed, the close button is
        // shown, and a mode 1 timer of 5 * 60 is started to hide the panel afterward.
        if ("0".equals(pkBean.getState())) {
            computeResultTypes(userScore1, userScore2, userScore3);
            closeText.setVisibility(VISIBLE);
            countDownTime(5 * 60, 1, null);
        }

        //数据填充
        scoreView1.setData(pkUsers.get(0));
        scoreView2.setData(pkUsers.get(1));
        scoreView3.setData(pkUsers.get(2));

        // The cards are filled on every refresh, even while the panel is hidden, but only state
        // "1" makes the panel visible.
        if ("1".equals(pkBean.getState())) {
            if (micListBean != null) {
                setVisibility(VISIBLE);
            }
        }
    }

    /**
     * 计算进度
     */
    private void computeProgress(double userScore1, double userScore2, double userScore3) {
        // Scales each score to 0..100 relative to the highest, so the top score, or each tied top
        // score, gets 100. For example, 200, 50, 100 gives 100, 25, 50, and 80, 80, 20 takes the
        // tie branch and gives 100, 100, 25. When all three are equal, each gets 100, or 0 if the
        // shared score is 0 or less.
        int score1;
        int score2;
        int score3;
        if (userScore1 == userScore2 && userScore2 == userScore3) {//都相等
            score1 = userScore1 > 0 ? 100 : 0;
            score2 = score1;
            score3 = score1;
        } else if (userScore1 == userScore2 && userScore1 > userScore3) {
            score1 = 100;
            score2 = 100;
            // The cast truncates the ratio, so a score two thirds of the top shows as 66.
            score3 = (int) (userScore3 / userScore1 * 100);
        } else if (userScore2 == userScore3 && userScore2 > userScore1) {
            score1 = (int) (userScore1 / userScore2 * 100);
            score2 = 100;
            score3 = 100;
        } else if (userScore1 == userScore3 && userScore1 > userScore2) {
            score1 = 100;
            score2 = (int) (userScore2 / userScore1 * 100);
            score3 = 100;
        } else {
            // The general branch takes the maximum from pkUsers instead of from the parameters.
            // Both hold the same three values, so one of the equality tests below always matches.
            double max = Long.parseLong(Collections.max(pkUsers, (o1, o2) -> {
                long left = Long.parseLong(o1.getScore());
                long right = Long.parseLong(o2.getScore());
                return Long.compare(left, right);
            }).getScore());
            if (userScore1 == max) {
                score1 = 100;
                score2 = (int) (userScore2 / userScore1 * 100);
                score3 = (int) (userScore3 / userScore1 * 100);
            } else if (userScore2 == max) {
                score1 = (int) (userScore1 / userScore2 * 100);
                score2 = 100;
                score3 = (int) (userScore3 / userScore2 * 100);
            } else {
                score1 = (int) (userScore1 / userScore3 * 100);
                score2 = (int) (userScore2 / userScore3 * 100);
                score3 = 100;
            }
        }

        pkUsers.get(0).setProgress(score1);
        pkUsers.get(1).setProgress(score2);
        pkUsers.get(2).setProgress(score3);
    }

    /**
     * 计算结果类型
     *
     * @param userScore1
     * @param userScore2
     * @param userScore3
     */
    private void computeResultTypes(long userScore1, long userScore2, long userScore3) {
        // The codes match the score card: 1 is win, 2 is lose, 3 is draw. Two scores tied for the
        // top both win, so 10, 10, 5 gives 1, 1, 2. A tie below a single top score falls through
        // to the last branch, so 5, 5, 10 makes only the third user the winner.
        if (userScore1 == userScore2 && userScore2 == userScore3) {//都相等
            pkUsers.get(0).setResultType(3);
            pkUsers.get(1).setResultType(3);
            pkUsers.get(2).setResultType(3);
        } else if (userScore1 == userScore2 && userScore1 > userScore3) {
            pkUsers.get(0).setResultType(1);
            pkUsers.get(1).setResultType(1);
            pkUsers.get(2).setResultType(2);
        } else if (userScore2 == userScore3 && userScore2 > userScore1) {
            pkUsers.get(0).setResultType(2);
            pkUsers.get(1).setResultType(1);
            pkUsers.get(2).setResultType(1);
        } else if (userScore1 == userScore3 && userScore1 > userScore2) {
            pkUsers.get(0).setResultType(1);
            pkUsers.get(1).setResultType(2);
            pkUsers.get(2).setResultType(1);
        } else {//最大者为胜利者
            pkUsers.get(0).setResultType(2);
            pkUsers.get(1).setResultType(2);
            pkUsers.get(2).setResultType(2);
            MultiUserPkMsgBean.MultiUserPkBean.User user = Collections.max(pkUsers, new Comparator<MultiUserPkMsgBean.MultiUserPkBean.User>() {
                @Override
                public int compare(MultiUserPkMsgBean.MultiUserPkBean.User o1, MultiUserPkMsgBean.MultiUserPkBean.User o2) {
                    long score1 = Long.parseLong(o1.getScore());
                    long score2 = Long.parseLong(o2.getScore());
                    return Long.compare(score1, score2);
                }
            });
            user.setResultType(1);
        }
    }
}
