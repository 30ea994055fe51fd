/*
 * Room widget for a celebration treasure chest. It loads chest data for a room, picks its artwork
 * by chest type, counts down while the chest is active and sends a lottery draw when tapped.
 * initData calls request.initCelebration, whose success goes to setCelebrationChestData. That
 * method hides the view and shows it again only when the status is 1. A draw uses the id kept from
 * the last data set. Every setVisibility call is reported to the location listener, if one is set,
 * and to the RoomViewVisitor that initView creates.
 */
package cn.v6.garnetro.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.CelebrationBean;
import cn.v6.garnetro.bean.CelebrationChestBean;
import cn.v6.garnetro.listener.RoomRightTopLocationViewListener;
import cn.v6.garnetro.request.CelebrationChestRequest;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.autodispose.AutoDisposeRelativeLayout;
import com.v6.room.data.RoomViewSuperVisibility;
import com.v6.room.data.RoomViewVisitor;

import java.util.ArrayList;
import java.util.List;

/**
 * 周年庆、生日有奖宝箱view
 */
public class CelebrationChestView extends AutoDisposeRelativeLayout {

    //背景
    private ImageView backgroundImage;
    //头部图片
    private ImageView topImage;
    //倒计时
    private TextView timeText;
    //宝箱
    private ImageView treasureChestImage;
    //礼物描述
    private TextView giftDesText;
    //抽奖
    private ImageView lotteryDrawImage;

    /**
     * Only one timer runs at a time: startCountDown stops any existing timer before it creates a
     * new one.
     */
    private SixRoomTimer timer;

    private CelebrationChestRequest request;
    private String celebrationId;
    private RoomViewVisitor viewVisitor;

    private RoomRightTopLocationViewListener locationViewListener;

    public CelebrationChestView(Context context) {
        super(context);
        initView(context);
    }

    public CelebrationChestView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CelebrationChestView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Creates the request on first use; initData and drawLottery share it.
     */
    private void initRequest() {
        if (request == null) {
            request = new CelebrationChestRequest();
        }
    }

    private void initViewVisitor() {
        List<String> posList = new ArrayList<>();
        posList.add("key_right_top");
        // Created last in initView, after inflation. setVisibility and setLifecycleOwner use it
        // without checking for null.
        viewVisitor = new RoomViewVisitor("CelebrationChestView", this, 26, posList,true, new ArrayList<>());
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_celebration_chest, this, true);
        findViews();
        bindListeners();
        setBackgroundColor(context.getResources().getColor(R.color.transparent));
        initViewVisitor();
    }

    private void findViews() {
        backgroundImage = findViewById(R.id.iv_bg);
        topImage = findViewById(R.id.iv_top);
        timeText = findViewById(R.id.tv_time);
        treasureChestImage = findViewById(R.id.iv_treasure_chest);
        giftDesText = findViewById(R.id.tv_gift_des);
        lotteryDrawImage = findViewById(R.id.iv_lottery_draw);
    }

    private void bindListeners() {
        // The whole background image is the tap target for a draw.
        backgroundImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //抽奖
                drawLottery();
            }
        });
    }

    private void startCountDown(long time) {
        // A negative time is ignored and leaves the earlier text and timer in place. A time of 0
        // still starts a countdown.
        if (0 > time) {
            return;
        }
        // The text is set straight away so it is not blank before the first tick.
        timeText.setText(getContext().getString(R.string.celebration_chest_time, String.valueOf(time)));
        // stopTimer sets timer to null, so the null check that follows is always true.
        stopTimer();

        if (timer == null) {
            timer = new SixRoomTimer(this, time);

            timer.setOnCountDownTimerListener(new SixRoomTimer.OnCountDownTimerListener() {
                @Override
                public void onNext(long countTime) {
                    // Negative ticks are skipped, so the text never shows a value below 0.
                    if (0 <= countTime) {
                        timeText.setText(getContext().getString(R.string.celebration_chest_time, String.valueOf(countTime)));
                    }
                }

                @Override
                public void onFinish() {
                    // When the timer finishes, the display is forced to 0.
                    timeText.setText(getContext().getString(R.string.celebration_chest_time, String.valueOf(0)));
                }

                });
                timer.startTimer();
            }

    }

    /**
     * 停止计时器
     */
    public void stopTimer() {
        if (timer != null) {
            timer.stopTimer();
            timer = null;
        }
    }

    public void initData(String ssid) {
        initRequest();
        // The chest is set only when the call succeeds with non-null data. Both error callbacks do
        // nothing.
        request.initCelebration(ssid,
                new ObserverCancelableImpl<>(new RetrofitCallBack<CelebrationBean>() {
                    @Override
                    public void onSucceed(CelebrationBean data) {
                        if (data != null) {
                            setCelebrationChestData(data.getLuck());
                        }
                    }

                    @Override
                    public void error(Throwable e) {

                    }

                    @Override
                    public void handleErrorInfo(String code, String msg) {

                    }
                }));
    }

    public void setCelebrationChestData(CelebrationChestBean bean) {
        // The view is hidden first, so a null bean or an inactive status leaves it hidden. A
        // visible chest therefore reports GONE and then VISIBLE to the listeners.
        setVisibility(GONE);
        if (bean == null) {
            return;
        }
        if (!TextUtils.isEmpty(bean.getType())) {
            int type = CharacterUtils.convertToInt(bean.getType());
            // Type 2 picks the anniversary artwork; any other parsed value picks the birthday
            // artwork. An empty type keeps the images from before.
            backgroundImage.setImageResource(2 == type ? R.drawable.bg_celebration_chest_anniversary : R.drawable.bg_celebration_chest_brithday);
            timeText.setBackgroundResource(2 == type ? R.drawable.shape_anniversary_time_bg : R.drawable.shape_brithday_time_bg);
            topImage.setImageResource(2 == type ? R.drawable.icon_anniversary_top : R.drawable.icon_birthday_top);
            treasureChestImage.setImageResource(2 == type ? R.drawable.icon_celebration_chest_anniversary_box : R.drawable.icon_celebration_chest_brithday_box);
            lotteryDrawImage.setImageResource(2 == type ? R.drawable.icon_celebration_chest_anniversary : R.drawable.icon_celebration_chest_brithday);
        }
        //时间
        if (1 == CharacterUtils.convertToInt(bean.getStatus())) {
            startCountDown(bean.getTm());
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }


        // An empty prize keeps the earlier description text.
        if (!TextUtils.isEmpty(bean.getPrize())) {
            giftDesText.setText(getContext().getString(R.string.treasure_chest_gift_des, bean.getPrize()));
        }

        // The id is stored even when the chest stays hidden, and drawLottery sends it.
        celebrationId = bean.getId();
    }

    /**
     * 抽奖
     */
    private void drawLottery() {
        // If the user is not logged in, no request is sent.
        if (!UserInfoUtils.isLoginWithTips()) {
            return;
        }
        initRequest();
        request.drawLottery(celebrationId,
                new ObserverCancelableImpl<>(new RetrofitCallBack<String>() {
                    @Override
                    public void onSucceed(String data) {
                        // The server's string is shown as a toast. Errors are ignored.
                        ToastUtils.showToast(data);
                    }

                    @Override
                    public void error(Throwable e) {

                    }

                    @Override
                    public void handleErrorInfo(String code, String msg) {

                    }
                }));
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        LogUtils.d("CelebrationChestView", "onLayout changed : " + changed);
        if (viewVisitor != null) {
            viewVisitor.onViewLayout();
        }
    }

    /**
     * The owner is only logged here; the call just starts viewVisitor.loadingData.
     */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        LogUtils.d("CelebrationChestView", "setLifecycleOwner  " + lifecycleOwner);
        viewVisitor.loadingData();
    }

    public void setRoomRightTopLocationViewListener(RoomRightTopLocationViewListener locationViewListener) {
        this.locationViewListener = locationViewListener;
    }

    /**
     * Calls the parent's setVisibility directly, so the listener and the visitor are not notified.
     */
    @RoomViewSuperVisibility
    public void setSuperVisibility(int visibility){
        super.setVisibility(visibility);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        LogUtils.d("CelebrationChestView", "setVisibility " + visibility);
        if(locationViewListener != null){
            // isShown also checks ancestors, so it can be false even while this view is VISIBLE.
            locationViewListener.onViewShowStatus(isShown());
        }
        viewVisitor.onViewVisibility(visibility);
    }
}
