/*
 * Runs a multi-player minesweeper game on top of the room's video seats. The public on* and
 * updateTime methods take server messages, store grid state in the SweepManager singleton, and
 * refresh MultiSweepAdapter from it. The fragment switches between three overlays: a pre-round
 * wait countdown, the playing board, and an end ranking. Countdowns are RxJava one-second
 * intervals bound to ON_DESTROY, and the two in-game timers share timerDisposable so only one of
 * them ticks. The views set in bindViews must exist before any message handler runs. Room managers
 * and owners get close buttons that can send an "over" command.
 */
package cn.v6.multivideo.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.multivideo.adapter.MultiSweepAdapter;
import cn.v6.multivideo.adapter.MultiSweepResultAdapter;
import cn.v6.multivideo.adapter.MultiSweepVideoAdapter;
import cn.v6.multivideo.bean.MultVideoGameCountDownBean;
import cn.v6.multivideo.bean.MultiSweepProgressBean;
import cn.v6.multivideo.bean.MultiSweepRankBean;
import cn.v6.multivideo.bean.MultiSweepRoundResultBean;
import cn.v6.multivideo.bean.MultiSweepSelecteBean;
import cn.v6.multivideo.bean.MultiSweepStartBean;
import cn.v6.multivideo.converter.MultiStartGameConverter;
import cn.v6.multivideo.event.SweepCloseEvent;
import cn.v6.multivideo.sweep.SweepGameStatusOngoing;
import cn.v6.multivideo.sweep.SweepGameStatusSettlement;
import cn.v6.multivideo.sweep.SweepHelper;
import cn.v6.multivideo.sweep.SweepManager;
import cn.v6.multivideo.utils.MultiRoomType;
import cn.v6.multivideo.utils.MultiSweepPicViewPool;
import cn.v6.multivideo.view.GridSpacingItemDecoration;
import cn.v6.multivideo.view.MultiHMProgressBar;
import cn.v6.multivideo.view.SweepMakeFriend7LayoutManager;
import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.common.bus.V6RxBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public class MultiSweepFragment extends BaseVideoLoveFragment {

    /**
     * 扫雷地图的行数,默认8
     */
    public int mRows = 8;
    /**
     * 扫雷地图的列数,默认8
     */
    public int mCols = 8;
    /**
     * In-game countdown shared by onSweepProgress (states 2 and 3) and updateTime. Each of them
     * disposes the old timer before assigning a new one, so two timers never write tvPlayTime at
     * once.
     */
    private Disposable timerDisposable;
    /**
     * Seeded from the server's sec in updateTime and decremented once per tick. It can go below
     * zero, and then "--" is shown.
     */
    private int remainingSeconds;
    private RecyclerView sweepRecyclerView;
    private MultiSweepAdapter sweepAdapter;
    private RelativeLayout waitContainer;
    private TextView tvWaitTime;
    private RelativeLayout contentContainer;
    private TextView tvBombNum;
    private TextView tvPlayTime;
    private MultiHMProgressBar progressBar;
    private TextView tvEndTime;
    private RecyclerView endRecyclerView;
    private MultiSweepResultAdapter resultAdapter;
    private RelativeLayout endContainer;
    /**
     * End-screen countdown. onDestroy disposes it explicitly, as well as through the lifecycle
     * binding.
     */
    private Disposable endDisposable;
    private RelativeLayout sweepContainer;
    private ImageView ivWaitClose;
    private ImageView ivEndClose;
    private ImageView ivSweepClose;
    private String roomId = "";
    /**
     * Hint that updateTime shows for one second when a playing phase begins before onSweepStart
     * has set isRoundStarted.
     */
    private TextView nextTipView;

    /**
     * 小局游戏是否已经开始，用来控制是否显示“下轮”提示
     */
    private boolean isRoundStarted = false;

    /**
     * The room type is stored under "key_roomType", which onCreate and onSaveInstanceState both
     * use.
     */
    public static MultiSweepFragment instance(MultiRoomType multiRoomType) {
        MultiSweepFragment fragment = new MultiSweepFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_roomType", multiRoomType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    void initSubAdapter() {
        // Built from fields held by the base fragment, with this fragment passed in as well.
        mAdapter = new MultiSweepVideoAdapter(mMultiCallHandler, this, mMultiCallBeans, mRoomType);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state is read first and then overwritten by the arguments when they exist. The
        // saved copy therefore only matters when the arguments are missing.
        if (savedInstanceState != null) {
            mRoomType = (MultiRoomType) savedInstanceState.getSerializable("key_roomType");
        }
        // mRoomType must be resolved before the pool init below, because getMicCount branches on
        // it and falls back to 3 when no branch matches.
        if (getArguments() != null) {
            mRoomType = (MultiRoomType) getArguments().getSerializable("key_roomType");
        }
        //初始化view池
        MultiSweepPicViewPool.Companion.getInstance().init(getMicCount(), getActivity());
    }

    @Override
    public void onDestroy() {

        // Clears the shared picture-view pool that onCreate filled, then stops the end countdown
        // if it is still running.
        super.onDestroy();
        //清空view池
        MultiSweepPicViewPool.Companion.getInstance().clear();
        if (endDisposable != null && !endDisposable.isDisposed()) {
            endDisposable.dispose();
        }
    }

    @Override
    public void onSaveInstanceState(@NotNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The room type is only saved when known, so a restore with no arguments leaves mRoomType
        // as the base class set it.
        if (outState != null && mRoomType != null) {
            outState.putSerializable("key_roomType", mRoomType);
        }
    }

    /**
     * Shows the ranking overlay. The board is made INVISIBLE rather than GONE, so it keeps its
     * layout space. A null or empty rank list leaves the adapter's earlier data in place.
     */
    public void onSweepEnd(List<MultiSweepRankBean> tmp, String duranSec) {
        waitContainer.setVisibility(View.GONE);
        contentContainer.setVisibility(View.INVISIBLE);
        endContainer.setVisibility(View.VISIBLE);
        if (tmp != null && tmp.size() > 0) {
            List<MultiSweepRankBean> data = tmp;
            resultAdapter.setData(data);
        }

        // An unparsable duration gives 0: "0s" appears after one second and the close event is
        // posted after two.
        int sec = parseIntOrZero(duranSec);

        // take(sec + 2) emits ticks 0 to sec+1, and the first tick arrives after one second. For
        // example, with sec 5 the label shows 5s at 1s and 0s at 6s, and the close event is posted
        // at 7s.
        endDisposable = Observable
                .interval(1, TimeUnit.SECONDS)
                .take(sec + 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {

                        // Ticks 0 to sec show the remaining seconds. Only the final extra tick
                        // reaches the else branch.
                        if (sec - aLong >= 0) {
                            tvEndTime.setText(sec - aLong + "s");
                        } else {
                            // The close event is skipped once the activity is gone or finishing.
                            if (getActivity() == null || getActivity().isFinishing() == true) {
                                return;
                            }
                            V6RxBus.INSTANCE.postEvent(new SweepCloseEvent());
                        }
                    }
                });

    }


    /**
     * Rebuilds the whole game from a progress snapshot for a user who joins mid-game. It returns
     * early if any nested content level is null.
     */
    public void onSweepProgress(MultiSweepProgressBean progressBean) {
        LogUtils.e("Sweep", "扫雷游戏中，用户中途进来 -------------------------   ");
        if (progressBean == null || progressBean.getContent() == null || progressBean.getContent().getContent() == null) {
            return;
        }

        // Only managers or owners see the three close buttons. The same check runs in
        // observeLastRoomType.
        if (mRoomDataViewModel.getIsRoomMangerOrOwner() != null && mRoomDataViewModel.getIsRoomMangerOrOwner().getValue()) {
            ivWaitClose.setVisibility(View.VISIBLE);
            ivEndClose.setVisibility(View.VISIBLE);
            ivSweepClose.setVisibility(View.VISIBLE);
        } else {
            ivWaitClose.setVisibility(View.GONE);
            ivEndClose.setVisibility(View.GONE);
            ivSweepClose.setVisibility(View.GONE);
        }

        MultiSweepProgressBean.ContentEntity.ContentEntity1 progressBeanContent = progressBean.getContent().getContent();
        // With no map, rows, cols and the SweepManager state stay as they were, but the adapter
        // below is still refreshed.
        if (progressBeanContent.getMap() != null) {
            mRows = parseIntOrZero(progressBeanContent.getMap().getRows());
            mCols = parseIntOrZero(progressBeanContent.getMap().getCols());
            //更新地雷个数
            tvBombNum.setText(progressBeanContent.getMap().getBomb());

            //初始化扫雷数据
            SweepManager.Companion.getInstance().overSweepGame();
            // The old game is ended first. It is then rebuilt with the server mapper and a status
            // derived from the progress code, and the players' selections are applied on top.
            SweepManager.Companion.getInstance().initSweepGame(mRows, mCols, SweepHelper.INSTANCE.getSweepGameStatus(progressBeanContent.getProgress()), progressBeanContent.getMap().getMapper());
            SweepManager.Companion.getInstance().setSweepSelectBean(progressBeanContent.getPlayers());
        }

        sweepAdapter.setSweepCells(SweepManager.Companion.getInstance().getSweepCells());
        sweepAdapter.setHorAndVerNum(mRows, mCols);
        sweepAdapter.notifyDataSetChanged();

        // The progress bar works in milliseconds. For example, total 30 and sec 12 give max 30000
        // and data 12000.
        final int playTime = parseIntOrZero(progressBeanContent.getDuration().getSec());
        progressBar.setMax(parseIntOrZero(progressBeanContent.getDuration().getTotal()) * 1000);
        progressBar.setData(playTime * 1000);
        // The progress code picks the overlay: "1" is the wait countdown, "2" and "3" are playing,
        // and "4" is ended.
        if ("1".equals(progressBeanContent.getProgress())) {
            //等待开始
            Observable.interval(1, TimeUnit.SECONDS).take(playTime + 1).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            // take(playTime + 1) yields ticks 0 to playTime, so ss runs from
                            // playTime down to 0. With playTime 3, the label shows 3s, 2s, 1s and
                            // 0s at 1s to 4s.
                            long ss = playTime - aLong;
                            if (ss >= 0) {
                                tvWaitTime.setText(ss + "s");
                            } else {
                                tvWaitTime.setText("--");
                            }
                            // The overlays swap on the same tick that shows 0s. This timer is not
                            // kept in a field, so only the lifecycle binding ends it.
                            if (aLong == playTime) {
                                //appear
                                waitContainer.setVisibility(View.GONE);
                                contentContainer.setVisibility(View.VISIBLE);
                            }
                        }
                    });
        } else if ("2".equals(progressBeanContent.getProgress())) {
            //游戏中
            waitContainer.setVisibility(View.GONE);
            contentContainer.setVisibility(View.VISIBLE);
            // Stops any timer left by an earlier progress message or updateTime before starting
            // this one.
            if (timerDisposable != null && !timerDisposable.isDisposed()) {
                timerDisposable.dispose();
            }
            timerDisposable = Observable.interval(1, TimeUnit.SECONDS).take(playTime + 1).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            long ss = playTime - aLong;
                            if (ss >= 0) {
                                tvPlayTime.setText(String.valueOf(ss));
                            } else {
                                tvPlayTime.setText("--");
                            }
                        }
                    });
        } else if ("3".equals(progressBeanContent.getProgress())) {
            //游戏中
            waitContainer.setVisibility(View.GONE);
            contentContainer.setVisibility(View.VISIBLE);
            // Same handling as state "2": dispose any running timer, then count sec down to 0 on
            // tvPlayTime.
            if (timerDisposable != null && !timerDisposable.isDisposed()) {
                timerDisposable.dispose();
            }
            timerDisposable = Observable.interval(1, TimeUnit.SECONDS).take(playTime + 1).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            long ss = playTime - aLong;
                            if (ss >= 0) {
                                tvPlayTime.setText(String.valueOf(ss));
                            } else {
                                tvPlayTime.setText("--");
                            }
                        }
                    });
        } else if ("4".equals(progressBeanContent.getProgress())) {
            //已结束
            onSweepEnd(progressBeanContent.getRank(), progressBeanContent.getDuration().getSec());
        }
    }


    /**
     * Clears isRoundStarted, so a later playing phase that starts without a start message shows
     * the next-round hint.
     */
    public void onSweepRoundResult(@NotNull MultiSweepRoundResultBean multiSweepRoundResultBean) {
        LogUtils.e("Sweep", "收到：小轮次结束消息：--------------------------------");
        //收到本小局结束消息则重置标记
        isRoundStarted = false;


        // The bomb count comes straight from the message, with no null check on the nested
        // content.
        tvBombNum.setText(multiSweepRoundResultBean.getContent().getContent().getBomb());
        //更改上下文变为结算状态
        SweepManager.Companion.getInstance().setSweepGameStatus(SweepGameStatusSettlement.INSTANCE);
        //设置更新数据
        SweepManager.Companion.getInstance().setSweepRoundResult(multiSweepRoundResultBean.getContent().getContent());
        // The status is set to settlement before the result is applied. Only the positions that
        // SweepManager reports as changed are redrawn, not the whole grid.
        sweepAdapter.localRefreshList(SweepManager.Companion.getInstance().getLocalRefreshList());
    }

    public void onSweepSelect(@NotNull MultiSweepSelecteBean multiSweepSelecteBean) {

        //选中业务 更新View
        SweepManager.Companion.getInstance().setSweepSelectBean(multiSweepSelecteBean.getContent().getContent());
        // Applies the players' picks to SweepManager and then redraws only the cells it lists as
        // changed.
        sweepAdapter.localRefreshList(SweepManager.Companion.getInstance().getLocalRefreshList());
    }

    /**
     * Starts a new round: resets the grid when a map is sent, shows the wait overlay, and counts
     * down until the board appears.
     */
    public void onSweepStart(MultiSweepStartBean multiSweepStartBean) {
        LogUtils.e("Sweep", "时间更新：扫雷游戏开始 -------------------------   ");
        if (multiSweepStartBean == null || multiSweepStartBean.getContent() == null || multiSweepStartBean.getContent().getContent() == null) {
            return;
        }

        MultiSweepStartBean.ContentEntity.ContentEntity1 content = multiSweepStartBean.getContent().getContent();

        // 标记本小局游戏已开始
        isRoundStarted = true;

        // Without a map, the previous grid size and cells are kept. initSweepGame here gets only
        // the size, unlike the progress path.
        if (content.getMap() != null) {
            mRows = parseIntOrZero(content.getMap().getRows());
            mCols = parseIntOrZero(content.getMap().getCols());
            //更新地雷个数
            tvBombNum.setText(content.getMap().getBomb());

            //重置游戏状态
            SweepManager.Companion.getInstance().initSweepGame(mRows, mCols);

        }

        sweepAdapter.setSweepCells(SweepManager.Companion.getInstance().getSweepCells());
        sweepAdapter.setHorAndVerNum(mRows, mCols);
        sweepAdapter.notifyDataSetChanged();
        //显示倒计时的界面
        final int playTime = parseIntOrZero(content.getDuration());

        // Set right away because the interval's first tick arrives only after one second.
        tvWaitTime.setText(playTime + "s");
        waitContainer.setVisibility(View.VISIBLE);

        // Same countdown as progress state "1". The board appears on the tick that shows 0s, and
        // the timer is not stored in a field.
        Observable.interval(1, TimeUnit.SECONDS)
                .take(playTime + 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        long ss = playTime - aLong;
                        LogUtils.e("Sweep", "时间更新：游戏开始倒计时(Observable)：" + ss);
                        if (ss >= 0) {
                            tvWaitTime.setText(ss + "s");
                        } else {
                            tvWaitTime.setText("--");
                        }
                        if (aLong == playTime) {

                            //appear
                            waitContainer.setVisibility(View.GONE);
                            contentContainer.setVisibility(View.VISIBLE);
                        }
                    }
                });


    }


    /**
     * Resyncs the local play countdown with the server's remaining seconds. A type "8" message
     * whose sec equals total marks the start of a playing phase.
     */
    public void updateTime(@NotNull MultVideoGameCountDownBean.MultVideoGameCountDownContentBean multVideoGameCountDownContentBean) {
        LogUtils.e("Sweep", "时间更新：服务端下发时间：" + multVideoGameCountDownContentBean.getSec());
        // type=8 且 sec == total 时切换为进行中状态
        if ("8".equals(multVideoGameCountDownContentBean.getType())) {
            // Plain string equality, so "30" and "030" do not match.
            if (multVideoGameCountDownContentBean.getTotal().equals(multVideoGameCountDownContentBean.getSec())) {
                SweepManager.Companion.getInstance().setSweepGameStatus(SweepGameStatusOngoing.INSTANCE);
                // 本小局尚未收到游戏开始时显示提示一秒
                if (!isRoundStarted) {
                    nextTipView.setVisibility(View.VISIBLE);
                    // Hidden again after 1000 ms, whatever state the game is in by then.
                    nextTipView.postDelayed(() -> nextTipView.setVisibility(View.GONE), 1000);
                }
            }
        }
        //显示游戏进度的界面

        remainingSeconds = parseIntOrZero(multVideoGameCountDownContentBean.getSec());
        progressBar.setMax(parseIntOrZero(multVideoGameCountDownContentBean.getTotal()) * 1000);
        progressBar.setData(remainingSeconds * 1000);
        // The raw server string is shown at once, before the first tick replaces it with the
        // parsed count.
        tvPlayTime.setText(multVideoGameCountDownContentBean.getSec());

        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        // Unlike the other timers, this one has no take, so it runs until the next updateTime or
        // destroy. With sec "20" it shows 19 after one second and 0 after twenty, then "--" from
        // the twenty-first tick on.
        timerDisposable = Observable.interval(1, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        remainingSeconds--;
                        if (remainingSeconds >= 0) {
                            tvPlayTime.setText(String.valueOf(remainingSeconds));
                        } else {
                            tvPlayTime.setText("--");
                        }
                        LogUtils.e("Sweep", "时间更新：服务端下发时间：倒计时(Observable) " + remainingSeconds);

                    }
                });
    }

    /**
     * Despite its name, this only opens the close-game confirm dialog. Confirming sends the over
     * command for roomId.
     */
    private void initViewModel() {
        CloseDialogListener listener = new CloseDialogListener(roomId);
        new DialogUtils(getActivity())
                .createConfirmDialog(11, "提示", getActivity().getResources().getString(R.string.multi_close_sweep_tips), "取消", "确定", listener)
                .show();

    }

    /**
     * A static class, so the dialog holds no reference to the fragment. The room id is captured
     * when the dialog is created.
     */
    private static class CloseDialogListener implements DialogUtils.DialogListener {
        private String mRoomId;

        public CloseDialogListener(String roomId) {
            this.mRoomId = roomId;
        }

        @Override
        public void positive(int iconType) {
            //发送结束游戏
            TcpPipeBus.getInstance()
                    .sendTcpCmd(new MultiStartGameConverter("winMineGame", "over", mRoomId))
                    .subscribe(
                            response -> {
                                LogUtils.d("winMineGame", "response" + response);
                            }
                    );
        }

        @Override
        public void negative(int iconType) {

        }
    }

    @Override
    int getLayoutRes() {
        return R.layout.fragment_multi_sweep_fragment;
    }

    @Override
    int getMicCount() {
        // Seat count used to size the picture-view pool: 9 for TypeMakeFriend7, 4 for
        // TypeMakeFriend, and 3 for anything else, including a null room type.
        if (mRoomType instanceof MultiRoomType.TypeMakeFriend7) {
            return 9;
        } else if (mRoomType instanceof MultiRoomType.TypeMakeFriend) {
            return 4;
        } else {
            return 3;
        }
    }

    @Override
    RecyclerView.LayoutManager createLayoutManager() {
        RecyclerView.LayoutManager layoutManager;
        // TypeMakeFriend7 gets its own seat layout manager. Every other room type gets a
        // one-column grid.
        if (mRoomType instanceof MultiRoomType.TypeMakeFriend7) {
            layoutManager = new SweepMakeFriend7LayoutManager();
        } else {
            layoutManager = new GridLayoutManager(getContext(), 1);
        }
        return layoutManager;
    }

    @Override
    void observeLastRoomType() {
        // Releases resources when the last room type reported equals this fragment's template
        // value, "sweepfragment".
        mRoomDataViewModel.getLastRoomType().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String newRoomType) {
                // 上一个房间类型是扫雷房时释放资源
                if ("sweepfragment".equals(newRoomType)) {
                    releaseByChangeRoomType();
                }
            }
        });

        if (mRoomDataViewModel.getIsRoomMangerOrOwner() != null && mRoomDataViewModel.getIsRoomMangerOrOwner().getValue()) {
            ivWaitClose.setVisibility(View.VISIBLE);
            ivEndClose.setVisibility(View.VISIBLE);
            ivSweepClose.setVisibility(View.VISIBLE);
        } else {
            ivWaitClose.setVisibility(View.GONE);
            ivEndClose.setVisibility(View.GONE);
            ivSweepClose.setVisibility(View.GONE);
        }
    }

    @Override
    void bindViews(View decorView) {
        // Looks up all views, wires the adapters and close buttons, and positions the board
        // container next to the seats.
        nextTipView = decorView.findViewById(R.id.content_container_next_tip);
        mRecyclerView = decorView.findViewById(R.id.recycleview);
        sweepRecyclerView = decorView.findViewById(R.id.sweep_recyclerview);
        sweepRecyclerView.setHasFixedSize(true);
        // 设置父容器可以绘制超出边界的子View
        sweepRecyclerView.setClipChildren(false);
        // The span is taken from mCols at bind time (8 unless already changed). Later size changes
        // reach the adapter through setHorAndVerNum but do not change this span.
        sweepRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), mCols));
        //添加item间距
        sweepRecyclerView.addItemDecoration(new GridSpacingItemDecoration(mCols, 6));
        sweepAdapter = new MultiSweepAdapter(getActivity());
        sweepRecyclerView.setAdapter(sweepAdapter);


        waitContainer = decorView.findViewById(R.id.sweep_wait_container);
        tvWaitTime = decorView.findViewById(R.id.tv_wait_time);
        contentContainer = decorView.findViewById(R.id.content_container);
        tvBombNum = decorView.findViewById(R.id.tv_bomb_num);
        tvPlayTime = decorView.findViewById(R.id.tv_play_time);
        progressBar = decorView.findViewById(R.id.sweep_progress);


        tvEndTime = decorView.findViewById(R.id.tv_end_time);
        endRecyclerView = decorView.findViewById(R.id.sweep_end_recyclerview);
        endContainer = decorView.findViewById(R.id.rl_sweep_end_container);
        //纯静态的数据展示recyclerview
        endRecyclerView.setHasFixedSize(true);
        endRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        resultAdapter = new MultiSweepResultAdapter(getActivity());
        endRecyclerView.setAdapter(resultAdapter);

        sweepContainer = decorView.findViewById(R.id.sweep_container);
        ivWaitClose = decorView.findViewById(R.id.iv_wait_close);
        ivEndClose = decorView.findViewById(R.id.iv_end_close);
        ivSweepClose = decorView.findViewById(R.id.iv_sweep_close);
        // All three close buttons open the same confirm dialog. observeLastRoomType and
        // onSweepProgress hide them for users who are not managers or owners.
        ivWaitClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initViewModel();
            }
        });
        ivEndClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initViewModel();
            }
        });
        ivSweepClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initViewModel();
            }
        });
        // The layout params are changed in place. The right margin is a fifth of the screen width
        // plus 5dp, so on a 1080 px screen that is 216 px plus 5dp.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) sweepContainer.getLayoutParams();
        layoutParams.rightMargin = DensityUtil.getScreenWidth() / 5 + DensityUtil.dip2px(5);


        if (mRoomType instanceof MultiRoomType.TypeMakeFriend7) {

            // For TypeMakeFriend7 the top margin is a fifth of the screen width minus 1dp, which
            // is 216 px minus 1dp on a 1080 px screen.
            int wSpace = DensityUtil.getScreenWidth() / 5;
            //dp距离顶部有些距离

            int mTopMargin = wSpace - DensityUtil.dip2px(1);
            layoutParams.topMargin = mTopMargin;
            // The seat list fills the width in the TypeMakeFriend7 layout and wraps its content
            // otherwise.
            mRecyclerView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            mRecyclerView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;

        }
    }

    /**
     * 将字符串转换为int，转换失败时返回0
     *
     * @param value 待转换的字符串
     * @return 转换后的整数值，转换失败时为0
     */
    private int parseIntOrZero(String value) {
        // Integer.parseInt throws NumberFormatException for null, "abc", " 5" or "99999999999".
        // Each of these gives 0, while "12" gives 12.
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public String getTemplateValue() {
        // This is the same value that observeLastRoomType compares against before calling
        // releaseByChangeRoomType.
        return "sweepfragment";
    }


}
