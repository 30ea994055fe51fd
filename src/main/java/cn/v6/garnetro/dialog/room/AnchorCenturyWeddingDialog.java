/*
 * Shows a centered confirmation dialog for a wedding invitation with an OK and a Cancel button and
 * a five-second countdown in its tip text. The constructor inflates the layout, binds the views
 * and click listener, sizes the window and builds the post request from the supplied observer.
 * setData must run before show(), because both show() and the button handler read the wedding bean
 * without a null check. Either button sends the post and closes the dialog. When the countdown
 * ends, the dialog closes without sending anything. Every dismiss path disposes the countdown
 * subscription.
 */
package cn.v6.garnetro.dialog.room;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.CenturyWeddingBean;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.request.CenturyWeddingPostRequest;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class AnchorCenturyWeddingDialog extends Dialog implements View.OnClickListener {
    /**
     * 构造函数
     *
     * @param context            实例化对象
     * @param businessable       房间界面的业务Interface
     * @param centuryWeddingPost 世纪婚礼业务层的观察者回调
     */
    public AnchorCenturyWeddingDialog(Activity context, RoomActivityBusinessable businessable, ObserverCancelableImpl<String> centuryWeddingPost) {
        // The dialog theme comes from this style. The content view is built once here, so views
        // are bound before any show().
        super(context, R.style.Transparent_OutClose_NoTitle);

        View inflate = View.inflate(context, R.layout.dialog_anchor_century_wedding, null);
        setContentView(inflate);

        // These fields are assigned before createPostRequest() runs, because that method passes
        // centuryWeddingPost into the request.
        this.centuryWeddingPost = centuryWeddingPost;
        this.businessable = businessable;

        // Touching outside does not close the dialog, so it normally closes through a button or
        // the end of the countdown.
        setCanceledOnTouchOutside(false);

        // 初始化UI
        initViews(inflate);

        // 绑定监听
        bindClickListeners();

        // 设置窗体大小
        setWindowSize();

        // 创建世纪婚礼业务层请求
        createPostRequest();
    }

    private TextView tipText;
    private TextView okButton;
    private TextView cancelButton;
    private ObserverCancelableImpl<String> centuryWeddingPost;
    private RoomActivityBusinessable businessable;
    private Disposable countdownDisposable;
    private CenturyWeddingPostRequest postRequest;
    private CenturyWeddingBean weddingBean;

    /**
     * 绑定监听
     */
    private void bindClickListeners() {
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * 设置窗体大小
     */
    private void setWindowSize() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
        attributes.gravity = Gravity.CENTER;
        // The width is a fixed 300dp, converted to pixels. The height follows the content.
        attributes.width = DensityUtil.dip2px(300);
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(attributes);
    }

    /**
     * 关闭dialog时取消倒计时
     */
    @Override
    public void dismiss() {
        super.dismiss();
        // The countdown is disposed after every dismiss, whether from a button or from onComplete.
        // Otherwise the interval would keep updating the tip text and call dismiss again after the
        // dialog has closed.
        cancelCountdown();
    }

    /**
     * 按钮操作
     *
     * @param v 按钮组件
     */
    @Override
    public void onClick(View v) {
        // Both buttons send the same request with the bean's did and the current room id. Only the
        // code differs: "1" for OK and "2" for Cancel.
        if (R.id.wedding_ok == v.getId()) {
            postRequest.sendCenturyWeddingPost(weddingBean.getDid(), "1", businessable.getWrapRoomInfo().getRoominfoBean().getId());
            dismiss();
        } else if (R.id.wedding_cancel == v.getId()) {
            postRequest.sendCenturyWeddingPost(weddingBean.getDid(), "2", businessable.getWrapRoomInfo().getRoominfoBean().getId());
            dismiss();
        }
    }

    /**
     * 设置世纪婚礼的业务对象
     *
     * @param weddingData 世纪婚礼的对象
     */
    public void setData(CenturyWeddingBean weddingData) {
        // This must be called before show() or any click, since the bean is read there without a
        // null check.
        weddingBean = weddingData;
    }

    /**
     * 显示dialog
     */
    @Override
    public void show() {
        super.show();

        // 设置提示文字
        String tipString = String.format(ContextHolder.getContext().getResources().getString(R.string.century_wedding_anchor_tips), weddingBean.getRoomInfo().getUalias(), "5");
        tipText.setText(tipString);

        // 设置5秒倒计时，并且到时自动关闭dialog
        Observable.interval(1, TimeUnit.SECONDS).take(5)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The handle is kept so cancelCountdown() can stop the timer when the
                        // dialog is dismissed early.
                        countdownDisposable = d;
                    }

                    @Override
                    public void onNext(Long integer) {
                        String content = String.format(ContextHolder.getContext().getResources().getString(R.string.century_wedding_anchor_tips), weddingBean.getRoomInfo().getUalias(), "" + (4 - integer));
                        tipText.setText(content);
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

    /**
     * 创建世纪婚礼请求类
     */
    private void createPostRequest() {
        // Results of the request are reported through the observer given to the constructor.
        postRequest = new CenturyWeddingPostRequest(centuryWeddingPost);
    }

    /**
     * 初始化UI
     *
     * @param inflate View
     */
    private void initViews(View inflate) {
        tipText = inflate.findViewById(R.id.wedding_tip);
        okButton = inflate.findViewById(R.id.wedding_ok);
        cancelButton = inflate.findViewById(R.id.wedding_cancel);
    }

    /**
     * 关闭倒计时
     */
    private void cancelCountdown() {
        // The handle is null if show() never ran. It is already disposed when dismiss runs a
        // second time, for example when a button dismiss is followed by onComplete.
        if (countdownDisposable == null || countdownDisposable.isDisposed()) {
            return;
        }

        countdownDisposable.dispose();
    }

}
