/*
 * Binds a phone number to the account with an SMS code, hosted by a MsgVerifyFragmentActivity.
 * Tapping "get code" validates the number, stores the view's countdown callback and asks
 * SlideTypeManager for a behaviour check. The check's callback then sends the code request, with a
 * device id when the check passed, and starts the countdown. Tapping bind validates the number and
 * the code, then sends the bind request with the remote uid from the arguments. On success the
 * user is marked as bound and a confirm dialog returns a result to the host and finishes it.
 */
package cn.v6.garnetro.user.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.v6.garnetro.login.beans.BundlePhoneBean;
import cn.v6.garnetro.login.jverify.JVerificationUtils;
import cn.v6.garnetro.login.request.GetVerCodeRequest;
import cn.v6.garnetro.user.R;
import cn.v6.garnetro.user.activity.MsgVerifyFragmentActivity;
import cn.v6.garnetro.user.request.BindPhoneRequest;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.interfaces.ShowRetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.SlideTypeManager;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.widget.GetVerificationCodeView;
import cn.v6.garnetro.v6library.widget.PhoneNumberEditText;

public class SMSBundlePhoneFragment extends BaseFragment {
    private View rootView;
    /**
     * Assigned in onCreate by a cast, so any host that is not a MsgVerifyFragmentActivity throws
     * there.
     */
    private MsgVerifyFragmentActivity activity;
    private EditText identifyingEditText;
    private PhoneNumberEditText phoneNumberEditText;
    /**
     * Set only after a tap on "get code" passes number validation; the slide callbacks null-check
     * it in case a result arrives without such a tap.
     */
    private GetVerificationCodeView.RunCountdownCallback countdownCallback;
    private String remoteUid;
    private SlideTypeManager slideTypeManager;
    private View loadingView;

    public static SMSBundlePhoneFragment newInstance(@Nullable String remoteUid) {
        SMSBundlePhoneFragment sMSBundlePhoneFragment = new SMSBundlePhoneFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ruid", remoteUid);
        sMSBundlePhoneFragment.setArguments(bundle);
        return sMSBundlePhoneFragment;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (MsgVerifyFragmentActivity) getActivity();
        // Runs in onCreate so slideTypeManager exists before initView wires the "get code"
        // listener that uses it.
        initData();
    }

    private void initData() {
        slideTypeManager = new SlideTypeManager(activity, new SlideTypeManager.SlideTypeCallback() {
            @Override
            public void next() {
                requestVerCode(null);
                if (countdownCallback != null) {
                    countdownCallback.startRunCountdown();
                }
            }

            @Override
            public void smResult(boolean result, String sm_deviceid, String sm_system) {
                // A failed check sends no code and does not start the countdown.
                if (result) {
                    requestVerCode(sm_deviceid);
                    if (countdownCallback != null) {
                        countdownCallback.startRunCountdown();
                    }
                }
            }
        });
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        // Bundle.getString with a default also maps a stored null to "", so newInstance(null)
        // yields "". Without arguments remoteUid stays null.
        remoteUid = arguments.getString("ruid", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView must be set before initTitleBar and initView, which look up all their views
        // through it.
        rootView = inflater.inflate(R.layout.layout_bind_phone_sms, container, false);
        initTitleBar();
        initView();
        return rootView;
    }

    private void initView() {
        phoneNumberEditText = rootView.findViewById(R.id.id_et_phone_number);
        GetVerificationCodeView id_view_get_verification_code = rootView.findViewById(R.id.id_view_get_verification_code);
        loadingView = rootView.findViewById(R.id.loading);
        id_view_get_verification_code.setOnGetVerificationCodeListener(new GetVerificationCodeView.GetVerificationCodeListener() {
            @Override
            public void clickGetVerificationCodeCallback(GetVerificationCodeView.RunCountdownCallback runCountdownCallback) {
                //开始返回验证码倒计时
                if (isPhoneNumberValid()) {
                    countdownCallback = runCountdownCallback;
                    //请求行为校验
                    slideTypeManager.getType(activity);
                }
            }
        });
        Button btn_sms_bind = (Button) rootView.findViewById(R.id.btn_sms_bind);
        btn_sms_bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPhoneNumberValid() && isVerCodeEntered()) {
                    bindPhone();
                }
            }
        });
        identifyingEditText = rootView.findViewById(R.id.id_et_identifying);
    }

    private void bindPhone() {
        loadingView.setVisibility(View.VISIBLE);
        // The loading view stays visible until one of the callbacks hides it.
        new BindPhoneRequest(new ObserverCancelableImpl<BundlePhoneBean>(new ShowRetrofitCallBack<BundlePhoneBean>() {
            @Override
            public void onSucceed(BundlePhoneBean retData) {
                // The bind flag is updated before the isAdded check, so it is recorded even when
                // the fragment is detached; only the dialog is skipped.
                UserInfoUtils.updateUserBindMobile("1");
                loadingView.setVisibility(View.GONE);
                if (!isAdded()) {
                    return;
                }
                remoteLoginSucceed(getResources().getString(R.string.bundle_phone_success_msg));
            }

            @Override
            public Activity getShowActivity() {
                return activity;
            }

            @Override
            public void error(Throwable t) {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                loadingView.setVisibility(View.GONE);
            }
        })).smsBind(getPhoneNumber(), getIdentifyingCode(), remoteUid);
    }

    private String getPhoneNumber() {
        // Prepends "86-" to the digits with spaces removed; for example 12345678901 becomes
        // "86-12345678901", which is 14 characters.
        return "86-" + phoneNumberEditText.getPhoneNumberWithoutSpace();
    }

    public void remoteLoginSucceed(String msg) {
        new DialogUtils(activity).createConfirmDialogs(205, getResources().getString(
                R.string.bundle_phone_success_tip), msg,
                getResources().getString(
                        R.string.phone_confirm),
                new DialogUtils.DialogListener() {

                    @Override
                    public void positive(int type) {
                        JVerificationUtils.getInstance().dissmissLoginAuthActivity();
                        if (activity != null && !activity.isFinishing()) {
                            Intent intent = new Intent();
                            intent.putExtra("issucceed", true);
                            // Returns result code 0 with issucceed set to true, then finishes the
                            // host.
                            activity.setResult(0, intent);
                            activity.finish();
                        }

                    }

                    @Override
                    public void negative(int type) {

                    }
                }).show();
    }

    private boolean isVerCodeEntered() {
        if (TextUtils.isEmpty(getIdentifyingCode())) {
            ToastUtils.showToast("请输入验证码");
            return false;
        }
        return true;
    }

    private String getIdentifyingCode() {
        return identifyingEditText.getText().toString().trim();
    }

    private void initTitleBar() {
        rootView.findViewById(R.id.view_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        });
        TextView text_title = rootView.findViewById(R.id.text_title);
        text_title.setText(R.string.text_bind_phone);
        // Hides the go-login link, since this screen only binds a number.
        rootView.findViewById(R.id.text_go_login).setVisibility(View.GONE);

    }

    private boolean isPhoneNumberValid() {
        // 判断手机号码
        if (14 == getPhoneNumber().length()) {
            return true;
        } else {
            ToastUtils.showToast(R.string.phone_number_error);
            return false;
        }
    }

    private void requestVerCode(String deviceToken) {
        // The response body is unused; failures are shown as a toast, and the request is sent with
        // the type "bundle".
        new GetVerCodeRequest(new ObserverCancelableImpl<String>(new RetrofitCallBack<String>() {

            @Override
            public void onSucceed(String retData) {

            }

            @Override
            public void error(Throwable t) {
                ToastUtils.showToast(t.getMessage());
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                ToastUtils.showToast(msg);

            }

        })).getVerCode(getPhoneNumber(), deviceToken, "bundle");
    }

}
