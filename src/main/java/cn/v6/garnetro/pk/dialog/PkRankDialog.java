/*
 * Shows a ranked-PK control panel: the user's PK status and level, a random-PK switch, a
 * classic/round mode choice, and buttons for record, ranking and friends. showDialog shows the
 * panel and then fetches the user's status through RoomPkStatusRequest, reusing one observer
 * created in the constructor. A successful reply sets the switch and the level view, and a failed
 * one hides the level view. Tapping the switch asks the server to change it, and the local state
 * flips only when that call succeeds. Record, ranking and friend taps go to OnClickPkRankListener;
 * the rule icon and the mode choices are handled inside the panel.
 */
package cn.v6.garnetro.pk.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.v6.garnetro.pk.R;
import cn.v6.garnetro.pk.bean.PkUserStatusBean;
import cn.v6.garnetro.pk.request.RoomPkStatusRequest;
import cn.v6.garnetro.pk.view.PkLevelInfoView;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.v6.room.dialog.RoomCommonStyleDialog;

/**
 * PK控制面板
 */
public class PkRankDialog extends RoomCommonStyleDialog implements View.OnClickListener {
    /**
     * Selection mirrors the random-PK switch as last reported or changed by the server.
     */
    private ImageView randomSwitch;
    /**
     * Enabled only while the random switch is selected.
     */
    private TextView rankView;
    private PkLevelInfoView levelInfoView;
    private TextView classicModeView;
    private TextView roundModeView;

    /**
     * Created on demand and shared by the status fetch and the switch toggle.
     */
    private RoomPkStatusRequest statusRequest;
    private OnClickPkRankListener rankListener;
    /**
     * Single observer reused for every status fetch started by showDialog.
     */
    private ObserverCancelableImpl<PkUserStatusBean> statusObserver;

    private FragmentActivity activity;

    /**
     * Prepares the request and observer before any view exists; views are bound later in onCreate.
     */
    public PkRankDialog(FragmentActivity activity) {
        super(activity);
        this.activity = activity;
        unregisterEvents();
    }

    private void initListener() {
        findViewById(R.id.iv_pk_rule).setOnClickListener(this);
        findViewById(R.id.tv_pk_record).setOnClickListener(this);
        rankView.setOnClickListener(this);
        findViewById(R.id.tv_pk_friend).setOnClickListener(this);
        randomSwitch.setOnClickListener(this);
        classicModeView.setOnClickListener(this);
        roundModeView.setOnClickListener(this);
    }

    /**
     * Restores the mode from the tag on classicModeView; on a fresh view there is no tag yet, so
     * classic is selected.
     */
    private void initView() {
        rankView = findViewById(R.id.tv_pk_rank);
        randomSwitch = findViewById(R.id.iv_pk_random);
        levelInfoView = findViewById(R.id.view_pk_level);
        classicModeView = findViewById(R.id.tv_mode_classic);
        roundModeView = findViewById(R.id.tv_mode_round);
        setModeSelected(showIfActivityRunning());
    }

    /**
     * Returns "2" for classic and "3" for round; before the views are bound it falls back to "2".
     */
    public String getIsPk() {
        if (classicModeView == null) {
            return "2";
        }

        return classicModeView.isSelected() ? "2" : "3";
    }

    /**
     * Rule and switch clicks work without a listener; every other click, including the mode
     * choices, is ignored when rankListener is null.
     */
    @Override
    public void onClick(View v) {
        if (R.id.iv_pk_rule == v.getId()) {
            IntentUtils.gotoEventWithTitle(activity, UrlStrs.PK_LEVEL_RANKING_URL, "规则");
            return;
        }

        if (R.id.iv_pk_random == v.getId()) {
            // Passes the desired new state; the view's selection only changes in the success
            // callback.
            togglePkSwitch(!randomSwitch.isSelected());
            return;
        }

        if (rankListener == null) {
            return;
        }

        int id = v.getId();
        if (id == R.id.tv_pk_record) {
            rankListener.onClickRecord();
        } else if (id == R.id.tv_pk_rank) {
            rankListener.onClickRank();
        } else if (id == R.id.tv_pk_friend) {
            rankListener.onClickFriend();
        } else if (id == R.id.tv_mode_classic) {
            setModeSelected(true);
        } else if (id == R.id.tv_mode_round) {
            setModeSelected(false);
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pk_rank);
        initView();
        initListener();
        setDialogBackground();
    }

    public void setDialogBackground() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawableResource(R.drawable.bg_round_corner_white);
    }

    public void setOnClickPkRankListener(OnClickPkRankListener rankListener) {
        this.rankListener = rankListener;
    }

    /**
     * show runs onCreate on the first call, so the views exist before the status reply can update
     * them.
     */
    public void showDialog() {
        show();
        statusRequest.getUserStatus(statusObserver);
    }

    /**
     * Reads the last classic choice stored as a Boolean tag; a missing or non-Boolean tag counts
     * as classic.
     */
    private boolean showIfActivityRunning() {
        if (classicModeView.getTag() == null) {
            return true;
        }

        if (classicModeView.getTag() instanceof Boolean) {
            return (boolean) classicModeView.getTag();
        }

        return true;
    }

    /**
     * The tag keeps the classic choice for initView, and round is always set to the opposite of
     * classic.
     */
    private void setModeSelected(boolean isClassicSelected) {
        classicModeView.setSelected(isClassicSelected);
        classicModeView.setTag(classicModeView.isSelected());
        roundModeView.setSelected(!classicModeView.isSelected());
    }

    /**
     * Hides the level panel; called after a failed status fetch.
     */
    private void calculateStandardHeight() {
        levelInfoView.setVisibility(View.GONE);
    }

    /**
     * Ties the ranking button to the switch: enabled with the normal icon when it is on, disabled
     * with the disabled icon when it is off.
     */
    private void isTallScreen() {
        rankView.setEnabled(randomSwitch.isSelected());
        int resId;
        if (randomSwitch.isSelected()) {
            resId = R.drawable.icon_pk_rank;
        } else {
            resId = R.drawable.icon_pk_rank_disable;
        }
        rankView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, resId);
    }

    /**
     * 切换随机PK开关
     */
    private void togglePkSwitch(final boolean newPkSwitchState) {
        // Same lazy creation as in unregisterEvents, so the toggle works even if the request was
        // never built.
        if (statusRequest == null) {
            statusRequest = new RoomPkStatusRequest();
        }

        statusRequest.changePkSwitch(newPkSwitchState, new ObserverCancelableImpl<>(new RetrofitCallBack<String>() {
            @Override
            public void onSucceed(String data) {
                // Flips the current selection rather than applying newPkSwitchState, then
                // refreshes the ranking button to match.
                randomSwitch.setSelected(!randomSwitch.isSelected());
                isTallScreen();
            }

            @Override
            public void error(Throwable e) {
                // On failure only a toast is shown, and the switch keeps its old state.
                ToastUtils.showToast(HandleErrorUtils.getSystemErrorMsgByRetrofit(e));
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                HandleErrorUtils.handleErrorResult(code, msg, activity);
            }
        }));
    }

    /**
     * Creates the request and the status observer once; the null checks keep repeated calls from
     * replacing them.
     */
    private void unregisterEvents() {
        if (statusRequest == null) {
            statusRequest = new RoomPkStatusRequest();
        }
        if (statusObserver == null) {
            statusObserver = new ObserverCancelableImpl<>(new RetrofitCallBack<PkUserStatusBean>() {
                @Override
                public void onSucceed(PkUserStatusBean data) {
                    if (data == null) {
                        return;
                    }

                    // An isopen value that converts to 1 turns the switch on; any other converted
                    // value turns it off.
                    randomSwitch.setSelected(1 == CharacterUtils.convertToInt(data.getIsopen()));
                    isTallScreen();
                    levelInfoView.setData(data);
                }

                @Override
                public void error(Throwable e) {
                    ToastUtils.showToast(HandleErrorUtils.getSystemErrorMsgByRetrofit(e));
                    calculateStandardHeight();
                }

                @Override
                public void handleErrorInfo(String code, String msg) {
                    HandleErrorUtils.handleErrorResult(code, msg, activity);
                    calculateStandardHeight();
                }
            });
        }
    }


    /**
     * 外部交互：面板中按钮的点击回调
     */
    public interface OnClickPkRankListener {
        /**
         * 点击PK面板的记录
         */
        void onClickRecord();

        /**
         * 点击PK面板的排行榜
         */
        void onClickRank();

        /**
         * 点击PK面板的好友
         */
        void onClickFriend();
    }
}
