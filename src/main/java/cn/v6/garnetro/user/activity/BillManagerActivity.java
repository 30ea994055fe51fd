/*
 * A screen with a back-to-finish title bar and a single button that asks the server to clear the
 * recharge log. The request object is built once in onCreate and reused for every click. Success
 * text is shown as a toast, and both thrown errors and server error flags go to HandleErrorUtils.
 */
package cn.v6.garnetro.user.activity;

import android.os.Bundle;

import cn.v6.garnetro.user.R;
import cn.v6.garnetro.user.request.ClearRechargeRequest;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

/**
 * 帐单：清除充值记录
 */
public class BillManagerActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_manager);
        initDefaultTitleBar(null, null, null, null, "帐单", v -> finish(), null);
        ClearRechargeRequest request = new ClearRechargeRequest(new RetrofitCallBack<String>() {
            @Override
            public void onSucceed(String result) {
                ToastUtils.showToast(result);
            }

            @Override
            public void error(Throwable throwable) {
                HandleErrorUtils.showSystemErrorByRetrofit(throwable, BillManagerActivity.this);
            }

            @Override
            public void handleErrorInfo(String flag, String content) {
                HandleErrorUtils.handleErrorResult(flag, content, BillManagerActivity.this);
            }
        });
        // The encpass is read at click time, not when the screen opens. Each click sends a new
        // request with the fixed argument "1", so repeated clicks send repeated requests.
        findViewById(R.id.tv_clear_recharge_log).setOnClickListener(v -> request.sendRequest(Provider.readEncpass(), "1"));
    }
}
