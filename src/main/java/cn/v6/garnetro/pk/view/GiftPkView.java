/*
 * Renders a two-sided gift PK with avatars, names, scores, a score bar, countdowns and a result
 * flag, in either a plain layout or a round layout (type "1") with attacker and defender sides.
 * The constructor works out the mode, inflates the matching layout and calls fillData; later
 * fillData calls re-inflate only when the type changes. Each fillData places the two users left
 * and right, swapping them when the data's user is not the first call user, then updates the bar,
 * countdowns and result. All countdowns share BasePkView's single pkRoomTimer, and clicks go to
 * GiftPkViewListener, PkCallback or PkCallViewModel.
 */
package cn.v6.garnetro.pk.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import cn.v6.garnetro.pk.R;
import cn.v6.garnetro.pk.bean.GiftPkBean;
import cn.v6.garnetro.pk.callback.PkCallback;
import cn.v6.garnetro.pk.utils.PkRoomTimer;
import cn.v6.garnetro.pk.viewmodel.PkCallViewModel;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.DateUtil;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.StringFormatUtil;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.image.V6ImageView;
import com.v6.room.bean.CallUserListBean;

import java.util.List;

@SuppressLint("ViewConstructor")
public class GiftPkView extends BasePkView implements View.OnClickListener {

    public static final String TAG = "giftPkView";
    private ImageView flagImage;
    private TextView closeText;
    private TextView againText;
    private GiftPkViewListener listener;
    private ImageView progressIndicator;
    private TextView countDownText;
    private V6ImageView leftHeadImage;
    private V6ImageView rightHeadImage;
    private TextView leftNameText;
    private TextView rightNameText;
    private TextView leftAddText;
    private TextView rightAddText;
    private GiftPkBean.UserInfo leftUserInfo;
    private GiftPkBean.UserInfo rightUserInfo;
    private TextView leftNumText;
    private TextView rightNumText;
    private TextView roundLeftText;
    private TextView roundRightText;
    private TextView roundDestLevelText;
    private PkCallViewModel viewModel;
    private List<CallUserListBean> callUsers;
    /**
     * True when the data type is "1"; it chooses the round layout, the bar drawable and the rule
     * for judging the result.
     */
    private boolean isGiftPkRound;
    private boolean isLeftOfAttacker;
    private String currentUid;
    /**
     * Set by updateSwapState; when true, the data's tuserInfo is drawn on the left and userInfo on
     * the right.
     */
    private boolean isSwapped = false;
    private boolean isLoginUser;
    private Context context;
    /**
     * True until the first fillData, which forces a swap check and the start countdown even when
     * isBegin is not "1".
     */
    private boolean isFirstFill = true;
    private TextView downTimeText;
    private ProgressBar scoreProgressBar;
    private PkCallback pkCallback;
    /**
     * Type of the last data seen by checkGiftPkRound; fillData compares against it to decide
     * whether to re-inflate.
     */
    private String lastType = "0";

    public GiftPkView(Context context, String currentUid, ViewModelStoreOwner lifecycleOwner, GiftPkBean data, List<CallUserListBean> users) {
        super(context);
        this.currentUid = currentUid;
        this.context = context;
        this.callUsers = users;
        //第一个参数是ViewModelStoreOwner
        this.viewModel = new ViewModelProvider(lifecycleOwner).get(PkCallViewModel.class);
        isGiftPkRound = checkGiftPkRound(data);
        if (isGiftPkRound) {
            // At this point leftUserInfo is still null, so isLeftAttacker returns true; fillData
            // recomputes it once the users are placed.
            isLeftOfAttacker = isLeftAttacker(data.getRoundInfo());
        }
        // Views are inflated and found before fillData writes into them; because checkGiftPkRound
        // has already stored the type, that first fillData does not inflate again.
        setupViews();
        fillData(data);
    }


    /**
     * Type 0 shows the remaining time in textView, type 1 is the window after the game ends, and
     * type 2 is the countdown before the start. A value of zero or less starts nothing. Each call
     * replaces pkRoomTimer without stopping the previous instance; startPkCountDown and the
     * game-over branch of fillData stop it first.
     */
    private void countDownTime(final long timerMinute, final int type, final TextView textView) {
        if (0 >= timerMinute) {
            return;
        }
        //实例化了一个倒计时器类
        pkRoomTimer = new PkRoomTimer(timerMinute);
        pkRoomTimer.setOnCountDownTimerListener(new PkRoomTimer.OnCountDownTimerListener() {
            @Override
            public void onNext(long second) {
                // 开始时间（持续时间）
                switch (type) {
                    case 0:
                        // second is multiplied by 1000 because the formatter takes milliseconds.
                        textView.setText(DateUtil.getMinuteFromMillisecond(second * 1000));
                        break;
                    case 1:
                        // The flag is hidden once the tick reports 290, a value tied to the 300
                        // passed by fillData's game-over branch.
                        if (300 - 10 == second) {
                            //修改gif图片状态
                            flagImage.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case 2:
                        textView.setText(StringFormatUtil.formatNumberColor("PK " + second + " 秒后开始", "#ff4c3f"));
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFinish() {
                switch (type) {
                    case 0:
                        textView.setText(context.getString(R.string.gift_pk_time_init));
                        break;
                    case 1:
                        // The timer is stopped before the listener is told the game is over.
                        stopTimer();
                        listener.onGameOver();
                        break;
                    case 2:
                        textView.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        });
        startTimer();
    }


    private void initViews() {

        LogUtils.e(TAG, "initUI == mIsGiftPkRound==" + isGiftPkRound);
        LogUtils.e(TAG, "initUI == mIsLeftOfAttacker==" + isLeftOfAttacker);

        closeText = findViewById(R.id.tv_close);
        againText = findViewById(R.id.tv_again);
        countDownText = findViewById(R.id.count_down);
        downTimeText = findViewById(R.id.down_time);
        leftHeadImage = findViewById(R.id.left_head);
        leftNameText = findViewById(R.id.left_name);
        leftNumText = findViewById(R.id.left_num);
        leftAddText = findViewById(R.id.left_add);
        rightHeadImage = findViewById(R.id.right_head);
        rightNameText = findViewById(R.id.right_name);
        rightNumText = findViewById(R.id.right_num);
        rightAddText = findViewById(R.id.right_add);
        flagImage = findViewById(R.id.iv_flag);
        scoreProgressBar = findViewById(R.id.total_score_progress);

        // The round-only views are looked up only in round mode; the null checks in
        // updateRoundVisibility, updateProgressIndicator and setRoundInfo rely on that.
        if (isGiftPkRound) {
            roundLeftText = findViewById(R.id.tv_gift_pk_round_left);
            roundRightText = findViewById(R.id.tv_gift_pk_round_right);
            roundDestLevelText = findViewById(R.id.tv_gift_pk_round_dest_level);
            progressIndicator = findViewById(R.id.iv_progress_indicator);
        }
    }

    private void updateRoundVisibility() {
        if (roundLeftText != null) {
            roundLeftText.setVisibility(isGiftPkRound ? View.VISIBLE : View.GONE);
        }
        if (roundRightText != null) {
            roundRightText.setVisibility(isGiftPkRound ? View.VISIBLE : View.GONE);
        }
        if (roundDestLevelText != null) {
            roundDestLevelText.setVisibility(isGiftPkRound ? View.VISIBLE : View.GONE);
        }
        if (progressIndicator != null) {
            progressIndicator.setVisibility(isGiftPkRound ? View.VISIBLE : View.GONE);
        }
    }

    private void updateProgressIndicator() {
        if (progressIndicator == null) {
            return;
        }
        // Places the indicator along the score bar through its left margin. Full progress pins it
        // to the right edge only when the left user attacks, and zero progress does so only when
        // the right user attacks; the other full or empty cases leave it at 0.
        RelativeLayout.LayoutParams flagLp = (RelativeLayout.LayoutParams) progressIndicator.getLayoutParams();
        LogUtils.e(TAG, "setProgressIndicator==mIsLeftOfAttacker==" + isLeftOfAttacker);
        LogUtils.e(TAG, "setProgressIndicator==progressBar.getProgress()==" + scoreProgressBar.getProgress());
        LogUtils.e(TAG, "setProgressIndicator==progressBar.getMax()==" + scoreProgressBar.getMax());
        int leftMargin = 0;
        if (scoreProgressBar.getProgress() == scoreProgressBar.getMax()) {
            if (isLeftOfAttacker) {
                leftMargin = scoreProgressBar.getWidth() - progressIndicator.getWidth();
            }
        } else {
            if (scoreProgressBar.getProgress() == 0) {
                if (!isLeftOfAttacker) {
                    leftMargin = scoreProgressBar.getWidth() - progressIndicator.getWidth();
                }
            } else {
                // Example: with a bar width of 600, an indicator width of 40 and progress 25 of
                // 100, tRate is 0.25, so the margin is 600*0.25-20 = 130 for a left attacker and
                // 600*0.75-20 = 430 otherwise, centring the indicator on the attacker's share.
                double tRate = (double) scoreProgressBar.getProgress() / (double) scoreProgressBar.getMax();
                if (isLeftOfAttacker) {

                    leftMargin = (int) (scoreProgressBar.getWidth() * tRate - progressIndicator.getWidth() / 2);
                } else {
                    leftMargin = (int) (scoreProgressBar.getWidth() * (1.0f - tRate) - progressIndicator.getWidth() / 2);
                }
                LogUtils.e(TAG, "setProgressIndicator==tRate==" + tRate);
            }
            LogUtils.e(TAG, "setProgressIndicator==iv_progress_indicator.getWidth==" + progressIndicator.getWidth());
        }
        flagLp.leftMargin = leftMargin;
        // setMarginStart exists only from API 17; setting both keeps the same offset in
        // start-relative layouts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            flagLp.setMarginStart(leftMargin);
        }
        progressIndicator.setLayoutParams(flagLp);
    }

    private void setRoundInfo(GiftPkBean data) {
        if (data == null) {
            return;
        }
        if (!isGiftPkRound) {
            return;
        }
        if (roundDestLevelText != null) {
            // The target-level label is hidden during the pre-start countdown and whenever diffNum
            // is missing or empty.
            if (data.getRoundInfo() != null && !TextUtils.isEmpty(data.getRoundInfo().getDiffNum())) {
                roundDestLevelText.setVisibility(data.isIsdownTime() ? View.GONE : View.VISIBLE);
                roundDestLevelText.setText(context.getString(R.string.gift_pk_round_dest_level, data.getRoundInfo().getDiffNum()));
            } else {
                roundDestLevelText.setVisibility(View.GONE);
            }
        }
        int padding7Dp = DensityUtil.getResourcesDimension(R.dimen.phone_sc_7dp);
        int padding1Dp = DensityUtil.getResourcesDimension(R.dimen.phone_sc_1dp);
        if (roundLeftText != null) {
            // The attacking side gets the attack icon with no text and no padding; the defending
            // side gets the defender label, padded 7dp by 1dp.
            roundLeftText.setBackgroundResource(isLeftOfAttacker ? R.drawable.icon_gift_pk_round_attack_left : R.drawable.bg_gift_pk_round_defend_left);
            roundLeftText.setText(isLeftOfAttacker ? "" : context.getString(R.string.gift_pk_round_defender));
            if (isLeftOfAttacker) {
                roundLeftText.setPadding(0, 0, 0, 0);
            } else {
                roundLeftText.setPadding(padding7Dp, padding1Dp, padding7Dp, padding1Dp);
            }
        }
        if (roundRightText != null) {
            roundRightText.setBackgroundResource(isLeftOfAttacker ? R.drawable.bg_gift_pk_round_defend_right : R.drawable.icon_gift_pk_round_attack_right);
            roundRightText.setText(isLeftOfAttacker ? context.getString(R.string.gift_pk_round_defender) : "");
            if (isLeftOfAttacker) {
                roundRightText.setPadding(padding7Dp, padding1Dp, padding7Dp, padding1Dp);
            } else {
                roundRightText.setPadding(0, 0, 0, 0);
            }
        }
        // fillData calls this after updateProgressBar, so the indicator reads the bar's new
        // progress.
        updateProgressIndicator();
    }

    /**
     * 填充数据
     *
     * @param data
     */
    public void fillData(GiftPkBean data) {
        // The comparison happens before checkGiftPkRound because that call overwrites lastType
        // with the new type; a changed type re-inflates the layout for the other mode.
        if (!lastType.equals(data.getType())) {
            isGiftPkRound = checkGiftPkRound(data);
            setupViews();
        } else {
            isGiftPkRound = checkGiftPkRound(data);
        }
        // The swap state is refreshed before the users are placed, on the first fill and whenever
        // isBegin is "1".
        if ("1".equals(data.getIsBegin()) || isFirstFill) {
            updateSwapState(data);
        }
        // Example: if the data's user has uid A and the first call user has uid B, isSwapped is
        // true and A is drawn on the right.
        leftUserInfo = data.getUserInfo();
        rightUserInfo = data.getTuserInfo();
        if (isSwapped) { // 切换左右坐标
            leftUserInfo = data.getTuserInfo();
            rightUserInfo = data.getUserInfo();
        }
        if (isGiftPkRound) {
            // leftUserInfo has just been placed, so this compares against the current left user.
            isLeftOfAttacker = isLeftAttacker(data.getRoundInfo());
        }

        LogUtils.e(TAG, "filldata == mIsGiftPkRound==" + isGiftPkRound);
        LogUtils.e(TAG, "filldata == mIsLeftOfAttacker==" + isLeftOfAttacker);

        // After the first fill, only isBegin "1" restarts the match countdown.
        if ("1".equals(data.getIsBegin()) || isFirstFill) {
            // 每次连线都会开始PK时的倒计时
            startPkCountDown(data);
            isFirstFill = false;
        }

        // During the pre-start countdown both scores read 0 and a 10-second type 2 timer replaces
        // pkRoomTimer; startPkCountDown skips the match timer in this state.
        if (data.isIsdownTime()) {
            leftNumText.setText("0战力");
            rightNumText.setText("0战力");
            downTimeText.setVisibility(View.VISIBLE);
            countDownTime(10, 2, downTimeText);
        } else {
            downTimeText.setVisibility(View.INVISIBLE);
        }
        // The add buttons show only on the current user's side, and the names are clickable only
        // on the other side.
        leftAddText.setVisibility(leftUserInfo != null && currentUid.equals(leftUserInfo.getUid()) ? View.VISIBLE : View.INVISIBLE);
        rightAddText.setVisibility(rightUserInfo != null && currentUid.equals(rightUserInfo.getUid()) ? View.VISIBLE : View.INVISIBLE);

        leftNameText.setClickable(leftUserInfo != null && !currentUid.equals(leftUserInfo.getUid()));
        rightNameText.setClickable(rightUserInfo != null && !currentUid.equals(rightUserInfo.getUid()));

        // A missing or non-numeric count is taken as 0 for the bar and the result, while the label
        // below still shows the raw string when it is not null.
        int leftNum = leftUserInfo.getNums() != null && CharacterUtils.isNumeric(leftUserInfo.getNums()) ? Integer.parseInt(leftUserInfo.getNums()) : 0;
        int rightNum = rightUserInfo.getNums() != null && CharacterUtils.isNumeric(rightUserInfo.getNums()) ? Integer.parseInt(rightUserInfo.getNums()) : 0;
        updateProgressBar(data.getRoundInfo(), leftNum, rightNum);
        if (leftUserInfo.getNums() != null) {
            leftNumText.setText(context.getString(R.string.gift_pk_round_level, leftUserInfo.getNums()));
        }
        if (rightUserInfo.getNums() != null) {
            rightNumText.setText(context.getString(R.string.gift_pk_round_level, rightUserInfo.getNums()));
        }

        leftNameText.setText(leftUserInfo.getAlias());
        rightNameText.setText(rightUserInfo.getAlias());

        leftHeadImage.setImageURI(Uri.parse(leftUserInfo.getPicuser()));
        rightHeadImage.setImageURI(Uri.parse(rightUserInfo.getPicuser()));

        // This uses the data's own user, not the swapped left one, so the result does not depend
        // on layout side; it decides whether close sends a request and whether the again button
        // shows.
        isLoginUser = UserInfoUtils.getLoginUID().equals(data.getUserInfo().getUid());

        // State "0" marks game over: the result flag and controls are shown, then a 300-second
        // type 1 timer hides the flag at tick 290 and calls onGameOver when it finishes.
        if ("0".equals(data.getState())) {
            LogUtils.d("pkCall", "============礼物大战游戏结束=========");
            updateResultIcon(data, leftNum, rightNum);
            setControlsVisible(true);
            // 游戏结束显示
            // 5分钟（持续时间）300 秒
            stopTimer();
            // Type 1 never touches its TextView, so null is passed.
            countDownTime(300, 1, null);
        }
        // 礼物对战设置
        if (isGiftPkRound) {
            // Called last so that setRoundInfo's indicator placement sees the progress set by
            // updateProgressBar above.
            setRoundInfo(data);
        }
    }

    @Override
    public void onClick(View v) {
        if (R.id.tv_close == v.getId()) {
            // Only the data's user sends the close request; anyone else just dismisses the view
            // locally through onGameOver.
            if (!isLoginUser) {
                if (listener != null) {
                    listener.onGameOver();
                }
            } else {
                viewModel.sendPkRequest("priv_giftpk_close");
            }
        } else if (R.id.tv_again == v.getId()) {
            if (null != pkCallback) {
                pkCallback.onGameAgain(1);
            }
        } else if (R.id.right_head == v.getId()) {
            if (rightUserInfo == null) {
                return;
            }
            // Tapping one's own avatar opens the gift box; tapping the other avatar asks to enter
            // that user's room.
            if (currentUid.equals(rightUserInfo.getUid())) { // 自己送礼物
                listener.showGiftBox();
            } else {
                requestEnterRoom(rightUserInfo.getUid());
            }
        } else if (R.id.left_head == v.getId()) {
            if (leftUserInfo == null) {
                return;
            }
            if (currentUid.equals(leftUserInfo.getUid())) { // 自己送礼物
                listener.showGiftBox();
            } else {
                requestEnterRoom(leftUserInfo.getUid());
            }
        } else if (R.id.left_name == v.getId() || R.id.right_name == v.getId()) {
            if (leftUserInfo == null) {
                return;
            }
            // Either name opens the user who is not the current one; if the current user is on
            // neither side, the left user is chosen.
            GiftPkBean.UserInfo userInfo = currentUid.equals(leftUserInfo.getUid()) ? rightUserInfo : leftUserInfo;
            requestEnterRoom(userInfo.getUid());
        } else if (R.id.left_add == v.getId()) {
            if (leftUserInfo == null) {
                return;
            }
            if (currentUid.equals(leftUserInfo.getUid()))
                listener.showGiftBox();
        } else if (R.id.right_add == v.getId()) {
            if (rightUserInfo == null) {
                return;
            }
            if (currentUid.equals(rightUserInfo.getUid()))
                listener.showGiftBox();
        }
    }

    /**
     * 设置送礼物监听.
     */
    public void setGiftPkCallback(GiftPkViewListener listener) {
        this.listener = listener;

    }

    public void setPkCallback(PkCallback pkCallback) {
        this.pkCallback = pkCallback;
    }

    /**
     * 初始化从xml文件中加载当前控件
     */
    private void inflateLayout() {
        int layoutId = R.layout.gift_pk_page;
        LogUtils.e(TAG, "init == mIsGiftPkRound==" + isGiftPkRound);
        if (isGiftPkRound) {
            LogUtils.e(TAG, "init == mIsLeftOfAttacker==" + isLeftOfAttacker);
            layoutId = R.layout.gift_pk_round_page;
        }
        // Old children are removed first so that re-inflating on a type change does not stack both
        // layouts; every view reference must then be looked up again.
        this.removeAllViews();
        LayoutInflater.from(context).inflate(layoutId, this, true);
    }

    private void setupViews() {
        // Order matters: initViews needs the inflated children, and bindClickListeners needs the
        // views that initViews found.
        inflateLayout();
        initViews();
        bindClickListeners();
    }


    public interface GiftPkViewListener {
        /**
         * 结束按钮.
         */
        void onGameOver();

        /**
         * 弹出送礼物对话框.
         */
        void showGiftBox();

        /**
         * 弹出进入房间对话框.
         */
        void showEnterRoomDialog(String uid);
    }

    // 判断是否发生切换
    private void updateSwapState(GiftPkBean data) {
        // The sides are swapped only when the data user's uid is known and differs from the first
        // call user's uid; an empty or missing call list means no swap.
        isSwapped = false;
        if (data != null && data.getUserInfo() != null && data.getUserInfo().getUid() != null) {
            isSwapped = (callUsers != null && callUsers.size() > 0 && callUsers.get(0) != null
                    && !data.getUserInfo().getUid().equals(callUsers.get(0).getUid()));
        }
    }

    // 判断是否是礼物大战
    private boolean checkGiftPkRound(GiftPkBean data) {
        if (data == null) {
            return false;
        }
        // Records the type as a side effect, which fillData relies on to detect a type change.
        lastType = data.getType();
        return "1".equals(data.getType());
    }

    // 绑定点击事件
    private void bindClickListeners() {
        closeText.setOnClickListener(this);
        againText.setOnClickListener(this);
        leftHeadImage.setOnClickListener(this);
        rightHeadImage.setOnClickListener(this);
        rightNameText.setOnClickListener(this);
        leftNameText.setOnClickListener(this);
        leftAddText.setOnClickListener(this);
        rightAddText.setOnClickListener(this);
    }

    // 开始倒计时
    private void startPkCountDown(GiftPkBean data) {
        // Hides the flag and buttons while a match runs; fillData's game-over branch shows them
        // again.
        setControlsVisible(false);
        updateSwapState(data);
        if (!data.isIsdownTime()) {
            // ltm is the remaining time passed to countDownTime; a value of 0 stops the current
            // timer and starts nothing, because countDownTime ignores zero.
            long mLeftTime = Long.parseLong(data.getLtm());
            if (0 <= mLeftTime) {
                stopTimer();
                countDownTime(mLeftTime, 0, countDownText);
            }
        }
        updateRoundVisibility();
    }

    private void setControlsVisible(boolean visible) {
        // The again button shows only when visible is true and the viewer is the data's user, so
        // fillData sets isLoginUser before its game-over call.
        flagImage.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        closeText.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        // 再来一局
        againText.setVisibility(visible && isLoginUser ? View.VISIBLE : View.INVISIBLE);
    }

    private void updateProgressBar(GiftPkBean.RoundInfo roundInfo, int leftNum, int rightNum) {
        LogUtils.e(TAG, "setProgressBar==mIsGiftPkRound==" + isGiftPkRound);
        LogUtils.e(TAG, "setProgressBar==mIsLeftOfAttacker==" + isLeftOfAttacker);
        // Round mode picks the drawable by attacker side; otherwise a separate drawable is used
        // when the sides are swapped.
        int resId = isGiftPkRound ? isLeftOfAttacker ? R.drawable.gift_pk_round_progressbar_left : R.drawable.gift_pk_round_progressbar_right : isSwapped ? R.drawable.gift_pk_turn_progressbar : R.drawable.gift_pk_progressbar;
        scoreProgressBar.setProgressDrawable(ContextCompat.getDrawable(context, resId));
        if (!isGiftPkRound) {
            // Plain mode shows the left share: left 30 and right 10 on a max of 100 gives
            // round(75.0) = 75, and both at zero centre the bar at 50.
            if (leftNum != 0 || rightNum != 0) {
                scoreProgressBar.setProgress((int) Math.round(scoreProgressBar.getMax()
                        * (double) leftNum / (double) (leftNum + rightNum)));
            } else {
                scoreProgressBar.setProgress(50);
            }
            return;
        }
        if (roundInfo == null) {
            return;
        }
        LogUtils.e(TAG, "setProgressBar==getNums==" + CharacterUtils.convertToDouble(roundInfo.getNums()));
        LogUtils.e(TAG, "setProgressBar==getStartNum==" + CharacterUtils.convertToDouble(roundInfo.getStartNum()));
        LogUtils.e(TAG, "setProgressBar==getTotal==" + CharacterUtils.convertToDouble(roundInfo.getTotal()));
        // Round mode measures progress from startNum towards total: start 1000, total 3000 and
        // nums 2500 give 1500/2000*100 = 75. A span of zero or less leaves progress at 0, and
        // values above 100 are capped.
        double tTotal = CharacterUtils.convertToDouble(roundInfo.getTotal()) - CharacterUtils.convertToDouble(roundInfo.getStartNum());
        double tProgress = 0;
        if (!(0 >= tTotal)) {
            tProgress = (CharacterUtils.convertToDouble(roundInfo.getNums()) - CharacterUtils.convertToDouble(roundInfo.getStartNum())) / tTotal * 100.00;
        }
        LogUtils.e(TAG, "setProgressBar==tProgress==111==" + tProgress);
        tProgress = tProgress > 100.00 ? 100.00 : tProgress;
        LogUtils.e(TAG, "setProgressBar==tProgress==222==" + tProgress);
        scoreProgressBar.setProgress((int) Math.round(tProgress));
    }

    private boolean isLeftAttacker(GiftPkBean.RoundInfo roundInfo) {
        // Missing round info or a missing left user counts as a left attacker.
        if (roundInfo == null) {
            return true;
        }
        if (leftUserInfo == null) {
            return true;
        }
        return roundInfo.getAttackUid().equals(leftUserInfo.getUid());
    }


    private void updateResultIcon(GiftPkBean data, int leftNum, int rightNum) {
        int resId;
        // A draw is wuid "0" in round mode and equal counts otherwise.
        boolean isConditionMet = isGiftPkRound ? "0".equals(data.getWuid())
                : leftNum == rightNum;
        if (isConditionMet) {
            resId = R.drawable.pk_game_equal;
        } else if (leftUserInfo == null) {
            return;
        } else {
            // The flag is judged for the current user when that user is on the left, and otherwise
            // for the right user. In plain mode with the current user on the left, 30 against 10
            // shows success; round mode compares wuid with that side's uid.
            resId = currentUid.equals(leftUserInfo.getUid())
                    ? isGiftPkRound ? TextUtils.equals(data.getWuid(), leftUserInfo.getUid()) ? R.drawable.gift_pk_success : R.drawable.gift_pk_fail
                    : leftNum > rightNum ? R.drawable.gift_pk_success : R.drawable.gift_pk_fail
                    : isGiftPkRound ? TextUtils.equals(data.getWuid(), rightUserInfo.getUid()) ? R.drawable.gift_pk_success : R.drawable.gift_pk_fail
                    : rightNum > leftNum ? R.drawable.gift_pk_success : R.drawable.gift_pk_fail;
        }
        flagImage.setImageResource(resId);
    }

    private void requestEnterRoom(String uid) {
        // Forwards the uid to the listener's enter-room dialog.
        listener.showEnterRoomDialog(uid);
    }
}
