/*
 * Shows a card with the avatar, alias, message and countdown of a BullyingScreenBean, placed over
 * its anchor view. show(bean) fills the views, starts a one-second countdown and then posts the
 * actual showing. When the countdown reaches zero it clears the bean and closes the card. The
 * close button, visible only when isLand is true, sends a clean request for the bean's uid and id
 * and closes the card on success. dismiss stops the countdown, and onDestroy also cancels the
 * latest pending request.
 */
package cn.v6.garnetro.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.request.OccupyScreenCleanRequest;
import cn.v6.garnetro.v6library.base.AutoDismissPopWindow;
import cn.v6.garnetro.v6library.interfaces.ShowRetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.DateUtil;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import com.common.base.image.V6ImageView;
import com.v6.room.bean.BullyingScreenBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class BullyingScreenPopupWindow extends AutoDismissPopWindow {

    private BullyingScreenBean bullyingBean;
    private V6ImageView avatarView;
    private TextView aliasView;
    private TextView timeView;
    private TextView messageView;
    private View anchorView;
    private Disposable countDownDisposable;
    private OccupyScreenCleanRequest cleanRequest;
    private ObserverCancelableImpl<String> cleanObserver;

    public BullyingScreenPopupWindow(Context context, View anchorView, boolean isLand) {
        super(context);
        this.anchorView = anchorView;
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_bullying_screen, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0));
        avatarView = view.findViewById(R.id.iv_head);
        aliasView = view.findViewById(R.id.tv_alias);
        timeView = view.findViewById(R.id.tv_time);
        messageView = view.findViewById(R.id.tv_message);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        ivClose.setVisibility(isLand ? View.VISIBLE : View.GONE);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Created once and reused for later clicks.
                if (cleanRequest == null) {
                    cleanRequest = new OccupyScreenCleanRequest();
                }
                // With no bean there is nothing to clean, so the card just closes.
                if (bullyingBean == null) {
                    dismiss();
                    return;
                }
                // A new observer replaces the previous reference on each click, so onDestroy can
                // cancel only the most recent request.
                cleanObserver = new ObserverCancelableImpl<>(new ShowRetrofitCallBack<String>() {
                    @Override
                    public void onSucceed(String s) {
                        bullyingBean = null;
                        dismiss();
                    }

                    @Override
                    public void error(Throwable e) {

                    }

                    @Override
                    public Activity getShowActivity() {
                        // Requires the constructor's context to be an Activity, or this cast
                        // throws.
                        return (Activity) context;
                    }

                    @Override
                    public void handleErrorInfo(String code, String desc) {

                    }
                });
                cleanRequest.occupyScreenClean(bullyingBean.getUid(), bullyingBean.getId(), cleanObserver);
            }
        });
    }

    @Override
    public void clearAfterDismiss() {

    }

    @Override
    public void dismiss() {
        // The bean already holds the remaining seconds written by each tick, so a later show
        // resumes from that point.
        super.dismiss();
        cancelCountDown();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelCountDown();
        if (cleanObserver != null) {
            cleanObserver.cancel();
        }
    }

    public void setBullyingScreenBean(BullyingScreenBean bullyingBean) {
        this.bullyingBean = bullyingBean;
    }

    public void show(BullyingScreenBean bullyingScreenBean) {
        if (anchorView == null) {
            return;
        }
        if (bullyingScreenBean == null) {
            return;
        }
        // Views are refreshed even while the card is showing, so a new bean updates the visible
        // card and restarts the countdown.
        updateViews(bullyingScreenBean);
        if (isShowing()) {
            return;
        }
        // Posting delays the showing until the anchor's queue runs, and anchorView.getHeight() is
        // read at that moment.
        anchorView.post(new Runnable() {
            @Override
            public void run() {
                // The vertical offset moves the top of the popup from the anchor's bottom edge up
                // to its top, plus the dimension. Example: with an anchor 300 px high and a
                // dimension of 90 px, the offset is -210 and the top sits 90 px below the anchor's
                // top.
                showAsDropDown(anchorView, 0, -anchorView.getHeight() + DensityUtil.getResourcesDimension(R.dimen.phone_sc_45dp));
            }
        });
    }

    public void show() {
        // Does nothing once the bean has been cleared by the countdown ending or by a successful
        // clean.
        show(bullyingBean);
    }

    // 按秒倒计时，归零后关闭弹窗
    private void startCountDown() {
        int totalTime = 0;
        if (timeView.getTag() != null && timeView.getTag() instanceof Integer) {
            totalTime = (int) timeView.getTag();
        }
        // With no tag or a zero tag it returns before cancelCountDown, so any countdown already
        // running continues.
        if (totalTime == 0) {
            return;
        }
        cancelCountDown();
        int time = totalTime;
        // Emits 0..totalTime, the first value at once and then one per second, and delivers them
        // on the main thread. Example: totalTime 5 shows 5, 4, 3, 2, 1, 0, and the card closes on
        // the last tick.
        countDownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS).take(totalTime + 1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) {
                // cancelCountDown sets the field to null, and this check makes later ticks do
                // nothing.
                if (countDownDisposable == null) {
                    return;
                }
                if (!countDownDisposable.isDisposed()) {
                    if (aLong <= time) {
                        timeView.setText(DateUtil.getMinuteFromMillisecond((time - aLong) * 1000));
                        // Writes the remaining seconds back to the bean, so updateViews starts
                        // from what is left if the same bean is shown again.
                        bullyingBean.setCountDownTm(String.valueOf(time - aLong));
                    }
                }
                if (aLong == time) {
                    bullyingBean = null;
                    // dismiss goes on to dispose this subscription through cancelCountDown.
                    dismiss();
                }
            }
        });
    }

    // 取消倒计时
    private void cancelCountDown() {
        if (countDownDisposable != null && !countDownDisposable.isDisposed()) {
            countDownDisposable.dispose();
            // The field is cleared only after disposing, and a subscription that is already
            // disposed leaves a reference that the checks above still handle.
            countDownDisposable = null;
        }
    }

    private void updateViews(BullyingScreenBean bullyingBean) {
        setBullyingScreenBean(bullyingBean);
        if (bullyingBean == null) {
            return;
        }
        // An empty value leaves the previous text or image in place, so content from an earlier
        // bean can remain visible.
        if (!TextUtils.isEmpty(bullyingBean.getAvatar())) {
            avatarView.setImageURI(bullyingBean.getAvatar());
        }
        if (!TextUtils.isEmpty(bullyingBean.getAlias())) {
            aliasView.setText(bullyingBean.getAlias());
        }
        if (!TextUtils.isEmpty(bullyingBean.getMsg())) {
            messageView.setText(bullyingBean.getMsg());
        }
        if (!TextUtils.isEmpty(bullyingBean.getCountDownTm())) {
            // The value is in seconds. The tag must be set before startCountDown() reads it.
            int tm = CharacterUtils.convertToInt(bullyingBean.getCountDownTm());
            timeView.setText(DateUtil.getMinuteFromMillisecond(tm * 1000));
            timeView.setTag(tm);
            startCountDown();
        }
    }
}
