/*
 * Shows a red-versus-blue team PK panel: the constructor inflates the layout, finds the child
 * views and wires clicks, then fillData renders each TeamPkBean update. fillData runs the phases
 * in order: on the first call or while the round has begun it resets the panel and starts a
 * countdown from getLtm(), and while getIsBegin() is "0" with the user's side unknown it asks the
 * view model for the user's team. It then draws the score bar and team headers, and when
 * getState() is "0" it shows win/draw flags and starts a closing timer. joinState is shared by
 * fillData, setAddFlag, setViewsVisible and the join buttons in onClick.
 */
package cn.v6.garnetro.pk.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import cn.v6.garnetro.pk.R;
import cn.v6.garnetro.pk.bean.TeamPkBean;
import cn.v6.garnetro.pk.bean.TeamPkJoinParamBean;
import cn.v6.garnetro.pk.callback.PkCallback;
import cn.v6.garnetro.pk.utils.PkRoomTimer;
import cn.v6.garnetro.pk.viewmodel.PkCallViewModel;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.DateUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.image.V6ImageView;

/**
 * 队列PK游戏
 */
@SuppressLint("ViewConstructor")
public class TeamPkView extends BasePkView implements View.OnClickListener {

    private final static String TAG = "giftpkview";
    /**
     * Used as values of joinState, not as match results: LEFT_WIN marks that the user joined red,
     * RIGHT_WIN that they joined blue.
     */
    private final static int LEFT_WIN = 1;
    private final static int RIGHT_WIN = 2;

    /**
     * Supplied through setTeamPkCallback; onGameOver is called on close by a non-owner and when
     * the closing timer ends.
     */
    public interface GiftTeamPkViewListener {
        void onGameOver();
        void showUserInfoDialog(String uid);
    }
    private GiftTeamPkViewListener listener;
    private PkCallViewModel viewModel;
    private Activity activity;
    private PkCallback callback;
    private ProgressBar progressBar;
    private ImageView progressIndicator;
    private V6ImageView leftHead;
    private TextView leftNum, rightName, leftName ;
    private V6ImageView rightHead;
    private TextView rightNum;
    private TextView closeButton;
    private TextView redName;
    private TextView blueName;
    private TextView countDownText;
    private ImageView leftFlag;
    private TextView againButton;
    private ImageView middleFlag;
    private ImageView rightFlag;
    private TextView leftAddButton;
    private TextView rightAddButton;
    private ImageView guideView;
    /**
     * -1 means the user's side is unknown (initial, and reset by setViewsVisible(false)), 0 means
     * no side, LEFT_WIN red and RIGHT_WIN blue.
     */
    private int joinState = -1;

    private String uid;
    /**
     * Together with isOwner, decides whether the again button appears in setViewsVisible(true).
     */
    private boolean noExit = false;
    private boolean isOwner;
    /**
     * Makes the first fillData call always run initBeginView, whatever getIsBegin() returns.
     */
    private boolean isFirstBegin  = true;
    private TeamPkBean.Team redTeam;
    private TeamPkBean.Team blueTeam;

    public TeamPkView(Activity activity, String uid, ViewModelStoreOwner viewModelStoreOwner, TeamPkBean gifPkBean) {
        super(activity);
        this.uid = uid;
        this.activity = activity;
        // The view model comes from the given ViewModelStoreOwner, so views created with the same
        // owner share one PkCallViewModel instance.
        viewModel = new ViewModelProvider(viewModelStoreOwner).get(PkCallViewModel.class);
        // Views must be found before fillData, which writes to them straight away.
        initViews();
        fillData(gifPkBean);
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.tv_close) {
            // A viewer only closes the panel locally; only the owner sends the close request to
            // the server.
            if (!isOwner) {
                if(listener != null){
                    listener.onGameOver();
                }
                return;
            }
            viewModel.sendPkRequest("priv_giftpk_team_close");
        } else if (vid == R.id.tv_again) {
            if (callback != null) {
                // Passes 2 to the shared PkCallback to ask for another round.
                callback.onGameAgain(2);
            }
        } else if (vid == R.id.right_head || vid == R.id.right_name) {
            if (blueTeam != null && blueTeam.getCaption() != null && !TextUtils.isEmpty(blueTeam.getCaption().getUid())) {
                listener.showUserInfoDialog(blueTeam.getCaption().getUid());
            }
        } else if (vid == R.id.left_head || vid == R.id.left_name) {
            if (redTeam != null && redTeam.getCaption() != null && !TextUtils.isEmpty(redTeam.getCaption().getUid())) {
                listener.showUserInfoDialog(redTeam.getCaption().getUid());
            }
        } else if (vid == R.id.left_add) {
            if (!UserInfoUtils.isLoginWithTips()) {
                return;
            }
            // Tapping the side the user already joined does nothing; tapping the other side sends
            // a new join request.
            if (joinState == LEFT_WIN) {
                return;
            }
            sendJoinRequest("red");
        } else if (vid == R.id.right_add) {
            if (!UserInfoUtils.isLoginWithTips()) {
                return;
            }
            if (joinState == RIGHT_WIN) {
                return;
            }
            sendJoinRequest("blue");
        } else if (vid ==R.id.team_pk_guide) {
            guideView.setVisibility(GONE);
        }
    }

    public void setAddFlag(String team) {
        // The switch runs inside the UITask's doOnUIThread callback rather than directly in the
        // caller.
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<String>() {
            @Override
            public void doOnUIThread() {
                switch (team) {
                    case "red":
                        joinState = LEFT_WIN;
                        leftAddButton.setBackgroundResource(R.drawable.team_pk_added);
                        leftAddButton.setText(activity.getString(R.string.team_pk_joined));
                        rightAddButton.setBackgroundResource(R.drawable.team_pk_add);
                        rightAddButton.setText(activity.getString(R.string.team_pk_join));
                        break;
                    case "blue":
                        joinState = RIGHT_WIN;
                        leftAddButton.setBackgroundResource(R.drawable.team_pk_add);
                        leftAddButton.setText(activity.getString(R.string.team_pk_join));
                        rightAddButton.setBackgroundResource(R.drawable.team_pk_added);
                        rightAddButton.setText(activity.getString(R.string.team_pk_joined));
                        break;
                    default:
                        // Any team other than "red" or "blue" resets both buttons to the join
                        // state and records 0, meaning no side.
                        joinState = 0;
                        leftAddButton.setBackgroundResource(R.drawable.team_pk_add);
                        leftAddButton.setText(activity.getString(R.string.team_pk_join));
                        rightAddButton.setBackgroundResource(R.drawable.team_pk_add);
                        rightAddButton.setText(activity.getString(R.string.team_pk_join));
                        break;
                }
            }
        });
    }

    /**
     * ltm <= 0 starts no timer. Type 0 shows the remaining time in countDownText, type 1 updates
     * no text and ends the game on finish, so countDownText may be null for type 1.
     */
    private void countDownTime(long ltm, final int type, final TextView countDownText) {
        if (ltm <= 0) {
            return;
        }
        // Replaces the pkRoomTimer field inherited from BasePkView; callers call stopTimer()
        // first, so the old timer is stopped before this one is made.
        pkRoomTimer = new PkRoomTimer(ltm);
        pkRoomTimer.setOnCountDownTimerListener(new PkRoomTimer.OnCountDownTimerListener() {
            @Override
            public void onFinish() {
                if (type == 0) {
                    countDownText.setText(activity.getString(R.string.gift_pk_time_init));
                } else if (type == 1) {
                    stopTimer();
                    //倒计时结束
                    listener.onGameOver();
                }
            }

            @Override
            public void onNext(long t) {
                if (type == 0) {
                    // The tick value is multiplied by 1000 before formatting, so it is treated as
                    // seconds, e.g. 95 becomes 95000 ms.
                    countDownText.setText(DateUtil.getMinuteFromMillisecond(t * 1000));
                }
            }
        });
        startTimer();
    }

    /**
     * 调整进度条的方法
     */
    private void setProgressIndicator() {
        if(progressIndicator == null){
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) progressIndicator.getLayoutParams();
        int margin = 0;
        LogUtils.e(TAG,"setProgressIndicator==progressBar.getProgress()==" + progressBar.getProgress());
        LogUtils.e(TAG,"setProgressIndicator==progressBar.getMax()==" + progressBar.getMax());
        // A full bar pins the indicator to the right edge, its width subtracted so it stays inside
        // the bar.
        if (progressBar.getProgress() == progressBar.getMax()) {
            margin = progressBar.getWidth() - progressIndicator.getWidth();
        } else {
            // Empty progress leaves the margin at 0. Otherwise the indicator is centred on the
            // fill edge: bar width 400, rate 0.75, indicator width 40 gives 300 - 20 = 280.
            if (progressBar.getProgress() != 0){
                double tRate = (double) progressBar.getProgress() / (double) progressBar.getMax();
                margin = (int) (progressBar.getWidth() * tRate - progressIndicator.getWidth() / 2);
                LogUtils.e(TAG,"setProgressIndicator==tRate==" + tRate);
            }
            LogUtils.e(TAG,"setProgressIndicator==iv_progress_indicator.getWidth==" + progressIndicator.getWidth());
        }
        params.leftMargin = margin;
        // leftMargin covers all API levels; the start margin is also set from API 17, where layout
        // direction is supported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            params.setMarginStart(margin);
        }
        progressIndicator.setLayoutParams(params);
    }

    public void fillData(TeamPkBean giftPkBean) {
        redTeam = giftPkBean.getRed();
        blueTeam = giftPkBean.getBlue();
        // A round in progress or the first update resets the panel and restarts the countdown from
        // getLtm().
        if ("1".equals(giftPkBean.getIsBegin()) || isFirstBegin) {
            LogUtils.d("pkCall", "teamPk==== 1.equals(giftPkBean.getIsBegin())=====");
            initBeginView(giftPkBean);
            isFirstBegin = false;
        }
        if ("0".equals(giftPkBean.getIsBegin())) {
            // Only asks for the user's team while it is unknown, so repeated updates in this phase
            // do not repeat the request; initBeginView resets it to -1 first.
            if (joinState == -1) {
                LogUtils.d("pkCall", "teamPk==== 0.equals(giftPkBean.getIsBegin())=====");
                viewModel.sendPkRequest("priv_giftpk_user_team");
            }
        }
        int leftCount = 0;
        int rightCount = 0;
        // Counts default to 0 when a value is null or not numeric, so the bar falls back to the
        // middle.
        if(redTeam.getNums() != null && CharacterUtils.isNumeric(redTeam.getNums())){
            leftCount = Integer.parseInt(redTeam.getNums());
        }
        if(blueTeam.getNums() != null && CharacterUtils.isNumeric(blueTeam.getNums())){
            rightCount = Integer.parseInt(blueTeam.getNums());
        }
        updateProgress(leftCount, rightCount);

        // The raw nums strings are shown even when not numeric, as long as they are not null.
        if(redTeam.getNums() != null){
            leftNum.setText(activity.getString(R.string.gift_pk_round_level, redTeam.getNums()));
        }
        if(blueTeam.getNums() != null){
            rightNum.setText(activity.getString(R.string.gift_pk_round_level, blueTeam.getNums()));
        }
        redName.setText(redTeam.getTitle());
        blueName.setText(blueTeam.getTitle());
        if (redTeam.getCaption() != null) {
            // The alias, avatar and name visibility change only when an alias exists; otherwise
            // the placeholder avatar from setViewsVisible(false) stays.
            if (redTeam.getCaption().getAlias() != null) {
                leftName.setVisibility(VISIBLE);
                leftName.setText(redTeam.getCaption().getAlias());
                leftHead.setImageURI(Uri.parse(redTeam.getCaption().getPicuser()));
            }
        }
        if(blueTeam.getCaption() != null){
            if(blueTeam.getCaption().getAlias() != null) {
                rightName.setVisibility(VISIBLE);
                rightName.setText(blueTeam.getCaption().getAlias());
                rightHead.setImageURI(Uri.parse(blueTeam.getCaption().getPicuser()));
            }
        }

        // Must be set before setViewsVisible(true) below, which uses isOwner to show the again
        // button.
        isOwner = UserInfoUtils.getLoginUID().equals(uid);

        // State "0" ends the round: the result flags and buttons appear and the countdown is
        // replaced by a type-1 timer of 300 that calls onGameOver when it finishes.
        if("0".equals(giftPkBean.getState())){
            showResultFlags(leftCount, rightCount);
            setViewsVisible(true);
            stopTimer();
            countDownTime(300, 1,null);
        }
    }

    public void setIsNoExit(boolean noExit) {
        this.noExit = noExit;
    }

    public void setPkCallback(PkCallback callback) {
        this.callback = callback;
    }

    public void setTeamPkCallback(GiftTeamPkViewListener listener) {
        this.listener = listener;
    }

    /**
     * Order matters: the layout must be inflated before findViews can find its children, and views
     * must exist before listeners are attached.
     */
    private void initViews() {
        inflateLayout();
        findViews();
        setClickListeners();
    }

    private void setClickListeners() {
        closeButton.setOnClickListener(this);
        againButton.setOnClickListener(this);
        leftHead.setOnClickListener(this);
        rightHead.setOnClickListener(this);
        rightName.setOnClickListener(this);
        leftName.setOnClickListener(this);
        leftAddButton.setOnClickListener(this);
        rightAddButton.setOnClickListener(this);
        guideView.setOnClickListener(this);
    }

    private void findViews() {
        closeButton = (TextView) findViewById(R.id.tv_close);
        againButton = (TextView) findViewById(R.id.tv_again);
        countDownText = (TextView) findViewById(R.id.count_down);

        leftHead = (V6ImageView) findViewById(R.id.left_head);
        leftName = (TextView) findViewById(R.id.left_name);
        redName = (TextView) findViewById(R.id.red_name);
        leftNum = (TextView) findViewById(R.id.left_num);
        leftAddButton = (TextView) findViewById(R.id.left_add);

        rightHead = (V6ImageView) findViewById(R.id.right_head);
        rightName = (TextView) findViewById(R.id.right_name);
        blueName = (TextView) findViewById(R.id.blue_name);
        rightNum = (TextView) findViewById(R.id.right_num);
        rightAddButton = (TextView) findViewById(R.id.right_add);

        leftFlag = (ImageView) findViewById(R.id.iv_left_flag);
        middleFlag = (ImageView) findViewById(R.id.iv_middle_flag);
        rightFlag = (ImageView) findViewById(R.id.iv_right_flag);

        progressBar = (ProgressBar) findViewById(R.id.total_score_progress);
        progressIndicator = (ImageView) findViewById(R.id.iv_progress_indicator);
        guideView = (ImageView) findViewById(R.id.team_pk_guide);
        // The guide appears only when DateUtil.isToday() returns false, and DateUtil.updateTime()
        // is then called; tapping the guide hides it.
        if(!DateUtil.isToday()){
            guideView.setVisibility(VISIBLE);
            DateUtil.updateTime();
        }
    }

    private void inflateLayout() {
        LayoutInflater.from(activity).inflate(R.layout.team_pk_page, this, true);
    }

    private void initBeginView(TeamPkBean giftPkBean) {
        setViewsVisible(false);
        LogUtils.d("pkCall", "teamPk====initBeginView=====");
        // getLtm() must be a numeric string; Long.parseLong throws NumberFormatException
        // otherwise. A negative value keeps the previous timer running, since stopTimer is not
        // reached.
        long ltm = Long.parseLong(giftPkBean.getLtm());
        if (ltm < 0) {
            return;
        }
        stopTimer();
        countDownTime(ltm, 0, countDownText);
    }

    private void updateProgress(int leftProgress, int rightProgress) {
        // With no score on either side the bar is set to 50. Otherwise red's share of max is
        // rounded: with a max of 100, red 3 and blue 1 give round(300 / 4) = 75.
        if (leftProgress == 0 && rightProgress == 0) {
            progressBar.setProgress(50);
        } else {
            progressBar.setProgress((int) Math.round(((double) progressBar.getMax() * leftProgress) / (double) (leftProgress + rightProgress)));
        }
        // The indicator is moved after every change so it follows the new progress value.
        setProgressIndicator();
    }

    private void setViewsVisible(boolean visible) {
        // Hiding for a new round also clears the result flags, restores placeholder avatars and
        // makes the join state unknown again.
        if (!visible) {
            joinState = -1;
            leftFlag.setVisibility(GONE);
            middleFlag.setVisibility(GONE);
            rightFlag.setVisibility(GONE);
            leftHead.setImageResource(R.drawable.rooms_third_common_head_portrait);
            leftName.setVisibility(INVISIBLE);
            rightHead.setImageResource(R.drawable.rooms_third_common_head_portrait);
            rightName.setVisibility(INVISIBLE);
        }
        closeButton.setVisibility(visible ? VISIBLE : INVISIBLE);
        // The again button needs the view visible, setIsNoExit(true) and the owner; otherwise it
        // is INVISIBLE, keeping its layout space.
        againButton.setVisibility(visible && noExit && isOwner ? VISIBLE : INVISIBLE);
    }

    private void showResultFlags(int leftProgress, int rightProgress) {
        // Equal counts, including 0 against 0, show one draw flag in the middle; otherwise the
        // side with more gets the win image and the other the fail image.
        if(leftProgress == rightProgress){
            leftFlag.setVisibility(GONE);
            middleFlag.setVisibility(VISIBLE);
            rightFlag.setVisibility(GONE);
            middleFlag.setImageResource(R.drawable.team_pk_equal);
        }else {
            leftFlag.setVisibility(VISIBLE);
            middleFlag.setVisibility(GONE);
            rightFlag.setVisibility(VISIBLE);
            leftFlag.setImageResource(leftProgress > rightProgress? R.drawable.team_pk_win : R.drawable.team_pk_fail);
            rightFlag.setImageResource(leftProgress > rightProgress? R.drawable.team_pk_fail : R.drawable.team_pk_win);
        }
    }

    /**
     * team is "red" or "blue" from the join buttons; the buttons are not updated here, only
     * through setAddFlag.
     */
    private void sendJoinRequest(String team) {
        TeamPkJoinParamBean teamPkJoinParamBean = new TeamPkJoinParamBean();
        teamPkJoinParamBean.team = team;
        viewModel.sendTeamPkJoinRequest(teamPkJoinParamBean);
    }

}
