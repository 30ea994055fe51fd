/*
 * Shows and tracks room lottery games for a room screen. Game events arrive from the chat socket
 * through one callback object, are moved to the UI thread, and update the shared `lotteryGames`
 * list, the lottery icon and three lazily built dialogs: begin, involve and win.
 * `setRoomActivityBusinessable` must run before any socket traffic, because it attaches the
 * callback and supplies the socket that `sendLotteryGameRequest` uses. A separate "lotterying"
 * event drives a red-dot listener through a seconds countdown. `onDestroy` tears down the dialogs
 * and the countdown and clears the activity reference.
 */
package cn.v6.garnetro.manager;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.LotteryGameBean;
import cn.v6.garnetro.bean.LotteryGameGetBean;
import cn.v6.garnetro.bean.LotteryGameIDBean;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.socket.chat.LotteryGameSocketCallBack;
import cn.v6.garnetro.utils.RoomVisibilityUtil;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.widgets.phone.LotteryBeginDialog;
import cn.v6.garnetro.widgets.phone.LotteryInvolveDialog;
import cn.v6.garnetro.widgets.phone.LotteryWinDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LotteryManager {
    private Activity activity;
    private RoomActivityBusinessable roomBusinessable;
    private LifecycleOwner lifecycleOwner;
    private ViewModelStoreOwner storeOwner;

    private LotteryBeginDialog beginDialog;
    private LotteryInvolveDialog involveDialog;
    private LotteryWinDialog winDialog;

    private LotteryGameSocketCallBack socketCallBack;

    /**
     * Games currently running, refilled by list replies and edited by single-game events;
     * membership checks use `LotteryGameBean.equals`.
     */
    private List<LotteryGameBean> lotteryGames = new ArrayList<>();
    private ImageView lotteryIcon;
    /**
     * One-shot flag: when true, the next non-empty list reply opens the involve dialog, then
     * clears the flag.
     */
    private boolean shouldShowOnLoad;
    private Disposable countdownDisposable;
    private ILotteryingRedDotVisibility redDotListener;

    /**
     * No socket listener is attached here; that waits for `setRoomActivityBusinessable`.
     */
    public LotteryManager(Activity activity, ImageView lotteryIcon, boolean shouldShowOnLoad, LifecycleOwner lifecycleOwner, ViewModelStoreOwner storeOwner) {
        this.activity = activity;
        this.lotteryIcon = lotteryIcon;
        this.shouldShowOnLoad = shouldShowOnLoad;
        this.lifecycleOwner = lifecycleOwner;
        this.storeOwner = storeOwner;
    }

    public void onDestroy() {
        if (beginDialog != null) {
            if (beginDialog.isShowing()) {
                beginDialog.dismiss();
            }
            beginDialog.onDestroy();
        }
        beginDialog = null;
        if (involveDialog != null) {
            if (involveDialog.isShowing()) {
                involveDialog.dismiss();
            }
            involveDialog.onDestroy();
        }
        involveDialog = null;
        if (winDialog != null) {
            if (winDialog.isShowing()) {
                winDialog.dismiss();
            }
            winDialog.onDestroy();
        }
        winDialog = null;
        // Clearing `activity` makes begin and list events that are already queued for the UI
        // thread return early.
        activity = null;
        roomBusinessable = null;
        cancelCountdown();
    }

    /**
     * The result arrives later through `onLotteryGameGet`; `show` decides whether that reply opens
     * the involve dialog.
     */
    public void sendGetLotteryGame(boolean show) {
        shouldShowOnLoad = show;
        sendLotteryGameRequest();
    }

    public void setILotteryingRedDotVisibility(ILotteryingRedDotVisibility visibility) {
        redDotListener = visibility;
    }

    public void setRoomActivityBusinessable(RoomActivityBusinessable roomActivityBusinessable) {
        roomBusinessable = roomActivityBusinessable;
        // Each new business object re-attaches the same callback to its current chat socket.
        registerSocketListener();
    }

    public void showLotteryBeginDialog(int featureType) {
        // Not logged in shows a login tip and stops; without a business object the dialog cannot
        // be built.
        if (!UserInfoUtils.isLoginWithTips(activity)
                || roomBusinessable == null) {
            return;
        }
        if (beginDialog == null) {
            beginDialog = new LotteryBeginDialog(activity, roomBusinessable);
            beginDialog.setLifecycleOwner(lifecycleOwner);
            beginDialog.setStoreOwner(storeOwner);
        }
        // Only featureType 1 turns the feature flag on; any other value passes false.
        beginDialog.setFeature(featureType == 1);
        if (!beginDialog.isShowing()) {
            beginDialog.show();
        }
    }

    private void sendLotteryGameRequest() {
        // With no business object or no chat socket the request is silently skipped.
        if (roomBusinessable != null && roomBusinessable.getChatSocket() != null) {
            roomBusinessable.getChatSocket().sendGetLotteryGame();
        }
    }

    private void cancelCountdown() {
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
            // The field is only nulled after disposing a live subscription; an already-finished
            // one stays referenced until the next `startCountdown` replaces it.
            countdownDisposable = null;
        }
    }

    private void registerSocketListener() {
        // The callback is built once and kept, so later calls only re-register it on the socket.
        if (socketCallBack == null) {
            socketCallBack = new LotteryGameSocketCallBack() {
                @Override
                public void onLotteryGameBegin(final LotteryGameBean gameBean) {
                    RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                        @Override
                        public void doOnUIThread() {
                            if (activity == null || activity.isFinishing()) {
                                return;
                            }
                            if (gameBean == null) {
                                return;
                            }
                            handleLotteryGame(gameBean);
                        }
                    });
                }

                @Override
                public void onLotteryGameBeginSuccess() {
                    RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                        @Override
                        public void doOnUIThread() {
                            if (beginDialog != null && !activity.isFinishing()) {
                                beginDialog.dismiss();
                                ToastUtils.showToast("发起房间抽奖成功");
                            }
                        }
                    });
                }

                @Override
                public void onLotteryGameGet(final LotteryGameGetBean getBean) {
                    RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                        @Override
                        public void doOnUIThread() {
                            if (activity == null || activity.isFinishing()) {
                                return;
                            }
                            if (getBean == null) {
                                return;
                            }
                            handleLotteryList(getBean);
                        }
                    });
                }

                @Override
                public void onLotteryGameInit() {
                    // Runs on the socket's calling thread and just asks the server for a fresh
                    // list.
                    sendLotteryGameRequest();
                }

                @Override
                public void onLotteryGameInvolve(LotteryGameIDBean lotteryGameIDBean) {
                    RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                        @Override
                        public void doOnUIThread() {
                            // A refresh is only requested while the involve dialog is visible, so
                            // its list stays current.
                            if (involveDialog != null && !activity.isFinishing() && involveDialog.isShowing()) {
                                sendLotteryGameRequest();
                            }
                        }
                    });
                }

                @Override
                public void onLotterying(String timeStr) {
                    if (redDotListener != null) {
                        redDotListener.onLotteryingRedDotVisibility(true);
                        // `timeStr` is treated as a count of seconds and becomes the number of
                        // ticks to take.
                        long time = Long.parseLong(timeStr);
                        startCountdown(time);
                    }
                }
            };
        }
        if (roomBusinessable.getChatSocket() != null) {
            roomBusinessable.getChatSocket().setLotteryGameListener(socketCallBack);
        }
    }

    private void startCountdown(long time) {
        // A new countdown replaces any running one, so only the latest event decides when the red
        // dot hides.
        cancelCountdown();
        // The first tick comes at once and `take(time)` stops after `time` ticks. For example,
        // time 5 ticks at 0 to 4 seconds and completes at about 4 seconds; time 0 completes at
        // once and hides the dot straight away.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(time)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is stored here so `cancelCountdown` and `onDestroy` can
                        // stop it.
                        countdownDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (redDotListener != null) {
                            redDotListener.onLotteryingRedDotVisibility(false);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // The red dot hides when the countdown ends.
                        if (redDotListener != null) {
                            redDotListener.onLotteryingRedDotVisibility(false);
                        }
                    }
                });
    }

    private void handleLotteryList(LotteryGameGetBean getBean) {
        // A null or empty list is ignored, leaving the previous games and icon state as they were.
        if (getBean.getContent() == null) {
            return;
        }
        if (getBean.getContent().size() <= 0) {
            return;
        }
        lotteryGames.clear();
        lotteryGames.addAll(getBean.getContent());
        // The icon is shown before the business check, so it appears even when no dialog can be
        // built yet.
        RoomVisibilityUtil.setServerVisibility(lotteryIcon, View.VISIBLE);
        if (roomBusinessable == null) {
            return;
        }
        if (involveDialog == null) {
            // The dialog is given the shared `lotteryGames` list, and `notifyLotteryList` below
            // refreshes it after each refill.
            involveDialog = new LotteryInvolveDialog(activity, lotteryGames, roomBusinessable);
        }
        involveDialog.notifyLotteryList();
        if (shouldShowOnLoad) {
            shouldShowOnLoad = false;
            // Opening the list swaps the icon to the plain drawable; new games set the red one in
            // `handleLotteryGame`.
            lotteryIcon.setImageResource(R.drawable.lottery_box_selector);
            involveDialog.show();
        }
    }

    private void handleLotteryGame(LotteryGameBean gameBean) {
        // An unknown game is added first, so a game that arrives already ended still reaches the
        // win check below and is then removed.
        if (!lotteryGames.contains(gameBean)) {
            lotteryGames.add(gameBean);
            if (involveDialog == null || !involveDialog.isShowing()) {
                // The red icon marks new games only while the user is not already looking at the
                // involve dialog.
                lotteryIcon.setImageResource(R.drawable.lottery_box_red_selector);
            }
        }

        // An `isEnd` of "1" marks a finished game.
        if (lotteryGames.contains(gameBean) && "1".equals(gameBean.getIsEnd())) {
            lotteryGames.remove(gameBean);
            if (UserInfoUtils.isLogin()
                    && ("," + gameBean.getUserList() + ",").matches(".*," + UserInfoUtils.getLoginUID() + "[,&].*")) {
                if (winDialog == null) {
                    winDialog = new LotteryWinDialog(activity);
                }
                // The prize is added even when the dialog is already open, so several wins can
                // pile into one dialog.
                winDialog.addPrize(gameBean.getPrize());
                if (!winDialog.isShowing()) {
                    winDialog.show();
                }
            }
        }

        if (lotteryGames.size() > 0) {
            RoomVisibilityUtil.setServerVisibility(lotteryIcon, View.VISIBLE);
            if (involveDialog != null && !activity.isFinishing() && involveDialog.isShowing()) {
                // While the involve dialog is open, a change to the game set triggers a fresh list
                // request.
                sendLotteryGameRequest();
            }
        } else {
            // With no games left the icon is hidden and an open involve dialog is closed.
            RoomVisibilityUtil.setServerVisibility(lotteryIcon, View.GONE);
            if (involveDialog != null && !activity.isFinishing() && involveDialog.isShowing()) {
                involveDialog.dismiss();
            }
        }
    }

    /**
     * Callers use this to show or hide a "lottery in progress" red dot.
     */
    public interface ILotteryingRedDotVisibility {
        void onLotteryingRedDotVisibility(boolean visible);
    }
}
