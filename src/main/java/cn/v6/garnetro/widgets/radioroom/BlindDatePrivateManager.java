/*
 * Drives a two-seat private chat panel and a separate list of private entries, both fed by one
 * shared one-second RxJava timer. startPrivateWheat binds the panel's child views once and fills
 * both seats with avatars, names and a follow icon. notifyPrivateListView wires a RecyclerView
 * once and refreshes its data. Each tick lowers the panel's countdown until it reaches zero and
 * the panel hides, and lowers every list entry's remaining-time string by one. The timer runs
 * while either the seat pair or a non-empty list is held and is cleared only once both are gone;
 * onDestory drops both and releases the follow presenter.
 */
package cn.v6.garnetro.widgets.radioroom;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.radioroom.RadioBlindPrivateAdapter;
import cn.v6.garnetro.bean.BlindListPrivateBean;
import cn.v6.garnetro.bean.RadioHeartbeatBean;
import cn.v6.garnetro.v6library.interfaces.CommonFollowViewable;
import cn.v6.garnetro.v6library.presenter.CommonFollowPresenter;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.image.V6ImageView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class BlindDatePrivateManager {
    private Context context;
    private RelativeLayout layout;
    private V6ImageView headView0;
    private V6ImageView headView1;
    private ImageView attentionIcon0;
    private ImageView attentionIcon1;
    private TextView aliasText0;
    private TextView aliasText1;
    private TextView timeText;
    private RecyclerView recyclerView;
    /**
     * Pair of seat occupants currently shown; null means the panel is inactive, which both the
     * timer and releaseTimerIfIdle check.
     */
    private List<RadioHeartbeatBean> heartbeats;
    private RadioBlindPrivateAdapter adapter;
    private List<BlindListPrivateBean> blindList;
    /**
     * Holds at most the one interval subscription; startCountdown treats an empty container as no
     * timer running, so clearing it is what allows a later restart.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Seconds left on the panel, shared across shows: it is only reset to 60 on exit, so showing
     * the panel again without exiting continues from the remaining value.
     */
    int countdown = 60;
    private CommonFollowPresenter followPresenter;

    public BlindDatePrivateManager(Context mContext) {
        this.context = mContext;
    }

    /**
     * Called by the timer when the countdown reaches zero as well as from outside; the timer
     * itself is only stopped if the list is also empty, so list entries keep ticking.
     */
    public void exitPrivateWheatView() {
        LogUtils.e("private","exitPrivateWheatView");
        if (layout != null)
            layout.setVisibility(View.GONE);
        heartbeats = null;
        countdown = 60;
        releaseTimerIfIdle();
    }

    public void notifyPrivateListView(RecyclerView recyclerView, List<BlindListPrivateBean> list) {
        if (recyclerView == null) {
            return;
        }
        LogUtils.e("private", recyclerView.getWidth() + "-----" + recyclerView.getHeight());
        blindList = list;
        // The RecyclerView, layout manager, decoration and adapter are set up only on the first
        // call; a different RecyclerView passed later is ignored and the first one keeps receiving
        // updates.
        if (this.recyclerView == null) {
            this.recyclerView = recyclerView;
            LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

            BlindatePrivateDecoration itemDecoration = new BlindatePrivateDecoration();
            this.recyclerView.setLayoutManager(layoutManager);
            this.recyclerView.setHasFixedSize(true);
            this.recyclerView.addItemDecoration(itemDecoration);

            adapter = new RadioBlindPrivateAdapter();
            adapter.setBeans(list);
            this.recyclerView.setAdapter(adapter);
        }

        adapter.setBeans(list);
        // A null or empty list hides the view and may stop the timer; any entries start it, which
        // does nothing if a tick subscription already exists.
        if (list == null || list.size() == 0) {
            this.recyclerView.setVisibility(View.GONE);
            releaseTimerIfIdle();
        } else {
            startCountdown();
            this.recyclerView.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }
    }

    public void onDestory() {
        heartbeats = null;
        blindList = null;
        releaseTimerIfIdle();
        if (followPresenter != null) {
            followPresenter.onDestroy();
        }
    }

    public void startPrivateWheat(List<RadioHeartbeatBean> heartbeats, RelativeLayout relativeLayout) {
        // Stored before the size check, so the timer sees the pair even when the panel is hidden
        // for having fewer than two entries.
        this.heartbeats = heartbeats;
        // Views are looked up only the first time; later calls reuse them and ignore the layout
        // passed in.
        if (layout == null) {
            bindViews(relativeLayout);
        }

        if (heartbeats == null || heartbeats.size() < 2) {
            layout.setVisibility(View.GONE);
            return;
        }

        layout.setVisibility(View.VISIBLE);
        showHeartbeats(heartbeats);
    }

    /**
     * Stops the shared timer only when neither consumer needs it: no seat pair and no list
     * entries. For example, exiting the panel while three list entries remain leaves the timer
     * running.
     */
    private void releaseTimerIfIdle() {
        if (disposables != null && heartbeats == null && (blindList == null || blindList.isEmpty())) {
            disposables.clear();
        }
    }

    private void bindViews(RelativeLayout relativeLayout) {
        layout = relativeLayout;
        timeText = relativeLayout.findViewById(R.id.tv_private_time);
        headView0 = relativeLayout.findViewById(R.id.iv_mic_head0);
        headView1 = relativeLayout.findViewById(R.id.iv_mic_head1);
        attentionIcon0 = relativeLayout.findViewById(R.id.iv_attention0);
        attentionIcon1 = relativeLayout.findViewById(R.id.iv_attention1);
        aliasText0 = relativeLayout.findViewById(R.id.tv_alias0);
        aliasText1 = relativeLayout.findViewById(R.id.tv_alias1);
    }

    private void showHeartbeats(List<RadioHeartbeatBean> heartbeats) {
        // Reads only the first two entries; startPrivateWheat returns early unless at least two
        // are present.
        RadioHeartbeatBean bean0 = heartbeats.get(0);
        RadioHeartbeatBean bean1 = heartbeats.get(1);
        headView0.setImageURI(bean0.getPicuser());
        aliasText0.setText(bean0.getAlias());

        // When the logged-in user sits in the first seat only the second seat's follow icon shows;
        // in every other case only the first seat's icon shows.
        if (UserInfoUtils.getLoginUID().equals(bean0.getUid())) {
            attentionIcon0.setVisibility(View.GONE);
            attentionIcon1.setVisibility(View.VISIBLE);
        } else {
            attentionIcon0.setVisibility(View.VISIBLE);
            attentionIcon1.setVisibility(View.GONE);
        }

        // Each listener captures the beans from this call, so a click acts on the pair shown when
        // showHeartbeats last ran.
        attentionIcon0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                followUser(bean1.getUid(), bean0.getUid());
            }
        });

        attentionIcon1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                followUser(bean0.getUid(), bean1.getUid());
            }
        });
        headView1.setImageURI(bean1.getPicuser());
        aliasText1.setText(bean1.getAlias());

        // The first text has no "s" suffix; each tick rewrites it with one.
        timeText.setText("" + countdown);
        startCountdown();
    }

    /**
     * followOrCancel gets userId first and targetId second, so clicking the first icon passes the
     * first seat's uid, then the second seat's uid. The presenter is built once and reused; its
     * callbacks read the current heartbeats field, not the pair at creation time.
     */
    private void followUser(String targetId, String userId) {
        if (followPresenter == null) {
            followPresenter = new CommonFollowPresenter(new CommonFollowViewable() {
                @Override
                public void initFollow(String rid, boolean follow) {

                }

                @Override
                public void updateFollow(String uid, boolean isFollow) {
                    // A successful follow hides one icon: the first seat's if uid equals its uid,
                    // otherwise the second seat's.
                    if (heartbeats != null && heartbeats.size() == 2) {
                        if (uid.equals(heartbeats.get(0).getUid())) {
                            attentionIcon0.setVisibility(View.GONE);
                        } else {
                            attentionIcon1.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void updateFollowServerError(String rid, String code, String msg) {
                    // Both error callbacks cast context to Activity, so the manager must be
                    // constructed with an Activity context.
                    HandleErrorUtils.handleErrorResult(code, msg, (Activity) context);
                }

                @Override
                public void updateFollowSystemError(String result, Throwable throwable) {
                    HandleErrorUtils.showSystemErrorByRetrofit(throwable, (Activity) context);
                }
            });
        }
        followPresenter.followOrCancel(userId, targetId, Provider.readEncpass(), false, "");
    }

    private void startCountdown() {
        // Subscribes only when no tick subscription exists, so calls from both showHeartbeats and
        // notifyPrivateListView share one timer.
        if (disposables.size() == 0)
            Observable.interval(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
                @Override
                public void onSubscribe(Disposable d) {
                    // Registering the disposable here makes disposables non-empty from
                    // subscription onward, which startCountdown and releaseTimerIfIdle rely on.
                    disposables.add(d);
                }

                @Override
                public void onNext(Long aLong) {
                    LogUtils.d("private", "time--");
                    // The countdown runs only while a pair is held; from 60 it reaches 0 after 60
                    // ticks, and exitPrivateWheatView then resets it to 60.
                    if (heartbeats != null && countdown > 0) {
                        countdown--;
                        if (timeText != null)
                            timeText.setText(countdown + "s");
                        if (countdown == 0) {
                            exitPrivateWheatView();
                        }
                    }
                    if (blindList != null) {
                        for (BlindListPrivateBean bean : blindList) {
                            // ltm is kept as a string: each tick converts it, lowers it by one and
                            // stores it back, so "5" becomes "4"; values that convert to zero or
                            // less are left unchanged.
                            int ltm = CharacterUtils.convertToInt(bean.getLtm());
                            if (ltm > 0) {
                                bean.setLtm("" + (ltm - 1));
                            }
                        }
                        // Redraws the whole list every second so each row shows its new remaining
                        // time.
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
    }
}
