/*
 * Shows a non-cancellable announcement dialog that closes itself after an eight-second countdown.
 * showType opens the dialog and stores the content bean. Only the logged-in user whose id matches
 * the bean's rid can press the announce button. Pressing it sends the bean's gxid through
 * AgreeMarryUserCase and dismisses the dialog when the result string arrives. Both the send and
 * the countdown subscriptions are wrapped with bindLifecycle() from the base dialog.
 */
package cn.v6.giftanim.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.v6.giftanim.R;
import cn.v6.giftanim.bean.OfficeContentBean;
import cn.v6.giftanim.usecase.AgreeMarryUserCase;
import cn.v6.garnetro.v6library.autodispose.AutoDisposeDialog;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 官宣
 */
public class OfficeAnnounceDialog extends AutoDisposeDialog {
    /**
     * Set by showType before the button's clickability is decided; the click handler reads its
     * gxid.
     */
    private OfficeContentBean contentBean;
    private ImageView         ivAnnounce;
    private ImageView         ivAnnounceTip;
    private TextView          tvAnnounceCount;

    public OfficeAnnounceDialog(@NonNull Context context) {
        super(context, R.style.Transparent_OutClose_NoTitle);
    }

    private void initView() {
        ivAnnounce = findViewById(R.id.iv_announce);
        tvAnnounceCount = findViewById(R.id.tv_announce_count);
        ivAnnounceTip = findViewById(R.id.iv_announce_tip);

        // setOnClickListener makes the view clickable; showType then overrides that with
        // setClickable(isSelf), so only the matching user can trigger the send.
        ivAnnounce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AgreeMarryUserCase.Companion.send(contentBean.getGxid())
                        .as(bindLifecycle()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        LogUtils.i("官宣：", s);
                        dismiss();
                    }
                });
            }
        });
        // Back press and outside taps do not close the dialog; within this class it is dismissed
        // only after a send result arrives or when the countdown completes.
        setCancelable(false);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_office_announce);
        initView();
    }

    public void showType(OfficeContentBean contentBean) {
        // show() comes first because Dialog.show() runs onCreate on first display, which inflates
        // the layout and finds the views used below; reversing the order would touch views that
        // are still null.
        show();

        this.contentBean = contentBean;

        // getRid() must be non-null; it is compared with the logged-in uid to decide whether this
        // user may press the button.
        boolean isSelf = contentBean.getRid().equals(UserInfoUtils.getLoginUID());
        ivAnnounce.setClickable(isSelf);

        if (isSelf) {
            ivAnnounce.setImageResource(R.drawable.office_announce_bt);
            ivAnnounceTip.setVisibility(View.VISIBLE);
        } else {
            ivAnnounce.setImageResource(R.drawable.office_announce_wait);
            ivAnnounceTip.setVisibility(View.GONE);
        }

        // Countdown length in seconds; the label starts at "8s".
        int delayTime = 8;

        tvAnnounceCount.setText(String.format("%ss", delayTime));

        // 倒计时结束后关闭
        Observable.interval(1, TimeUnit.SECONDS)
                .take(delayTime)
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Long aLong) {
                // Shows the remaining seconds: tick 0 gives 8 - 1 - 0 = 7s, and tick 7 (at eight
                // seconds) gives 0s just before onComplete dismisses.
                tvAnnounceCount.setText(String.format("%ss", delayTime - 1 - aLong));

            }


            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                dismiss();
            }
        });
    }
}
