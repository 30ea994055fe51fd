/*
 * Shows a pending group-call apply request, read from the group apply result of
 * GroupCallViewModel, and lets the user accept or reject it during a 60-second countdown. The
 * constructor must set lifecycleOwner before observeViewModel and updateViews, because the
 * LiveData observer, the response request and the countdown all bind to it. Accepting sends an
 * "agree" response and keeps the dialog open until the TCP response observer sees a matching
 * successful reply. Rejecting sends "reject" and closes at once. dismiss stops the countdown and
 * removes the observer, and the countdown's completion also calls it.
 */
package cn.v6.garnetro.widgets;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.GroupCallApplyMsgBean;
import cn.v6.garnetro.bean.ResponseGroupApplyParamBean;
import cn.v6.garnetro.v6library.bean.VmSocktResponseBean;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.WealthRankImageUtils;
import cn.v6.garnetro.v6library.widget.ImageSpanCenter;
import cn.v6.garnetro.viewmodel.GroupCallViewModel;

import com.common.base.util.RxLifecycleUtilsKt;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * description ：群申请弹窗
 */
public class GroupCallApplyDialog extends AutoDismissDialog {

    private static final String TAG = "GroupCallApplyDialog";

    private LifecycleOwner lifecycleOwner;
    private TextView fromAliasView;
    private TextView groupAliasView;
    private TextView prizeValueView;
    private TextView rewardPeopleNumView;
    private TextView groupOwnedAliasView;
    private TextView rejectButton;
    private TextView agreeButton;


    private GroupCallViewModel viewModel;
    /**
     * Kept in a field so dismiss can remove exactly this observer from the view model's shared
     * LiveData.
     */
    private Observer<VmSocktResponseBean<String>> tcpResponseObserver;

    public GroupCallApplyDialog(@NonNull Activity activity, ViewModelStoreOwner viewModelStoreOwner, LifecycleOwner lifecycleOwner) {
        super(activity, R.style.CommonEvent_NoTitle);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_group_call_apply);
        initView();
        this.lifecycleOwner = lifecycleOwner;
        observeViewModel(viewModelStoreOwner);
        initListener();
        updateViews();
        // This call overrides the earlier true, so touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
    }

    private void initListener() {
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The double-click guard keeps quick repeated taps from sending a second agree
                // request.
                if (!FastDoubleClickUtil.isFastDoubleClick()) {
                    // Only sends the agree response; closing is left to tcpResponseObserver once a
                    // successful reply arrives.
                    showIfActivityRunning();
                }
            }
        });
        rejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rejecting needs no server reply to close the dialog.
                unregisterEvents();
            }
        });
    }

    private void initView() {
        fromAliasView = findViewById(R.id.fromAlias);
        groupAliasView = findViewById(R.id.group_alias);
        prizeValueView = findViewById(R.id.prizeValue);
        rewardPeopleNumView = findViewById(R.id.rewardPeopleNum);
        groupOwnedAliasView = findViewById(R.id.groupOwnedAlias);
        rejectButton = findViewById(R.id.id_group_lb);
        agreeButton = findViewById(R.id.id_group_rb);
    }

    /**
     * Set in onSubscribe so that dismiss can stop the countdown early.
     */
    Disposable countdownDisposable;

    @Override
    public void dismiss() {
        super.dismiss();
        LogUtils.e(TAG, "dismiss");
        // Setting the field to null after disposing means a second dismiss, such as the one from
        // onComplete, skips this step.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
            countdownDisposable = null;
        }

        // Removing the observer keeps a dismissed dialog from reacting to later replies that the
        // shared view model delivers.
        if (viewModel != null && tcpResponseObserver != null) {
            LogUtils.d(TAG, "groupCallViewModel removeObservers" + this);
            viewModel.getTcpRequstResponse().removeObserver(tcpResponseObserver);
        }
    }

    public void startTime(LifecycleOwner owner) {
        // interval emits 0, 1, 2, and so on, with the first value at once; take(59) keeps ticks 0
        // to 58, and completion follows right after tick 58.
        long maxValue = 60;
        Observable.interval(0, 1, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .take(maxValue - 1).observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(owner))
                .subscribe(new io.reactivex.Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        countdownDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Tick 0 shows 接受(60), and the last tick, 58, shows 接受(2).
                        agreeButton.setText("接受" + "(" + (maxValue - aLong) + ")");
                    }

                    // An error ends the countdown without calling dismiss, so the label keeps its
                    // last value.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Closes the dialog automatically when the countdown ends, without sending
                        // a reject.
                        dismiss();
                    }
                });
    }


    private void observeViewModel(ViewModelStoreOwner storeOwner) {
        // The guard makes sure the view model and the observer are set up only once per dialog.
        if (viewModel == null) {
            LogUtils.d(TAG, "groupCallViewModel get -- " + this);
            viewModel = new ViewModelProvider(storeOwner).get(GroupCallViewModel.class);
            tcpResponseObserver = new Observer<VmSocktResponseBean<String>>() {
                @Override
                public void onChanged(VmSocktResponseBean<String> vm) {
                    // Only replies of type priv_responseGroupCallApply are handled. The used flag
                    // marks the bean as consumed, so a value that LiveData delivers again to an
                    // observer is not shown twice.
                    if ("priv_responseGroupCallApply".equals(vm.t) && !vm.used) {
                        vm.used = true;
                        LogUtils.d(TAG, "receive tcp resonse " + vm.isSuccess());
                        // A success shows the reply content and closes the dialog; a failure shows
                        // the message and leaves the dialog open so the user can try again.
                        if (vm.isSuccess()) {
                            ToastUtils.showToast(vm.content);
                            dismiss();
                        } else {
                            ToastUtils.showToast(vm.msg);
                        }
                    }
                }
            };
            viewModel.getTcpRequstResponse().observe(lifecycleOwner, tcpResponseObserver);
        }
    }

    /**
     * Sends a reject for the sender's fromUID, then dismisses straight away without waiting for a
     * reply.
     */
    private void unregisterEvents() {
        // Nothing is sent when no apply data is present; the dialog still closes.
        GroupCallApplyMsgBean.GroupCallApplyBean value = viewModel.getGroupApplyResult().getValue();
        if (value != null) {
            ResponseGroupApplyParamBean param = new ResponseGroupApplyParamBean();
            param.action = "reject";
            param.fromUID = value.fromUID;
            viewModel.responseGroupApply(param, lifecycleOwner);
        }
        dismiss();
    }

    private void updateViews() {
        GroupCallApplyMsgBean.GroupCallApplyBean value = viewModel.getGroupApplyResult().getValue();
        if (value != null) {
            // cursor marks where each icon placeholder will go. Example: "abc[12] " has length 8,
            // so the rank "*" takes 8..9, the space goes at 9, and cursor moves to 10.
            String alias = value.fromAlias + "[" + value.fromRID + "] ";
            int cursor = alias.length();
            SpannableStringBuilder builder = new SpannableStringBuilder(alias);

            // 添加富有等级图标
            int rankMipmapId = WealthRankImageUtils.getLocationEnterWealthRankImg(CharacterUtils.convertToInt(value.fromCoin6Rank));
            if (rankMipmapId > 0) {
                builder.append("*");
                // The arguments are evaluated left to right, so the span covers cursor..cursor+1
                // and cursor moves past the "*".
                builder.setSpan(new ImageSpanCenter(getContext(), rankMipmapId), cursor, ++cursor, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(" ");
                cursor++;
            }
            // 匿名时添加匿名图标
            if ("1".equals(value.anonym)) {
                // With no rank icon, cursor is still the alias length, so this "*" comes straight
                // after the alias; in the example above it takes 10..11.
                builder.append("*");
                builder.setSpan(new ImageSpanCenter(getContext(), R.drawable.group_anonym_icon), cursor, cursor + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            fromAliasView.setText(builder);
            groupAliasView.setText(value.groupAlias);
            prizeValueView.setText(value.prizeValue + "六币");
            rewardPeopleNumView.setText(value.rewardPeopleNum);
            groupOwnedAliasView.setText(value.groupOwnedAlias + "(" + value.groupOwnedRID + ")");
        }
        // The labels and the countdown are set up even when there is no apply data, so an empty
        // dialog still counts down and closes.
        rejectButton.setText("拒绝");
        agreeButton.setTextColor(Color.WHITE);
        startTime(lifecycleOwner);
    }

    private void showIfActivityRunning() {
        // Nothing is sent when no apply data is present.
        GroupCallApplyMsgBean.GroupCallApplyBean value = viewModel.getGroupApplyResult().getValue();
        if (value == null) {
            return;
        }
        ResponseGroupApplyParamBean param = new ResponseGroupApplyParamBean();
        param.action = "agree";
        param.fromUID = value.fromUID;
        // The reply to this request is handled by tcpResponseObserver, which closes the dialog on
        // success.
        viewModel.responseGroupApply(param, lifecycleOwner);
    }
}
