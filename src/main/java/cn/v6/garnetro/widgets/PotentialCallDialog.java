/*
 * Dialog for typing a greeting to the user passed to showDialog. Confirm sends the trimmed text
 * with that user's id and current behavior through a lazily created request, then closes at once.
 * On success, the request's observer shows any server message and calls the RequestSuccess
 * callback. Cancel only closes.
 */
package cn.v6.garnetro.widgets;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.NonNull;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.bean.AnchorMinVoiceListBean;
import cn.v6.garnetro.v6library.interfaces.ShowRetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.request.GetAnchorPotentialListRequest;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;
import cn.v6.garnetro.v6library.utils.ToastUtils;

public class PotentialCallDialog extends AutoDismissDialog implements View.OnClickListener {

    private EditText contentEdit;
    private View cancelView;
    private View confirmView;
    private Activity activity;
    private AnchorMinVoiceListBean.User user;
    private RequestSuccess  requestSuccess;

    public PotentialCallDialog(@NonNull Activity activity) {
        super(activity, R.style.CommonEvent_NoTitle);
        this.activity = activity;
        // Fullscreen window; touches outside the dialog close it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_potential_edit);
        initView();
        initListener();
    }

    private void initListener() {
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    private void initView() {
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
            String content = contentEdit.getText().toString().trim();
            // Blank or whitespace-only text shows a tip and keeps the dialog open.
            if (TextUtils.isEmpty(content)){
                ToastUtils.showToast(activity.getString(R.string.with_new_user_chat_content_tip));
                return;
            }
            // Without a user from showDialog the confirm tap does nothing and the dialog stays
            // open.
            if (user==null){return;}
            AnchorMinVoiceListBean.User user = this.user;
            String uid = user.getUid();
            String behavior= user.getNowBehavior();
            sendGreeting(uid,content,behavior);
            // Dismissal does not wait for the request; the result arrives later through the
            // observer.
            dismiss();
        }

    }

    public void setRequestSuccess(RequestSuccess requestSuccess) {
        this.requestSuccess = requestSuccess;
    }

    /**
     * Stores the user that confirm reads; showing again with another user replaces it.
     */
    public void showDialog(AnchorMinVoiceListBean.User user) {
        this.user = user;
        show();
    }

    private GetAnchorPotentialListRequest potentialListRequest;

    /**
     * The request is built once and reused, so every greeting from this dialog reports to the same
     * observer.
     */
    private void sendGreeting(String uid, String content,String behavior) {
        if (potentialListRequest == null) {
            potentialListRequest = new GetAnchorPotentialListRequest(observer);
        }
        potentialListRequest.sendGreet(uid,content,behavior);
    }

    /**
     * Field initializers run before the constructor body, so the observer exists before any
     * greeting is sent. Its callbacks read activity and requestSuccess when they fire, not when
     * the observer is built.
     */
    private ObserverCancelableImpl observer = new ObserverCancelableImpl<>(new ShowRetrofitCallBack<String>() {
        @Override
        public void onSucceed(String msg) {
            if (!TextUtils.isEmpty(msg)){
                ToastUtils.showToast(msg);
            }
            // The callback is optional and skipped when null.
            if (requestSuccess !=null){
                requestSuccess.onSuccess();
            }
        }

        @Override
        public void handleErrorInfo(String code, String msg) {

        }

        @Override
        public void error(Throwable e) {

        }

        @Override
        public Activity getShowActivity() {
            return activity;
        }


    });

    public interface RequestSuccess{
        void onSuccess();
    }
}
