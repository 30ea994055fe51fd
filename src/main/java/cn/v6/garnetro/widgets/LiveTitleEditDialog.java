/*
 * Lets the user edit a live title and notice text and submits them to the server. showDialog
 * pre-fills both fields from a bean and shows the dialog. The confirm button validates the input,
 * sends the request and dismisses at once. The request object and its callback are created on the
 * first submit and reused after that; the callback shows server messages as toasts and re-opens
 * the dialog after a network error.
 */
package cn.v6.garnetro.widgets;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.LiveTitleBean;
import cn.v6.garnetro.request.LiveUpTitleRequest;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

public class LiveTitleEditDialog extends AutoDismissDialog implements View.OnClickListener {

    private EditText titleEdit;
    private EditText contentEdit;
    private View confirmView;
    private View cancelView;
    private Activity activity;
    private LiveUpTitleRequest upTitleRequest;

    public LiveTitleEditDialog(Activity activity) {
        super(activity, R.style.CommonEvent_NoTitle);
        this.activity = activity;
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_live_title_edit);
        initView();
        initListener();
    }


    private void initListener() {
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    private void initView() {
        titleEdit = findViewById(R.id.et_title);
        contentEdit = findViewById(R.id.et_content);
        cancelView = findViewById(R.id.tv_cancel);
        confirmView = findViewById(R.id.tv_confirm);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();

        } else if (id == R.id.tv_confirm) {
            // Only the content is trimmed. A title of three spaces passes the empty check and is
            // sent as is, while content of three spaces becomes empty and is rejected with a
            // toast.
            String title = titleEdit.getText().toString();
            String content = contentEdit.getText().toString().trim();
            if (TextUtils.isEmpty(title)) {
                ToastUtils.showToast(activity.getString(R.string.live_title_edit_title_tip));
                return;
            }
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showToast(activity.getString(R.string.live_title_edit_content_tip));
                return;
            }
            submitTitle(title, content);
            // Dismissed right after the request starts, without waiting for the reply; the error
            // callback may show it again.
            dismiss();
        }
    }

    public void showDialog(LiveTitleBean liveTitleBean) {
        // With a null bean the fields keep whatever text the dialog held before, since the same
        // instance and its edit fields are reused.
        if (liveTitleBean != null) {
            titleEdit.setText(liveTitleBean.getAction_title());
            contentEdit.setText(liveTitleBean.getNotice());
        }
        show();
    }

    private void submitTitle(String title, String content) {
        // Built once per dialog; later submits reuse the same request and callback, which keep a
        // reference to the activity.
        if (upTitleRequest == null) {
            upTitleRequest = new LiveUpTitleRequest();
            upTitleRequest.setLiveUpTitleCallBack(new ObserverCancelableImpl<String>(new RetrofitCallBack<String>() {

                @Override
                public void onSucceed(String data) {
                    ToastUtils.showToast(data);
                }

                @Override
                public void handleErrorInfo(String errCode, String msg) {
                    HandleErrorUtils.handleErrorResult(errCode, msg, activity);
                }

                // On a network failure the user is told, and the dialog shows again with the typed text.
                @Override
                public void error(Throwable e) {
                    HandleErrorUtils.showSystemErrorByRetrofit(e, activity);
                    if (!activity.isFinishing()) {
                        show();
                    }
                }
            }));
        }
        upTitleRequest.upTitle( title, content );
    }
}
