/*
 * Shows a full-screen dialog that lists lottery games through LotteryGameTypeAdapter. The adapter
 * is built in onCreate from the list and room business object given to the constructor. Until
 * then, cancelAllTimers and notifyLotteryList do nothing. Every dismiss, including the close
 * button, stops the adapter's timers.
 */
package cn.v6.garnetro.widgets.phone;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.LotteryGameTypeAdapter;
import cn.v6.garnetro.bean.LotteryGameBean;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;

import java.util.List;

/**
 * 参与抽奖弹窗
 *
 */
public class LotteryInvolveDialog extends AutoDismissDialog implements View.OnClickListener {
    private Activity activity;
    private List<LotteryGameBean> gameList;
    //关闭按钮
    private ImageView closeButton;
    //游戏类型列表
    private ListView gameListView;
    //游戏列表适配器
    private LotteryGameTypeAdapter gameAdapter;
    private RoomActivityBusinessable roomBusiness;

    public LotteryInvolveDialog(Activity activity, List<LotteryGameBean> al,RoomActivityBusinessable roomActivityBusinessable) {
        super(activity, R.style.CommonEvent_NoTitle);
        this.activity = activity;
        // The list reference is kept as given, so a caller can change its contents and then call
        // notifyLotteryList to refresh the rows.
        this.gameList = al;
        this.roomBusiness = roomActivityBusinessable;

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_lottery_involve);
        initView();
        initListener();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The adapter receives the same list object the caller holds, together with the room
        // business object.
        gameAdapter = new LotteryGameTypeAdapter(activity, gameList, roomBusiness);
        gameListView.setAdapter(gameAdapter);
    }

    /**
     * 绑定点击事件
     */
    private void initListener() {
        closeButton.setOnClickListener(this);
    }

    /**
     * 初始化view
     */
    private void initView() {
        closeButton = (ImageView) findViewById(R.id.close);
        gameListView = (ListView) findViewById(R.id.lv_game);
    }


    /**
     * 取消所有计时器
     */
    public void cancelAllTimers() {
        // gameAdapter is null until onCreate has run initData, so this check covers calls made
        // before the first show.
        if (gameAdapter != null) {
            gameAdapter.cancelAllTimers();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        //关闭
        cancelAllTimers();
    }

    /**
     * 通知更新列表数据
     */
    public void notifyLotteryList() {
        if (gameAdapter != null) {
            try {
                // Any exception while refreshing is printed and swallowed, so the caller keeps
                // running.
                gameAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.close) {
            dismiss();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is built only when there is no saved state, on the first creation of the
        // dialog.
        if (savedInstanceState == null) {
            initData();
        }
    }

    @Override
    public void show() {
        super.show();
    }
}
