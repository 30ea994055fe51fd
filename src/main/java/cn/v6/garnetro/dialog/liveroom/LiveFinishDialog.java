/*
 * Full-screen dialog shown when a live broadcast ends, filling profit, new fans, duration and a
 * blurred poster from LiveFinishRequest. The caller must show the dialog first, since showing runs
 * onCreate to bind the views, and only then call initData, which does nothing while hidden. A
 * failed load shows one retry dialog for the dialog's lifetime. The know button and back both
 * notify the listener and close, and the owner calls onDestroy to cancel the request and drop the
 * activity.
 */
package cn.v6.garnetro.dialog.liveroom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.LiveFinishBean;
import cn.v6.garnetro.request.LiveFinishRequest;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.common.base.image.V6ImageLoader;
import com.common.base.image.V6ImageView;
import com.common.base.ui.BaseBindingActivity;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;

/**
 * 直播结束弹框
 */
public class LiveFinishDialog extends Dialog {
    private TextView profitText;
    private TextView fansText;
    private TextView durationText;
    private OnClickLiveFinishDialogListener clickListener;
    private V6ImageView backgroundImage;
    /**
     * Host for the error dialog; onDestroy sets it to null.
     */
    private Activity hostActivity;
    /**
     * Only the latest request's observer is kept here, so onDestroy cancels only the most recent
     * request.
     */
    private ObserverCancelableImpl<LiveFinishBean> dataObserver;
    private ProgressBar progressBar;
    /**
     * Set once the error dialog has been shown and never cleared, so later failures, retries
     * included, show no dialog.
     */
    private boolean errorDialogShown;


    /**
     * Window.requestFeature must be called before content is set, which happens later in onCreate.
     * The window fills the screen with a transparent background; back cancels the dialog but a
     * touch outside does not.
     */
    public LiveFinishDialog(@NonNull Activity activity) {
        super(activity, R.style.ImprovedDialog);
        hostActivity = activity;
        // 设置不显示标题
        if (getWindow() != null) {
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        // 返回键/点击背景 是否可以直接取消
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        Window win = getWindow();
        WindowManager.LayoutParams lpa = win.getAttributes();
        // 显示全屏
        win.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        lpa.gravity = Gravity.CENTER;
        lpa.width = WindowManager.LayoutParams.MATCH_PARENT;
        lpa.height = WindowManager.LayoutParams.MATCH_PARENT;
        win.setBackgroundDrawableResource(R.color.transparent);
        win.setAttributes(lpa);
    }

    /**
     * The isShowing guard ensures onCreate has bound progressBar and the text views. Each call
     * builds a new observer and request. Each stat is written only when non-empty, so a missing
     * value keeps the layout's default text.
     */
    public void initData() {
        if (!isShowing()) {
            return;
        }
        LiveFinishRequest liveFinishRequest = new LiveFinishRequest();
        progressBar.setVisibility(View.VISIBLE);
        dataObserver = new ObserverCancelableImpl<>(new RetrofitCallBack<LiveFinishBean>() {
            @Override
            public void onSucceed(LiveFinishBean liveFinishBean) {
                progressBar.setVisibility(View.GONE);
                if (liveFinishBean == null) {
                    return;
                }
                //总收益
                if (!TextUtils.isEmpty(liveFinishBean.getWealth())) {
                    profitText.setText(CharacterUtils.formatStringWithComma(liveFinishBean.getWealth()));
                }
                //新增粉丝
                if (!TextUtils.isEmpty(liveFinishBean.getFnum())) {
                    fansText.setText(CharacterUtils.formatStringWithComma(liveFinishBean.getFnum()));
                }
                //直播时长
                if (!TextUtils.isEmpty(liveFinishBean.getLivetm())) {
                    // The duration is shown only when livetm is present; see formatDuration for
                    // the conversion.
                    String formatedDuration = formatDuration(liveFinishBean);
                    durationText.setText(formatedDuration);
                }
                //背景图
                loadPoster(liveFinishBean.getPospic());
            }

            @Override
            public void handleErrorInfo(String errCode, String errMsg) {
                progressBar.setVisibility(View.GONE);
                showLoadErrorDialog();
            }

            @Override
            public void error(Throwable t) {
                progressBar.setVisibility(View.GONE);
                showLoadErrorDialog();
            }
        });
        liveFinishRequest.getEndLiveData(dataObserver);
    }

    /**
     * Behaves like the know button: the listener runs first, then the dialog closes.
     */
    @Override
    public void onBackPressed() {
        if (clickListener != null) {
            clickListener.onClick();
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_live_finish);
        initViews();
    }

    /**
     * This is not a Dialog lifecycle callback; it runs only when the owner calls it.
     */
    public void onDestroy() {
        if (dataObserver != null) {
            dataObserver.cancel();
        }
        hostActivity = null;
    }

    public void setOnClickLiveFinishDialogListener(OnClickLiveFinishDialogListener listener) {
        this.clickListener = listener;
    }

    public interface OnClickLiveFinishDialogListener {
        void onClick();
    }

    /**
     * Retry shows the progress bar and calls initData again; cancel does nothing. The flag is set
     * after show, so a failed retry does not show the dialog again.
     */
    private void showLoadErrorDialog() {
        if (errorDialogShown) {
            return;
        }
        DialogUtils dialogUtils = new DialogUtils(hostActivity);
        Dialog dialog = dialogUtils.createConfirmDialog(555, "提示消息",
                "直播数据加载失败", "取消", "重试", new DialogUtils.DialogListener() {
                    @Override
                    public void positive(int id) {
                        progressBar.setVisibility(View.VISIBLE);
                        initData();
                    }

                    @Override
                    public void negative(int id) {

                    }
                });
        dialog.show();
        errorDialogShown = true;
    }

    private void initViews() {
        backgroundImage = findViewById(R.id.iv_bg);
        // The default background stays in place until loadPoster replaces it, and stays for good
        // when there is no poster URL.
        backgroundImage.setActualImageResource(R.drawable.bg_live_finish);
        profitText = findViewById(R.id.tv_profit_value);
        fansText = findViewById(R.id.tv_fans_value);
        durationText = findViewById(R.id.tv_duration_value);
        Button known = findViewById(R.id.btn_know);
        progressBar = findViewById(R.id.progressBar);

        known.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick();
                }
                dismiss();
            }
        });
    }

    /**
     * The lines before the guard only log. An empty URL keeps the default background; any other
     * URL is loaded with a box-blur postprocessor.
     */
    private void loadPoster(String displayPoster) {

        LogUtils.d("bg_live_finish", "displayPoster=" + displayPoster);
        LogUtils.d("bg_live_finish", "BaseBindingActivity=" + (findActivity(backgroundImage) instanceof BaseBindingActivity));

        if (TextUtils.isEmpty(displayPoster)) {
            return;
        }
        V6ImageLoader.getInstance().disPlayFromUrl(backgroundImage, displayPoster, new IterativeBoxBlurPostProcessor(2, 3));
    }

    /**
     * Unwraps the ContextWrapper chain until an Activity is found, and returns null if the chain
     * ends first; the result is used only in the log line.
     */
    private Activity findActivity(View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @NonNull
    private String formatDuration(LiveFinishBean liveFinishBean) {
        // livetm is treated as seconds and truncated to whole minutes: "5400" gives 90, which
        // becomes "1小时30分钟"; "3599" gives 59, which becomes "59分钟"; "59" gives "0分钟".
        int totalDuration = CharacterUtils.convertToInt(liveFinishBean.getLivetm()) / 60 ;
        if (totalDuration >= 60) {
            return totalDuration / 60 + "小时" + totalDuration % 60 + "分钟";
        }
        return totalDuration + "分钟";
    }
}
