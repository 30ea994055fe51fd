/*
 * Shows a two-sided gift PK panel: it binds its views once, then turns each PigPkDuckBean update
 * into counts, names, a proportional progress bar and, when the PK ends, result icons and buttons.
 * fillData is the entry point. On the first call, or when a round begins, it runs startPkRound,
 * which resets the layout, decides through turnPigPkDuck whether the two sides are swapped, picks
 * the progress bar to use and starts the round countdown. The swap flag, pigInfo/duckInfo and
 * progressBar are shared state written there and read by the later display, click and tracking
 * code, so turnPigPkDuck must run before any progress update. A finished PK starts a second,
 * 300-second timer, and its finish reports onGameOver to the host listener.
 */
package cn.v6.garnetro.pk.view;

import android.annotation.SuppressLint;
import android.content.Context;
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
import cn.v6.garnetro.pk.bean.PigPkDuckBean;
import cn.v6.garnetro.pk.callback.PkCallback;
import cn.v6.garnetro.pk.utils.PkRoomTimer;
import cn.v6.garnetro.pk.viewmodel.PkCallViewModel;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.DateUtil;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.v6.room.bean.CallUserListBean;

import java.util.List;

/**
 * 猪PK鸭
 *
 */
@SuppressLint("ViewConstructor")
public class PigPkDuckView extends BasePkView implements View.OnClickListener {

    /**
     * Host callbacks: open the opponent's room, end the game, and report which icon was tapped.
     */
    public interface PigPkDuckViewListener {

        void showEnterRoomDialog(String roomId);

        void onGameOver();

        /**
         * turnRight is true for the duck icon and false for the pig icon; finalTurnRight carries
         * the current swap state.
         */
        void onTurn(boolean turnRight, boolean finalTurnRight);
    }

    private PigPkDuckViewListener listener;
    private PkCallback pkCallback;

    private View rl_content;

    private TextView tv_close, tv_again;

    private ImageView iv_logo, pig_icon, duck_icon, iv_left, iv_middle, iv_right;

    private TextView pig_name, pig_num, duck_name, duck_num, count_down;

    private ProgressBar total_num_progress_pig_pk_duck, total_num_progress_duck_pk_pig;

    private ProgressBar progressBar;

    //是否翻转
    private boolean isFinalTurnRight = false;

    /**
     * Starts true, so the first fillData always runs startPkRound even when isBegin is not "1".
     * After that, a new round needs isBegin "1".
     */
    private boolean isinitLayout = true;

    /**
     * With -1, close only ends the game locally. With 0, the "again" button is shown. Any other
     * value makes close send a request.
     */
    private int identity;

    private String loginId;

    private Context context;

    /**
     * turnPigPkDuck compares the uid of the first entry with the pig captain's uid to decide
     * whether to swap sides.
     */
    private List<CallUserListBean> userList;

    private PkCallViewModel pkCallViewModel;

    /**
     * Views are bound before fillData writes to them, and the view model is obtained before any
     * click can use it. The host listener is attached separately through setPigPkDuckCallback.
     */
    public PigPkDuckView(Context context, String loginId, ViewModelStoreOwner viewModelStoreOwner, PigPkDuckBean data, List<CallUserListBean> userList, int identity) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.phone_room_pig_pk_duck_new_page, this, true);
        this.loginId = loginId;
        this.context = context;
        this.userList = userList;
        setIdentity(identity);
        // The provider returns the same PkCallViewModel instance for the same owner, so this view
        // shares it with other users of that owner.
        pkCallViewModel = new ViewModelProvider(viewModelStoreOwner).get(PkCallViewModel.class);
        initView();
        fillData(data);
        initListener();
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public void setPigPkDuckCallback(PigPkDuckViewListener listener) {
        this.listener = listener;
    }

    public void setPkCallback(PkCallback pkCallback) {
        this.pkCallback = pkCallback;
    }

    /**
     * 倒计时
     */
    public void countDownTime(long time, int typeTimer, TextView view) {
        // Non-positive times create no timer, and any timer already running is left as it is.
        if (time <= 0) return;
        // Replaces the current pkRoomTimer; callers call stopTimer first so the old timer does not
        // keep firing.
        pkRoomTimer = new PkRoomTimer(time);
        pkRoomTimer.setOnCountDownTimerListener(new PkRoomTimer.OnCountDownTimerListener() {
            @Override
            public void onFinish() {
                // Type 0 is the round clock, which writes into view and resets its text on finish.
                // Type 1 is the after-result timer; its view is passed as null and never touched,
                // and its finish ends the game.
                switch (typeTimer) {
                    case 0:
                        view.setText(context.getString(R.string.gift_pk_time_init));
                        break;
                    case 1:
                        stopTimer();
                        listener.onGameOver();
                        break;
                }
            }

            @Override
            public void onNext(long seconds) {
                switch (typeTimer) {
                    case 0:
                        // Seconds are converted to milliseconds for formatting, e.g. 75 becomes
                        // 75000 ms.
                        view.setText(DateUtil.getMinuteFromMillisecond(seconds * 1000));
                        break;
                    case 1:
                        // When onNext reports 290, the win/lose icons are hidden. The draw icon
                        // and the close/again buttons stay as they are.
                        if (seconds == 290) {
                            iv_left.setVisibility(INVISIBLE);
                            iv_right.setVisibility(INVISIBLE);
                        }
                        break;
                }
            }
        });
        startTimer();
    }


    /**
     * identity is replaced only when the data marks a round start ("1"), so updates in the middle
     * of a round keep the old identity.
     */
    public void fillData(PigPkDuckBean data, int identity) {
        if ("1".equals(data.getIsBegin())) {
            setIdentity(identity);
        }
        fillData(data);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_close) {//关闭
            // Identity -1 skips the request and hands closing straight to the host.
            if (-1 == identity) {
                if (listener != null) {
                    listener.onGameOver();
                }
            } else {
                //发送整个pk结束
                pkCallViewModel.sendPkRequest("priv_eventdefend_close");
            }
        } else if (v.getId() == R.id.tv_again) {//再来一次
            if (pkCallback != null) {
                pkCallback.onGameAgain(0);
            }
        } else if (v.getId() == R.id.duck_icon) {
            // The swap flag goes along so the host can map the tapped icon back to the real side.
            listener.onTurn(true, isFinalTurnRight);
        } else if (v.getId() == R.id.pig_icon) {
            listener.onTurn(false, isFinalTurnRight);
        } else if (v.getId() == R.id.pig_name || v.getId() == R.id.duck_name) {//主播名字点击
            // Name clicks are registered only in fillData after pigInfo/duckInfo are set, so both
            // are non-null here. The target is whichever captain is not the logged-in user; e.g.
            // login "A", pig captain "A", duck captain "B" gives roomId "B".
            if (pigInfo.getCaptain() == null) return;
            if (loginId.equals(pigInfo.getCaptain().getUid()) && duckInfo.getCaptain() == null) return;
            String roomId = loginId.equals(pigInfo.getCaptain().getUid()) ? duckInfo.getCaptain().getUid() : pigInfo.getCaptain().getUid();
            listener.showEnterRoomDialog(roomId);
        }
    }

    /**
     * The name views are not registered here; fillData registers one of them depending on the data
     * type and on who is logged in.
     */
    private void initListener() {
        tv_close.setOnClickListener(this);
        tv_again.setOnClickListener(this);
        pig_icon.setOnClickListener(this);
        duck_icon.setOnClickListener(this);
    }

    /**
     * The entries shown in the left (pig) and right (duck) views. They are already swapped when
     * the sides are flipped, and they are reused by the click and tracking code.
     */
    private PigPkDuckBean.PropBean.PropInfoBean pigInfo;
    private PigPkDuckBean.PropBean.PropInfoBean duckInfo;

    private void initView() {
        rl_content = findViewById(R.id.rl_content);
        tv_close = findViewById(R.id.tv_close);
        tv_again = findViewById(R.id.tv_again);

        count_down = findViewById(R.id.count_down);

        iv_logo = findViewById(R.id.iv_logo);
        pig_icon = findViewById(R.id.pig_icon);
        pig_name = findViewById(R.id.pig_name);
        pig_num = findViewById(R.id.pig_num);
        duck_icon = findViewById(R.id.duck_icon);
        duck_name = findViewById(R.id.duck_name);
        duck_num = findViewById(R.id.duck_num);
        iv_left = findViewById(R.id.iv_left);
        iv_middle = findViewById(R.id.iv_middle);
        iv_right = findViewById(R.id.iv_right);
        total_num_progress_pig_pk_duck = findViewById(R.id.total_num_progress_pig_pk_duck);
        total_num_progress_duck_pk_pig = findViewById(R.id.total_num_progress_duck_pk_pig);
    }

    /**
     * 开始PK
     *
     * @param data
     */
    private void startPkRound(PigPkDuckBean data) {
        // Resets the icons and buttons, then fixes the orientation and progressBar before any
        // count is drawn, then restarts the clock.
        initLayout();
        turnPigPkDuck(data);
        String etm = data.getEtm();
        // etm is read as seconds. A null or non-numeric value makes Long.parseLong throw
        // NumberFormatException.
        long timeSec = Long.parseLong(etm);
        // A negative value returns before stopTimer, so any earlier timer keeps running. Zero
        // passes here but is ignored by countDownTime.
        if (timeSec < 0) return;
        stopTimer();
        countDownTime(timeSec, 0, count_down);
    }

    private void initLayout() {
        rl_content.setBackgroundResource(R.drawable.phone_room_pig_pk_duck_new_bg);
        iv_logo.setImageResource(R.drawable.pigpkduck_logo);
        // These params replace the ones from the layout: both counts sit 31dp below the top, 30dp
        // in from the left and right edges.
        RelativeLayout.LayoutParams pig_numParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        pig_numParams.topMargin = DensityUtil.dip2px(31);
        pig_numParams.leftMargin = DensityUtil.dip2px(30);
        pig_num.setLayoutParams(pig_numParams);
        RelativeLayout.LayoutParams duck_numParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // -1 is RelativeLayout.TRUE, which turns the rule on.
        duck_numParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        duck_numParams.topMargin = DensityUtil.dip2px(31);
        duck_numParams.rightMargin = DensityUtil.dip2px(30);
        duck_num.setLayoutParams(duck_numParams);

        // Result icons and buttons stay hidden until an update reports state "0".
        iv_left.setVisibility(INVISIBLE);
        iv_middle.setVisibility(INVISIBLE);
        iv_right.setVisibility(INVISIBLE);
        tv_close.setVisibility(INVISIBLE);
        tv_again.setVisibility(INVISIBLE);
    }

    public void fillData(PigPkDuckBean data) {
        if (data == null) {
            return;
        }
        // Without a round start, the orientation and countdown from the last round are kept.
        if ("1".equals(data.getIsBegin()) || isinitLayout) {
            startPkRound(data);
            isinitLayout = false;
        }
        //展示gameinfo信息
        PigPkDuckBean.PropBean prop = data.getProp();
        // Without prop or either of its entries, only the round setup above is applied.
        if (prop == null || prop.getPig() == null || prop.getDuck() == null) {
            return;
        }
        // After the swap, pigInfo always feeds the pig-side (left) views, whichever side it really
        // is.
        pigInfo = prop.getPig();
        duckInfo = prop.getDuck();
        if (isFinalTurnRight) {
            pigInfo = prop.getDuck();
            duckInfo = prop.getPig();
        }
        //礼物数量
        int pigNum = 0;
        // A null or non-numeric count counts as 0 for the bar and the result, but the raw text is
        // still shown below.
        if (pigInfo.getNum() != null && CharacterUtils.isNumeric(pigInfo.getNum())) {
            pigNum = Integer.parseInt(pigInfo.getNum());
        }
        int duckNum = 0;
        if (duckInfo.getNum() != null && CharacterUtils.isNumeric(duckInfo.getNum())) {
            duckNum = Integer.parseInt(duckInfo.getNum());
        }
        // With no gifts on either side, the bar is fixed at 50.
        if (pigNum == 0 && duckNum == 0) {
            progressBar.setProgress(50);
        } else {
            // The bar shows the left side's share of the bar's max, rounded to the nearest whole
            // number; e.g. max 100, counts 30 and 10 give 75.
            double pigColumnarLengthScale =
                    progressBar.getMax() * (double) pigNum / (double) (pigNum + duckNum);
            progressBar.setProgress((int) (Math.round(pigColumnarLengthScale)));
        }
        // A null count leaves the previous text in place.
        if (pigInfo.getNum() != null) {
            pig_num.setText(pigInfo.getNum() + "个");
        }
        if (duckInfo.getNum() != null) {
            duck_num.setText(duckInfo.getNum() + "个");
        }
        // "暂无" is shown when the captain or their alias is missing.
        if (duckInfo.getCaptain() != null && !TextUtils.isEmpty(duckInfo.getCaptain().getAlias())) {
            duck_name.setText(duckInfo.getCaptain().getAlias());
        } else {
            duck_name.setText("暂无");
        }
        if (pigInfo.getCaptain() != null && !TextUtils.isEmpty(pigInfo.getCaptain().getAlias())) {
            pig_name.setText(pigInfo.getCaptain().getAlias());
        } else {
            pig_name.setText("暂无");
        }
        // In type "1", only the opponent's name is clickable, judged by whether the login user is
        // the left captain. If the left captain is null, clickability is left unchanged. All other
        // types disable both names.
        if ("1".equals(data.getType())) {
            if (pigInfo.getCaptain() != null) {
                if (loginId.equals(pigInfo.getCaptain().getUid())) {
                    pig_name.setClickable(false);
                    duck_name.setClickable(true);
                    duck_name.setOnClickListener(this);
                } else {
                    duck_name.setClickable(false);
                    pig_name.setClickable(true);
                    pig_name.setOnClickListener(this);
                }
            }
        } else {
            pig_name.setClickable(false);
            duck_name.setClickable(false);
        }
        //结束
        if ("0".equals(data.getState())) {
            // Icons are set before they are made visible. Then the round clock is replaced by the
            // 300-second type-1 timer, which ends the game when it finishes.
            updateWinIcons(pigNum, duckNum);
            updateVisibility(true, pigNum, duckNum);
            //倒计时 循环5分钟
            stopTimer();
            countDownTime(300, 1, null);
        }
    }

    /**
     * 索引0 为猪 控制猪的显示是左侧还是右侧
     *
     * @param data
     */
    public void turnPigPkDuck(PigPkDuckBean data) {
        // Missing pig-captain data means no swap. Otherwise the sides are swapped when the first
        // user in userList is not the pig captain; e.g. first uid "B" and pig captain "A" put the
        // duck data on the left.
        if (data == null || data.getProp() == null || data.getProp().getPig() == null || data.getProp().getPig().getCaptain() == null || data.getProp().getPig().getCaptain().getUid() == null) {
            isFinalTurnRight = false;
        } else {
            isFinalTurnRight = userList != null && userList.size() > 0 && userList.get(0) != null && !data.getProp().getPig().getCaptain().getUid().equals(userList.get(0).getUid());
        }
        // Defaults to the unswapped bar. fillData reads progressBar right after this, so it has to
        // be assigned here.
        progressBar = total_num_progress_pig_pk_duck;
        total_num_progress_pig_pk_duck.setVisibility(VISIBLE);
        total_num_progress_duck_pk_pig.setVisibility(GONE);
        //PkVs标志需要更换
        pig_icon.setImageResource(R.drawable.pig_icon);
        duck_icon.setImageResource(R.drawable.duck_icon);

        //标识进行了翻转
        if (isFinalTurnRight) {
            //猪右侧显示鸭子
            total_num_progress_pig_pk_duck.setVisibility(GONE);
            total_num_progress_duck_pk_pig.setVisibility(VISIBLE);
            progressBar = total_num_progress_duck_pk_pig;
            //PK标志切换
            pig_icon.setImageResource(R.drawable.duck_icon);
            duck_icon.setImageResource(R.drawable.pig_icon);
        }
    }

    /**
     * 根据结果显示
     */
    private void updateVisibility(boolean visible, int pigNum, int duckNum) {
        // Win/lose icons appear only when the counts differ, and the middle (draw) icon only when
        // they are equal.
        iv_left.setVisibility(visible && pigNum != duckNum ? VISIBLE : INVISIBLE);
        iv_middle.setVisibility(visible && pigNum == duckNum ? VISIBLE : INVISIBLE);
        iv_right.setVisibility(visible && pigNum != duckNum ? VISIBLE : INVISIBLE);
        tv_close.setVisibility(visible ? VISIBLE : INVISIBLE);
        // The "again" button is shown only for identity 0.
        tv_again.setVisibility((visible && identity == 0) ? VISIBLE : INVISIBLE);
    }

    /**
     * 根据结果显示胜利标志
     */
    private void updateWinIcons(int pigNum, int duckNum) {
        // A draw sets no icons and reports nothing.
        if (pigNum == duckNum) {
            //打和
            return;
        }
        // pigNum belongs to the left slot, so the left icon shows that slot's outcome.
        if (pigNum > duckNum) {
            iv_left.setImageResource(R.drawable.pig_pk_duck_advanced_win);
            iv_right.setImageResource(R.drawable.pig_pk_duck_advanced_fail);
        } else {
            iv_left.setImageResource(R.drawable.pig_pk_duck_advanced_fail);
            iv_right.setImageResource(R.drawable.pig_pk_duck_advanced_win);
        }
        trackPkResult(pigNum, duckNum);
    }

    /**
     * pk结束上报
     *
     * @param pigNum
     * @param duckNum
     */
    private void trackPkResult(int pigNum, int duckNum) {
        // Both captains are needed for the uids. This is reached only when the counts differ, so
        // the else branch means the duck side won; score is winner:loser, e.g. "12:8".
        if (pigInfo == null || duckInfo == null || pigInfo.getCaptain() == null || duckInfo.getCaptain() == null) {
            return;
        }
        String winerid;
        String loseid;
        String score;
        if (pigNum > duckNum) {
            winerid = pigInfo.getCaptain().getUid();
            loseid = duckInfo.getCaptain().getUid();
            score = pigNum + ":" + duckNum;
        } else {
            winerid = duckInfo.getCaptain().getUid();
            loseid = pigInfo.getCaptain().getUid();
            score = duckNum + ":" + pigNum;
        }
        // The report is sent only when the logged-in user is the winner.
        if (UserInfoUtils.getLoginUID().equals(winerid)) {
            StatiscProxy.setEventTrackOfDuckPkOverModule(winerid, loseid, score, "pk_normal_over");
        }
    }
}
